package vegas.win.ner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.startup.DeclineClickListener;
import app.startup.MainClickListener;
import app.startup.NavigateOrToastTask;

import base.ActivityHost;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

public class AcceptActivity extends AppCompatActivity implements ActivityHost
{
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferences prefs;
    public int acceptState;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept);
        WebView webView = findViewById(R.id.webReadView);
        webView.setWebViewClient( new WebViewClient() );
        webView.loadUrl("https://policy.example/main");

        this.prefs = getSharedPreferences("save", MODE_PRIVATE);
        this.acceptState = prefs.getInt("acceptData", DEFAULT_VALUE);

        Button accept = findViewById(R.id.bAccept);
        Button decline = findViewById(R.id.bDecline);

        boolean isFirst = this.prefs.getBoolean("isFirstTime", true);
        if(isFirst)
        {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean internetConnected = false;
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected()) internetConnected = true;
            else
            {
                NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile != null && mobile.isConnected()) internetConnected = true;
                else
                {
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) internetConnected = true;
                }
            }
            if(internetConnected)
            {
                OkHttpClient session = new OkHttpClient();
                Request.Builder paramsBuilder = new Request.Builder();
                paramsBuilder.url(prefs.getString("config_url", "https://config.example/raw/vegaswinner"));
                Request requestDetails = paramsBuilder.build();
                RealCall request = new RealCall(session, requestDetails, false);
                request.enqueue(new Callback()
                {
                    @Override
                    public final void onFailure(Call call, IOException e)
                    {
                        AcceptActivity.this.runOnUiThread(new NavigateOrToastTask(AcceptActivity.this, 0));
                    }

                    @Override
                    public final void onResponse(Call call, Response responseReceived) throws IOException
                    {
                        String resultData = Objects.requireNonNull(responseReceived.body()).string();
                        try
                        {
                            JSONObject obj = new JSONObject(resultData);
                            boolean nextStage = obj.getBoolean("QUESTION_TOKEN");
                            // When the flag is set the stored choice decides, otherwise go on directly
                            if(nextStage)
                            {
                                switch (acceptState)
                                {
                                    case 1:
                                        openNextScreen();
                                        break;
                                    case 2:
                                        AcceptActivity.this.runOnUiThread(new NavigateOrToastTask(AcceptActivity.this, 0));
                                        break;
                                }
                            }
                            else openNextScreen();
                        }
                        catch(Exception ex)
                        {
                            AcceptActivity.this.runOnUiThread(new NavigateOrToastTask(AcceptActivity.this, 0));
                        }
                    }
                });
            }
        }
        else
        {
            switch (acceptState)
            {
                case 1:
                    openNextScreen();
                    break;

                case 2:
                    AcceptActivity.this.runOnUiThread(new NavigateOrToastTask(AcceptActivity.this, 0));
                    break;
            }
        }

        accept.setOnClickListener(new MainClickListener(this, 0));
        decline.setOnClickListener(new DeclineClickListener(this, 0));
    }

    public final void openNextScreen()
    {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, InspectorActivity.class);
            startActivity(intent);
            AcceptActivity.this.finish();
        });
    }
}
