package app.startup;

import checks.Checks;
import connection.RequestCall;
import http.RequestParams;
import http.RequestSession;

import vegas.win.ner.InspectorActivity;

public final class RequestRunnable implements Runnable {

    public final RequestSession client;
    public final RequestParams request;

    public RequestRunnable(RequestSession requestSession, RequestParams params) {
        this.client = requestSession;
        this.request = params;
    }

    @Override
    public final void run() {
        RequestSession client = this.client;
        RequestParams request = this.request;
        int marker = InspectorActivity.INIT_MARKER;
        try {
            client.getClass();
            Checks.checkParameter(request, "request");
            // Any exception from the check or the call is printed and then dropped, so the caller
            // gets no signal of failure.
            new RequestCall(client, request, false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
