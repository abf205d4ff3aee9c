// Stand-in for Minecraft's VertexSorter (class_8251), written for this project from the mod's calls.
package net.minecraft;

public interface class_8251 {
    /** Stand-in's own: far quads first, by distance from the origin. */
    class_8251 BY_DISTANCE = new class_8251() {};
}
