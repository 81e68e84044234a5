/*
 * Animator listener tied to one BottomAppBar that sets the bar's U field to null at animation end;
 * its start callback only calls getClass on the bar.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BarHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BarHideListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar bottomAppBar = this.bar;
        bottomAppBar.getClass();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a cancel too, so U is cleared on either path.
        this.bar.U = null;
    }
}
