// Stand-in for Minecraft's CreativeModeTabs: the keys of the tabs, compared with ==.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.create("minecraft", "tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256750_ = ResourceKey.create("minecraft", "search");
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create("minecraft", "combat");

    private CreativeModeTabs() {}
}
