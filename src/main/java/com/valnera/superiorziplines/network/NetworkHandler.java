/*
 * Owns the mod's single network channel, "superior_ziplines:main", and sends outline show and
 * outline clear messages from the server to one player. A peer is accepted only if its protocol
 * string equals "1" on both sides. register() must run before any send, because it assigns the
 * message ids.
 */
package com.valnera.superiorziplines.network;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("superior_ziplines", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * The ids are handed out in registration order, so show gets 0 and clear gets 1. Both sides
     * must register in this same order.
     */
    private static int packetId = 0;
    private static boolean registered = false;

    private NetworkHandler() {}

    public static void register() {
        // This guard turns repeated calls into no-ops, so the two message types are never
        // registered twice or given new ids.
        if (registered) {
            return;
        }
        registered = true;
        CHANNEL.registerMessage(
                packetId++,
                OutlineShowS2CPacket.class,
                OutlineShowS2CPacket::encode,
                OutlineShowS2CPacket::decode,
                OutlineShowS2CPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                OutlineClearS2CPacket.class,
                OutlineClearS2CPacket::encode,
                OutlineClearS2CPacket::decode,
                OutlineClearS2CPacket::handle
        );
    }

    public static void sendOutlineShow(ServerPlayer player, BlockPos pos, int color, int durationTicks) {
        // A null player makes this a no-op instead of failing inside the distributor.
        if (player == null) {
            return;
        }
        // The position is split into its three integer coordinates, plus the colour and duration
        // in ticks, and sent only to this player's connection.
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OutlineShowS2CPacket(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), color, durationTicks)
        );
    }

    public static void sendOutlineClear(ServerPlayer player) {
        if (player == null) {
            return;
        }
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OutlineClearS2CPacket());
    }
}
