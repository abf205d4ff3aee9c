// Stand-in for Minecraft's Dilation (class_5605), written for this project from the mod's calls:
// how far a cuboid grows on every side.
package net.minecraft;

public class class_5605 {
    final float radius;

    public class_5605(float radius) {
        this.radius = radius;
    }
}
