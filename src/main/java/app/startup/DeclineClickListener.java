/*
 * Click handler shared by three screens: kind picks which class the owner is cast to and what
 * happens, so an owner of the wrong class for its kind throws ClassCastException.
 */
package app.startup;

import android.view.View;

import base.ActivityHost;

import vegas.win.ner.AcceptActivity;
import vegas.win.ner.GetStartActivity;
import vegas.win.ner.HatorActivity;

public final class DeclineClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHost owner;

    public DeclineClickListener(ActivityHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityHost owner = this.owner;
        // Kind 0 stores acceptState 2 under acceptData with isFirstTime false, then asks the UI
        // thread to open GetStartActivity; kind 1 picks the second box; every other kind calls
        // changeBet(false).
        switch (kind) {
            case 0:
                AcceptActivity acceptActivity = (AcceptActivity) owner;
                acceptActivity.acceptState = 2;
                // apply writes to disk later, but the in-memory prefs hold the new values straight
                // away.
                acceptActivity.prefs.edit().putInt("acceptData", acceptActivity.acceptState).putBoolean("isFirstTime", false).apply();
                acceptActivity.runOnUiThread(new NavigateOrToastTask(acceptActivity, 0));
                break;
            case 1:
                GetStartActivity getStartActivity = (GetStartActivity) owner;
                getStartActivity.pickBox(getStartActivity.secondBox);
                break;
            default:
                HatorActivity hatorActivity = (HatorActivity) owner;
                hatorActivity.changeBet(false);
                break;
        }
    }
}
