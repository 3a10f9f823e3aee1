// Stand-in for Minecraft's Entity: position, look direction, sneaking, ticks and the block ray trace.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final double EYE_HEIGHT = 1.62;
    private static final double TRACE_STEP = 0.05;
    public int f_19797_;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position;
    private Vec3 look = new Vec3(0, 0, 1);
    private boolean shiftKeyDown;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /**
     * Steps 0.05 blocks at a time, counts any non-air block as a full cube and ignores
     * partialTicks and fluids, unlike Minecraft's exact clip against block shapes.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = getEyePosition();
        BlockPos last = null;
        for (double travelled = 0; travelled <= distance; travelled += TRACE_STEP) {
            BlockPos pos = new BlockPos(
                    (int) Math.floor(eye.f_82479_ + look.f_82479_ * travelled),
                    (int) Math.floor(eye.f_82480_ + look.f_82480_ * travelled),
                    (int) Math.floor(eye.f_82481_ + look.f_82481_ * travelled));
            if (!pos.equals(last) && !level.m_8055_(pos).m_60795_()) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos);
            }
            last = pos;
        }
        // Minecraft's miss still names the block at the ray's end; this one has none.
        return new BlockHitResult(HitResult.Type.MISS, null);
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.f_82479_, position.f_82480_ + EYE_HEIGHT, position.f_82481_);
    }

    public void moveTo(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public void lookAt(Vec3 target) {
        Vec3 eye = getEyePosition();
        double dx = target.f_82479_ - eye.f_82479_;
        double dy = target.f_82480_ - eye.f_82480_;
        double dz = target.f_82481_ - eye.f_82481_;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 0) {
            look = new Vec3(dx / length, dy / length, dz / length);
        }
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
