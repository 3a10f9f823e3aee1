/*
 * Registers the three zipline kit items under the superior_ziplines namespace through one deferred
 * register. Each supplier lazily builds a ZiplineKitItem for its tier. Calling get() on these
 * fields only works after ITEMS has been attached to the mod event bus and the item registry event
 * has fired.
 */
package com.valnera.superiorziplines.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "superior_ziplines");

    /**
     * The three kits share the same m_41487_(1) call and differ only in tier and Rarity: UNCOMMON,
     * RARE and EPIC for tiers 1 to 3.
     */
    public static final RegistryObject<Item> TIER_1_ZIPLINE_KIT = ITEMS.register(
            "tier_1_zipline_kit",
            () -> new ZiplineKitItem(ZiplineKitItem.Tier.TIER_1, new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON))
    );

    public static final RegistryObject<Item> TIER_2_ZIPLINE_KIT = ITEMS.register(
            "tier_2_zipline_kit",
            () -> new ZiplineKitItem(ZiplineKitItem.Tier.TIER_2, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<Item> TIER_3_ZIPLINE_KIT = ITEMS.register(
            "tier_3_zipline_kit",
            () -> new ZiplineKitItem(ZiplineKitItem.Tier.TIER_3, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );

    private ModItems() {}
}
