// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.api;

/** A mod's common entrypoint ("main" in fabric.mod.json). */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
