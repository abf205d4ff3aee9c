/*
 * Stops a player from equipping ODM leg gear directly into the slot compared below when the
 * harness integration is loaded, cancelling the equip call and having the compat helper send the
 * player a hint.
 */
package cn.ixvemex.royalattire.mixin;

import cn.ixvemex.royalattire.compat.DannyHarnessCompat;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 当 OdmHarness 装备系统已加载时，阻止将 ODM 装备在 legs 槽位中直接穿戴，
 * 并提示用户需要 Harness 或将装备插入 Harness。
 */
@Mixin(class_1657.class)
public abstract class DannyHarnessEquipMixin {

    /**
     * Runs at the start of equipStack, so cancelling skips the whole original equip.
     */
    @Inject(method = "equipStack", at = @At("HEAD"), cancellable = true)
    private void losGear$requireHarnessForLegGear(class_1304 slot, class_1799 stack, CallbackInfo ci) {
        if (!DannyHarnessCompat.isLoaded()) return;
        // Any other slot equips normally.
        if (slot != class_1304.field_6172) return;
        if (!DannyHarnessCompat.isLegGear(stack)) return;

        // 取消 legs 槽位直接穿戴
        ci.cancel();

        // 服务端发送提示消息
        DannyHarnessCompat.sendHarnessHint((class_1657) (Object) this);
    }
}
