// Stand-in for the app's backend (a server that can't be had): a loopback HTTP server that serves
// the remote configuration and answers the encrypted user check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    public static final String CONFIG_PATH = "raw/vegaswinner";
    public static final String CHECK_PATH = "api/user/check/v5/";

    /** QUESTION_TOKEN of the configuration: true lets the stored consent choice decide. */
    public volatile boolean questionToken;
    /** The app that this backend serves: a check from another bundle_id is not a user. */
    public volatile String bundleId = "vegas.win.ner";
    /** The payload that the last user check decrypted, or null. */
    public volatile JsonObject lastPayload;
    public final AtomicInteger configRequests = new AtomicInteger();
    public final AtomicInteger userChecks = new AtomicInteger();

    private final HttpServer server;
    private final KeyPair keyPair;
    private final String oneSignalAppId = UUID.randomUUID().toString();
    private final String appToken = UUID.randomUUID().toString().substring(0, 12);
    private final String eventToken = UUID.randomUUID().toString().substring(0, 6);

    public BackendServer(boolean questionToken) throws IOException, GeneralSecurityException {
        this.questionToken = questionToken;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + CONFIG_PATH, exchange -> answer(exchange, config()));
        server.createContext("/" + CHECK_PATH, exchange -> answer(exchange, check(exchange.getRequestBody().readAllBytes())));
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public String configUrl() {
        return baseUrl() + CONFIG_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject config() {
        configRequests.incrementAndGet();
        StringBuilder rsaHex = new StringBuilder();
        for (byte b : keyPair.getPublic().getEncoded()) {
            rsaHex.append(String.format("%02x", b & 0xff));
        }
        JsonObject config = new JsonObject();
        config.addProperty("ONESIGNAL_APP_ID", oneSignalAppId);
        config.addProperty("APP_TOKEN", appToken);
        config.addProperty("START_URL", baseUrl());
        config.addProperty("RSA_KEY", rsaHex.toString());
        config.addProperty("EVENT_TOKEN", eventToken);
        config.addProperty("QUESTION_TOKEN", questionToken);
        return config;
    }

    /** Unwraps the AES key, decrypts the body with the sent bundle id as IV and answers who the user is. */
    private JsonObject check(byte[] request) {
        userChecks.incrementAndGet();
        JsonObject answer = new JsonObject();
        try {
            JsonObject payload = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] aesKey = rsa.doFinal(bytes(payload.getAsJsonArray("key")));
            String hex = payload.get("bundleHex").getAsString();
            byte[] bundle = new byte[hex.length() / 2];
            for (int i = 0; i < bundle.length; i++) {
                bundle[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(bundle, 16)));
            byte[] plain = aes.doFinal(bytes(payload.getAsJsonArray("body")));
            JsonObject check = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            lastPayload = check;
            boolean user = bundleId.equals(check.get("bundle_id").getAsString());
            answer.addProperty("user", user);
            if (user) {
                String id = UUID.nameUUIDFromBytes(check.get("advertising_id").getAsString().getBytes(StandardCharsets.UTF_8)).toString();
                answer.addProperty("product_url", baseUrl() + "product?visitor=" + id);
                answer.addProperty("visitorId", id);
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            answer.addProperty("user", false);
        }
        return answer;
    }

    private static byte[] bytes(JsonArray array) {
        byte[] bytes = new byte[array.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = array.get(i).getAsByte();
        }
        return bytes;
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server alone; the argument is QUESTION_TOKEN (true when none is given). */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length == 0 || Boolean.parseBoolean(args[0]));
        System.out.println("config_url=" + backend.configUrl());
    }
}
