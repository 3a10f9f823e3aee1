// Stand-in for Minecraft's MultiBufferSource: one buffer per render type; a batch's end makes its boxes drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();
        private final List<VertexConsumer.Box> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }

        public void m_109912_(RenderType type) {
            // Ending a batch only records the boxes, where Minecraft's endBatch draws the buffered
            // vertices.
            drawn.addAll(m_6299_(type).takeBoxes());
        }

        public List<VertexConsumer.Box> takeDrawn() {
            List<VertexConsumer.Box> frame = new ArrayList<>(drawn);
            drawn.clear();
            return frame;
        }
    }
}
