// Stand-in for Fabric API's KeyBindingHelper, written for this project from the mod's calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Adds the binding to the client's options (the client calls the entrypoints that register them). */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // No duplicate check here; Fabric API throws when a binding is registered twice.
        class_315 options = class_310.method_1551().field_1690;
        options.field_1839 = Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        options.field_1839[options.field_1839.length - 1] = keyBinding;
        return keyBinding;
    }

    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) { return keyBinding.boundKey(); }
}
