/*
 * Receives the WebView's download requests for InspectorActivity and does not fetch anything
 * itself: it turns each one into an ACTION_VIEW intent started through the activity it holds.
 */
package startup;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import vegas.win.ner.InspectorActivity;

public final class DownloadHandler implements DownloadListener {

    public final InspectorActivity activity;

    public DownloadHandler(InspectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download is handed to an app that views its URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
