// Stand-in for Minecraft's client: the joined level and player, client ticks and render frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public Player f_91074_;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public void join(Player player) {
        f_91074_ = player;
        f_91073_ = player.m_9236_();
    }

    /**
     * Posts only the START and END client tick events. The game's own tick also updates the level,
     * player and screens between them.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Returns the frame's boxes in world coordinates, the camera's offset taken back out.
    public List<VertexConsumer.Box> renderFrame() {
        Camera camera = new Camera(f_91074_.getEyePosition());
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
        return renderBuffers.m_110104_().takeDrawn().stream().map(box -> box.moved(camera.m_90583_())).toList();
    }
}
