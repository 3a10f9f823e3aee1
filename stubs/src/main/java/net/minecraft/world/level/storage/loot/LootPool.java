// Stand-in for Minecraft's LootPool: a named pool of entries rolled a set number of times.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public record LootPool(String name, float rolls, List<LootItem> entries) {
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();
        private String name;
        /**
         * Left unset, rolls stays 0, where Minecraft's pool builder defaults to one roll.
         */
        private float rolls;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(ConstantValue rolls) {
            this.rolls = rolls.value();
            return this;
        }

        public Builder m_79076_(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(name, rolls, List.copyOf(entries));
        }
    }
}
