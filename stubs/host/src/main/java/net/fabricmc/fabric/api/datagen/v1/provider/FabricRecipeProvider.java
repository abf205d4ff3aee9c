// Stand-in for Fabric API's FabricRecipeProvider, written for this project: runs the mod's recipe
// generation and writes each recipe to data/<ns>/recipe/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2446;
import net.minecraft.class_7225;

public abstract class FabricRecipeProvider extends class_2446 implements FabricDataGenerator.DataProvider {
    private final FabricDataOutput output;

    /**
     * The registries future is ignored; Fabric API's provider waits on it before generating.
     */
    protected FabricRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        this.output = output;
    }

    /**
     * Writes files at once, not through the game's DataWriter and its returned future.
     */
    @Override public void run() throws IOException {
        Set<String> ids = new HashSet<>();
        try {
            method_10419((id, json) -> {
                if (!ids.add(id.toString())) throw new IllegalStateException("Duplicate recipe " + id);
                Path file = output.getPath().resolve("data/" + id.method_12836() + "/recipe/" + id.method_12832() + ".json");
                try {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n", StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }
}
