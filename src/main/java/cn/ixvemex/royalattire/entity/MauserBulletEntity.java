/*
 * Fires a fast projectile that moves in straight jumps of 17 blocks per step. On the server it
 * checks each jump for the nearest block or entity hit. Damage falls off with distance from the
 * muzzle and ignores a fifth of the target's armor. The long constructor fixes the muzzle, range,
 * damage and velocity. The step method then advances, collides or expires the bullet, and sends
 * hits to onHitEntity or onHitBlock, both of which remove it. The damage formulas are public and
 * static, so other code can reuse them.
 */
package cn.ixvemex.royalattire.entity;

import cn.ixvemex.royalattire.RoyalAttire;
import cn.ixvemex.royalattire.TitanForm;

import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3857;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;

public class MauserBulletEntity extends class_3857 {
	public static final double SPEED = 17.0D;
	public static final float ARMOR_PIERCE_RATIO = 0.2f;
	private static final float DECAY_FREE_RANGE = 50.0f;
	private static final float DECAY_END_RANGE = 85.0f;
	private static final float DECAY_END_FACTOR = 0.75f;
	private static final float FAR_FACTOR = 0.5f;
	/**
	 * Start point for range and falloff; the world-only constructor leaves it at the origin.
	 */
	private class_243 muzzle = class_243.field_1353;
	private double range = 128.0D;
	private float baseDamage = 7.0F;

	public MauserBulletEntity(class_1299<? extends class_3857> type, class_1937 world) {
		super(type, world);
		method_5875(true);
	}

	public MauserBulletEntity(class_1937 world, class_1309 shooter, class_243 start, class_243 direction, double range, float baseDamage) {
		this(RoyalAttire.MAUSER_BULLET, world);
		method_5814(start.field_1352, start.field_1351, start.field_1350);
		method_7432(shooter);
		this.muzzle = start;
		this.range = range;
		this.baseDamage = baseDamage;
		class_243 dir = direction.method_1029();
		// The direction is normalized first, so each step covers exactly 17 blocks whatever length
		// the caller passed.
		method_18800(dir.field_1352 * SPEED, dir.field_1351 * SPEED, dir.field_1350 * SPEED);
		applyLookFrom(dir);
	}

	protected class_1792 method_16942() {
		return RoyalAttire.MAUSER_CARTRIDGE;
	}

	@Override
	public boolean method_5640(double distance) {
		return false;
	}

	public void method_5773() {
		method_5670();
		if (this.method_31481()) return;

		class_243 velocity = this.method_18798();
		double stepLen = velocity.method_1033();
		// A bullet that has all but stopped is removed instead of lingering.
		if (stepLen < 1.0E-4D) {
			this.method_31472();
			return;
		}

		class_243 from = this.method_19538();
		class_243 to = from.method_1019(velocity);

		// Collision, range and hit handling run only on the server; the client just moves the
		// bullet along its velocity.
		if (!this.method_37908().field_9236) {
			class_3965 block = this.method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
			boolean blockHit = block.method_17783() != class_239.class_240.field_1333;
			double blockDist = blockHit ? from.method_1022(block.method_17784()) : Double.MAX_VALUE;

			// Entities are searched in the step's box grown by one block on every side, filtered
			// through method_26958, and limited by the squared step length plus 4.
			class_3966 entity = class_1675.method_18075(this, from, to,
					new class_238(from, to).method_1009(1, 1, 1), this::method_26958, stepLen * stepLen + 4.0);
			double entityDist = entity == null ? Double.MAX_VALUE : from.method_1022(entity.method_17784());

			// The entity wins a tie, so a target standing flush against a wall is still struck.
			if (entity != null && entityDist <= blockDist) {
				this.onHitEntity(entity);
				return;
			} else if (blockHit) {
				this.onHitBlock(block);
				return;
			} else if (this.muzzle.method_1022(to) >= this.range) {
				// Travelled past the maximum range
				this.method_31472();
				return;
			}
		}

		// Reached when nothing was hit, and on every client step.
		this.method_5814(to.field_1352, to.field_1351, to.field_1350);
		applyLookFrom(velocity);

		// Lifetime cap in steps as a backstop to the range check; it divides by half the speed, so
		// with the default range of 128 it is ceil(128 / 8.5) + 4 = 20.
		int maxLife = (int) Math.ceil(this.range / Math.max(1.0D, SPEED * 0.5D)) + 4;
		if (this.field_6012 > maxLife) {
			this.method_31472();
		}
	}

