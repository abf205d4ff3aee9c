package cn.ixvemex.royalattire.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Aim-down-sights state and the first-person view-model pose for pistols.
 *
 * <p>{@code aim} ramps up while {@link PistolAimControl} reports aiming and back down otherwise.
 * {@code pop} is a brief scale kick when aiming starts. Both interpolate across the render tick
 * with {@code tickDelta}, which is why {@link #tick} must run every client tick. Pure client code.
 */
@Environment(EnvType.CLIENT)
public final class PistolViewmodel {
    /** Target ADS rotation per axis. */
    public static final float ADS_ROT_Y = 12F;
    public static final float ADS_ROT_X = 14F;
    public static final float ADS_ROT_Z = -4F;
    /** Damping factor of the smoothed ADS rotation. */
    private static final float ADS_SMOOTH = 0.25F;
    public static final float ADS_MOVE_X = -0.02F;
    public static final float ADS_MOVE_Y = 0.04F;
    public static final float ADS_MOVE_Z = 0.02F;
    /** Gun scale at full aim. */
    public static final float ADS_SCALE = 1.05F;
    /** Upward recoil pitch added on fire. */
    private static final float FIRE_RECOIL_PITCH = 15F;
    /** Walk sway amounts; damped by {@code aim} (still visible, smaller, while aiming). */
    private static final float WALK_MOVE = 0.018F;
    private static final float WALK_ROT = 1.4F;
    /** Scale kick on aim start. */
    private static final float POP_SCALE = 0.03F;
    /** Hook gestures: fire kick pitch, latch bank and extra bank while boosting. */
    private static final float HOOK_FIRE_PITCH = 12F;
    private static final float HOOK_LATCH_ROLL = 15F;
    private static final float HOOK_BOOST_ROLL = 15F;
    /** Default latched pose when the anchor cannot be tracked. */
    private static final float HOOK_LATCH_PITCH = 22.5F;
    private static final float HOOK_LATCH_YAW = 15F;
    /** Clamp for the tracked anchor aim, so anchors behind or beside the shooter are not followed
     *  all the way round. */
    private static final float HOOK_AIM_LIMIT = 75F;

    /** Ramp rate while aiming ramps toward full. */
    private static final float AIM_UP = 0.2F;
    /** Ramp rate while aiming ramps toward zero. */
    private static final float AIM_DOWN = 0.2F;
    /** Decay rate of the aim-start scale kick. */
    private static final float POP_DECAY = 0.72F;

    /**
     * Each prev/current pair lets the render interpolate with tickDelta. tick copies current into
     * prev before stepping.
     */
    private static float aimPrev;
    /** Smooth scope-in blend (0 = hip, 1 = ADS). */
    private static float aim;
    private static float popPrev;
    /** Scale kick on aim start. */
    private static float pop;
    /** Decay rate of each hand's fire-recoil kick. */
    private static final float KICK_DECAY = 0.55F;
    /** Per-hand fire-recoil kick (0..1), decaying — added to the pitch in {@link #sway}. */
    private static float mainKickPrev, mainKick, offKickPrev, offKick;
    /** Smoothed (damped) ADS rotation, per hand {main, off}. {@code [0]}=rotX {@code [1]}=rotY {@code [2]}=rotZ. */
    private static final float[][] adsSm = new float[3][2];

    private PistolViewmodel() {
    }

    public static void tick(class_310 client) {
        // The snapshots must come before any stepping, or interpolation would blend two values
        // from the same tick.
        aimPrev = aim;
        popPrev = pop;
        mainKickPrev = mainKick;
        offKickPrev = offKick;
        if (PistolAimControl.isAiming()) {
            // A fresh press kicks the gun a little bigger before settling.
            if (aim < 0.15F) {
                // Only the first tick of a press sees aim under 0.15. From hip, aim becomes 0.2
                // after that tick, so held aiming does not re-trigger the kick.
                pop = 1.0F;
            }
            // Exponential approach from hip: 0, 0.2, 0.36, 0.488 and so on. It is never snapped to
            // 1.
            aim += (1.0F - aim) * AIM_UP;
        } else {
            aim -= aim * AIM_DOWN;
            // Snapping to zero lets the downward ramp actually end, since a fixed fraction of the
            // value never reaches zero.
            if (aim < 0.001F) {
                aim = 0.0F;
            }
        }
        // Decay also runs on the tick the kick is set, so the largest stored pop is 0.72, then
        // 0.518, 0.373 and so on.
        pop *= POP_DECAY;
        if (pop < 0.001F) {
            pop = 0.0F;
        }
        // At 0.55 per tick, a full kick falls below the 0.001 cutoff after 12 ticks.
        mainKick *= KICK_DECAY;
        offKick *= KICK_DECAY;
        if (mainKick < 0.001F) {
            mainKick = 0.0F;
        }
        if (offKick < 0.001F) {
            offKick = 0.0F;
        }
    }

    /** Feeds the per-hand decaying fire-recoil kick (0..1), scaled by the shot's charge and a
     *  per-hand strength. Bit 1 of {@code handMask} is the main hand, bit 2 the off hand. */
    public static void onShotFired(float charge, int handMask) {
        // Charge is doubled and clamped to 0.3..1: charge 0.1 gives 0.3, 0.25 gives 0.5, and 0.5
        // or more gives 1. Adding to the current kick with a cap at 1 means quick repeat shots
        // saturate, e.g. 0.82 decayed to 0.451 plus 0.82 is capped to 1.
        float strength = class_3532.method_15363(charge / 0.5F, 0.3F, 1.0F);
        if ((handMask & 1) != 0) mainKick = Math.min(1.0F, mainKick + strength * 0.82F);
        if ((handMask & 2) != 0) offKick = Math.min(1.0F, offKick + strength * 0.68F);
    }

    /** Snaps the pose state off. */
    public static void reset() {
        aim = aimPrev = pop = popPrev = offKick = offKickPrev = mainKick = mainKickPrev = 0.0F;
        // The per-hand smoothed rotations are cleared too, or the next aim would start from a
        // stale pose.
        for (float[] sm : adsSm) sm[0] = sm[1] = 0.0F;
    }

    public static float aim(float tickDelta) {
        return class_3532.method_16439(tickDelta, aimPrev, aim);
    }

    private static float kick(float tickDelta, class_1268 hand) {
        return hand == class_1268.field_5808
                ? class_3532.method_16439(tickDelta, mainKickPrev, mainKick)
                : class_3532.method_16439(tickDelta, offKickPrev, offKick);
    }

    /** Gun scale for the ADS zoom + aim kick. */
    public static float gunScale(float tickDelta) {
        // Full aim with no pop gives 1.05. On the first tick of a press, aim 0.2 and pop 0.72 give
        // 1 + 0.01 + 0.0216 = 1.0316.
        return 1.0F + (ADS_SCALE - 1.0F) * aim(tickDelta) + POP_SCALE * class_3532.method_16439(tickDelta, popPrev, pop);
    }

    /**
     * Writes the view-model sway into {@code move}/{@code rot}: the aim-scaled ADS offset, a
     * damped rotation toward ADS_ROT X/Y/Z plus the fire-recoil kick, the hook gesture pose, and
     * walk sway on top. {@code side} is the hand's mirror sign. */
    public static void sway(class_1657 player, float tickDelta, class_1268 hand, float side, float[] move, float[] rot) {
        float aimAmount = aim(tickDelta);
        float kick = kick(tickDelta, hand);
        // Aim offset.
        move[0] = side * ADS_MOVE_X * aimAmount;
        move[1] = ADS_MOVE_Y * aimAmount;
        move[2] = ADS_MOVE_Z * aimAmount;
        // Damped, eased rotation toward the ADS pose, kept separately for each hand.
        float ease = easeOutCubic(aimAmount);
        // field_5808 uses slot 0, the same hand that reads mainKick.
        int hIdx = hand == class_1268.field_5808 ? 0 : 1;
        // This advances on every sway call for the hand, not in tick, so the 0.25 step applies per
        // rendered call.
        adsSm[0][hIdx] += (ADS_ROT_X * ease - adsSm[0][hIdx]) * ADS_SMOOTH;
        // Only yaw and roll take side, so the two hands mirror each other while pitch stays
        // shared.
        adsSm[1][hIdx] += (ADS_ROT_Y * ease * side - adsSm[1][hIdx]) * ADS_SMOOTH;
        adsSm[2][hIdx] += (ADS_ROT_Z * ease * side - adsSm[2][hIdx]) * ADS_SMOOTH;
        // The shot recoil, eased out as the kick decays.
        rot[0] = adsSm[0][hIdx] + FIRE_RECOIL_PITCH * easeOutCubic(kick);
        rot[1] = adsSm[1][hIdx];
        rot[2] = adsSm[2][hIdx];
        // Walk sway layered on the result, still present (damped) while aiming.
        hookFollow(player, tickDelta, hand, side, rot);
        // Clamped to 0..1, then cut by up to 70% at full aim: walk 1 at aim 1 becomes 0.3.
        float walk = class_3532.method_15363(player.field_42108.method_48570(tickDelta), 0.0F, 1.0F);
        walk *= 1.0F - 0.7F * aimAmount;
        // Below the threshold, move and rot keep the ADS, recoil and hook values already written.
        if (walk <= 1.0E-4F) {
            return;
        }
        float speedPhase = player.field_42108.method_48572(tickDelta) * 0.6662F;
        float cycleX = class_3532.method_15374(speedPhase);
        float cycleY = class_3532.method_15362(speedPhase);
        float moveAmount = walk * WALK_MOVE;
        float rotAmount = walk * WALK_ROT;
        move[0] += cycleX * moveAmount;
        // The absolute value makes the bob only ever push downward, twice per cycle.
        move[1] -= Math.abs(cycleY) * moveAmount;
        rot[0] += Math.abs(cycleY) * rotAmount * 0.5F;
        rot[1] += cycleX * rotAmount * 0.6F;
        rot[2] -= cycleX * rotAmount;
    }

    /** Hook gesture pose: a pitch kick while firing; otherwise a bank (grown by the boost) plus
     *  tracking the latched anchor, or the default latched pitch/yaw when there is none to track. */
    private static void hookFollow(class_1657 player, float tickDelta, class_1268 hand, float side, float[] rot) {
        float anim = OdmHookState.animation(hand, tickDelta);
        if (anim <= 0.001F) return;
        float ease = easeOutCubic(anim);
        // Firing takes priority: the latch bank and anchor tracking are skipped entirely.
        if (OdmHookState.firing(hand)) {
            rot[0] += ease * HOOK_FIRE_PITCH;
            return;
        }
        float boost = OdmHookState.boost(tickDelta);
        // At full animation with boost 1, the bank is 15 + 15 = 30 degrees, mirrored by side.
        rot[2] += ease * (HOOK_LATCH_ROLL + HOOK_BOOST_ROLL * boost) * side;
        float[] tracked = latchedAim(player, tickDelta, side);
        if (tracked == null) {
            // No anchor to track: fall back to the default latched pose.
            rot[0] += ease * HOOK_LATCH_PITCH;
            rot[1] += ease * HOOK_LATCH_YAW * side;
        } else {
            rot[0] += ease * tracked[0];
            rot[1] += ease * tracked[1];
        }
    }

    /** The anchor's pitch/yaw relative to the player's view, or {@code null} with no line to
     *  track. Both angles are clamped to ±75°. */
    private static float[] latchedAim(class_1657 player, float tickDelta, float side) {
        // The sign of side selects which latched position is queried.
        class_243 anchor = OdmHookState.latchedPosition(side > 0.0F);
        if (anchor == null) {
            return null;
        }
        class_243 toHook = anchor.method_1020(player.method_5836(tickDelta));
        // An anchor at the eye position has no direction to aim at.
        if (toHook.method_1027() < 1.0E-6D) {
            return null;
        }
        class_243 dir = toHook.method_1029();
        class_243 fwd = player.method_5828(tickDelta);
        class_243 right = fwd.method_1036(new class_243(0.0D, 1.0D, 0.0D));
        // Without a usable sideways axis there is no frame to measure the anchor against, so the
        // default pose is used.
        if (right.method_1027() < 1.0E-6D) {
            return null;
        }
        right = right.method_1029();
        class_243 up = right.method_1036(fwd).method_1029();
        double x = dir.method_1026(right);
        double y = dir.method_1026(up);
        double z = dir.method_1026(fwd);
        // An anchor straight ahead gives pitch 0 and yaw 0. An anchor exactly along right gives
        // yaw -90, which is clamped to -75.
        float pitch = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        float yaw = -(float) Math.toDegrees(Math.atan2(x, z));
        return new float[] {
                class_3532.method_15363(pitch, -HOOK_AIM_LIMIT, HOOK_AIM_LIMIT),
                class_3532.method_15363(yaw, -HOOK_AIM_LIMIT, HOOK_AIM_LIMIT)};
    }

    /**
     * Maps 0 to 0 and 1 to 1, and 0.5 to 0.875. Callers pass values in 0..1.
     */
    private static float easeOutCubic(float x) {
        float inv = 1.0F - x;
        return 1.0F - inv * inv * inv;
    }
}
