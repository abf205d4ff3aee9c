// Stand-in for GeckoLib's GeoItem, written for this project from the mod's calls: items whose renderer GeckoLib
// asks them for, and whose animations are synced by id.
package software.bernie.geckolib.animatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    /** Stand-in's own: the items registered for synced animations, in order. */
    List<GeoAnimatable> SYNCED = Collections.synchronizedList(new ArrayList<>());

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    /** The client hands a consumer that takes the item's render provider. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
