/*
 * Adds two hooks to daot's thunder-spear fire handler, one partway through and one at its end,
 * both passing the same player to RoyalAttire and neither cancelling daot's logic.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_1268;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot.network.ModNetworking", remap = false)
public abstract class ThunderSpearFireCompatMixin {

    /**
     * Runs just before each call to BladeItem.setThunderSpear inside the handler, so RoyalAttire
     * acts before daot changes that flag; the client rotations go unused here.
     */
    @Inject(method = "handleThunderSpearFire", at = @At(value = "INVOKE",
                    target = "Ldaot/BladeItem;setThunderSpear(Lnet/minecraft/class_1799;Z)V",
                    remap = false), require = 0, remap = false)
    private static void royalattire$quadSpearFire(class_3222 player, class_1268 hand,
                                                  float clientXRot, float clientYRot, CallbackInfo ci) {
        RoyalAttire.handleQuadSpearFire(player, hand);
    }

    /** Runs the mod's follow-up after daot's fire handler has finished. */
    @Inject(method = "handleThunderSpearFire", at = @At("TAIL"), require = 0, remap = false)
    private static void royalattire$quadSpearFireSync(class_3222 player, class_1268 hand,
                                                      float clientXRot, float clientYRot, CallbackInfo ci) {
        // Runs at the method's final return, so an earlier return in daot's handler skips it.
        RoyalAttire.afterQuadSpearFire(player);
    }
}
