/*
 * Makes two client-initialization lambdas in the target class take their equipment lookup from
 * RoyalAttire.queryOdmGear instead of the player's own slot call.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.DannysAotClient", remap = false)
public abstract class DannysAotClientGearMixin {

    /**
     * Two possible compiled lambda names are listed; require = 0 lets either or both be absent
     * without raising an error.
     */
    @Redirect(
            method = {"lambda$onInitializeClient$79", "lambda$onInitializeClient$1"},
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_746;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$clientKeyGear(final class_746 player, final class_1304 slot) {
        // The same player and slot are passed through, so the returned stack depends on
        // queryOdmGear alone.
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
