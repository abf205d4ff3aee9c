// Stand-in for Minecraft's GameOptions (class_315), written for this project from the mod's calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1886 = new class_304("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    /**
     * Holds only these two bindings; Minecraft's array lists every binding.
     */
    public class_304[] field_1839 = {field_1886, field_1904};
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() { return perspective; }

    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
}
