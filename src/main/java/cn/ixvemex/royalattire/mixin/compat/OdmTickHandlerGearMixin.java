/*
 * Points the slot lookups in six methods of the tick handler at RoyalAttire.queryOdmGear. There
 * are two redirects because the methods call the lookup on two different receiver types, and each
 * target descriptor matches only its own owner class. Both return queryOdmGear's result for the
 * same player and slot.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.ODMTickHandler", remap = false)
public abstract class OdmTickHandlerGearMixin {

    /**
     * These four methods call the lookup on class_746; a call made on another receiver type would
     * not match this descriptor.
     */
    @Redirect(
            method = {
                    "isWearingODMGear",
                    "applyHookMovement",
                    "spawnBoostParticles",
                    "lambda$register$9"
            },
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_746;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$gearFromChest(final class_746 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }

    /**
     * Both pitch getters call it on class_1657, which needs its own descriptor.
     */
    @Redirect(
            method = {"getODMPitch", "getRemoteODMPitch"},
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"),
            require = 0,
            remap = false
    )
    private static class_1799 royalattire$gearFromChestPlayer(final class_1657 player, final class_1304 slot) {
        return RoyalAttire.queryOdmGear(player, slot);
    }
}
