// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.api;

/** A mod's client entrypoint ("client" in fabric.mod.json). */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
