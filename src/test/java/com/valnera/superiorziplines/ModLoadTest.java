/*
 * Checks what loading registers: the three kits, in tier order, as the only items, plus the
 * placement sound. It also checks that the kits appear in tier order in the tools and search tabs
 * and not in combat.
 */
package com.valnera.superiorziplines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTest {
    @Test
    void loadingRegistersTheKitsAndSoundAndFillsTheToolTabsInTierOrder() {
        List<String> items = ForgeRegistries.ITEMS.getKeys().stream().map(ResourceLocation::toString).toList();
        assertEquals(List.of(TIER_1, TIER_2, TIER_3), items);
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("superior_ziplines", "placement")));

        // Each tab line reads as the tab name, a colon, and then a space before each item id.
        String kits = " " + TIER_1 + " " + TIER_2 + " " + TIER_3 + "\n";
        assertEquals("tools_and_utilities:" + kits + "search:" + kits + "combat:\n", run("tabs"));
    }
}
