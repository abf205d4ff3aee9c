/*
 * Client hook into daot's boost-particle spawner that takes over only when the worn ODM gear is
 * Rusty and at the SEVERE stage, leaving daot's own particles for any other gear. One spawn point
 * is derived from the player's position and velocity and shared by every branch. The skip flag in
 * RustyOdmSyncState chooses between a sparse trail and a denser burst built from two severeSmoke
 * calls plus two chance-based extras.
 */
package cn.ixvemex.royalattire.mixin.compat;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.client.RustyOdmSyncState;
import cn.ixvemex.royalattire.item.RustyOdmStage;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_5819;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces daot's boost particles with custom FX while Severe-stage Rusty ODM Gear is worn:
 * a faint trail while a skip is active, otherwise a smoke cloud with occasional extra particles.
 */
@Mixin(targets = "daot.ODMTickHandler", remap = false)
public abstract class RustyOdmBoostFxMixin {

    /**
     * The gear checks run before cancelling, so missing or non-severe rusty gear leaves daot's
     * method untouched.
     */
    @Inject(method = "spawnBoostParticles", at = @At("HEAD"), cancellable = true, require = 0)
    private static void royalattire$severeBoostFx(class_746 player, CallbackInfo ci) {
        class_1799 legs = RoyalAttire.wornOdmGear(player);
        if (!RoyalAttire.isRustyOdmGear(legs)) return;
        if (RustyOdmStage.of(legs) != RustyOdmStage.SEVERE) return;

        ci.cancel();

        class_1937 level = player.method_37908();
        class_5819 random = player.method_59922();
        class_243 posVec = player.method_19538();
        // Normalising and flipping the velocity gives a unit vector against the motion, so x and z
        // sit half a block behind the player, while y is always half a block above the position
        // whatever the vertical motion.
        class_243 backDir = player.method_18798().method_1029().method_1021(-1.0D);
        double x = posVec.field_1352 + backDir.field_1352 * 0.5D;
        double y = posVec.field_1351 + 0.5D;
        double z = posVec.field_1350 + backDir.field_1350 * 0.5D;

        // While a skip is active only a faint trail is shown.
        if (RustyOdmSyncState.isSkipActive()) {
            // About a 35% chance per call of one particle; each (r - 0.5) * 0.4 offset stays
            // within ±0.2, e.g. r = 0.9 gives +0.16.
            if (random.method_43057() < 0.35f) {
                level.method_8406(class_2398.field_11237,
                        x + (random.method_43057() - 0.5f) * 0.4,
                        y + (random.method_43057() - 0.5f) * 0.4,
                        z + (random.method_43057() - 0.5f) * 0.4,
                        0.0, 0.02, 0.0);
            }
            // Returning here keeps the smoke and extras below from also spawning during a skip.
            return;
        }

        severeSmoke(level, random, x, y, z);
        severeSmoke(level, random, x, y, z);

        // Half the calls add one more particle drifting slightly downward.
        if (random.method_43057() < 0.5f) {
            level.method_8406(class_2398.field_11204,
                    x + (random.method_43057() - 0.5f) * 0.4,
                    y + (random.method_43057() - 0.5f) * 0.4,
                    z + (random.method_43057() - 0.5f) * 0.4,
                    (random.method_43057() - 0.5f) * 0.03,
                    -0.01,
                    (random.method_43057() - 0.5f) * 0.03);
        }
        // A rarer 7% roll adds a slowly rising particle.
        if (random.method_43057() < 0.07f) {
            level.method_8406(class_2398.field_11237,
                    x + (random.method_43057() - 0.5f) * 0.4,
                    y + (random.method_43057() - 0.5f) * 0.4,
                    z + (random.method_43057() - 0.5f) * 0.4,
                    0.0, 0.015, 0.0);
        }
    }

    /**
     * Spawns one particle jittered within ±0.2 on every axis, with a random velocity within ±0.015
     * per axis.
     */
    private static void severeSmoke(class_1937 level, class_5819 random, double x, double y, double z) {
        level.method_8406(class_2398.field_11251,
                x + (random.method_43057() - 0.5f) * 0.4,
                y + (random.method_43057() - 0.5f) * 0.4,
                z + (random.method_43057() - 0.5f) * 0.4,
                (random.method_43057() - 0.5f) * 0.03,
                (random.method_43057() - 0.5f) * 0.03,
                (random.method_43057() - 0.5f) * 0.03);
    }
}
