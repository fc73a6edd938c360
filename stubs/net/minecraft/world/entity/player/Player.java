// Stand-in for the game's player.
package net.minecraft.world.entity.player;

import net.minecraft.world.phys.Vec3;

/**
 * Position and rotations are fixed here, while the game's player moves and turns.
 */
public class Player {
    private final Vec3 position;
    private final float yRot;
    private final float xRot;

    public Player(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20182_() {
        return position;
    }
}
