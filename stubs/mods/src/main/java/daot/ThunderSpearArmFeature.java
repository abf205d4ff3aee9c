// Stand-in for Danny's AoT's daot.ThunderSpearArmFeature, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;

/** Draws the thunder spear on each arm whose blade carries one (third person). */
public class ThunderSpearArmFeature extends class_3887<class_742, class_591<class_742>> {
    public ThunderSpearArmFeature(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle,
                            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        render(matrices, vertexConsumers, light, player, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
    }

    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle,
                       float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        boolean rightHanded = player.method_6068() == class_1306.field_6183;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7909() instanceof BladeItem && BladeItem.hasThunderSpear(stack)) {
                boolean rightArm = (hand == class_1268.field_5808) == rightHanded;
                matrices.method_22903();
                (rightArm ? method_17165().field_3401 : method_17165().field_27433).method_22703(matrices);
                renderSpearOnArm(matrices, vertexConsumers, light, rightArm);
                matrices.method_22909();
            }
        }
    }

    public void renderSpearOnArm(class_4587 matrices, class_4597 vertexConsumers, int light, boolean rightArm) {
        ThunderSpearAttachmentRenderer.quad(matrices, vertexConsumers, ThunderSpearAttachmentRenderer.SPEAR_TEXTURE, light);
    }
}
