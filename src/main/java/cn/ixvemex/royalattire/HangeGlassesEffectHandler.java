/*
 * Once every 20 server ticks, each online player who is alive, not a spectator and has glasses
 * equipped gets a box around them, grown by the glasses' scan range. Every living, non-removed
 * entity in that box that isTitan accepts is given a glow lasting 40 ticks. Because the glow lasts
 * twice the interval, it stays unbroken while the glasses are worn and lapses within two seconds
 * after they come off. Failures are swallowed per player and per entity, so one bad case does not
 * stop the rest of the scan.
 */
package cn.ixvemex.royalattire;

import cn.ixvemex.royalattire.item.HangeGlassesItem;

import java.util.Locale;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * 汉吉的眼镜效果（纯服务端）：
 *  穿着时：每隔 {@link #SCAN_INTERVAL_TICKS} tick 扫描范围内所有「泰坦」实体，赋予短时发光效果；
 *     采用逐实体 addStatusEffect(添加)，效果过期自动消失，摘掉眼镜后不再续期。
 *
 * 泰坦识别（防御式，任何异常都会被 catch，绝不影响主体行为）：
 *   - 类名以 daot. 开头且像泰坦类（含 Titan）；或
 *   - 实体注册 ID 的 path 含 "titan"（且不是 titanium 材料之类），或命名空间为 daot / dannys-aot 且 path 含 "titan"；或
 *   - 简单类名含 "titan"（且不含 "titanium"）。
 */
public final class HangeGlassesEffectHandler {

    /** 扫描间隔（tick）。20 tick = 1 秒一次，足够稳定且开销极低。 */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /** 发光效果持续时长（tick）。只需大于扫描间隔即可持续，过期自动消失，无需撤销。 */
    private static final int GLOW_DURATION_TICKS = 40;

    /**
     * Counts calls to serverTick, not world time, and is shared by all players, so every player is
     * scanned on the same tick.
     */
    private static int tickCounter = 0;

    private HangeGlassesEffectHandler() {}

    /**
     * Answers from the single slot field_6169 via HangeGlassesItem.isHangeGlasses; the periodic
     * scan looks the glasses up through HangeGlassesItem.equipped instead.
     */
    public static boolean wearing(class_1657 player) {
        return HangeGlassesItem.isHangeGlasses(player.method_6118(class_1304.field_6169));
    }

    /** 服务端每 tick 调用；按间隔扫描给泰坦上发光。 */
    public static void serverTick(MinecraftServer server) {
        // Post-increment: the first call sees 0 and scans, then counts 1 through 19 return early,
        // so scans run at counts 0, 20, 40 and so on.
        if ((tickCounter++ % SCAN_INTERVAL_TICKS) != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            // Catching per player keeps one failing scan from skipping the players after it in the
            // list.
            try { scanAndGlowFor(player); } catch (Throwable ignored) {}
        }
    }

    private static void scanAndGlowFor(class_3222 player) {
        // 只在玩家存活且不是旁观者时给泰坦上发光。
        if (!player.method_5805() || player.method_7325()) return;

        HangeGlassesItem glasses = HangeGlassesItem.equipped(player);
        if (glasses == null) return;

        class_238 box = player.method_5829().method_1014(glasses.scanRange());

        // isTitan is the query's filter, so only entities it accepts come back for the living and
        // removed checks below.
        for (class_1297 e : player.method_37908().method_8390(class_1297.class, box, HangeGlassesEffectHandler::isTitan)) {
            try {
                if (e instanceof class_1309 living && living.method_5805() && !living.method_31481()) {
                    // Reapplied on every scan, so a titan still in range is refreshed well before
                    // its 40 ticks run out.
                    living.method_6092(new class_1293(
                            class_1294.field_5912, GLOW_DURATION_TICKS, 0, false, false));
                }
            } catch (Throwable ignored) {}
        }
    }

    // ================= 泰坦识别（反射式，隔离硬依赖） =================

    /** 是否应视为「泰坦」并给予发光效果。 */
    public static boolean isTitan(class_1297 e) {
        if (!(e instanceof class_1309)) return false;
        // 1) 类名/父类名（只比较名字，不引入对 daot 的硬依赖）
        for (Class<?> c = e.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String n = c.getName();
            // Walks the class and every superclass; for example, a subclass of a daot class whose
            // name contains Titan still matches.
            if (n.startsWith("daot.") && (n.endsWith("TitanEntity") || n.contains("Titan"))) return true;
        }
        // 2) 实体注册 ID 的命名空间 + path
        try {
            class_2960 id = class_7923.field_41177.method_10221(e.method_5864());
            if (id != null) {
                String ns = id.method_12836().toLowerCase(Locale.ROOT);
                String path = id.method_12832().toLowerCase(Locale.ROOT);
                // For example, "armored_titan" matches and "titanium_golem" does not.
                if (path.contains("titan") && !path.contains("titanium")) return true;
                // The titanium exclusion does not apply here, so in these two namespaces any path
                // containing "titan" matches.
                if ((ns.equals("daot") || ns.equals("dannys-aot")) && path.contains("titan")) return true;
            }
        } catch (Throwable ignored) {}
        // 3) 简单类名
        for (Class<?> c = e.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Lowercased first, so "TitanEntity" and "BigTITAN" both match, but "TitaniumGolem"
            // does not.
            String n = c.getSimpleName().toLowerCase(Locale.ROOT);
            if (n.contains("titan") && !n.contains("titanium")) return true;
        }
        return false;
    }
}
