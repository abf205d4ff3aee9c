/*
 * Forwards a shot's intensity to two static float methods looked up by reflection on an external
 * camera-shake handler class, one for screen shake and one for a recoil dip. resolve looks them up
 * on the first shot and caches them. If any part of the lookup throws, both stay null and
 * onShotFired does nothing. Each method receives the intensity times its own scale, and any
 * exception from the call is swallowed.
 */
package cn.ixvemex.royalattire.client;

import cn.ixvemex.royalattire.RoyalAttire;

import java.lang.reflect.Method;

/**
 * 开火「屏幕震 + 枪口上顶」：反射调用原模组的 {@code daot.CameraShakeHandler} 静态接口。
 *
 * <p>屏幕震（{@code triggerFastShake}）与枪口上顶（{@code triggerGunRecoilDip}）均由原模组实现，
 * 这里只在开火那一拍触发。原模组是可选依赖：反射解析失败则开火反馈降级为不抖，
 * 因此本类的调用方无须判空。</p>
 *
 * <p>震幅 {@code intensity} 分别乘以 {@link #SHAKE_SCALE} / {@link #RECOIL_SCALE} 后传给两路接口。</p>
 */
public final class PistolShake {

    // 反射入口：类名与方法名
    private static final String SHAKE_CLASS = "daot.CameraShakeHandler";
    private static final String SHAKE_METHOD = "triggerFastShake";
    private static final String RECOIL_METHOD = "triggerGunRecoilDip";
    private static final float BASE_INTENSITY = 0.35f;
    /** 单发上顶角度（度）。 */
    private static final float SINGLE_RECOIL_DEGREES = 1.5f;
    private static final float SINGLE_SHAKE_STRENGTH = 0.14444444f;
    /** 屏幕震 {@code strength} 缩放。 */
    private static final float SHAKE_SCALE = 0.4126984f;
    /** 枪口上顶缩放。 */
    private static final float RECOIL_SCALE = 4.285714f;
    private static final int HAND_MAIN = 1;
    private static final int HAND_OFF = 2;

    /**
     * The flag is set before the lookup, so a failed lookup is not retried on later shots.
     */
    private static boolean resolved;
    private static Method shakeMethod;
    private static Method recoilMethod;

    private PistolShake() {
    }

    /**
     * 开火触发：先屏幕震，再枪口上顶。{@code handMask} 当前不参与原模组接口。
     *
     * @param intensity 震幅。
     * @param handMask  {@code HAND_MAIN}=主手、{@code HAND_OFF}=副手。
     */
    public static void onShotFired(float intensity, int handMask) {
        resolve();
        if (shakeMethod != null) {
            // The shake call comes first, then the recoil call; each is skipped independently if
            // its method is null.
            invoke(shakeMethod, intensity * SHAKE_SCALE);
        }
        if (recoilMethod != null) {
            invoke(recoilMethod, intensity * RECOIL_SCALE);
        }
    }

    private static void invoke(Method method, float value) {
        try {
            // The receiver is null because both methods are looked up as static methods.
            method.invoke(null, value);
        } catch (Throwable ignored) {
            // 反射调用异常静默丢弃，不影响开火流程。
        }
    }

    /** 延迟解析一次原模组静态入口；找不到即永久降级为 no-op。 */
    private static void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;
        try {
            Class<?> handler = Class.forName(SHAKE_CLASS);
            shakeMethod = handler.getMethod(SHAKE_METHOD, float.class);
            recoilMethod = handler.getMethod(RECOIL_METHOD, float.class);
        } catch (Throwable t) {
            // A failure on the second lookup also discards the first, so either both calls run or
            // neither does.
            shakeMethod = null;
            recoilMethod = null;
            RoyalAttire.LOGGER.debug("[pistol] 原模组相机抖动不可用，开火反馈降级为不抖：{}", t.toString());
        }
    }
}
