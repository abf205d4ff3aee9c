// Stand-in for Minecraft's ShapedRecipeJsonBuilder (class_2447), written for this project from
// the mod's calls: checks the recipe as the game does and writes it in the game's recipe JSON.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2447 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, class_1792> inputs = new LinkedHashMap<>();
    private final Map<String, class_175> criteria = new LinkedHashMap<>();

    private class_2447(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2447 method_10437(class_7800 category, class_1935 output) { return new class_2447(category, output, 1); }

    public static class_2447 method_10436(class_7800 category, class_1935 output, int count) { return new class_2447(category, output, count); }

    public class_2447 method_10434(char key, class_1935 item) {
        if (inputs.containsKey(key)) throw new IllegalArgumentException("Symbol '" + key + "' is already defined!");
        if (key == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        inputs.put(key, item.method_8389());
        return this;
    }

    public class_2447 method_10439(String row) {
        if (!pattern.isEmpty() && row.length() != pattern.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        pattern.add(row);
        return this;
    }

    public class_2447 method_10429(String name, class_175 criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void method_10431(class_8790 exporter) {
        method_17972(exporter, class_7923.field_41178.method_10221(output));
    }

    public void method_17972(class_8790 exporter, class_2960 id) {
        validate(id);
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        // Every category other than field_40642 is written as "equipment" here, while the game
        // maps its building-block and redstone categories to "building" and "redstone".
        json.addProperty("category", category == class_7800.field_40642 ? "misc" : "equipment");
        JsonObject key = new JsonObject();
        inputs.forEach((c, item) -> {
            JsonObject ing = new JsonObject();
            ing.addProperty("item", class_7923.field_41178.method_10221(item).toString());
            key.add(String.valueOf(c), ing);
        });
        json.add("key", key);
        JsonArray rows = new JsonArray();
        pattern.forEach(rows::add);
        json.add("pattern", rows);
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.addProperty("id", class_7923.field_41178.method_10221(output).toString());
        json.add("result", result);
        // Only the recipe JSON goes to the exporter here; the game's builder also turns the
        // criteria into an unlock advancement and exports it with the recipe.
        exporter.method_53819(id, json);
    }

    private void validate(class_2960 id) {
        if (pattern.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        java.util.Set<Character> unused = new java.util.HashSet<>(inputs.keySet());
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (!inputs.containsKey(c) && c != ' ') throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        for (class_1792 item : inputs.values()) {
            if (item == class_1802.field_8162) throw new IllegalStateException("Recipe " + id + " has an empty ingredient (item not registered)");
        }
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }
}
