// Stand-in for Danny's AoT's daot.HarnessGearRenderLayer, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;

/** Draws the ODM gear mounted in the harness a player wears. */
public class HarnessGearRenderLayer extends class_3887<class_742, class_591<class_742>> {
    /** The gear drawn in the last frame (empty when none). */
    public class_1799 lastDrawn = class_1799.field_8037;

    public HarnessGearRenderLayer(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle,
                            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        render(matrices, vertexConsumers, light, player);
    }

    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        lastDrawn = OdmHarness.getGear(player.method_6118(class_1304.field_6172));
        if (lastDrawn.method_7960()) return;
        matrices.method_22903();
        method_17165().field_3391.method_22703(matrices);
        ThunderSpearAttachmentRenderer.quad(matrices, vertexConsumers, DannysAot.id("textures/entity/odm_gear.png"), light);
        matrices.method_22909();
    }
}
