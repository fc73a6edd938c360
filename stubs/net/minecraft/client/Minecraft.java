// Stand-in for the game's client: one instance whose resource manager reads assets from the class path.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final ResourceManager resourceManager = location -> {
        String path = "assets/" + location.toString().replaceFirst(":", "/");
        InputStream inputStream = Minecraft.class.getClassLoader().getResourceAsStream(path);
        if (inputStream == null)
            throw new FileNotFoundException(location.toString());
        return () -> inputStream;
    };

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }
}
