// Stand-in for Minecraft's Bootstrap (class_2966), written for this project: loads the vanilla
// content, then the loader calls the mods' main entrypoints, once.
package net.minecraft;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.standin.StandInLoader;

public final class class_2966 {
    private static boolean initialized;

    private class_2966() {}

    public static synchronized void method_12851() {
        if (initialized) return;
        initialized = true;
        class_1802.field_8162.hashCode();
        class_2246.field_10124.hashCode();
        class_9334.field_49628.hashCode();
        // Vanilla Bootstrap calls no mod entrypoints; this one calls them.
        StandInLoader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
    }
}
