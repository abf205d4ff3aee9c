// Stand-in for Minecraft's BuiltBuffer (class_9801), written for this project from the mod's calls.
package net.minecraft;

public class class_9801 {
    /** Stand-in's own: how many vertices were built. */
    public final int vertexCount;

    public class_9801(int vertexCount) {
        this.vertexCount = vertexCount;
    }

    /** Sorts the quads for translucency; the stand-in keeps no vertex data to sort. */
    public void method_60819(class_9799 allocator, class_8251 sorter) {
    }
}
