/*
 * Sets up the client side of the mod when the client starts: it loads the config, registers packet
 * receivers that push server messages into static client-state holders, and clears those holders
 * on disconnect so no state carries into the next connection. It then registers model layers,
 * armor, item, entity and block-entity renderers, and extra feature renderers for players. It also
 * registers HUD callbacks and end-of-tick updates. Item code is linked to client state through
 * static hooks assigned to MauserRifleItem and to the renderer consumers on HangeGlassesItem and
 * RustyOdmGearItem.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.RoyalAttireConfig;
import cn.ixvemex.royalattire.RoyalHoodState;
import cn.ixvemex.royalattire.client.model.BlackCombatUniformModel;
import cn.ixvemex.royalattire.client.model.BlackCombatUniformQuadData;
import cn.ixvemex.royalattire.client.model.CelebrationUniformModel;
import cn.ixvemex.royalattire.client.model.NewOdmUniformModel;
import cn.ixvemex.royalattire.client.model.OdmBootsModel;
import cn.ixvemex.royalattire.client.model.OdmGearModel;
import cn.ixvemex.royalattire.client.model.RoyalCoatBareModel;
import cn.ixvemex.royalattire.client.model.RoyalCoatHoodedModel;
import cn.ixvemex.royalattire.client.model.SaviorSquadUniformModel;
import cn.ixvemex.royalattire.client.model.SaviorSquadUniformQuadData;
import cn.ixvemex.royalattire.client.render.CelebrationUniformArmorRenderer;
import cn.ixvemex.royalattire.client.render.HangeGlassesArmorRenderer;
import cn.ixvemex.royalattire.client.render.HarnessOdmGearFeature;
import cn.ixvemex.royalattire.client.render.HiddenArmorFallbackFeature;
import cn.ixvemex.royalattire.client.render.LosUniformArmorRenderer;
import cn.ixvemex.royalattire.client.render.MauserBulletRenderer;
import cn.ixvemex.royalattire.client.render.MauserPistolDispatcher;
import cn.ixvemex.royalattire.client.render.NewOdmUniformArmorRenderer;
import cn.ixvemex.royalattire.client.render.OdmBootsArmorRenderer;
import cn.ixvemex.royalattire.client.render.OdmGearArmorRenderer;
import cn.ixvemex.royalattire.client.render.QuadSpearPodFeature;
import cn.ixvemex.royalattire.client.render.QuadThunderSpearItemRenderer;
import cn.ixvemex.royalattire.client.render.RoyalArmorRenderers;
import cn.ixvemex.royalattire.client.render.RoyalCoatArmorRenderer;
import cn.ixvemex.royalattire.client.render.RustyOdmGearArmorRenderer;
import cn.ixvemex.royalattire.client.render.RustyOdmGearItemRenderer;
import cn.ixvemex.royalattire.client.render.SnowyUniformArmorRenderer;
import cn.ixvemex.royalattire.client.render.ThunderSpearBagArmorRenderer;
import cn.ixvemex.royalattire.client.render.ThunderSpearBagBlockEntityRenderer;
import cn.ixvemex.royalattire.item.HangeGlassesItem;
import cn.ixvemex.royalattire.item.MauserRifleItem;
import cn.ixvemex.royalattire.item.RustyOdmGearItem;
import cn.ixvemex.royalattire.network.AimMasterSyncPayload;
import cn.ixvemex.royalattire.network.HoodStatePayload;
import cn.ixvemex.royalattire.network.PistolAimSyncPayload;
import cn.ixvemex.royalattire.network.PistolFireShakePayload;
import cn.ixvemex.royalattire.network.PistolReloadResultPayload;
import cn.ixvemex.royalattire.network.RustyBoostSkipPayload;
import cn.ixvemex.royalattire.network.RustyHookSnapPayload;

import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5601;
import net.minecraft.class_5616;
import net.minecraft.class_572;
import net.minecraft.class_638;
import net.minecraft.class_9779;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/**
 * Runs once, as the mod's client entry point; all of its state is static, in the layer constants
 * and in the helper classes it wires together.
 */
