/*
 * Checks the bottom bar's animation listeners and its button callback against a real BottomAppBar
 * under Robolectric. The bar's fields V, U and c0 are set by hand, each listener is called
 * directly with an animator that is never started, and the bar's state is read back afterwards. A
 * RecordingBar subclass replaces k and w so that the menu work those listeners ask for can be
 * asserted as strings, in order.
 */
package app.bottombar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BottomBarListenersTest {

    /**
     * Views are built on the application wrapped in the AppCompat theme rather than on the bare
     * application context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
    /**
     * Never started; it is only the argument every listener receives.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    /** A bar that records the menu it is asked to inflate and how the menu view is re-placed. */
    private static final class RecordingBar extends BottomAppBar {
        /**
         * Kept in call order, so an index such as calls.get(2) shows that nothing else was
         * recorded before it.
         */
        final List<String> calls = new ArrayList<>();

        RecordingBar(Context context) {
            super(context);
        }

        /**
         * Records the resource passed to k instead of calling the real k, so the number in
         * "inflate 42" is whatever c0 held.
         */
        @Override
        public void k(int menuRes) {
            calls.add("inflate " + menuRes);
        }

        @Override
        public void w(ActionMenuView menuView, int alignment, boolean fabAttached, boolean menuReplaced) {
            calls.add("place " + alignment + " " + fabAttached + " " + menuReplaced);
        }
    }

    @Test
    public void animationEndsClearTheRunningAnimatorsAndStartsPass() {
        // Both fields point at the same animator; after the start, clear and hide listeners have
        // run in that order, neither may still hold it.
        BottomAppBar bar = new BottomAppBar(context);
        bar.V = animator;
        bar.U = animator;
        new BarStartListener(bar).onAnimationStart(animator);
        new BarAnimEndClearListener(bar).onAnimationEnd(animator);
        new BarHideListener(bar).onAnimationEnd(animator);

        assertNull(bar.V);
        assertNull(bar.U);
    }

    @Test
    public void menuRestoreSwapsAPendingMenuAndPlacesTheMenuUnlessCancelled() {
        RecordingBar bar = new RecordingBar(context);
        ActionMenuView menuView = new ActionMenuView(context);
        bar.getMenu().add("old");
        bar.c0 = 42;

        // If the animation is cancelled before it ends, the end call must leave everything alone:
        // c0 stays 42, the old menu item stays and no call is recorded.
        BarMenuRestoreListener cancelled = new BarMenuRestoreListener(bar, menuView, 1, true);
        cancelled.onAnimationCancel(animator);
        cancelled.onAnimationEnd(animator);
        assertEquals(42, bar.c0);
        assertEquals(1, bar.getMenu().size());
        assertEquals(0, bar.calls.size());

        // Without a cancel, the pending 42 is inflated and then cleared to 0, the old item is
        // dropped, and the menu view is placed with alignment 1, button attached, menu replaced.
        new BarMenuRestoreListener(bar, menuView, 1, true).onAnimationEnd(animator);
        assertEquals(0, bar.c0);
        assertEquals(0, bar.getMenu().size());
        assertEquals(List.of("inflate 42", "place 1 true true"), bar.calls);

        // c0 is 0 by now, so the third recorded call is a placement with no inflate before it.
        new BarMenuRestoreListener(bar, menuView, 0, false).onAnimationEnd(animator);
        assertEquals("place 0 false false", bar.calls.get(2));
    }

    @Test
    public void fabCallbackMovesTheButtonAndShowsItAgain() {
        BottomAppBar bar = new BottomAppBar(context);
        // Laid out 400 pixels wide so that the button's offset has a known value.
        bar.layout(0, 0, 400, 56);
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setVisibility(View.INVISIBLE);

        // The button starts invisible so the test can show that the callback makes it visible
        // again.
        new BarFabTranslateCallback(bar, 1).a(fab);
        assertEquals(bar.u(1), fab.getTranslationX(), 0f);
        // For this 400-pixel bar the offset from u(1) comes out at 200.
        assertEquals(200f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
