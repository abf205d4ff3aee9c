// Stand-in for Minecraft's EntityRenderDispatcher (class_898), written for this project from the
// mod's calls: made once the mods are initialised, it builds the player renderer and every
// registered entity renderer, and lets mods add features to the living ones.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_898() {
        class_5617.class_5618 context = new class_5617.class_5618();
        // Only the wide-armed player renderer is built here, while the game keeps one per skin
        // model and picks one by the player's skin.
        renderers.put(class_1299.field_6097, new class_1007(context, false));
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.method_32166(context)));
        renderers.forEach((type, renderer) -> {
            if (renderer instanceof class_922 living) {
                LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(
                    (class_1299) type, living, living::method_4046, context);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        return (class_897<? super T>) renderers.get(entity.method_5864());
    }

    /** Draws the entity at (x, y, z) from the camera, if it has a renderer and is in view. */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                   class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null || !renderer.method_3933(entity, new class_4604(), x, y, z)) return;
        matrices.method_22903();
        // This stub only moves to the entity, while the game also applies the renderer's position
        // offset and draws shadows and fire.
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
