/*
 * Decides whether an entity is riding its own shifted titan body by matching the mount's class by
 * name and calling that class's methods by reflection. titanBodyOf checks the direct mount against
 * BODY_CACHE, then gets a per-class TitanAccess of resolved method handles from ACCESS_CACHE,
 * rejects a body that is ejecting, and finally asks whether the body belongs to the rider. Both
 * caches are concurrent maps keyed by class that are never cleared, so each class is scanned and
 * resolved once and keeps that verdict afterwards. isRiddenMount is separate: it walks the mount
 * chain upward and does not use either cache.
 */
package cn.ixvemex.royalattire;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

/**
 * 泰坦变身判定：按类名识别 DAOT 的泰坦体，并经反射读取其公开状态
 * （{@code getShifterUUID}、{@code isSelfInjectionPassenger}、{@code isDismounting}）。
 * 未装 DAOT 或读不到所需成员时一律判为未变身。
 */
public final class TitanForm {
    /**
     * scanTitanBody only examines classes whose fully qualified name starts with this prefix, so a
     * class called FooTitanEntity in any other package is not a titan body.
     */
    private static final String DAOT_PACKAGE = "daot.";
    /**
     * This is compared with the names that getInterfaces returns, so it matches only when a daot
     * class in the hierarchy implements this interface directly. An interface it gets only through
     * another interface does not count.
     */
    private static final String SHIFTER_INTERFACE = "daot.ShifterTitan";
    // 类名不以 TitanEntity 结尾、但仍算泰坦体的类。
    private static final Set<String> NAMED_TITAN_BODIES = Set.of("ConnieFatherEntity");
    /**
     * These names go with the exact signatures checked in TitanAccess.resolve. A method with the
     * same name but other parameters or another return type is ignored.
     */
    private static final String METHOD_SHIFTER_UUID = "getShifterUUID";
    private static final String METHOD_SELF_INJECTION = "isSelfInjectionPassenger";
    private static final String METHOD_DISMOUNTING = "isDismounting";

    /**
     * This bounds the walk in isRiddenMount so that a looping chain of mounts cannot spin forever.
     * Hop 0 checks the first mount, so eight mounts are checked and a candidate nine mounts up
     * gives false.
     */
    private static final int MAX_MOUNT_HOPS = 8;
    private static final ConcurrentMap<Class<?>, Boolean> BODY_CACHE = new ConcurrentHashMap<>();
    private static final ConcurrentMap<Class<?>, TitanAccess> ACCESS_CACHE = new ConcurrentHashMap<>();

    private TitanForm() {
    }

    /** 该实体是否正骑乘自己的泰坦变身体。 */
    public static boolean isTitanShifted(class_1297 entity) {
        return titanBodyOf(entity) != null;
    }

    /**
     * 该实体直接骑乘的、属于它自己的泰坦变身体，无则 null。
     * 坐骑为玩家时不视为泰坦体。
     */
    public static class_1297 titanBodyOf(class_1297 entity) {
        if (entity == null) {
            return null;
        }
        class_1297 mount = entity.method_5854();
        // Players are excluded even if their class would pass the scan. The class test goes
        // through BODY_CACHE, so a repeat call costs one map lookup.
        if (mount == null || (mount instanceof class_1657) || !isTitanBody(mount.getClass())) {
            return null;
        }
        TitanAccess access = accessFor(mount.getClass());
        // The ejecting check comes before the ownership check, so a body that is dismounting its
        // rider never counts, even for its owner.
        if (access.isEjecting(mount)) {
            return null; // 弹出中不算变身
        }
        Boolean verdict = access.isOwnedBy(mount, entity); // null = 无法判定，按未变身处理
        if (verdict == null) {
            return null;
        }
        // Example: the body has no getShifterUUID but has isSelfInjectionPassenger, and that
        // returns false for the rider. If field_9236 is set on the body's world and method_31483
        // returns this same rider, verdict becomes true and the body is returned.
        if (!verdict && access.ownsViaServerOnlyMarker() && mount.method_37908().field_9236
                && mount.method_31483() == entity) {
            // 只能靠 isSelfInjectionPassenger 判定时，客户端改以控制乘客为准。
            verdict = true;
        }
        return verdict ? mount : null;
    }

