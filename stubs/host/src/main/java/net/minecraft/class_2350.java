// Stand-in for Minecraft's Direction (class_2350), written for this project from the mod's calls.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1),
    field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10148() { return x; }

    public int method_10164() { return y; }

    public int method_10165() { return z; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** A horizontal direction's yaw in degrees: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        // Up and down give 0 here, where Minecraft gives 270.
        return switch (this) {
            case field_11039 -> 90;
            case field_11043 -> 180;
            case field_11034 -> 270;
            default -> 0;
        };
    }

    public class_2351 method_10166() {
        return x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** The horizontal direction nearest to a yaw in degrees. */
    public static class_2350 method_10150(double yaw) {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[i];
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051;

        public boolean method_10179() { return this != field_11052; }
    }
}
