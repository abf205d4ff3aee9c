// Stand-in for Minecraft's InputUtil (class_3675), written for this project from the mod's calls:
// whether a key is held, as the stand-in client's key presses report it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);
    /** Stand-in's own: the GLFW key and mouse button codes held down now. */
    static final Set<Integer> DOWN = new HashSet<>();

    private class_3675() {}

    /**
     * Counts held mouse buttons too; Minecraft asks GLFW about keys only.
     */
    public static boolean method_15987(long window, int code) { return window != 0 && DOWN.contains(code); }

    /** A key or mouse button by its GLFW code. */
    public record class_306(int method_1444) {
    }
}
