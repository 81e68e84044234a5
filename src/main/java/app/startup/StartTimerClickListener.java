/*
 * Click handler whose kind picks the owner class: kind 0 picks the third box on GetStartActivity;
 * any other kind disables HatorActivity's roll button and starts a new ScoreCountDownTimer, whose
 * onFinish turns the button back on.
 */
package app.startup;

import android.view.View;

import base.ActivityHost;

import vegas.win.ner.GetStartActivity;
import vegas.win.ner.HatorActivity;

public final class StartTimerClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHost owner;

    public StartTimerClickListener(ActivityHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityHost owner = this.owner;
        switch (kind) {
            case 0:
                GetStartActivity getStartActivity = (GetStartActivity) owner;
                getStartActivity.pickBox(getStartActivity.thirdBox);
                break;
            default:
                HatorActivity hatorActivity = (HatorActivity) owner;
                // Disabled before the timer starts so a second tap cannot begin another spin while
                // one is running.
                hatorActivity.rollButton.setEnabled(false);
                new ScoreCountDownTimer(hatorActivity).start();
                break;
        }
    }
}
