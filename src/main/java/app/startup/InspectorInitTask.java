/*
 * Runnable with two modes chosen by kind. Kind 0 builds an Adjust config from the activity's token
 * and environment, registers AttributionListener, logs at warning level and starts the SDK; that
 * listener later runs this class again with kind 1. Other kinds read the user flag: false shows
 * the error, true with a saved product_url reloads the visitor id and schedules the UI task, true
 * without one starts the install-referrer lookup.
 */
package app.startup;

import android.os.AsyncTask;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.onesignal.h3_2;

import vegas.win.ner.InspectorActivity;

public final class InspectorInitTask implements Runnable {

    public final int kind;
    public final InspectorActivity activity;

    public InspectorInitTask(InspectorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        InspectorActivity activity = this.activity;
        switch (kind) {
            case 0:
                AdjustConfig adjustConfig = new AdjustConfig(activity, activity.appToken, activity.environment);
                adjustConfig.setOnAttributionChangedListener(new AttributionListener(activity));
                adjustConfig.setLogLevel(LogLevel.WARN);
                Adjust.onCreate(adjustConfig);
                Adjust.onResume();
                break;
            default:
                // A missing user flag counts as true, so a fresh install goes on rather than
                // showing the error.
                if (activity.prefs.getBoolean("user", true)) {
                    if (!activity.prefs.getString("product_url", "").isEmpty()) {
                        InspectorActivity inspector = activity;
                        // Empty when no visitorId was saved, and that empty value is what T
                        // receives.
                        inspector.visitorId = inspector.prefs.getString("visitorId", "");
                        inspector.runOnUiThread(new ClearScoresOrLoadTask(inspector, 4));
                        h3_2.T(inspector.visitorId, null);
                    } else {
                        AsyncTask.execute(new InspectorTask(activity, 1));
                    }
                } else {
                    activity.showError();
                }
                break;
        }
    }
}
