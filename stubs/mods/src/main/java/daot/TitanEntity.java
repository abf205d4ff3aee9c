// Stand-in for a titan entity of Danny's AoT (a daot.*TitanEntity), written for this project from the mod's calls.
package daot;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** A titan; a shifter's titan carries the shifter's UUID and has the shifter riding it. */
public class TitanEntity extends class_1309 implements ShifterTitan {
    public static class_1299<TitanEntity> TYPE;
    private UUID shifter;
    private boolean dismounting;

    public TitanEntity(class_1299<? extends TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    static void register() {
        TYPE = class_2378.method_10230(class_7923.field_41177, DannysAot.id("titan"),
                class_1299.class_1300.method_5903(TitanEntity::new, class_1311.field_6302).method_17687(4.0f, 12.0f).method_5905("titan"));
    }

    public void setShifter(UUID shifter) {
        this.shifter = shifter;
    }

    public void setDismounting(boolean dismounting) {
        this.dismounting = dismounting;
    }

    @Override
    public UUID getShifterUUID() {
        return shifter;
    }

    @Override
    public boolean isSelfInjectionPassenger(class_1657 player) {
        return shifter != null && shifter.equals(player.method_5667());
    }

    @Override
    public boolean isDismounting() {
        return dismounting;
    }
}
