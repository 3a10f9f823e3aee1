/*
 * Drives the zipline kits through the example host's text actions and checks the results, chat
 * lines, render boxes and world changes they print. It covers tooltips, aiming with use, refused
 * end points, sneak-cancel, the range-coloured preview, the timeout, the tier 3 cooldown, creative
 * mode, quiet selection drops, support blocks and chest loot. withStone first puts stone anchors
 * 30 blocks apart on x at y 63. From 0 63 5, the block at 30 is inside tier 1's 50-block range and
 * the block at 60 is outside it. Config changed through set() is restored after each test.
 */
package com.valnera.superiorziplines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

class KitJobsTest extends GameTest {
    private static final String POINT_A = "useon 0 63 5";
    /**
     * A block's outline runs from its position to that position plus one on each axis, and after
     * point A is set it is drawn in blue.
     */
    private static final String BLUE_ON_A = "box 0 63 5 to 1 64 6 #0000ff\n";

    private static String withStone(String... lines) {
        run("block 0 63 5 minecraft:stone", "block 30 63 5 minecraft:stone", "block 60 63 5 minecraft:stone");
        return run(lines);
    }

    @Test
    void tooltipShowsRangeAndUseOrCooldown() {
        String tier1 = run("hold " + TIER_1, "tooltip");
        // The range number sits between § formatting codes. Tier 1 says it is consumed, while tier
        // 3 shows its 90-second cooldown instead.
        assertTrue(tier1.contains("Range: §650§7 blocks") && tier1.contains("Consumed upon use"), tier1);
        assertTrue(run("hold " + TIER_3, "tooltip").contains("⌛ Cooldown: 90.0s"));
        set(SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN, false);
        assertTrue(run("tooltip").contains("∞ Cooldown: Off"));
    }

    @Test
    void rightClickingTheAirPlacesWhereTheKitAims() {
        // With no point A set, a plain use passes and leaves the kit in hand.
        assertEquals("hand: 1 " + TIER_1 + "\nresult PASS, hand: 1 " + TIER_1 + "\n", run("hold " + TIER_1, "use"));
        // The chain joins the tops of the two columns at y 66, three above each anchor, and is
        // listed from B to A.
        String placed = withStone(POINT_A, "look 30 63 5", "use");
        assertTrue(placed.contains("Placed") && placed.contains("chain 30 66 5 to 0 66 5"), placed);
        // Aiming straight up at 0 200 0 targets no block, so the use fails with a hint.
        String aimless = run("hold " + TIER_1, POINT_A, "look 0 200 0", "use");
        assertTrue(aimless.contains("Zipline: Aim at a block to place.") && aimless.contains("result FAIL"), aimless);
    }

    @Test
    void theSameBlockOrOneOutOfRangeIsRefusedAndPointAStays() {
        // Clicking point A again is refused as the same block, and 60 63 5 is 60 blocks away, past
        // tier 1's 50. Neither refusal drops point A, so 30 63 5 still completes the line.
        String refused = withStone("hold " + TIER_1, POINT_A, POINT_A, "useon 60 63 5");
        assertTrue(refused.contains("Choose a different end point."), refused);
        assertTrue(refused.contains("Out of range (max 50 blocks)."), refused);
        assertTrue(run("useon 30 63 5").contains("Placed"));
    }

    @Test
    void shiftRightClickCancelsAndClearsTheOutlines() {
        // Both a sneaking click on a block and a sneaking use in the air cancel. Each round of the
        // loop sets point A again first.
        for (String cancel : List.of("useon 0 63 5", "use")) {
            withStone("hold " + TIER_1, "sneak off", POINT_A);
            assertEquals(BLUE_ON_A, run("render"), cancel);
            assertTrue(run("sneak on", cancel).contains("Zipline: Selection canceled."), cancel);
            assertEquals("", run("render"), cancel);
        }
        // Point A is accepted afresh rather than refused as the same block, which shows the cancel
        // dropped the selection.
        assertTrue(run("sneak off", POINT_A).contains("Point A set."));
    }

    @Test
    void previewOutlinesTheAimedBlockByRangeForItsDuration() {
        withStone("hold " + TIER_1, POINT_A);
        assertEquals(BLUE_ON_A, run("render"));
        // Aiming in range at 30 63 5 shows only point A for four ticks. The green preview appears
        // on the fifth tick, and exactly once across both renders.
        String inRange = run("look 30 63 5", "tick 4", "render", "tick 1", "render");
        assertEquals(BLUE_ON_A + BLUE_ON_A, inRange.substring(0, inRange.indexOf("box 30")), "no preview before the fifth tick");
        assertEquals(1, inRange.split("box 30 63 5 to 31 64 6 #00ff00", -1).length - 1, inRange);
        // Aiming at point A itself gives a red preview, and so does aiming at the out-of-range
        // block.
        assertTrue(run("look 0 63 5", "tick 5", "render").contains("box 0 63 5 to 1 64 6 #ff0000"));
        assertTrue(run("look 60 63 5", "tick 5", "render").contains("box 60 63 5 to 61 64 6 #ff0000"));
        // After aiming away from every block, the last red preview is still drawn three ticks
        // later and is gone one tick after that, as its duration runs out.
        assertTrue(run("look 0 200 0", "tick 3", "render").contains("box 60 63 5"));
        assertFalse(run("tick 1", "render").contains("box 60 63 5"));
    }

