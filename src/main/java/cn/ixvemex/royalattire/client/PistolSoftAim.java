/*
 * Selects a target entity near the centre of the view once per tick and, each frame while aiming,
 * turns the player's yaw and pitch toward it. tick filters entities by distance, angle of a box
 * surface probe and a block raycast, then keeps the smallest angle, with a bias toward the current
 * target. A close enough winner can switch on hard lock, after which tick only revalidates that
 * target. applyFrame reads the same static state through current() and steers with pullFrame and
 * smoothStep toward followPoint. trackedTtl keeps an unseen target for up to six ticks.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.TitanForm;
import cn.ixvemex.royalattire.item.MauserRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * 软吸附锁敌（纯客户端、不改射线）。瞄准期间把镜头平滑拉向视野锥内偏离角最小的可见实体。
 *
 * <p>目标点：近距离取视线与包围盒的交点，远距离取 {@link #aimPoint 胸口点}
 * （包围盒中心 + 高度 × 0.15），中间线性过渡。</p>
 *
 * <p><b>两档</b>：普通跟像按配置强度收束、限速 {@link #ACQUIRE_MAX_DEG_PER_SEC}，目标须在锥角内；
 * 开启硬锁时，偏离角 ≤ {@link #LOCK_ANGLE_DEG} 即进入「物理锁定」，以高收束率贴住当前目标，
 * 直到目标失效、超距或被遮挡。</p>
 */
@Environment(EnvType.CLIENT)
public final class PistolSoftAim {

    /** 吸附强度配置上限。 */
    private static final float STRENGTH_CAP   = 0.80f;
    /** 吸附强度配置下限。 */
    private static final double STRENGTH_FLOOR = 0.45;
    /** 跟像档转角速率上限（度/秒）。 */
    private static final double ACQUIRE_MAX_DEG_PER_SEC = 60.0;

    /** 物理锁定档收束速率（1/秒）。 */
    private static final double LOCK_RATE_PER_SEC = 22.0;
    /** 物理锁定档转角速率上限（度/秒）。 */
    private static final double LOCK_MAX_DEG_PER_SEC = 300.0;
    /** 物理锁定档残差不超过此角度（度）时直接对齐。 */
    private static final float LOCK_FINAL_SNAP_DEG = 0.12f;
    /** 残差死区（度）：低于此值不再转动。 */
    private static final float DEADZONE_DEG = 0.04f;

    /** 开启硬锁时，偏离角不超过此值（度）即进入物理锁定。 */
    private static final float LOCK_ANGLE_DEG = 2.0f;
    /**
     * 多目标择优的粘性加成：当前目标的角度评分减此值再比——
     * 两敌角度差小于它时保持不变，避免来回切换。
     */
    private static final float SWITCH_BIAS_DEG = 1.5f;
    /** 视线交点到胸口点的过渡区间（格）：小于 INNER 用交点，大于 OUTER 用胸口点。 */
    private static final double POINT_BLANK_INNER = 1.5;
    private static final double POINT_BLANK_OUTER = 4.0;

    /** 当前跟随目标。 */
    private static class_1309 tracked;

    /** 目标丢失后的宽限剩余 tick，归零即卸下目标。 */
    private static int trackedTtl;

    /** 物理锁定标志：锁定期间不再搜索新目标，只跟住当前目标。 */
    private static boolean hardLocked;

    private PistolSoftAim() {
    }

    /** 当前目标；无目标返回 {@code null}。 */
    public static class_1309 current() {
        // Under hard lock the target is returned whatever the TTL; otherwise it needs a remaining
        // grace count.
        return trackedTtl > 0 || hardLocked ? tracked : null;
    }

    /** 物理锁定且目标仍有效时返回 true。 */
    public static boolean isHardLocked() {
        // hardLocked may stay true until the next tick revalidates, so per-frame callers also get
        // live alive and removed checks here.
        return hardLocked && tracked != null && tracked.method_5805() && !tracked.method_31481();
    }

    /** 开启硬锁时返回当前目标的 entity id，否则返回 -1。 */
    public static int lockedTargetId() {
        if (!RoyalAttireConfig.hardLock) {
            return -1;
        }
        class_1309 t = current();
        return t != null ? t.method_5628() : -1;
    }

    /** 锁敌距离（格），不超过武器射程。 */
    public static double activeRange() {
        // The configured range is clamped between 1 and MauserRifleItem.fireRange().
        return class_3532.method_15350(RoyalAttireConfig.softAimRange, 1.0, MauserRifleItem.fireRange());
    }

    /** 清除目标与锁定状态。 */
    public static void clear() {
        tracked = null;
        trackedTtl = 0;
        hardLocked = false;
    }

