/*
 * Runs at the return of getFov. The offset from PistolAimFov.tickAndGet is added when its size
 * exceeds 0.01, and the final value, changed or not, is then passed to recordFov.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.client.PistolAimFov;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class PistolAimFovMixin {

	@Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
	private void royalattire$pistolAimFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
		float modifier = PistolAimFov.tickAndGet();
		// Offsets within 0.01 of zero, such as 0.005, leave the computed field of view untouched.
		if (Math.abs(modifier) > 0.01f) {
			cir.setReturnValue(cir.getReturnValueD() + modifier);
		}
		// This runs on every call, so recordFov always sees the value that getFov actually
		// returns.
		PistolAimFov.recordFov(cir.getReturnValueD());
	}
}
