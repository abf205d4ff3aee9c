/*
 * Defines a wearable item with a per-instance scan range and a GeckoLib model. It comes in two
 * editions, told apart by identity with the registered instances. Static helpers find the glasses
 * a player wears or test a stack. Rendering goes through a static consumer that other code must
 * set, and the animation cache is built on first request.
 */
package cn.ixvemex.royalattire.item;

import cn.ixvemex.royalattire.RoyalAttire;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class HangeGlassesItem extends class_1738 implements GeoItem {
	public static final double OLD_GLASSES_RANGE = 32.0D;
	public static final double NEW_GLASSES_RANGE = 48.0D;
	public static final double WARNING_RANGE = 16.0D;
	public static Consumer<Consumer<software.bernie.geckolib.animatable.client.GeoRenderProvider>> clientRendererConsumer;
	/**
	 * Filled lazily by getAnimatableInstanceCache; volatile so a reference written by one thread
	 * is visible to others.
	 */
	private volatile AnimatableInstanceCache cache;
	private final double scanRange;

	public HangeGlassesItem(class_6880<class_1741> material, net.minecraft.class_1792.class_1793 settings, double scanRange) {
		super(material, class_1738.class_8051.field_41934, settings);
		this.scanRange = scanRange;

		// Any Throwable from registration is swallowed, so the item is still constructed if synced
		// animation setup fails.
		try {
			GeoItem.registerSyncedAnimatable(this);
		} catch (Throwable ignored) {
		}
	}

	public double scanRange() {
		return this.scanRange;
	}

	/**
	 * Reads the single equipment slot field_6169 and returns null unless it holds an instance of
	 * this class.
	 */
	public static HangeGlassesItem equipped(class_1657 player) {
		class_1799 stack = player.method_6118(class_1304.field_6169);
		return stack.method_7909() instanceof HangeGlassesItem glasses ? glasses : null;
	}

	private boolean isOldEdition() {
		return this == RoyalAttire.HANGE_GLASSES_OLD;
	}

	@Override
	public void method_7851(class_1799 stack, net.minecraft.class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		// Only two tooltip keys exist; any instance other than the old edition gets the
		// new-edition text, whatever its scanRange.
		tooltip.add(class_2561.method_43471(this.isOldEdition() ? "tooltip.los_gear.hange_glasses_old.range" : "tooltip.los_gear.hange_glasses_new.range").method_27692(class_124.field_1080));
	}

	public void createGeoRenderer(Consumer consumer) {
		// Does nothing until clientRendererConsumer has been assigned.
		if (clientRendererConsumer != null) {
			clientRendererConsumer.accept(consumer);
		}
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	/**
	 * Animation time is fixed at zero.
	 */
	public double getTick(Object renderInstance) {
		return 0.0D;
	}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		if (cache == null) {
			cache = GeckoLibUtil.createInstanceCache(this);
		}
		return cache;
	}

	/**
	 * Unlike equipped, which accepts any instance of the class, this matches only the two
	 * registered instances.
	 */
	public static boolean isHangeGlasses(class_1799 stack) {
		return stack.method_7909() == RoyalAttire.HANGE_GLASSES_OLD || stack.method_7909() == RoyalAttire.HANGE_GLASSES_NEW;
	}
}
