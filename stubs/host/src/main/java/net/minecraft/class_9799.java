// Stand-in for Minecraft's BufferAllocator (class_9799), written for this project from the mod's calls:
// the memory vertex builders write into; here its size, whether it was freed, and how many vertices
// were written and handed out: ending a builder claims every vertex written since the last end.
package net.minecraft;

public class class_9799 implements AutoCloseable {
    public final int size;
    private boolean closed;
    int written, claimed;

    public class_9799(int size) {
        this.size = size;
    }

    /** Stand-in's own. */
    public boolean isClosed() { return closed; }

    /**
     * This stub only marks the allocator closed, while the game frees its native memory.
     */
    @Override public void close() { closed = true; }
}
