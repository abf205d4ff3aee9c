/*
 * Drives the client-side C96 effects from one private tick counter, `clock`, which `tick`
 * advances; every timer is a stored `clock` value compared against it. `reload` and `forceLocal`
 * stamp `START` and `RELOAD_STACKS` per hand and start a single reload sound. `tick` cancels a
 * hand whose held item changed and queues a thrown clip as the phase crosses `RELEASE`. `shot` and
 * `predictShot` record case ejections and recoil timers, which `shotKick`, `predictedShot` and
 * `flashStrength` read. `pose` and `render` turn the same reload phase into arm offsets and draw
 * cases, clips and rounds. All state is static and shared, and `reset` returns all of it to idle.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.item.MauserRifleItem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.joml.Vector3f;

/**
 * Client-side C96 animations: the per-hand clip reload, predicted shot recoil and muzzle flash,
 * ejected cases and thrown-away clips.
 */
@Environment(EnvType.CLIENT)
public final class PistolActionAnimation {
    private static final class_2960 BRASS = class_2960.method_60655("los_gear", "textures/item/c96_brass.png");
    private static final class_2960 CLIP_TEX = class_2960.method_60655("los_gear", "textures/item/c96_clip.png");
    /**
     * Built once when the class loads and reused for every case, round and clip drawn.
     */
    private static final class_630 CASE = C96CaseModel.create();
    private static final class_630 ROUND = C96RoundModel.create();
    private static final class_630 CLIP = C96ClipModel.create();

    /**
     * Cases in flight, each stamped with `clock` at ejection; `tick` prunes them after 12 ticks,
     * `render` draws them for 0.55 s (11 ticks) and `shot` caps them at 64.
     */
    private static final List<Shell> SHELLS = new ArrayList<>();
    /**
     * Thrown clips, each stamped when the reload crossed `RELEASE`; pruned after 17 ticks, which
     * matches the 0.85 s drawing window in `renderThrownClips`.
     */
    private static final List<Thrown> THROWN = new ArrayList<>();
    // One animation timer per hand, so a dual-wielded pair can reload together.
    private static final class_1799[] RELOAD_STACKS = { class_1799.field_8037, class_1799.field_8037 };
    /**
     * Indexed by hand ordinal. -1000 marks an idle hand; the checks elsewhere test `> -100` or `<
     * -100`, so any value that far below zero reads as idle, while real starts are `clock` values
     * and never negative.
     */
    private static final int[] START = { -1000, -1000 };
    /**
     * Ticks since the last `reset`. Zeroing it in `reset` keeps the -1000 idle stamps safely in
     * the past.
     */
    private static int clock;
    /**
     * Only feeds the case variation, cycling it through five values.
     */
    private static int serial;
    // Predicted-recoil timers are tracked per hand together with the firing stack.
    private static final int[] SHOT_START = { -1000, -1000 };
    private static final class_1799[] SHOT_STACKS = { class_1799.field_8037, class_1799.field_8037 };
    /**
     * Ticks during which a predicted shot still counts in `predictedShot` and over which
     * `shotKick` decays to zero.
     */
    private static final int PREDICT_WINDOW = 10;
    private static final float RELEASE = 0.78F;   // reload phase at which the clip is thrown away
    private static final float HAND_OUT = 0.92F;  // reload phase after which the clip is no longer drawn
    private static class_1113 reloadSound;
    /**
     * `clock` value at which the current reload window ends; `tick` only cuts the sound while
     * `clock` is still before it.
     */
    private static int reloadSoundEnd;

    /**
     * Read from config on every call, so a config change also rescales reloads already running,
     * because all phases are fractions of this value.
     */
    private static int duration() {
        return RoyalAttireConfig.effectivePistolReloadTicks();
    }

    /**
     * `variation` adds to the case's sideways speed: `serial++ % 5 * 0.035` gives 0, 0.035, 0.07,
     * 0.105, 0.14 in turn.
     */
    private record Shell(class_1268 hand, int born, float variation) {}

    private record Thrown(class_1268 hand, int born) {}

    private PistolActionAnimation() {
    }

