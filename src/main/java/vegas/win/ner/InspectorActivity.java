package vegas.win.ner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.onesignal.h3_2;

import crypto.CryptoManager;

import app.startup.AdIdTask;
import startup.DownloadHandler;
import startup.EncryptedPayload;
import app.startup.FileChooserClient;
import app.startup.HexEncoding;
import app.startup.InspectorTask;
import app.startup.LoadUrlTask;
import app.startup.PageNavigationClient;
import app.startup.VisitorIdHolder;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectorActivity extends AppCompatActivity
{
    public static final int DEFAULT_VALUE = 0;
    public ValueCallback<Uri[]> filePathCallback = null;
    public WebView webView;
    public ProgressBar progressBar;

    public String eventToken;
    public String appToken;
    public String startUrl;
    public String rsaKey;
    public String oneSignalAppId;
    public String advertId = "";
    public String advertIdOld = "";
    public String unusedText;

    public String campaign = "";
    public String visitorId = "";
    public String productUrl = "";

    public String environment;

    public boolean firstLaunch = true;

    public byte[] encryptedKey;
    public CryptoManager crypto;
    public InstallReferrerClient referrerClient;

    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public final void onActivityStarted(Activity activity) { }
        @Override public final void onActivityResumed(Activity activity) { Adjust.onResume(); }
        @Override public final void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override public final void onActivityStopped(Activity activity) { }
        @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public final void onActivityDestroyed(Activity activity) { }
    }

    public static final class AdIdCallback implements Callback
    {
        public final InspectorActivity activity;

        public AdIdCallback(InspectorActivity activity) { this.activity = activity; }

        @Override
        public final void onFailure(Call call, IOException e) { activity.showError(); }

        @Override
        public final void onResponse(Call call, Response responseReceived) throws IOException
        {
            String resultData = Objects.requireNonNull(responseReceived.body()).string();
            JSONObject obj;
            try
            {
                obj = new JSONObject(resultData);

                activity.oneSignalAppId = obj.getString("ONESIGNAL_APP_ID");
                activity.appToken = obj.getString("APP_TOKEN");
                activity.startUrl = obj.getString("START_URL");
                activity.rsaKey = obj.getString("RSA_KEY");
                activity.eventToken = obj.getString("EVENT_TOKEN");

                activity.advertId = activity.prefs.getString("advertId", "");

                AsyncTask.execute(new AdIdTask(this));
            }
            catch (Exception ex)
            {
                activity.showError();
            }
        }
    }

    public static final class UrlLoader implements com.android.volley.Response.Listener<JSONObject>
    {
        public final InspectorActivity activity;

        public UrlLoader(InspectorActivity activity) { this.activity = activity; }

        @Override
        public final void onResponse(JSONObject response)
        {
            boolean user = response.optBoolean("user", false);
            activity.prefs.edit().putBoolean("user", user).apply();
            if (!user)
            {
                activity.showError();
                return;
            }
            activity.productUrl = response.optString("product_url");
            activity.visitorId = response.optString("visitorId");
            activity.prefs.edit().putString("product_url", activity.productUrl).putString("visitorId", activity.visitorId).apply();
            h3_2.T(activity.visitorId, null);
            new LoadUrlTask(this, activity.productUrl).run();
        }
    }
    public final int requestCode = 100;
    public final String bundleId = "vegas.win.ner";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspector);
        prefs = getSharedPreferences("save", MODE_PRIVATE);
        environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);

        boolean internetConnected = false;

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) internetConnected = true; else
        {
            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) internetConnected = true; else
            {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) internetConnected = true;
            }
        }
        if(!internetConnected)
        {
            showError();
        }

        this.crypto = new CryptoManager();

        // Load the remote configuration, then resolve the advertising id in the background
        OkHttpClient session = new OkHttpClient();
        Request.Builder paramsBuilder = new Request.Builder();
        paramsBuilder.url(prefs.getString("config_url", "https://config.example/raw/vegaswinner"));
        Request requestDetails = paramsBuilder.build();

        RealCall request = new RealCall(session, requestDetails, false);
        request.enqueue(new AdIdCallback(this));

        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(0x00000000);
        webView.setBackgroundResource(R.drawable.background);
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        String originalUserAgent = webView.getSettings().getUserAgentString();
        String updatedUserAgent = originalUserAgent.replaceFirst("\\).*", ")");

        webSettings.setUserAgentString(updatedUserAgent);
        webSettings.setAllowContentAccess(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setSaveEnabled(true);
        webView.setDownloadListener(new DownloadHandler(this));
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.setWebViewClient(new PageNavigationClient(this));
    }

    public final void showError()
    {
        this.runOnUiThread(new InspectorTask(this, 0));
    }

    public InspectorActivity()
    {
        this.rsaKey = "";
        this.appToken = "";
        this.eventToken = "";
        this.utmSource = "";
        this.utmMedium = "";
        this.loaded = false;
    }

    public SharedPreferences prefs;

    public String utmSource = "";
    public String utmMedium = "";
    public boolean loaded = false;


    public static void handleVisitorId(InspectorActivity activity, String uid)
    {
        OneSignal.g = 7;
        OneSignal.f = 1;
        OneSignal.setAppId(activity.oneSignalAppId);
        OneSignal.n = new VisitorIdHolder(activity, uid);

        if(OneSignal.o_2) OneSignal.i();
        OneSignal.W(true);OneSignal.initWithContext(activity.getApplicationContext());
        OneSignal.setAppId(activity.oneSignalAppId);
        OneSignal.I(false,null);
    }

    public final void sendUserCheck() throws NoSuchAlgorithmException, JSONException
    {
        KeyPairGenerator keyPairGenerator;
        Key aesKey;
        byte[] wrappedKey;
        byte[] encrypted = null;
        JSONObject obj;
        String adid = Adjust.getAdid();

        obj = new JSONObject();
        obj.put("bundle_id", bundleId);
        obj.put("appsflyer_device_id", adid);
        obj.put("advertising_id", advertId);
        obj.put("utm_source", utmSource);
        obj.put("utm_medium", utmMedium);
        obj.put("campaign", campaign);

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024);
        aesKey = generator.generateKey();

        // Wrap the AES key with the hex-encoded RSA public key from the configuration
        String publicKeyHex = this.rsaKey;
        try
        {
            int length = publicKeyHex.length();
            byte[] modulusBytes = new byte[length / 2];
            for (int i = 0; i < length; i += 2)
            {
                int high = Character.digit(publicKeyHex.charAt(i), 16);
                if (high < 0) high = -16;
                Integer low = Character.digit(publicKeyHex.charAt(i + 1), 16);
                if (low < 0) low = null;
                // unboxing a missing digit throws, which ends the key wrapping
                modulusBytes[i / 2] = (byte) (low + high);
            }
            RSAPublicKeySpec rsaSpec = new RSAPublicKeySpec(new BigInteger(1, modulusBytes), BigInteger.valueOf(65537L));
            KeyFactory modulusFactory = KeyFactory.getInstance("RSA");
            modulusFactory.generatePublic(rsaSpec);

            byte[] keyBytes = new byte[length / 2];
            for (int i = 0; i < length; i += 2)
            {
                int high = Character.digit(publicKeyHex.charAt(i), 16) << 4;
                keyBytes[i / 2] = (byte) (Character.digit(publicKeyHex.charAt(i + 1), 16) + high);
            }
            X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(keyBytes);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(x509Spec);
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            wrappedKey = rsaCipher.doFinal(aesKey.getEncoded());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            wrappedKey = null;
        }
        this.encryptedKey = wrappedKey;

        // Encrypt the request body with AES, using the package name as IV
        String plainText = obj.toString();
        try
        {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = Arrays.copyOf(bundleId.getBytes(StandardCharsets.UTF_8), 16);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
            encrypted = aesCipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        byte[] bundleBytes = bundleId.getBytes(StandardCharsets.UTF_8);
        byte[] hexBytes = new byte[bundleBytes.length * 2];
        for (int i = 0; i < bundleBytes.length; i++)
        {
            int value = bundleBytes[i] & 0xff;
            hexBytes[i * 2] = HexEncoding.HEX_DIGITS[value >>> 4];
            hexBytes[i * 2 + 1] = HexEncoding.HEX_DIGITS[value & 0xf];
        }
        String bundleHex = new String(hexBytes, StandardCharsets.UTF_8);

        EncryptedPayload newStream =  new EncryptedPayload(encrypted, this.encryptedKey, bundleHex);
        Gson gson = new Gson();
        StringWriter writer = new StringWriter();
        gson.toJson(newStream, EncryptedPayload.class, writer);
        String value = writer.toString();

        String url = startUrl + "api/user/check/v5/";

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, new JSONObject(value),
                new UrlLoader(this),
                new com.android.volley.Response.ErrorListener() { @Override public void onErrorResponse(VolleyError error) { }});
        queue.add(stringRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ( (requestCode == this.requestCode))
        {
            if (null == filePathCallback)
            {
                return;
            }
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
    @Override
    public final void onBackPressed()
    {
        if (webView.canGoBack()) { webView.goBack(); }
        else
        {
            finish();
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }
}
