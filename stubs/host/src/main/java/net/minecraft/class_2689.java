// Stand-in for Minecraft's StateManager (class_2689), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final S defaultState;

    @SuppressWarnings("unchecked")
    private class_2689(class_2248 owner, List<class_2769<?>> properties) {
        this.properties = properties;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties) values.put(p, p.method_11898().get(0));
        // Only the default state is built, with each property at its first value; the game builds
        // every combination of values up front.
        this.defaultState = (S) new class_2680(owner, values);
    }

    public S method_11664() { return defaultState; }

    public List<class_2769<?>> method_11659() { return Collections.unmodifiableList(properties); }

    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                if (properties.stream().anyMatch(q -> q.method_11899().equals(p.method_11899()))) {
                    throw new IllegalArgumentException("Duplicate property " + p);
                }
                properties.add(p);
            }
            return this;
        }

        public class_2689<O, S> method_11668() {
            return new class_2689<>((class_2248) owner, List.copyOf(properties));
        }
    }
}
