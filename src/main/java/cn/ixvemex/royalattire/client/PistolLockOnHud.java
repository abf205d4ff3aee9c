/*
 * Draws a lock-on frame around the soft-aim target once per GUI frame. render checks canRender,
 * then takes a point at 65% of the target's height and passes it to projectToGui for a GUI
 * position and half-size. It also derives a blue-to-red mix t from the angle between the view
 * direction and that point. drawBrackets paints the corner brackets, a centre diamond and a
 * screen-centre dot from those values. Static fields keep the appear scalar, the entity id it
 * follows and the last drawn position and colour, so the frame can fade out in place after the
 * target is lost.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttireConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * 锁敌准心 HUD：把 {@link PistolSoftAim#current()} 的锁定目标以 **世界 → 屏幕** 投影框在准心区域。
 *
 * <p>仅做视觉反馈：本类全程只读现有数据（{@link PistolSoftAim#current}）并在 GUI 通道独立绘制。</p>
 *
 * <p>状态色：</p>
 * <ul>
 *   <li>蓝：目标存在但准心尚未收敛到目标上。</li>
 *   <li>红：准心偏离 ≤ {@link #LOCK_DEG}，或已物理锁定。</li>
 * </ul>
 *
 * <p>{@link #SHOW_DEG} 起开始由蓝向红过渡、{@link #LOCK_DEG} 以内完全变红；
 * 瞄准框带入场缩放+淡入动画，近距离目标的框尺寸封顶，不溢出屏幕。</p>
 */
@Environment(EnvType.CLIENT)
public final class PistolLockOnHud {

    /** 准心偏离目标不超过此度数时视为完全收敛（红色）。 */
    private static final float LOCK_DEG = 1.2f;
    /** 准心偏离目标小于此度数时开始由蓝向红过渡。 */
    private static final float SHOW_DEG = 7.0f;

    /** 蓝 / 红 ARGB。 */
    private static final int COLOR_ACQUIRING = 0xFF59C2FF;
    private static final int COLOR_LOCKED    = 0xFFFF4040;

    /** 入场 / 出场动画的收敛速率（1/秒）。 */
    private static final double IN_RATE = 18.0;
    /**
     * Both rates feed render's exponential approach, which covers 1 − e^(−dt·rate) of the
     * remaining gap per frame; at dt 0.05 s IN_RATE closes about 59% of it and OUT_RATE about 42%.
     */
    private static final double OUT_RATE = 11.0;

    /**
     * 世界「上」轴。{@link #projectToGui} 用 {@code forward × WORLD_UP}
     * 与 {@code right × forward} 推出 right/up 正交基 —— 俯仰接近 ±90° 时 {@code right} 退化，不投影。
     */
    private static final class_243 WORLD_UP = new class_243(0.0, 1.0, 0.0);

    /** 入场缩放+淡入动画标量。 */
    private static float appear = 0.0f;
    /**
     * 当前 {@link #appear} 跟随的目标 entity id。换目标时入场动画要「重新飞入」——
     * 否则新目标一出现就直接是满大小、没有缩放过程。
     */
    private static int appearEntityId = -1;

    /**
     * 失去目标时保留的最后一次屏幕位置与颜色——让框在 {@link #appear} 衰减到 0 之前停在原处淡出。
     * 每帧「有目标」分支更新，淡出期间「无目标」分支直接复用。
     */
    private static float restX, restY, restHalf, restT;

    private PistolLockOnHud() {}

    /** 清缩放+淡入状态。 */
    public static void reset() {
        // The rest position and colour are left alone; they are read only while appear is above
        // zero, and appear starts again from zero here.
        appear       = 0.0f;
        appearEntityId = -1;
    }

