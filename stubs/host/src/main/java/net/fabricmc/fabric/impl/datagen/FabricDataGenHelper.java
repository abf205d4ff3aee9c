// Stand-in for Fabric API's data generation runner, written for this project: after the game's
// bootstrap (the mods' main entrypoints), the loader calls every "fabric-datagen" entrypoint with
// a generator for the output folder, then the generator runs its providers.
package net.fabricmc.fabric.impl.datagen;

import java.nio.file.Path;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.impl.standin.StandInLoader;
import net.minecraft.class_2966;

public final class FabricDataGenHelper {
    private FabricDataGenHelper() {}

    /** Args: the output folder (else the fabric-api.datagen.output-dir property). */
    public static void main(String[] args) throws Exception {
        Path out = Path.of(args.length > 0 ? args[0] : System.getProperty("fabric-api.datagen.output-dir", "generated"));
        run(out);
        System.out.println("Data generated into " + out.toAbsolutePath());
    }

    public static void run(Path outputDir) throws java.io.IOException {
        class_2966.method_12851();
        // One generator serves every entrypoint here; Fabric API builds a separate generator for
        // each mod's entrypoint.
        FabricDataGenerator generator = new FabricDataGenerator(outputDir);
        StandInLoader.invokeEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class,
            e -> e.onInitializeDataGenerator(generator));
        generator.run();
    }
}
