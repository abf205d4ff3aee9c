/*
 * Draws a chest-slot armor piece from pre-baked quad arrays attached to the body and both arms of
 * a biped model. On each call the vanilla model's current pose is copied into the renderer's own
 * model, and the arms are adjusted for the player's arm type and raised. Each array is then drawn
 * under its part's transform into one buffer for the texture. The model and arrays are held and
 * reused every frame, so the pose written into model carries over between calls.
 */
package cn.ixvemex.royalattire.client.render;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * 胸甲槽位的盔甲渲染器：按躯干、左臂、右臂三个部件的变换绘制预烘的四边形数据。
 *
 * <p>每个四边形占 {@code FLOATS_PER_QUAD} 个 float：4 个顶点位置（像素单位，绘制时 /16），
 * 4 组 UV（纹理像素，绘制时乘 {@code uvScale}），最后 3 个为法线。
 */
public class LosUniformArmorRenderer implements ArmorRenderer {

    /**
     * Twelve position floats (four xyz corners), eight UV floats (four uv pairs) and three normal
     * floats, which drawPart reads at offsets 0, 12 and 20.
     */
    private static final int FLOATS_PER_QUAD = 23;

    private final class_572<class_1309> model;
    private final class_2960 texture;
    private final float uvScale;
    private final float[] body;
    private final float[] leftArm;
    private final float[] rightArm;

    public LosUniformArmorRenderer(class_572<class_1309> model, class_2960 texture, int texturePx,
            float[] body, float[] leftArm, float[] rightArm) {
        this.model = model;
        this.texture = texture;
        // Turns texel coordinates into 0..1 texture space; with texturePx 64, a stored U of 32
        // becomes 0.5.
        this.uvScale = 1f / texturePx;
        this.body = body;
        this.leftArm = leftArm;
        this.rightArm = rightArm;
    }

    @Override
    public void render(class_4587 matrices, class_4597 provider, class_1799 stack, class_1309 entity,
            class_1304 slot, int light, class_572 contextModel) {
        if (slot != class_1304.field_6174) return;

        // 把原版模型当前的姿态抄到自家模型上。
        contextModel.method_2818(model);
        // 按玩家皮肤的手臂模型调整盔甲臂。
        if (entity instanceof class_1657 player) {
            // Must run after the pose copy, which would otherwise overwrite the arm changes;
            // non-player entities keep the copied arms and only get the raise below.
            ArmorSkinModelAdjuster.adjustArmorArmForSkinModel(
                    player, model.field_27433, model.field_3401,
                    ArmorSkinModelAdjuster.THIN_ARM_X_SCALE, ArmorSkinModelAdjuster.THIN_ARM_X_OFFSET);
        }
        ArmorSkinModelAdjuster.raiseArmTop(model.field_27433, model.field_3401);

        class_4588 consumer = provider.getBuffer(class_1921.method_25448(texture));
        drawPart(matrices, consumer, model.field_3391, body, light);
        drawPart(matrices, consumer, model.field_27433, leftArm, light);
        drawPart(matrices, consumer, model.field_3401, rightArm, light);
    }

    /** 按部件的变换画出该部件的四边形，顶点位置像素 /16。 */
    private void drawPart(class_4587 matrices, class_4588 consumer, class_630 part, float[] quads, int light) {
        // Each part's transform is applied inside its own push/pop, so body and arms all start
        // from the caller's matrix instead of stacking on one another.
        matrices.method_22903();
        part.method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f m = entry.method_23761();
        Vector3f tmpN = new Vector3f();
        Vector3f tmpP = new Vector3f();
        // A trailing run shorter than 23 floats is ignored; e.g. 50 floats give two quads (q = 0
        // and 23) and the loop stops at q = 46.
        for (int q = 0; q + FLOATS_PER_QUAD <= quads.length; q += FLOATS_PER_QUAD) {
            // The normal is transformed once per quad and shared by its four vertices.
            entry.method_56820(quads[q + 20], quads[q + 21], quads[q + 22], tmpN);
            float nx = tmpN.x(), ny = tmpN.y(), nz = tmpN.z();
            for (int k = 0; k < 4; k++) {
                m.transformPosition(quads[q + k * 3] / 16f, quads[q + k * 3 + 1] / 16f,
                        quads[q + k * 3 + 2] / 16f, tmpP);
                // Color -1 sets every channel to 255, opaque white, so the texture shows
                // unchanged.
                consumer.method_23919(tmpP.x(), tmpP.y(), tmpP.z(), -1,
                        quads[q + 12 + k * 2] * uvScale, quads[q + 12 + k * 2 + 1] * uvScale,
                        class_4608.field_21444, light, nx, ny, nz);
            }
        }
        matrices.method_22909();
    }
}