    /**
     * Clears cases, clips, timers and the sound. Resetting `lastDryFireClock` lets the next dry
     * fire click at once.
     */
    public static void reset() {
        SHELLS.clear();
        THROWN.clear();
        clock = 0;
        serial = 0;
        reloadSoundEnd = 0;
        lastDryFireClock = -1_000;
        stopReloadSound();
        for (int i = 0; i < 2; i++) {
            START[i] = -1_000;
            RELOAD_STACKS[i] = class_1799.field_8037;
            SHOT_START[i] = -1_000;
            SHOT_STACKS[i] = class_1799.field_8037;
        }
    }

    /**
     * Runs once per client tick. It advances `clock`, prunes finished effects, and checks each
     * hand against the stack that started its reload.
     */
    public static void tick(class_310 client) {
        // With no live player all state is dropped, so nothing survives into the next session or
        // respawn.
        if (client.field_1724 == null || !client.field_1724.method_5805()) {
            reset();
            return;
        }
        clock++;
        int duration = duration();
        // Drop ejected cases and thrown clips once their flight is over.
        SHELLS.removeIf(shell -> clock - shell.born > 12);
        THROWN.removeIf(thrown -> clock - thrown.born > 17);
        for (class_1268 hand : class_1268.values()) {
            int i = hand.ordinal();
            class_1799 held = client.field_1724.method_5998(hand);
            // `sameGun` compares item types only, so the reload survives changes to the stack
            // itself but is cancelled when the hand switches to another item. An idle hand has an
            // empty stored stack, so it is re-marked idle every tick.
            if (!sameGun(held, RELOAD_STACKS[i])) {
                START[i] = -1_000;
                RELOAD_STACKS[i] = class_1799.field_8037;
            } else {
                RELOAD_STACKS[i] = held;
            }
            // Throw the emptied clip on the tick the reload passes the release phase.
            float t = (clock - START[i]) / (float) duration;
            // The `START >= 0` test keeps idle hands, whose t is hugely positive, from ever
            // throwing.
            if (START[i] >= 0 && t >= RELEASE && t < RELEASE + 1.0F / duration) {
                THROWN.add(new Thrown(hand, clock));
            }
        }
        // Cut the reload sound short once no hand is reloading any more.
        if (!reloading() && clock < reloadSoundEnd) {
            stopReloadSound();
        }
    }

    /**
     * True while either hand is inside its reload window. It gates both `reload` and `forceLocal`,
     * so a new reload cannot begin while one is running.
     */
    public static boolean reloading() {
        int duration = duration();
        return clock - START[0] < duration || clock - START[1] < duration;
    }

    /** Whether {@code hand}'s weapon is currently mid-animation. */
    public static boolean isActive(class_1268 hand) {
        // Unlike `reloading`, this also requires the start to be no later than `clock`.
        int i = hand.ordinal();
        return START[i] > -100 && START[i] <= clock && clock - START[i] < duration();
    }

    /** 0→1 across a hand's reload, or −1 while that hand is idle. */
    public static float progress(class_1268 hand, float delta) {
        int i = hand.ordinal();
        if (START[i] < -100) {
            return -1.0f;
        }
        float t = (clock + delta - START[i]) / duration();
        return t >= 0 && t < 1 ? t : -1.0f;
    }

