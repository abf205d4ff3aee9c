// Stand-in for Minecraft's EntityRendererFactory (class_5617), written for this project from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> method_32166(class_5618 context);

    /** What renderers are made with; the stand-in's renderers need nothing from it. */
    class class_5618 {
    }
}
