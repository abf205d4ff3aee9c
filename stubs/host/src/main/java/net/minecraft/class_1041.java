// Stand-in for Minecraft's Window (class_1041), written for this project from the mod's calls: a
// 1920x1080 window at GUI scale 2.
package net.minecraft;

public class class_1041 {
    /**
     * The handle is a fixed 1, not a GLFW window handle.
     */
    public long method_4490() { return 1L; }

    public int method_4489() { return 1920; }

    public int method_4506() { return 1080; }

    public int method_4486() { return method_4489() / 2; }

    public int method_4502() { return method_4506() / 2; }
}
