/*
 * Runnable that sends one OkHttp request synchronously on the calling thread by building and
 * executing a RealCall; the response is discarded and any failure is printed and swallowed.
 */
package app.startup;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class RequestRunnable implements Runnable {

    public final OkHttpClient client;
    public final Request request;

    public RequestRunnable(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            client.getClass();
            // Fails at once with a message naming request if it is null, before any call is built.
            Objects.requireNonNull(request, "request");
            // The false argument is the forWebSocket flag, so this runs as a plain HTTP call.
            new RealCall(client, request, false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
