/*
 * Overrides another mod's chain range when the server starts. This runs only if connectiblechains
 * is loaded, the override is enabled and the configured range is positive. It reflectively reads
 * that mod's static fileConfig and runtimeConfig objects and sets maxChainRange on each non-null
 * one whose value differs. Only when something changed does it try to save through an AutoConfig
 * holder and log the applied value. Any failure is logged instead of stopping server start.
 */
package com.valnera.superiorziplines.compat;

import com.valnera.superiorziplines.SuperiorZiplinesMod;
import com.valnera.superiorziplines.config.SuperiorZiplinesConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SuperiorZiplinesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ConnectibleChainsCompat {
    private ConnectibleChainsCompat() {}

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        if (!ModList.get().isLoaded("connectiblechains")) return;
        if (!SuperiorZiplinesConfig.OVERRIDE_CONNECTIBLE_CHAINS_MAX_RANGE.get()) return;

        int desired = SuperiorZiplinesConfig.CONNECTIBLE_CHAINS_MAX_RANGE.get();
        if (desired <= 0) return;

        try {
            Class<?> commonClass = Class.forName("com.evandev.connectiblechains.CommonClass");
            Class<?> modConfigClass = Class.forName("com.evandev.connectiblechains.config.ModConfig");

            // getField finds only public fields. Passing null to get below requires the fields to
            // be static.
            Field fileConfigField = commonClass.getField("fileConfig");
            Field runtimeConfigField = commonClass.getField("runtimeConfig");

            Object fileConfig = fileConfigField.get(null);
            Object runtimeConfig = runtimeConfigField.get(null);

            // Only when both are null does it stop. If one is present, that one is still updated.
            if (fileConfig == null && runtimeConfig == null) {
                SuperiorZiplinesMod.LOGGER.warn("connectiblechains is loaded, but its config is not initialized yet; cannot apply maxChainRange override.");
                return;
            }

            // Both methods come from the ModConfig class and are invoked on both objects. An
            // object of another type makes invoke throw, and the outer catch handles that.
            Method getMaxChainRange = modConfigClass.getMethod("getMaxChainRange");
            Method setMaxChainRange = modConfigClass.getMethod("setMaxChainRange", int.class);

            boolean changed = false;

            if (fileConfig != null) {
                // The cast unboxes the reflective return value. A non-Integer result throws
                // ClassCastException, which the outer catch also logs.
                int current = (int) getMaxChainRange.invoke(fileConfig);
                if (current != desired) {
                    setMaxChainRange.invoke(fileConfig, desired);
                    changed = true;
                }
            }

            if (runtimeConfig != null) {
                int current = (int) getMaxChainRange.invoke(runtimeConfig);
                if (current != desired) {
                    setMaxChainRange.invoke(runtimeConfig, desired);
                    changed = true;
                }
            }

            // If both values already match, nothing is saved and the info line is not logged.
            if (!changed) return;

            // Persist the config change through AutoConfig, if available.
            try {
                Class<?> autoConfigClass = Class.forName("me.shedaniel.autoconfig.AutoConfig");
                Method getConfigHolder = autoConfigClass.getMethod("getConfigHolder", Class.class);
                Object holder = getConfigHolder.invoke(null, modConfigClass);
                if (holder != null) {
                    Method save = holder.getClass().getMethod("save");
                    save.invoke(holder);
                }
            } catch (Throwable t) {
                SuperiorZiplinesMod.LOGGER.debug("Failed to persist connectiblechains config override via AutoConfig; runtime override still applied.", t);
            }

            SuperiorZiplinesMod.LOGGER.info("Applied connectiblechains maxChainRange override: {}", desired);

        } catch (Throwable t) {
            SuperiorZiplinesMod.LOGGER.warn("Failed to apply connectiblechains maxChainRange override.", t);
        }
    }
}
