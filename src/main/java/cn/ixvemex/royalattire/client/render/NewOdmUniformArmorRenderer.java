/*
 * Renders the uniform armor by posing a shared model like the wearer and emitting its quads by
 * hand rather than through the model's own draw call. render acts only for slot field_6174, takes
 * one buffer for TEXTURE, and sends the body and both arm parts to drawPart with their quad
 * tables. drawPart applies the part's transform, converts each packed quad from model pixels to
 * blocks, narrows and shifts arm quads for slim-armed players, and restores the matrix stack
 * before returning.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.client.model.NewOdmUniformModel;
import cn.ixvemex.royalattire.client.model.NewOdmUniformQuadData;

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

public class NewOdmUniformArmorRenderer implements ArmorRenderer {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("los_gear", "textures/armor/new_odm_uniform.png");

    /**
     * Built once per renderer instance and reused for every wearer; render overwrites its pose on
     * each call.
     */
    private final NewOdmUniformModel model =
            new NewOdmUniformModel(NewOdmUniformModel.getTexturedModelData().method_32109());

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack,
                       class_1309 entity, class_1304 slot, int light, class_572 contextModel) {
        if (slot != class_1304.field_6174) {
            return;
        }
        // Copy the wearer's pose onto the model and pick the matching arm width.
        contextModel.method_2818(model);
        // Only players can be slim-armed; any other wearer gets the wide arm geometry.
        boolean thinArms = entity instanceof class_1657 player && ArmorSkinModelAdjuster.hasThinArms(player);
        class_4588 consumer =
                vertexConsumers.getBuffer(class_1921.method_25448(TEXTURE));
        drawPart(matrices, consumer, model.field_3391,    NewOdmUniformQuadData.BODY,      light, false, false, false);
        drawPart(matrices, consumer, model.field_27433,   NewOdmUniformQuadData.LEFT_ARM,  light, thinArms, true,  true);
        drawPart(matrices, consumer, model.field_3401,    NewOdmUniformQuadData.RIGHT_ARM, light, thinArms, false, true);
    }

    private static void drawPart(class_4587 matrices, class_4588 consumer, class_630 part,
                                 float[] quads, int light, boolean thinArms, boolean leftArm,
                                 boolean raiseTop) {
        matrices.method_22903();
        part.method_22703(matrices);

        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f m = entry.method_23761();
        Vector3f tmpN = new Vector3f();
        Vector3f tmpP = new Vector3f();

        // Slim arms: scale the arm quads inward toward their local X=0 plane and
        // shift them slightly sideways. Raised parts are lifted a little.
        float scaleX = thinArms ? ArmorSkinModelAdjuster.THIN_ARM_X_SCALE : 1.0f;
        // Left and right arms shift in opposite X directions; the offset constant is in pixels,
        // hence the divide by 16.
        float dx = thinArms ? (leftArm ? -1.0f : 1.0f) * ArmorSkinModelAdjuster.THIN_ARM_X_OFFSET / 16.0f : 0.0f;
        // 0.00625 blocks is 0.1 pixel, the lift given to both arms but not the body.
        float dy = raiseTop ? 0.00625f : 0.0f;

        final int stride = 23;
        // Each quad is 23 floats: four xyz positions at 0-11, four uv pairs at 12-19, one normal
        // at 20-22; a trailing partial record is skipped, so 50 floats yield two quads.
        for (int q = 0; q + stride <= quads.length; q += stride) {
            entry.method_56820(quads[q + 20], quads[q + 21], quads[q + 22], tmpN);
            float nx = tmpN.x(), ny = tmpN.y(), nz = tmpN.z();
            for (int k = 0; k < 4; k++) {
                float lx = quads[q + k * 3]     / 16.0f * scaleX + dx;
                float ly = quads[q + k * 3 + 1] / 16.0f + dy;
                float lz = quads[q + k * 3 + 2] / 16.0f;
                m.transformPosition(lx, ly, lz, tmpP);
                // Color -1 sets every ARGB bit, so the texture is drawn untinted and opaque; uv
                // values are stored in pixels and divided by 256.
                consumer.method_23919(tmpP.x(), tmpP.y(), tmpP.z(), -1,
                        quads[q + 12 + k * 2] / 256.0f,
                        quads[q + 12 + k * 2 + 1] / 256.0f,
                        class_4608.field_21444, light, nx, ny, nz);
            }
        }
        matrices.method_22909();
    }
}