    /**
     * 每帧绘制一次。换目标（{@link #appearEntityId}）时新目标以缩放+淡入飞入；
     * 出现 / 消失的平滑沿用 {@link #appear}（{@link #IN_RATE} / {@link #OUT_RATE}）。
     */
    public static void render(class_332 context, class_9779 tickCounter) {
        // Only canRender's success and a successful projection set show; every other path leaves
        // show false, so the frame fades out at the stored rest position.
        var client = class_310.method_1551();
        boolean show = false;
        float t = 0.0f, gx = 0.0f, gy = 0.0f, half = 0.0f;

        if (canRender(client)) {
            // The partial tick interpolates both the camera-side look vector and the target
            // position, so the frame follows motion between ticks.
            float tickDelta = tickCounter.method_60637(false);
            class_1309 target = PistolSoftAim.current();
            // The aim point sits at 65% of the target's height above its interpolated position,
            // which differs from PistolSoftAim's chest point; depth is its distance along the view
            // direction.
            class_243 camPos = client.field_1773.method_19418().method_19326();
            class_243 forward = client.field_1724.method_5828(tickDelta);
            class_243 aim = target.method_30950(tickDelta).method_1031(0.0, target.method_17682() * 0.65, 0.0);
            class_243 toAim = aim.method_1020(camPos);
            double depth = toAim.method_1026(forward);
            // 目标须在相机前方才投影
            if (depth > 0.25) {
                // The angle comes from acos of forward · normalised toAim, and the clamp keeps
                // rounding from pushing the cosine outside ±1. Example for t: an angle of 4.1°
                // gives (7 − 4.1) / (7 − 1.2) = 0.5, a half blend of blue and red.
                double angle = Math.toDegrees(Math.acos(class_3532.method_15350(
                        forward.method_1026(toAim.method_1029()), -1.0, 1.0)));
                // 按准心偏离角定色：SHOW_DEG 处为 0，LOCK_DEG 以内为 1
                t = class_3532.method_15363((float) ((SHOW_DEG - angle) / (SHOW_DEG - LOCK_DEG)), 0.0f, 1.0f);
                // 物理锁定：无条件红色
                if (PistolSoftAim.isHardLocked()) {
                    t = 1.0f;
                }

                // Projection returns null when the view is close to straight up or down, or when
                // the field of view or aspect ratio cannot be used.
                class_243 scr = projectToGui(client, context, forward, toAim, depth, target);
                if (scr != null) {
                    show = true;
                    gx = (float) scr.field_1352;
                    gy = (float) scr.field_1351;
                    half = (float) scr.field_1350;
                }
            }
        }

        // 帧时长（秒），用于与帧率无关的缩放+淡入动画
        double dt = class_3532.method_15350(tickCounter.method_60636() * 0.05f, 0.0, 0.25);
        // The last frame's duration is multiplied by 0.05 to turn ticks into seconds and clamped
        // to 0.25 s, so a stall cannot jump the animation.
        float want = show ? 1.0f : 0.0f;
        // 换目标：入场缩放从头开始飞入
        if (show && appearEntityId != entityIdOf(PistolSoftAim.current())) {
            // The animation restarts only while something is shown. During a fade-out the id is
            // kept, so a return of the same target resumes from the current scale instead of
            // flying in again.
            appearEntityId = entityIdOf(PistolSoftAim.current());
            appear      = 0.0f;
        }
        // Example: appear 0, show true, dt 0.05 s gives appear ≈ 0.59 after one frame and ≈ 0.83
        // after two.
        appear += (want - appear) * (float) (1.0 - Math.exp(-dt * (show ? IN_RATE : OUT_RATE))); // 出现 / 消失
        // The exponential tail never reaches zero by itself, so it is cut at 0.02 to end the
        // fade-out and stop drawing.
        if (!show && appear < 0.02f) {
            appear = 0.0f;
        }
        if (appear <= 0.0f) {
            return;
        }
        // 目标没了时复用最后一次位置，让淡出阶段画在原处
        if (show) {
            // The rest values are written only on frames that drew a live projection, so a
            // fade-out always repeats the last real frame.
            restX = gx;
            restY = gy;
            restHalf = half;
            restT = t;
        } else {
            gx = restX;
            gy = restY;
            half = restHalf;
            t = restT;
        }
        drawBrackets(context, gx, gy, half, t, appear);
    }

    /** 渲染前置条件。 */
    private static boolean canRender(class_310 client) {
        // canRender runs before render dereferences PistolSoftAim.current(), and its final check
        // rejects a null, dead, removed or other-world target, so render needs no null check of
        // its own.
        if (client.field_1724 == null
                || client.field_1687 == null
                || client.field_1755 != null) return false;
        if (!RoyalAttireConfig.softAim || !RoyalAttireConfig.softAimLockUi
                || !PistolAimControl.isAiming()
                || client.field_1690.field_1842
                || !client.field_1690.method_31044().method_31034()
                || !client.field_1724.method_5805()
                || client.field_1724.method_7325()
                || !PistolCrosshair.holdsPistol(client.field_1724)) return false;
        var target = PistolSoftAim.current();
        return target != null
                && target.method_5805()
                && !target.method_31481()
                && target.method_37908() == client.field_1687;
    }

