/*
 * Adjust attribution callback that copies the attribution's campaign onto the activity and then
 * runs InspectorInitTask kind 1 through AsyncTask's serial executor, off the main thread.
 */
package app.startup;

import android.os.AsyncTask;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import vegas.win.ner.InspectorActivity;

public final class AttributionListener implements OnAttributionChangedListener {

    public final InspectorActivity activity;

    public AttributionListener(InspectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        InspectorActivity activity = this.activity;
        activity.campaign = adjustAttribution.campaign;
        AsyncTask.execute(new InspectorInitTask(activity, 1));
    }
}
