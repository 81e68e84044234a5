/*
 * Plays the two game screens under Robolectric and checks scores, images, button states and the
 * saved gameScore. Timed steps are driven by idling the main looper for set durations. finishSpin
 * skips the random spin: it sets the nine reel tags by hand and calls ScoreCountDownTimer.onFinish
 * directly, which makes the payout rules testable with fixed rows.
 */
package vegas.win.ner;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.startup.ScoreCountDownTimer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    /**
     * Gives the resource id the view's drawable was created from, so images can be compared by id.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(HatorActivity slots, int id) {
        return ((TextView) slots.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedBoxWinsOrLosesThenBoxesCloseAndSlotsOpen() {
        GetStartActivity boxes = Robolectric.buildActivity(GetStartActivity.class).setup().get();
        boxes.findViewById(R.id.ivSecondBox).performClick();

        // The outcome is random, so the expected score follows from the image: a win shows
        // vegwin_open_win and saves 75000, a loss saves 15000.
        int score = Screens.prefs().getInt("gameScore", 0);
        boolean won = imageOf(boxes.secondBox) == R.drawable.vegwin_open_win;
        assertEquals(won ? 75000 : 15000, score);
        assertEquals(won ? R.drawable.vegwin_open_win : R.drawable.vegwin_open_loose, imageOf(boxes.secondBox));
        assertTrue(boxes.resultText.getText().toString().endsWith(String.valueOf(score)));
        assertFalse(boxes.firstBox.isEnabled() || boxes.secondBox.isEnabled() || boxes.thirdBox.isEnabled());

        // After one second the box closes, all three boxes are enabled again and the slot screen
        // has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.vegwin_closed_box, imageOf(boxes.secondBox));
        assertTrue(boxes.firstBox.isEnabled() && boxes.secondBox.isEnabled() && boxes.thirdBox.isEnabled());
        assertEquals(HatorActivity.class.getName(), Screens.nextScreen(boxes));
    }

    @Test
    public void betsStepThroughSevenValuesAndWrapAtBothEnds() {
        HatorActivity slots = Robolectric.buildActivity(HatorActivity.class).setup().get();
        assertEquals("25000", text(slots, R.id.tvGameBalance));
        assertEquals("125", text(slots, R.id.tvGamePoints));

        // Raising from the starting 125 runs through the seven bets up to 2000, and one more raise
        // wraps to 125.
        for (String bet : new String[] {"250", "500", "750", "1000", "1500", "2000", "125"}) {
            slots.findViewById(R.id.ivRiseButton).performClick();
            assertEquals(bet, text(slots, R.id.tvGamePoints));
        }
        // Lowering from 125 wraps the other way to 2000, both on screen and in currentBet.
        slots.findViewById(R.id.ivDowngradeButton).performClick();
        assertEquals("2000", text(slots, R.id.tvGamePoints));
        assertEquals(2000, slots.currentBet);
    }

    @Test
    public void spinShufflesScoresSavesAndClearsTheLineScores() {
        HatorActivity slots = Robolectric.buildActivity(HatorActivity.class).setup().get();
        slots.rollButton.performClick();
        assertFalse(slots.rollButton.isEnabled());

        // By 2500 ms the spin is settled and the roll button is enabled again; a zero total loses
        // the 125 bet (24875), any other total pays total×125 on top of 25000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        int total = slots.streakCount + slots.bonusCount + slots.tickCount;
        int expected = total == 0 ? 25000 - 125 : 25000 + total * 125;
        assertEquals(expected, Screens.prefs().getInt("gameScore", 0));
        assertEquals(String.valueOf(expected), text(slots, R.id.tvGameBalance));
        assertTrue(slots.rollButton.isEnabled());

        // A further 3300 ms later all three line scores are back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(0, slots.streakCount + slots.bonusCount + slots.tickCount);
    }

    private static HatorActivity finishSpin(int score, int bet, int... rows) {
        HatorActivity slots = Robolectric.buildActivity(HatorActivity.class).setup().get();
        slots.score = score;
        slots.currentBet = bet;
        // rows lists the nine tags row by row: indexes 0–2, 3–5 and 6–8.
        for (int i = 0; i < 9; i++) {
            slots.jokers[i].setTag(rows[i]);
        }
        new ScoreCountDownTimer(slots).onFinish();
        return slots;
    }

    @Test
    public void rowsScoreTenForThreeEqualFiveForFirstTwoAndPayTotalTimesBet() {
        // Rows 1,1,1 score 10 and 2,2,3 score 5 because only the first two match; 4,5,4 scores 0.
        // The total of 15 times the bet of 20 adds 300 to 1000.
        HatorActivity slots = finishSpin(1000, 20, 1, 1, 1, 2, 2, 3, 4, 5, 4);

        assertEquals(10, slots.streakCount);
        assertEquals(5, slots.bonusCount);
        assertEquals(0, slots.tickCount);
        assertEquals(1000 + 15 * 20, Screens.prefs().getInt("gameScore", 0));
    }

    @Test
    public void noMatchLosesTheBetAndABalanceBelowOneBetIsRefilled() {
        // No row has equal first two tags, so the 20 bet is lost: 1000 → 980.
        int[] none = {1, 2, 1, 2, 1, 2, 3, 1, 3};
        assertEquals(980, finishSpin(1000, 20, none).score);

        // Losing 125 from 130 leaves 5, below one bet, so 25000 is added; 25005 is saved and
        // shown.
        HatorActivity refilled = finishSpin(130, 125, none);
        assertEquals(5 + 25000, refilled.score);
        assertEquals(25005, Screens.prefs().getInt("gameScore", 0));
        assertEquals("25005", text(refilled, R.id.tvGameBalance));
    }
}
