/*
 * Animator listener that, when the animation ends without being cancelled, applies a pending menu
 * held in the bar's c0 and then calls the bar's w with the menu view, target visibility, the
 * visible flag and whether a menu was swapped in.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BarMenuRestoreListener extends AnimatorListenerAdapter {
    public final int targetVisibility;
    public final BottomAppBar bar;
    public final boolean visible;
    public final ActionMenuView menuView;
    /**
     * Set by onAnimationCancel; Android still calls onAnimationEnd after a cancel, so this flag is
     * what skips the end work.
     */
    public boolean cancelled;

    public BarMenuRestoreListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetVisibility, boolean visible) {
        this.bar = bottomAppBar;
        this.menuView = actionMenuView;
        this.targetVisibility = targetVisibility;
        this.visible = visible;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bar;
            int pendingMenu = bottomAppBar.c0;
            boolean menuReplaced = pendingMenu != 0;
            if (pendingMenu != 0) {
                // c0 is zeroed before k runs so the same pending id is not applied again; zero
                // means nothing is pending. Example: c0 = 5 gives c0 = 0, menu cleared, k(5),
                // menuReplaced true.
                bottomAppBar.c0 = 0;
                bottomAppBar.getMenu().clear();
                this.bar.k(pendingMenu);
            }
            this.bar.w(this.menuView, this.targetVisibility, this.visible, menuReplaced);
        }
    }
}
