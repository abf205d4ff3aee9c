/*
 * Routes the equipment-slot lookup inside the gas canister item's method_7836 through
 * RoyalAttire.queryOdmGear.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.GasCanisterItem", remap = false)
public abstract class GasCanisterGearMixin {

    /**
     * Every matching slot call in method_7836 is redirected, whatever slot it asks for, so
     * queryOdmGear answers for any slot it is given there.
     */
    @Redirect(
            method = "method_7836",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$canisterGearFromChest(final class_1657 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