    /**
     * Index 0 is compared against the stack in `field_5808`, and index 1 against the stack in
     * `field_5810`, using `method_7973`. A stack therefore counts as reloading only while the
     * local player holds a matching stack in that animating hand.
     */
    public static boolean isReloading(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return false;
        }
        int duration = duration();
        for (int i = 0; i < 2; i++) {
            if (START[i] > -100 && START[i] <= clock && clock - START[i] < duration
                    && class_1799.method_7973(stack,
                            player.method_5998(i == 0 ? class_1268.field_5808 : class_1268.field_5810))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty on either side gives false; otherwise only the item types are compared, not
     * counts or components.
     */
    private static boolean sameGun(class_1799 a, class_1799 b) {
        return a != null && b != null && !a.method_7960() && !b.method_7960() && a.method_31574(b.method_7909());
    }

    /** Start a voluntary reload on the local client. Returns {@code true} when the animation started. */
    public static boolean reload(class_1657 player, int triggerMask, boolean treatAsEmpty) {
        if (reloading() || player.method_6115() || !player.method_5805()) {
            return false;
        }
        if (!player.method_7337() && !MauserRifleItem.hasReserveAmmo(player)) {
            return false;
        }
        int mask = participatingMask(player);
        if (mask == 0) {
            return false;
        }
        class_1268 primary = primaryHand(mask, triggerMask);
        // `treatAsEmpty` forces the empty-reload sound even when the primary gun still has rounds.
        boolean empty = treatAsEmpty || RoyalAttire.getPistolTotalAmmo(player.method_5998(primary)) <= 0;
        // Can be wider than `mask`; see `animationMask`.
        int animMask = animationMask(player, mask);
        for (class_1268 hand : class_1268.values()) {
            if ((animMask & 1 << hand.ordinal()) != 0) {
                startAnimation(player, hand);
            }
        }
        playReloadSound(empty, duration());
        return true;
    }

    // With a pistol in each hand both hands animate; otherwise only the hands that need ammo.
    private static int animationMask(class_1657 player, int needMask) {
        int held = 0;
        for (class_1268 hand : class_1268.values()) {
            if (player.method_5998(hand).method_31574(RoyalAttire.MAUSER_RIFLE)) {
                held |= 1 << hand.ordinal();
            }
        }
        return Integer.bitCount(held) >= 2 ? held : needMask;
    }

    /** Mirror a server-decided reload on the local player. */
    public static void forceLocal(class_1657 player, int mask, boolean empty) {
        if (reloading() || mask == 0) {
            return;
        }
        boolean started = false;
        for (class_1268 hand : class_1268.values()) {
            if ((mask & 1 << hand.ordinal()) == 0
                    || !player.method_5998(hand).method_31574(RoyalAttire.MAUSER_RIFLE)) {
                continue;
            }
            // Follow the given mask rather than re-deciding locally.
            startAnimation(player, hand);
            started = true;
        }
        if (started) {
            playReloadSound(empty, duration());
        }
    }

    /** Hands holding a pistol that is not fully loaded. */
    private static int participatingMask(class_1657 player) {
        int mask = 0;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(RoyalAttire.MAUSER_RIFLE) && !RoyalAttire.isPistolFullyLoaded(stack)) {
                mask |= 1 << hand.ordinal();
            }
        }
        return mask;
    }

    /**
     * Prefers the first hand set in both the trigger and need masks. Otherwise it takes
     * `field_5808` if its need bit is set, else `field_5810`. Example: `triggerMask` 0b10 and
     * `mask` 0b11 pick the ordinal-1 hand.
     */
    private static class_1268 primaryHand(int mask, int triggerMask) {
        if (triggerMask != 0) {
            for (class_1268 hand : class_1268.values()) {
                int bit = 1 << hand.ordinal();
                if ((triggerMask & bit) != 0 && (mask & bit) != 0) {
                    return hand;
                }
            }
        }
        return (mask & 1 << class_1268.field_5808.ordinal()) != 0 ? class_1268.field_5808 : class_1268.field_5810;
    }

    /**
     * Records the current stack so that `tick` can cancel the reload if a different item is held.
     */
    private static void startAnimation(class_1657 player, class_1268 hand) {
        int i = hand.ordinal();
        START[i] = clock;
        RELOAD_STACKS[i] = player.method_5998(hand);
    }

    /** Stop both hands' reload timers and the reload sound immediately. */
    public static void abortLocal() {
        for (int i = 0; i < 2; i++) {
            START[i] = -1_000;
            RELOAD_STACKS[i] = class_1799.field_8037;
        }
        reloadSoundEnd = 0;
        stopReloadSound();
    }

