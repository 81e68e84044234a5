package app.startup;

import vegas.win.ner.HatorActivity;
import vegas.win.ner.InspectorActivity;

/**
 * Kind 3 expects a ScoreCountDownTimer and clears its activity's first three line scores. Kind 4
 * expects an InspectorActivity and kind 5 an InspectorActivity.AdIdCallback; both load the saved
 * product_url through LoadUrlTask.
 */
public final class ClearScoresOrLoadTask implements Runnable {

    public final int kind;
    public final Object target;

    public ClearScoresOrLoadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                HatorActivity hatorActivity = ((ScoreCountDownTimer) target).activity;
                hatorActivity.streakCount = 0;
                hatorActivity.bonusCount = 0;
                hatorActivity.tickCount = 0;
                break;
            default:
                InspectorActivity activity = kind == 4 ? (InspectorActivity) target : ((InspectorActivity.AdIdCallback) target).activity;
                new LoadUrlTask(new InspectorActivity.UrlLoader(activity), activity.prefs.getString("product_url", "")).run();
                break;
        }
    }
}
