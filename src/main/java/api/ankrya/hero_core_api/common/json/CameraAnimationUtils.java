/*
 * Samples a bone's keyframes at a given tick, interpolating rotation and position separately and
 * linearly between the nearest keyframes that define each part. getKeyframeAtTime fills one
 * Keyframe by calling sample once per part with a selector, so a keyframe that has only a position
 * never affects the rotation.
 */
package api.ankrya.hero_core_api.common.json;

import api.ankrya.hero_core_api.common.json.AnimationData.Keyframe;
import api.ankrya.hero_core_api.common.json.AnimationData.Transform;

import java.util.function.Function;

public class CameraAnimationUtils {
    public enum InterpolationMethod {
        LINEAR
    }

    /**
     * Samples rotation and position each from the keyframes that hold it; a part no keyframe holds
     * stays null.
     */
    public static Keyframe getKeyframeAtTime(Keyframe keyframe, AnimationData.BoneAnimation bone, float ticks, InterpolationMethod method) {
        // A null argument gets a fresh keyframe; otherwise the caller's object is overwritten and
        // returned.
        if (keyframe == null)
            keyframe = Keyframe.ZeroKeyframe();
        keyframe.time = ticks;
        keyframe.rotation = sample(bone, ticks, k -> k.rotation);
        keyframe.position = sample(bone, ticks, k -> k.position);
        return keyframe;
    }

    /**
     * Walks the keyframes in ascending time, skipping those that lack the part: before is the last
     * one at or before ticks, and after is the first one strictly later. Outside that range the
     * nearest value is held. The divisor is positive because after lies strictly later than
     * before. Example: x rotations of 0 at 10 ticks and 10 at 20 ticks, sampled at 15, give t =
     * 0.5 and x = 5.
     */
    private static Transform sample(AnimationData.BoneAnimation bone, float ticks, Function<Keyframe, Transform> part) {
        Keyframe before = null;
        Keyframe after = null;
        for (Keyframe keyframe : bone.getKeyframes()) {
            if (part.apply(keyframe) == null)
                continue;
            if (keyframe.time > ticks) {
                after = keyframe;
                break;
            }
            before = keyframe;
        }
        if (after == null)
            return before == null ? null : part.apply(before);
        if (before == null)
            return part.apply(after);
        Transform from = part.apply(before);
        Transform to = part.apply(after);
        float t = (ticks - before.time) / (after.time - before.time);
        return new Transform(from.x() + (to.x() - from.x()) * t, from.y() + (to.y() - from.y()) * t, from.z() + (to.z() - from.z()) * t);
    }
}
