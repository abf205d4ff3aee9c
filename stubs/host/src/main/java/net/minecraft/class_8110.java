// Stand-in for Minecraft's DamageType (class_8110), written for this project: the registry is
// filled from every data/<ns>/damage_type/*.json on the class path, as the game loads it.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This stub keeps only the message id and exhaustion, while the game's record also holds scaling,
 * effects and death message type.
 */
public record class_8110(String comp_1242, float comp_1243) {
    private static final String[] NAMESPACES = {"minecraft", "los_gear", "dannys-aot"};
    private static final String[] VANILLA = {"generic", "fall", "player_attack", "mob_attack", "arrow"};
    private static Map<class_5321<class_8110>, class_8110> registry;

    static synchronized Map<class_5321<class_8110>, class_8110> registry() {
        if (registry == null) {
            registry = new HashMap<>();
            // This stub has five built-in types, each with exhaustion 0.1 and its own name as
            // message id, while the game reads every vanilla type from its data files.
            for (String v : VANILLA) registry.put(key("minecraft", v), new class_8110(v, 0.1f));
            try {
                ClassLoader cl = class_8110.class.getClassLoader();
                for (String ns : NAMESPACES) {
                    URL dir = cl.getResource("data/" + ns + "/damage_type");
                    // Only folders on disk under the three listed namespaces are read here, while
                    // the game loads damage types from every namespace of every data pack, in jars
                    // too.
                    if (dir == null || !"file".equals(dir.getProtocol())) continue;
                    java.io.File[] files = new java.io.File(dir.toURI()).listFiles((d, n) -> n.endsWith(".json"));
                    for (java.io.File f : files == null ? new java.io.File[0] : files) {
                        try (InputStreamReader r = new InputStreamReader(f.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                            registry.put(key(ns, f.getName().replace(".json", "")),
                                new class_8110(o.get("message_id").getAsString(), o.get("exhaustion").getAsFloat()));
                        }
                    }
                }
            } catch (java.io.IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return registry;
    }

    private static Set<class_5321<class_8110>> bypassesArmor;

    /**
     * The tag minecraft:bypasses_armor: falls, and what each
     * data/minecraft/tags/damage_type/bypasses_armor.json on the class path adds to it.
     */
    static synchronized Set<class_5321<class_8110>> bypassesArmor() {
        if (bypassesArmor == null) {
            bypassesArmor = new HashSet<>();
            // Fall is added by hand here, while the game's tag comes from its data files alone.
            bypassesArmor.add(key("minecraft", "fall"));
            try {
                Enumeration<URL> tags = class_8110.class.getClassLoader().getResources("data/minecraft/tags/damage_type/bypasses_armor.json");
                while (tags.hasMoreElements()) {
                    try (InputStreamReader r = new InputStreamReader(tags.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (JsonElement v : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                            bypassesArmor.add(class_5321.method_29179(class_7924.field_42534, class_2960.method_60654(v.getAsString())));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return bypassesArmor;
    }

    private static class_5321<class_8110> key(String ns, String path) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(ns, path));
    }
}
