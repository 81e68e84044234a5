/*
 * Callback handed to a FloatingActionButton: its a sets the button's X translation from the bar's
 * u applied to the stored offset, then calls the button's k with a nested callback and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BarFabTranslateCallback extends FloatingActionButton.a_2 {
    public final int translationOffset;
    public final BottomAppBar bar;

    public BarFabTranslateCallback(BottomAppBar bottomAppBar, int offset) {
        this.bar = bottomAppBar;
        this.translationOffset = offset;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        BottomAppBar bottomAppBar = this.bar;
        // translationOffset goes to u unchanged, and u's result becomes the translation rather
        // than being added to the current one.
        floatingActionButton.setTranslationX(bottomAppBar.u(this.translationOffset));
        floatingActionButton.k(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar appBar = BarFabTranslateCallback.this.bar;
                // The nested b does nothing but getClass on the bar, which throws
                // NullPointerException if bar is null.
                appBar.getClass();
            }
        }, true);
    }
}
