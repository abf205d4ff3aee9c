// Stand-in for GeckoLib's GeoRenderProvider, written for this project from the mod's calls: what an
// item gives the client to draw it.
package software.bernie.geckolib.animatable.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {};

    /** The provider a GeckoLib item hands over the first time it is asked; DEFAULT for other items. */
    static GeoRenderProvider of(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (!(item instanceof GeoItem geo)) return DEFAULT;
        synchronized (Provided.BY_ITEM) {
            GeoRenderProvider provider = Provided.BY_ITEM.get(item);
            if (provider == null) {
                GeoRenderProvider[] given = {DEFAULT};
                geo.createGeoRenderer(p -> given[0] = p);
                Provided.BY_ITEM.put(item, provider = given[0]);
            }
            return provider;
        }
    }

    default <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot,
                                                                   class_572<T> original) {
        return null;
    }

    /** Stand-in's own: the providers handed over, by item. */
    final class Provided {
        private static final Map<class_1792, GeoRenderProvider> BY_ITEM = new HashMap<>();

        private Provided() {}
    }
}
