/*
 * Reads a camera animation from a resource's JSON and turns it into an AnimationData for one bone
 * named "Camera". The static GSON instance has this class registered as the deserializer for
 * AnimationData, so builder's fromJson call runs deserialize. deserialize picks an animation,
 * finds its camera bone, and collects rotation and position keyframes by time string. It stores
 * the length multiplied by 20.
 */
package api.ankrya.hero_core_api.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class CameraAnimationJson implements JsonDeserializer<AnimationData> {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(AnimationData.class, new CameraAnimationJson())
            .create();

    /**
     * Throws UncheckedIOException, with the cause, when the resource cannot be read or parsed,
     * because parse errors are rethrown as IOException and caught along with read errors.
     */
    public static AnimationData builder(ResourceLocation resourceLocation) {
        // Read and parse failures are both turned into an IOException, so the outer catch wraps
        // each of them the same way; the inner try-with-resources closes the reader and stream
        // even when parsing throws.
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        try {
            Resource resource = resourceManager.m_142591_(resourceLocation);
            try (
                    InputStream inputStream = resource.m_6679_();
                    Reader reader = new InputStreamReader(inputStream)
            ) {
                return GSON.fromJson(reader, AnimationData.class);
            } catch (JsonParseException jsonParseException) {
                throw new IOException("Failed to parse JSON: " + resourceLocation, jsonParseException);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    @Override
    public AnimationData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AnimationData.BoneAnimation boneAnimation = new AnimationData.BoneAnimation();

        JsonObject root = json.getAsJsonObject();
        JsonObject animations = root.getAsJsonObject("animations");
        String animationName = "animation";
        float time = 0.0f;

        // If several animations have "bones", the last one in JSON order wins, and Gson keeps
        // insertion order. If none has "bones", the default name "animation" is used.
        for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
            JsonObject anim = entry.getValue().getAsJsonObject();
            if (anim.has("bones")) {
                animationName = entry.getKey();
            }
        }
        JsonObject node = animations.getAsJsonObject(animationName);
        // Without "animation_length" the time stays 0, so the stored length is 0.
        if (node.has("animation_length"))
            time = node.get("animation_length").getAsFloat();
        JsonObject bones = node.get("bones").getAsJsonObject();

        // A bone named "Camera" is preferred over "camera". If neither exists, getAsJsonObject
        // fails and the failure reaches builder as a parse error.
        JsonObject camera = bones.has("Camera") ? bones.get("Camera").getAsJsonObject() : bones.get("camera").getAsJsonObject();

        if (camera.has("rotation")) {
            JsonElement jsonRotation = camera.get("rotation");
            // Each key is a keyframe time string. The value is either a single array for that
            // time, or an object whose entries are each an array.
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonRotation.getAsJsonObject().entrySet()) {
                String keyframeTimeString = stringJsonElementEntry.getKey();
                // The time is registered with addKeyframesFromTime before any keyframe is stored
                // for it.
                boneAnimation.addKeyframesFromTime(keyframeTimeString);
                if (stringJsonElementEntry.getValue().isJsonArray()) {
                    AnimationData.Keyframe keyframe = AnimationData.Keyframe.ZeroKeyframe();
                    keyframe = keyframe.readCollection(keyframe, keyframeTimeString, stringJsonElementEntry.getValue().getAsJsonArray(), false);
                    boneAnimation.updateKeyframeRotation(keyframeTimeString, keyframe);
                } else {
                    // Every nested entry is read and stored under the outer time key, not the
                    // nested key, so each one is written to the same time slot in turn.
                    for (Map.Entry<String, JsonElement> entry : stringJsonElementEntry.getValue().getAsJsonObject().entrySet()) {
                        AnimationData.Keyframe keyframe = AnimationData.Keyframe.ZeroKeyframe();
                        keyframe = keyframe.readCollection(keyframe, stringJsonElementEntry.getKey(), entry.getValue().getAsJsonArray(), false);
                        boneAnimation.updateKeyframeRotation(stringJsonElementEntry.getKey(), keyframe);
                    }
                }
            }
        }
        if (camera.has("position")) {
            JsonElement jsonPosition = camera.get("position");
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonPosition.getAsJsonObject().entrySet()) {
                String keyframeTimeString = stringJsonElementEntry.getKey();
                boneAnimation.addKeyframesFromTime(keyframeTimeString);
                if (stringJsonElementEntry.getValue().isJsonArray()) {
                    AnimationData.Keyframe keyframe = AnimationData.Keyframe.ZeroKeyframe();
                    // Position keyframes pass true as the last readCollection argument, where
                    // rotation passes false; otherwise both branches parse the same way.
                    keyframe = keyframe.readCollection(keyframe, keyframeTimeString, stringJsonElementEntry.getValue().getAsJsonArray(), true);
                    boneAnimation.updateKeyframePosition(keyframeTimeString, keyframe);
                } else {
                    for (Map.Entry<String, JsonElement> entry : stringJsonElementEntry.getValue().getAsJsonObject().entrySet()) {
                        AnimationData.Keyframe keyframe = AnimationData.Keyframe.ZeroKeyframe();
                        keyframe = keyframe.readCollection(keyframe, stringJsonElementEntry.getKey(), entry.getValue().getAsJsonArray(), true);
                        boneAnimation.updateKeyframePosition(stringJsonElementEntry.getKey(), keyframe);
                    }
                }
            }
        }
        // The bone is always named "Camera", even when the JSON used "camera", which matches the
        // getBone("Camera") lookups. The length is multiplied by 20, so an animation_length of 1.5
        // gives 30.0.
        return new AnimationData(
                "Camera",
                boneAnimation,
                time * 20f
        );
    }
}
