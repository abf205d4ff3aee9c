// Stand-in for Minecraft's RegistryByteBuf (class_9129), written for this project from the mod's calls.
package net.minecraft;

/**
 * This stub holds no registry manager, unlike the game's buffer.
 */
public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
