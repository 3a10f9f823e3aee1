// Stand-in for Minecraft's Player: abilities and item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, Vec3 position) {
        super(level, position);
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * Only the tick count and cooldowns advance, unlike Minecraft's full player tick.
     */
    public void tick() {
        f_19797_++;
        cooldowns.tick();
    }
}
