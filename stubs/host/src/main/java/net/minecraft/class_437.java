// Stand-in for Minecraft's Screen (class_437), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_437 {
}
