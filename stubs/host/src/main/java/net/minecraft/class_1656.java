// Stand-in for Minecraft's PlayerAbilities (class_1656), written for this project from the mod's calls.
package net.minecraft;

public class class_1656 {
    /** Creative mode. */
    public boolean field_7477;
}
