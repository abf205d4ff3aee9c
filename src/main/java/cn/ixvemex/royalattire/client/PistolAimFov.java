package cn.ixvemex.royalattire.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Smoothed FOV offset for aiming down the pistol's sights, plus the last recorded render FOV.
 */
@Environment(EnvType.CLIENT)
public final class PistolAimFov {
    private static final float AIM_FOV = -15f;        // degrees
    private static final float SMOOTHING = 9f;        // higher = snappier in/out
    private static float current = 0f;
    private static long lastNanos = -1L;
    private static float lastFovDegrees = 70f;         // last recorded render FOV

    private PistolAimFov() {}
    public static float lastFovDegrees() { return lastFovDegrees; }
    public static void recordFov(double fovDegrees) {
        // Only plausible FOV values are recorded.
        if (fovDegrees > 1 && fovDegrees < 179) lastFovDegrees = (float) fovDegrees;
    }
    /** FOV offset for the current frame: 0 normally, {@link #AIM_FOV} while aiming. Call per frame. */
    public static float tickAndGet() {
        long now = System.nanoTime();
        // Frame time is capped at 0.1s so a stall can't jump the offset. The first frame after
        // reset assumes 1/60s.
        float dt = lastNanos > 0 ? Math.min(0.1f, (now - lastNanos) / 1_000_000_000f) : 1 / 60f;
        lastNanos = now;
        float target = PistolAimControl.isAiming() ? AIM_FOV : 0f;
        // Frame-rate independent easing: at 60 fps, k = 1 - e^(-0.15), about 0.14 of the remaining
        // gap per frame.
        float k = 1f - (float) Math.exp(-dt * SMOOTHING);
        current += (target - current) * k;
        // Snaps to exactly 0 only on the way out, so the offset doesn't trail off forever.
        if (Math.abs(current) < 0.05f && target == 0f) current = 0f;
        return current;
    }
    /** Force-clear the offset and frame timer. */
    public static void reset() {
        current = 0f;
        lastNanos = -1L;
    }
}
