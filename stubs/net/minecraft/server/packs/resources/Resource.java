// Stand-in for the game's resource.
package net.minecraft.server.packs.resources;

import java.io.InputStream;

public interface Resource {
    InputStream m_6679_();
}
