/*
 * Draws the muzzle flash as flat quads facing -Z at the muzzle in the gun's pixel space: three
 * smoke layers, then a flame, then a bright core. Strength is clamped to at most 1 and scales the
 * quad sizes, alphas and how far forward the planes sit. It applies the 1/16 scale itself, so
 * callers pass a stack in block units, and every vertex is full-bright with the default overlay.
 */
package cn.ixvemex.royalattire.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/**
 * 枪口焰：在枪口处画三层烟、一层火焰和一层亮核，尺寸与透明度随强度变化。
 * 强度 ≤0.01 直接不画。
 */
@Environment(EnvType.CLIENT)
public final class MuzzleFlashRenderer {

    private static final class_2960 FLAME_TEXTURE = class_2960.method_60655("los_gear", "textures/item/muzzle_flash.png");
    private static final class_2960 SMOKE_TEXTURE = class_2960.method_60655("los_gear", "textures/item/muzzle_smoke.png");

    // 枪口坐标（像素）。
    private static final float MUZZLE_X = 8f, MUZZLE_Y = 14.63f, MUZZLE_Z = -5.78f;
    // 火焰与亮核的半尺寸（像素）。
    private static final float FLAME_HALF = 3.4f, CORE_HALF = 1.7f;

    // 烟沿前进方向上升的分量。
    private static final float SMOKE_LIFT_WEIGHT = 0.45f;
    // 烟层：{半尺寸, r, g, b, alpha 系数, 前移距离}。
    private static final float[][] SMOKE_LAYERS = {
            {6.0f, 0.74f, 0.65f, 0.50f, 1.00f, 0f},
            {7.8f, 0.62f, 0.50f, 0.37f, 0.95f, 1.8f},
            {9.8f, 0.52f, 0.42f, 0.30f, 0.90f, 4.0f},
    };

    private MuzzleFlashRenderer() {
    }

    public static void draw(class_4587 matrices, class_4597 vertexConsumers, float strength) {
        if (strength <= 0.01f) {
            return;
        }
        // Example: strength 1.5 becomes 1, so sizes never exceed the base values; strength 0.5
        // halves the flame to a half-size of 1.7.
        float s = Math.min(1f, strength);
        matrices.method_22903();
        matrices.method_22905(0.0625f, 0.0625f, 0.0625f);
        class_4587.class_4665 entry = matrices.method_23760();

        // 强度越大，焰面越往枪口前方推。
        float z = MUZZLE_Z - 0.25f * s;

        // 烟的前移方向：向前并略向上，单位化。
        float liftLen = (float) Math.sqrt(1 + SMOKE_LIFT_WEIGHT * SMOKE_LIFT_WEIGHT);
        float liftY = SMOKE_LIFT_WEIGHT / liftLen;
        float liftZ = -1f / liftLen;
        class_4588 smoke = vertexConsumers.getBuffer(class_1921.method_42600(SMOKE_TEXTURE));
        // Iterates from the largest, farthest layer to the smallest, so the innermost smoke is
        // written last and the flame and core after all smoke.
        for (int i = SMOKE_LAYERS.length - 1; i >= 0; i--) {
            float[] layer = SMOKE_LAYERS[i];
            float fwd = layer[5];
            // Ranges from 0.55 at zero strength to 1 at full strength.
            float grow = 0.55f + 0.45f * s; // 烟随强度长大
            // Alpha example: layer 0 at s = 0.5 gives (int)(255 * 1.0 * 0.5) = 127.
            muzzleQuad(entry, smoke, MUZZLE_X, MUZZLE_Y + liftY * fwd, z + liftZ * fwd, layer[0] * grow,
                    (int) (255 * layer[4] * s), (int) (255 * layer[1]), (int) (255 * layer[2]), (int) (255 * layer[3]));
        }

        // 火焰层。
        class_4588 flame = vertexConsumers.getBuffer(class_1921.method_42600(FLAME_TEXTURE));
        muzzleQuad(entry, flame, MUZZLE_X, MUZZLE_Y, z, FLAME_HALF * s, (int) (255 * 0.95f * s), 255, 226, 176);

        // 亮核。
        class_4588 core = vertexConsumers.getBuffer(class_1921.method_23018(SMOKE_TEXTURE, 0.0f, 0.0f));
        muzzleQuad(entry, core, MUZZLE_X, MUZZLE_Y, z, CORE_HALF * s, (int) (255 * 0.75f * s), 255, 255, 255);

        matrices.method_22909();
    }

    private static void muzzleQuad(class_4587.class_4665 entry, class_4588 buffer,
                                   float cx, float cy, float cz, float half, int alpha, int r, int g, int b) {
        // Skips quads whose alpha truncates to 0 or 1 or whose size is not positive.
        if (alpha <= 1 || half <= 0f) {
            return;
        }
        // Corners go counter-clockwise seen from +Z; the texture spans 0..1 with v rising along y.
        vertex(entry, buffer, r, g, b, alpha, cx - half, cy - half, cz, 0f, 0f);
        vertex(entry, buffer, r, g, b, alpha, cx + half, cy - half, cz, 1f, 0f);
        vertex(entry, buffer, r, g, b, alpha, cx + half, cy + half, cz, 1f, 1f);
        vertex(entry, buffer, r, g, b, alpha, cx - half, cy + half, cz, 0f, 1f);
    }

    private static void vertex(class_4587.class_4665 entry, class_4588 buffer, int r, int g, int b, int a,
                               float x, float y, float z, float u, float v) {
        // 全亮，法线朝 -Z。
        buffer.method_56824(entry, x, y, z).method_1336(r, g, b, a).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0f, 0f, -1f);
    }
}
