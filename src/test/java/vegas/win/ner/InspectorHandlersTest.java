/*
 * Checks InspectorActivity's WebView handlers after a full setup against a local BackendServer.
 * Each test takes the client, chrome client or download listener that the activity installed on
 * its WebView from Robolectric's ShadowWebView and calls it directly, then looks at the activities
 * the app started. Where Robolectric lacks the WebView engine, a reflective provider is swapped
 * in. Setting checkActivities(true) makes starts with no resolving app fail, which is how the
 * fallback paths are reached.
 */
package vegas.win.ner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.webkit.WebViewClient;

import backend.BackendServer;

import com.adjust.sdk.Adjust;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectorHandlersTest {

    private BackendServer backend;
    private ActivityController<InspectorActivity> controller;
    private InspectorActivity activity;
    private ShadowWebView webView;

    @Before
    public void open() throws Exception {
        backend = new BackendServer(true);
        Screens.prefs().edit().putString("config_url", backend.configUrl()).commit();
        controller = Robolectric.buildActivity(InspectorActivity.class).setup();
        activity = controller.get();
        // The shadow gives access to the installed clients and to recorded calls such as goBack.
        webView = shadowOf(activity.webView);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void progressBarShowsForTheFirstPageOnly() {
        WebViewClient client = webView.getWebViewClient();
        // The first page start shows the progress bar and its finish hides it; a later start
        // leaves it hidden.
        client.onPageStarted(activity.webView, "https://a.example/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, "https://a.example/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        client.onPageStarted(activity.webView, "https://a.example/next", null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void appLinksGoToOtherAppsAndOthersLoadInTheWebView() {
        WebViewClient client = webView.getWebViewClient();
        // Each app link is consumed, and an ACTION_VIEW intent carrying the exact same URI is
        // started.
        for (String link : new String[] {"tg://resolve?domain=a", "https://diia.app/x", "https://t.me/joinchat/abc"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+123"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:a@b.c"));
        // mailto opens a chooser; the wrapped ACTION_SEND holds the address as a one-element
        // EXTRA_EMAIL array.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Ordinary web links return false, so the WebView loads them itself and no app is started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://page.example/"));
        assertNull(started());

        // From here on a start needs an app that resolves it; the tg link is still consumed, yet
        // nothing is started and no exception reaches the test.
        shadowOf((Application) Screens.context()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tg://resolve?domain=a"));
        assertNull(started());
    }

    @Test
    public void pagesGetNoLocalFilesNorInsecureContent() {
        WebSettings settings = activity.webView.getSettings();
        // File access through the WebView is off in all three forms, and HTTP content is never
        // mixed into HTTPS pages.
        assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    /** A page's file input asking for any file. */
    private static WebChromeClient.FileChooserParams anyFile() {
        return new WebChromeClient.FileChooserParams() {
            // Asks for any type in open mode, without capture, title or file name hint.
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
        };
    }

    /** The WebView engine's part of the result parse, which Robolectric does not have. */
    private static void webViewEngineParsesChooserResults() {
        Object statics = Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(), new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK && args[1] != null ? new Uri[] {((Intent) args[1]).getData()} : null);
        // Every provider method returns the statics proxy, so the static result parse lands in the
        // lambda above.
        Object provider = Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(), new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> statics);
        // Placed in WebViewFactory's static provider slot, so the parse finds this provider
        // instead of asking Robolectric for an engine.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }

    @Test
    public void fileChooserHandsThePickedFilesToThePageOnce() {
        webViewEngineParsesChooserResults();
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = files -> received[0] = files;
        // Returning true means the activity took the callback and will answer it later.
        assertTrue(webView.getWebChromeClient().onShowFileChooser(activity.webView, page, anyFile()));

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://files/1");
        // The result is delivered to the chooser request that was started, and the page gets
        // exactly the picked URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, received[0]);
        // The stored callback is cleared once answered, so the page is not answered a second time.
        assertNull(activity.filePathCallback);

        shadowOf((Application) Screens.context()).checkActivities(true);
        // When no app can pick files, the chooser is refused and no callback is left pending.
        assertFalse(webView.getWebChromeClient().onShowFileChooser(activity.webView, page, anyFile()));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void downloadIsHandedToAViewingApp() {
        // Arguments other than the URL are arbitrary.
        webView.getDownloadListener().onDownloadStart("https://files.example/a.apk", "agent", "", "application/octet-stream", 10);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example/a.apk", view.getDataString());
    }

    @Test
    public void backGoesBackInTheHistoryElseCloses() {
        // With history, back calls goBack once and the activity stays open; without it, the
        // activity finishes.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adjustFollowsTheActivityResumeAndPause() {
        // Resumed after setup; the flag follows the controller's pause and resume.
        assertTrue(Adjust.resumed);
        controller.pause();
        assertFalse(Adjust.resumed);
        controller.resume();
        assertTrue(Adjust.resumed);
    }
}
