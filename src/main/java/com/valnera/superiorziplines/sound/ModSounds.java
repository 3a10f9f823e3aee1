/*
 * Declares the mod's sound events through a Forge deferred register, under the superior_ziplines
 * namespace.
 */
package com.valnera.superiorziplines.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * Entries take effect only once this register is registered on a mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "superior_ziplines");

    /**
     * The supplier runs at registration time, and its location repeats the register namespace and
     * name.
     */
    public static final RegistryObject<SoundEvent> PLACEMENT = SOUND_EVENTS.register(
        "placement",
        () -> SoundEvent.m_262824_(
            new ResourceLocation("superior_ziplines", "placement")
        )
    );

    /**
     * Only static members, so instances are blocked.
     */
    private ModSounds() {}
}
