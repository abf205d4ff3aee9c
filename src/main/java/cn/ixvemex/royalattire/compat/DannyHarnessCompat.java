package cn.ixvemex.royalattire.compat;

import cn.ixvemex.royalattire.item.OdmGearItem;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

/**
 * Soft compatibility with the "dannys-aot" harness mod, without a compile dependency.
 * <p>
 * Only the mod's registry ids are held; its item and component type are looked up from the
 * registries. When the mod is absent every entry point is inert.
 */
public final class DannyHarnessCompat {

    // Registry ids of the harness mod.
    private static final class_2960 HARNESS_ID =
            class_2960.method_60655("dannys-aot", "odm_harness");
    /**
     * This is the component on a harness stack that holds the mounted gear stack.
     */
    private static final class_2960 GEAR_COMPONENT_ID =
            class_2960.method_60655("dannys-aot", "odm_harness_gear");

    /**
     * The value is evaluated once when the class initialises and cached for every later call.
     */
    private static final boolean LOADED =
            FabricLoader.getInstance().isModLoaded("dannys-aot");

    private DannyHarnessCompat() {}

    public static boolean isLoaded() {
        return LOADED;
    }

    /** True when {@code stack} is the harness item. */
    public static boolean isHarness(class_1799 stack) {
        // LOADED is tested first, so no registry id lookup happens when the mod is absent. Null
        // and empty stacks return false.
        return LOADED
                && stack != null
                && !stack.method_7960()
                && HARNESS_ID.equals(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    /** The harness equipped on {@code entity}'s legs, or {@code EMPTY}. */
    public static class_1799 harnessOf(class_1309 entity) {
        // Both a missing mod and a null entity yield EMPTY, never null.
        if (!LOADED || entity == null) return class_1799.field_8037;
        class_1799 legs = entity.method_6118(class_1304.field_6172);
        return isHarness(legs) ? legs : class_1799.field_8037;
    }

    /** True when {@code entity} wears the harness on its legs. */
    public static boolean hasHarness(class_1309 entity) {
        return !harnessOf(entity).method_7960();
    }

    /** Tells {@code player} that leg gear needs a harness (or goes into the worn one). */
    public static void sendHarnessHint(class_1657 player) {
        // Both sides refuse the equip, but only the server sends the hint, so it appears once.
        if (!player.method_37908().method_8608()) {
            // A player who already wears a harness is told to insert the gear; otherwise a harness
            // is required.
            String key = hasHarness(player)
                 ? "message.los_gear.odm_harness.insert"
                 : "message.los_gear.odm_harness.required";
            // true shows the hint as an overlay rather than a chat line.
            player.method_7353(class_2561.method_43471(key), true);
        }
    }

    /**
     * The raw cast is unchecked. A component registered with a non-stack value type would fail
     * where its value is used, not here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_9331<class_1799> gearComponent() {
        return (class_9331) class_7923.field_49658.method_10223(GEAR_COMPONENT_ID);
    }

    /**
     * The gear currently mounted inside {@code harness} (the {@code odm_harness_gear}
     * component), or {@code EMPTY} when nothing is installed or the component type is missing.
     */
    public static class_1799 gearIn(class_1799 harness) {
        if (!isHarness(harness)) return class_1799.field_8037;
        class_9331<class_1799> type = gearComponent();
        // The result is null when no component type is registered under this id.
        if (type == null) return class_1799.field_8037;
        class_1799 gear = harness.method_57824(type);
        // A harness without the component yields EMPTY rather than null, so callers can test
        // emptiness directly.
        return gear == null ? class_1799.field_8037 : gear;
    }

    /**
     * True when {@code stack} is a leggings-type armor item that is an ODM gear
     * ({@code OdmGearItem}).
     */
    public static boolean isLegGear(class_1799 stack) {
        // Both conditions must hold: leggings-type armor and an OdmGearItem. Other leggings, and
        // ODM gear of another type, return false.
        return stack != null && !stack.method_7960()
                && stack.method_7909() instanceof class_1738 armor
                && armor.method_48398() == class_1738.class_8051.field_41936
                && stack.method_7909() instanceof OdmGearItem;
    }
}
