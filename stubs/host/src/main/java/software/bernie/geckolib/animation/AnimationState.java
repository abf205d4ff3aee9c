// Stand-in for GeckoLib's AnimationState, written for this project from the mod's calls.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final Map<DataTickets.DataTicket<?>, Object> data = new HashMap<>();
    AnimationController<T> controller;

    public AnimationState(T animatable) {
        this.animatable = animatable;
    }

    public T getAnimatable() { return animatable; }

    public <D> void setData(DataTickets.DataTicket<D> ticket, D value) { data.put(ticket, value); }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTickets.DataTicket<D> ticket) { return (D) data.get(ticket); }

    /**
     * Only stores it on the controller, unlike GeckoLib, which hands it to the controller's
     * setAnimation.
     */
    public PlayState setAndContinue(RawAnimation animation) {
        controller.current = animation;
        return PlayState.CONTINUE;
    }
}
