/*
 * Turns a player's motion into per-segment cape angles, keeping one State per player UUID in the
 * shared STATES map. Each update reads the clock, smooths the yaw and pushes the current target
 * bend into a time-stamped history. For every segment it then looks up an older sample, adds
 * flutter on X and integrates a spring toward it, copying the resulting angles into the caller's
 * array. States untouched for four seconds are dropped by a sweep that runs on every 200th update
 * of a given player.
 */
package cn.ixvemex.royalattire.client;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/**
 * 披风的弹簧阻尼受力模型。
 *
 * <p>每名玩家一份状态：取移动速度/朝向作为输入，按段数分别积分，
 * 产物是各段的「附加旋转角（度）」。三层模拟：
 * <ul>
 *   <li>弹簧阻尼：每段按 stiffness/damping 向各自的目标角积分；</li>
 *   <li>风摆正弦：按速度门控的正弦沿段位错相播出行波；</li>
 *   <li>时间延迟：目标角按段位取 0~0.5s 前的历史值，下摆滞后追随。</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class CapePhysicsController {
    /**
     * Must stay at least 2, because depth and delay both divide by SEGMENTS - 1.
     */
    public static final int SEGMENTS = 8;

    /**
     * Segment i waits i/(SEGMENTS-1) of this, so segment 1 lags about 71 ms and segment 7 the full
     * 500 ms.
     */
    private static final float MAX_DELAY_SECONDS = 0.50f;
    /**
     * Degrees per block per second of forward speed; 4 blocks/s forward gives 32 degrees, below
     * the 45 degree clamp.
     */
    private static final float SPEED_GAIN = 8.0f;
    private static final float SIDE_GAIN = 3.5f;
    private static final float VERTICAL_GAIN = 3.0f;
    private static final float MAX_FORWARD = 45.0f;
    private static final float MAX_SIDE = 15.0f;
    private static final float YAW_SMOOTH_SECONDS = 0.15f;
    private static final float SPRINT_MULT = 1.15f;
    private static final float SNEAK_MULT = 0.45f;
    /**
     * With DAMPING 20 the spring's damping ratio is 20 / (2 * sqrt(170)), about 0.77, so segments
     * overshoot slightly before settling.
     */
    private static final float STIFFNESS = 170.0f;
    private static final float DAMPING = 20.0f;
    /**
     * Under the 200 ms frame cap, one update runs at most 10 substeps.
     */
    private static final float MAX_SUBSTEP_SECONDS = 0.02f;

    private static final float FLUTTER_DEG = 4.5f;
    private static final float FLUTTER_HZ = 2.0f;
    // 相邻段的风摆相位差：全部段位恰好铺满一个周期。
    private static final float FLUTTER_PHASE_SEGMENT = (float) (Math.PI * 2.0 / SEGMENTS);
    private static final float FLUTTER_MIN_SPEED = 0.35f;
    private static final float FLUTTER_FULL_SPEED = 3.0f;
    private static final float FLUTTER_AIRBORNE = 0.6f;

    /**
     * A 3 second stall is integrated as only 200 ms, so the spring never takes one huge step.
     */
    private static final float MAX_DELTA_MS = 200.0f;
    private static final int MAX_SAMPLES = 256;
    private static final long STATE_TTL_MS = 4000L;

    private static final Map<UUID, State> STATES = new HashMap<>();

    private CapePhysicsController() {
    }

    private static final class State {
        final float[] angleX = new float[SEGMENTS];
        final float[] angleZ = new float[SEGMENTS];
        final float[] velX = new float[SEGMENTS];
        final float[] velZ = new float[SEGMENTS];
        final float[] targetX = new float[SEGMENTS];
        final float[] targetZ = new float[SEGMENTS];
        final float[] flutterWave = new float[SEGMENTS];
        /**
         * Appended in clock order, so timestamps rise from head to tail, which sampleAt relies on.
         */
        final ArrayDeque<double[]> history = new ArrayDeque<>(); // {timeMs, bendX, bendZ}
        /**
         * Zero means not yet set. hashCode can be negative, so the value ranges over about -6.27
         * to 6.27 radians.
         */
        float phaseOffset;
        float smoothYaw;
        boolean yawReady;
        long lastMs;
        long lastTouchMs;
        /**
         * Counts updates of this player only, and drives the prune cadence.
         */
        int frames;
    }

    /**
     * 按帧推进该玩家披风的受力模型；结果写入 out（前 SEGMENTS 为 X 轴附加角、
     * 后 SEGMENTS 为 Z 轴，单位度）。
     */
    public static void update(class_1657 player, float[] out) {
        if (out.length < SEGMENTS * 2) {
            throw new IllegalArgumentException("out 至少要 " + (SEGMENTS * 2) + " 个 float");
        }

        long now = class_156.method_658();
        // A fresh state starts with lastMs = now, so its first update has dt 0, skips integration
        // and outputs zeros.
        State st = STATES.computeIfAbsent(player.method_5667(), id -> {
            State fresh = new State();
            fresh.lastMs = now;
            return fresh;
        });
        if (st.phaseOffset == 0.0f) {
            // 按uuid分散风摆相位,不同玩家不会同步甩动。
            st.phaseOffset = (player.method_5667().hashCode() % 628) / 100.0f;
        }

        // Clamped to 0..200 ms, so a clock that steps backwards yields 0 rather than a negative
        // step.
        float dtSeconds = Math.min(MAX_DELTA_MS, Math.max(0.0f, now - st.lastMs)) / 1000.0f;
        st.lastMs = now;
        st.lastTouchMs = now;

        // 朝向指数平滑(时间常数 0.15s),快速转向时布料慢半拍。
        float rawYaw = player.method_36454();
        if (!st.yawReady) {
            st.smoothYaw = rawYaw;
            st.yawReady = true;
        } else if (dtSeconds > 0.0f) {
            float k = 1.0f - (float) Math.exp(-dtSeconds / YAW_SMOOTH_SECONDS);
            // Wrapping takes the short way round: raw 170 against smooth -170 gives 340, wrapped
            // to -20. With dt 0.05 s, k = 1 - exp(-1/3), about 0.28.
            st.smoothYaw += wrapDegrees(rawYaw - st.smoothYaw) * k;
        }

        float[] target = targetDeflection(player, st.smoothYaw);
        st.history.addLast(new double[] {now, target[0], target[1]});
        // Caps memory at 256 samples. The next loop drops samples older than 750 ms but always
        // keeps at least two.
        while (st.history.size() > MAX_SAMPLES) {
            st.history.removeFirst();
        }
        long keepFrom = now - (long) (MAX_DELAY_SECONDS * 1000.0f) - 250L;
        while (st.history.size() > 2 && st.history.peekFirst()[0] < keepFrom) {
            st.history.removeFirst();
        }

        // 风摆：正弦按速度门控激活，沿段位错相播出行波。
        class_243 v = player.method_18798();
        // Only the two horizontal components count, scaled by 20 to a per-second figure.
        float speed = (float) (Math.hypot(v.field_1352, v.field_1350) * 20.0);
        float flutter = flutterAmount(speed, !player.method_24828());
        // Reducing modulo 60 s keeps the double small. 60 s at 2 Hz is exactly 120 cycles, so the
        // wrap causes no jump in phase.
        float phase = (float) ((now % 60_000L) * 0.001 * 2.0 * Math.PI * FLUTTER_HZ) + st.phaseOffset;
        for (int i = 0; i < SEGMENTS; i++) {
            // Amplitude runs from 0.35 of FLUTTER_DEG*flutter at the top segment to the full value
            // at the bottom.
            float depth = i / (float) (SEGMENTS - 1); // 下摆段位振幅更大
            st.flutterWave[i] = FLUTTER_DEG * flutter * (0.35f + 0.65f * depth)
                    * (float) Math.sin(phase - i * FLUTTER_PHASE_SEGMENT);
        }
        // 去偏:本帧均值从所有段中减掉,风摆不会把布料整体吹向一侧。
        float waveMean = 0.0f;
        for (int i = 0; i < SEGMENTS; i++) {
            waveMean += st.flutterWave[i];
        }
        // Because amplitude grows with depth, the evenly spaced phases do not cancel, so this mean
        // is generally nonzero.
        waveMean /= SEGMENTS;

        for (int i = 0; i < SEGMENTS; i++) {
            float delayMs = MAX_DELAY_SECONDS * 1000.0f * i / (SEGMENTS - 1);
            double[] delayed = sampleAt(st.history, now - (long) delayMs);
            // 延迟目标按段数缩小后分摊到每段，X 轴再叠加去偏后的风摆。
            st.targetX[i] = (float) delayed[1] / SEGMENTS + st.flutterWave[i] - waveMean;
            st.targetZ[i] = (float) delayed[2] / SEGMENTS;
        }

        // 软体积分：逐子步 semi-implicit Euler（大 dt 拆步，保弹簧不发散）。
        float remaining = dtSeconds;
        // dt 0.05 runs as 0.02, 0.02 and 0.01. A remainder of 0.1 ms or less is dropped.
        if (remaining > 0.0f) do {
            float h = Math.min(remaining, MAX_SUBSTEP_SECONDS);
            remaining -= h;
            for (int i = 0; i < SEGMENTS; i++) {
                // Velocity is updated before the angle, and the angle then uses the new velocity;
                // swapping these lines gives explicit Euler, which is less stable.
                st.velX[i] += (STIFFNESS * (st.targetX[i] - st.angleX[i]) - DAMPING * st.velX[i]) * h;
                st.angleX[i] += st.velX[i] * h;
                st.velZ[i] += (STIFFNESS * (st.targetZ[i] - st.angleZ[i]) - DAMPING * st.velZ[i]) * h;
                st.angleZ[i] += st.velZ[i] * h;
            }
        } while (remaining > 1.0e-4f);

        for (int i = 0; i < SEGMENTS; i++) {
            out[i] = st.angleX[i];
            out[SEGMENTS + i] = st.angleZ[i];
        }

        // Each player's own counter triggers the sweep, so a single active player still prunes
        // every 200 of its updates.
        if (++st.frames % 200 == 0) {
            prune(now);
        }
    }

    /**
     * A linear ramp clamped to 0..1: 1.675 blocks/s gives 0.5. When method_24828 is false the
     * result is raised to at least 0.6.
     */
    private static float flutterAmount(float speed, boolean airborne) {
        float t = (speed - FLUTTER_MIN_SPEED) / (FLUTTER_FULL_SPEED - FLUTTER_MIN_SPEED);
        float ground = t <= 0.0f ? 0.0f : t >= 1.0f ? 1.0f : t;
        return airborne ? Math.max(ground, FLUTTER_AIRBORNE) : ground;
    }

    /** 速度（方块/秒）→ 身体坐标系目标倾角（X=前后扬起、Z=侧甩）。 */
    private static float[] targetDeflection(class_1657 player, float yaw) {
        class_243 v = player.method_18798();
        double rad = Math.toRadians(yaw);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        // Minecraft yaw 语义：forward 方向 = (-sin, cos)，right = (cos, sin)。
        double forward = (-sin * v.field_1352 + cos * v.field_1350) * 20.0;
        double side = (cos * v.field_1352 + sin * v.field_1350) * 20.0;

        // A negative field_1351 raises dx: -0.5 gives 0.5 * 20 * 3 = 30 degrees on its own.
        float dx = (float) forward * SPEED_GAIN + (float) -v.field_1351 * 20.0f * VERTICAL_GAIN;
        float dz = (float) side * SIDE_GAIN;
        // Both multipliers can apply together, giving 1.15 * 0.45. Clamping comes after both.
        if (player.method_5624()) {
            dx *= SPRINT_MULT;
            dz *= SPRINT_MULT;
        }
        if (player.method_5715()) {
            dx *= SNEAK_MULT;
            dz *= SNEAK_MULT;
        }
        return new float[] {clamp(dx, -MAX_FORWARD, MAX_FORWARD), clamp(dz, -MAX_SIDE, MAX_SIDE)};
    }

    /**
     * Returns the newest sample at or before t. When t precedes every sample it returns the
     * oldest; update always adds a sample first, so the result is not null.
     */
    private static double[] sampleAt(ArrayDeque<double[]> history, long t) {
        double[] best = null;
        for (double[] s : history) {
            if (s[0] <= t) {
                best = s;
            } else {
                break;
            }
        }
        return best != null ? best : history.peekFirst();
    }

    private static void prune(long now) {
        Iterator<Map.Entry<UUID, State>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            if (now - it.next().getValue().lastTouchMs > STATE_TTL_MS) {
                it.remove();
            }
        }
    }

    private static float clamp(float v, float min, float max) {
        return v < min ? min : v > max ? max : v;
    }

    /**
     * Maps into (-180, 180]. Java's % keeps the sign, so -540 becomes -180 and then +180.
     */
    private static float wrapDegrees(float deg) {
        float d = deg % 360.0f;
        if (d > 180.0f) {
            d -= 360.0f;
        } else if (d <= -180.0f) {
            d += 360.0f;
        }
        return d;
    }
}
