package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.RustyOdmSyncState;
import cn.ixvemex.royalattire.item.OdmGasLink;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "daot.ODMTickHandler", remap = false)
public abstract class RustyOdmPerformanceMixin {

    /** Anti-spam timestamp for the misfire message. */
    private static long royalattire$lastJamMessageMs = 0L;

    /** Last positive value returned by {@code getGasTickInterval}; defaults to 10. */
    private static final ThreadLocal<Integer> royalattire$gasInterval = ThreadLocal.withInitial(() -> 10);

    /**
     * Runs on every return of getGasTickInterval; non-positive results are ignored, so the last
     * positive value (initially 10) persists per thread.
     */
    @Inject(method = "getGasTickInterval", at = @At("RETURN"), require = 0)
    private static void royalattire$captureGasInterval(CallbackInfoReturnable<Integer> cir) {
        int v = cir.getReturnValue();
        if (v > 0) royalattire$gasInterval.set(v);
    }

    /** Returns the stage of the worn Rusty ODM Gear; null when none is worn and callers must bail. */
    private static RustyOdmStage royalattire$wornStage() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return null;
        class_1799 legs = RoyalAttire.wornOdmGear(player);
        return RoyalAttire.isRustyOdmGear(legs) ? RustyOdmStage.of(legs) : null;
    }

    @Inject(method = "getBoostPullMultiplier", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$boostPull(CallbackInfoReturnable<Double> cir) {
        royalattire$applyBoostMultiplier(cir);
    }

    /** Same as {@link #royalattire$boostPull} but for the dual-hook variant. */
    @Inject(method = "getDualHookBoostPullMultiplier", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$dualBoostPull(CallbackInfoReturnable<Double> cir) {
        royalattire$applyBoostMultiplier(cir);
    }

    /** Boost orbital speed, same normalisation. */
    @Inject(method = "getBoostOrbitMultiplier", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$boostOrbit(CallbackInfoReturnable<Double> cir) {
        royalattire$applyBoostMultiplier(cir);
    }

    /** Replaces the boost multiplier with the stage's bonus, normalised against a base of 1.2. */
    private static void royalattire$applyBoostMultiplier(CallbackInfoReturnable<Double> cir) {
        RustyOdmStage stage = royalattire$wornStage();
        if (stage == null) return;
        // No bonus while a skip is active.
        double boost = RustyOdmSyncState.isSkipActive() ? 0.0 : stage.boostBonus;
        // Dividing by 1.2 rescales: a boostBonus of 0.2 gives 1.0, while an active skip gives
        // 1/1.2, about 0.83.
        cir.setReturnValue((1.0 + boost) / 1.2);
    }

    /** Recomputes gas use from the stage's per-tick drain and the last captured gas interval. */
    @Inject(method = "getGasConsumptionBoost", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$gasBoost(CallbackInfoReturnable<Integer> cir) {
        RustyOdmStage stage = royalattire$wornStage();
        if (stage == null) return;
        // Uses the last interval captured on this thread, not one computed for this call.
        int interval = royalattire$gasInterval.get();
        if (interval <= 0) interval = 10;
        // An active skip adds extra drain.
        double perTick = stage.gasPerTick + (RustyOdmSyncState.isSkipActive() ? 0.5 : 0.0);
        // Example: gasPerTick 0.3 and interval 10 give 3; with a skip (0.8 per tick) they give 8.
        // The result is never below 1.
        cir.setReturnValue(Math.max(1, (int) Math.round(perTick * interval)));
    }

    /** Hook range override from the worn stage. */
    @Inject(method = "getMaxHookDistance", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$hookRange(CallbackInfoReturnable<Double> cir) {
        RustyOdmStage stage = royalattire$wornStage();
        if (stage == null) return;
        // Replaces daot's range outright rather than scaling it.
        cir.setReturnValue(stage.hookRange);
    }

    /**
     * With chance {@code hookFailChance} the hook jams: the look target is dropped, 3 gas is
     * consumed and a jam message is shown, at most once per second.
     */
    @Inject(method = "getPlayerLookTarget", at = @At("RETURN"), cancellable = true, require = 0)
    private static void royalattire$hookFail(class_746 player, CallbackInfoReturnable<class_239> cir) {
        class_239 original = cir.getReturnValue();
        // Without a target nothing can jam, so no gas is charged.
        if (original == null) return; // no target anyway
        class_1799 legs = RoyalAttire.wornOdmGear(player);
        if (!RoyalAttire.isRustyOdmGear(legs)) return;
        RustyOdmStage stage = RustyOdmStage.of(legs);
        if (stage.hookFailChance <= 0.0) return;
        // The roll is in [0, 1): a hookFailChance of 0.1 jams on about one look query in ten.
        if (player.method_59922().method_43057() >= stage.hookFailChance) return;
        cir.setReturnValue(null);
        // Gas is charged on every jam, even when the message below is suppressed.
        OdmGasLink.consumeGas(legs, 3, player);
        // The timestamp is one static field shared by all callers, not per player or per thread.
        long lastMs = royalattire$lastJamMessageMs;
        long now = System.currentTimeMillis();
        if (now - lastMs < 1000) return;
        royalattire$lastJamMessageMs = now;
        player.method_7353(class_2561.method_43471("message.los_gear.rusty_odm_gear.hook_jam"), true);
    }
}