    /**
     * 把世界点投影到 GUI 屏幕坐标 + 估算屏幕像素半框高度 —— 用 forward 推出的 right/up 基，
     * 以世界点到 forward 的深度 depth 按 fov 半高反投。返回 (x, y, 半框像素)，无法投影时返回 null。
     */
    private static class_243 projectToGui(class_310 client, class_332 context, class_243 forward, class_243 toAim, double depth, class_1309 target) {
        // right = forward × up, and up = right × forward, which is perpendicular to both; a
        // vertical forward vector makes the cross product nearly zero and the basis undefined.
        class_243 right = forward.method_1036(WORLD_UP);
        if (right.method_1027() < 1.0e-4) return null;
        right = right.method_1029();
        class_243 up = right.method_1036(forward);

        int w = context.method_51421();
        int h = context.method_51443();
        class_1041 screenWindow = client.method_22683();
        // The aspect ratio comes from the window's pixel dimensions, and the vertical half-angle
        // comes from PistolAimFov.lastFovDegrees(); the horizontal tangent is derived from both.
        double aspect = (double) screenWindow.method_4489() / screenWindow.method_4506();
        double tanHalfFovY = Math.tan(Math.toRadians(PistolAimFov.lastFovDegrees() * 0.5));
        if (tanHalfFovY <= 1.0e-4 || aspect <= 0.0) return null;
        double tanHalfFovX = tanHalfFovY * aspect;

        // Each offset is divided by depth times the half-angle tangent to give −1…1, then mapped
        // to 0…1, with y flipped so up is smaller. A point on the view axis lands at the canvas
        // centre. A sideways offset equal to depth · tanHalfFovX lands on the right edge.
        double sxNdc = (toAim.method_1026(right) / (depth * tanHalfFovX)) * 0.5 + 0.5;
        double syNdc = 0.5 - (toAim.method_1026(up)    / (depth * tanHalfFovY)) * 0.5;
        double gx = sxNdc * w;
        double gy = syNdc * h;

        // 屏幕空间半框高度 = 实体世界半径 ÷ depth 反投到屏幕像素
        double dist = toAim.method_1033();
        // This t is the distance as a fraction of activeRange() and only scales the box size; it
        // is unrelated to render's colour t.
        double t = class_3532.method_15350(dist / Math.max(PistolSoftAim.activeRange(), 1.0), 0.0, 1.0);
        // Example: height 1.8 gives worldHalf 0.712 and nearRef max(3, 3.6) = 3.6.
        double worldHalf = target.method_17682() * 0.34 + 0.10;
        // 近距离封顶：反投深度至少取 nearRef，避免贴脸目标的框撑满屏幕
        double nearRef = Math.max(3.0, target.method_17682() * 2.0);
        double projDepth = Math.max(depth, nearRef);
        // 比 nearRef 更近时再按距离收小框，远处按 t 在 0.85~1.15 间略微放大
        double near = class_3532.method_15350(dist / nearRef, 0.0, 1.0);
        double nearCurve = 0.12 + 0.88 * Math.pow(near, 1.2);
        // Example: height 1.8, depth and dist 10, range 20, fov 70° (tan 35° ≈ 0.70), canvas
        // height 240 gives 0.0712 / 0.70 · 120 · 1.0 · 1.0 ≈ 12.2 px. The clamp to 5…72 then holds
        // it.
        double halfPx = (worldHalf / projDepth) / tanHalfFovY * (h * 0.5) * (0.85 + 0.30 * t) * nearCurve;
        // 上限为画布高度的 30%
        halfPx = class_3532.method_15350(halfPx, 5.0, h * 0.3);

        // The vector is used only as a triple of x, y and half-size, not as a world position.
        return new class_243(gx, gy, halfPx);
    }

