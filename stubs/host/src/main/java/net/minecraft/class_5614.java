// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614), written for this project from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> method_32107(class_5615 context);

    /** What block-entity renderers are made with; the stand-in's need nothing from it. */
    class class_5615 {
    }
}
