/*
 * Makes the target mod's static gear queries accept this mod's ODM gear and keep its gas through
 * OdmGasLink. The two item checks run at RETURN and only turn a false into true, so the original
 * logic still decides every other item. The grip and gas hooks run at HEAD and, for this mod's
 * gear, replace the original body outright; for other leggings they set nothing and the original
 * code runs. Gas reads, writes, consumption and the has-gas check for this gear all go to
 * OdmGasLink instead of the original code.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.item.OdmGasLink;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "daot.DannysAot", remap = false)
public abstract class OdmGearCompatMixin {

    @Inject(method = "isODMGear", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private static void royalattire$recognizeOurOdmGear(final class_1792 item, final CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ reads the primitive boolean result; a true from the original is kept,
        // and isOurOdmGear is consulted only on false.
        if (!cir.getReturnValueZ() && RoyalAttire.isOurOdmGear(item)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Same rule as isODMGear: this mod's gear also counts for isAPG.
     */
    @Inject(method = "isAPG", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private static void royalattire$recognizeOurGearAsApg(final class_1792 item, final CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ() && RoyalAttire.isOurOdmGear(item)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "isValidGripForLeggings", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$allowOdmWeaponsWithOurGear(final class_1799 leggings,
                                                               final class_1792 handItem,
                                                               final CallbackInfoReturnable<Boolean> cir) {
        // Only true is ever set; grips with other leggings or other hand items are still decided
        // by the original method, which may also allow them.
        if (RoyalAttire.isOurOdmGear(leggings)
                && (RoyalAttire.isOdmBladeItem(handItem)
                || RoyalAttire.isApgGunItem(handItem)
                || RoyalAttire.isPistolItem(handItem))) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getMaxGasForGear", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$maxGasForOurGear(final class_1799 leggings, final CallbackInfoReturnable<Integer> cir) {
        if (RoyalAttire.isOurOdmGear(leggings)) {
            // For this gear the maximum comes from OdmGasLink.maxGas(leggings), and the original
            // lookup never runs.
            cir.setReturnValue(OdmGasLink.maxGas(leggings));
        }
    }

    @Inject(method = "getGasFromGear", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$getGasFromOurGear(final class_1799 leggings, final CallbackInfoReturnable<Integer> cir) {
        if (RoyalAttire.isOurOdmGear(leggings)) {
            cir.setReturnValue(OdmGasLink.gas(leggings));
        }
    }

    @Inject(method = "setGasOnGear", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$setGasOnOurGear(final class_1799 leggings, final int amount, final CallbackInfo ci) {
        if (RoyalAttire.isOurOdmGear(leggings)) {
            OdmGasLink.setGas(leggings, amount);
            // Cancelling after the write keeps the original setGasOnGear body from running for
            // this gear.
            ci.cancel();
        }
    }

    @Inject(method = "consumeGasFromGear", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$consumeGasFromOurGear(final class_1799 leggings,
                                                          final int amount,
                                                          final class_1657 player,
                                                          final CallbackInfoReturnable<Boolean> cir) {
        // The boolean from OdmGasLink.consumeGas becomes the method's result; amount and player
        // are handed over unchanged.
        if (RoyalAttire.isOurOdmGear(leggings)) {
            cir.setReturnValue(OdmGasLink.consumeGas(leggings, amount, player));
        }
    }

    @Inject(method = "gearHasGas", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$ourGearHasGas(final class_1799 leggings,
                                                  final class_1657 player,
                                                  final CallbackInfoReturnable<Boolean> cir) {
        if (RoyalAttire.isOurOdmGear(leggings)) {
            // For this gear the result is OdmGasLink.hasGas, given both the leggings and the
            // player.
            cir.setReturnValue(OdmGasLink.hasGas(leggings, player));
        }
    }
}
