// Stand-in for GeckoLib's BakedGeoModel, written for this project from the mod's calls: a geo
// model as loaded, kept as the names of its top-level bones.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<String> topLevelBones) {
}
