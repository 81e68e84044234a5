/*
 * Robolectric helpers for the app's tests: launch stores config_url in the "save" preferences
 * before starting the launcher activity, so the first screen can read it in onCreate. waitUntil
 * then drives the main looper while background work finishes. nextScreen reports which screen the
 * activity started.
 */
package vegas.win.ner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: launch as a launcher does, wait for background work, see the next screen. */
final class Screens {

    private Screens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    /** Sets config_url and launches the activity that MAIN/LAUNCHER names. */
    static Activity launch(String configUrl) throws Exception {
        // commit writes synchronously, so the value is stored before the activity is created.
        prefs().edit().putString("config_url", configUrl).commit();
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The class comes from the manifest's launcher entry, so tests follow whichever activity
        // is marked MAIN/LAUNCHER.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launcher).setup().get();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms. idle runs the tasks queued on the main looper, so callbacks posted
        // from background threads run before each check of done; returns false once ten seconds
        // pass.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The class name of the screen that the activity started last, or null. */
    static String nextScreen(Activity activity) {
        // peek leaves the intent queued, so repeated calls return the same screen.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
