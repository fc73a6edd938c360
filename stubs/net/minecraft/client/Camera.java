// Stand-in for the game's camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 f_90552_;

    public void m_90598_() {
        f_90552_ = null;
    }
}
