// Stand-in for Danny's AoT's daot.CameraShakeHandler, written for this project from the mod's calls.
package daot;

/** The camera's shake and recoil dip, added up until the camera takes them. */
public final class CameraShakeHandler {
    public static float shake;
    public static float recoilDip;

    private CameraShakeHandler() {
    }

    public static void triggerFastShake(float intensity) {
        shake = Math.max(shake, intensity);
    }

    public static void triggerGunRecoilDip(float amount) {
        recoilDip += amount;
    }
}
