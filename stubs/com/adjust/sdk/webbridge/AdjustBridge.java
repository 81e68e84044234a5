// Stand-in for the Adjust attribution SDK's WebView bridge (an ad service, not served): keeps the
// WebView it is given and adds nothing to it.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public final class AdjustBridge {

    public final WebView webView;

    private AdjustBridge(WebView webView) {
        this.webView = webView;
    }

    /**
     * The Adjust SDK's version adds its JavaScript interface to the WebView.
     */
    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        return new AdjustBridge(webView);
    }
}
