// Stand-in for Minecraft's WorldAccess (class_1936), written for this project from the mod's calls.
package net.minecraft;

public interface class_1936 extends class_4538 {
}
