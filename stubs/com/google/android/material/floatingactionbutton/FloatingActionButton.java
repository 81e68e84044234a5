// Stand-in for Material's FloatingActionButton (served, but without the members that
// app.bottombar calls): an image button whose k shows it and tells the listener.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    /** Visibility listener: a when the button is hidden, b when it is shown. */
    public abstract static class a_2 {

        public void a(FloatingActionButton button) {
        }

        public void b() {
        }
    }

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button and tells the listener. */
    public void k(a_2 listener, boolean fromUser) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.b();
        }
    }
}