    /** 每 tick 更新目标：物理锁定时校验当前目标，否则在视线锥内重新择优。 */
    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        if (player == null || world == null || player.method_7325() || !player.method_5805()) {
            clear();
            return;
        }

        double range = activeRange();
        class_243 eye = player.method_33571();
        // The look direction uses partial tick 1.0, the direction at the end of the current tick.
        class_243 look = player.method_5828(1.0F);

        // 物理锁定期：不再捕获新目标，目标失效 / 超距 / 被遮挡即卸下
        if (hardLocked) {
            if (tracked == null || !tracked.method_5805() || tracked.method_31481() || tracked.method_37908() != world) {
                clear();
                return;
            }
            if (TitanForm.isRiddenMount(player, tracked)) {
                clear();
                return;
            }
            // Distance and line of sight are measured to the surface probe, not the chest point,
            // so a partly covered target stays locked while the probed part is visible.
            class_243 probe = surfaceProbe(eye, look, tracked.method_5829());
            double trackedDistance = probe.method_1022(eye);
            if (trackedDistance > range || !sightClear(world, eye, probe, player, trackedDistance)) {
                clear();
                return;
            }
            // Revalidation refreshes the grace count so current() keeps returning the target.
            trackedTtl = 6;
            return;
        }

        float searchAngle = (float) class_3532.method_15350(RoyalAttireConfig.softAimConeDegrees, 0.0, 20.0);
        // The query region is built from the player's box, the look vector scaled by range and a
        // 2-block margin, so it covers the whole cone ahead.
        class_238 scan = player.method_5829().method_18804(look.method_1021(range)).method_1014(2.0);

        // 候选评分：偏离视线角 − 粘性补偿
        class_1309 best = null;
        // Starting just over the cone means any candidate that passes the cone check can win.
        // Example of the bias: a tracked target at 3.0° scores 1.5, so a newcomer at 2.0° loses
        // but one at 1.4° wins.
        double bestAngle = searchAngle + 1e-4;
        double bestScore = bestAngle;
        for (class_1309 candidate : world.method_8390(class_1309.class, scan,
                entity -> entity != player && entity.method_5805() && !entity.method_7325()
                        && !TitanForm.isRiddenMount(player, entity))) {
            class_238 aabb = candidate.method_5829();
            // This range check uses the chest point, while hard-lock revalidation uses the probe
            // distance.
            if (chestPoint(aabb, candidate.method_17682()).method_1022(eye) > range) continue;
            // 可锁定性看包围盒表面探测点的视线连通
            class_243 probe = surfaceProbe(eye, look, aabb);
            // When the view ray hits the box, the probe lies on the ray, so the angle is about
            // zero while the crosshair is on the entity.
            double angle = angleDeg(look, probe.method_1020(eye));

            if (angle > searchAngle) continue;
            if (!sightClear(world, eye, probe, player, probe.method_1022(eye))) continue;

            double score = angle - (candidate == tracked ? SWITCH_BIAS_DEG : 0.0);
            if (score < bestScore) {
                bestScore = score;
                best = candidate;
                bestAngle = angle;
            }
        }

