// Stand-in for Minecraft's BufferBuilder (class_287), written for this project from the mod's calls:
// counts the vertices written and checks that each one is whole and every primitive complete.
package net.minecraft;

public class class_287 implements class_4588 {
    private final class_9799 allocator;
    private final class_293.class_5596 drawMode;
    private int vertices;

    /**
     * The format argument is not kept; the game lays out each vertex's elements by it.
     */
    public class_287(class_9799 allocator, class_293.class_5596 drawMode, class_293 format) {
        this.allocator = allocator;
        this.drawMode = drawMode;
    }

    @Override public class_4588 method_22912(float x, float y, float z) {
        if (allocator.isClosed()) throw new IllegalStateException("Writing into a freed buffer");
        if (!Float.isFinite(x) || !Float.isFinite(y) || !Float.isFinite(z)) {
            throw new IllegalArgumentException("Vertex position is not finite: " + x + ", " + y + ", " + z);
        }
        vertices++;
        allocator.written++;
        return this;
    }

    /**
     * Color, texture, overlay, light and normal calls are ignored here; the game writes each of
     * them into the vertex.
     */
    @Override public class_4588 method_39415(int argb) { return this; }

    @Override public class_4588 method_22913(float u, float v) { return this; }

    @Override public class_4588 method_22922(int overlay) { return this; }

    @Override public class_4588 method_60803(int light) { return this; }

    @Override public class_4588 method_22914(float x, float y, float z) { return this; }

    /** Ends the buffer: null when nothing was written. */
    public class_9801 method_60794() {
        if (vertices % drawMode.vertexCount != 0) {
            throw new IllegalStateException(vertices + " vertices do not make whole primitives of " + drawMode.vertexCount);
        }
        int n = vertices, mine = allocator.written - allocator.claimed;
        vertices = 0;
        allocator.claimed = allocator.written;
        if (mine != n) throw new IllegalStateException("Ending claims " + mine + " vertices of the allocator for " + n + " of this builder");
        return n == 0 ? null : new class_9801(n);
    }
}
