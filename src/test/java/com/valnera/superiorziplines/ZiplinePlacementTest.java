/*
 * Checks the world changes a placement makes: support columns, a single chain, a used-up or
 * cooling kit, and the chain-range raise at server start. It also checks rollback when the chain
 * cannot be made. Failures are steered by lowering connectiblechains' runtime max chain range, by
 * blocking a column, or by turning support blocks off.
 */
package com.valnera.superiorziplines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evandev.connectiblechains.CommonClass;
import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;
import com.valnera.superiorziplines.item.ModItems;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class ZiplinePlacementTest extends GameTest {
    @Test
    void placingBuildsTwoColumnsAndOneChainAndUsesUpOrCoolsTheKit() {
        run("block 0 63 5 minecraft:stone", "block 30 63 5 minecraft:stone", "hold " + TIER_1, "useon 0 63 5");
        String placed = run("useon 30 63 5");
        assertTrue(placed.contains("result SUCCESS, hand: empty") && placed.contains("Zipline: Placed."), placed);
        // Each anchor gets a three-block column from y 64 to 66.
        for (int y = 64; y <= 66; y++) {
            assertTrue(placed.contains("set 0 " + y + " 5 minecraft:oak_fence") && placed.contains("set 30 " + y + " 5 minecraft:oak_fence"), placed);
        }
        // Counting "chain " occurrences proves that exactly one chain is made.
        assertEquals(1, placed.split("chain ", -1).length - 1, placed);
        assertTrue(placed.contains("chain 30 66 5 to 0 66 5"), placed);

        // Tier 3 stays in hand and goes on cooldown instead of being used up.
        placed = run("hold " + TIER_3, "useon 0 63 5", "useon 30 63 5");
        assertTrue(placed.contains("Placed") && placed.contains("hand: 1 " + TIER_3), placed);
        assertTrue(player.m_36335_().m_41519_(ModItems.TIER_3_ZIPLINE_KIT.get()));
    }

    @Test
    void serverStartRaisesTheChainRangeOnlyWhenAskedAndLoaded() {
        // Server start has raised both configs from ModConfig's initial 32 to 300, so tier 2 can
        // place a 150-block line.
        assertEquals(300, CommonClass.fileConfig.getMaxChainRange());
        assertEquals(300, CommonClass.runtimeConfig.getMaxChainRange());
        String placed = run("block 0 63 5 minecraft:stone", "block 150 63 5 minecraft:stone", "hold " + TIER_2, "useon 0 63 5", "useon 150 63 5");
        assertTrue(placed.contains("Placed"), placed);

        set(SuperiorZiplinesConfig.OVERRIDE_CONNECTIBLE_CHAINS_MAX_RANGE, false);
        CommonClass.runtimeConfig.setMaxChainRange(32);
        Main.start();
        assertEquals(32, CommonClass.runtimeConfig.getMaxChainRange());

        // With the override on but connectiblechains missing from the loaded list, a restart also
        // leaves 32. The finally block puts the mod back so that later starts see it loaded.
        SuperiorZiplinesConfig.OVERRIDE_CONNECTIBLE_CHAINS_MAX_RANGE.set(true);
        ModList.get().loaded.remove("connectiblechains");
        try {
            Main.start();
        } finally {
            ModList.get().loaded.add("connectiblechains");
        }
        assertEquals(32, CommonClass.runtimeConfig.getMaxChainRange());
    }

    @Test
    void aFailedChainCommandKeepsPointA() {
        set(SuperiorZiplinesConfig.PLACE_SUPPORT_BLOCKS, false);
        String failed = run("block 0 63 5 minecraft:stone", "block 30 63 5 minecraft:stone", "hold " + TIER_1, "useon 0 63 5", "useon 30 63 5");
        assertTrue(failed.contains("Zipline: Failed to place. Check the anchor points."), failed);
        assertFalse(failed.contains("chain "), failed);
        assertTrue(run("useon 0 63 5").contains("Choose a different end point."));
    }

    @Test
    void supportsGoOnlyWhereAirOrSupportsStandAndAreTakenBackWhenTheChainFails() {
        // Stone at 0 65 5 stands in column A's way, so nothing is placed: no fence and no chain.
        String blocked = run("block 0 63 5 minecraft:stone", "block 0 65 5 minecraft:stone", "block 30 63 5 minecraft:stone",
                "hold " + TIER_1, "useon 0 63 5", "useon 30 63 5");
        assertTrue(blocked.contains("Failed to place") && !blocked.contains("oak_fence") && !blocked.contains("chain "), blocked);

        // With the range at 20, the 30-block chain fails after a fence has already gone down at 0
        // 64 5. The loop then confirms that all six column positions were taken back.
        CommonClass.runtimeConfig.setMaxChainRange(20);
        String failed = run("block 0 65 5 minecraft:air", "useon 30 63 5");
        assertTrue(failed.contains("Failed to place") && failed.contains("set 0 64 5 minecraft:oak_fence"), failed);
        for (int y = 64; y <= 66; y++) {
            assertTrue(player.m_284548_().m_8055_(new BlockPos(0, y, 5)).m_60795_(), failed);
            assertTrue(player.m_284548_().m_8055_(new BlockPos(30, y, 5)).m_60795_(), failed);
        }

        // Back at 300, this completes 0 to 30 from the point A still held. It then places a second
        // line from 0 63 5 to 0 63 25, even though column A already stands there.
        CommonClass.runtimeConfig.setMaxChainRange(300);
        String shared = run("useon 30 63 5", "block 0 63 25 minecraft:stone", "hold " + TIER_1, "useon 0 63 5", "useon 0 63 25");
        assertEquals(2, shared.split("Placed", -1).length - 1, shared);
    }
}
