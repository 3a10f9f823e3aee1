/*
 * Runs the server side of a two-click zipline placement: a click on a block with a kit stores
 * point A in a per-player selection, and a second click (on a block or in the air) picks point B.
 * It then places support blocks and joins the two tops with a chain through the server's
 * "connectchain" command. Selections live in one map keyed by player UUID. The player tick handler
 * refreshes a coloured aim preview and ends stale selections. Logout, respawn, dimension change
 * and death each drop the selection silently, so no entry outlives the player's current session or
 * life.
 */
package com.valnera.superiorziplines.placement;

import com.valnera.superiorziplines.SuperiorZiplinesMod;
import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;
import com.valnera.superiorziplines.item.ZiplineKitItem;
import com.valnera.superiorziplines.network.NetworkHandler;
import com.valnera.superiorziplines.sound.ModSounds;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "superior_ziplines", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZiplinePlacementManager {
    /**
     * Holds at most one pending selection per player UUID. Entries are added only by
     * beginSelection and removed only by cancelSelection, which is why cancelSelection's return
     * value tells whether anything was pending.
     */
    private static final Map<UUID, SelectionState> ACTIVE = new ConcurrentHashMap<>();
    private static final int START_OUTLINE_COLOR = 0x0000FF;
    private static final int PREVIEW_IN_RANGE_COLOR = 0x00FF00;
    private static final int PREVIEW_OUT_OF_RANGE_COLOR = 0xFF0000;
    private static final int START_OUTLINE_DURATION = 30;
    private static final int PREVIEW_OUTLINE_DURATION = 5;
    private static final int PREVIEW_INTERVAL_TICKS = 5;
    /**
     * The preview ray always uses the Tier 3 reach, whatever the active tier. So a lower tier can
     * still aim past its own range and get a red outline instead of no outline.
     */
    private static final int PREVIEW_TRACE_RANGE = ZiplineKitItem.Tier.TIER_3.getMaxRange();

    private ZiplinePlacementManager() {
    }

    private static MutableComponent msgPrefix() {
        return Component.m_237113_("Zipline: ").m_130940_(ChatFormatting.DARK_GRAY);
    }

    /**
     * Picks one of four outcomes: cancel, cooldown refusal, start a new selection, or finish the
     * current one with the clicked block as point B. The cancel check comes first, so the cancel
     * path the point-A message describes as Shift + Right-click works even while Tier 3 is cooling
     * down.
     */
    public static InteractionResult handleUseOnBlock(
            ServerPlayer player,
            ItemStack stack,
            Item item,
            ZiplineKitItem.Tier tier,
            BlockPos clickedPos,
            InteractionHand hand) {
        if (player.m_6144_()) {
            cancelSelection(player, true);
            return InteractionResult.SUCCESS;
        }

        // This check runs before the selection lookup, so a Tier 3 kit on cooldown can neither
        // start nor finish a selection from a block click.
        if (tier == ZiplineKitItem.Tier.TIER_3
                && SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN.get()
                && player.m_36335_().m_41519_(item)) {
            player.m_213846_(
                    msgPrefix()
                            .m_7220_(Component.m_237113_("Tier 3").m_130940_(ChatFormatting.LIGHT_PURPLE))
                            .m_7220_(Component.m_237113_(" is on ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("cooldown").m_130940_(ChatFormatting.AQUA))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        SelectionState state = ACTIVE.get(player.m_20148_());
        long now = player.m_284548_().m_46467_();

        if (state == null) {
            beginSelection(player, clickedPos, tier, now, hand);
            return InteractionResult.SUCCESS;
        }

        // Switching to a kit of another tier silently throws away the old point A and makes the
        // clicked block the new point A. It does not treat the click as point B.
        if (state.tier != tier) {
            cancelSelection(player, false);
            beginSelection(player, clickedPos, tier, now, hand);
            return InteractionResult.SUCCESS;
        }

        // On failure (same block, out of range, placement failed), finalizeSelection leaves the
        // selection in place, so the player can click another block without setting point A again.
        return finalizeSelection(player, state, stack, item, clickedPos);
    }

    /**
     * Finishes a selection when no block was clicked. With nothing pending it returns PASS, so a
     * click in the air never starts a selection. The checks repeat the tick handler's dimension,
     * timeout and tier checks, because the click can arrive between two ticks. Unlike the
     * block-click path, a Tier 3 cooldown here also cancels the selection.
     */
    public static InteractionResult handleUseInAir(ServerPlayer player, ItemStack stack, Item item, ZiplineKitItem.Tier tier) {
        SelectionState state = ACTIVE.get(player.m_20148_());
        if (state == null) {
            return InteractionResult.PASS;
        }

        if (state.dimension != player.m_9236_().m_46472_()) {
            cancelSelection(player, false);
            player.m_213846_(
                    Component.m_237113_("⛔ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Canceled").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(" (dimension changed).").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        long now = player.m_284548_().m_46467_();
        // Expiry is strict. For example, with now = 1000 and a timeout of 200, expiresAtTick is
        // 1200. A click at tick 1200 still proceeds, and one at 1201 cancels.
        if (now > state.expiresAtTick) {
            cancelSelection(player, false);
            player.m_213846_(
                    Component.m_237113_("⌛ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Selection ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("timed out").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        if (state.tier != tier) {
            cancelSelection(player, false);
            player.m_213846_(
                    Component.m_237113_("⛔ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Canceled").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(" (kit tier changed).").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        if (tier == ZiplineKitItem.Tier.TIER_3
                && SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN.get()
                && player.m_36335_().m_41519_(item)) {
            player.m_213846_(
                    msgPrefix()
                            .m_7220_(Component.m_237113_("Tier 3").m_130940_(ChatFormatting.LIGHT_PURPLE))
                            .m_7220_(Component.m_237113_(" is on ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("cooldown").m_130940_(ChatFormatting.AQUA))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            cancelSelection(player, false);
            return InteractionResult.FAIL;
        }

        BlockPos endPos;
        // Takes point B from a fresh ray trace. If nothing is hit, it falls back to the last
        // preview position the tick handler stored. That may be null, and finalizeSelection then
        // asks the player to aim at a block.
        var hitResult = player.m_19907_(PREVIEW_TRACE_RANGE, 0.0F, false);
        if (hitResult.m_6662_() == HitResult.Type.BLOCK && hitResult instanceof BlockHitResult blockHitResult) {
            endPos = blockHitResult.m_82425_().m_7949_();
        } else {
            endPos = state.previewPos;
        }

        return finalizeSelection(player, state, stack, item, endPos);
    }

    /**
     * Returns false and sends nothing when no selection exists. The outline-clear packet is
     * therefore sent only when something was actually pending. The notify flag only controls the
     * chat message; several callers send their own, more specific message instead.
     */
    public static boolean cancelSelection(ServerPlayer player, boolean notify) {
        SelectionState removed = ACTIVE.remove(player.m_20148_());
        if (removed == null) {
            return false;
        }

        NetworkHandler.sendOutlineClear(player);
        if (notify) {
            player.m_213846_(
                    Component.m_237113_("✖ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Selection ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("canceled").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
        }
        return true;
    }

    private static void beginSelection(ServerPlayer player, BlockPos start, ZiplineKitItem.Tier tier, long now, InteractionHand hand) {
        // The timeout is read from config each time a selection starts, so a config change affects
        // only later selections. For example, with the game time at 5000 and a timeout of 600, the
        // selection expires after tick 5600.
        long expiresAt = now + SuperiorZiplinesConfig.SELECTION_TIMEOUT_TICKS.get();
        // Stores the hand used for the first click as preferredHand. Only resolveHeldItemForState
        // reads it.
        SelectionState state = new SelectionState(start.m_7949_(), player.m_9236_().m_46472_(), tier, expiresAt, hand);
        ACTIVE.put(player.m_20148_(), state);

        NetworkHandler.sendOutlineShow(player, start, START_OUTLINE_COLOR, START_OUTLINE_DURATION);
        playFeedbackSound(player);

        player.m_213846_(
                msgPrefix()
                        .m_7220_(Component.m_237113_("Point ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_("A").m_130940_(ChatFormatting.AQUA))
                        .m_7220_(Component.m_237113_(" set. ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_("Right-click").m_130940_(ChatFormatting.YELLOW))
                        .m_7220_(Component.m_237113_(" again to place.").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_("\nShift").m_130940_(ChatFormatting.YELLOW))
                        .m_7220_(Component.m_237113_(" + ").m_130940_(ChatFormatting.DARK_GRAY))
                        .m_7220_(Component.m_237113_("Right-click").m_130940_(ChatFormatting.YELLOW))
                        .m_7220_(Component.m_237113_(" to ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_("cancel").m_130940_(ChatFormatting.RED))
                        .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
    }

    /**
     * Checks run in a fixed order: dimension, presence of point B, A differs from B, range, then
     * placement. Only the dimension mismatch removes the selection. Every other failure returns
     * FAIL with the selection still active. A null explicitEndPos means "use the stored preview".
     */
    private static InteractionResult finalizeSelection(
            ServerPlayer player,
            SelectionState state,
            ItemStack stack,
            Item item,
            @Nullable BlockPos explicitEndPos) {
        if (state.dimension != player.m_9236_().m_46472_()) {
            cancelSelection(player, false);
            player.m_213846_(
                    Component.m_237113_("⛔ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Canceled").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(" (dimension changed).").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        BlockPos endPos = explicitEndPos != null ? explicitEndPos : state.previewPos;
        if (endPos == null) {
            player.m_213846_(
                    Component.m_237113_("➤ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Aim at a ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("block").m_130940_(ChatFormatting.GREEN))
                            .m_7220_(Component.m_237113_(" to ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("place").m_130940_(ChatFormatting.GREEN))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        if (state.startPos.equals(endPos)) {
            player.m_213846_(
                    Component.m_237113_("⚠ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Choose a ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("different").m_130940_(ChatFormatting.YELLOW))
                            .m_7220_(Component.m_237113_(" end point.").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        // maxRange is read here only for the message. The range test itself is done by
        // isEndPointInRange.
        int maxRange = state.tier.getMaxRange();
        if (!isEndPointInRange(state.startPos, state.tier, endPos)) {
            player.m_213846_(
                    Component.m_237113_("⛔ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Out of ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("range").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(" (max ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_(String.valueOf(maxRange)).m_130940_(ChatFormatting.GOLD))
                            .m_7220_(Component.m_237113_(" blocks).").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        if (!tryPlaceZipline(player, state.startPos, endPos)) {
            player.m_213846_(
                    Component.m_237113_("✖ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Failed").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(" to place. Check the ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("anchor points").m_130940_(ChatFormatting.YELLOW))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            return InteractionResult.FAIL;
        }

        // Success removes the selection and clears the outline before the kit is used up or put on
        // cooldown. If the stack is shrunk to nothing, no selection still refers to it.
        cancelSelection(player, false);
        consumeOrCooldown(player, stack, item, state.tier);
        playFeedbackSound(player);
        player.m_213846_(
                Component.m_237113_("✓ ").m_130940_(ChatFormatting.DARK_GRAY)
                        .m_7220_(msgPrefix())
                        .m_7220_(Component.m_237113_("Placed").m_130940_(ChatFormatting.GREEN))
                        .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
        return InteractionResult.SUCCESS;
    }

    /**
     * Compares squared distances, so no square root is needed. For example, with a range of 32 the
     * limit is 1024. A point 20 and 25 blocks away on two axes gives 400 + 625 = 1025, which is
     * out of range. The cast to double happens before the multiplication, so large ranges don't
     * overflow int.
     */
    private static boolean isEndPointInRange(BlockPos startPos, ZiplineKitItem.Tier tier, BlockPos endPos) {
        double maxDistanceSq = (double) tier.getMaxRange() * tier.getMaxRange();
        return startPos.m_123331_(endPos) <= maxDistanceSq;
    }

    /**
     * A single-use tier loses one item unless the player's ability flag is set, and never gets a
     * cooldown. Any other tier gets a cooldown only while the config switch is on, with a length
     * from config. This method itself doesn't check for Tier 3.
     */
    private static void consumeOrCooldown(ServerPlayer player, ItemStack stack, Item item, ZiplineKitItem.Tier tier) {
        if (tier.isSingleUse()) {
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return;
        }

        if (!SuperiorZiplinesConfig.ENABLE_TIER3_COOLDOWN.get()) {
            return;
        }

        player.m_36335_().m_41524_(item, SuperiorZiplinesConfig.TIER3_COOLDOWN_TICKS.get());
    }

    /**
     * Both bases must pass the level check before any block changes. Three positions are then
     * taken above each base, at offsets 1, 2 and 3. The topmost of each side are the chain ends.
     */
    private static boolean tryPlaceZipline(ServerPlayer player, BlockPos startBase, BlockPos endBase) {
        ServerLevel level = player.m_284548_();
        if (!level.m_46805_(startBase) || !level.m_46805_(endBase)) {
            return false;
        }

        BlockPos startBottom = startBase.m_7494_();
        BlockPos startMid = startBase.m_6630_(2);
        BlockPos startTop = startBase.m_6630_(3);
        BlockPos endBottom = endBase.m_7494_();
        BlockPos endMid = endBase.m_6630_(2);
        BlockPos endTop = endBase.m_6630_(3);

        // Supports are placed before the chain command runs, only where there is air or the same
        // support already. If the command then fails, each position gets its old block back.
        BlockPos[] supports = {startBottom, startMid, startTop, endBottom, endMid, endTop};
        // Entries stay null when support placement is off. The restore loop below then skips every
        // position and leaves the world as it found it.
        BlockState[] previous = new BlockState[supports.length];
        if (SuperiorZiplinesConfig.PLACE_SUPPORT_BLOCKS.get()) {
            Block support = resolveSupportBlock();
            // Every position is checked before any block is placed. A blocked sixth position
            // therefore returns false with nothing changed, and no rollback is needed.
            for (int i = 0; i < supports.length; i++) {
                previous[i] = level.m_8055_(supports[i]);
                if (!previous[i].m_60795_() && !previous[i].m_60713_(support)) {
                    return false;
                }
            }
            for (BlockPos pos : supports) {
                placeSupport(level, pos, support);
            }
        }

        // The chain runs from point B's top to point A's top. A true result keeps the supports. A
        // false result writes back each recorded old state, including air.
        if (connectChain(level, endTop, startTop)) {
            return true;
        }
        for (int i = 0; i < supports.length; i++) {
            if (previous[i] != null) {
                level.m_7731_(supports[i], previous[i], 3);
            }
        }
        return false;
    }

    private static void placeSupport(ServerLevel level, BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    /**
     * Reads the support block id from config on each placement. If the id doesn't parse, isn't
     * registered, or resolves to the one constant excluded below, a fixed default block is used. A
     * bad config value therefore never stops placement.
     */
    private static Block resolveSupportBlock() {
        String raw = SuperiorZiplinesConfig.SUPPORT_BLOCK_ID.get();
        ResourceLocation id = ResourceLocation.m_135820_(raw);
        if (id != null) {
            Block block = ForgeRegistries.BLOCKS.getValue(id);
            if (block != null && block != Blocks.f_50016_) {
                return block;
            }
        }
        return Blocks.f_50132_;
    }

    /**
     * Builds a command source from the server's own source, with a permission level set and this
     * level as its world. It then runs the text command with the six coordinates. A result above
     * zero counts as success. Otherwise the same command is retried wrapped in "execute in
     * <dimension>". If both fail, both result codes are logged and false is returned.
     */
    private static boolean connectChain(ServerLevel level, BlockPos from, BlockPos to) {
        MinecraftServer server = level.m_7654_();
        CommandSourceStack source = server.m_129893_()
                .m_81324_()
                .m_81325_(4)
                .m_81327_(level);
        String connectCommand = String.format(
                "connectchain %d %d %d %d %d %d",
                from.m_123341_(),
                from.m_123342_(),
                from.m_123343_(),
                to.m_123341_(),
                to.m_123342_(),
                to.m_123343_());

        int direct = server.m_129892_().m_230957_(source, connectCommand);
        if (direct > 0) {
            return true;
        }

        String fallback = String.format("execute in %s run %s", level.m_46472_().m_135782_(), connectCommand);
        int executed = server.m_129892_().m_230957_(source, fallback);
        if (executed > 0) {
            return true;
        }

        SuperiorZiplinesMod.LOGGER.warn(
                "connectchain failed (direct={}, execute={}) from {} to {} in {}",
                direct,
                executed,
                from,
                to,
                level.m_46472_().m_135782_());
        return false;
    }

    /**
     * Plays the placement sound at the player's position in the player category. The null first
     * argument is the player-to-exclude parameter, so no one is left out.
     */
    private static void playFeedbackSound(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.PLACEMENT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Checks the main hand first, then the off hand. It returns null when neither holds a kit of
     * the given tier.
     */
    private static HeldTierItem findHeldTierItem(Player player, ZiplineKitItem.Tier tier) {
        ItemStack main = player.m_21205_();
        if (isTier(main, tier)) {
            return new HeldTierItem(main, main.m_41720_());
        }
        ItemStack offhand = player.m_21206_();
        if (isTier(offhand, tier)) {
            return new HeldTierItem(offhand, offhand.m_41720_());
        }
        return null;
    }

    /**
     * Prefers the hand that started the selection and falls back to searching both hands. A kit
     * moved to the other hand is still found.
     */
    private static HeldTierItem resolveHeldItemForState(Player player, SelectionState state) {
        ItemStack preferred = player.m_21120_(state.preferredHand);
        if (isTier(preferred, state.tier)) {
            return new HeldTierItem(preferred, preferred.m_41720_());
        }
        return findHeldTierItem(player, state.tier);
    }

    private static boolean isHoldingTier(Player player, ZiplineKitItem.Tier tier) {
        return isTier(player.m_21205_(), tier) || isTier(player.m_21206_(), tier);
    }

    /**
     * A stack counts as a kit of a tier only if its item is a ZiplineKitItem whose tier matches
     * exactly. Empty stacks and other items fail the instanceof test.
     */
    private static boolean isTier(ItemStack stack, ZiplineKitItem.Tier tier) {
        return stack.m_41720_() instanceof ZiplineKitItem ziplineItem && ziplineItem.getTier() == tier;
    }

    /**
     * Runs once per server player tick, in the END phase only. Client-side ticks and non-server
     * players are skipped. Switching away from a kit of the selection's tier, or being in another
     * dimension, cancels silently. Timing out cancels with a message.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        SelectionState state = ACTIVE.get(player.m_20148_());
        if (state == null) {
            return;
        }

        if (state.dimension != player.m_9236_().m_46472_()) {
            cancelSelection(player, false);
            return;
        }
        if (!isHoldingTier(player, state.tier)) {
            cancelSelection(player, false);
            return;
        }

        long now = player.m_284548_().m_46467_();
        if (now > state.expiresAtTick) {
            cancelSelection(player, false);
            player.m_213846_(
                    Component.m_237113_("⌛ ").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(msgPrefix())
                            .m_7220_(Component.m_237113_("Selection ").m_130940_(ChatFormatting.GRAY))
                            .m_7220_(Component.m_237113_("timed out").m_130940_(ChatFormatting.RED))
                            .m_7220_(Component.m_237113_(".").m_130940_(ChatFormatting.GRAY)));
            return;
        }

        // Throttles the preview to ticks where the player's tick count is a multiple of 5. For
        // example, 37 gives 37 % 5 = 2 and is skipped, while 40 sends an outline. The preview
        // outline duration is set to the same 5.
        if (player.f_19797_ % PREVIEW_INTERVAL_TICKS != 0) {
            return;
        }

        var hitResult = player.m_19907_(PREVIEW_TRACE_RANGE, 0.0F, false);
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            // Clearing the stored preview when the ray misses makes a later click in the air
            // report "Aim at a block". It no longer reuses a target the player looked away from.
            state.previewPos = null;
            state.previewInRange = false;
            return;
        }

        if (hitResult instanceof BlockHitResult blockHitResult) {
            BlockPos previewPos = blockHitResult.m_82425_().m_7949_();
            // The in-range flag uses the same two tests as finalizeSelection, minus the dimension
            // check. A green outline therefore means a click on that block passes those two tests.
            boolean inRange = !state.startPos.equals(previewPos)
                    && isEndPointInRange(state.startPos, state.tier, previewPos);
            state.previewPos = previewPos;
            state.previewInRange = inRange;

            int color = inRange ? PREVIEW_IN_RANGE_COLOR : PREVIEW_OUT_OF_RANGE_COLOR;
            NetworkHandler.sendOutlineShow(player, previewPos, color, PREVIEW_OUTLINE_DURATION);
            return;
        }

        state.previewPos = null;
        state.previewInRange = false;
    }

    /**
     * Logout, respawn, dimension change and death all cancel without a message. The map then never
     * keeps an entry for a player who left or whose world or life changed.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancelSelection(player, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancelSelection(player, false);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancelSelection(player, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cancelSelection(player, false);
        }
    }

    /**
     * One pending placement. Everything fixed at point A is final. Only the two preview fields
     * change: the tick handler writes them, and finalizeSelection and handleUseInAir read
     * previewPos.
     */
    private static final class SelectionState {
        private final BlockPos startPos;
        private final ResourceKey<Level> dimension;
        private final ZiplineKitItem.Tier tier;
        private final long expiresAtTick;
        private final InteractionHand preferredHand;
        @Nullable
        private BlockPos previewPos;
        private boolean previewInRange;

        private SelectionState(
                BlockPos startPos,
                ResourceKey<Level> dimension,
                ZiplineKitItem.Tier tier,
                long expiresAtTick,
                InteractionHand preferredHand) {
            this.startPos = startPos;
            this.dimension = dimension;
            this.tier = tier;
            this.expiresAtTick = expiresAtTick;
            this.preferredHand = preferredHand;
        }
    }

    /**
     * Pairs a held stack with its item. The hand-lookup helpers return it.
     */
    private record HeldTierItem(ItemStack stack, Item item) {
    }
}
