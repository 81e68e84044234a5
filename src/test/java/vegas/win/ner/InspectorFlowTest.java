/*
 * Runs InspectorActivity's start-up against a local BackendServer: the user check, the saved
 * answer and the install-referrer step. open() writes config_url before building the activity, so
 * each run reads the test server's configuration. Tests that need a referrer either install a fake
 * Play Store service, whose bound stub answers with the given string, or inject an
 * InstallReferrerClient and call ReferrerStateListener by hand. The test waits on the server's
 * counters, the saved preferences and the WebView's last loaded URL.
 */
package vegas.win.ner;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.startup.ReferrerStateListener;

import backend.BackendServer;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectorFlowTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Installs a Play Store whose install referrer service answers with the given referrer. */
    private static void installPlayStore(String referrer) {
        // Robolectric binds this component to the stub below, so the install-referrer library
        // finds a store package that offers the referrer service.
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ServiceInfo info = new ServiceInfo();
        info.packageName = store.packageName;
        info.name = service.getClassName();
        info.applicationInfo = store.applicationInfo;
        store.services = new ServiceInfo[] {info};
        // The package is registered before the service is bound, so the store can be resolved when
        // the library looks for it.
        shadowOf(Screens.context().getPackageManager()).installPackage(store);
        shadowOf((android.app.Application) Screens.context())
                .setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }

    private InspectorActivity open() {
        // Committed before build, because the activity reads config_url when it is created.
        Screens.prefs().edit().putString("config_url", backend.configUrl()).commit();
        return Robolectric.buildActivity(InspectorActivity.class).setup().get();
    }

    private static String loadedUrl(InspectorActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void firstRunPostsOneEncryptedCheckAndLoadsTheAnsweredPage() throws Exception {
        installPlayStore("utm_source=a&utm_medium=b");
        InspectorActivity activity = open();

        // The page counts as loaded once the WebView records any URL; by then the check's answer
        // has been saved.
        assertTrue(Screens.waitUntil(() -> loadedUrl(activity) != null));
        String productUrl = Screens.prefs().getString("product_url", "");
        // The server answers with a product page keyed by visitor id, and the same id is saved
        // under visitorId.
        assertTrue(productUrl.startsWith(backend.baseUrl() + "product?visitor="));
        assertEquals(productUrl, loadedUrl(activity));
        assertTrue(Screens.prefs().getBoolean("user", false));
        assertEquals(productUrl, backend.baseUrl() + "product?visitor=" + Screens.prefs().getString("visitorId", ""));
        // The advertising id was collected and announced with a toast before the check was sent.
        assertEquals("AdvertisingId collected!", ShadowToast.getTextOfLatestToast());

        // The server keeps the decrypted JSON of the last check, so its fields can be compared
        // with the stored advertId and with the referrer's utm values.
        JsonObject sent = backend.lastPayload;
        assertEquals("vegas.win.ner", sent.get("bundle_id").getAsString());
        assertEquals(Screens.prefs().getString("advertId", ""), sent.get("advertising_id").getAsString());
        assertFalse(sent.get("advertising_id").getAsString().isEmpty());
        // campaign is "organic" even though the referrer carried utm values.
        assertEquals("organic", sent.get("campaign").getAsString());
        assertEquals("a", sent.get("utm_source").getAsString());
        assertEquals("b", sent.get("utm_medium").getAsString());
        assertEquals(1, backend.userChecks.get());
    }

    @Test
    public void offlineOrAFailedConfigurationOpensTheBoxScreen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile are both marked disconnected, and so is the active network.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, offline);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline);
        shadowOf(connectivity).setActiveNetworkInfo(offline);
        Screens.prefs().edit().putString("config_url", backend.baseUrl() + "missing").commit();
        // Only created, not set up, yet the box screen is already started, so the offline route
        // needs no network round trip.
        InspectorActivity activity = Robolectric.buildActivity(InspectorActivity.class).create().get();
        assertEquals(GetStartActivity.class.getName(), Screens.nextScreen(activity));

        // Back online, a config URL the server does not serve also ends on the box screen, but
        // only after the request fails, hence the wait.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InspectorActivity failed = Robolectric.buildActivity(InspectorActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.nextScreen(failed) != null));
        assertEquals(GetStartActivity.class.getName(), Screens.nextScreen(failed));
    }

    @Test
    public void notAUserIsSavedAndLaterRunsGoToTheBoxScreen() throws Exception {
        // The server is told to expect another bundle id, so the check is answered as not a user.
        backend.bundleId = "other.app";
        InspectorActivity activity = open();
        assertTrue(Screens.waitUntil(() -> Screens.nextScreen(activity) != null));
        assertEquals(GetStartActivity.class.getName(), Screens.nextScreen(activity));
        // getBoolean with default true returning false shows that user=false was actually stored.
        assertFalse(Screens.prefs().getBoolean("user", true));

        InspectorActivity later = open();
        assertTrue(Screens.waitUntil(() -> Screens.nextScreen(later) != null));
        assertEquals(GetStartActivity.class.getName(), Screens.nextScreen(later));
        // The second open reaches the box screen from the stored answer; the server still counted
        // only one check.
        assertEquals(1, backend.userChecks.get());
    }

    @Test
    public void returningUserLoadsTheSavedPageWithoutANewCheck() throws Exception {
        String saved = backend.baseUrl() + "product?visitor=v1";
        // With an advertId and a product_url already stored, the saved page is loaded and no check
        // is posted.
        Screens.prefs().edit().putString("advertId", "ad-1").putString("product_url", saved).commit();
        InspectorActivity activity = open();

        assertTrue(Screens.waitUntil(() -> saved.equals(loadedUrl(activity))));
        assertEquals(0, backend.userChecks.get());
    }

    /** Runs the referrer step on an activity whose check is already sent, with a connected client. */
    private static InspectorActivity parse(String referrer) {
        // Built without create(), so nothing runs on its own; loaded=true marks the check as
        // already sent, and only the referrer fields are filled.
        InspectorActivity activity = Robolectric.buildActivity(InspectorActivity.class).get();
        activity.loaded = true;
        activity.referrerClient = new InstallReferrerClient() {
            // Always ready and connected; getInstallReferrer wraps the string under test the way
            // the library reports it.
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) { }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return new ReferrerDetails(details);
            }
        };
        new ReferrerStateListener(activity).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        return activity;
    }

    @Test
    public void referrerKeepsTheFirstAndLastValuesAndNeedsAnAmpersand() {
        // With three pairs, utmSource keeps the first value and utmMedium the last; the gclid in
        // the middle is dropped.
        InspectorActivity three = parse("utm_source=x&gclid=y&utm_medium=z");
        assertEquals("x", three.utmSource);
        assertEquals("z", three.utmMedium);

        // A single pair has no ampersand and leaves both fields empty.
        InspectorActivity single = parse("utm_source=x");
        assertEquals("", single.utmSource);
        assertEquals("", single.utmMedium);
    }

    @Test
    public void checkIsPostedOnceWithoutAPlayStoreAndAcrossLaterCallbacks() throws Exception {
        // No store is installed here, yet the check is still posted, with an empty utm_source.
        InspectorActivity activity = open();
        assertTrue(Screens.waitUntil(() -> loadedUrl(activity) != null));
        assertEquals("", backend.lastPayload.get("utm_source").getAsString());

        ReferrerStateListener again = new ReferrerStateListener(activity);
        // A disconnect followed by a fresh OK must not send the check a second time.
        again.onInstallReferrerServiceDisconnected();
        again.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        Thread.sleep(300);
        // Only idles once, to let anything the callbacks posted run before the counter is read.
        Screens.waitUntil(() -> true);
        assertEquals(1, backend.userChecks.get());
    }
}
