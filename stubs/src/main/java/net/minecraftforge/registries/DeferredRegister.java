// Stand-in for Forge's DeferredRegister: creates its entries in order when the mod bus posts RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(() -> {
            I value = supplier.get();
            registry.register(new ResourceLocation(modid, name), value);
            object.value = value;
        });
        return object;
    }

    public void register(IEventBus bus) {
        // Every entry runs on each RegisterEvent, whereas Forge runs them only for the event of
        // this register's registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }
}
