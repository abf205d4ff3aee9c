// Stand-in for Minecraft's Text (class_2561), written for this project from the mod's calls.
package net.minecraft;

public interface class_2561 {
    /** The text as a reader sees it: translations resolved through the language. */
    String getString();

    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }
}
