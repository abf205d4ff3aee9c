// Stand-in for Minecraft's VertexFormat (class_293), written for this project from the mod's calls.
package net.minecraft;

/**
 * Holds no vertex elements here, unlike Minecraft's VertexFormat.
 */
public final class class_293 {
    /** Stand-in's own: the formats the stand-in's render layers use. */
    public static final class_293 POSITION_COLOR = new class_293(), ENTITY = new class_293();

    private class_293() {}

    /** How vertices make primitives. */
    public enum class_5596 {
        field_27382(4);

        public final int vertexCount;

        class_5596(int vertexCount) {
            this.vertexCount = vertexCount;
        }
    }
}