    /**
     * 在目标四角画 4 个 "L" 形括号（每段带深色描边）；收敛后在目标中心加菱形，
     * 完全收敛时在屏幕中心加十字红点。
     */
    private static void drawBrackets(class_332 context, float gx, float gy, float half, float t, float appearF) {
        // 未收敛时框更大更松，入场时更大，随收敛与入场收紧
        float sizeFactor = 1.10f + 0.80f * (1.0f - t) + 1.10f * (1.0f - appearF);
        // Example: t 0 and appearF 0 give a factor of 3.0, and t 1 and appearF 1 give 1.10. The
        // breathing sine has a period of about 2π·140 ≈ 880 ms.
        if (t >= 0.999f) { // 完全收敛后微微呼吸，振幅 < 5%
            sizeFactor *= 1.0f + 0.045f * (float) Math.sin(System.currentTimeMillis() / 140.0);
        }
        float hs = half * sizeFactor;
        int cx = Math.round(gx);
        int cy = Math.round(gy);
        int e  = Math.round(hs);
        // The arm length is 32% of the half-size with at least 3 px; the thickness rounds hs / 10
        // into 1…3 px.
        int L  = Math.max(3, Math.round(hs * 0.32f));
        int th = Math.max(1, Math.min(3, Math.round(hs / 10.0f)));

        int body   = withAlpha(lerpArgb(COLOR_ACQUIRING, COLOR_LOCKED, t), appearF);
        // Example: 0xB0 alpha (176) scaled by 0.55 at full appear gives 96.
        int shadow = withAlpha(0xB0_000000, appearF * 0.55f);

        // 4 角 × 2 方向（水平 / 竖直）
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sy = -1; sy <= 1; sy += 2) {
                // 水平臂（沿屏幕 x）
                int hx1 = cx + sx * e,     hx2 = cx + sx * (e - L);
                // Each horizontal arm runs from the corner at cx ± e inward by L. The bottom arms
                // start th above cy + e, so the thickness stays inside the box; vertical arms do
                // the same on x.
                int hy  = sy < 0 ? cy - e : cy + e - th;
                fillOutlined(context, Math.min(hx1, hx2), hy, Math.max(hx1, hx2), hy + th, shadow, body);
                // 垂直臂（沿屏幕 y）
                int vy1 = cy + sy * e,     vy2 = cy + sy * (e - L);
                int vx  = sx < 0 ? cx - e : cx + e - th;
                fillOutlined(context, vx, Math.min(vy1, vy2), vx + th, Math.max(vy1, vy2), shadow, body);
            }
        }
        // 目标中心的菱形，随收敛淡入
        if (t > 0.60f) {
            // k ramps the diamond's alpha from 0 at t 0.6 to 1 at t 1.0.
            float k = (t - 0.60f) / 0.40f;
            int r = Math.max(2, Math.round(hs * 0.16f));
            int red = withAlpha(COLOR_LOCKED, appearF * k);
            for (int dy = -r; dy <= r; dy++) {
                // Each row is 2·hw + 1 px wide and narrows by one on each side per step from the
                // centre row, forming a diamond of radius r.
                int hw = r - Math.abs(dy);
                context.method_25294(cx - hw, cy + dy, cx + hw + 1, cy + dy + 1, red);
            }
        }
        // 完全收敛后的屏幕中央十字红点
        if (t >= 0.995f) {
            // This marker sits at the canvas centre, not at the target's position, and appears
            // only when t is at least 0.995.
            int scx = context.method_51421() / 2, scy = context.method_51443() / 2;
            context.method_25294(scx - 1, scy,     scx + 2, scy + 1, withAlpha(0x80_FF4040, appearF)); // 水平
            context.method_25294(scx,     scy - 1, scx + 1, scy + 2, withAlpha(0x80_FF4040, appearF)); // 垂直
            context.method_25294(scx,     scy,     scx + 1, scy + 1, withAlpha(COLOR_LOCKED, appearF)); // 中心
        }
    }

    /** 深色 1px shadow + 彩色 body，构成描边效果。 */
    private static void fillOutlined(class_332 context, int x1, int y1, int x2, int y2, int shadowColor, int bodyColor) {
        // The shadow rectangle is 1 px larger on each side and is drawn first, so the body covers
        // its middle and leaves a 1 px rim.
        context.method_25294(x1 - 1, y1 - 1, x2 + 1, y2 + 1, shadowColor);
        context.method_25294(x1,     y1,     x2,     y2,     bodyColor);
    }

    /** 按通道线性插值两个 ARGB 颜色，t 限制在 [0,1]。 */
    private static int lerpArgb(int a, int b, float t) {
        t = class_3532.method_15363(t, 0.0f, 1.0f);
        // Each channel is extracted, blended as a + (b − a)·t and truncated to an int; alpha is
        // blended too.
        int ca = (int) (((a >> 24) & 0xFF) + (((b >> 24) & 0xFF) - ((a >> 24) & 0xFF)) * t);
        int cr = (int) (((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
        int cg = (int) (((a >> 8)  & 0xFF) + (((b >> 8)  & 0xFF) - ((a >> 8)  & 0xFF)) * t);
        int cb = (int) (((a)       & 0xFF) + (((b)       & 0xFF) - ((a)       & 0xFF)) * t);
        return (ca << 24) | (cr << 16) | (cg << 8) | cb;
    }

    /** argb 的 alpha 乘以 {@code scale∈[0,1]}，颜色通道不动。 */
    private static int withAlpha(int argb, float scale) {
        // Example: alpha 0x80 (128) with scale 0.5 becomes 64, while the RGB bits pass through
        // unchanged.
        int a = (int) (((argb >> 24) & 0xFF) * class_3532.method_15363(scale, 0.0f, 1.0f));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /** 实体 id，null 时返回 -1。 */
    private static int entityIdOf(class_1309 entity) {
        // −1 matches the initial value of appearEntityId.
        return entity == null ? -1 : entity.method_5628();
    }
}
