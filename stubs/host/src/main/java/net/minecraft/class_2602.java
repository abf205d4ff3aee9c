// Stand-in for Minecraft's ClientPlayPacketListener (class_2602), written for this project from the
// mod's calls: what handles packets sent to a client.
package net.minecraft;

/**
 * Declares nothing, unlike the game's listener, which has a handler for each client-bound packet.
 */
public interface class_2602 {
}
