// Stand-in for GeckoLib's GeoRenderProvider, written for this project from the mod's calls: what an item gives the
// client to draw it.
package software.bernie.geckolib.animatable.client;

public interface GeoRenderProvider {
}
