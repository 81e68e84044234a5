/*
 * Runnable whose kind chooses between two actions on the activity: kind 0 opens GetStartActivity
 * and finishes the current screen, any other kind builds an install-referrer client and connects
 * it with ReferrerStateListener as the callback.
 */
package app.startup;

import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

import vegas.win.ner.GetStartActivity;
import vegas.win.ner.InspectorActivity;

public final class InspectorTask implements Runnable {

    public final int kind;
    public final InspectorActivity activity;

    public InspectorTask(InspectorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        InspectorActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, GetStartActivity.class));
                activity.finish();
                break;
            default:
                InstallReferrerClient build = InstallReferrerClient.newBuilder(activity).build();
                // Stored before startConnection because ReferrerStateListener reads referrerClient
                // from the activity once setup finishes.
                activity.referrerClient = build;
                build.startConnection(new ReferrerStateListener(activity));
                break;
        }
    }
}
