// Stand-in for Minecraft's VoxelShape (class_265), written for this project from the mod's calls:
// one box in block-local coordinates, or empty.
package net.minecraft;

public class class_265 {
    public static final class_265 field_empty = new class_265(null);
    public static final class_265 field_full = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    private final class_238 box;

    private class_265(class_238 box) {
        this.box = box;
    }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(new class_238(x1, y1, z1, x2, y2, z2));
    }

    public boolean method_1110() { return box == null; }

    /**
     * An empty shape gives null here; the game throws UnsupportedOperationException instead.
     */
    public class_238 method_1107() { return box; }
}
