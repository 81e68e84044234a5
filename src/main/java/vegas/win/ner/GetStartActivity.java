package vegas.win.ner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.startup.DeclineClickListener;
import app.startup.MainClickListener;
import app.startup.StartTimerClickListener;

import base.ActivityHost;

import java.util.Random;

public class GetStartActivity extends AppCompatActivity implements ActivityHost
{
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferences prefs;
    public int score;

    public ImageView firstBox, secondBox, thirdBox;
    public TextView resultText;

    public final void pickBox(ImageView boxImg)
    {
        Random random = new Random();
        int randNum = random.nextInt(2);
        if(randNum == 0)
        {
            boxImg.setImageResource(R.drawable.vegwin_open_loose);
            this.resultText.setText("You lost, Your balance 15000");
            score = 15000;
        }
        else
        {
            boxImg.setImageResource(R.drawable.vegwin_open_win);
            this.resultText.setText("Great! Now your balance 75000");
            score = 75000;
        }
        this.prefs.edit().putInt("gameScore", score).apply();

        scheduleReset();

        firstBox.setEnabled(false);
        secondBox.setEnabled(false);
        thirdBox.setEnabled(false);


    }

    public final void scheduleReset()
    {
        Handler handler = new Handler();
        Runnable action = () -> {
            firstBox.setImageResource(R.drawable.vegwin_closed_box);
            secondBox.setImageResource(R.drawable.vegwin_closed_box);
            thirdBox.setImageResource(R.drawable.vegwin_closed_box);

            resultText.setText("Choose any box to continue. (Or not, I don't give a shit)");

            firstBox.setEnabled(true);
            secondBox.setEnabled(true);
            thirdBox.setEnabled(true);
            startActivity(new Intent(this, HatorActivity.class));
        };
        handler.postDelayed(action, 1000L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_start);

        this.prefs = getSharedPreferences("save", MODE_PRIVATE);
        this.score = prefs.getInt("gameScore", DEFAULT_VALUE);

        firstBox = findViewById(R.id.ivFirstBox);
        secondBox = findViewById(R.id.ivSecondBox);
        thirdBox = findViewById(R.id.ivThirdBox);
        resultText = findViewById(R.id.textView);

        firstBox.setOnClickListener(new MainClickListener(this, 1));
        secondBox.setOnClickListener(new DeclineClickListener(this, 1));
        thirdBox.setOnClickListener(new StartTimerClickListener(this, 0));
    }
}
