// Stand-in for Fabric API's FabricDataGenerator, written for this project: packs of providers,
// each run once into the output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_7225;

public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.output = new FabricDataOutput(outputDir);
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Stand-in's own: runs every provider of every pack. */
    public void run() throws java.io.IOException {
        for (Pack pack : packs) {
            for (DataProvider provider : pack.providers) provider.run();
        }
    }

    public final class Pack {
        private final List<DataProvider> providers = new ArrayList<>();

        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
            // Every provider gets an already completed future holding class_7874.STANDIN, where
            // Fabric API passes the registry lookup it builds for the run.
            T provider = factory.create(output, CompletableFuture.completedFuture(class_7225.class_7874.STANDIN));
            providers.add(provider);
            return provider;
        }
    }

    @FunctionalInterface
    public interface RegistryDependentFactory<T extends DataProvider> {
        T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries);
    }

    /** What a provider does. */
    public interface DataProvider {
        void run() throws java.io.IOException;
    }
}
