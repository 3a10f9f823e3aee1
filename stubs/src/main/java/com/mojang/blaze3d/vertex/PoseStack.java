// Stand-in for Mojang's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    /**
     * Keeps only translations, not the full matrices Mojang's PoseStack holds.
     */
    private final Deque<Vec3> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Vec3(0, 0, 0));
    }

    public void m_85836_() {
        poses.push(poses.peek());
    }

    public void m_85837_(double x, double y, double z) {
        poses.push(poses.pop().add(new Vec3(x, y, z)));
    }

    public void m_85849_() {
        poses.pop();
    }

    public Vec3 translation() {
        return poses.peek();
    }
}
