/*
 * Reduces fall damage at the head of handleFallDamage in two separate ways. Entities wearing ODM
 * boots have the fall distance argument scaled down. Players whose queried ODM gear passes
 * isOurOdmGear and who have an active hook get false returned before the original method body
 * runs.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.OdmHookGuard;
import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityFallDamageMixin {
    @ModifyVariable(
        method = "handleFallDamage",
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true
    )
    private float royalattire$shrinkFallDistanceWithOdmBoots(float fallDistance) {
        class_1309 self = (class_1309) (Object) this;
        // Example: for a wearer of the boots, a fall of 20 blocks reaches the rest of
        // handleFallDamage as 6.
        if (!RoyalAttire.isWearingOdmBoots(self)) return fallDistance;
        // ODM boots reduce the effective fall distance to 30%.
        return fallDistance * 0.3f;
    }

    @Inject(method = "handleFallDamage", at = @At("HEAD"), cancellable = true)
    private void royalattire$preventFallDamageWhileHooked(float fallDistance, float damageMultiplier, class_1282 damageSource,
        CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // Only players are checked here; any other living entity keeps the normal result.
        if (!(self instanceof class_1657 player)) return;
        class_1799 stack = RoyalAttire.queryOdmGear(player, class_1304.field_6172);
        if (!RoyalAttire.isOurOdmGear(stack)) return;
        // The hook lookup is keyed by the value from method_5667, so this check is made per
        // player.
        if (OdmHookGuard.hasActiveHook(player.method_5667())) {
            // Setting a return value on this cancellable hook ends handleFallDamage before its
            // body runs, so this fall does no damage.
            cir.setReturnValue(false);
        }
    }
}
