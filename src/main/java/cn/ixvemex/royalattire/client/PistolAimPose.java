package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * Poses the player model's arms for the pistol: raised while aiming, the reload motion and the
 * shot kick (the latter two for the local player only). An arm without a pistol folds its swing
 * away while the other hand aims.
 */
@Environment(EnvType.CLIENT)
public final class PistolAimPose {
    private PistolAimPose() {}

    /** Fully raised arm pitch: 0 (arm straight down) -> -90 (straight forward). */
    private static final float AIM_PITCH = -90f;
    /** Inward yaw of the raised arm. */
    private static final float HOLD_YAW = 8.5944F;
    /** Arm pitch during the reload. */
    private static final float RELOAD_PITCH = -64;

    /** Peak forward slide of the arm during the reload. */
    private static final float RL_FORWARD = 0.14f;

    /** Peak extra inward yaw during the reload. */
    private static final float RL_INWARD = 16.0f;

    /** Reload progress windows for each part of the motion. */
    private static final float S_HOLD_A = 0.0f;
    private static final float S_HOLD_B = 0.1f;
    private static final float S_HOLD_C = 0.82f;  // hold window

    private static final float S_CLOSE_A = 0.16f;
    private static final float S_CLOSE_B = 0.32f; // row in

    private static final float S_PRESS_A = 0.44f;
    private static final float S_PRESS_B = 0.60f;

    private static final float S_PULL_A = 0.15f;
    private static final float S_PULL_B = 0.23f;
    private static final float S_PULL_C = 0.24f;
    private static final float S_PULL_D = 0.265f;

    private static final float S_JOLT_A = 0.265f;
    private static final float S_JOLT_B = 0.29f;
    private static final float S_JOLT_C = 0.33f;  // jolt

    private static final float S_RAISE_A = 0.0f;
    private static final float S_RAISE_B = 0.12f;
    private static final float S_RAISE_C = 0.86f; // overall raise/lower

    private static final float S_FWD_A = 0.04f;
    private static final float S_FWD_B = 0.24f;
    private static final float S_FWD_C = 0.80f;   // slide in/out

    // ── Shot kick, in degrees at full strength.
    private static final float KICK_PITCH = 9.0F;
    private static final float KICK_YAW = 5.0F;
    private static final float KICK_ROLL = 6.0F;

    public static void apply(class_1309 entity, class_572<?> model, float headPitch) {
        if (!(entity instanceof class_742 player)) {
            return;
        }
        boolean isClientPlayer = (player == class_310.method_1551().field_1724);
        // delta is passed to every aim, reload and kick query, so they all share one frame time.
        float delta = class_310.method_1551().method_60646().method_60637(true);
        // The main hand poses the right arm when the main arm is right, and the left arm
        // otherwise.
        boolean mainIsRight = player.method_6068() == class_1306.field_6183;
        poseHand(player, model, class_1268.field_5808, mainIsRight, headPitch, delta, isClientPlayer);
        poseHand(player, model, class_1268.field_5810, !mainIsRight, headPitch, delta, isClientPlayer);
    }

