/*
 * Animator listener whose only work is on start, calling getClass on the stored BottomAppBar,
 * which throws NullPointerException if the bar is null; end and cancel keep the adapter's empty
 * defaults.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BarStartListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar bottomAppBar = this.bar;
        bottomAppBar.getClass();
    }
}
