/*
 * Sends a prepared OkHttp request through RequestRunnable to a local BackendServer twice. While
 * the server is up, exactly one config request arrives. After stop() the connection fails, and the
 * test captures System.err, restoring it in finally, to show that the failure is printed rather
 * than thrown.
 */
package app.startup;

import backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestRunnableTest {

    @Test
    public void sendsThePreparedRequestAndPrintsAFailure() throws Exception {
        BackendServer server = new BackendServer(true);
        Request request = new Request.Builder().url(server.configUrl()).build();
        new RequestRunnable(new OkHttpClient(), request).run();
        assertEquals(1, server.configRequests.get());

        server.stop();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            new RequestRunnable(new OkHttpClient(), request).run();
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("ConnectException"));
    }
}
