/*
 * Tracks aim progress for the Marleyan Mauser in each hand on the client. Progress rises toward 1
 * while that hand aims and falls toward 0 otherwise. tick must run once per client tick and keeps
 * the previous values, so aim can interpolate by tickDelta before easing.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/** 马莱毛瑟枪的客户端瞄准过渡时钟，每 tick 推进 1/3。 */
@Environment(EnvType.CLIENT)
public final class MarleyanMauserAimClock {
    private static final float STEP = 1.0F / 3.0F;
    private static float main;
    private static float off;
    private static float prevMain;
    private static float prevOff;

    private MarleyanMauserAimClock() {
    }

    public static void tick(class_310 client) {
        prevMain = main;
        prevOff = off;
        class_1657 player = client.field_1724;
        // With no player, both values drop to 0 while prev keeps the old values, so the next
        // interpolation still fades out instead of jumping.
        if (player == null) {
            main = 0.0F;
            off = 0.0F;
            return;
        }
        main = RoyalAttire.isMarleyanMauser(player.method_6047())
                ? advance(main, PistolAimControl.isAiming(class_1268.field_5808)) : 0.0F;
        off = RoyalAttire.isMarleyanMauser(player.method_6079())
                ? advance(off, PistolAimControl.isAiming(class_1268.field_5810)) : 0.0F;
    }

    /** 该手的瞄准进度(0..1)，插值后做平滑曲线。 */
    public static float aim(class_1268 hand, float tickDelta) {
        float raw = hand == class_1268.field_5808
                ? class_3532.method_16439(tickDelta, prevMain, main)
                : class_3532.method_16439(tickDelta, prevOff, off);
        // This is a smoothstep curve: raw 0.5 gives 0.25 × 2 = 0.5, and raw 1/3 gives 1/9 × 7/3 ≈
        // 0.26.
        return raw * raw * (3.0F - 2.0F * raw);
    }

    public static float maxAim(float tickDelta) {
        return Math.max(aim(class_1268.field_5808, tickDelta), aim(class_1268.field_5810, tickDelta));
    }

    public static void reset() {
        prevOff = prevMain = off = main = 0.0F;
    }

    private static float advance(float value, boolean target) {
        // Three ticks take a hand from 0 to 1, and min and max keep the value within 0..1.
        return target ? Math.min(1.0F, value + STEP) : Math.max(0.0F, value - STEP);
    }
}
