// Stand-in for Minecraft's Level: blocks by position (air where none), game time, and a log of what changed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("minecraft", "overworld");
    public static final ResourceKey<Level> NETHER = ResourceKey.create("minecraft", "the_nether");
    /**
     * The same -64 to 319 range holds in every dimension, where Minecraft's nether spans 0 to 255.
     */
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 319;
    // Loading the world registers the vanilla blocks.
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    public final List<String> changes = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public abstract boolean m_5776_();

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= MIN_BUILD_HEIGHT && pos.m_123342_() <= MAX_BUILD_HEIGHT;
    }

    /**
     * flags is ignored; Minecraft uses it to pick neighbour updates and client syncing.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46805_(pos)) {
            return false;
        }
        blocks.put(pos, state);
        changes.add("set " + pos + " " + ForgeRegistries.BLOCKS.getKey(state.getBlock()));
        return true;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        changes.add(String.format("sound %s at %.1f %.1f %.1f", sound.getLocation(), x, y, z));
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void tick() {
        gameTime++;
    }
}