    @Test
    void aSelectionTimesOutAfterItsTimeout() {
        // Nothing times out within 200 ticks of setting point A. Tick 201 times the selection out,
        // and point A can then be set afresh.
        assertFalse(withStone("hold " + TIER_1, POINT_A, "tick 200").contains("timed out"));
        assertTrue(run("tick 1").contains("Zipline: Selection timed out."));
        assertTrue(run(POINT_A).contains("Point A set."));
    }

    @Test
    void tier3CooldownAndCreativeKeepTheirKits() {
        // Tier 3 completes one line, then the next click fails while the kit cools down, and the
        // cooldown message is the last output.
        String cooling = withStone("hold " + TIER_3, POINT_A, "useon 30 63 5", POINT_A);
        assertTrue(cooling.endsWith("result FAIL, hand: 1 " + TIER_3 + "\n[chat] Zipline: Tier 3 is on cooldown.\n"), cooling);
        set(SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN, false);
        // With the cooldown turned off, the same kit places again at once.
        assertTrue(run(POINT_A, "useon 30 63 5").contains("Placed"));
        // In creative mode tier 1 places and stays in hand, whereas in survival the hand ends up
        // empty.
        String creative = run("creative on", "hold " + TIER_1, POINT_A, "useon 30 63 5");
        assertTrue(creative.contains("Placed") && creative.contains("result SUCCESS, hand: 1 " + TIER_1), creative);
    }

    @Test
    void lifecycleEventsAndOtherItemsDropTheSelectionQuietly() {
        run("block 0 63 5 minecraft:stone");
        // Switching to another item, changing dimension, dying, respawning and logging out each
        // drop point A with no chat message.
        for (String drop : List.of("hold minecraft:air", "tp 0 64 0 minecraft:the_nether", "die", "respawn", "logout")) {
            // Teleporting back to the overworld first undoes the nether trip, so every round
            // starts from the same place.
            assertTrue(run("hold " + TIER_1, "tp 0 64 0 minecraft:overworld", POINT_A).contains("Point A set."), drop);
            // Only a changed item waits for the next tick; the rest drop it on their event.
            assertFalse(run(drop, drop.startsWith("hold") ? "tick 1" : "tick 0").contains("[chat]"), drop);
        }
        assertTrue(run("hold " + TIER_1, "tp 0 64 0 minecraft:overworld", POINT_A).contains("Point A set."));

        // Switching to tier 2 while tier 1 holds point A starts a new selection with no cancel
        // message; the text "anceled" covers both capitalisations.
        String switched = run("hold " + TIER_2, "useon 0 63 10");
        assertTrue(switched.contains("Point A set.") && !switched.contains("anceled"), switched);
        // The selection now belongs to tier 2, so using tier 1 cancels it with the tier-change
        // reason.
        assertTrue(run("hold " + TIER_1, "use").contains("Zipline: Canceled (kit tier changed)."));
    }

    @Test
    void supportColumnsUseTheConfiguredBlockOrOakFences() {
        set(SuperiorZiplinesConfig.SUPPORT_BLOCK_ID, "minecraft:stone");
        // The configured stone becomes the support, starting at 0 64 5, one above the anchor.
        assertTrue(withStone("hold " + TIER_1, POINT_A, "useon 30 63 5").contains("set 0 64 5 minecraft:stone"));
        // An id that cannot be parsed and an id that names no block both fall back to oak fences.
        // The direct set() calls are still undone by the restore that the first set() recorded.
        for (String badId : List.of("Not An Id!", "minecraft:no_such_block")) {
            SuperiorZiplinesConfig.SUPPORT_BLOCK_ID.set(badId);
            assertTrue(run("hold " + TIER_1, "useon 60 63 5", "useon 60 63 35").contains("set 60 64 5 minecraft:oak_fence"), badId);
        }
    }

    @Test
    void chestTablesOfAnyNamespaceGetTheKitPool() {
        // Every chest table, whatever its namespace, gains one pool rolled once, holding tier 1 at
        // 0.02 and tier 2 at 0.006 but no tier 3. Entity tables gain nothing.
        String pool = "pool superior_ziplines_kits, rolls 1.0: " + TIER_1 + " at 0.02 " + TIER_2 + " at 0.006\n";
        assertEquals(pool, run("loot minecraft:chests/simple_dungeon"));
        assertEquals(pool, run("loot othermod:chests/vault"));
        assertEquals("", run("loot minecraft:entities/zombie"));
        set(SuperiorZiplinesConfig.INJECT_CHEST_LOOT, false);
        assertEquals("", run("loot minecraft:chests/simple_dungeon"));
    }
}
