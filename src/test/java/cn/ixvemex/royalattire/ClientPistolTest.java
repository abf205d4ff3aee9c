/*
 * Exercises the pistol through the client. arm places the client player at a new spot and gives
 * the server player a pistol, and hold presses a mouse button and ticks. Each test then checks
 * client state (field of view, soft-aim target, yaw, arm pitch), payloads Game.sentTo reports, and
 * entities in the server world. release runs after every test and undoes button state, sneaking,
 * the perspective and both hands, because all tests share one client and one player.
 */
package cn.ixvemex.royalattire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.royalattire.client.ClientAimMaster;
import cn.ixvemex.royalattire.client.PistolAimFov;
import cn.ixvemex.royalattire.client.PistolSoftAim;
import cn.ixvemex.royalattire.entity.MauserBulletEntity;
import cn.ixvemex.royalattire.network.AimMasterSyncPayload;
import cn.ixvemex.royalattire.network.PistolAimSyncPayload;
import cn.ixvemex.royalattire.network.PistolAimUpdatePayload;
import cn.ixvemex.royalattire.network.PistolFireShakePayload;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5498;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J7, J10, J11, J17, J22: the pistol as the client drives it. */
class ClientPistolTest {
    /**
     * Lowered by 100 before each use, so the first test stands at x = −1100, on the opposite side
     * from BagTest's positive x.
     */
    private static int nextX = -1000;
    private final class_310 client = Game.client();
    /**
     * Items are given and ammo read on me, while moving, turning and sneaking go through
     * client.field_1724.
     */
    private final class_3222 me = client.method_1562().serverPlayer;

    /** The client's player at a place of its own, facing +Z, with a pistol in the given hand. */
    private class_1799 arm(class_1268 hand) {
        client.field_1724.method_5808(nextX -= 100, 0, 0, 0, 0);
        me.method_6122(hand, new class_1799(RoyalAttire.MAUSER_RIFLE));
        // The stack is read back after the tick, so the caller gets whatever the hand holds then,
        // not the stack built on the line above.
        client.tick();
        return me.method_5998(hand);
    }

    /**
     * Leaves the button down; only release lets it go, so later ticks in the same test still see
     * it pressed.
     */
    private void hold(int button, int ticks) {
        client.key(button, true);
        for (int i = 0; i < ticks; i++) client.tick();
    }

