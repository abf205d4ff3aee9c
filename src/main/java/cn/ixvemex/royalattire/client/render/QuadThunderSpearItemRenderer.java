/*
 * Renders the Quad Thunder Spear item either as a textured flat square or as the full mesh, chosen
 * by display mode. render sends both paths through an ExclusiveVertexSink: one passed in is
 * written to directly, otherwise a new one wraps the call and is closed when drawing ends.
 * renderFlatIcon writes four vertices by hand with ICON_TEXTURE, while renderMesh scales pixel
 * coordinates to blocks and draws the body and every tube with QuadThunderSpearMesh.
 */
package cn.ixvemex.royalattire.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;

/**
 * Item renderer for the Quad Thunder Spear: a flat icon in GUI mode, the full
 * body and tube mesh otherwise.
 */
@Environment(EnvType.CLIENT)
public final class QuadThunderSpearItemRenderer
        implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private static final class_2960 TEXTURE =
            class_2960.method_60655("los_gear", "textures/item/quad_thunder_spear.png");
    private static final class_2960 ICON_TEXTURE =
            class_2960.method_60655("los_gear", "textures/item/quad_thunder_spear_icon.png");

    @Override
    public void render(class_1799 stack,
                       class_811 mode,
                       class_4587 matrices,
                       class_4597 vertexConsumers,
                       int light,
                       int overlay) {
        // Only the field_4317 mode gets the flat icon; every other mode draws the mesh.
        if (mode == class_811.field_4317) {
            // A sink already passed in is written to directly, so no second sink is opened inside
            // it.
            if (vertexConsumers instanceof ExclusiveVertexSink) {
                renderFlatIcon(matrices, vertexConsumers, light, overlay);
                return;
            }
            // try-with-resources closes the new sink once drawing ends, including when drawing
            // throws.
            try (ExclusiveVertexSink sink = new ExclusiveVertexSink()) {
                renderFlatIcon(matrices, sink, light, overlay);
            }
            return;
        }
        if (vertexConsumers instanceof ExclusiveVertexSink) {
            renderMesh(matrices, vertexConsumers, light, overlay);
            return;
        }
        try (ExclusiveVertexSink sink = new ExclusiveVertexSink()) {
            renderMesh(matrices, sink, light, overlay);
        }
    }

    private void renderFlatIcon(class_4587 matrices,
                                class_4597 vertexConsumers,
                                int light,
                                int overlay) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(ICON_TEXTURE));
        class_4587.class_4665 entry = matrices.method_23760();
        // The four vertices trace a unit square at z 0.5 facing +Z; v runs against y, so y 1 gets
        // v 0 and the texture's top row lands at the top of the square.
        buffer.method_56824(entry, 0, 1, 0.5f)
                .method_1336(255, 255, 255, 255)
                .method_22913(0, 0)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, 0, 0, 1);
        buffer.method_56824(entry, 1, 1, 0.5f)
                .method_1336(255, 255, 255, 255)
                .method_22913(1, 0)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, 0, 0, 1);
        buffer.method_56824(entry, 1, 0, 0.5f)
                .method_1336(255, 255, 255, 255)
                .method_22913(1, 1)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, 0, 0, 1);
        buffer.method_56824(entry, 0, 0, 0.5f)
                .method_1336(255, 255, 255, 255)
                .method_22913(0, 1)
                .method_22922(overlay)
                .method_60803(light)
                .method_60831(entry, 0, 0, 1);
    }

    private void renderMesh(class_4587 matrices,
                            class_4597 vertexConsumers,
                            int light,
                            int overlay) {
        class_4588 buffer =
                vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        // Mesh coordinates are in pixels, so this scale turns 16 units into one block; the entry
        // is read after scaling so every mesh below shares it.
        matrices.method_22905(1.0f / 16.0f, 1.0f / 16.0f, 1.0f / 16.0f);
        class_4587.class_4665 entry = matrices.method_23760();
        QuadThunderSpearMesh.draw(entry, buffer, QuadThunderSpearGeometry.BODY, light, overlay);
        // All tubes are drawn here; unlike the pod path, this does not vary with the loaded count.
        for (float[] tube : QuadThunderSpearGeometry.TUBES) {
            QuadThunderSpearMesh.draw(entry, buffer, tube, light, overlay);
        }
    }
}
