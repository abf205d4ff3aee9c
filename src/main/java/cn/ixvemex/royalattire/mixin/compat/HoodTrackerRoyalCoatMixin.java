/*
 * Forces the target's isHoodUp check to report true for a player that RoyalHoodState says is
 * wearing a hooded coat.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalHoodState;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "daot.HoodTracker", remap = false)
public abstract class HoodTrackerRoyalCoatMixin {

    @Inject(method = "isHoodUp", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$hoodedCoatCountsAsHoodUp(final class_1309 entity,
                                                             final CallbackInfoReturnable<Boolean> cir) {
        // Only class_3222 entities are tested; for any other entity, or a player without the coat,
        // no return value is set and the original isHoodUp body runs.
        if (entity instanceof class_3222 player && RoyalHoodState.isWearingHoodedCoat(player)) {
            cir.setReturnValue(true);
        }
    }
}
