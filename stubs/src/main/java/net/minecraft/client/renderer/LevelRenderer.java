// Stand-in for Minecraft's LevelRenderer: draws a line box, moved by the pose's translation.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.Vec3;

public final class LevelRenderer {
    private LevelRenderer() {}

    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        VertexConsumer.Box box = new VertexConsumer.Box(new Vec3(minX, minY, minZ), new Vec3(maxX, maxY, maxZ), r, g, b, a);
        // Only the pose's translation is applied; Minecraft transforms each vertex by the pose's
        // whole matrix.
        consumer.addBox(box.moved(poseStack.translation()));
    }
}
