/*
 * Maps a stack's remaining durability fraction to one of three rust stages, each carrying six
 * tuning numbers.
 */
package cn.ixvemex.royalattire.item;

import net.minecraft.class_1799;

public enum RustyOdmStage {
    /**
     * From MILD to SEVERE, the boost bonus, hook range and shot speed factor fall, while gas per
     * tick and the skip and fail chances rise.
     */
    MILD(0.15, 1.5, 45.0, 0.7, 0.0, 0.0),
    MODERATE(0.10, 2.0, 35.0, 0.5, 0.1, 0.05),
    SEVERE(0.05, 2.5, 25.0, 0.3, 0.3, 0.15);

    public final double boostBonus;
    public final double gasPerTick;
    public final double hookRange;
    public final double hookShotSpeedFactor;
    public final double boostSkipChance;
    public final double hookFailChance;

    RustyOdmStage(double boostBonus, double gasPerTick, double hookRange,
                  double hookShotSpeedFactor, double boostSkipChance, double hookFailChance) {
        this.boostBonus = boostBonus;
        this.gasPerTick = gasPerTick;
        this.hookRange = hookRange;
        this.hookShotSpeedFactor = hookShotSpeedFactor;
        this.boostSkipChance = boostSkipChance;
        this.hookFailChance = hookFailChance;
    }

    /**
     * Uses strict thresholds: a ratio of 0.8 gives MILD, 0.5 gives MODERATE and 0.3 gives SEVERE.
     * Null and empty stacks are treated as MILD.
     */
    public static RustyOdmStage of(class_1799 stack) {
        if (stack == null || stack.method_7960()) return MILD;
        double pct = durabilityRatio(stack);
        if (pct > 0.66) return MILD;
        if (pct > 0.33) return MODERATE;
        return SEVERE;
    }

    public static RustyOdmStage getRustStage(class_1799 stack) {
        return of(stack);
    }

    public static double durabilityRatio(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 1.0;
        int max = stack.method_7936();
        if (max <= 0) return 1.0;
        // The ratio is 1 minus damage over max, so damage 150 of max 300 gives 0.5. A non-positive
        // max returns 1.0 instead of dividing, so such stacks read as MILD.
        return 1.0 - (double) stack.method_7919() / (double) max;
    }
}
