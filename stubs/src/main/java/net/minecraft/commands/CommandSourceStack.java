// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(MinecraftServer server, ServerLevel level, int permission, boolean silent) {
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, level, permission, true);
    }

    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(server, level, permission, silent);
    }

    /**
     * Only the level changes; Minecraft's withLevel also rescales the source position.
     */
    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(server, level, permission, silent);
    }
}
