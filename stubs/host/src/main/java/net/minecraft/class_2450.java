// Stand-in for Minecraft's ShapelessRecipeJsonBuilder (class_2450), written for this project from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only criteria are kept here; unlike the game's builder, it takes no inputs or output and exports
 * nothing.
 */
public class class_2450 {
    private final Map<String, class_175> criteria = new LinkedHashMap<>();

    public class_2450 method_10442(String name, class_175 criterion) {
        criteria.put(name, criterion);
        return this;
    }
}
