/*
 * Checks, for every item and sound id the registries hold after boot, that the mod's assets hold a
 * language key, an item model naming its texture, the texture file, a sounds.json entry and an
 * .ogg file. read() both loads a resource and fails the test when the resource is missing.
 */
package com.valnera.superiorziplines;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class AssetsTest extends GameTest {
    @Test
    void everyRegisteredItemAndSoundHasItsAssets() throws IOException {
        String lang = read("lang/en_us.json");
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            String name = id.m_135815_();
            assertTrue(lang.contains("\"item.superior_ziplines." + name + "\""), name);
            assertTrue(read("models/item/" + name + ".json").contains("\"superior_ziplines:item/" + name + "\""), name);
            // Only the texture's presence is checked: read() asserts that the stream opened and
            // ignores the bytes.
            read("textures/item/" + name + ".png");
        }
        String sounds = read("sounds.json");
        for (ResourceLocation id : ForgeRegistries.SOUND_EVENTS.getKeys()) {
            // sounds.json must hold both the quoted id.m_135815_() and the quoted full id, such as
            // "superior_ziplines:placement".
            assertTrue(sounds.contains("\"" + id.m_135815_() + "\"") && sounds.contains("\"" + id + "\""), id.toString());
            read("sounds/" + id.m_135815_() + ".ogg");
        }
    }

    private static String read(String path) throws IOException {
        try (InputStream in = AssetsTest.class.getResourceAsStream("/assets/superior_ziplines/" + path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
