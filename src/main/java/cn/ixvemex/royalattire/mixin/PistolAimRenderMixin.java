/*
 * Calls PistolSoftAim.applyFrame at the head of every renderWorld call, with the client from
 * method_1551 and this frame's tick counter, so its aim work runs before the world is drawn.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.client.PistolSoftAim;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class PistolAimRenderMixin {

	@Inject(method = "renderWorld", at = @At("HEAD"))
	private void royalattire$pistolAimFrame(class_9779 tickCounter, CallbackInfo ci) {
		PistolSoftAim.applyFrame(class_310.method_1551(), tickCounter);
	}
}
