// Stand-in for Minecraft's KeyBinding (class_304), written for this project from the mod's calls:
// a named binding to a key (or mouse button), held or not, with the presses not yet handled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        // Keeps only the code, with no keyboard or mouse type, unlike Minecraft, which binds this
        // constructor's code as a keyboard key.
        this.boundKey = new class_3675.class_306(code);
        ALL.add(this);
    }

    /** Stand-in's own: every binding on the key goes down (counting a press) or up. */
    static void setKeyPressed(int code, boolean down) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.method_1444() == code) {
                binding.pressed = down;
                if (down) binding.timesPressed++;
            }
        }
    }

    /** Stand-in's own: the key it is bound to. */
    public class_3675.class_306 boundKey() { return boundKey; }

    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1415() { return boundKey.equals(class_3675.field_16237); }

    public String method_1431() { return translationKey; }
}
