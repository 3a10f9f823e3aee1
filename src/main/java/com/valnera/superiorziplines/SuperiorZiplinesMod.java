/*
 * Entry point for the mod, built once by the loader. The constructor registers the common config
 * file, attaches the item and sound registers to the mod event bus, sets up networking, and logs
 * that startup finished.
 */
package com.valnera.superiorziplines;

import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;
import com.valnera.superiorziplines.item.ModItems;
import com.valnera.superiorziplines.network.NetworkHandler;
import com.valnera.superiorziplines.sound.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SuperiorZiplinesMod.MOD_ID)
public final class SuperiorZiplinesMod {
    /**
     * The same id is used for the annotation, the logger name and the config file name, for
     * example superior_ziplines.toml.
     */
    public static final String MOD_ID = "superior_ziplines";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public SuperiorZiplinesMod() {
        // Register the common config as superior_ziplines.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SuperiorZiplinesConfig.SPEC, MOD_ID + ".toml");

        // The deferred registers need the mod bus during construction so that their entries are
        // created when the registry events fire.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);

        NetworkHandler.register();

        LOGGER.info("Initialized {}", MOD_ID);
    }
}
