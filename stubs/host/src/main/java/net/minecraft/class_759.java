// Stand-in for Minecraft's HeldItemRenderer (class_759), written for this project from the mod's
// calls: the items in the first-person hands, drawn by their built-in item renderers.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_759 {
    /** Stand-in's own: both hands, main hand first. */
    public void renderHands(float tickDelta, class_4587 matrices, class_4597 vertexConsumers, class_746 player, int light) {
        for (class_1268 hand : class_1268.values()) {
            // Swing and equip progress are always 0 here, so the hands never swing or lower, while
            // the game interpolates both from the player.
            method_3228(player, tickDelta, player.method_36455(), hand, 0, player.method_5998(hand), 0, matrices,
                vertexConsumers, light);
        }
        if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty");
    }

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                             class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // An empty hand draws nothing here, while the game draws the player's bare arm for an
        // empty main hand.
        if (item.method_7960()) return;
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        boolean right = arm == class_1306.field_6183;
        matrices.method_22903();
        method_3224(matrices, arm, equipProgress);
        method_3217(matrices, arm, swingProgress);
        method_3233(player, item, right ? class_811.field_4322 : class_811.field_4321, !right, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    /** Holds the item low at the arm's side, lower still while it is being equipped. */
    private void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {
        matrices.method_46416(arm == class_1306.field_6183 ? 0.55f : -0.55f, -0.5f - 0.6f * equipProgress, -0.7f);
    }

    /** Tips the item forward along the swing. */
    private void method_3217(class_4587 matrices, class_1306 arm, float swingProgress) {
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-60 * class_3532.method_15374(swingProgress * (float) Math.PI)));
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        // Only items with a registered built-in renderer are drawn here, while the game passes
        // every item to its item renderer, which draws baked models too.
        if (renderer != null) renderer.render(stack, mode, matrices, vertexConsumers, light, class_4608.field_21444);
    }
}
