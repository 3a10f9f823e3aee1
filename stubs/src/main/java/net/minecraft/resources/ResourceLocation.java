// Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:oak_fence.
package net.minecraft.resources;

import java.util.regex.Pattern;

public class ResourceLocation {
    private static final Pattern ID = Pattern.compile("(?:([a-z0-9_.-]+):)?([a-z0-9/._-]+)");
    private final String namespace;
    private final String path;

    /**
     * Nothing is validated, where Minecraft's constructor throws on characters outside the allowed
     * sets.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation m_135820_(String id) {
        var match = ID.matcher(id);
        if (!match.matches()) {
            return null;
        }
        return new ResourceLocation(match.group(1) == null ? "minecraft" : match.group(1), match.group(2));
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
