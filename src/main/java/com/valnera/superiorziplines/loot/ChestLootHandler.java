/*
 * Appends one extra pool to each loot table whose path starts with "chests/" or "chest/", but only
 * while the INJECT_CHEST_LOOT config flag is on. The pool is named superior_ziplines_kits and
 * holds a tier 1 entry and a tier 2 entry. Each entry is gated by its own random-chance condition,
 * with the probability taken from config. Tier 3 kits are never added here. The class is
 * subscribed on the Forge event bus, so the handler runs as each loot table loads.
 */
package com.valnera.superiorziplines.loot;

import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;
import com.valnera.superiorziplines.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "superior_ziplines", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChestLootHandler {
    private ChestLootHandler() {}

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // The flag and the chances are read on every load event, so a config change only affects
        // tables loaded after it.
        if (!SuperiorZiplinesConfig.INJECT_CHEST_LOOT.get()) {
            return;
        }
        ResourceLocation id = event.getName();
        if (id == null) {
            return;
        }

        String path = id.m_135815_();
        // Only the path is checked, not the namespace, so chest tables from any namespace match.
        if (!(path.startsWith("chests/") || path.startsWith("chest/"))) {
            return;
        }

        // Each chance config value is converted to a float when the pool is built, so it is fixed
        // for this table until the table loads again.
        LootPool pool = LootPool.m_79043_()
                .name("superior_ziplines_kits")
                .m_165133_(ConstantValue.m_165692_(1.0f))
                .m_79076_(
                        LootItem.m_79579_(ModItems.TIER_1_ZIPLINE_KIT.get())
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(SuperiorZiplinesConfig.TIER1_CHEST_CHANCE.get().floatValue()))
                )
                .m_79076_(
                        LootItem.m_79579_(ModItems.TIER_2_ZIPLINE_KIT.get())
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(SuperiorZiplinesConfig.TIER2_CHEST_CHANCE.get().floatValue()))
                )
                .m_79082_();

        event.getTable().addPool(pool);
    }
}
