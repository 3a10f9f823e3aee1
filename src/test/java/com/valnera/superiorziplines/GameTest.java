package com.valnera.superiorziplines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the host once as the example does, then gives each test a new server and player. Config
 * values set through set() are put back after the test.
 */
abstract class GameTest {
    static final String TIER_1 = "superior_ziplines:tier_1_zipline_kit";
    static final String TIER_2 = "superior_ziplines:tier_2_zipline_kit";
    static final String TIER_3 = "superior_ziplines:tier_3_zipline_kit";

    private final List<Runnable> restores = new ArrayList<>();
    ServerPlayer player;

    @BeforeEach
    void startGame() throws Exception {
        Main.boot();
        player = Main.start();
    }

    @AfterEach
    void endGame() {
        // Logging out drops any selection, which also clears the client's outlines.
        Main.act("logout");
        Collections.reverse(restores);
        restores.forEach(Runnable::run);
    }

    <T> void set(ForgeConfigSpec.ConfigValue<T> value, T setting) {
        T original = value.get();
        restores.add(() -> value.set(original));
        value.set(setting);
    }

    /** Runs the example's actions in order and returns all that they printed. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(Main.act(line));
        }
        return out.toString();
    }
}
