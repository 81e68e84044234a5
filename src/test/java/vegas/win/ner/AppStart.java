/*
 * Runs the app once under Robolectric and reports what a user would end up seeing. The test waits
 * for the launcher screen's config request, lets the main looper handle the answer, and, if the
 * launcher started another activity, builds and sets that one up instead. It then walks the front
 * window's views depth first and prints each shown TextView.
 */
package vegas.win.ner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, points the config_url setting at it,
 * launches the manifest's launcher activity and prints the screen in front with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(true);
        Activity front = Screens.launch(backend.configUrl());
        // The request arriving is not enough: the 300 ms sleep and the idle let the posted reply
        // run before the next started activity is read.
        Screens.waitUntil(() -> backend.configRequests.get() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(front).getNextStartedActivity();
        // Null when the launcher stays in front, for example when the configuration keeps the
        // consent screen.
        if (next != null) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen in front: " + front.getClass().getSimpleName() + " (" + front.getTitle() + ")");
        print(front.getWindow().getDecorView());
        backend.stop();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden texts are left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
