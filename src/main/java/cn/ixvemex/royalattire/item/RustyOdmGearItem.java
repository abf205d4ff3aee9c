/*
 * Rusty variant of OdmGearItem with a fixed slot type, GeckoLib animatable hooks and a tooltip
 * driven by RustyOdmStage. Rendering is handed to whatever consumer client code stores in
 * clientRendererConsumer, and the instance cache is created on first request. The tooltip repeats
 * the inherited gas readout and adds stage and blade-slot lines. Their keys and color follow the
 * stage derived from durability, which damageHook wears down one point per call.
 */
package cn.ixvemex.royalattire.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class RustyOdmGearItem extends OdmGearItem implements GeoItem {

    // ----- GeckoLib fields (client-only renderer hook, set from client code) -----
    public static Consumer clientRendererConsumer;

    /**
     * Volatile so that a cache created on one thread is seen by other threads reading it in
     * getAnimatableInstanceCache.
     */
    private volatile AnimatableInstanceCache cache; // lazy

    // -------------------------
    //  Construction
    // -------------------------
    public RustyOdmGearItem(class_6880<class_1741> material, int maxGas, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_41936, maxGas, settings);
        // Any Throwable from registration is swallowed, so the item is still constructed even if
        // GeckoLib registration fails.
        try {
            GeoItem.registerSyncedAnimatable(this);
        } catch (Throwable ignored) {
        }
    }

    // -------------------------
    //  GeoItem wiring (safe on both sides)
    // -------------------------
    public void createGeoRenderer(Consumer consumer) {
        // Delegate to the client-only hook (if present).
        Consumer hook = clientRendererConsumer;
        if (hook != null) {
            try {
                // Anything the hook throws is dropped, so a failing renderer setup does not
                // propagate out of this call.
                hook.accept(consumer);
            } catch (Throwable ignored) {
            }
        }
        // On the server the hook is null, so client renderer classes are never loaded.
    }

    /**
     * Adds no controllers to the registrar.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    /**
     * Reports 0.0 for every render instance.
     */
    public double getTick(Object renderInstance) {
        return 0.0;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Lazy init to avoid allocating on servers when not used.
        AnimatableInstanceCache c = cache;
        // The field is read once into a local, so the null check and the returned value use the
        // same reference.
        if (c == null) {
            c = GeckoLibUtil.createInstanceCache(this);
            cache = c;
        }
        return c;
    }

    // -------------------------
    //  Item behavior
    // -------------------------
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int max = maxGasOf(stack);
        int gas = getGas(stack);

        class_124 color = gas > max / 2 ? class_124.field_1075 : (gas > max / 5 ? class_124.field_1054 : class_124.field_1061);
        tooltip.add(class_2561.method_43469("tooltip.los_gear.rusty_odm_gear.gas", gas, max).method_27692(color));
        tooltip.add(class_2561.method_43471("tooltip.los_gear.rusty_odm_gear.desc").method_27692(class_124.field_1080));

        // The stage depends on durability, not on gas, so any gas reading can appear beside any of
        // the three stage lines. The stage line and the blade-slot line share one color.
        RustyOdmStage stage = RustyOdmStage.of(stack);
        class_124 stageColor = switch (stage) {
            case MILD -> class_124.field_1080;
            case MODERATE -> class_124.field_1065;
            case SEVERE -> class_124.field_1061;
        };
        String stageKey = switch (stage) {
            case MILD -> "tooltip.los_gear.rusty_odm_gear.stage.mild";
            case MODERATE -> "tooltip.los_gear.rusty_odm_gear.stage.moderate";
            case SEVERE -> "tooltip.los_gear.rusty_odm_gear.stage.severe";
        };
        tooltip.add(class_2561.method_43471(stageKey).method_27692(stageColor));

        String slotKey = switch (stage) {
            case MILD -> "tooltip.los_gear.rusty_odm_gear.blade_slot.mild";
            case MODERATE -> "tooltip.los_gear.rusty_odm_gear.blade_slot.moderate";
            case SEVERE -> "tooltip.los_gear.rusty_odm_gear.blade_slot.severe";
        };
        tooltip.add(class_2561.method_43471(slotKey).method_27692(stageColor));
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Accepts any ingredient whose item's toString contains "hardened", and otherwise falls
        // back to the inherited check. The match is made on the text, not on one specific item.
        return ingredient.method_7909().toString().contains("hardened") || super.method_7878(stack, ingredient);
    }

    /**
     * Ignores empty stacks and stacks of other items. Otherwise it passes an amount of 1, the user
     * and slot field_6172 to method_7970.
     */
    public static void damageHook(class_1799 stack, class_1309 user) {
        if (!stack.method_7960() && stack.method_7909() instanceof RustyOdmGearItem) {
            stack.method_7970(1, user, class_1304.field_6172);
        }
    }
}
