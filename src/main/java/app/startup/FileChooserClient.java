/*
 * WebChromeClient that answers a page's file-picker request by launching the chooser intent the
 * WebView builds, keeping the callback on the activity for the result of that request under its
 * requestCode.
 */
package app.startup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import vegas.win.ner.InspectorActivity;

public final class FileChooserClient extends WebChromeClient {

    public final InspectorActivity activity;

    public FileChooserClient(InspectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        InspectorActivity inspectorActivity = activity;
        // Stored first, replacing any earlier callback, so it is in place before the picker
        // starts.
        inspectorActivity.filePathCallback = valueCallback;
        Intent createIntent = fileChooserParams.createIntent();
        try {
            inspectorActivity.startActivityForResult(createIntent, inspectorActivity.requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent the callback is dropped and false tells the WebView
            // this client will not call it.
            inspectorActivity.filePathCallback = null;
            return false;
        }
    }
}
