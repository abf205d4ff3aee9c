// Stand-in for Minecraft's WorldView (class_4538), written for this project from the mod's calls.
package net.minecraft;

public interface class_4538 extends class_1922 {
}
