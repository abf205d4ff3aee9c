// Stand-in for Minecraft's UnbreakableComponent (class_9300), written for this project from the mod's calls.
package net.minecraft;

public record class_9300(boolean comp_2416) {
}
