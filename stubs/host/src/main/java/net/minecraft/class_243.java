// Stand-in for Minecraft's Vec3d (class_243), written for this project from the mod's calls.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_10216() { return field_1352; }

    public double method_10214() { return field_1351; }

    public double method_10215() { return field_1350; }

    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }

    public class_243 method_1020(class_243 v) { return method_1023(v.field_1352, v.field_1351, v.field_1350); }

    public class_243 method_1023(double x, double y, double z) { return method_1031(-x, -y, -z); }

    public class_243 method_1021(double f) { return method_18805(f, f, f); }

    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }

    public class_243 method_22882() { return method_1021(-1); }

    public double method_1026(class_243 v) { return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350; }

    public class_243 method_1036(class_243 v) {
        return new class_243(field_1351 * v.field_1350 - field_1350 * v.field_1351,
            field_1350 * v.field_1352 - field_1352 * v.field_1350, field_1352 * v.field_1351 - field_1351 * v.field_1352);
    }

    public double method_1027() { return method_1026(this); }

    public double method_1033() { return Math.sqrt(method_1027()); }

    public double method_37267() { return Math.sqrt(field_1352 * field_1352 + field_1350 * field_1350); }

    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-4 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }

    public double method_1025(class_243 v) { return method_1020(v).method_1027(); }

    public double method_1022(class_243 v) { return Math.sqrt(method_1025(v)); }

    public class_243 method_35590(class_243 to, double delta) {
        return new class_243(class_3532.method_16436(delta, field_1352, to.field_1352),
            class_3532.method_16436(delta, field_1351, to.field_1351), class_3532.method_16436(delta, field_1350, to.field_1350));
    }

    /** Turns about the Y axis by angle radians. */
    public class_243 method_1024(float angle) {
        // Here and in the two methods below, exact Math sine and cosine are used, while Minecraft
        // uses its float lookup table, so results differ slightly.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    /** Turns about the X axis by angle radians. */
    public class_243 method_1037(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352, field_1351 * c + field_1350 * s, field_1350 * c - field_1351 * s);
    }

    /** The unit look vector for a pitch and yaw in degrees. */
    public static class_243 method_1030(float pitch, float yaw) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw) - Math.PI;
        double h = -Math.cos(-p);
        return new class_243(Math.sin(y) * h, Math.sin(-p), Math.cos(y) * h);
    }

    public static class_243 method_24953(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    @Override public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing, where Minecraft's
        // Double.compare treats both the other way.
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override public int hashCode() { return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350); }

    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
