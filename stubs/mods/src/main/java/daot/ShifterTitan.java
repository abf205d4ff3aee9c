// Stand-in for Danny's AoT's daot.ShifterTitan, written for this project from the mod's calls.
package daot;

import java.util.UUID;

import net.minecraft.class_1657;

/** A titan body that a shifter rides. */
public interface ShifterTitan {
    UUID getShifterUUID();

    boolean isSelfInjectionPassenger(class_1657 player);

    boolean isDismounting();
}
