/*
 * Drives the launcher's consent screen against a local BackendServer that is fresh for each test.
 * Launches go through Screens, which points config_url at the server. The first launch's route
 * depends on the configuration's questionToken and on whether the configuration loads at all.
 * Later launches depend only on the stored acceptData, and the two buttons are what store it.
 */
package vegas.win.ner;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentScreenTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Polls until the consent activity starts another screen and returns that screen's class name;
     * if none starts in time, the result is null and the caller's assertEquals fails.
     */
    private static String screenAfterLaunch(String configUrl) throws Exception {
        Activity consent = Screens.launch(configUrl);
        Screens.waitUntil(() -> Screens.nextScreen(consent) != null);
        return Screens.nextScreen(consent);
    }

    @Test
    public void launcherIntentShowsConsentScreenWithBothButtons() throws Exception {
        Activity front = Screens.launch(backend.configUrl());

        assertTrue(front instanceof AcceptActivity);
        assertEquals("Accept", ((Button) front.findViewById(R.id.bAccept)).getText().toString());
        assertEquals("Decline", ((Button) front.findViewById(R.id.bDecline)).getText().toString());
    }

    @Test
    public void firstLaunchFollowsTheConfiguration() throws Exception {
        Activity waiting = Screens.launch(backend.configUrl());
        // With questionToken true, one config request is made, and even after the reply has run
        // the consent screen stays open with nothing started.
        assertTrue(Screens.waitUntil(() -> backend.configRequests.get() == 1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Screens.nextScreen(waiting));
        assertFalse(waiting.isFinishing());

        // With questionToken false, the same first launch goes on to the web view screen without a
        // click.
        backend.questionToken = false;
        assertEquals(InspectorActivity.class.getName(), screenAfterLaunch(backend.configUrl()));

        // A config URL the server does not serve leads to the box game instead.
        assertEquals(GetStartActivity.class.getName(), screenAfterLaunch(backend.baseUrl() + "missing"));
    }

    @Test
    public void laterLaunchFollowsTheStoredChoice() throws Exception {
        // Once isFirstTime is false, acceptData 1 routes to the web view and 2 to the box game.
        Screens.prefs().edit().putBoolean("isFirstTime", false).putInt("acceptData", 1).commit();
        assertEquals(InspectorActivity.class.getName(), screenAfterLaunch(backend.configUrl()));

        Screens.prefs().edit().putInt("acceptData", 2).commit();
        assertEquals(GetStartActivity.class.getName(), screenAfterLaunch(backend.configUrl()));
        // Neither stored-choice launch asked the server for its configuration.
        assertEquals(0, backend.configRequests.get());
    }

    @Test
    public void acceptStoresChoiceOneAndOpensTheWebViewScreen() throws Exception {
        Activity consent = Screens.launch(backend.configUrl());
        consent.findViewById(R.id.bAccept).performClick();

        // Accepting clears isFirstTime, so the next launch takes the stored-choice route.
        assertEquals(1, Screens.prefs().getInt("acceptData", 0));
        assertFalse(Screens.prefs().getBoolean("isFirstTime", true));
        assertEquals(InspectorActivity.class.getName(), Screens.nextScreen(consent));
    }

    @Test
    public void declineStoresChoiceTwoAndOpensTheBoxScreen() throws Exception {
        Activity consent = Screens.launch(backend.configUrl());
        consent.findViewById(R.id.bDecline).performClick();

        assertEquals(2, Screens.prefs().getInt("acceptData", 0));
        assertFalse(Screens.prefs().getBoolean("isFirstTime", true));
        assertEquals(GetStartActivity.class.getName(), Screens.nextScreen(consent));
        // Unlike the accept test, this one also requires the consent screen to finish.
        assertTrue(consent.isFinishing());
    }
}
