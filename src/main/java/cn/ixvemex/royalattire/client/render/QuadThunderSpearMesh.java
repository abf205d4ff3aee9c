package cn.ixvemex.royalattire.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * Emits one quad per consecutive 32-float group: four {@code x y z u v
 * nx ny nz} vertices, drawn in white with the given light and overlay.
 */
@Environment(EnvType.CLIENT)
final class QuadThunderSpearMesh {
    private QuadThunderSpearMesh() {}

    static void draw(class_4587.class_4665 entry,
                     class_4588 buffer,
                     float[] quads,
                     int light,
                     int overlay) {
        // quads.length must be a multiple of 32, since a partial group would be read past its end.
        // Vertex v of a quad starts at quad + v × 8, for example 32 + 2 × 8 = 48 for the third
        // vertex of the second quad.
        for (int quad = 0; quad < quads.length; quad += 32) {
            for (int vertex = 0; vertex < 4; vertex++) {
                int i = quad + vertex * 8;
                buffer.method_56824(entry, quads[i], quads[i + 1], quads[i + 2])
                        .method_1336(255, 255, 255, 255)
                        .method_22913(quads[i + 3], quads[i + 4])
                        .method_22922(overlay)
                        .method_60803(light)
                        .method_60831(entry, quads[i + 5], quads[i + 6], quads[i + 7]);
            }
        }
    }
}
