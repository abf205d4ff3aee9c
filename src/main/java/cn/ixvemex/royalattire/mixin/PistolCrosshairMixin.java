/*
 * Runs at the start of class_329's renderCrosshair on every call. When PistolCrosshair asks for
 * it, the hook draws the pistol dot and cancels the rest of the method; otherwise it returns and
 * lets the method run as usual.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.client.PistolCrosshair;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class PistolCrosshairMixin {

	/**
	 * The pistol's dot is drawn instead of the vanilla crosshair while shouldReplaceCrosshair holds.
	 */
	@Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
	private void royalattire$pistolCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		if (PistolCrosshair.shouldReplaceCrosshair()) {
			PistolCrosshair.render(context);
			// Cancelling at HEAD skips the whole method body, so none of the default crosshair is
			// drawn that frame; cancellable = true on the injection is what allows the call.
			ci.cancel();
		}
	}
}
