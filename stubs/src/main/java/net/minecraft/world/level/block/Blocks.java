// Stand-in for Minecraft's Blocks: the few vanilla blocks the host knows, registered as they load.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block f_50132_ = register("oak_fence");
    public static final Block STONE = register("stone");

    private Blocks() {}

    private static Block register(String name) {
        Block block = new Block();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
