/*
 * Drives a red edge overlay for a player whose field_6169 slot holds HANGE_GLASSES_NEW. clientTick
 * sets the shared warning level from the closest entity within 16 blocks accepted by the
 * common-package isTitan. drawWarning reads that level to paint four gradient bands and advances
 * pulseTime while it draws. warning is the only link between the two, so the overlay changes only
 * while clientTick runs.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

/**
 * 韩吉的新眼镜：附近有巨人时在屏幕四边绘制脉动的暗红暗角，巨人越近越强；
 * 巨人离开后强度逐帧衰减。
 */
public final class HangeGlassesEffectHandler {
    private static final double WARNING_RANGE = 16.0;
    private static final float MIN_EDGE_ALPHA = 0.10f;
    private static final float MAX_EDGE_ALPHA = 0.50f;
    /** 脉动下限：边缘透明度上限在 0.30~0.50 之间呼吸。 */
    private static final float PULSE_FLOOR = 0.30f;
    /** 呼吸周期（秒）。 */
    private static final float PULSE_PERIOD_SECONDS = 2.4f;
    private static final float BAND_RATIO = 0.18f;
    private static final int RED_RGB = 0xD00000;
    private static final float DRAW_EPSILON = 0.004f;

    private static float warning;
    private static float pulseTime;

    private HangeGlassesEffectHandler() {}

    public static boolean wearingNew(class_1657 player) {
        class_1799 stack = player.method_6118(class_1304.field_6169);
        return stack.method_7909() == RoyalAttire.HANGE_GLASSES_NEW;
    }

    public static void clientTick(class_310 client) {
        class_1657 p = client.field_1724;
        if (p == null) {
            warning = 0.0f;
            pulseTime = 0.0f;
            return;
        }
        // Taking the glasses off zeroes warning at once but keeps pulseTime.
        if (!wearingNew(p)) {
            warning = 0.0f;
            return;
        }
        // 取范围内最近巨人的接近程度（0~1）。
        float nearest = 0.0f;
        try {
            // The box is a cube, so the distance check below trims its corners. An entity 4 blocks
            // away gives 1 - 4/16 = 0.75.
            class_238 box = p.method_5829().method_1014(WARNING_RANGE);
            for (class_1297 e : p.method_37908().method_8390(class_1297.class, box, HangeGlassesEffectHandler::isTitan)) {
                double d = p.method_5739(e);
                if (d < WARNING_RANGE) {
                    nearest = Math.max(nearest, 1.0f - (float) d / (float) WARNING_RANGE);
                }
            }
        } catch (Throwable e) {
            // 查询失败时本帧按无巨人处理
        }
        // While any entity qualifies, warning follows it directly, up or down. It eases only once
        // none remain: from 1.0 it falls below 0.004 after 34 ticks at 0.85 per tick.
        if (nearest > 0.0f) {
            warning = nearest;
        } else {
            warning *= 0.85f;
            if (warning < DRAW_EPSILON) {
                warning = 0.0f;
            }
        }
    }

    private static boolean isTitan(class_1297 e) {
        return cn.ixvemex.royalattire.HangeGlassesEffectHandler.isTitan(e);
    }

    public static void drawWarning(class_332 ctx, class_9779 tick) {
        if (warning <= DRAW_EPSILON) {
            return;
        }
        // Divided by 20 so pulseTime counts in the same seconds as PULSE_PERIOD_SECONDS. It
        // advances only while drawing, so the breath pauses when there is no warning.
        pulseTime += tick.method_60636() / 20.0f;
        // 正弦呼吸：边缘透明度上限在 PULSE_FLOOR 与 MAX_EDGE_ALPHA 之间往复。
        float breath = 0.5f + 0.5f * class_3532.method_15374(pulseTime * (float) (Math.PI * 2.0 / PULSE_PERIOD_SECONDS));
        float cap = PULSE_FLOOR + (MAX_EDGE_ALPHA - PULSE_FLOOR) * breath;
        float strength = warning;
        // Strength 0 gives 0.10. Strength 0.5 with cap 0.30 gives 0.10 + 0.20 * 0.5 = 0.20.
        float edgeAlpha = class_3532.method_15363(MIN_EDGE_ALPHA + (cap - MIN_EDGE_ALPHA) * strength, 0.0f, 1.0f);
        int edge = ((int) (edgeAlpha * 255.0f) << 24) | RED_RGB;
        // Same red with zero alpha, so each gradient fades only in opacity.
        int clear = edge & 0x00FFFFFF;
        int w = ctx.method_51421();
        int h = ctx.method_51443();
        // 18% of the screen with a 2 px floor; a width of 480 gives 86.
        int bandW = Math.max(2, (int) (w * BAND_RATIO));
        int bandH = Math.max(2, (int) (h * BAND_RATIO));

        // Top and bottom bands span the full width while the side bands fill only between them, so
        // the corners are not drawn twice. The strong color always sits on the outer edge.
        ctx.method_25296(0, 0, w, bandH, edge, clear);
        ctx.method_25296(0, h - bandH, w, h, clear, edge);
        fillGradientHorizontal(ctx, 0, bandH, bandW, h - bandH, edge, clear);
        fillGradientHorizontal(ctx, w - bandW, bandH, w, h - bandH, clear, edge);
    }

    /**
     * The first two vertices, at x1, take colorLeft and the last two, at x2, take colorRight, so
     * the color changes only along x.
     */
    private static void fillGradientHorizontal(class_332 ctx, int x1, int y1, int x2, int y2,
                                               int colorLeft, int colorRight) {
        class_4587 matrices = ctx.method_51448();
        Matrix4f m = matrices.method_23760().method_23761();
        class_4588 v = ctx.method_51450().getBuffer(class_1921.method_51784());
        v.method_22918(m, x1, y1, 0).method_39415(colorLeft);
        v.method_22918(m, x1, y2, 0).method_39415(colorLeft);
        v.method_22918(m, x2, y2, 0).method_39415(colorRight);
        v.method_22918(m, x2, y1, 0).method_39415(colorRight);
        ctx.method_51452();
    }
}
