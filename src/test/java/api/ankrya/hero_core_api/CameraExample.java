/*
 * Runs a camera animation by hand, outside the game. Each loop iteration resets the camera to the
 * player's position and posts a CameraSetup with the player's yaw and pitch on
 * MinecraftForge.EVENT_BUS. It then prints the resulting view and advances the animation one tick.
 * A camera position left null after the post is read as the animation having stopped, and this
 * ends the run.
 */
package api.ankrya.hero_core_api;

import api.ankrya.hero_core_api.event.CameraSetupEvent;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Plays the animation named by args[0] as the game would, printing the view once a tick.
 */
public class CameraExample {
    public static void main(String[] args) {
        Player player = new Player(new Vec3(0, 64, 0), 90, 0);
        // Without an argument, args[0] throws ArrayIndexOutOfBoundsException.
        CameraSetupEvent animation = new CameraSetupEvent(args[0], player);
        Camera camera = new Camera();
        // The loop has no bound; only a null camera position ends it.
        for (int tick = 0; ; tick++) {
            // Reset every iteration so each frame starts from the player's position, and a null
            // can only come from this tick's post.
            camera.f_90552_ = player.m_20182_();
            EntityViewRenderEvent.CameraSetup event = new EntityViewRenderEvent.CameraSetup(camera, player.m_146908_(), player.m_146909_(), 0);
            MinecraftForge.EVENT_BUS.post(event);
            if (camera.f_90552_ == null) {
                System.out.println("stopped at tick " + tick);
                return;
            }
            Vec3 pos = camera.f_90552_;
            System.out.printf("tick %d yaw %.2f pitch %.2f roll %.2f pos %.2f %.2f %.2f%n", tick, event.getYaw(), event.getPitch(), event.getRoll(), pos.f_82479_, pos.f_82480_, pos.f_82481_);
            animation.tick();
        }
    }
}
