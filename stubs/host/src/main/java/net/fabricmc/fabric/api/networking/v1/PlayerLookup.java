// Stand-in for Fabric API's PlayerLookup, written for this project from the mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    /** How far players see other entities (ten chunks). */
    private static final double TRACKING_RANGE = 160.0;

    private PlayerLookup() {}

    public static Collection<class_3222> all(MinecraftServer server) {
        return List.copyOf(server.method_3760().method_14571());
    }

    /** The players, other than the entity itself, in its world and within tracking range. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        List<class_3222> out = new ArrayList<>();
        MinecraftServer server = entity.method_5682();
        if (server == null) return out;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p != entity && p.method_37908() == entity.method_37908()
                    && p.method_5739(entity) <= TRACKING_RANGE) {
                out.add(p);
            }
        }
        return out;
    }
}
