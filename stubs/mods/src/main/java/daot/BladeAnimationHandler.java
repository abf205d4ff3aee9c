// Stand-in for Danny's AoT's daot.BladeAnimationHandler, written for this project from the mod's calls.
package daot;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1268;

/** First-person blade animation progress per hand, and the boost pose. */
public final class BladeAnimationHandler {
    private static final Map<class_1268, Float> SWING = new EnumMap<>(class_1268.class);
    private static final Map<class_1268, Boolean> FIRING = new EnumMap<>(class_1268.class);
    private static float boost;

    private BladeAnimationHandler() {
    }

    public static float getAnimation(class_1268 hand, float tickDelta) {
        return SWING.getOrDefault(hand, 0f);
    }

    public static boolean isFiring(class_1268 hand) {
        return FIRING.getOrDefault(hand, false);
    }

    public static float getBoostAnimation(float tickDelta) {
        return boost;
    }

    public static void set(class_1268 hand, float swing, boolean firing) {
        SWING.put(hand, swing);
        FIRING.put(hand, firing);
    }

    public static void setBoost(float progress) {
        boost = progress;
    }
}
