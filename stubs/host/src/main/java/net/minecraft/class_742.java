// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742), written for this project from
// the mod's calls: a player as the client sees it, with a wide (Steve) skin.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    private static final class_8685 SKIN = new class_8685(class_8685.class_7920.field_41123);

    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    /**
     * The same skin for every player; the game's looks up each player's skin, with a UUID-based
     * default.
     */
    public class_8685 method_52814() { return SKIN; }
}
