// Stand-in for Minecraft's ModelPart (class_630), written for this project from the mod's calls:
// cuboids (pixels) under a pivot, rotation (radians) and scale, with named children. Rendering
// writes six faces of four vertices per cuboid.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    /** Corner indices (bit 4: x2, bit 2: y2, bit 1: z2) of each face, and the face normals. */
    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
    private static final float[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};

    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    public float field_37938 = 1, field_37939 = 1, field_37940 = 1;
    private final List<float[]> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void method_2851(float x, float y, float z) {
        field_3657 = x;
        field_3656 = y;
        field_3655 = z;
    }

    /** Copies pivot, rotation and scale from another part. */
    public void method_17138(class_630 from) {
        method_2851(from.field_3657, from.field_3656, from.field_3655);
        field_3654 = from.field_3654;
        field_3675 = from.field_3675;
        field_3674 = from.field_3674;
        field_37938 = from.field_37938;
        field_37939 = from.field_37939;
        field_37940 = from.field_37940;
    }

    /** Moves the matrices into this part's space. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16, field_3656 / 16, field_3655 / 16);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1 || field_37939 != 1 || field_37940 != 1) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f m = entry.method_23761();
        Vector3f n = new Vector3f();
        for (float[] c : cuboids) {
            for (int f = 0; f < 6; f++) {
                entry.method_56820(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2], n);
                for (int corner : FACES[f]) {
                    Vector3f p = m.transformPosition(c[(corner & 4) != 0 ? 3 : 0] / 16, c[(corner & 2) != 0 ? 4 : 1] / 16,
                        c[(corner & 1) != 0 ? 5 : 2] / 16, new Vector3f());
                    // UV is always 0, 0 here, as the cuboids keep no texture offsets; the game's
                    // cuboids carry a UV for every face.
                    vertices.method_23919(p.x, p.y, p.z, color, 0, 0, overlay, light, n.x, n.y, n.z);
                }
            }
        }
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }
}
