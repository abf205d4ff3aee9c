// Stand-in for Minecraft's ParticleEffect (class_2394), written for this project from the mod's calls.
package net.minecraft;

/** A particle to spawn. */
public interface class_2394 {
}
