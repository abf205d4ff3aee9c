// Stand-in for GeckoLib's DataTickets, written for this project from the mod's calls: keys for data handed to
// animation handlers.
package software.bernie.geckolib.constant;

import net.minecraft.class_1799;

public final class DataTickets {
    public static final DataTicket<class_1799> ITEMSTACK = new DataTicket<>("itemstack");

    private DataTickets() {}

    /** A typed key. */
    public record DataTicket<D>(String id) {
    }
}
