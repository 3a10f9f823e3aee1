// Stand-in for Minecraft's ServerPlayer: the server's player, who keeps the chat lines sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(level, position);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
    }
}
