// Stand-in for GeckoLib's GeoArmorRenderer, written for this project from the mod's calls: a biped
// model that draws a worn GeckoLib item, prepared with the wearer and stack before each draw.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572<class_1309> implements GeoRenderer<T> {
    private final GeoModel<T> model;
    private T animatable;
    private class_1799 currentStack;
    private class_1304 currentSlot;
    private class_4597 bufferSource;
    private float partialTick;
    /** Stand-in's own: what the last applyBoneVisibilityBySlot asked for. */
    public boolean allBonesVisible;

    public GeoArmorRenderer(GeoModel<T> model) {
        super(class_5607.method_32110(class_572.method_32011(new class_5605(1), 0), 64, 32).method_32109());
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }

    public class_1799 getCurrentStack() { return currentStack; }

    @SuppressWarnings("unchecked")
    public void prepForRender(class_1297 entity, class_1799 stack, class_1304 slot, class_572<?> baseModel) {
        this.animatable = (T) stack.method_7909();
        this.currentStack = stack;
        this.currentSlot = slot;
        this.bufferSource = null;
        if (baseModel != null) baseModel.method_2818(this);
    }

    public void prepForRender(class_1297 entity, class_1799 stack, class_1304 slot, class_572<?> baseModel,
                              class_4597 bufferSource, float partialTick, float limbSwing, float limbSwingAmount,
                              float netHeadYaw, float headPitch) {
        prepForRender(entity, stack, slot, baseModel);
        this.bufferSource = bufferSource;
        this.partialTick = partialTick;
    }

    protected void applyBoneVisibilityBySlot(class_1304 slot) {
        // GeckoLib hides every armor bone and then shows the ones for the slot, such as the head
        // for HEAD and the body and arms for CHEST. This only records that all bones were hidden,
        // whatever the slot.
        setAllBonesVisible(false);
    }

    public void setAllBonesVisible(boolean visible) { allBonesVisible = visible; }

    /** Draws into the prepared buffers, or the client's frame buffers, whatever buffer is given. */
    @Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (animatable == null) return;
        applyBoneVisibilityBySlot(currentSlot);
        renderAnimatable(animatable, matrices, bufferSource != null ? bufferSource : class_310.method_1551().consumers(),
            partialTick, light, overlay);
    }
}
