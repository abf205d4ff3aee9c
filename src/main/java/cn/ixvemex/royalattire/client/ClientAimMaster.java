/*
 * Client copy of the server's aim-assist switch; turning it off drops any active pistol soft aim.
 */
package cn.ixvemex.royalattire.client;

/** 客户端瞄准总控镜像：服务端关闭时清除软瞄准。 */
public final class ClientAimMaster {
    private static volatile boolean serverEnabled = true;

    private ClientAimMaster() {}

    public static boolean enabled() {
        return serverEnabled;
    }

    public static void setServerEnabled(boolean value) {
        // Repeated values return early, so soft aim is cleared only when the flag changes from
        // true to false.
        if (serverEnabled == value) {
            return;
        }
        serverEnabled = value;
        if (!value) {
            PistolSoftAim.clear();
        }
    }

    public static void reset() {
        serverEnabled = true;
    }
}
