// Stand-in for the OneSignal push SDK's user part (a push service, not served): keeps the external
// user id it is given.
package com.onesignal;

public final class h3_2 {

    public interface u_2 {
    }

    public static String externalUserId;

    private h3_2() {
    }

    public static void T(String id, Object handler) {
        externalUserId = id;
    }
}
