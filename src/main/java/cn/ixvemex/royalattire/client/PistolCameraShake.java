/*
 * Shots add impulses to a shared strength, capped at 1; advance decays it and moves the
 * oscillation clock, and the yaw and pitch offsets scale a sine or cosine of that clock by the
 * strength, ending once strength drops below EPSILON.
 */
package cn.ixvemex.royalattire.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Small camera yaw/pitch shake after a pistol shot, decaying over time.
 */
@Environment(EnvType.CLIENT)
public final class PistolCameraShake {
    private static final float YAW_DEG = 0.45f; 
    private static final float PITCH_BASE_DEG = 0.90f;
    private static final float PITCH_JITTER_DEG = 0.35f;
    private static final float DECAY_PER_TICK = 0.50f;
    private static final float EPSILON = 0.004f;
    private static final float YAW_FREQ = 52.0f;
    private static final float PITCH_FREQ = 38.0f;
    private static final float SECONDS_PER_TICK = 0.05f;

    private static float strength;
    private static float clock;

    private PistolCameraShake() {
    }

    /** Add one shot impulse. */
    public static void onShotFired(float impulseTicks, int handMask) {
        // An impulse of 0.25 gives 0.5, 0.1 gives 0.2 and is raised to 0.3, and 0.5 or more gives
        // full strength.
        float amount = class_3532.method_15363(impulseTicks / 0.50f, 0.30f, 1.0f);
        strength = Math.min(1.0f, strength + amount);
    }

    /** Stop the shake immediately. */
    public static void reset() {
        strength = 0.0f;
        clock = 0.0f;
    }

    /** Advance the oscillation clock and decay by the given tick delta. */
    public static void advance(float tickDelta) {
        if (strength <= 0.0f) return;
        float ticks = class_3532.method_15363(tickDelta, 0.0f, 1.0f);
        clock += ticks * SECONDS_PER_TICK;
        // Halves per full tick, so a full-strength shake falls below EPSILON after eight ticks
        // (0.5^8 ≈ 0.0039).
        strength *= (float) Math.pow(DECAY_PER_TICK, ticks);
        if (strength < EPSILON) strength = 0.0f;
    }

    /** Whether any shake is currently active. */
    public static boolean isActive() {
        return strength > 0.0f;
    }

    public static float yawOffset() {
        if (strength <= 0.0f) return 0.0f;
        return strength * YAW_DEG * class_3532.method_15374(clock * YAW_FREQ);
    }

    public static float pitchOffset() {
        if (strength <= 0.0f) return 0.0f;
        // The jitter stays within 0.35 of the 0.9 base, so the pitch offset never changes sign.
        return strength * (PITCH_BASE_DEG + PITCH_JITTER_DEG * class_3532.method_15362(clock * PITCH_FREQ));
    }
}