    private static void poseHand(class_742 player, class_572<?> model, class_1268 hand, boolean rightArm,
                                 float headPitch, float delta, boolean isClientPlayer) {
        class_1799 stack = player.method_5998(hand);
        boolean holdsPistol = stack.method_31574(RoyalAttire.MAUSER_RIFLE);
        // Local aim comes from the viewmodel; remote aim from the tracker.
        float aim = isClientPlayer ? PistolViewmodel.aim(delta)
                : RemotePistolAimTracker.aim(player.method_5628(), hand == class_1268.field_5808, delta);
        // Clamp to [0, 1]; non-finite values read as 0.
        if (!Float.isFinite(aim) || aim <= 0f) aim = 0f;
        else if (aim > 1f) aim = 1f;
        if (!holdsPistol) {
            // The arm without a pistol folds its swing away as the other hand aims.
            class_630 arm = rightArm ? model.field_3401 : model.field_27433;
            // Scaling by 1 - aim leaves the swing intact at aim 0 and zeroes the arm's rotation at
            // full aim.
            if (aim > 1e-3F) {
                float fold = 1f - aim;
                arm.field_3654 *= fold;
                arm.field_3675 *= fold;
                arm.field_3674 *= fold;
            }
            return;
        }
        // Reload and kick are known only for the local player. For others, -1 means no reload and
        // 0 means no kick.
        float reload = isClientPlayer ? PistolActionAnimation.progress(hand, delta) : -1f;
        float kick = isClientPlayer ? PistolActionAnimation.shotKick(hand, delta) : 0f;
        class_630 arm = rightArm ? model.field_3401 : model.field_27433;

        // How far the reload lifts the arm; the larger of aim and reload lift wins.
        float reloadRaise = reload < 0f ? 0f
                : smooth(S_RAISE_A, S_RAISE_B, reload) * (1f - smooth(S_RAISE_C, 1f, reload));
        float raise = Math.max(aim, reloadRaise);
        // A kick alone still proceeds, since it is added after the pose.
        if (raise <= 1e-3f && kick <= 1e-3f) return;

        // The raised arm follows the head pitch. During the reload it blends toward -64 plus half
        // the head pitch.
        float pitch = AIM_PITCH + headPitch;
        float yaw = HOLD_YAW;
        float roll = 0f;
        float slide = 0f;
        if (reload >= 0f) {
            float hold = smooth(S_HOLD_A, S_HOLD_B, reload) * (1f - smooth(S_HOLD_C, 1f, reload));
            float close = smooth(S_CLOSE_A, S_CLOSE_B, reload);
            float press = smooth(S_PRESS_A, S_PRESS_B, reload);
            float pull = smooth(S_PULL_A, S_PULL_B, reload) * (1f - smooth(S_PULL_C, S_PULL_D, reload));
            // A bump that rises over 0.265 to 0.29 and falls back by 0.33.
            float jolt = smooth(S_JOLT_A, S_JOLT_B, reload) - smooth(S_JOLT_B, S_JOLT_C, reload);
            pitch = lerp(pitch, RELOAD_PITCH + headPitch * 0.5F, reloadRaise);
            // Each reload term is scaled by reloadRaise, so it fades in and out with the lift.
            pitch -= (8f * hold - 3f * press + 2.5f * pull - 1.5f * jolt) * reloadRaise;
            yaw += RL_INWARD * close * reloadRaise;
            roll -= 10f * hold * reloadRaise;
            slide = RL_FORWARD * reloadRaise * (smooth(S_FWD_A, S_FWD_B, reload) * (1f - smooth(S_FWD_C, 1f, reload)));
        }
        if (raise > 1e-3f) {
            arm.field_3654 = lerp(arm.field_3654, (float) Math.toRadians(pitch), raise);
            // Yaw and roll are mirrored per arm, so both sides turn inward the same way.
            arm.field_3675 = lerp(arm.field_3675, (float) Math.toRadians(rightArm ? -yaw : yaw), raise);
            arm.field_3674 = lerp(arm.field_3674, (float) Math.toRadians(rightArm ? roll : -roll), raise);
            if (slide > 0f) {
                // Shifts the arm's position along its third axis by up to RL_FORWARD (0.14) at
                // full raise.
                arm.method_2851(arm.field_3657, arm.field_3656, arm.field_3655 - slide * raise);
            }
        }
        if (kick > 1e-3f) {
            // Shot kick: muzzle up, mirrored yaw and roll per side.
            float s = (rightArm ? 1f : -1f);
            // Added after the lerp, so the kick stacks on top of the aim or reload pose.
            arm.field_3654 -= (float) Math.toRadians(KICK_PITCH * kick);
            arm.field_3675 += (float) Math.toRadians(KICK_YAW * kick) * s;
            arm.field_3674 += (float) Math.toRadians(KICK_ROLL * kick) * s;
        }
    }

    private static float smooth(float a, float b, float x) {
        // Smoothstep over [a, b]. Callers must keep a != b, which every window above does.
        float t = net.minecraft.class_3532.method_15363((x - a) / (b - a), 0f, 1f);
        return t * t * (3 - 2 * t);
    }

    private static float lerp(float a, float b, float t) {
        return class_3532.method_16439(t, a, b);
    }
}
