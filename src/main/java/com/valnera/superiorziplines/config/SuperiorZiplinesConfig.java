/*
 * Defines the mod's common config as one ForgeConfigSpec built in a static initializer. push and
 * pop group the keys into placement, loot and compat sections, so a key appears as, for example,
 * placement.enableTier3Cooldown. Each public handle is read with get() by the code that needs it,
 * and SPEC is what the mod class registers.
 */
package com.valnera.superiorziplines.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SuperiorZiplinesConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * When this is false, TIER3_COOLDOWN_TICKS has no effect.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_TIER3_COOLDOWN;
    public static final ForgeConfigSpec.IntValue TIER3_COOLDOWN_TICKS;

    public static final ForgeConfigSpec.IntValue SELECTION_TIMEOUT_TICKS;

    public static final ForgeConfigSpec.BooleanValue PLACE_SUPPORT_BLOCKS;
    public static final ForgeConfigSpec.ConfigValue<String> SUPPORT_BLOCK_ID;

    public static final ForgeConfigSpec.BooleanValue INJECT_CHEST_LOOT;
    public static final ForgeConfigSpec.DoubleValue TIER1_CHEST_CHANCE;
    public static final ForgeConfigSpec.DoubleValue TIER2_CHEST_CHANCE;

    public static final ForgeConfigSpec.BooleanValue OVERRIDE_CONNECTIBLE_CHAINS_MAX_RANGE;
    public static final ForgeConfigSpec.IntValue CONNECTIBLE_CHAINS_MAX_RANGE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("placement");
        ENABLE_TIER3_COOLDOWN = builder
                .comment("If false, Tier 3 kit has no cooldown (unlimited use)")
                .define("enableTier3Cooldown", true);

        // At 20 ticks per second, the default 1800 is 90 seconds, and the upper limit of 72000 is
        // one hour.
        TIER3_COOLDOWN_TICKS = builder
                .comment("Cooldown in ticks for the reusable Tier 3 kit")
                .defineInRange("tier3CooldownTicks", 1800, 1, 72000);

        // The default 200 ticks is 10 seconds. The allowed range of 20 to 12000 spans one second
        // to ten minutes.
        SELECTION_TIMEOUT_TICKS = builder
                .comment("How long a point-A selection stays active before expiring")
                .defineInRange("selectionTimeoutTicks", 200, 20, 12000);

        PLACE_SUPPORT_BLOCKS = builder
                .comment("Place support blocks at anchor points before connecting chain")
                .define("placeSupportBlocks", true);
        // define checks only that the value is a string. Whether it names a real block is not
        // checked here.
        SUPPORT_BLOCK_ID = builder
                .comment("Block used as support/anchor. Must be a valid block id")
                .define("supportBlockId", "minecraft:oak_fence");
        builder.pop();

        builder.push("loot");
        INJECT_CHEST_LOOT = builder
                .comment("Inject Tier 1 and Tier 2 kits into chest loot tables")
                .define("injectChestLoot", true);
        // These chances are fractions from 0 to 1, so 0.02 is a 2% chance. The Tier 2 default of
        // 0.006 is 0.6%.
        TIER1_CHEST_CHANCE = builder
                .comment("Per-chest-table pool chance for Tier 1 kit")
                .defineInRange("tier1ChestChance", 0.02D, 0.0D, 1.0D);
        TIER2_CHEST_CHANCE = builder
                .comment("Per-chest-table pool chance for Tier 2 kit")
                .defineInRange("tier2ChestChance", 0.006D, 0.0D, 1.0D);
        builder.pop();

        builder.push("compat");
        OVERRIDE_CONNECTIBLE_CHAINS_MAX_RANGE = builder
                .comment("Override Reconnectible Chains (connectiblechains) maxChainRange on server start")
                .define("overrideConnectibleChainsMaxRange", true);
        // The lower limit of 1 means ConnectibleChainsCompat's non-positive guard never fires for
        // loaded values.
        CONNECTIBLE_CHAINS_MAX_RANGE = builder
                .comment("Max chain distance used for connectiblechains maxChainRange override")
                .defineInRange("connectibleChainsMaxRange", 300, 1, 4096);
        builder.pop();

        // Building happens last, after every define, so the spec includes all three sections.
        SPEC = builder.build();
    }

    private SuperiorZiplinesConfig() {}
}
