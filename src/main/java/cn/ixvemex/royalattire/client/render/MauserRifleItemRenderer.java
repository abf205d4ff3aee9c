/*
 * Built-in vertex renderer for the pistol. The GUI mode draws a two-sided icon and returns; every
 * other mode picks a quad budget from camera distance, scales pixels to blocks and writes the
 * MauserRifleMesh geometry with the rifle texture. First-person modes also hand the grip matrix to
 * PistolArmRenderer, draw the muzzle flash and, when ammo is above zero, the spear on the hand;
 * the remaining non-third-person modes draw the spear on the gun instead. All state is static
 * constants, so one instance serves every stack.
 */
package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.PistolActionAnimation;
import cn.ixvemex.royalattire.client.PistolArmRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * 手枪内置顶点渲染器：GUI 画一张图标，其余视角画内置网格几何（{@link MauserRifleGeometry}），
 * 装有穿刺矛时另画挂在枪上或手上的穿刺矛。
 *
 * 网格坐标单位为像素，绘制时缩放 1/16。
 */
@Environment(EnvType.CLIENT)
public final class MauserRifleItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    private static final class_2960 TEXTURE = class_2960.method_60655("los_gear", "textures/item/mauser_rifle.png");
    /** 挂在枪身上的穿刺矛贴图。 */
    private static final class_2960 QUAD_TEXTURE = class_2960.method_60655("los_gear", "textures/item/quad_thunder_spear.png");
    /** GUI 物品图标。 */
    private static final class_2960 ICON = class_2960.method_60655("los_gear", "textures/item/mauser_rifle_icon.png");

    /** 枪身上穿刺矛网格的缩放系数。 */
    private static final float SPEAR_SCALE = 0.8f;
    /** 穿刺矛在枪身上的挂点（像素坐标）。 */
    private static final float SPEAR_PIVOT_X = 8f, SPEAR_PIVOT_Y = 16.8f, SPEAR_PIVOT_Z = 4.5f;
    /** 缩放后穿刺矛网格原点的平移。 */
    private static final float QUAD_SHIFT_X = -8f, QUAD_SHIFT_Y = -8.16f, QUAD_SHIFT_Z = -8f;

    /** 超此距离改用中档 LOD。 */
    private static final double MID_DISTANCE = 16.0;
    /** 超此距离改用低档 LOD。 */
    private static final double FAR_DISTANCE = 40.0;

    // 第一人称手上穿刺矛的对齐平移与旋转，左右手镜像。
    private static final float ALIGN_RIGHT_X = 0.07509f, ALIGN_RIGHT_Y = -0.12673f, ALIGN_RIGHT_Z = -0.06076f;
    private static final Quaternionf ALIGN_RIGHT_ROT = new Quaternionf(-0.18842f, 0.05267f, -0.08289f, 0.97717f);
    private static final float ALIGN_LEFT_X = -0.07509f, ALIGN_LEFT_Y = -0.12673f, ALIGN_LEFT_Z = -0.06076f;
    private static final Quaternionf ALIGN_LEFT_ROT = new Quaternionf(-0.18842f, -0.05267f, 0.08289f, 0.97717f);

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        // Returns before the LOD and ammo lookups, so the GUI shows only the icon and never a
        // spear.
        if (mode == class_811.field_4317) {
            drawIcon(matrices, vertexConsumers, light, overlay);
            return;
        }

        int quads = pickLod(mode, matrices);
        // Read once and used by both spear paths below.
        int ammo = RoyalAttire.getQuadAmmo(stack);
        boolean firstPerson = isFirstPerson(mode);
        matrices.method_22903();
        // 0.0625 is 1/16, so a vertex at x = 16 pixels lands one block along x.
        matrices.method_22905(0.0625f, 0.0625f, 0.0625f);
        if (firstPerson) {
            // Captured after the 1/16 scale and before any mesh is drawn; the flag is true only
            // for the right-hand first-person mode.
            PistolArmRenderer.captureGripView(matrices.method_23760().method_23761(), mode == class_811.field_4322);
        }
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        MauserRifleMesh.draw(matrices.method_23760(), buffer, quads, light, overlay);
        // Reached only by modes that are neither GUI, first- nor third-person, and drawn inside
        // the scaled push so the spear uses pixel coordinates.
        if (ammo > 0 && !firstPerson && !isThirdPerson(mode)) {
            drawQuadSpearOnGun(matrices, vertexConsumers, light, overlay, ammo);
        }
        // Popped first because the flash applies its own 1/16 scale and the hand alignment uses
        // block units; drawing them inside the push would scale twice.
        matrices.method_22909();

        if (firstPerson) {
            MuzzleFlashRenderer.draw(matrices, vertexConsumers,
                    PistolActionAnimation.flashStrength(stack));
        }
        if (ammo > 0 && firstPerson) {
            drawQuadSpearOnHand(matrices, vertexConsumers, light, overlay, mode, ammo);
        }
    }

    /** GUI 图标：前后两面各一个四边形。 */
    private static void drawIcon(class_4587 matrices, class_4597 vertexConsumers,
                                 int light, int overlay) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(ICON));
        class_4587.class_4665 entry = matrices.method_23760();
        // The two planes sit at 15/32 and 17/32, 1/16 apart and centred on 0.5, so the icon has a
        // pixel of thickness.
        float hl = 0.46875f, hf = 0.53125f;
        // The -Z face maps u as 1 - x and winds its corners the other way round, so it faces
        // backwards and its image is not mirrored when seen from behind.
        float[][] left = {{1, 1, 0, 0}, {1, 0, 0, 1}, {0, 0, 1, 1}, {0, 1, 1, 0}};
        float[][] right = {{0, 1, 0, 0}, {0, 0, 0, 1}, {1, 0, 1, 1}, {1, 1, 1, 0}};
        iconQuad(entry, buffer, light, overlay, hl, left);
        iconQuad(entry, buffer, light, overlay, hf, right);
    }

    private static void iconQuad(class_4587.class_4665 e, class_4588 buffer,
                                 int light, int overlay, float z, float[]... corners) {
        // 每个角：{x, y, u, v}；z 小于 0.5 的面朝 -Z，否则朝 +Z。
        for (float[] c : corners) {
            // Opaque white color and a normal along z only, negative for the plane below 0.5.
            buffer.method_56824(e, c[0], c[1], z).method_1336(255, 255, 255, 255).method_22913(c[2], c[3])
                    .method_22922(overlay).method_60803(light).method_60831(e, 0, 0, z < 0.5f ? -1 : 1);
        }
    }

    private static boolean isFirstPerson(class_811 mode) {
        return mode == class_811.field_4321
                || mode == class_811.field_4322;
    }

    private static boolean isThirdPerson(class_811 mode) {
        return mode == class_811.field_4323
                || mode == class_811.field_4320;
    }

    private static void drawQuadSpearOnHand(class_4587 matrices, class_4597 vertexConsumers,
                                            int light, int overlay, class_811 mode, int ammo) {
        // The client player can be null, for example when no world is loaded; nothing is drawn
        // then.
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // Example: right-hand mode with a left-armed player gives true == false, so the spear
        // reads the off hand.
        boolean rightHand = mode == class_811.field_4322;
        // 画面右手且主手为右，或画面左手且主手为左时是主手。
        class_1268 hand = rightHand == (player.method_6068() == class_1306.field_6183) ? class_1268.field_5808
                : class_1268.field_5810;
        matrices.method_22903();
        if (rightHand) {
            // The left values mirror the right across the YZ plane: X is negated and the
            // quaternion's y and z are negated while x and w stay.
            matrices.method_46416(ALIGN_RIGHT_X, ALIGN_RIGHT_Y, ALIGN_RIGHT_Z);
            matrices.method_22907(ALIGN_RIGHT_ROT);
        } else {
            matrices.method_46416(ALIGN_LEFT_X, ALIGN_LEFT_Y, ALIGN_LEFT_Z);
            matrices.method_22907(ALIGN_LEFT_ROT);
        }
        // Alignment is applied before the blade transform so it acts in the outer frame.
        QuadSpearAttachmentRenderer.applyBladeFirstPersonTransform(matrices, rightHand);
        QuadSpearAttachmentRenderer.drawPod(matrices, vertexConsumers, light, overlay, player, hand, ammo, true);
        matrices.method_22909();
    }

    private static void drawQuadSpearOnGun(class_4587 matrices, class_4597 vertexConsumers,
                                           int light, int overlay, int ammo) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(QUAD_TEXTURE));
        matrices.method_22903();
        // Together these map a mesh point p to pivot + 0.8 * (p + shift); the mesh point (8, 8.16,
        // 8) lands exactly on the pivot (8, 16.8, 4.5).
        matrices.method_46416(SPEAR_PIVOT_X, SPEAR_PIVOT_Y, SPEAR_PIVOT_Z);
        matrices.method_22905(SPEAR_SCALE, SPEAR_SCALE, SPEAR_SCALE);
        matrices.method_46416(QUAD_SHIFT_X, QUAD_SHIFT_Y, QUAD_SHIFT_Z);
        QuadSpearAttachmentRenderer.drawTubes(matrices, buffer, light, overlay, true, ammo);
        matrices.method_22909();
    }

    /**
     * 按相机距离选最多绘制的四边形数：近 909、中 546、远 273；GUI 与第一人称始终 909。
     */
    private static int pickLod(class_811 mode, class_4587 matrices) {
        if (mode == class_811.field_4317
                || mode == class_811.field_4321
                || mode == class_811.field_4322) {
            return 909;
        }
        Matrix4f matrix = matrices.method_23760().method_23761();
        // 平移列即模型原点相对相机的位移。
        double x = matrix.m30();
        double y = matrix.m31();
        double z = matrix.m32();
        // Example: an origin at (10, 0, 20) is about 22.4 away, above 16 but not above 40, so 546
        // quads. The comparisons are strict, so exactly 16 still gets 909.
        double distance = Math.sqrt(x * x + y * y + z * z);
        if (distance > FAR_DISTANCE) {
            return 273;
        }
        if (distance > MID_DISTANCE) {
            return 546;
        }
        return 909;
    }
}
