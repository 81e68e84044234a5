// Stand-in for the OneSignal push SDK (a push service, not served): keeps what it is given.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public static int g;
    public static int f;
    public static h3_2.u_2 n;
    public static boolean o_2;
    public static String appId;
    public static Context context;
    public static boolean requiresConsent;
    public static boolean locationShared;

    private OneSignal() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void i() {
    }

    public static void W(boolean value) {
        requiresConsent = value;
    }

    /**
     * Only keeps the context; OneSignal's own call starts the SDK.
     */
    public static void initWithContext(Context applicationContext) {
        context = applicationContext;
    }

    public static void I(boolean value, Object handler) {
        locationShared = value;
    }
}
