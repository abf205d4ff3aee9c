// Stand-in for Danny's AoT's daot.ModSounds, written for this project from the mod's calls.
package daot;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static class_3414 UNSHEATHE;

    private ModSounds() {
    }

    static void register() {
        UNSHEATHE = class_2378.method_10230(class_7923.field_41172, DannysAot.id("unsheathe"),
                class_3414.method_47908(DannysAot.id("unsheathe")));
    }
}
