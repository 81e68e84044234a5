// Stand-in for the Adjust attribution SDK (an ad service, not served): keeps the config, makes
// an adid, and reports one organic attribution on the first resume after onCreate.
package com.adjust.sdk;

import java.util.UUID;

public final class Adjust {

    private static AdjustConfig config;
    private static String adid;
    private static boolean attributionPending;
    /** Whether the app is in the foreground, as the SDK tracks it for its sessions. */
    public static volatile boolean resumed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = UUID.randomUUID().toString().replace("-", "");
        attributionPending = true;
    }

    public static void onResume() {
        OnAttributionChangedListener listener = null;
        synchronized (Adjust.class) {
            resumed = true;
            if (attributionPending && config != null) {
                attributionPending = false;
                listener = config.listener;
            }
        }
        if (listener != null) {
            listener.onAttributionChanged(new AdjustAttribution());
        }
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    /**
     * Drops the event, while the Adjust SDK queues it and sends it to its servers.
     */
    public static void trackEvent(AdjustEvent event) {
    }

    public static synchronized String getAdid() {
        return adid;
    }
}
