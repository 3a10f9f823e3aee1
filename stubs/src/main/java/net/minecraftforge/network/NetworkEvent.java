// Stand-in for Forge's NetworkEvent: the context a packet handler gets; queued work runs at once on the one thread.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }

        // The loopback drops nothing, so the handled mark changes nothing here.
        public void setPacketHandled(boolean handled) {}
    }
}
