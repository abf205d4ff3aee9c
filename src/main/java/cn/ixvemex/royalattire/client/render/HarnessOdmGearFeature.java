package cn.ixvemex.royalattire.client.render;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.compat.DannyHarnessCompat;
import cn.ixvemex.royalattire.item.RustyOdmGearItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_742;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Renders the ODM gear stored in a harness's {@code odm_harness_gear} component for players
 * wearing that harness in the legs slot (see {@link DannyHarnessCompat#gearIn}).
 * <ul>
 *   <li>{@code new_odm_gear} is rendered through {@link OdmGearArmorRenderer}.</li>
 *   <li>{@code rusty_odm_gear} is rendered through the GeckoLib {@link RustyOdmGearArmorRenderer},
 *       using its model, texture and render color.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class HarnessOdmGearFeature
        extends class_3887<class_742, class_591<class_742>> {

    /**
     * One renderer instance serves every new ODM gear draw. It is built up front, unlike the rusty
     * renderer.
     */
    private final ArmorRenderer gearRenderer = new OdmGearArmorRenderer();
    /**
     * This stays null until the first rusty gear is drawn, and renderRusty creates it then.
     */
    private RustyOdmGearArmorRenderer rustyRenderer;

    public HarnessOdmGearFeature(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                            float limbAngle, float limbDistance, float tickDelta, float animationProgress,
                            float headYaw, float headPitch) {
        // Return early when the harness mod is absent. Every compat call would yield an empty
        // stack anyway.
        if (!DannyHarnessCompat.isLoaded()) return;
        class_1799 harness = player.method_6118(class_1304.field_6172);
        if (!DannyHarnessCompat.isHarness(harness)) return;
        class_1799 gear = DannyHarnessCompat.gearIn(harness);
        // No gear is mounted in the harness, so there is nothing to draw.
        if (gear.method_7960()) return;

        // The raw cast through Object lets the context model be passed where both renderers take a
        // model typed on class_1309.
        class_572<class_1309> contextModel = (class_572) (Object) method_17165();
        // Gear items other than these two ODM gears draw nothing here.
        if (gear.method_31574(RoyalAttire.NEW_ODM_GEAR)) {
            // Render the gear's own armor model as if worn in the legs slot.
            gearRenderer.render(matrices, vertexConsumers, gear, player, class_1304.field_6172, light, contextModel);
        } else if (gear.method_31574(RoyalAttire.RUSTY_ODM_GEAR)) {
            renderRusty(matrices, vertexConsumers, light, player, gear, contextModel, limbAngle, limbDistance,
                    tickDelta, headYaw, headPitch);
        }
    }

    private void renderRusty(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                             class_1799 gear, class_572<class_1309> contextModel,
                             float limbAngle, float limbDistance, float tickDelta, float headYaw, float headPitch) {
        // The renderer is created on the first rusty draw and reused for every later one.
        if (rustyRenderer == null) rustyRenderer = new RustyOdmGearArmorRenderer();
        RustyOdmGearItem animatable = (RustyOdmGearItem) gear.method_7909();

        // Feed the player's pose into the armor renderer, copy the context model's pose onto it,
        // then render the baked GeckoLib model directly.
        rustyRenderer.prepForRender(player, gear, class_1304.field_6172, contextModel, vertexConsumers,
                tickDelta, limbAngle, limbDistance, headYaw, headPitch);
        contextModel.method_2818(rustyRenderer);

        GeoRenderer<RustyOdmGearItem> renderer = rustyRenderer;
        GeoModel<RustyOdmGearItem> geoModel = rustyRenderer.getGeoModel();
        BakedGeoModel baked = geoModel.getBakedModel(geoModel.getModelResource(animatable, renderer));
        // The two-argument texture lookup picks the rust-stage texture from the stack the armor
        // renderer holds for this draw. The model resource does not vary by stage.
        class_1921 renderLayer = renderer.getRenderType(animatable, geoModel.getTextureResource(animatable, renderer),
                vertexConsumers, tickDelta);

        // The tint comes from the renderer's render color and is passed on as a packed ARGB int.
        int color = rustyRenderer.getRenderColor(animatable, tickDelta, light).argbInt();
        // The baked model is drawn straight into the buffer for renderLayer, with the tint and
        // light computed above.
        renderer.reRender(baked, matrices, vertexConsumers, animatable, renderLayer,
                vertexConsumers.getBuffer(renderLayer), tickDelta, light, class_4608.field_21444, color);
    }
}
