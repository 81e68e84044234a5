package vegas.win.ner;

import android.app.Activity;
import android.widget.Button;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void launcherIntentShowsConsentScreenWithBothButtons() throws Exception {
        Activity front = AppStart.launch(backend);

        assertTrue(front instanceof AcceptActivity);
        assertEquals("Accept", ((Button) front.findViewById(R.id.bAccept)).getText().toString());
        assertEquals("Decline", ((Button) front.findViewById(R.id.bDecline)).getText().toString());
    }
}