    /**
     * entity 是否沿坐骑链（最多 {@link #MAX_MOUNT_HOPS} 跳）骑乘于 candidate。任一为 null 时为 false。
     */
    public static boolean isRiddenMount(class_1297 entity, class_1297 candidate) {
        if (entity == null || candidate == null) {
            return false;
        }
        class_1297 cur = entity.method_5854();
        // The walk starts at the first mount, not at the entity itself, so isRiddenMount(x, x) is
        // false unless x lies in its own mount loop within the hop limit.
        for (int hops = 0; cur != null && hops < MAX_MOUNT_HOPS; hops++, cur = cur.method_5854()) {
            if (cur == candidate) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTitanBody(Class<?> cls) {
        return BODY_CACHE.computeIfAbsent(cls, TitanForm::scanTitanBody);
    }

    private static boolean scanTitanBody(Class<?> cls) {
        // The loop walks the class and then its superclasses. A subclass outside the daot package
        // still counts when a daot ancestor matches, and a daot class that fails every test does
        // not stop the walk.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (!name.startsWith(DAOT_PACKAGE)) {
                continue;
            }
            // Example: daot.a.FooTitanEntity gives FooTitanEntity, which matches the suffix. A
            // nested class keeps its $ part, as in Outer$ConnieFatherEntity, which does not equal
            // the set entry.
            String simple = name.substring(name.lastIndexOf('.') + 1);
            if (simple.endsWith("TitanEntity") || NAMED_TITAN_BODIES.contains(simple)) {
                return true;
            }
            for (Class<?> iface : c.getInterfaces()) {
                if (SHIFTER_INTERFACE.equals(iface.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TitanAccess accessFor(Class<?> cls) {
        return ACCESS_CACHE.computeIfAbsent(cls, TitanAccess::resolve);
    }

    /**
     * 泰坦体上按名解析出的反射句柄，缺失的为 null。
     */
    private record TitanAccess(Method shifterUuid, Method selfInjection, Method dismounting) {
        /**
         * getMethods also returns inherited public methods. For each of the three names the first
         * one with the required signature is kept, and later matches are skipped by the null
         * checks.
         */
        static TitanAccess resolve(Class<?> cls) {
            Method uuid = null;
            Method inject = null;
            Method dismount = null;
            for (Method m : cls.getMethods()) {
                if (!Modifier.isPublic(m.getModifiers())) {
                    continue;
                }
                String name = m.getName();
                if (uuid == null && METHOD_SHIFTER_UUID.equals(name)
                        && m.getParameterCount() == 0 && m.getReturnType() == UUID.class) {
                    uuid = m;
                } else if (inject == null && METHOD_SELF_INJECTION.equals(name)
                        && m.getParameterCount() == 1 && m.getReturnType() == boolean.class
                        && m.getParameterTypes()[0].isAssignableFrom(class_1657.class)) {
                    // The parameter only has to accept class_1657. isOwnedBy still passes any
                    // class_1297 rider.
                    inject = m;
                } else if (dismount == null && METHOD_DISMOUNTING.equals(name)
                        && m.getParameterCount() == 0 && m.getReturnType() == boolean.class) {
                    dismount = m;
                }
            }
            // Each handle goes through accessible, and one that cannot be made accessible becomes
            // null, exactly as if the method were missing.
            return new TitanAccess(accessible(uuid), accessible(inject), accessible(dismount));
        }

        private static Method accessible(Method m) {
            if (m == null) {
                return null;
            }
            try {
                m.setAccessible(true);
                return m;
            } catch (RuntimeException | LinkageError ignored) {
                return null;
            }
        }

        /** 泰坦体是否正在弹出乘客；读不到时为 false。 */
        boolean isEjecting(class_1297 body) {
            if (dismounting == null) {
                return false;
            }
            try {
                // Boolean.TRUE.equals treats a null or non-Boolean result as not ejecting.
                return Boolean.TRUE.equals(dismounting.invoke(body));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                return false;
            }
        }

        /**
         * 优先以 {@code getShifterUUID() == rider} 判定，缺失时退用 {@code isSelfInjectionPassenger(rider)}。
         * 无可用方法或调用失败时返回 null。
         */
        Boolean isOwnedBy(class_1297 body, class_1297 rider) {
            if (shifterUuid != null) {
                try {
                    Object value = shifterUuid.invoke(body);
                    // A null result, a non-UUID result or a different UUID gives false, meaning
                    // owned by someone else. Only a failing call gives the unknown null.
                    return value instanceof UUID id && id.equals(rider.method_5667());
                } catch (ReflectiveOperationException | LinkageError ignored) {
                    return null;
                }
            }
            if (selfInjection != null) {
                try {
                    // The rider may not fit the parameter type, because only class_1657 was
                    // checked. invoke then throws IllegalArgumentException, which the catch below
                    // turns into null.
                    return Boolean.TRUE.equals(selfInjection.invoke(body, rider));
                } catch (ReflectiveOperationException | LinkageError | IllegalArgumentException ignored) {
                    return null;
                }
            }
            return null;
        }

        /** 只能靠 isSelfInjectionPassenger 判定归属时为 true。 */
        boolean ownsViaServerOnlyMarker() {
            // titanBodyOf uses this to allow its fallback through the controlling passenger.
            return shifterUuid == null && selfInjection != null;
        }
    }
}
