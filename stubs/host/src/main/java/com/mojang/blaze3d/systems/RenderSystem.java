// Stand-in for Minecraft's RenderSystem, written for this project from the mod's calls.
package com.mojang.blaze3d.systems;

import net.minecraft.class_8251;

public final class RenderSystem {
    private RenderSystem() {}

    /**
     * Fixed at BY_DISTANCE here; Minecraft's returns whatever sorting was last set.
     */
    public static class_8251 getVertexSorting() { return class_8251.BY_DISTANCE; }
}
