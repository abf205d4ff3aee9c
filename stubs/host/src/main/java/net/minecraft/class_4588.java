// Stand-in for Minecraft's VertexConsumer (class_4588), written for this project from the mod's calls:
// a vertex is started by its position and finished by its other elements.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_1336(int r, int g, int b, int a) {
        return method_39415((a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255));
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_56820(x, y, z, new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }

    default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light,
                              float nx, float ny, float nz) {
        method_22912(x, y, z).method_39415(color).method_22913(u, v).method_22922(overlay).method_60803(light)
            .method_22914(nx, ny, nz);
    }
}
