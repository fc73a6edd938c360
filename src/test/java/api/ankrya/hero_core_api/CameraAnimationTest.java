/*
 * Exercises loading, parsing, sampling and playback of camera animations against the game classes.
 * Each test gets its own EventBus, a player at (0, 64, 0) with yaw 90, and a camera. post() fires
 * a CameraSetup with yaw 1, pitch 2 and roll 3, so any change a listener makes stands out from
 * those defaults. Animations come from JSON strings through parse or from assets named by resource
 * location.
 */
package api.ankrya.hero_core_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import api.ankrya.hero_core_api.common.json.AnimationData;
import api.ankrya.hero_core_api.common.json.AnimationData.Keyframe;
import api.ankrya.hero_core_api.common.json.AnimationData.Transform;
import api.ankrya.hero_core_api.common.json.CameraAnimationJson;
import api.ankrya.hero_core_api.common.json.CameraAnimationUtils;
import api.ankrya.hero_core_api.event.CameraSetupEvent;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.UncheckedIOException;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityViewRenderEvent.CameraSetup;
import net.minecraftforge.eventbus.EventBus;

import org.junit.jupiter.api.Test;

class CameraAnimationTest {
    private final EventBus bus = new EventBus();
    private final Player player = new Player(new Vec3(0, 64, 0), 90, 0);
    private final Camera camera = new Camera();

    private static AnimationData parse(String json) {
        // Each single quote becomes a double quote, so JSON can be written inside Java strings
        // without escapes, but its values cannot contain apostrophes.
        return new CameraAnimationJson().deserialize(JsonParser.parseString(json.replace('\'', '"')), AnimationData.class, null);
    }

    private static Keyframe sample(AnimationData data, float ticks) {
        // Always samples the bone named exactly "Camera"; if getBone returns null, the sampler
        // throws NullPointerException.
        return CameraAnimationUtils.getKeyframeAtTime(null, data.getBone("Camera"), ticks, CameraAnimationUtils.InterpolationMethod.LINEAR);
    }

    private CameraSetup post() {
        CameraSetup event = new CameraSetup(camera, 1, 2, 3);
        bus.post(event);
        return event;
    }

    @Test
    void loadsFromTheResourceManagerOrThrowsWithTheCause() {
        AnimationData data = CameraAnimationJson.builder(new ResourceLocation("example:camera/orbit.json"));
        assertEquals(20f, data.maxTime());
        assertNotNull(data.getBone("Camera"));
        // A missing asset is expected as an UncheckedIOException wrapping FileNotFoundException,
        // here thrown by the CameraSetupEvent constructor. Malformed JSON is expected as a
        // JsonParseException two causes down.
        UncheckedIOException missing = assertThrows(UncheckedIOException.class, () -> new CameraSetupEvent("example:camera/missing.json", player, bus));
        assertEquals(FileNotFoundException.class, missing.getCause().getClass());
        UncheckedIOException broken = assertThrows(UncheckedIOException.class, () -> CameraAnimationJson.builder(new ResourceLocation("example:camera/broken.json")));
        assertInstanceOf(JsonParseException.class, broken.getCause().getCause());
    }

    @Test
    void parsesTheAnimationWithBones() {
        // Only the "cam" entry has bones. The test expects the result to come from that entry,
        // with maxTime 0 rather than the 2 given under "idle". It also expects the lowercase bone
        // to be found as "Camera", and a pre/post keyframe to take its post values.
        AnimationData data = parse("{'animations': {'cam': {'bones': {'camera': {'rotation': {'0': {'pre': [1, 2, 3], 'post': [4, 5, 6]}}}}},"
                + " 'idle': {'animation_length': 2}}}");
        assertEquals(0f, data.maxTime());
        Keyframe keyframe = sample(data, 0);
        assertEquals(new Transform(4, 5, 6), keyframe.getRotation());
        assertNull(keyframe.getPosition());
    }

    @Test
    void samplesEachPartFromItsOwnKeyframes() {
        // Rotations at 0.5 s and 1 s become 10 and 20 ticks, so at 15 ticks t = 0.5, which halves
        // (10, 20, 40) to (5, 10, 20). The single position keyframe, at 15 ticks, is held at every
        // sample time. Before 10 ticks and after 20 ticks, the rotation holds its first and last
        // values.
        AnimationData data = parse("{'animations': {'a': {'bones': {'Camera': {'rotation': {'0.5': [0, 0, 0], '1': [10, 20, 40]}, 'position': {'0.75': [1, 2, 3]}}}}}}");
        assertEquals(new Transform(5, 10, 20), sample(data, 15).getRotation());
        assertEquals(new Transform(1, 2, 3), sample(data, 15).getPosition());
        assertEquals(new Transform(0, 0, 0), sample(data, 0).getRotation());
        assertEquals(new Transform(10, 20, 40), sample(data, 30).getRotation());
        assertEquals(new Transform(1, 2, 3), sample(data, 0).getPosition());
    }

    @Test
    void playsOnThePlayersViewUntilItsLength() {
        // After 10 of the 20 ticks, the view is expected to be yaw 180, pitch 10, roll 5, at
        // position (2, 66, 2); the position is checked to within 1e-5 to allow for floating-point
        // rounding.
        CameraSetupEvent animation = new CameraSetupEvent("example:camera/orbit.json", player, bus);
        for (int tick = 0; tick < 10; tick++)
            animation.tick();
        CameraSetup event = post();
        assertEquals(180, event.getYaw());
        assertEquals(10, event.getPitch());
        assertEquals(5, event.getRoll());
        assertEquals(2, camera.f_90552_.f_82479_, 1e-5);
        assertEquals(66, camera.f_90552_.f_82480_, 1e-5);
        assertEquals(2, camera.f_90552_.f_82481_, 1e-5);
        for (int tick = 10; tick < 20; tick++)
            animation.tick();
        assertEquals(270, post().getYaw());
        // One tick past the 20-tick length, the animation is expected to end: that post leaves the
        // camera position null, and later posts keep the default yaw 1, which shows the listener
        // is gone.
        animation.tick();
        post();
        assertNull(camera.f_90552_);
        assertEquals(1, post().getYaw());
    }

    @Test
    void stopResetsTheLastCameraAndUnregisters() {
        CameraSetupEvent animation = new CameraSetupEvent("example:camera/orbit.json", player, bus);
        // stop(null) after a single post must clear the camera position and unregister, so the
        // next post leaves the yaw at its default of 1.
        post();
        animation.stop(null);
        assertNull(camera.f_90552_);
        assertEquals(1, post().getYaw());
    }
}
