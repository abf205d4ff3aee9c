// Stand-in for Minecraft's Language (class_2477), written for this project: en_us strings read
// from every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try {
            ClassLoader cl = class_2477.class.getClassLoader();
            // Mod namespaces are read as well, with every matching file on the class path; the
            // game's server-side language loads only its own en_us file.
            for (String ns : new String[] {"minecraft", "los_gear", "dannys-aot"}) {
                for (URL url : java.util.Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        o.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String method_4679(String key) {
        return strings.getOrDefault(key, key);
    }

    public boolean method_4678(String key) {
        return strings.containsKey(key);
    }
}
