package com.valnera.superiorziplines.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the client to outline one block: its position, a packed 0xRRGGBB colour and how many client
 * ticks the outline lasts.
 */
public record OutlineShowS2CPacket(int x, int y, int z, int color, int durationTicks) {
    // Fields are written and read in the same order.
    public static void encode(OutlineShowS2CPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.x());
        buffer.writeInt(packet.y());
        buffer.writeInt(packet.z());
        buffer.writeInt(packet.color());
        buffer.writeInt(packet.durationTicks());
    }

    public static OutlineShowS2CPacket decode(FriendlyByteBuf buffer) {
        return new OutlineShowS2CPacket(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt());
    }

    public static void handle(OutlineShowS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs on the main thread and only on the client dist, so a server never loads the client
        // class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> invokeClientHandler(packet)));
        context.setPacketHandled(true);
    }

    // Calls the client renderer's handleShow by reflection; any failure is ignored.
    private static void invokeClientHandler(OutlineShowS2CPacket packet) {
        try {
            Class<?> clazz = Class.forName("com.valnera.superiorziplines.client.ClientOutlineRenderer");
            Method method = clazz.getMethod("handleShow", OutlineShowS2CPacket.class);
            method.invoke(null, packet);
        } catch (Throwable ignored) {
        }
    }
}
