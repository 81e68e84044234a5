/*
 * Task whose kind decides what the target is: kind 0 treats it as an AcceptActivity, opens
 * GetStartActivity and finishes it; other kinds treat it as an AdIdCallback and show a long toast
 * on its activity. A target of the wrong type throws ClassCastException.
 */
package app.startup;

import android.content.Intent;
import android.widget.Toast;

import vegas.win.ner.AcceptActivity;
import vegas.win.ner.GetStartActivity;
import vegas.win.ner.InspectorActivity;

public final class NavigateOrToastTask implements Runnable {

    public final int kind;
    public final Object target;

    public NavigateOrToastTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AcceptActivity acceptActivity = (AcceptActivity) target;
                acceptActivity.startActivity(new Intent(acceptActivity, GetStartActivity.class));
                acceptActivity.finish();
                break;
            default:
                Toast.makeText(((InspectorActivity.AdIdCallback) target).activity, "AdvertisingId collected!", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
