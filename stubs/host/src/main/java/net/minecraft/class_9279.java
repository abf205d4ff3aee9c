// Stand-in for Minecraft's NbtComponent (class_9279), written for this project from the mod's calls.
package net.minecraft;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.method_10553());
    }

    /** A copy: changing it leaves the component as it was. */
    public class_2487 method_57461() { return nbt.method_10553(); }

    public boolean method_57450(String key) { return nbt.method_10545(key); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }
}
