// Stand-in for Forge's ModLoadingContext: loads a registered config from config/<fileName>, defaults when absent.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Loads at once, ignores the type and writes no file; Forge loads later and creates a missing
     * file.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        spec.load(new TomlParser().parse(Path.of("config", fileName), FileNotFoundAction.READ_NOTHING));
    }
}
