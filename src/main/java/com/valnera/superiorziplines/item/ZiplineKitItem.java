/*
 * Zipline kit item whose behaviour is set by its Tier, which fixes a maximum range and whether the
 * kit is single-use. Using the kit on a block or in the air hands the real work to
 * ZiplinePlacementManager, but only for a ServerPlayer on the side where m_5776_() is false.
 * Shift-use cancels the current selection instead. The tooltip shows the range, then either a
 * consumption note or the tier 3 cooldown read from config.
 */
package com.valnera.superiorziplines.item;

import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;
import com.valnera.superiorziplines.placement.ZiplinePlacementManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class ZiplineKitItem extends Item {
    /**
     * TIER_3 is the only tier that is not single-use, so it is the only tier whose tooltip shows
     * the cooldown lines.
     */
    public enum Tier {
        TIER_1(50, true),
        TIER_2(150, true),
        TIER_3(300, false);

        /**
         * The tooltip presents this value in blocks, and the whole tier is passed to the placement
         * manager along with it.
         */
        private final int maxRange;
        private final boolean singleUse;

        Tier(int maxRange, boolean singleUse) {
            this.maxRange = maxRange;
            this.singleUse = singleUse;
        }

        public int getMaxRange() {
            return maxRange;
        }

        public boolean isSingleUse() {
            return singleUse;
        }
    }

    private final Tier tier;

    public ZiplineKitItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A use with no player returns PASS and never reaches the placement manager.
        if (player == null) {
            return InteractionResult.PASS;
        }
        // Where m_5776_() is true, SUCCESS is returned without any placement logic, so placement
        // runs only through the ServerPlayer branch below.
        if (context.m_43725_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The placement manager decides the result from the stack, this item, its tier and two
            // further values taken from the context.
            return ZiplinePlacementManager.handleUseOnBlock(serverPlayer, context.m_43722_(), this, tier, context.m_8083_(), context.m_43724_());
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // When m_6144_() is true, the selection is cancelled and the air-use handler is
            // skipped entirely.
            if (player.m_6144_()) {
                ZiplinePlacementManager.cancelSelection(serverPlayer, true);
                return InteractionResultHolder.m_19090_(stack);
            }

            // The manager's result is mapped as follows: SUCCESS goes to m_19090_, FAIL goes to
            // m_19100_, and any other value goes to m_19098_.
            InteractionResult result = ZiplinePlacementManager.handleUseInAir(serverPlayer, stack, this, tier);
            if (result == InteractionResult.SUCCESS) {
                return InteractionResultHolder.m_19090_(stack);
            }
            if (result == InteractionResult.FAIL) {
                return InteractionResultHolder.m_19100_(stack);
            }
            return InteractionResultHolder.m_19098_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The section-sign codes colour the text inline. For example, TIER_2 shows "Range: 150
        // blocks".
        tooltip.add(Component.m_237113_("§7⛓ Range: §6" + tier.getMaxRange() + "§7 blocks").m_130940_(ChatFormatting.GOLD));
        if (tier.isSingleUse()) {
            tooltip.add(Component.m_237113_("Consumed upon use").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            if (SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN.get()) {
                // Ticks are divided by 20.0 to give seconds, so a configured 100 ticks displays as
                // "5.0s".
                tooltip.add(Component.m_237113_("⌛ Cooldown: " + (SuperiorZiplinesConfig.TIER3_COOLDOWN_TICKS.get() / 20.0) + "s")
                        .m_130940_(ChatFormatting.AQUA));
            } else {
                tooltip.add(Component.m_237113_("∞ Cooldown: Off").m_130940_(ChatFormatting.AQUA));
            }
        }
        // A line built by m_237119_() separates the stats from the three fixed usage lines.
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237113_("1.) Right-click block: set Point A").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("2.) Right-click again: place at target").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("✖ Shift + Right-click: cancel").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
