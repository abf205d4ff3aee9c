/*
 * Redirects every slot lookup on class_3222 in four methods of the target networking class to
 * RoyalAttire.queryOdmGear, passing the player and slot through unchanged.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.network.ModNetworking", remap = false)
public abstract class OdmNetworkingGearMixin {

    /**
     * Two entries are compiled lambda names from the register method; require = 0 means a name
     * that does not exist simply gets no redirect instead of raising an error.
     */
    @Redirect(
            method = {
                    "handleKineticOdmImpact",
                    "tickZekesGlassesGlow",
                    "lambda$register$99",
                    "lambda$register$75"
            },
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_3222;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$serverGearFromChest(final class_3222 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
