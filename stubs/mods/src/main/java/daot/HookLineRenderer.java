// Stand-in for Danny's AoT's daot.HookLineRenderer, written for this project from the mod's calls.
package daot;

import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;

/** Draws the local player's hook lines, from the gear at each hip to its hook (a quad of the line's length; not turned toward the hook). */
public final class HookLineRenderer {
    private HookLineRenderer() {
    }

    public static void renderHookLines(class_4587 matrices, class_4597 vertexConsumers, class_746 player, float tickDelta) {
        class_243 base = player.method_19538();
        class_243 left = base.method_1031(-0.3, 0.9, 0.0);
        class_243 right = base.method_1031(0.3, 0.9, 0.0);
        line(matrices, vertexConsumers, left, ODMTickHandler.getLeftHook(player.method_5667()));
        line(matrices, vertexConsumers, right, ODMTickHandler.getRightHook(player.method_5667()));
    }

    private static void line(class_4587 matrices, class_4597 vertexConsumers, class_243 from, HookPoint hook) {
        if (hook == null || hook.position == null) return;
        class_243 to = hook.position.method_1020(from);
        matrices.method_22903();
        matrices.method_22904(from.field_1352, from.field_1351, from.field_1350);
        matrices.method_22905(0.05f, (float) to.method_1033(), 0.05f);
        ThunderSpearAttachmentRenderer.quad(matrices, vertexConsumers, DannysAot.id("textures/entity/hook_line.png"), 0xF000F0);
        matrices.method_22909();
    }
}
