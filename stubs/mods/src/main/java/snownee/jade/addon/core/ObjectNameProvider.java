// Stand-in for Jade's snownee.jade.addon.core.ObjectNameProvider, written for this project from the mod's calls.
package snownee.jade.addon.core;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

/** The name Jade's overlay shows for the entity under the crosshair. */
public final class ObjectNameProvider {
    private ObjectNameProvider() {
    }

    public static class_2561 getEntityName(class_1297 entity, boolean showTypeName) {
        return entity.method_5476();
    }
}
