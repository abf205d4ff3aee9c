// Stand-in for Danny's AoT's daot.DannysAotClient, written for this project from the mod's calls.
package daot;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_746;
import net.minecraft.class_922;

import org.lwjgl.glfw.GLFW;

/** The client entrypoint: daot's key bindings, client tick handlers and player layers. */
public class DannysAotClient implements ClientModInitializer {
    public static class_304 HOOD_TOGGLE, APG_RELOAD, THUNDER_SPEAR_LOAD;
    /** Whether the gas gauge shows (ODM gear worn). */
    public static boolean gasHudShown;

    @Override
    public void onInitializeClient() {
        HOOD_TOGGLE = KeyBindingHelper.registerKeyBinding(new class_304("key.dannys-aot.hood_toggle", GLFW.GLFW_KEY_H, "category.dannys-aot"));
        APG_RELOAD = KeyBindingHelper.registerKeyBinding(new class_304("key.dannys-aot.apg_reload", GLFW.GLFW_KEY_R, "category.dannys-aot"));
        THUNDER_SPEAR_LOAD = KeyBindingHelper.registerKeyBinding(new class_304("key.dannys-aot.thunder_spear_load", GLFW.GLFW_KEY_V, "category.dannys-aot"));
        // Handlers carry the names their lambdas have in daot, which the mod's mixins target.
        ClientTickEvents.END_CLIENT_TICK.register(DannysAotClient::lambda$onInitializeClient$1);
        ClientTickEvents.END_CLIENT_TICK.register(DannysAotClient::lambda$onInitializeClient$79);
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(DannysAotClient::addPlayerLayers);
        ODMTickHandler.register();
    }

    /** The hood key: daot's hood goes up or down while its uniform is worn. */
    private static void lambda$onInitializeClient$1(class_310 client) {
        class_746 player = client.field_1724;
        while (HOOD_TOGGLE.method_1436()) {
            if (player != null && player.method_6118(class_1304.field_6174).method_31574(DannysAot.UNIFORM)) HoodTracker.toggle(player);
        }
    }

    /** Each tick: the gas gauge shows while ODM gear is worn. */
    private static void lambda$onInitializeClient$79(class_310 client) {
        class_746 player = client.field_1724;
        gasHudShown = player != null && DannysAot.isODMGear(player.method_6118(class_1304.field_6172).method_7909());
    }

    private static void addPlayerLayers(class_1299<? extends class_1309> type, class_922<?, ?> renderer,
                                        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper,
                                        class_5617.class_5618 context) {
        if (renderer instanceof class_1007 players) {
            helper.register(new HarnessGearRenderLayer(players));
            helper.register(new ThunderSpearArmFeature(players));
        }
    }
}
