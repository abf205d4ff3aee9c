// Stand-in for Minecraft's ClientPlayerEntity (class_746), written for this project from the mod's calls.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }
}
