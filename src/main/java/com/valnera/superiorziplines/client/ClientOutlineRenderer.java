/*
 * Draws temporary colored outlines around blocks on the client. handleShow stores one entry per
 * block position with a tick countdown, and handleClear drops every entry. At the end of each
 * client tick, every countdown goes down by one and expired entries are removed. The level render
 * subscriber draws a one-block box for each remaining entry in its RGB color. The shared map is
 * concurrent, so the handlers and both subscribers can write to it while another is iterating
 * without a ConcurrentModificationException.
 */
package com.valnera.superiorziplines.client;

import com.valnera.superiorziplines.SuperiorZiplinesMod;
import com.valnera.superiorziplines.network.OutlineShowS2CPacket;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SuperiorZiplinesMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientOutlineRenderer {
    private static final Map<String, OutlineEntry> ACTIVE_OUTLINES = new ConcurrentHashMap<>();

    private ClientOutlineRenderer() {}

    public static void handleShow(OutlineShowS2CPacket packet) {
        // A zero or negative duration is raised to 1, so the outline still lasts until the next
        // tick end.
        int duration = Math.max(1, packet.durationTicks());
        // Entries are keyed by position, so showing the same block again replaces its color and
        // restarts its timer instead of adding a second box.
        String key = keyFor(packet.x(), packet.y(), packet.z());
        ACTIVE_OUTLINES.put(key, new OutlineEntry(
                new BlockPos(packet.x(), packet.y(), packet.z()),
                packet.color(),
                duration
        ));
    }

    public static void handleClear() {
        ACTIVE_OUTLINES.clear();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each tick takes exactly one unit off the countdown.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_OUTLINES.isEmpty()) return;

        var iterator = ACTIVE_OUTLINES.entrySet().iterator();
        while (iterator.hasNext()) {
            OutlineEntry entry = iterator.next().getValue();
            entry.ticksLeft--;
            // An entry shown with duration 3 reaches 0 on the third tick end and is removed
            // through the iterator.
            if (entry.ticksLeft <= 0) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (ACTIVE_OUTLINES.isEmpty()) return;
        // The render event fires once for each stage. Drawing only at this stage keeps each box to
        // one draw per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = event.getCamera().m_90583_();

        var bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer lineConsumer = bufferSource.m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();
        // The negated camera position goes onto the pose stack first, so the boxes below can be
        // given in raw block coordinates.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        for (OutlineEntry entry : ACTIVE_OUTLINES.values()) {
            // Each channel is pulled from the packed 0xRRGGBB int. For example, 0xFF8000 gives r
            // 1.0, g 128/255 ≈ 0.502 and b 0.0. Any bits above 24 are ignored because alpha is
            // fixed at 1.0.
            float r = ((entry.color >> 16) & 0xFF) / 255.0f;
            float g = ((entry.color >> 8) & 0xFF) / 255.0f;
            float b = (entry.color & 0xFF) / 255.0f;

            BlockPos pos = entry.pos;
            LevelRenderer.m_109608_(
                    poseStack,
                    lineConsumer,
                    pos.m_123341_(),
                    pos.m_123342_(),
                    pos.m_123343_(),
                    pos.m_123341_() + 1.0,
                    pos.m_123342_() + 1.0,
                    pos.m_123343_() + 1.0,
                    r,
                    g,
                    b,
                    1.0f
            );
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    /**
     * Gives each integer position its own key, such as 1:-2:3, since the colons keep signed values
     * apart.
     */
    private static String keyFor(int x, int y, int z) {
        return x + ":" + y + ":" + z;
    }

    private static final class OutlineEntry {
        private final BlockPos pos;
        private final int color;
        private int ticksLeft;

        private OutlineEntry(BlockPos pos, int color, int ticksLeft) {
            this.pos = pos;
            this.color = color;
            this.ticksLeft = ticksLeft;
        }
    }
}
