// Stand-in for Minecraft's StatusEffect (class_1291), written for this project from the mod's calls.
package net.minecraft;

public class class_1291 {
    private final String name;

    public class_1291(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
