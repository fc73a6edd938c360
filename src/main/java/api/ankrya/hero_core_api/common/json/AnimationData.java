/*
 * Holds one bone's keyframes and an animation length, with keyframe times read from seconds
 * strings and stored as ticks at 20 per second. BoneAnimation keeps its keyframes in a TreeMap
 * keyed by tick, so there is one keyframe per time and iteration runs in ascending time. Setting a
 * rotation or position at a time reuses that time's keyframe or creates it.
 * Keyframe.readCollection fills a keyframe from a three-value JSON array, and Transform turns
 * three floats into a Vec3.
 */
package api.ankrya.hero_core_api.common.json;

import com.google.gson.JsonArray;

import java.util.Collection;
import java.util.TreeMap;

import net.minecraft.world.phys.Vec3;

/**
 * One bone's keyframes, timed in ticks, and the animation's length in ticks.
 */
public record AnimationData(String boneName, BoneAnimation boneAnimation, float maxTime) {
    /**
     * Returns null for any other name, and the match is case-sensitive, so "camera" does not match
     * "Camera".
     */
    public BoneAnimation getBone(String name) {
        return boneName.equals(name) ? boneAnimation : null;
    }

    /**
     * Example: "0.5" gives 10 ticks and "1" gives 20; a non-numeric string throws
     * NumberFormatException.
     */
    static float ticks(String seconds) {
        return Float.parseFloat(seconds) * 20f;
    }

    public static class BoneAnimation {
        /**
         * Keyed by tick so that getKeyframes iterates in ascending time, which
         * CameraAnimationUtils.sample needs in order to stop at the first later keyframe.
         */
        private final TreeMap<Float, Keyframe> keyframes = new TreeMap<>();

        private Keyframe at(String seconds) {
            // computeIfAbsent merges a rotation and a position given at the same time into one
            // keyframe; "0.5" and "0.50" both land on the 10-tick key.
            return keyframes.computeIfAbsent(ticks(seconds), Keyframe::new);
        }

        public void addKeyframesFromTime(String seconds) {
            at(seconds);
        }

        public void updateKeyframeRotation(String seconds, Keyframe keyframe) {
            // Copies only the rotation, leaving any position already stored at this time in place;
            // a keyframe without a rotation stores null here.
            at(seconds).rotation = keyframe.rotation;
        }

        public void updateKeyframePosition(String seconds, Keyframe keyframe) {
            at(seconds).position = keyframe.position;
        }

        public Collection<Keyframe> getKeyframes() {
            return keyframes.values();
        }
    }

    public static class Keyframe {
        float time;
        Transform rotation;
        Transform position;

        Keyframe(float time) {
            this.time = time;
        }

        public static Keyframe ZeroKeyframe() {
            return new Keyframe(0f);
        }

        /**
         * Writes into the keyframe argument, not this one, and returns it; an array with fewer
         * than three entries throws IndexOutOfBoundsException from Gson.
         */
        public Keyframe readCollection(Keyframe keyframe, String seconds, JsonArray values, boolean position) {
            keyframe.time = ticks(seconds);
            Transform transform = new Transform(values.get(0).getAsFloat(), values.get(1).getAsFloat(), values.get(2).getAsFloat());
            if (position)
                keyframe.position = transform;
            else
                keyframe.rotation = transform;
            return keyframe;
        }

        public Transform getRotation() {
            return rotation;
        }

        public Transform getPosition() {
            return position;
        }
    }

    public record Transform(float x, float y, float z) {
        public Vec3 getVec3() {
            return new Vec3(x, y, z);
        }
    }
}
