// Stand-in for Minecraft's RenderLayer (class_1921), written for this project from the mod's calls:
// one layer per kind and texture; drawing a built buffer adds up its vertices.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new HashMap<>();

    /** Stand-in's own: the layer's kind, its texture (null for untextured) and what it drew. */
    public final String name;
    public final class_2960 texture;
    private final boolean translucent;
    public int drawnVertices;

    private class_1921(String name, class_2960 texture, boolean translucent) {
        this.name = name;
        this.texture = texture;
        this.translucent = translucent;
    }

    private static synchronized class_1921 of(String name, class_2960 texture, boolean translucent) {
        return LAYERS.computeIfAbsent(name + "[" + texture + "]", k -> new class_1921(name, texture, translucent));
    }

    public static class_1921 method_51784() { return of("gui", null, true); }

    public static class_1921 method_23576(class_2960 texture) { return of("entity_solid", texture, false); }

    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture, false); }

    public static class_1921 method_25448(class_2960 texture) { return of("armor_cutout_no_cull", texture, false); }

    public static class_1921 method_42600(class_2960 texture) { return of("entity_translucent_emissive", texture, true); }

    /**
     * The u and v offsets are ignored here; Minecraft's layer scrolls the texture by them.
     */
    public static class_1921 method_23018(class_2960 texture, float u, float v) { return of("energy_swirl", texture, true); }

    public class_293.class_5596 method_23033() { return class_293.class_5596.field_27382; }

    public class_293 method_23031() { return texture == null ? class_293.POSITION_COLOR : class_293.ENTITY; }

    public boolean method_60894() { return translucent; }

    /**
     * Only counts the vertices here, while Minecraft's draw uploads the buffer and renders it.
     */
    public void method_60895(class_9801 built) { drawnVertices += built.vertexCount; }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
