// Stand-in for GeckoLib's AnimationController, written for this project from the mod's calls: each frame it asks
// its handler which animation to play.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    /**
     * This is stored but never read here. GeckoLib's controller blends over this many ticks when
     * the animation changes.
     */
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() { return name; }

    public RawAnimation getCurrentRawAnimation() { return current; }

    /** Runs the handler for one frame with the given state. */
    public PlayState process(AnimationState<T> state) {
        state.controller = this;
        return handler.handle(state);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
