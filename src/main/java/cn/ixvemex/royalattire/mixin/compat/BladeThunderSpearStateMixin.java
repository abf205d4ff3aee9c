/*
 * Keeps a blade's thunder-spear flag set while quad ammo remains, by cancelling calls to the
 * target's setThunderSpear that would clear it.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot.BladeItem", remap = false)
public abstract class BladeThunderSpearStateMixin {

    @Inject(method = "setThunderSpear", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$keepQuadSpearLoaded(final class_1799 stack, final boolean loaded, final CallbackInfo ci) {
        // Setting the flag to true always passes through; only clears are examined.
        if (loaded) return;
        // The || short-circuits, so consumeQuadFallback runs only when getQuadAmmo is zero or
        // less; a true from either cancels the clear.
        if (RoyalAttire.getQuadAmmo(stack) > 0 || RoyalAttire.consumeQuadFallback(stack)) {
            ci.cancel();
        }
    }
}
