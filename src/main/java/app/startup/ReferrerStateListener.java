/*
 * Install-referrer callback that pulls two values out of the referrer string and then triggers
 * sendUserCheck once. A setup code of 0 parses the referrer; after that the setup callback and the
 * disconnect callback each call sendUserCheck only while loaded is false, setting it first so
 * whichever runs second does nothing.
 */
package app.startup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

import vegas.win.ner.InspectorActivity;

public final class ReferrerStateListener implements InstallReferrerStateListener {

    public final InspectorActivity activity;

    public ReferrerStateListener(InspectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        InspectorActivity inspectorActivity = activity;
        // 0 is InstallReferrerResponse.OK; any other code skips parsing but still reaches the
        // request below.
        if (responseCode == 0) {
            try {
                InstallReferrerClient installReferrerClient = inspectorActivity.referrerClient;
                final String referrer = installReferrerClient.getInstallReferrer().getInstallReferrer();
                // Value of the first parameter, and value of the last parameter.
                inspectorActivity.utmSource = referrer.substring(referrer.indexOf("=") + 1, referrer.indexOf("&"));
                inspectorActivity.utmMedium = referrer.substring(referrer.lastIndexOf("=") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request goes out whatever the response code. loaded makes sure it is sent
        // only once across both callbacks.
        try {
            boolean started = inspectorActivity.loaded;
            if (!started) {
                // Set before the call, so if sendUserCheck throws neither callback tries again.
                inspectorActivity.loaded = true;
                inspectorActivity.sendUserCheck();
            }
        } catch (JSONException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        try {
            InspectorActivity inspectorActivity = this.activity;
            if (!inspectorActivity.loaded) {
                inspectorActivity.loaded = true;
                inspectorActivity.sendUserCheck();
            }
        } catch (JSONException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