public final class RoyalAttireClient implements ClientModInitializer {
    /**
     * Each layer key pairs a los_gear id with the "main" layer name, and each one is bound to a
     * model's getTexturedModelData in onInitializeClient.
     */
    public static final class_5601 HOODED_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "royal_coat_hooded"), "main");
    public static final class_5601 BARE_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "royal_coat_bare"), "main");
    public static final class_5601 ODM_GEAR_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "new_odm_gear"), "main");
    public static final class_5601 ODM_BOOTS_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "new_odm_boots"), "main");
    public static final class_5601 NEW_ODM_UNIFORM_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "new_odm_uniform"), "main");
    public static final class_5601 SAVIOR_SQUAD_UNIFORM_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "savior_squad_uniform"), "main");
    public static final class_5601 BLACK_COMBAT_UNIFORM_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "black_combat_uniform"), "main");
    public static final class_5601 CELEBRATION_UNIFORM_LAYER = new class_5601(
            class_2960.method_60655("los_gear", "celebration_uniform"), "main");

    @Override
    public void onInitializeClient() {
        // Loads the config first, so any handler or renderer registered below can read settings
        // that are already loaded.
        RoyalAttireConfig.load();

        // Keeps the hood flag for each player id, so the hood is drawn correctly on other players
        // as well as on the local one.
        ClientPlayNetworking.registerGlobalReceiver(HoodStatePayload.ID, (payload, context) ->
                RoyalHoodState.setClientState(payload.playerId(), payload.hoodUp()));

        // A true skip flag marks the skip state, and false clears it with the same call the
        // disconnect handler uses.
        ClientPlayNetworking.registerGlobalReceiver(RustyBoostSkipPayload.ID, (payload, context) -> {
            if (payload.skip()) RustyOdmSyncState.markSkip();
            else RustyOdmSyncState.clear();
        });

        // Work passed to context.client().execute() is queued on the client's executor rather than
        // run inline in the receiver.
        ClientPlayNetworking.registerGlobalReceiver(RustyHookSnapPayload.ID, (payload, context) ->
                context.client().execute(() -> OdmHookState.forceSnap(payload.preferRight())));

        ClientPlayNetworking.registerGlobalReceiver(AimMasterSyncPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientAimMaster.setServerEnabled(payload.enabled())));

        // Updates the two aim flags (main hand and off hand) for the remote player named by
        // playerId.
        ClientPlayNetworking.registerGlobalReceiver(PistolAimSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> RemotePistolAimTracker.updateState(payload.playerId(), payload.mainAiming(), payload.offAiming()));
        });

        // Each holder reset here keeps data for a single connection, so wiping them stops hood
        // states, aim flags, animations and cached armor from one server showing up on the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            RoyalHoodState.clearClientStates();
            PistolAimFov.reset();
            PistolSoftAim.clear();
            PistolLockOnHud.reset();
            PistolViewmodel.reset();
            PistolActionAnimation.reset();
            PistolCameraShake.reset();
            RemotePistolAimTracker.clear();
            // Clears the record of what aim state was last sent, so the next session's sync starts
            // fresh.
            PistolAimControl.resetSentAim();
            RealArmorCache.clear();
            DannyKeyReuseHandler.reset();
            RustyOdmSyncState.clear();
            ClientAimMaster.reset();
        });

        // One fire payload is sent to four consumers; the shake, camera and viewmodel get the same
        // intensity and hand mask, while the action animation gets only the mask.
        ClientPlayNetworking.registerGlobalReceiver(PistolFireShakePayload.ID, (payload, context) -> {
            PistolShake.onShotFired(payload.intensity(), payload.handMask());
            PistolCameraShake.onShotFired(payload.intensity(), payload.handMask());
            PistolViewmodel.onShotFired(payload.intensity(), payload.handMask());
            PistolActionAnimation.shot(payload.handMask());
        });

        // This is the server's answer to a reload request, and it decides whether the local reload
        // animation goes ahead or is stopped.
        ClientPlayNetworking.registerGlobalReceiver(PistolReloadResultPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    // When field_1724 is null there is nothing to animate, so the result is
                    // dropped.
                    if (context.client().field_1724 == null) return;
                    if (payload.accepted()) {
                        // An accepted reload starts the local animation for the hands in handMask,
                        // and fromEmpty is passed along.
                        PistolActionAnimation.forceLocal(context.client().field_1724, payload.handMask(), payload.fromEmpty());
                    } else {
                        // A rejected reload cancels whatever local reload animation has already
                        // started.
                        PistolActionAnimation.abortLocal();
                    }
                }));

        // Links each layer key to the method that builds its model data, so the layers can be
        // baked by key later.
        EntityModelLayerRegistry.registerModelLayer(HOODED_LAYER, RoyalCoatHoodedModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(BARE_LAYER, RoyalCoatBareModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(ODM_GEAR_LAYER, OdmGearModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(ODM_BOOTS_LAYER, OdmBootsModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(NEW_ODM_UNIFORM_LAYER, NewOdmUniformModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(SAVIOR_SQUAD_UNIFORM_LAYER, SaviorSquadUniformModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(BLACK_COMBAT_UNIFORM_LAYER, BlackCombatUniformModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(CELEBRATION_UNIFORM_LAYER, CelebrationUniformModel::getTexturedModelData);

        // Bullet entities of type MAUSER_BULLET are drawn by MauserBulletRenderer, built through
        // its constructor reference.
        EntityRendererRegistry.register(RoyalAttire.MAUSER_BULLET, MauserBulletRenderer::new);

        // Gives each armor item its renderer instance; the same instance is reused for every
        // wearer of that item.
        RoyalArmorRenderers.register(new RoyalCoatArmorRenderer(), RoyalAttire.ROYAL_TRENCH_COAT);
        RoyalArmorRenderers.register(new OdmGearArmorRenderer(), RoyalAttire.NEW_ODM_GEAR);
        // Both glasses renderers are built up front when the provider is created, and then one of
        // them is picked for each stack.
        HangeGlassesItem.clientRendererConsumer = (Consumer<GeoRenderProvider> c) -> c.accept(new GeoRenderProvider() {
            private final HangeGlassesArmorRenderer oldRenderer = new HangeGlassesArmorRenderer("old");
            private final HangeGlassesArmorRenderer newRenderer = new HangeGlassesArmorRenderer("new");

            @Override
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(
                    T entity,
                    class_1799 stack,
                    class_1304 slot,
                    class_572<T> contextModel) {
                // A stack that matches HANGE_GLASSES_OLD uses the "old" renderer, and every other
                // stack, for example the new glasses, uses the "new" one.
                HangeGlassesArmorRenderer r = stack.method_31574(RoyalAttire.HANGE_GLASSES_OLD) ? oldRenderer : newRenderer;
                // The renderer is shared, so it must be re-prepared with this entity, stack, slot
                // and context model before it is returned on every call.
                r.prepForRender(entity, stack, slot, contextModel);
                return r;
            }
        });
        RustyOdmGearItem.clientRendererConsumer = raw -> {
            // The consumer arrives untyped and is cast to a GeoRenderProvider consumer before the
            // provider is handed over.
            Consumer<GeoRenderProvider> consumer = (Consumer<GeoRenderProvider>) raw;
            consumer.accept(new GeoRenderProvider() {
                // Created on first use
                private RustyOdmGearArmorRenderer renderer;

                @Override
                public <T extends class_1309> class_572<?> getGeoArmorRenderer(
                        T entity,
                        class_1799 stack,
                        class_1304 slot,
                        class_572<T> contextModel) {
                    // The renderer is built only the first time this is called, and then that
                    // single instance is reused for every entity.
                    if (renderer == null) renderer = new RustyOdmGearArmorRenderer();
                    renderer.prepForRender(entity, stack, slot, contextModel);
                    return renderer;
                }
            });
        };
        RoyalArmorRenderers.register(new OdmBootsArmorRenderer(), RoyalAttire.NEW_ODM_BOOTS);
        RoyalArmorRenderers.register(new NewOdmUniformArmorRenderer(), RoyalAttire.NEW_ODM_UNIFORM);
        // These two uniforms share LosUniformArmorRenderer and differ only in their model,
        // texture, int size argument and the body and arm quad data. The model is built straight
        // from getTexturedModelData().method_32109() and not fetched through the registered layer
        // key.
        RoyalArmorRenderers.register(new LosUniformArmorRenderer(
                new SaviorSquadUniformModel(SaviorSquadUniformModel.getTexturedModelData().method_32109()),
                class_2960.method_60655("los_gear", "textures/armor/savior_squad_uniform.png"),
                128,
                SaviorSquadUniformQuadData.BODY,
                SaviorSquadUniformQuadData.LEFT_ARM,
                SaviorSquadUniformQuadData.RIGHT_ARM
        ), RoyalAttire.SAVIOR_SQUAD_UNIFORM);
        RoyalArmorRenderers.register(new LosUniformArmorRenderer(
                new BlackCombatUniformModel(BlackCombatUniformModel.getTexturedModelData().method_32109()),
                class_2960.method_60655("los_gear", "textures/armor/black_combat_uniform.png"),
                256,
                BlackCombatUniformQuadData.BODY,
                BlackCombatUniformQuadData.LEFT_ARM,
                BlackCombatUniformQuadData.RIGHT_ARM
        ), RoyalAttire.BLACK_COMBAT_UNIFORM);
        RoyalArmorRenderers.register(new CelebrationUniformArmorRenderer(), RoyalAttire.CELEBRATION_UNIFORM);
        RoyalArmorRenderers.register(new SnowyUniformArmorRenderer(), RoyalAttire.SNOWY_UNIFORM);

        // Fabric calls END_CLIENT_TICK handlers in the order they were registered, so the armor
        // cache and glasses effects update before the pistol handlers registered further down.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            RealArmorCache.refresh(client);
            HangeGlassesEffectHandler.clientTick(client);
        });

        // HUD callbacks also run in registration order, so the lock-on HUD below is drawn over the
        // glasses warning.
        HudRenderCallback.EVENT.register((class_332 graphics, class_9779 tickCounter) ->
                HangeGlassesEffectHandler.drawWarning(graphics, tickCounter));
        HudRenderCallback.EVENT.register(PistolLockOnHud::render);

        // The bag gets both an armor renderer for when it is worn and an icon registration through
        // ThunderSpearBagIcon.
        RoyalArmorRenderers.register(new ThunderSpearBagArmorRenderer(), RoyalAttire.THUNDER_SPEAR_BAG_ITEM);
        ThunderSpearBagIcon.register();

        // The factory ignores its context and makes a new ThunderSpearBagBlockEntityRenderer each
        // time it is called.
        class_5616.method_32144(RoyalAttire.THUNDER_SPEAR_BAG_BLOCK_ENTITY,
                context -> new ThunderSpearBagBlockEntityRenderer());

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (entityType, renderer, helper, context) -> {
                    // Features are added only for entity type field_6097, and only when its
                    // renderer is a class_1007, which is then bound as playerRenderer for the
                    // feature constructors.
                    if (entityType == class_1299.field_6097
                            && renderer instanceof class_1007 playerRenderer) {
                        // Features are added in this order: spear pod, then harness gear, then the
                        // hidden-armor fallback.
                        helper.register(new QuadSpearPodFeature(playerRenderer));
                        helper.register(new HarnessOdmGearFeature(playerRenderer));
                        helper.register(new HiddenArmorFallbackFeature(playerRenderer));
                    }
                });

        // QUAD_THUNDER_SPEAR is drawn by its own builtin item renderer, not by a baked item model.
        BuiltinItemRendererRegistry.INSTANCE.register(
                RoyalAttire.QUAD_THUNDER_SPEAR, new QuadThunderSpearItemRenderer());

        // Static hooks let MauserRifleItem ask about client reload and shot state without calling
        // the client classes itself.
        MauserRifleItem.reloadCheck = PistolActionAnimation::isReloading;
        MauserRifleItem.shotCheck = PistolActionAnimation::predictedShot;
        // The provider returns method_8510 of the current field_1687 world, or 0L when no world is
        // loaded.
        MauserRifleItem.tickProvider = () -> {
            class_638 pistolWorld = class_310.method_1551().field_1687;
            return pistolWorld == null ? 0L : pistolWorld.method_8510();
        };
        // A single MauserPistolDispatcher instance handles every builtin render of MAUSER_RIFLE.
        BuiltinItemRendererRegistry.INSTANCE.register(
                RoyalAttire.MAUSER_RIFLE, new MauserPistolDispatcher());
        BuiltinItemRendererRegistry.INSTANCE.register(
                RoyalAttire.RUSTY_ODM_GEAR, new RustyOdmGearItemRenderer());
        // Registers the handler whose reset call is made from the disconnect handler above.
        DannyKeyReuseHandler.register();
        // The order matters: the action animation and aim control update first, then the aim state
        // is synced to the server, so the state sent is the one worked out during this tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PistolActionAnimation.tick(client);
            PistolAimControl.tick(client);
            PistolAimControl.syncAimStateToServer();
            PistolViewmodel.tick(client);
            // Remote trackers update last, after the local pistol state for this tick has been
            // handled.
            RemotePistolAimTracker.tick(client);
        });
    }
}
