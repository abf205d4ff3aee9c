// Stand-in for Danny's AoT's daot.ThunderSpearEntity, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** A thrown thunder spear: flies on its velocity for a while, then is gone. */
public class ThunderSpearEntity extends class_1676 {
    public static class_1299<ThunderSpearEntity> TYPE;

    public ThunderSpearEntity(class_1299<? extends ThunderSpearEntity> type, class_1937 world) {
        super(type, world);
    }

    public ThunderSpearEntity(class_1937 world, class_1309 owner) {
        this(TYPE, world);
        method_7432(owner);
        method_33574(owner.method_33571());
    }

    static void register() {
        TYPE = class_2378.method_10230(class_7923.field_41177, DannysAot.id("thunder_spear"),
                class_1299.class_1300.<ThunderSpearEntity>method_5903(ThunderSpearEntity::new, class_1311.field_17715)
                        .method_17687(0.5f, 0.5f).method_5905("thunder_spear"));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_33574(method_19538().method_1019(method_18798()));
        if (field_6012 > 100) method_31472();
    }
}
