// Stand-in for Minecraft's Packet (class_2596), written for this project from the mod's calls: a
// packet for a listener of type T.
package net.minecraft;

/**
 * Declares nothing, unlike the game's packet interface, which declares apply for its listener.
 */
public interface class_2596<T> {
}
