// Stand-in for Minecraft's LootItem: an item entry and the chance that its conditions pass.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public record LootItem(Item item, float chance) {
    public static Builder m_79579_(Item item) {
        return new Builder(item);
    }

    public static class Builder {
        private final Item item;
        private float chance = 1.0F;

        private Builder(Item item) {
            this.item = item;
        }

        public Builder m_79080_(LootItemRandomChanceCondition condition) {
            // Chances multiply into one number; Minecraft keeps and tests each condition
            // separately.
            chance *= condition.probability();
            return this;
        }

        public LootItem build() {
            return new LootItem(item, chance);
        }
    }
}
