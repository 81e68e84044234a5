// Stand-in for Material's BottomAppBar (served, but without the members that app.bottombar calls):
// a Toolbar that keeps its running animators and a pending menu, and places the button and menu.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {

    /** Button alignment: 0 centre, 1 end. */
    public static final int f0 = 0;

    public Animator V;
    public Animator U;
    public int c0;

    public BottomAppBar(Context context) {
        super(context);
    }

    /** The button's x translation for the alignment: none at the centre, half the bar at the end. */
    public float u(int alignment) {
        return alignment == 1 ? getWidth() / 2f : 0f;
    }

    public void k(int menuRes) {
        inflateMenu(menuRes);
    }

    /** Moves the menu clear of an end-aligned, attached button; otherwise back to its place. */
    public void w(ActionMenuView menuView, int alignment, boolean fabAttached, boolean menuReplaced) {
        menuView.setTranslationX(fabAttached && alignment == 1 ? -u(alignment) : 0f);
    }
}
