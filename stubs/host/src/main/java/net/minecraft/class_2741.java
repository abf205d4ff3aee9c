// Stand-in for Minecraft's Properties (class_2741), written for this project from the mod's calls.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    /** Every direction. */
    public static final class_2753 field_12525 = new class_2753("facing", List.of(class_2350.values()));
    /** The four horizontal directions. */
    public static final class_2753 field_12481 = new class_2753("facing",
        List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    private class_2741() {}
}
