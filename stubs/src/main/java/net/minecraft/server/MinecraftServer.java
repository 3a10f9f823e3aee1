// Stand-in for Minecraft's integrated server: its dimensions, players and commands, and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        // Only the overworld and the nether exist, where Minecraft also loads the end.
        for (var dimension : List.of(Level.OVERWORLD, Level.NETHER)) {
            levels.put(dimension.m_135782_(), new ServerLevel(this, dimension));
        }
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, level("minecraft:overworld"), 4, false);
    }

    public Commands m_129892_() {
        return commands;
    }

    public ServerLevel level(String dimension) {
        return levels.get(ResourceLocation.m_135820_(dimension));
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public void start() {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    public ServerPlayer join(Vec3 position) {
        ServerPlayer player = new ServerPlayer(level("minecraft:overworld"), position);
        players.add(player);
        return player;
    }

    // A table starts empty here; the load event lets mods add their pools.
    public LootTable loadLootTable(ResourceLocation id) {
        LootTable table = new LootTable();
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
        return table;
    }

    /**
     * Posts PlayerTickEvent START and END around each player's tick but no ServerTickEvent or
     * LevelTickEvent, which Forge fires every server tick.
     */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
