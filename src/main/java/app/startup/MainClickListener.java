package app.startup;

import android.view.View;

import base.ActivityHost;

import vegas.win.ner.AcceptActivity;
import vegas.win.ner.GetStartActivity;
import vegas.win.ner.HatorActivity;

/**
 * One listener serves three screens. kind picks the screen and owner is cast to match, so a
 * mismatched pair throws ClassCastException.
 */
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
                acceptActivity.acceptChoice = 1;
                // Choice 1 and the cleared isFirstTime flag go in one apply, so both are saved
                // together.
                acceptActivity.preferences.edit().putInt("acceptData", acceptActivity.acceptChoice).putBoolean("isFirstTime", false).apply();
                acceptActivity.proceed();
                break;
            case 1:
                GetStartActivity getStartActivity = (GetStartActivity) owner;
                getStartActivity.select(getStartActivity.firstChoice);
                break;
            default:
                HatorActivity hatorActivity = (HatorActivity) owner;
                int marker = HatorActivity.INIT_MARKER;
                hatorActivity.changeBet(true);
                break;
        }
    }
}
