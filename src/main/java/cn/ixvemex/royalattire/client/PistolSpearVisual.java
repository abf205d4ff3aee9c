package cn.ixvemex.royalattire.client;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/**
 * Bridge from a pistol shot to daot's {@code FlyingThunderSpearTracker}, spawning a cosmetic
 * thunder spear along the shot.
 *
 * <p>The call is resolved reflectively at runtime. Every failure path is swallowed once: if the
 * tracker is absent or its API does not match, pistols still fire, just without the spears —
 * shooting must never throw.
 */
@Environment(EnvType.CLIENT)
public final class PistolSpearVisual {
    /** Cosmetic travel speed handed to the spear tracker. */
    private static final float SPEED = 1.8F;
    /**
     * Cached after the first successful lookup. Once unavailable is set it is never cleared, so a
     * failed lookup or call disables spears for the rest of the session.
     */
    private static Method spawnMethod;
    private static boolean unavailable;

    private PistolSpearVisual() {}

    /** Spawns one cosmetic thunder spear from {@code player}'s {@code hand} along their aim. */
    public static void spawn(class_1657 player, class_1268 hand) {
        if (unavailable || player == null) return;
        Method method = resolve();
        if (method == null) return;

        boolean rightHanded = player.method_6068() == class_1306.field_6183;
        // Parsed as (hand == field_5808) != rightHanded, an exclusive-or: flipping either the hand
        // or the player's dominant arm flips which side the spear spawns on.
        boolean left = hand == class_1268.field_5808 != rightHanded;

        // Launch point: beside the eye on the firing hand's side, slightly below and in front.
        class_243 look = player.method_5828(1.0F);
        class_243 right = look.method_1036(new class_243(0.0D, 1.0D, 0.0D));
        right = right.method_1027() < 1.0E-6D ? class_243.field_1353 : right.method_1029();
        class_243 up = right.method_1036(look);
        up = up.method_1027() < 1.0E-6D ? class_243.field_1353 : up.method_1029();
        // Left-side shots mirror the 0.35 sideways offset to -0.35.
        float side = left ? -0.35F : 0.35F;
        class_243 spawn = player.method_33571()
                .method_1019(right.method_1021(side))
                .method_1019(up.method_1021(-0.25D))
                .method_1019(look.method_1021(0.6D));

        try {
            // The arguments must match the resolved signature in order. The float and boolean are
            // boxed, the receiver is null because the method is looked up as static, and the last
            // class_243 is passed as null.
            method.invoke(null, spawn, look, SPEED, left, null);
        } catch (ReflectiveOperationException | LinkageError e) {
            // An exception thrown inside the tracker arrives wrapped as a
            // ReflectiveOperationException, so it also disables further spawns rather than
            // reaching the shooter.
            unavailable = true;
        }
    }

    private static Method resolve() {
        if (spawnMethod != null) return spawnMethod;
        if (unavailable) return null;
        try {
            // A missing class or a changed signature both end up in the catch below and latch
            // unavailable.
            Class<?> tracker = Class.forName("daot.FlyingThunderSpearTracker");
            spawnMethod = tracker.getMethod(
                    "spawn", class_243.class, class_243.class, float.class, boolean.class, class_243.class);
            return spawnMethod;
        } catch (ReflectiveOperationException | LinkageError e) {
            unavailable = true;
            return null;
        }
    }
}
