/*
 * After update finishes, advances PistolCameraShake by tickDelta, then adds its yaw and pitch
 * offsets to the shadowed field_18718 and field_18717 through method_19325. advance runs before
 * the isActive check, so it is called on every update even when no offset ends up applied.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.client.PistolCameraShake;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the decaying pistol-kick offset to the camera rotation at the end of each camera update,
 * writing yaw and pitch through {@link #method_19325}.
 */
@Mixin(class_4184.class)
public abstract class PistolCameraShakeMixin {

	@Shadow
	private float field_18718;

	@Shadow
	private float field_18717;

	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	@Inject(method = "update", at = @At("TAIL"))
	private void royalattire$pistolFireShake(
		class_1922 area,
		class_1297 focusedEntity,
		boolean thirdPerson,
		boolean inverseView,
		float tickDelta,
		CallbackInfo ci
	) {
		PistolCameraShake.advance(tickDelta);
		if (!PistolCameraShake.isActive()) {
			return;
		}
		float yawDelta = PistolCameraShake.yawOffset();
		float pitchDelta = PistolCameraShake.pitchOffset();
		// When both offsets are zero, the rotation stays exactly as update left it.
		if (yawDelta == 0.0F && pitchDelta == 0.0F) {
			return;
		}

		// The offsets are added to the rotation values that update just produced in this call.
		method_19325(field_18718 + yawDelta, field_18717 + pitchDelta);
	}
}
