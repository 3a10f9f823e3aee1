// Stand-in for Mojang's VertexConsumer: collects the line boxes drawn into it until its batch ends.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * A class storing whole boxes, unlike Mojang's VertexConsumer interface, which receives single
 * vertices.
 */
public class VertexConsumer {
    private final List<Box> boxes = new ArrayList<>();

    public void addBox(Box box) {
        boxes.add(box);
    }

    public List<Box> takeBoxes() {
        List<Box> taken = new ArrayList<>(boxes);
        boxes.clear();
        return taken;
    }

    public record Box(Vec3 min, Vec3 max, float r, float g, float b, float a) {
        public Box moved(Vec3 by) {
            return new Box(min.add(by), max.add(by), r, g, b, a);
        }

        @Override
        public String toString() {
            return String.format("box %.0f %.0f %.0f to %.0f %.0f %.0f #%02x%02x%02x", min.f_82479_, min.f_82480_, min.f_82481_,
                    max.f_82479_, max.f_82480_, max.f_82481_, Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
        }
    }
}
