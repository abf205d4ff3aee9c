// Stand-in for GeckoLib's PlayState, written for this project from the mod's calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}
