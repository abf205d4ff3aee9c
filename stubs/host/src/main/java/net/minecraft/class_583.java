// Stand-in for Minecraft's EntityModel (class_583), written for this project from the mod's calls.
package net.minecraft;

/** An entity's model: what feature renderers draw on. */
public abstract class class_583<T extends class_1297> {
}
