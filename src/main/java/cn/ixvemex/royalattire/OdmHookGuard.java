/*
 * Asks the dannys-aot hook classes, found by name through reflection, whether a player has a hook
 * out, so this code needs no compile-time link to that mod. Each side's lookups are resolved on
 * first use and cached in static fields. A failed resolve caches null, and from then on that side
 * answers false without retrying. The server tracker is asked first; the client handler's left and
 * right hooks are asked only if the server says no.
 */
package cn.ixvemex.royalattire;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * dannys-aot ODM 钩锁查询护栏。
 *
 * <p>对 {@code ServerHookTracker} 的访问在首次使用时才通过反射解析，任何加载/反射失败都安全
 * 地返回 false，等价于「无钩锁」。同时读取客户端 {@code ODMTickHandler} 已知的左右钩锁。
 */
public final class OdmHookGuard {
    private static final String SERVER_TRACKER = "daot.ServerHookTracker";
    private static final String CLIENT_TICK_HANDLER = "daot.ODMTickHandler";
    private static final String HOOK_POINT = "daot.HookPoint";

    /**
     * Set before the lookup is tried, so a failed resolve is never attempted again.
     */
    private static boolean serverResolved;
    private static Method serverHasActiveHook;

    private static boolean clientResolved;
    private static Method getLeftHook;
    private static Method getRightHook;
    /**
     * Public boolean field read off each hook object the client handler returns.
     */
    private static Field hookActive;

    private OdmHookGuard() {
    }

    /**
     * 该玩家是否有任一钩锁已悬挂。任何异常返回 false。
     */
    public static boolean hasActiveHook(UUID playerId) {
        // A null id short-circuits before any reflection is resolved.
        if (playerId == null) {
            return false;
        }
        // Short-circuits, so the client side is resolved only when the server answer is false.
        return serverHasActiveHook(playerId) || clientHasActiveHook(playerId);
    }

    private static boolean serverHasActiveHook(UUID playerId) {
        if (!serverResolved) {
            serverResolved = true;
            try {
                Class<?> tracker = Class.forName(SERVER_TRACKER);
                serverHasActiveHook = tracker.getMethod("hasActiveHook", UUID.class);
            } catch (Throwable t) {
                serverHasActiveHook = null;
            }
        }
        if (serverHasActiveHook == null) {
            return false;
        }
        try {
            Object value = serverHasActiveHook.invoke(null, playerId);
            // A null or non-Boolean result counts as no hook.
            return value instanceof Boolean b && b;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean clientHasActiveHook(UUID playerId) {
        if (!clientResolved) {
            clientResolved = true;
            try {
                Class<?> tick = Class.forName(CLIENT_TICK_HANDLER);
                getLeftHook = tick.getMethod("getLeftHook", UUID.class);
                getRightHook = tick.getMethod("getRightHook", UUID.class);
                Class<?> hookPoint = Class.forName(HOOK_POINT);
                hookActive = hookPoint.getField("active");
            } catch (Throwable t) {
                getLeftHook = null;
                getRightHook = null;
                hookActive = null;
            }
        }
        // All three must resolve; if HookPoint is missing even with the handler present, the
        // client side always answers false.
        if (getLeftHook == null || getRightHook == null || hookActive == null) {
            return false;
        }
        try {
            return isActive(getLeftHook.invoke(null, playerId))
                    || isActive(getRightHook.invoke(null, playerId));
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isActive(Object hook) throws IllegalAccessException {
        // A null hook means no hook on that hand. getBoolean throws if the object has no such
        // field value, and the caller turns that into false.
        return hook != null && hookActive.getBoolean(hook);
    }
}
