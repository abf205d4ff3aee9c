/*
 * Gates the target's blade-reload handler on the rust stage of the worn gear, so the reload either
 * goes ahead, is deferred through RustyBladeEquipDelay, or is blocked with a jammed message.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RustyBladeEquipDelay;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels a blade reload in the target handler while the worn gear is rusty gear. With
 * require = 0, nothing is injected and no error is raised if the target is absent.
 */
@Mixin(targets = "daot.network.ModNetworking", remap = false)
public abstract class BladeReloadRustyLockMixin {

    @Inject(method = "handleBladeReload", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$blockRustyGearBladeReload(final class_3222 player, final CallbackInfo ci) {
        // While RustyBladeEquipDelay.replayBypass is set, the handler runs untouched, before any
        // gear or hand is examined.
        if (RustyBladeEquipDelay.replayBypass) return;

        final class_1799 legs = RoyalAttire.wornOdmGear(player);
        if (!RoyalAttire.isRustyOdmGear(legs)) return;

        final class_1799 main = player.method_6047();
        final class_1799 off = player.method_6079();
        final boolean mainBlade = RoyalAttire.isOdmBladeItem(main.method_7909());
        final boolean offBlade = RoyalAttire.isOdmBladeItem(off.method_7909());
        // Only a reload with a blade item in at least one hand is gated; with neither hand holding
        // a blade, the original handler runs.
        if (!mainBlade && !offBlade) return;

        // If either held blade already reports loaded, the reload is left alone whatever the rust
        // stage.
        if (RustyBladeEquipDelay.bladeLoaded(main) || RustyBladeEquipDelay.bladeLoaded(off)) return;

        final RustyOdmStage stage = RustyOdmStage.getRustStage(legs);
        switch (stage) {
            // MILD leaves the reload unchanged.
            case MILD -> { }
            case MODERATE -> {
                // MODERATE defers only when the dannys-aot mod is loaded; otherwise it returns
                // without cancelling, so the reload proceeds at once.
                if (!FabricLoader.getInstance().isModLoaded("dannys-aot")) return;
                ci.cancel();
                // The cancel comes before scheduling, so the target handler does not run now;
                // schedule is given the worn gear and both held stacks.
                RustyBladeEquipDelay.schedule(player, legs, main, off);
            }
            case SEVERE -> {
                // SEVERE sends the jammed message and cancels with nothing scheduled, so the
                // reload does not happen at this stage.
                RoyalAttire.sendRustyBladeJammedMessage(player);
                ci.cancel();
            }
        }
    }
}
