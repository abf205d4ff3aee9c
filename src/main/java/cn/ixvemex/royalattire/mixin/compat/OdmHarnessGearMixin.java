package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.compat.DannyHarnessCompat;
import cn.ixvemex.royalattire.item.OdmGasLink;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks Danny's {@code OdmHarness#getGear(Entity)}: records the gear/uniform pairing for
 * {@link OdmGasLink}, and when no gear is found and no harness is worn, returns our uniform
 * from the chest slot instead.
 * <p>
 * Also keeps our uniform from counting as harness gear in {@code isGear}.
 */
@Mixin(targets = "daot.OdmHarness", remap = false)
public abstract class OdmHarnessGearMixin {
	/**
	 * Only turns a true result into false for our uniform; false results are left as they are.
	 */
	@Inject(method = "isGear(Lnet/minecraft/class_1799;)Z", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
	private static void losGear$uniformNotHarnessGear(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		if (!cir.getReturnValueZ()) return;
		if (RoyalAttire.isOurUniform(stack)) cir.setReturnValue(false);
	}	@Inject(method = "getGear(Lnet/minecraft/class_1309;)Lnet/minecraft/class_1799;", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
	private static void losGear$recordPairing(class_1309 entity, CallbackInfoReturnable<class_1799> cir) {
		class_1799 gear = cir.getReturnValue();
		// Null or empty means Danny's lookup found no gear; the fallback below then applies.
		if (gear != null && !gear.method_7960()) {
			class_1799 chest = entity.method_6118(class_1304.field_6174);
			// Pairs only NEW or RUSTY gear with our uniform in the chest slot; any other gear is
			// recorded with no uniform.
			boolean uniform = (gear.method_31574(RoyalAttire.NEW_ODM_GEAR) || gear.method_31574(RoyalAttire.RUSTY_ODM_GEAR))
					&& RoyalAttire.isOurUniform(chest);
			OdmGasLink.record(gear, uniform ? chest : null);
			// Found gear is returned unchanged; only the pairing is recorded.
			return;
		}

		// The uniform stands in as gear only when no harness is worn at all.
		if (DannyHarnessCompat.harnessOf(entity).method_7960()) {
			class_1799 chest = entity.method_6118(class_1304.field_6174);
			if (RoyalAttire.isOurUniform(chest)) {
				OdmGasLink.record(chest, null);
				// Callers of getGear then receive the chest uniform itself, recorded with no
				// pairing.
				cir.setReturnValue(chest);
			}
		}
	}
}
