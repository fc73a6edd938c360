/*
 * Plays a loaded camera animation over the player's view. The constructor loads the data, computes
 * the keyframe for time 0 and registers the object on an event bus. Each camera setup event then
 * applies the current keyframe, and an outside caller must call tick to advance the time. Once the
 * time passes maxTime, the next camera setup calls stop, which unregisters the object.
 */
package api.ankrya.hero_core_api.event;

import api.ankrya.hero_core_api.common.json.AnimationData;
import api.ankrya.hero_core_api.common.json.CameraAnimationJson;
import api.ankrya.hero_core_api.common.json.CameraAnimationUtils;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CameraSetupEvent {
    AnimationData data;
    AnimationData.Keyframe keyframe;
    float time;

    String location;

    Player player;
    IEventBus bus;

    Camera camera;

    CameraAnimationUtils.InterpolationMethod interpolationMethod = CameraAnimationUtils.InterpolationMethod.LINEAR;

    public CameraSetupEvent(String location, Player player, IEventBus bus){

        this.location = location;
        this.data = CameraAnimationJson.builder(new ResourceLocation(this.location));
        // The keyframe is computed here while time still holds its default 0, and null is passed
        // as the previous keyframe.
        this.keyframe = CameraAnimationUtils.getKeyframeAtTime(this.keyframe, data.getBone("Camera"), this.time, interpolationMethod);

        this.player = player;

        this.camera = null;

        this.bus = bus;
        this.time = 0f;

        // Registration is what makes applyLevelCameraAnimation receive events; stop undoes it.
        bus.register(this);
    }
    public CameraSetupEvent(String location, Player player){
        this(location, player, MinecraftForge.EVENT_BUS);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void applyLevelCameraAnimation(EntityViewRenderEvent.CameraSetup event) {
        Camera camera = event.getCamera();
        this.camera = camera;
        // The comparison includes maxTime itself, so a keyframe is still applied at time equal to
        // maxTime.
        if (this.data.maxTime() >= time) {
            if (keyframe.getRotation() != null) {
                Vec3 rot = keyframe.getRotation().getVec3();
                // Rotation values are offsets added to the player's angles: f_82480_ goes onto yaw
                // and f_82479_ onto pitch. Roll takes f_82481_ alone.
                float totalYaw = player.m_146908_() + (float) rot.f_82480_;
                float totalPitch = player.m_146909_() + (float) rot.f_82479_;
                float totalRoll = (float) rot.f_82481_;

                event.setYaw(totalYaw);
                event.setPitch(totalPitch);
                event.setRoll(totalRoll);
            }

            if (keyframe.getPosition() != null) {
                Vec3 localOffset = keyframe.getPosition().getVec3();
                // The offset is turned by the negated player yaw in radians before it is added to
                // the player's m_20182_. For a yaw of 90 the angle is about -1.571.
                Vec3 worldOffset = localOffset.m_82524_(-player.m_146908_() * ((float) Math.PI / 180F));
                camera.f_90552_ = player.m_20182_().m_82549_(worldOffset);
            }
        } else {
            stop(camera);
        }
    }

    public void stop(Camera camera){
        // The camera passed in is used first, and the one stored by the last event is the
        // fallback. Unregistering happens even when both are null.
        if (camera != null)
            camera.m_90598_();
        else if (this.camera != null)
            this.camera.m_90598_();
        this.bus.unregister(this);
    }
    public void tick(){
        this.time += 1.0F;
        // The previous keyframe is passed along with the new time, and the time advances by
        // exactly 1 per call.
        this.keyframe = CameraAnimationUtils.getKeyframeAtTime(this.keyframe, this.data.getBone("Camera"), this.time, interpolationMethod);
    }
}
