/*
 * Lets RoyalAttire claim daot's thunder-spear load request before daot handles it.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot.network.ModNetworking", remap = false)
public abstract class ThunderSpearLoadCompatMixin {

    /**
     * A true result from handleQuadSpearLoad cancels the whole original handler; false lets daot
     * load as usual.
     */
    @Inject(method = "handleThunderSpearLoad", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void royalattire$quadSpearLoad(class_3222 player, CallbackInfo ci) {
        if (RoyalAttire.handleQuadSpearLoad(player)) {
            ci.cancel();
        }
    }
}
