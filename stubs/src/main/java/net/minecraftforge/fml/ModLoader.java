// Stand-in for Forge's mod loader (host side): checks mods.toml, constructs the mod, registers its subscribers, fills the registries.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    // Returns the mod's event bus, on which the host posts mod-bus events such as tab building.
    public static IEventBus load(Class<?> modClass) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!isListed(modClass.getClassLoader(), modId)) {
            throw new IllegalStateException("META-INF/mods.toml does not list the mod " + modId);
        }
        ModList.get().loaded.add(modId);
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(new FMLJavaModLoadingContext(modBus));
        modClass.getDeclaredConstructor().newInstance();
        // Only classes in the entry class's package tree are scanned, whereas Forge finds
        // subscribers anywhere in the mod file.
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // An empty modid never matches here, while Forge treats it as the mod being loaded.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Forge posts RegisterEvent once per registry; here one post fills every register.
        modBus.post(new RegisterEvent());
        return modBus;
    }

    private static boolean isListed(ClassLoader loader, String modId) throws Exception {
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Config> mods = new TomlParser().parse(url).get("mods");
            if (mods != null && mods.stream().anyMatch(mod -> modId.equals(mod.get("modId")))) {
                return true;
            }
        }
        return false;
    }

    // The classes of the mod's package and those below it, as the build put them in its class folder.
    private static List<Class<?>> classesBeside(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith(".class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
