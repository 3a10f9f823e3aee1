// Stand-in for connectiblechains' CommonClass: its configs, and the connectchain command it registers when the host loads it.
package com.evandev.connectiblechains;

import com.evandev.connectiblechains.config.ModConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

public final class CommonClass {
    public static ModConfig fileConfig;
    public static ModConfig runtimeConfig;

    private CommonClass() {}

    public static void load() {
        fileConfig = new ModConfig();
        runtimeConfig = new ModConfig();
        ModList.get().loaded.add("connectiblechains");
        Commands.register("connectchain", CommonClass::connectChain);
    }

    // connectchain x1 y1 z1 x2 y2 z2: both ends must hold a block and lie within the runtime range.
    private static int connectChain(CommandSourceStack source, String[] args) {
        if (args.length != 6) {
            return 0;
        }
        BlockPos from = new BlockPos(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        BlockPos to = new BlockPos(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]));
        ServerLevel level = source.level();
        if (level.m_8055_(from).m_60795_() || level.m_8055_(to).m_60795_()
                || Math.sqrt(from.m_123331_(to)) > runtimeConfig.getMaxChainRange()) {
            return 0;
        }
        level.changes.add("chain " + from + " to " + to);
        return 1;
    }
}
