/*
 * Click handler whose kind picks the owner class and action: kind 0 stores acceptState 1 with
 * isFirstTime false and opens the next screen, kind 1 picks the first box, other kinds call
 * changeBet(true). The owner must match its kind or the cast throws.
 */
package app.startup;

import android.view.View;

import base.ActivityHost;

import vegas.win.ner.AcceptActivity;
import vegas.win.ner.GetStartActivity;
import vegas.win.ner.HatorActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHost owner;

    public MainClickListener(ActivityHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityHost owner = this.owner;
        switch (kind) {
            case 0:
                AcceptActivity acceptActivity = (AcceptActivity) owner;
                acceptActivity.acceptState = 1;
                // apply writes to disk later, but the in-memory prefs already hold these values
                // when openNextScreen runs.
                acceptActivity.prefs.edit().putInt("acceptData", acceptActivity.acceptState).putBoolean("isFirstTime", false).apply();
                // Called directly here, whereas the kind 0 path in DeclineClickListener goes
                // through runOnUiThread.
                acceptActivity.openNextScreen();
                break;
            case 1:
                GetStartActivity getStartActivity = (GetStartActivity) owner;
                getStartActivity.pickBox(getStartActivity.firstBox);
                break;
            default:
                HatorActivity hatorActivity = (HatorActivity) owner;
                hatorActivity.changeBet(true);
                break;
        }
    }
}
