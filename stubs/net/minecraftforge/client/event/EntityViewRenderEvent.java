// Stand-in for Forge's view render events.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public class EntityViewRenderEvent {
    /**
     * Unlike Forge's, this is a plain class outside any Event hierarchy, with no renderer and no
     * partial tick.
     */
    public static class CameraSetup {
        private final Camera camera;
        private float yaw;
        private float pitch;
        private float roll;

        public CameraSetup(Camera camera, float yaw, float pitch, float roll) {
            this.camera = camera;
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public Camera getCamera() {
            return camera;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
