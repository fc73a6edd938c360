// Stand-in for the game's resource location.
package net.minecraft.resources;

/**
 * Unlike the game's class, this one checks no characters; the game's throws on invalid ones.
 */
public class ResourceLocation {
    private final String location;

    public ResourceLocation(String location) {
        this.location = location.contains(":") ? location : "minecraft:" + location;
    }

    @Override
    public String toString() {
        return location;
    }
}
