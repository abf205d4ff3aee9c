// Stand-in for Danny's AoT's daot.OdmHarness, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/** The harness worn in the legs slot holds the ODM gear in its odm_harness_gear component. */
public final class OdmHarness {
    private OdmHarness() {
    }

    /** Can this stack be mounted in the harness? */
    public static boolean isGear(class_1799 stack) {
        return DannysAot.isODMGear(stack.method_7909());
    }

    public static class_1799 getGear(class_1799 harness) {
        class_1799 gear = harness.method_31574(DannysAot.ODM_HARNESS) ? harness.method_57824(DannysAot.ODM_HARNESS_GEAR) : null;
        return gear == null ? class_1799.field_8037 : gear;
    }

    /** The gear in the harness the entity wears. */
    public static class_1799 getGear(class_1309 entity) {
        return getGear(entity.method_6118(class_1304.field_6172));
    }

    public static void setGear(class_1799 harness, class_1799 gear) {
        harness.method_57379(DannysAot.ODM_HARNESS_GEAR, gear);
    }
}
