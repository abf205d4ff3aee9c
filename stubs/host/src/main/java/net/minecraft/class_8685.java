// Stand-in for Minecraft's SkinTextures (class_8685), written for this project from the mod's calls.
package net.minecraft;

/**
 * This stub keeps only the arm model, while the game's record also holds the skin, cape and elytra
 * textures.
 */
public record class_8685(class_7920 comp_1629) {
    /** The arm model of a skin: slim or wide. */
    public enum class_7920 {
        field_41122, field_41123
    }
}
