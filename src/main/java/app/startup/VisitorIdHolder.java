/*
 * Implementation of h3_2.u_2 that only stores an activity and a string value, adding no methods.
 */
package app.startup;

import com.onesignal.h3_2;

import vegas.win.ner.InspectorActivity;

public final class VisitorIdHolder implements h3_2.u_2 {

    public final InspectorActivity activity;
    public final String value;

    public VisitorIdHolder(InspectorActivity activity, String str) {
        this.activity = activity;
        this.value = str;
    }
}
