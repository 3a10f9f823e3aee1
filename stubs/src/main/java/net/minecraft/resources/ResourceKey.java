// Stand-in for Minecraft's ResourceKey: a typed key, one instance per constant, compared with ==.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> create(String namespace, String path) {
        return new ResourceKey<>(new ResourceLocation(namespace, path));
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
