/*
 * Background startup step that makes sure an advertising id is known and then picks the next step.
 * With no stored id it fetches one from Google Play services, shows a toast on the UI thread,
 * saves the id under advertId and calls handleVisitorId; with a stored id it calls handleVisitorId
 * at once. It then reads product_url from prefs to choose between Adjust setup and a UI-thread
 * task.
 */
package app.startup;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import vegas.win.ner.InspectorActivity;

public final class AdIdTask implements Runnable {

    public final InspectorActivity.AdIdCallback holder;

    public AdIdTask(InspectorActivity.AdIdCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        InspectorActivity.AdIdCallback callback = this.holder;
        InspectorActivity inspectorActivity = callback.activity;
        if (inspectorActivity.advertId.isEmpty()) {
            // getAdvertisingIdInfo blocks and throws when called on the main thread, so run must
            // execute in the background. If it throws, advertId stays empty and nothing is saved,
            // yet the product_url step below still runs.
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(inspectorActivity.getApplicationContext());
                // The toast is posted before the id is stored and does not show it.
                inspectorActivity.runOnUiThread(new NavigateOrToastTask(callback, 1));
                inspectorActivity.advertId = advertisingIdInfo.getId();
                inspectorActivity.prefs.edit().putString("advertId", inspectorActivity.advertId).apply();
                InspectorActivity.handleVisitorId(inspectorActivity, inspectorActivity.visitorId);
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                e.printStackTrace();
            }
        } else {
            InspectorActivity.handleVisitorId(inspectorActivity, inspectorActivity.visitorId);
        }
        inspectorActivity.productUrl = inspectorActivity.prefs.getString("product_url", "");
        // An empty product_url starts Adjust through InspectorInitTask kind 0; otherwise
        // ClearScoresOrLoadTask kind 5 runs on the UI thread.
        if (inspectorActivity.productUrl.isEmpty()) {
            AsyncTask.execute(new InspectorInitTask(inspectorActivity, 0));
        } else {
            inspectorActivity.runOnUiThread(new ClearScoresOrLoadTask(callback, 5));
        }
    }
}
