// Stand-in for Fabric API's FabricDataOutput, written for this project: the folder generated data goes to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public final class FabricDataOutput {
    private final Path path;

    /**
     * Takes only the folder; Fabric API's constructor also takes the mod container and a
     * strict-validation flag.
     */
    public FabricDataOutput(Path path) {
        this.path = path;
    }

    public Path getPath() { return path; }
}
