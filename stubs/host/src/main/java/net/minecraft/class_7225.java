// Stand-in for Minecraft's RegistryWrapper (class_7225), written for this project from the mod's calls.
package net.minecraft;

public interface class_7225<T> {
    /** Access to the game's registries. */
    interface class_7874 {
        class_7874 STANDIN = new class_7874() { };
    }
}
