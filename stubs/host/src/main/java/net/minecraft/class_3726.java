// Stand-in for Minecraft's ShapeContext (class_3726), written for this project from the mod's calls.
package net.minecraft;

public interface class_3726 {
    class_3726 field_16900 = new class_3726() { };

    static class_3726 method_16194() { return field_16900; }
}
