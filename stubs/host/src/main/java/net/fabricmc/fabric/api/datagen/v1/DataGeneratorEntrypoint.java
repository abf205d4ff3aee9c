// Stand-in for Fabric API's DataGeneratorEntrypoint, written for this project from the mod's calls.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    /**
     * The only method here; Fabric API's interface also has defaults such as buildRegistry and
     * getEffectiveModId.
     */
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
