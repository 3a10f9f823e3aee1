/*
 * Adds the three zipline kit items, in tier order, to two specific creative mode tabs while Forge
 * builds tab contents. The class is subscribed on the mod event bus, so the handler runs once for
 * each tab being built during mod loading.
 */
package com.valnera.superiorziplines.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "superior_ziplines", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CreativeTabEvents {
    private CreativeTabEvents() {}

    @SubscribeEvent
    public static void onBuildCreativeModeTabContents(BuildCreativeModeTabContentsEvent event) {
        ResourceKey<CreativeModeTab> key = event.getTabKey();
        // The keys are compared by reference, so only these two tab keys match and every other tab
        // is left unchanged.
        if (key == CreativeModeTabs.f_256869_ || key == CreativeModeTabs.f_256750_) {
            event.m_246326_(ModItems.TIER_1_ZIPLINE_KIT.get());
            event.m_246326_(ModItems.TIER_2_ZIPLINE_KIT.get());
            event.m_246326_(ModItems.TIER_3_ZIPLINE_KIT.get());
        }
    }
}
