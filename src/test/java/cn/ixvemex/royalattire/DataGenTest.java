/*
 * Runs the Fabric datagen helper into a temporary directory and checks the recipe JSON it writes:
 * the total number of .json files, and the content of two shaped recipes, one under each
 * namespace.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.fabric.impl.datagen.FabricDataGenHelper;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J23: the datagen entrypoint writes ModRecipeProvider's shaped recipes as recipe JSON. */
class DataGenTest {

    @Test
    void datagenWritesTheShapedRecipes(@TempDir Path out) throws Exception {
        // The shared game is started before datagen runs, as in the other tests.
        Game.server();
        FabricDataGenHelper.run(out);
        try (Stream<Path> files = Files.walk(out)) {
            // Every .json file under the output is counted, at any depth. Fourteen is an exact
            // total, so adding or removing a generated file breaks this check.
            assertEquals(14, files.filter(f -> f.toString().endsWith(".json")).count());
        }
        JsonObject steel = JsonParser.parseString(Files.readString(
            out.resolve("data/los_gear/recipe/ultrahard_steel_ingot.json"))).getAsJsonObject();
        assertEquals("minecraft:crafting_shaped", steel.get("type").getAsString());
        // Index 1 is the middle row of the three-row pattern.
        assertEquals(" K ", steel.getAsJsonArray("pattern").get(1).getAsString());
        assertEquals("minecraft:coal", steel.getAsJsonObject("key").getAsJsonObject("K").get("item").getAsString());
        assertEquals("dannys-aot:ultrahard_steel_ingot", steel.getAsJsonObject("result").get("id").getAsString());
        assertEquals(4, steel.getAsJsonObject("result").get("count").getAsInt());
        JsonObject blade = JsonParser.parseString(Files.readString(
            out.resolve("data/dannys-aot/recipe/blade.json"))).getAsJsonObject();
        assertEquals("dannys-aot:odm_wires", blade.getAsJsonObject("key").getAsJsonObject("O").get("item").getAsString());
    }
}
