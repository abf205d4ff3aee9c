// Stand-in for Minecraft's RecipeExporter (class_8790), written for this project: takes each
// recipe by id, already in the game's JSON form.
package net.minecraft;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface class_8790 {
    /**
     * This stub takes each recipe as JSON, while the game's exporter takes the recipe object and
     * its advancement.
     */
    void method_53819(class_2960 id, JsonObject recipe);
}
