package vegas.win.ner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, points the config_url setting at it,
 * launches the manifest's launcher activity and prints the screen in front with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the activity that the MAIN/LAUNCHER intent names, as a launcher would. */
    static Activity launch(BackendServer backend) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putString("config_url", backend.configUrl()).commit();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launcher).setup().get();
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(true);
        Activity front = launch(backend);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(front.getMainLooper()).idle();
        }
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen in front: " + front.getClass().getSimpleName() + " (" + front.getTitle() + ")");
        print(front.getWindow().getDecorView());
        backend.stop();
    }

    private static void print(View view) {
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