        if (best != null) {
            tracked = best;
            trackedTtl = 6;
            // Hard lock compares the raw angle, not the biased score, against 2°.
            if (RoyalAttireConfig.hardLock && bestAngle <= LOCK_ANGLE_DEG) {
                hardLocked = true;
            }
        } else if (tracked != null && --trackedTtl <= 0) {
            tracked = null;
        }
    }

    /** 每帧把玩家朝向拉向当前目标（按帧时长平滑、限速）。 */
    public static void applyFrame(class_310 client, class_9779 tickCounter) {
        if (!RoyalAttireConfig.softAim || !PistolAimControl.isAiming()) {
            return;
        }
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null || player.method_7325() || !player.method_5805()) {
            return;
        }
        class_1309 target = current();
        if (target == null || !target.method_5805() || target.method_31481()) {
            return;
        }
        float delta = tickCounter.method_60637(false);
        // 帧时长（秒）
        double dt = class_3532.method_15350(tickCounter.method_60636() * 0.05F, 0.0005, 0.25);
        // 插值后的眼睛位置与视线
        class_243 eye = player.method_30950(delta)
                .method_1019(player.method_33571().method_1020(player.method_19538()));
        class_243 look = player.method_5828(delta);
        // 目标包围盒平移到本帧插值位置
        class_243 drift = target.method_30950(delta).method_1020(target.method_19538());
        class_238 box = target.method_5829().method_989(drift.field_1352, drift.field_1351, drift.field_1350);
        // The hard-lock path skips the cone check and uses the fast rate and the final snap.
        if (isHardLocked()) {
            pullFrame(player, eye, followPoint(box, target.method_17682(), eye, look), dt,
                    LOCK_RATE_PER_SEC, LOCK_MAX_DEG_PER_SEC, LOCK_FINAL_SNAP_DEG);
            return;
        }
        float searchAngle = (float) class_3532.method_15350(RoyalAttireConfig.softAimConeDegrees, 0.0, 20.0);
        // Outside the cone the target stays current, but there is no pull this frame.
        if (angleDeg(look, surfaceProbe(eye, look, box).method_1020(eye)) > searchAngle) {
            return;
        }
        pullFrame(player, eye, followPoint(box, target.method_17682(), eye, look), dt, acquireRatePerSec(),
                ACQUIRE_MAX_DEG_PER_SEC, 0.0F);
    }

    /** 把配置强度（每 tick 收束比例）换算为每秒收束速率。 */
    private static double acquireRatePerSec() {
        // A per-tick strength s leaves (1 − s) of the error after each tick, so the per-second
        // rate is −ln(1 − s)·20. Clamping s to 0.45…0.80 gives about 12.0…32.2 per second, and s
        // 0.6 gives about 18.3.
        double strength = class_3532.method_15350(RoyalAttireConfig.softAimStrength, STRENGTH_FLOOR, STRENGTH_CAP);
        return -Math.log(1.0 - strength) * 20.0;
    }

    /** 把玩家 yaw/pitch 向指向 point 的角度转一步；残差在 finalSnapDeg 内时直接对齐。 */
    private static void pullFrame(class_746 player, class_243 eye, class_243 point, double dt, double rate,
            double maxDegPerSec, float finalSnapDeg) {
        class_243 d = point.method_1020(eye);
        if (d.method_1027() < 1e-12) {
            return;
        }
        double horiz = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        // The target point gives yaw atan2(−x, z) and pitch atan2(−y, horizontal), so a point
        // straight ahead along +z gives yaw 0 and a point above gives a negative pitch.
        float wantYaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        float wantPitch = (float) Math.toDegrees(Math.atan2(-d.field_1351, horiz));
        // Wrapping the differences into ±180° makes the turn take the short way.
        float dyaw = class_3532.method_15393(wantYaw - player.method_36454());
        float dpitch = class_3532.method_15393(wantPitch - player.method_36455());
        // Only the hard-lock path passes a positive snap threshold; the acquire path passes 0, so
        // it never snaps.
        if (finalSnapDeg > 0.0F && Math.abs(dyaw) <= finalSnapDeg && Math.abs(dpitch) <= finalSnapDeg) {
            // Stepping by dyaw keeps yaw on the player's own turn count.
            player.method_36456(player.method_36454() + dyaw);
            player.method_36457(class_3532.method_15363(wantPitch, -90.0F, 90.0F));
            return;
        }
        player.method_36456(player.method_36454() + smoothStep(dyaw, rate, maxDegPerSec, dt));
        player.method_36457(class_3532.method_15363(player.method_36455() + smoothStep(dpitch, rate, maxDegPerSec, dt),
                -90.0F, 90.0F));
    }

    /** 指数收束一步，限速 maxDegPerSec，死区内不动。 */
    private static float smoothStep(float error, double rate, double maxDegPerSec, double dt) {
        float abs = Math.abs(error);
        if (abs < DEADZONE_DEG) {
            return 0.0F;
        }
        // Example: a 10° error, rate 22 and dt 0.016 give 1 − e^(−0.352) ≈ 0.297, a 2.97° step,
        // under the 4.8° cap. Acquire rate 18.3 gives 2.54°, capped to 60 · 0.016 = 0.96°. The cap
        // never exceeds the error, so a step cannot overshoot.
        double step = error * (1.0 - Math.exp(-rate * dt));
        double cap = Math.min(maxDegPerSec * dt, abs);
        if (Math.abs(step) > cap) {
            step = Math.copySign(cap, error);
        }
        return (float) step;
    }

    /** 目标的胸口射击点。 */
    public static class_243 aimPoint(class_1309 target) {
        return chestPoint(target.method_5829(), target.method_17682());
    }

    private static class_243 chestPoint(class_238 box, double height) {
        // Example: height 1.8 puts the point 0.27 above the box centre.
        return box.method_1005().method_1031(0.0, height * 0.15, 0.0);
    }

    /** 视线与包围盒的交点；视线未命中时取包围盒上离视线最近的点。 */
    private static class_243 surfaceProbe(class_243 eye, class_243 look, class_238 box) {
        double entry = rayBoxEntry(eye, look, box);
        // A miss falls back to the nearest box point. An entry below 0.001, meaning the eye is
        // inside or at the box, returns a point one unit along the view direction.
        if (entry < 0.0) {
            return nearestSurfacePoint(eye, look, box);
        }
        if (entry < 0.001) {
            return eye.method_1019(look);
        }
        return eye.method_1019(look.method_1021(entry));
    }

    /** 跟随点：视线命中包围盒时，近距离用交点、远距离用胸口点，中间线性过渡；未命中用胸口点。 */
    private static class_243 followPoint(class_238 box, double height, class_243 eye, class_243 look) {
        class_243 chest = chestPoint(box, height);
        double entry = rayBoxEntry(eye, look, box);
        if (entry < 0.0) {
            return chest;
        }
        if (entry < 0.001) {
            return eye.method_1019(look);
        }
        // Example: an entry distance of 2.75 gives w = (2.75 − 1.5) / 2.5 = 0.5, halfway between
        // the hit point and the chest point.
        double w = class_3532.method_15350((entry - POINT_BLANK_INNER) / (POINT_BLANK_OUTER - POINT_BLANK_INNER), 0.0, 1.0);
        if (w >= 1.0) {
            return chest;
        }
        class_243 hit = eye.method_1019(look.method_1021(entry));
        return w <= 0.0 ? hit : hit.method_1021(1.0 - w).method_1019(chest.method_1021(w));
    }

    /** 射线与包围盒的 slab 求交，返回进入距离（从眼睛内部起算为 0），未命中返回 -1。 */
    private static double rayBoxEntry(class_243 eye, class_243 look, class_238 box) {
        // tMin starts at 0, so intersections behind the eye are ignored and a box containing the
        // eye returns 0.
        double tMin = 0.0;
        double tMax = Double.POSITIVE_INFINITY;
        double[] o = {eye.field_1352, eye.field_1351, eye.field_1350};
        double[] dir = {look.field_1352, look.field_1351, look.field_1350};
        double[] lo = {box.field_1323, box.field_1322, box.field_1321};
        double[] hi = {box.field_1320, box.field_1325, box.field_1324};
        for (int i = 0; i < 3; i++) {
            // A ray parallel to an axis misses unless its origin already lies within that slab.
            if (Math.abs(dir[i]) < 1e-09) {
                if (o[i] < lo[i] || o[i] > hi[i]) {
                    return -1.0;
                }
            } else {
                // Each slab gives entry and exit distances, and the ray hits only while the
                // running entry stays at or below the running exit.
                double inv = 1.0 / dir[i];
                double t1 = (lo[i] - o[i]) * inv;
                double t2 = (hi[i] - o[i]) * inv;
                if (t1 > t2) {
                    double tmp = t1;
                    t1 = t2;
                    t2 = tmp;
                }
                if (t1 > tMin) {
                    tMin = t1;
                }
                if (t2 < tMax) {
                    tMax = t2;
                }
                if (tMin > tMax) {
                    return -1.0;
                }
            }
        }
        return tMin;
    }

    /** 交替投影到视线与包围盒，近似求包围盒上离视线最近的点。 */
    private static class_243 nearestSurfacePoint(class_243 eye, class_243 look, class_238 box) {
        // Three rounds alternately project the current point onto the forward half of the ray and
        // clamp that ray point into the box, starting from the box centre.
        class_243 p = box.method_1005();
        for (int i = 0; i < 3; i++) {
            double t = Math.max(0.0, p.method_1020(eye).method_1026(look));
            class_243 q = eye.method_1019(look.method_1021(t));
            p = new class_243(class_3532.method_15350(q.field_1352, box.field_1323, box.field_1320),
                    class_3532.method_15350(q.field_1351, box.field_1322, box.field_1325),
                    class_3532.method_15350(q.field_1350, box.field_1321, box.field_1324));
        }
        return p;
    }

    /** 两向量夹角（度）；任一为零向量时返回 180。 */
    private static double angleDeg(class_243 a, class_243 b) {
        double la = a.method_1033();
        double lb = b.method_1033();
        // A zero vector yields 180°, which always fails the cone check.
        if (la < 1e-09 || lb < 1e-09) {
            return 180.0;
        }
        double cos = class_3532.method_15350(a.method_1026(b) / (la * lb), -1.0, 1.0);
        return Math.toDegrees(Math.acos(cos));
    }

    /** 眼睛到 point 之间无方块遮挡（命中点距离在 dist − 0.5 以内的不算）。 */
    private static boolean sightClear(class_638 world, class_243 eye, class_243 point, class_746 player, double dist) {
        // The raycast runs from the eye to the probe point and excludes the player.
        class_3965 sight = world.method_17742(new class_3959(eye, point, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        // A block hit within 0.5 of the point still counts as clear; for example, with dist 10 a
        // hit at 9.6 passes.
        return sight.method_17783() == class_239.class_240.field_1333
                || eye.method_1022(sight.method_17784()) >= dist - 0.5;
    }
}
