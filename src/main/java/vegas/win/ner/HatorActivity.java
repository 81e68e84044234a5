package vegas.win.ner;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.startup.DeclineClickListener;
import app.startup.MainClickListener;
import app.startup.StartTimerClickListener;

import base.ActivityHost;

public class HatorActivity extends AppCompatActivity implements ActivityHost
{
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferences prefs;
    public int streakCount, bonusCount, tickCount, stopCount, holdCount, score;
    public int currentBet = 125;
    public int betIndex = 0;

    public TextView balanceText, pointsText;
    public Button rollButton;

    public int[] rollValues;
    public ImageView jokerOne, jokerTwo, jokerThree, jokerFour, jokerFive, jokerSix, jokerSeven, jokerEight, jokerNine;
    public ImageView[] jokers;

    public final void changeBet(boolean direction)
    {
        try
        {
            if(direction && (this.betIndex + 1 >= this.rollValues.length))
            {
                this.betIndex = 0;
            }
            else if(!direction && (this.betIndex - 1 < 0))
            {
                this.betIndex = 6;
            }
            else if (direction) this.betIndex++; else this.betIndex--;
            pointsText.setText(String.valueOf(this.rollValues[this.betIndex]));
            currentBet = this.rollValues[betIndex];
        }
        catch (Exception ignored){}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hator);

        rollButton = findViewById(R.id.bStartRolling);
        ImageView downgradeBet = findViewById(R.id.ivDowngradeButton);
        ImageView riseBet = findViewById(R.id.ivRiseButton);
        balanceText = findViewById(R.id.tvGameBalance);
        pointsText = findViewById(R.id.tvGamePoints);

        jokerOne = findViewById(R.id.ivJok1);
        jokerTwo = findViewById(R.id.ivJok2);
        jokerThree = findViewById(R.id.ivJok3);
        jokerFour = findViewById(R.id.ivJok4);
        jokerFive = findViewById(R.id.ivJok5);
        jokerSix = findViewById(R.id.ivJok6);
        jokerSeven = findViewById(R.id.ivJok7);
        jokerEight = findViewById(R.id.ivJok8);
        jokerNine = findViewById(R.id.ivJok9);

        rollValues = new int[] {125, 250, 500, 750, 1000, 1500, 2000};
        prefs = getSharedPreferences("save", MODE_PRIVATE);
        score = prefs.getInt("gameScore", 25000);

        balanceText.setText(String.valueOf(score));
        pointsText.setText(String.valueOf(currentBet));

        riseBet.setOnClickListener(new MainClickListener(this, 2));
        downgradeBet.setOnClickListener(new DeclineClickListener(this, 2));

        jokers = new ImageView[]{
                jokerOne, jokerTwo, jokerThree, jokerFour, jokerFive,
                jokerSix, jokerSeven, jokerEight, jokerNine
        };

        rollButton.setOnClickListener(new StartTimerClickListener(this, 1));
    }
}
