/*
 * Server-to-client message that tells the client to clear its outline. It carries no data, so
 * encode writes nothing and decode just returns a new instance. handle queues work that runs only
 * on the client dist, then calls the renderer.
 */
package com.valnera.superiorziplines.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class OutlineClearS2CPacket {
    public static void encode(OutlineClearS2CPacket packet, FriendlyByteBuf buffer) {}

    public static OutlineClearS2CPacket decode(FriendlyByteBuf buffer) {
        return new OutlineClearS2CPacket();
    }

    public static void handle(OutlineClearS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> OutlineClearS2CPacket::invokeClientHandler));
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }

    // Calls the client renderer's handleClear by reflection; any failure is ignored.
    private static void invokeClientHandler() {
        try {
            // Looking the renderer up by name means this class holds no direct reference to client
            // classes.
            Class<?> clazz = Class.forName("com.valnera.superiorziplines.client.ClientOutlineRenderer");
            Method method = clazz.getMethod("handleClear");
            // The null receiver only works if handleClear is static. If it is not, invoke throws,
            // and the catch below swallows the error.
            method.invoke(null);
        } catch (Throwable ignored) {
        }
    }
}
