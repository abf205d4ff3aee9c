/*
 * Routes pistol item rendering between a GeckoLib renderer and a built-in vertex renderer. Every
 * call renders into an ExclusiveVertexSink: one that is already passed in is used as is, otherwise
 * a new sink replaces the given provider for that call. The two third-person modes try GeckoLib
 * first; other modes, and all calls after the first GeckoLib failure, use the built-in renderer.
 * Both renderers are created lazily and kept in fields.
 */
package cn.ixvemex.royalattire.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 手枪渲染调度：第三人称先试 GeckoLib 渲染器，其余视角及 GeckoLib 出错后走内置顶点渲染器
 * （{@link MauserRifleItemRenderer}）。GeckoLib 一旦抛异常即永久停用。
 */
@Environment(EnvType.CLIENT)
public final class MauserPistolDispatcher implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    private static final Logger LOGGER = LoggerFactory.getLogger("los_gear/mauser-dispatcher");

    private MauserRifleItemRenderer legacy;
    private MauserPistolGeoRenderer geo;
    /**
     * Set on the first GeckoLib failure and never cleared, so third-person rendering stays on the
     * built-in renderer for this instance's life.
     */
    private boolean geoBroken;

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        // 已经在 ExclusiveVertexSink 内时直接渲染，否则包一层再渲染。
        if (vertexConsumers instanceof ExclusiveVertexSink) {
            renderRouted(stack, mode, matrices, vertexConsumers, light, overlay);
            return;
        }
        // The given provider is not passed on; everything is written to the new sink, which
        // try-with-resources closes whether rendering returns or throws.
        try (ExclusiveVertexSink sink = new ExclusiveVertexSink()) {
            renderRouted(stack, mode, matrices, sink, light, overlay);
        }
    }

    private void renderRouted(class_1799 stack, class_811 mode, class_4587 matrices,
                              class_4597 vertexConsumers, int light, int overlay) {
        boolean thirdPerson = mode == class_811.field_4323
                || mode == class_811.field_4320;
        if (thirdPerson && !geoBroken) {
            // Stays false if construction or rendering throws, so control falls through to the
            // built-in renderer and the item is still drawn in the same frame.
            boolean drawn = false;
            try {
                if (geo == null) {
                    geo = new MauserPistolGeoRenderer();
                }
                geo.method_3166(stack, mode, matrices, vertexConsumers, light, overlay);
                drawn = true;
            } catch (Throwable t) {
                // GeckoLib 渲染出错：永久退回内置顶点渲染器。
                geoBroken = true;
                // Catching Throwable also covers Error subclasses; with geoBroken set the dropped
                // instance is never rebuilt.
                geo = null;
                LOGGER.warn("[los_gear] GeckoLib 第三人称渲染不可用，已永久退回内置顶点渲染器（只影响持枪动画观感，不会再影响游戏运行）", t);
            }
            if (drawn) {
                return;
            }
        }
        if (legacy == null) {
            legacy = new MauserRifleItemRenderer();
        }
        legacy.render(stack, mode, matrices, vertexConsumers, light, overlay);
    }
}
