/*
 * Spin animation and scoring for HatorActivity lasting 2.5 seconds. Every tick gives each joker
 * image a random drawable and stores its resource id in the tag, so onFinish can compare images by
 * tag. onFinish scores three rows of three, applies the bet to the saved score, tops the score up
 * when it falls below the bet, schedules a follow-up task and re-enables the roll button.
 */
package app.startup;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import vegas.win.ner.HatorActivity;
import vegas.win.ner.R;

public final class ScoreCountDownTimer extends CountDownTimer {

    public final HatorActivity activity;

    public ScoreCountDownTimer(HatorActivity activity) {
        // 2500 ms in all with a tick every 100 ms, so about two dozen reshuffles per spin.
        super(2500L, 100L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int[] images = {
                R.drawable.vegwin_1,
                R.drawable.vegwin_2,
                R.drawable.vegwin_3,
                R.drawable.vegwin_4,
                R.drawable.vegwin_5,
                R.drawable.vegwin_6,
                R.drawable.vegwin_7};
        for (ImageView imageView : activity.jokers) {
            // Math.random is below 1.0, so the index runs from 0 to 6, always inside the seven
            // drawables.
            int random = (int) (Math.random() * 7.0d);
            imageView.setImageResource(images[random]);
            // The tag holds the boxed resource id, which onFinish unboxes for the row checks.
            imageView.setTag(Integer.valueOf(images[random]));
        }
    }

    @Override
    public final void onFinish() {
        HatorActivity hatorActivity = this.activity;
        // Three equal images in a line score 10, the first two equal score 5.
        int one = (Integer) hatorActivity.jokerOne.getTag();
        int two = (Integer) hatorActivity.jokerTwo.getTag();
        int three = (Integer) hatorActivity.jokerThree.getTag();
        // Example: tags x,x,y give 5; x,x,x give 10; x,y,y give 0, because a row scores nothing
        // unless its first two images match.
        int firstLine = one == two ? two == three ? 10 : 5 : 0;
        hatorActivity.streakCount = firstLine;
        int four = (Integer) hatorActivity.jokerFour.getTag();
        int five = (Integer) hatorActivity.jokerFive.getTag();
        int six = (Integer) hatorActivity.jokerSix.getTag();
        int secondLine = four != five ? 0 : five == six ? 10 : 5;
        hatorActivity.bonusCount = secondLine;
        int seven = (Integer) hatorActivity.jokerSeven.getTag();
        int eight = (Integer) hatorActivity.jokerEight.getTag();
        int nine = (Integer) hatorActivity.jokerNine.getTag();
        int thirdLine = seven == eight ? eight == nine ? 10 : 5 : 0;
        hatorActivity.tickCount = thirdLine;
        // ClearScoresOrLoadTask kind 3 runs 3.3 s later on this thread's looper, after the balance
        // below has been updated.
        new Handler().postDelayed(new ClearScoresOrLoadTask(this, 3), 3300L);
        // stopCount and holdCount are added as they stand; this method does not set them.
        int total = thirdLine + firstLine + secondLine + hatorActivity.stopCount + hatorActivity.holdCount;
        // Example: rows 5, 0 and 10 with both extra counts 0 and bet 20 give 15 × 20 = +300; a
        // total of 0 costs the bet, −20.
        int change = total != 0 ? total * hatorActivity.currentBet : -hatorActivity.currentBet;
        hatorActivity.score += change;
        hatorActivity.prefs.edit().putInt("gameScore", hatorActivity.score).apply();
        if (hatorActivity.score < hatorActivity.currentBet) {
            Toast.makeText(hatorActivity, "You loose too many points. Lets add some points", Toast.LENGTH_SHORT).show();
            // One fixed top-up of 25000 per spin, with no second check against the bet.
            hatorActivity.score += 25000;
            hatorActivity.prefs.edit().putInt("gameScore", hatorActivity.score).apply();
        }
        hatorActivity.balanceText.setText(String.valueOf(hatorActivity.score));
        // The roll button is turned back on only here, pairing with the disable in
        // StartTimerClickListener.
        hatorActivity.rollButton.setEnabled(true);
    }
}
