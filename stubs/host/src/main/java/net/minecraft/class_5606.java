// Stand-in for Minecraft's ModelPartBuilder (class_5606), written for this project from the mod's
// calls: the cuboids of one part, in pixels. Texture offsets and mirroring only choose UVs, which
// the stand-in does not keep.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** Each cuboid as {x1, y1, z1, x2, y2, z2}. */
    final List<float[]> cuboids = new ArrayList<>();

    public static class_5606 method_32108() { return new class_5606(); }

    public class_5606 method_32101(int u, int v) { return this; }

    public class_5606 method_32096() { return this; }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, new class_5605(0));
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        float d = dilation.radius;
        cuboids.add(new float[] {x - d, y - d, z - d, x + sizeX + d, y + sizeY + d, z + sizeZ + d});
        return this;
    }
}
