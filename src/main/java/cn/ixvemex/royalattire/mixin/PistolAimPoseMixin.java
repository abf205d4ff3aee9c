/*
 * Hooks the end of class_572's setAngles and passes the entity, the model itself and the head
 * pitch on to PistolAimPose.apply on every call of that method.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.client.PistolAimPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class PistolAimPoseMixin {

	/**
	 * Runs after the model has set its angles, so the aim pose overrides the arms' swing.
	 */
	@Inject(method = "setAngles", at = @At("TAIL"))
	private void royalattire$pistolAimPose(class_1309 entity, float limbAngle, float limbDistance,
	                                       float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
		// The cast goes through Object because the compiler sees this as the mixin class, not
		// class_572; at run time the mixin is merged into class_572, so the cast holds.
		PistolAimPose.apply(entity, (class_572<?>) (Object) this, headPitch);
	}
}
