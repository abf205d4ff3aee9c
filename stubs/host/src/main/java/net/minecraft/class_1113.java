// Stand-in for Minecraft's SoundInstance (class_1113), written for this project from the mod's calls.
package net.minecraft;

/**
 * Empty here, unlike Minecraft's SoundInstance, which declares the sound's getters.
 */
public interface class_1113 {
}
