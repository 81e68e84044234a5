/*
 * WebViewClient for the activity's WebView. It shows the progress bar while the first page is
 * loading and hides it whenever a page finishes. URLs starting with tg:, mailto, tel:, one fixed
 * https host prefix or an invite-link prefix are sent to other apps by intent; every other URL
 * loads in the WebView itself.
 */
package app.startup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vegas.win.ner.InspectorActivity;

public final class PageNavigationClient extends WebViewClient {

    public final InspectorActivity activity;

    public PageNavigationClient(InspectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        InspectorActivity inspectorActivity = this.activity;
        // firstLaunch turns false after the first finished
        // page, so later loads show no indicator.
        inspectorActivity.progressBar.setVisibility(View.GONE);
        inspectorActivity.firstLaunch = false;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        InspectorActivity inspectorActivity = this.activity;
        // The indicator only appears before the first page has finished, because onPageFinished
        // turns firstLaunch off for good.
        if (inspectorActivity.firstLaunch) {
            inspectorActivity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // These links are handed to other apps, and returning true stops the WebView from loading
        // them itself, also when no app takes them.
        if (str.startsWith("tg:")) {
            // setData sets the same URI the constructor already set.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.setData(Uri.parse(str));
            try { webView.getContext().startActivity(intent); } catch (ActivityNotFoundException ignored) { }
            return true;
        } else if (str.startsWith("mailto")) {
            // The check has no colon, so any URL starting with mailto enters this branch, and
            // replace then strips every "mailto:" in it.
            Intent intent2 = new Intent("android.intent.action.SEND");
            // The address after "mailto:" goes in as the one-element recipient array.
            intent2.setType("plain/text");
            // Example: "mailto:x" gives EXTRA_EMAIL {"x"}, and the chooser lets the user pick the
            // app that sends.
            intent2.putExtra("android.intent.extra.EMAIL", new String[]{str.replace("mailto:", "")});
            webView.getContext().startActivity(Intent.createChooser(intent2, "Send email"));
            return true;
        } else {
            boolean startsWith = str.startsWith("tel:");
            // The context is fetched once and shared by the tel:, host and invite-link branches
            // below.
            Context context = webView.getContext();
            if (startsWith) {
                Intent intent3 = new Intent("android.intent.action.DIAL");
                intent3.setData(Uri.parse(str));
                try { context.startActivity(intent3); } catch (ActivityNotFoundException ignored) { }
                return true;
            } else if (str.startsWith("https://diia.app")) {
                Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                intent4.getData().getAuthority();
                try { context.startActivity(intent4); } catch (ActivityNotFoundException ignored) { }
                return true;
            } else if (!str.startsWith("https://t.me/joinchat")) {
                return false;
            } else {
                Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // If no app takes the invite link the exception is swallowed, and true still keeps
                // the WebView from opening it.
                try { context.startActivity(intent5); } catch (ActivityNotFoundException ignored) { }
                return true;
            }
        }
    }
}
