/*
 * Runnable that attaches the Adjust web bridge to the activity's WebView and then loads the given
 * URL in it; an exception from loadUrl is printed and swallowed.
 */
package app.startup;

import com.adjust.sdk.webbridge.AdjustBridge;

import vegas.win.ner.InspectorActivity;

public final class LoadUrlTask implements Runnable {

    public final InspectorActivity.UrlLoader holder;
    public final String url;

    public LoadUrlTask(InspectorActivity.UrlLoader loader, String str) {
        this.holder = loader;
        this.url = str;
    }

    @Override
    public final void run() {
        String str = this.url;
        InspectorActivity inspectorActivity = this.holder.activity;
        // Registered before loadUrl because a WebView only exposes script interfaces to pages
        // loaded after they are added.
        AdjustBridge.registerAndGetInstance(inspectorActivity.getApplication(), inspectorActivity.webView);
        try {
            inspectorActivity.webView.loadUrl(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
