/*
 * Intercepts the handler's updateResult so RustyAnvilRepair.plan can take over for its recognised
 * inputs. The planner receives the field_7774 text and the stacks in slots 0 and 1. A non-null
 * plan puts its output in slot 2, stores its material usage and level cost, and calls method_7623.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.RustyAnvilRepair;

import net.minecraft.class_1706;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class AnvilRustyRepairMixin {

    @Shadow @Final private class_3915 field_7770;
    @Shadow private int field_7776;
    @Shadow private String field_7774;

    @Inject(method = "updateResult", at = @At("HEAD"), cancellable = true)
    private void royalattire$applyUltrahardSteelRepair(CallbackInfo ci) {
        class_1706 handler = (class_1706) (Object) this;
        RustyAnvilRepair.Plan plan = RustyAnvilRepair.plan(
            field_7774,
            handler.method_7611(0).method_7677(),
            handler.method_7611(1).method_7677()
        );
        // A null plan means the planner declined these inputs, so the original updateResult runs
        // unchanged.
        if (plan == null) {
            return;
        }
        handler.method_7611(2).method_53512(plan.output());
        field_7776 = plan.materialUsage();
        field_7770.method_17404(plan.levelCost());
        handler.method_7623();
        // Cancelling keeps the original method from overwriting the output and costs set just
        // above.
        ci.cancel();
    }
}
