// Stand-in for Danny's AoT's daot.ThunderSpearAttachmentRenderer, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1268;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

/** Draws the thunder spear mounted on a blade (first person); also the flat quad daot's layers draw with. */
public final class ThunderSpearAttachmentRenderer {
    static final class_2960 SPEAR_TEXTURE = DannysAot.id("textures/item/thunder_spear.png");

    private ThunderSpearAttachmentRenderer() {
    }

    public static void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_1268 hand,
                              boolean isRightHand, float partialTick) {
        quad(matrices, vertexConsumers, SPEAR_TEXTURE, light);
    }

    /** One textured quad, a unit square at the pose's origin. */
    static void quad(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, int light) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(texture));
        Matrix4f m = matrices.method_23760().method_23761();
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] c : corners) {
            buffer.method_22918(m, c[0], c[1], 0).method_39415(-1).method_22913(c[0], c[1])
                    .method_22922(class_4608.field_21444).method_60803(light).method_22914(0, 0, 1);
        }
    }
}