    @AfterEach
    void release() {
        client.key(GLFW.GLFW_MOUSE_BUTTON_LEFT, false);
        client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, false);
        client.field_1724.method_5660(false);
        // Resets to field_26664 because some tests switch the perspective to field_26665.
        client.field_1690.method_31043(class_5498.field_26664);
        me.method_6122(class_1268.field_5808, class_1799.field_8037);
        me.method_6122(class_1268.field_5810, class_1799.field_8037);
        client.tick();
    }

    @Test
    void aimingNarrowsTheViewAndAttackFiresTheAimedHand() {
        class_1799 gun = arm(class_1268.field_5808);
        class_3222 viewer = Game.join("Viewer");
        viewer.method_5814(me.method_23317() + 3, 0, 0);
        hold(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 10);
        client.render();
        assertTrue(PistolAimFov.lastFovDegrees() < 70.0f);
        // The aim has to reach another player: some sync payload sent to viewer names me and marks
        // the main hand as aiming.
        assertTrue(Game.sentTo(viewer, PistolAimSyncPayload.ID).stream().anyMatch(s -> s.playerId() == me.method_5628() && s.mainAiming()));

        // Bullets are counted before firing so the later check can require exactly one more.
        long bullets = me.method_51469().entities().stream().filter(e -> e instanceof MauserBulletEntity).count();
        hold(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        class_1921 flame = class_1921.method_42600(class_2960.method_60655("los_gear", "textures/item/muzzle_flash.png"));
        // drawnVertices on the muzzle-flash layer is read before and after the frame; any rise
        // shows the flame was drawn.
        int flameBefore = flame.drawnVertices;
        client.render(); // smoke, flame and core: three layers through the viewmodel's own sink
        assertTrue(flame.drawnVertices > flameBefore);
        assertEquals(0, RoyalAttire.getPistolChambered(gun));
        assertEquals(bullets + 1, me.method_51469().entities().stream().filter(e -> e instanceof MauserBulletEntity).count());
        assertFalse(Game.sentTo(me, PistolFireShakePayload.ID).isEmpty());
        viewer.method_5682().method_3760().method_14611(viewer);
    }

    @Test
    void sneakAttackFiresTheLoadedSpear() {
        class_1799 gun = arm(class_1268.field_5810);
        RoyalAttire.setQuadAmmo(gun, 1);
        client.tick();
        client.field_1724.method_5660(true);
        // Sneaking turns the attack into the spear shot: quad ammo in the off hand goes from 1 to
        // 0 and a spear entity appears.
        hold(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        assertEquals(0, RoyalAttire.getQuadAmmo(me.method_6079()));
        // The spear entity is matched by class name, so the test needs no compile-time link to
        // that class.
        assertTrue(me.method_51469().entities().stream().anyMatch(e -> e.getClass().getName().equals("daot.ThunderSpearEntity")));
    }

    @Test
    void anotherPlayersAimRaisesTheirArmInThirdPerson() {
        arm(class_1268.field_5808);
        class_3222 aimer = Game.join("Aimer");
        // The aimer stands 4 blocks along z from me, at yaw 180.
        aimer.method_5808(me.method_23317(), 0, 4, 180, 0);
        aimer.method_6122(class_1268.field_5808, new class_1799(RoyalAttire.MAUSER_RIFLE));
        // The aim reaches the server as a payload from aimer's side, since only the test's own
        // client is driven by keys.
        Game.fromClient(aimer, new PistolAimUpdatePayload(true, false));
        for (int i = 0; i < 20; i++) client.tick();
        client.field_1690.method_31043(class_5498.field_26665);
        // After twenty ticks the aimer's copy is looked up in the client world by its entity id,
        // and its renderer is taken from there.
        class_1297 mirror = client.field_1687.method_8469(aimer.method_5628());
        class_1007 renderer = (class_1007) (Object) client.method_1561().method_3953(mirror);
        client.render();
        // The test treats a right-arm pitch below −1 radian as raised.
        float aimedPitch = renderer.method_4038().field_3401.field_3654;
        // aimedPitch is read before the aimer is passed to method_14611 and asserted after, so
        // that call runs even when the assertion fails.
        aimer.method_5682().method_3760().method_14611(aimer);
        assertTrue(aimedPitch < -1.0f, "right arm pitch " + aimedPitch);
    }

    @Test
    void softAimTurnsTowardATargetAndTheHudDrawsTheLockAndTheDot() {
        arm(class_1268.field_5808);
        class_3222 dummy = Game.join("Dummy");
        // The dummy stands 1 block along +x and 20 along +z, so the full turn toward it is about
        // 2.9 degrees (atan of 1/20); the assertion only needs the yaw to go negative.
        dummy.method_5814(me.method_23317() + 1, 0, 20);
        client.tick();
        hold(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 3);
        assertNotNull(PistolSoftAim.current());
        class_1921 crosshair = null;
        int guiQuads = 0;
        // Five frames are rendered; crosshair keeps any layer with the vanilla crosshair texture,
        // and guiQuads counts gui layers over all five.
        for (int i = 0; i < 5; i++) {
            for (class_1921 layer : client.render().used) {
                if (layer.texture != null && layer.texture.method_12832().equals("hud/crosshair")) crosshair = layer;
                if (layer.name.equals("gui")) guiQuads++;
            }
        }
        float yaw = client.field_1724.method_36454();
        dummy.method_5682().method_3760().method_14611(dummy);
        assertTrue(yaw < 0.0f, "yaw " + yaw);
        // No frame may use the vanilla crosshair texture while the pistol aims.
        assertNull(crosshair);
        // each frame: four rows for the dot and its outline, and the lock-on brackets
        assertTrue(guiQuads > 5 * 4, "gui quads " + guiQuads);
    }

    @Test
    void aHardLockSnapAfterAFullTurnKeepsTheYawWhereItWas() {
        arm(class_1268.field_5808);
        // Yaw 360 is the same heading as 0 but a different number; the test checks that locking
        // does not fold it back to 0.
        client.field_1724.method_36456(360.0f);
        class_3222 dummy = Game.join("Still");
        // Straight ahead at z 20, so the lock needs no turn.
        dummy.method_5814(me.method_23317(), 0, 20);
        client.tick();
        hold(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 3);
        for (int i = 0; i < 10; i++) client.render(); // the pitch settles, then the lock snaps
        float yaw = client.field_1724.method_36454();
        boolean locked = PistolSoftAim.isHardLocked();
        dummy.method_5682().method_3760().method_14611(dummy);
        assertTrue(locked);
        // Within 1 degree of 360: had the snap wrapped the angle, yaw would be near 0 and this
        // would fail.
        assertEquals(360.0f, yaw, 1.0f);
    }

    @Test
    void theServersAimAssistFlagReachesJoiningPlayersAndClearsSoftAim() {
        arm(class_1268.field_5808);
        class_3222 dummy = Game.join("Decoy");
        dummy.method_5814(me.method_23317(), 0, 20);
        client.tick();
        hold(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 3);
        assertNotNull(PistolSoftAim.current());
        // The finally block turns the server flag back on and lets the dummy go even when an
        // assertion fails, so later tests still get aim assist.
        try {
            AimMasterState.setEnabled(false, me.method_5682());
            client.tick();
            assertFalse(ClientAimMaster.enabled());
            assertNull(PistolSoftAim.current());
            // A player joining after the change must be sent the current off state in its first
            // AimMasterSyncPayload.
            assertFalse(Game.sentTo(Game.join("Latecomer"), AimMasterSyncPayload.ID).get(0).enabled());
        } finally {
            AimMasterState.setEnabled(true, me.method_5682());
            dummy.method_5682().method_3760().method_14611(dummy);
            client.tick();
        }
    }
}