	// Never hits the shooter or the mount the shooter is riding
	@Override
	protected boolean method_26958(class_1297 target) {
		// Beyond the parent checks, the bullet itself and its owner are rejected; the mount check
		// below applies only when the owner is a player.
		if (!super.method_26958(target) || target == this || target == this.method_24921()) return false;
		class_1297 owner = this.method_24921();
		return !(owner instanceof class_1657 player) || !TitanForm.isRiddenMount(player, target);
	}

	private void onHitBlock(class_3965 hit) {
		this.method_37908().method_43128(null, hit.method_17784().method_10216(), hit.method_17784().method_10214(),
				hit.method_17784().method_10215(), class_3417.field_15151, this.method_5634(), 0.25F, 0.9F + this.method_59922().method_43057() * 0.2F);
		this.method_31472();
	}

	private void onHitEntity(class_3966 hit) {
		class_1297 target = hit.method_17782();
		// Non-living entities stop the bullet without taking damage.
		if (target instanceof class_1309 living) {
			class_1282 source = this.method_37908().method_48963().method_48797(RoyalAttire.MAUSER_BULLET_DAMAGE_TYPE, this, this.method_24921());
			// Falloff uses the distance from the muzzle to the impact point, not the distance
			// covered in this step.
			double travelled = this.muzzle.method_1022(hit.method_17784());
			float distanceDamage = calculateDistanceDamage(this.baseDamage, (float) travelled);
			float finalDamage = calculateArmorPiercingDamage(distanceDamage, living, source);
			living.method_5643(source, finalDamage);
			this.method_31472();
		} else {
			this.method_31472();
		}
	}

	public static float calculateDistanceDamage(float originalDamage, float distance) {
		if (distance <= DECAY_FREE_RANGE) {
			return originalDamage;
		} else if (distance <= DECAY_END_RANGE) {
			// t runs from 0 to 1 across the falloff band; at 67.5 blocks t is 0.5 and the factor
			// is 1 - 0.25 * 0.5 = 0.875, so 7 damage becomes 6.125; past 85 blocks the factor
			// drops straight to 0.5.
			float t = (distance - DECAY_FREE_RANGE) / (DECAY_END_RANGE - DECAY_FREE_RANGE);
			return originalDamage * (1.0f + (DECAY_END_FACTOR - 1.0f) * t);
		} else {
			return originalDamage * FAR_FACTOR;
		}
	}

	/**
	 * Takes a bare armor value and treats negative armor as zero. With 20 armor and 7 damage,
	 * effective armor is 16, the reduction is max(3.2, min(20, 12.5)) = 12.5, and the result is 7
	 * * 0.5 = 3.5.
	 */
	public static float calculateArmorPiercingDamage(float originalDamage, float targetArmor) {
		float effectiveArmor = Math.max(0.0f, targetArmor) * (1.0f - ARMOR_PIERCE_RATIO);
		float reduction = Math.max(effectiveArmor / 5.0f, Math.min(20.0f, effectiveArmor - originalDamage / 2.0f));
		return originalDamage * (1.0f - reduction / 25.0f);
	}

	/**
	 * Used on real hits: lowers the target's armor by the pierce ratio and passes it, with the
	 * target's toughness attribute, to the game's own armor calculation.
	 */
	public static float calculateArmorPiercingDamage(float originalDamage, class_1309 target, class_1282 source) {
		float effectiveArmor = target.method_6096() * (1.0f - ARMOR_PIERCE_RATIO);
		float toughness = (float) target.method_45325(class_5134.field_23725);
		return class_1280.method_5496(target, originalDamage, source, effectiveArmor, toughness);
	}

	/**
	 * Sets pitch and yaw from a direction vector: (0, 0, 1) gives yaw 0, (-1, 0, 0) gives yaw 90,
	 * and straight up gives pitch -90; the final call reuses the new yaw.
	 */
	private void applyLookFrom(class_243 dir) {
		class_243 n = dir.method_1029();
		double horiz = Math.sqrt(n.field_1352 * n.field_1352 + n.field_1350 * n.field_1350);
		this.method_36457((float) -Math.toDegrees(Math.atan2(n.field_1351, horiz)));
		this.method_36456((float) Math.toDegrees(Math.atan2(-n.field_1352, n.field_1350)));
		this.method_5847(this.method_36454());
	}
}
