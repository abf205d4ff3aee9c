package cn.ixvemex.royalattire.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Reflection bridge onto the ODM gear classes in the {@code daot} package.
 * Reads the blade animation timer, the firing flag, the grapple hook state and the
 * boost timer, and can force a latched hook to retract.
 *
 * Goes through reflection (degrading to "not in use" / 0) so a missing, renamed or
 * changed API can never crash the client.
 */
@Environment(EnvType.CLIENT)
public final class OdmHookState {

    private static final String ANIMATION_HANDLER = "daot.BladeAnimationHandler";
    private static final String TICK_HANDLER = "daot.ODMTickHandler";
    private static final String HOOK_POINT = "daot.HookPoint";

    /**
     * resolved means a lookup was attempted; available means it succeeded. Both start false.
     */
    private static boolean resolved;
    private static boolean available;

    private static Method getAnimation;
    private static Method isFiring;
    private static Method getBoostAnimation;

    private static Method getLeftHook;
    private static Method getRightHook;

    private static Field hookActive;
    private static Field hookExtending;
    private static Field hookRetracting;
    private static Field hookPosition;

    /**
     * Same pair of flags as resolved/available, but for the snap methods only.
     */
    private static boolean snapResolved;
    private static boolean snapAvailable;
    private static Method hookStartRetract;
    private static Method hookRelease;

    private OdmHookState() {
    }

    /** The blade-swing animation timer for the given hand, or 0 when unavailable. */
    public static float animation(class_1268 hand, float tickDelta) {
        if (!ensure()) {
            return 0f;
        }
        try {
            // Static method, so the receiver is null. The instanceof check also maps a null or
            // non-Float result to 0.
            Object value = getAnimation.invoke(null, hand, tickDelta);
            return value instanceof Float ? (Float) value : 0f;
        } catch (Throwable ignored) {
            return 0f;
        }
    }

    /** Whether the gear is currently firing for the given hand. */
    public static boolean firing(class_1268 hand) {
        if (!ensure()) {
            return false;
        }
        try {
            Object value = isFiring.invoke(null, hand);
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Whether the grapple hook on the given side is active. */
    public static boolean hookInUse(boolean right) {
        if (!ensure()) {
            return false;
        }
        try {
            // The hook getter may return null when that side has no hook; this reads as not in
            // use.
            Object hook = (right ? getRightHook : getLeftHook).invoke(null);
            return hook != null && hookActive.getBoolean(hook);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** The ODM boost animation timer, or 0 when unavailable. */
    public static float boost(float tickDelta) {
        if (!ensure()) {
            return 0f;
        }
        try {
            Object value = getBoostAnimation.invoke(null, tickDelta);
            return value instanceof Float ? (Float) value : 0f;
        } catch (Throwable ignored) {
            return 0f;
        }
    }

    /**
     * The world-space attach point of the given hand's hook once it is latched on
     * (active, not extending or retracting), or {@code null}.
     */
    public static class_243 latchedPosition(boolean right) {
        if (!ensure()) {
            return null;
        }
        try {
            Object hook = (right ? getRightHook : getLeftHook).invoke(null);
            if (hook == null) {
                return null;
            }
            // Same latched rule as isLatched. Any reflection failure here yields null rather than
            // a position.
            boolean latched = hookActive.getBoolean(hook)
                    && !hookExtending.getBoolean(hook)
                    && !hookRetracting.getBoolean(hook);
            if (!latched) {
                return null;
            }
            Object position = hookPosition.get(hook);
            // A position that is null or of another type is reported as no latch.
            return position instanceof class_243 ? (class_243) position : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Forces an immediate retract ("snap") on the given hand's hook. If that hand has
     * no latched hook, falls back to the other hand. If no hook is latched, does nothing.
     * Uses {@code startRetract} toward a point one block above the player's position
     * when present, otherwise {@code release}.
     *
     * @return true if a hook was found and the snap was issued
     */
    public static boolean forceSnap(boolean preferRight) {
        // ensure() must succeed first, because isLatched reads the hook fields that only ensure()
        // resolves.
        if (!ensure() || !ensureSnap()) {
            return false;
        }
        try {
            class_746 player = class_310.method_1551().field_1724;
            // With no current player there is nothing to retract toward, so nothing is issued.
            if (player == null) {
                return false;
            }
            Object hook = (preferRight ? getRightHook : getLeftHook).invoke(null);
            // If the preferred hand's hook is not latched, the other hand's hook is tried before
            // giving up.
            if (!isLatched(hook)) {
                hook = (preferRight ? getLeftHook : getRightHook).invoke(null);
            }
            if (!isLatched(hook)) {
                return false;
            }
            if (hookStartRetract != null) {
                // Retract target is the player's position raised by one block, e.g. (10.5, 64.0,
                // -3.2) becomes (10.5, 65.0, -3.2).
                hookStartRetract.invoke(hook, player.method_19538().method_1031(0.0, 1.0, 0.0));
            } else {
                hookRelease.invoke(hook);
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** A hook is latched when it is active and neither extending nor retracting. */
    private static boolean isLatched(Object hook) throws IllegalAccessException {
        return hook != null
                && hookActive.getBoolean(hook)
                && !hookExtending.getBoolean(hook)
                && !hookRetracting.getBoolean(hook);
    }

    /**
     * Resolved separately from ensure(), so the read-only accessors keep working even when the
     * snap methods cannot be found.
     */
    private static boolean ensureSnap() {
        if (snapAvailable) {
            return true;
        }
        if (snapResolved) {
            return false;
        }
        snapResolved = true;
        try {
            Class<?> hookClass = Class.forName(HOOK_POINT);
            // startRetract is optional: a missing method leaves it null, and forceSnap then issues
            // release instead.
            try {
                hookStartRetract = hookClass.getMethod("startRetract", class_243.class);
            } catch (NoSuchMethodException ignored) {
                hookStartRetract = null;
            }
            hookRelease = hookClass.getMethod("release");
            snapAvailable = hookStartRetract != null || hookRelease != null;
        } catch (Throwable t) {
            snapAvailable = false;
        }
        return snapAvailable;
    }

    /**
     * Resolution runs at most once. The resolved flag is set before any lookup, so a failed lookup
     * is not retried on every call. If any single class, method or field is missing, available
     * stays false and every accessor returns its default.
     */
    private static boolean ensure() {
        if (available) {
            return true;
        }
        if (resolved) {
            return false;
        }
        resolved = true;
        try {
            Class<?> animationClass = Class.forName(ANIMATION_HANDLER);
            getAnimation = animationClass.getMethod("getAnimation", class_1268.class, float.class);
            isFiring = animationClass.getMethod("isFiring", class_1268.class);
            getBoostAnimation = animationClass.getMethod("getBoostAnimation", float.class);

            Class<?> tickClass = Class.forName(TICK_HANDLER);
            getLeftHook = tickClass.getMethod("getLeftHook");
            getRightHook = tickClass.getMethod("getRightHook");

            Class<?> hookClass = Class.forName(HOOK_POINT);
            hookActive = hookClass.getField("active");
            hookExtending = hookClass.getField("isExtending");
            hookRetracting = hookClass.getField("isRetracting");
            hookPosition = hookClass.getField("position");

            available = true;
        } catch (Throwable t) {
            available = false;
        }
        return available;
    }
}
