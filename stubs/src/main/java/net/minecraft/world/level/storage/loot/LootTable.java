// Stand-in for Minecraft's LootTable: its pools; Forge refuses a second pool of the same name.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) {
        if (pools.stream().anyMatch(existing -> existing.name().equals(pool.name()))) {
            throw new IllegalStateException("Attempted to add a duplicate pool to loot table: " + pool.name());
        }
        pools.add(pool);
    }

    public List<LootPool> getPools() {
        return pools;
    }
}
