// Stand-in for Forge's SimpleChannel: encodes a message by its registered id into bytes, decodes it and hands it to the one client's handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final boolean connected;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(boolean connected) {
        this.connected = connected;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    // Only the one integrated client's player receives anything.
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (!connected || target.recipient() != Minecraft.m_91087_().f_91074_) {
            return;
        }
        Message<M> outgoing = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // Forge sends the id as one byte; here it is a full int.
        buffer.writeInt(outgoing.id());
        outgoing.encoder().accept(message, buffer);
        // Decoding and handling run at once on the sender's thread, unlike Forge, which handles
        // the packet on the receiving network thread.
        receive((Message<Object>) byId.get(buffer.readInt()), buffer);
    }

    private static <M> void receive(Message<M> incoming, FriendlyByteBuf buffer) {
        NetworkEvent.Context context = new NetworkEvent.Context();
        incoming.handler().accept(incoming.decoder().apply(buffer), () -> context);
    }

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
}
