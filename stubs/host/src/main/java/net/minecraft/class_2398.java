// Stand-in for Minecraft's ParticleTypes (class_2398), written for this project from the mod's calls.
package net.minecraft;

public final class class_2398 {
    /**
     * These types are not registered here, unlike Minecraft's.
     */
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_11204 = new class_2400("field_11204");
    public static final class_2400 field_11251 = new class_2400("field_11251");

    private class_2398() {}
}
