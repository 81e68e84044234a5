package app.startup;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import vegas.win.ner.InspectorActivity;

public final class RequestRunnable implements Runnable {

    public final OkHttpClient client;
    public final Request request;

    public RequestRunnable(OkHttpClient requestSession, Request params) {
        this.client = requestSession;
        this.request = params;
    }

    @Override
    public final void run() {
        OkHttpClient client = this.client;
        Request request = this.request;
        int marker = InspectorActivity.DEFAULT_VALUE;
        try {
            client.getClass();
            Objects.requireNonNull(request, "request");
            // Any exception from the check or the call is printed and then dropped, so the caller
            // gets no signal of failure.
            new RealCall(client, request, false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