    // One continuous reload track; a new reload replaces the playing one instead of stacking.
    private static void playReloadSound(boolean empty, int windowTicks) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_1483() == null) {
            return;
        }
        stopReloadSound();
        reloadSoundEnd = clock + windowTicks;
        class_3414 event = empty ? RoyalAttire.C96_RELOAD_EMPTY : RoyalAttire.C96_RELOAD_NORM;
        reloadSound = new class_1109(event, class_3419.field_15248, 1.0F, 1.0F,
                mc.field_1724.method_59922(), mc.field_1724.method_23317(), mc.field_1724.method_23318(),
                mc.field_1724.method_23321());
        mc.method_1483().method_4873(reloadSound);
    }

    /**
     * The reference is dropped even without a manager, so a later stop never targets a stale
     * instance.
     */
    private static void stopReloadSound() {
        if (reloadSound == null) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.method_1483() != null) {
            mc.method_1483().method_4870(reloadSound);
        }
        reloadSound = null;
    }

    /**
     * -1000 lets the first dry fire after load or reset click immediately.
     */
    private static int lastDryFireClock = -1_000;
    private static final int DRY_FIRE_THROTTLE = 8;
    /**
     * A linear fade over 3 ticks: ages 0, 1 and 2 give 1, 2/3 and 1/3, then 0.
     */
    private static final float FLASH_TICKS = 3.0f;

    /**
     * Receiver origin in view space; the x value is multiplied by `side` wherever it is used, so
     * the other hand gets a mirrored position.
     */
    private static final float GUN_AX = 0.70060f, GUN_AY = -0.58250f, GUN_AZ = -0.68875f; // action position

    /**
     * Receiver-local targets that `handLocal` moves the clip toward.
     */
    private static final float SLOT_Y = 0.46f, SLOT_Z = -0.064f;          // magazine slot (local)
    private static final float BOLT_Y = 0.48000002f, BOLT_Z = 0.336f;    // charging handle (local)
    private static final float CARRY = 0.24f;
    /**
     * Case start point in receiver-local space; only `SHELL_LX` is mirrored by `side`.
     */
    private static final float SHELL_LX = 0.22f, SHELL_LY = 0.49f, SHELL_LZ = -0.24400002f; // shell port
    private static final float ROUND_PITCH = 0.045f;                     // spacing of rounds in the clip
    private static final float CLIP_ROLL = -90.0f;
    private static final float CLIP_DZ = 0.10f;

    private static final float PRESS_SINK = 0.34f;                       // how far the clip sinks while pressed in
    private static final float CARRY_LIFT = 0.42f;
    private static final float ARM_OFF_X = 0.18f, ARM_OFF_Y = -0.72f, ARM_OFF_Z = -0.04f;

    private static final float ARM_REACH = 0.16f;
    private static final float ARM_RAISE_TILT = 0.45f;
    private static final float ARM_RAISE_YAW = 0.14f;
    private static final boolean SHOW_RELOAD_SUPPORT_ARM = false;
    // Phase boundaries of the reload, as fractions of its duration.
    private static final float LIFT_A = 0.04f, LIFT_B = 0.24f;
    private static final float LIFT_FWD = 0.16f;
    private static final float REACH_A = 0.06f, REACH_B = 0.16f;
    private static final float PULL_A = 0.15f, PULL_B = 0.23f;
    private static final float CARRY_A = 0.27f, CARRY_B = 0.36f;
    private static final float RETREAT_A = 0.70f;

    /** Dry-fire click, throttled to one per {@link #DRY_FIRE_THROTTLE} ticks. */
    public static void playDryFireLocal(class_1657 player) {
        if (clock - lastDryFireClock < DRY_FIRE_THROTTLE) {
            return;
        }
        lastDryFireClock = clock;
        class_310 mc = class_310.method_1551();
        if (mc.method_1483() == null) {
            return;
        }
        mc.method_1483().method_4873(new class_1109(RoyalAttire.DRY_FIRE_SOUND, class_3419.field_15248,
                1.0F, 1.0F, player.method_59922(), player.method_23317(), player.method_23318(),
                player.method_23321()));
    }

    /** A shot left the barrel: cancel that hand's reload and eject a case per firing hand. */
    public static void shot(int mask) {
        for (class_1268 hand : class_1268.values()) {
            if ((mask & 1 << hand.ordinal()) != 0) {
                START[hand.ordinal()] = -1_000;
                SHELLS.add(new Shell(hand, clock, serial++ % 5 * 0.035f));
            }
        }
        // Safety cap on the number of cases in flight.
        while (SHELLS.size() > 64) {
            SHELLS.remove(0);
        }
    }

    /** Start the local recoil timer for {@code hand} immediately. */
    public static void predictShot(class_1268 hand, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        int i = hand.ordinal();
        SHOT_START[i] = clock;
        SHOT_STACKS[i] = stack;
    }

    /**
     * True for 10 ticks after `predictShot`. It matches the exact stack, or any stack of the same
     * item when the queried stack is one the local player holds.
     */
    public static boolean predictedShot(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // A stack held by the local player also matches by item, not only by instance.
        boolean local = isLocalHandStack(stack);
        for (int i = 0; i < 2; i++) {
            if (SHOT_START[i] > -100 && clock - SHOT_START[i] < PREDICT_WINDOW
                    && (SHOT_STACKS[i] == stack || (local && sameGun(SHOT_STACKS[i], stack)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Identity (`==`) check against both held stacks, not an equality check.
     */
    private static boolean isLocalHandStack(class_1799 stack) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || stack == null || stack.method_7960()) {
            return false;
        }
        for (class_1268 hand : class_1268.values()) {
            if (player.method_5998(hand) == stack) {
                return true;
            }
        }
        return false;
    }

    /** 1 -> 0 recoil kick for the hand that just fired, with a quadratic falloff. */
    public static float shotKick(class_1268 hand, float delta) {
        int i = hand.ordinal();
        if (SHOT_START[i] < -100) {
            return 0.0f;
        }
        float f = (clock + delta - SHOT_START[i]) / PREDICT_WINDOW;
        if (f < 0.0f || f > 1.0f) {
            return 0.0f;
        }
        float remaining = 1.0f - f;
        return remaining * remaining;
    }

    /**
     * A stored prediction whose stack matches takes precedence: within 3 ticks of it the flash
     * fades linearly. Without any match it falls back to the stack's `PISTOL_LAST_SHOT` value,
     * aged against `MauserRifleItem.tickProvider`.
     */
    public static float flashStrength(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return 0.0f;
        }
        boolean localPredicted = false;
        boolean local = isLocalHandStack(stack);
        for (int i = 0; i < 2; i++) {
            // Idle slots hold the empty stack, which fails both the identity test and `sameGun`,
            // so they never match.
            if (SHOT_STACKS[i] != stack && (!local || !sameGun(SHOT_STACKS[i], stack))) {
                continue;
            }
            localPredicted = true;
            float age = clock - SHOT_START[i];
            if (age >= 0.0f && age < FLASH_TICKS) {
                return 1.0f - age / FLASH_TICKS;
            }
        }
        // A local prediction owns this gun's flash; don't fall back to the stored shot time.
        if (localPredicted) {
            return 0.0f;
        }
        // `Long.MIN_VALUE` serves as the absent marker; without it there is no flash.
        long lastShot = stack.method_57825(RoyalAttire.PISTOL_LAST_SHOT, Long.MIN_VALUE);
        if (lastShot == Long.MIN_VALUE) {
            return 0.0f;
        }
        // Example: a last shot at 1000 with a provider reading 1001 gives age 1 and strength 2/3.
        float age = MauserRifleItem.tickProvider.getAsLong() - lastShot;
        return age >= 0.0f && age < FLASH_TICKS ? 1.0f - age / FLASH_TICKS : 0.0f;
    }

    /**
     * Not clamped; callers must reject t outside [0, 1). An idle hand's -1000 start yields a large
     * t that they discard.
     */
    private static float phase(class_1268 hand, float delta) {
        return (clock + delta - START[hand.ordinal()]) / duration();
    }

    /**
     * Smoothstep: t is clamped into [a, b] and eased. Example: a = 0, b = 0.1, t = 0.05 gives x =
     * 0.5 and 0.25 × 2 = 0.5.
     */
    private static float smooth(float a, float b, float t) {
        float x = Math.max(0, Math.min(1, (t - a) / (b - a)));
        return x * x * (3 - 2 * x);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /** Adds the arm offset and tilt of the reload to the viewmodel's {@code move} and {@code rot}. */
    public static void pose(class_1268 hand, float delta, float side, float[] move, float[] rot) {
        float t = phase(hand, delta);
        if (t < 0.0f || t >= 1.0f) {
            return;
        }
        // Raise the gun in, hold it through the reload, lower it at the end.
        float hold = smooth(0.0f, 0.10f, t) * (1.0f - smooth(0.82f, 1.0f, t));
        float close = smooth(0.16f, 0.32f, t);
        float press = smooth(0.44f, 0.60f, t);
        // Short kick while the handle is pulled, then a jolt as it snaps home.
        float pull = smooth(PULL_A, PULL_B, t) * (1 - smooth(0.24f, 0.265f, t));
        float jolt = smooth(0.265f, 0.29f, t) - smooth(0.29f, 0.33f, t);
        move[0] -= side * 0.30f * hold;
        move[1] += 0.10f * hold - 0.025f * press;
        move[2] += 0.28f * hold * close + 0.05f * pull - 0.018f * jolt;
        rot[0] += 12.0f * hold - 3.0f * press + 2.5f * pull - 1.5f * jolt;
    }

    /** Receiver-local position of the clip across the reload. */
    private static float[] handLocal(float t, float side) {
        float lift = smooth(LIFT_A, LIFT_B, t);
        float pull = smooth(PULL_A, PULL_B, t);
        float press = smooth(0.44f, 0.60f, t);
        float x = lerp(-side * 0.7f, REACH_A, smooth(LIFT_A, REACH_B, t));
        x = lerp(x, 0, smooth(CARRY_A, CARRY_B, t));
        x = lerp(x, -side * 0.55f, smooth(RETREAT_A, RELEASE, t));
        float y = lerp(0.16f, 0.88f, lift);
        y = lerp(y, 0.63f, smooth(REACH_A, REACH_B, t));
        y = lerp(y, 0.57000005f, smooth(LIFT_B, CARRY_A, t));
        y -= 0.01f * press;
        y = lerp(y, 0.31f, smooth(RETREAT_A, RELEASE, t));
        float z = lerp(0.036f, 0.09599999f, lift);
        z = lerp(z, BOLT_Z, smooth(REACH_A, REACH_B, t));
        z += 0.12f * pull;
        z = lerp(z, SLOT_Z, smooth(CARRY_A, CARRY_B, t));
        z = lerp(z, -0.36400002f, smooth(RETREAT_A, RELEASE, t));
        return new float[] { x, y, z };
    }

    private static void renderThrownClips(class_1268 hand, float delta, float side, class_4587 matrices,
            class_4597 consumers, int light) {
        for (Thrown thrown : THROWN) {
            if (thrown.hand != hand) {
                continue;
            }
            // Ticks are converted to seconds at 20 per second, so 0.85 s covers 17 ticks.
            float seconds = (clock + delta - thrown.born) / 20.0f;
            if (seconds < 0 || seconds > 0.85f) {
                continue;
            }
            // This vector is the clip's release point from `handLocal`. The rotations follow the
            // same X, Y, Z order that `render` applies to the receiver.
            Vector3f p = new Vector3f(-side * 0.55f, 0.31f, -0.36400002f);
            p.rotateAxis((float) Math.toRadians(-3.0), 1, 0, 0);
            p.rotateAxis((float) Math.toRadians(-side * 16.0f), 0, 1, 0);
            p.rotateAxis((float) Math.toRadians(side * 3.0f), 0, 0, 1);
            // Equals `GUN_AX/AY/AZ` shifted by `pose`'s full-hold offsets (−0.30 × side, +0.10,
            // +0.28), because thrown clips are drawn outside the `pose` transform.
            p.add(side * 0.40060002f, -0.4825f, -0.40875003f);
            matrices.method_22903();
            matrices.method_46416(p.x - side * 0.55f * seconds,
                    p.y + 0.10f * seconds - 2.6f * seconds * seconds, p.z - 0.25f * seconds);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(seconds * 300));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(-side * seconds * 460));
            // Full size until 0.58 s, then shrinks to nothing by 0.85 s.
            float scale = 1.0f - smooth(0.58f, 0.85f, seconds);
            matrices.method_22905(scale, scale, scale);
            CLIP.method_22698(matrices,
                consumers.getBuffer(class_1921.method_23578(CLIP_TEX)), light,
                class_4608.field_21444);
            matrices.method_22909();
        }
    }

    /**
     * Order: cases and thrown clips for this hand first, under the caller's matrices. Then, while
     * t < `HAND_OUT`, the clip and its rounds inside the gun's swayed and posed frame.
     */
    public static void render(class_1268 hand, float delta, float side, class_4587 matrices,
            class_4597 consumers, int light) {
        for (Shell shell : SHELLS) {
            if (shell.hand != hand) {
                continue;
            }
            float seconds = (clock + delta - shell.born) / 20.0f;
            if (seconds < 0 || seconds > 0.55f) {
                continue;
            }
            Vector3f p = new Vector3f(side * SHELL_LX, SHELL_LY, SHELL_LZ);
            p.rotateAxis((float) Math.toRadians(-3.0), 1, 0, 0);
            p.rotateAxis((float) Math.toRadians(-side * 16.0f), 0, 1, 0);
            p.rotateAxis((float) Math.toRadians(side * 3.0f), 0, 0, 1);
            p.add(side * GUN_AX, GUN_AY, GUN_AZ);
            matrices.method_22903();
            // Example: at 0.5 s the case has risen 0.675 − 1.3 = −0.625 and moved (1.15 +
            // variation) × 0.5 toward `side`.
            matrices.method_46416(p.x + side * (1.15f + shell.variation) * seconds,
                    p.y + 1.35f * seconds - 5.2f * seconds * seconds, p.z + 0.30f * seconds);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(seconds * 850));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(side * seconds * 1100));
            // Shrinks to zero between 0.40 s and 0.55 s, the end of its drawing window.
            float scale = 1.0f - smooth(0.40f, 0.55f, seconds);
            matrices.method_22905(scale, scale, scale);
            CASE.method_22698(matrices,
                consumers.getBuffer(class_1921.method_23578(BRASS)), light,
                class_4608.field_21444);
            matrices.method_22909();
        }
        renderThrownClips(hand, delta, side, matrices, consumers, light);
        float t = phase(hand, delta);
        if (t < 0.0f || t >= HAND_OUT) {
            return;
        }
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }

        matrices.method_22903();
        // Follow the same arm motion as the held gun.
        float[] move = new float[3];
        float[] rot = new float[3];
        // Uses the same `sway` and `pose` sums as the held gun, so the clip stays attached to it.
        PistolViewmodel.sway(player, delta, hand, side, move, rot);
        pose(hand, delta, side, move, rot);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(rot[0]));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(rot[2]));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rot[1]));
        matrices.method_46416(move[0], move[1], move[2]);

        float[] grip = handLocal(t, side);
        // `CLIP_DZ` moves the clip back along z from the hand position, and `sink` lowers it as it
        // is pressed in.
        grip[2] -= CLIP_DZ;
        float press = smooth(0.44f, 0.60f, t);
        float sink = PRESS_SINK * press;
        matrices.method_22903();
        // Enters the receiver frame, with the rotations in Z, Y, X order matching the vector
        // rotations of the cases.
        matrices.method_46416(side * GUN_AX, GUN_AY, GUN_AZ);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * 3));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-side * 16));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-3.0f));
        // The clip only shows from the end of the lift (0.24) until it is thrown at `RELEASE`
        // (0.78).
        if (t >= LIFT_B && t < RELEASE) {
            matrices.method_22903();
            matrices.method_46416(grip[0], grip[1] - sink, grip[2]);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(CLIP_ROLL));
            // The clip's rounds shrink away as they are pressed into the magazine.
            if (press < 1.0f) {
                // Example: press 0.94 gives x = (0.94 − 0.88) / 0.12 = 0.5, so shrink is 0.5. At
                // press 1 the loop is skipped entirely.
                float shrink = 1 - smooth(0.88f, 1.0f, press);
                for (int i = 0; i < 10; i++) {
                    matrices.method_22903();
                    // `(i − 4.5) × ROUND_PITCH` centres the ten rounds on the clip: from −0.2025
                    // to +0.2025 along z.
                    matrices.method_46416(0, 0.0894f, (i - 4.5f) * ROUND_PITCH);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(90));
                    matrices.method_22905(shrink, shrink, shrink);
                    ROUND.method_22698(matrices,
                        consumers.getBuffer(class_1921.method_23578(BRASS)), light,
                        class_4608.field_21444);
                    matrices.method_22909();
                }
            }
            CLIP.method_22698(matrices,
                consumers.getBuffer(class_1921.method_23578(CLIP_TEX)), light,
                class_4608.field_21444);
            matrices.method_22909();
        }
        // Leaves the receiver frame opened above.
        matrices.method_22909();

        // Closes the sway and pose frame, leaving the caller's matrix stack as it was.
        matrices.method_22909();
    }

}
