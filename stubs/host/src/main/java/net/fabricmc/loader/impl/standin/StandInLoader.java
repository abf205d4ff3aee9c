// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.loader.impl.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The stand-in loader: finds every fabric.mod.json on the class path, runs entrypoints, names
 * the mixin configs, and runs a program inside itself (after {@link MixinAgent} is installed).
 */
public final class StandInLoader implements FabricLoader {
    public static final StandInLoader INSTANCE = new StandInLoader();

    /** One fabric.mod.json: its id, entrypoints (key to class names) and mixin configs. */
    private record Mod(String id, Map<String, List<String>> entrypoints,
                       List<String> commonMixins, List<String> clientMixins, List<String> serverMixins) {
    }

    private static List<Mod> mods;

    private StandInLoader() {
    }

    // ---- FabricLoader ----

    @Override
    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    @Override
    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", "run"));
    }

    @Override
    public boolean isModLoaded(String id) {
        for (Mod mod : mods()) {
            if (mod.id().equals(id)) return true;
        }
        return false;
    }

    @Override
    public EnvType getEnvironmentType() {
        return side();
    }

    // ---- the host's API ----

    /** System property {@code fabric.side}: "client" (the default) or "server". */
    public static EnvType side() {
        String side = System.getProperty("fabric.side", "client").trim();
        if (side.equalsIgnoreCase("server")) return EnvType.SERVER;
        if (side.equalsIgnoreCase("client")) return EnvType.CLIENT;
        throw new IllegalStateException("fabric.side must be \"client\" or \"server\", not \"" + side + "\"");
    }

    /** The mixin configs of every mod, in discovery order, that apply on this side. */
    public static List<String> mixinConfigs(EnvType side) {
        List<String> configs = new ArrayList<>();
        for (Mod mod : mods()) {
            configs.addAll(mod.commonMixins());
            configs.addAll(side == EnvType.CLIENT ? mod.clientMixins() : mod.serverMixins());
        }
        return configs;
    }

    /** The id of the mod whose fabric.mod.json names this mixin config (for Mixin's messages). */
    static String modOfMixinConfig(String config) {
        for (Mod mod : mods()) {
            if (mod.commonMixins().contains(config) || mod.clientMixins().contains(config)
                    || mod.serverMixins().contains(config)) {
                return mod.id();
            }
        }
        return "(unknown)";
    }

    /**
     * Creates each entrypoint named under {@code key} (mods in discovery order, entries in file
     * order) with its no-argument constructor and hands it to {@code invoker}.
     */
    public static <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        for (Mod mod : mods()) {
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                String where = "entrypoint \"" + key + "\" " + className + " of mod " + mod.id();
                // Fabric Loader accepts the Class::method and Class::field forms; here they stop
                // the run.
                if (className.contains("::")) {
                    throw new IllegalStateException(where + ": the Class::member form is not supported by the stand-in loader");
                }
                T instance;
                try {
                    // Loads through the system class loader; Fabric Loader uses its own Knot class
                    // loader.
                    Class<?> c = Class.forName(className, true, classLoader());
                    if (!type.isAssignableFrom(c)) {
                        throw new IllegalStateException(where + " does not implement " + type.getName());
                    }
                    instance = type.cast(c.getDeclaredConstructor().newInstance());
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not create " + where, e.getCause());
                } catch (ReflectiveOperationException | LinkageError e) {
                    throw new IllegalStateException("Could not create " + where, e);
                }
                try {
                    invoker.accept(instance);
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Failed running " + where, e);
                }
            }
        }
    }

    /**
     * Runs a program inside the loader: {@code args[0]} is a class with
     * {@code public static void main(String[])}, called with the remaining arguments.
     */
    public static void main(String[] args) throws Throwable {
        if (args.length == 0) {
            System.err.println("Usage: java -javaagent:host-stubs.jar -cp ... " + StandInLoader.class.getName()
                    + " <main class> [args...]");
            System.exit(2);
        }
        if (!MixinAgent.isInstalled()) {
            throw new IllegalStateException("The stand-in loader's mixin agent is not installed: start the JVM with "
                    + "-javaagent:<path to host-stubs.jar> so that mixins are applied as classes load.");
        }
        Class<?> target = Class.forName(args[0], false, classLoader());
        Method main = target.getMethod("main", String[].class);
        if (!Modifier.isStatic(main.getModifiers())) {
            throw new IllegalStateException(args[0] + ".main(String[]) is not static");
        }
        try {
            main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    // ---- discovery ----

    static ClassLoader classLoader() {
        return ClassLoader.getSystemClassLoader();
    }

    private static synchronized List<Mod> mods() {
        if (mods == null) {
            List<Mod> found = new ArrayList<>();
            try {
                // Only fabric.mod.json files directly on the class path are found; jars nested
                // through the "jars" field are not opened, unlike Fabric Loader.
                Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    Mod mod = read(urls.nextElement());
                    // The same mod can be on the class path twice (host-stubs' classes and the
                    // agent jar appended by -javaagent): the first one found counts.
                    if (found.stream().noneMatch(m -> m.id().equals(mod.id()))) found.add(mod);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not list fabric.mod.json files on the class path", e);
            }
            mods = Collections.unmodifiableList(found);
        }
        return mods;
    }

    private static Mod read(URL url) {
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + url, e);
        }
        if (!json.has("id")) throw new IllegalStateException(url + " has no \"id\"");
        String id = json.get("id").getAsString();

        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement item : asArray(e.getValue())) {
                    // From the object form only "value" is read and any "adapter" is ignored,
                    // whereas Fabric Loader creates the entrypoint through the named language
                    // adapter.
                    classes.add(item.isJsonObject() ? item.getAsJsonObject().get("value").getAsString() : item.getAsString());
                }
                entrypoints.put(e.getKey(), List.copyOf(classes));
            }
        }

        List<String> common = new ArrayList<>(), client = new ArrayList<>(), server = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement item : asArray(json.get("mixins"))) {
                if (!item.isJsonObject()) {
                    common.add(item.getAsString());
                    continue;
                }
                JsonObject o = item.getAsJsonObject();
                String config = o.get("config").getAsString();
                String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                switch (env) {
                    case "*" -> common.add(config);
                    case "client" -> client.add(config);
                    case "server" -> server.add(config);
                    default -> throw new IllegalStateException(url + ": unknown mixin environment \"" + env + "\"");
                }
            }
        }
        return new Mod(id, Map.copyOf(entrypoints), List.copyOf(common), List.copyOf(client), List.copyOf(server));
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray single = new JsonArray();
        single.add(e);
        return single;
    }
}
