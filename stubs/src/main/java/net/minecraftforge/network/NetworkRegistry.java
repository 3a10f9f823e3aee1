// Stand-in for Forge's NetworkRegistry: makes a channel whose two sides agree on its protocol version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Client and server run the same mod here, so each side is checked against its own version.
        return new SimpleChannel(clientAcceptedVersions.test(version.get()) && serverAcceptedVersions.test(version.get()));
    }
}
