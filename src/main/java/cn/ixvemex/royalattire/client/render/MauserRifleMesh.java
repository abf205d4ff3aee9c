/*
 * Writes the built-in gun geometry from MauserRifleGeometry.DATA into a buffer, part by part in
 * array order, stopping once maxQuads quads have been written across all parts. Because the budget
 * is shared, a lower LOD drops the quads at the end of the data, the later parts first.
 */
package cn.ixvemex.royalattire.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/** 内置网格顶点写入：每顶点 8 个 float（位置、UV、法线），每四边形 32 个，最多画 maxQuads 个。 */
@Environment(EnvType.CLIENT)
final class MauserRifleMesh {

    private MauserRifleMesh() {
    }

    static void draw(class_4587.class_4665 entry, class_4588 buffer, int maxQuads, int light, int overlay) {
        int drawn = 0;
        for (float[] part : MauserRifleGeometry.DATA) {
            int quad = 0;
            // Trailing floats short of a full 32-float quad are skipped; once drawn reaches
            // maxQuads the outer loop still visits the remaining parts but draws nothing from
            // them.
            while (quad + 32 <= part.length && drawn < maxQuads) {
                for (int vertex = 0; vertex < 4; vertex++) {
                    int i = quad + vertex * 8;
                    buffer.method_56824(entry, part[i], part[i + 1], part[i + 2])
                            .method_1336(255, 255, 255, 255)
                            .method_22913(part[i + 3], part[i + 4])
                            .method_22922(overlay)
                            .method_60803(light)
                            .method_60831(entry, part[i + 5], part[i + 6], part[i + 7]);
                }
                drawn++;
                quad += 32;
            }
        }
    }
}
