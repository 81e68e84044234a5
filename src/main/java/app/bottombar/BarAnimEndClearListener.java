/*
 * Animator listener tied to one BottomAppBar that sets the bar's V field to null when the
 * animation ends; its start callback only calls getClass on the bar.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BarAnimEndClearListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BarAnimEndClearListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar bottomAppBar = this.bar;
        bottomAppBar.getClass();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel too, so V is cleared however the
        // animation stops.
        this.bar.V = null;
    }
}
