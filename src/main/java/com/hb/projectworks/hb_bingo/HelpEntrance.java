/*
 * Entry screen for help that shows a fixed description of the game in three fonts and a button
 * that opens the Help pager. Like the other screens, it starts the shared LandingPage.mediaPlayer
 * looping if it is not playing on create and resume, and pauses it on pause and on back.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HelpEntrance extends Activity {
    Button btConnect;
    TextView tv_how,tv_BingoH,et_help;
    Typeface samarkan,bingoFont,font;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(!LandingPage.mediaPlayer.isPlaying()) { // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
        setContentView(R.layout.activity_help_entrance);
        tv_how=(TextView)findViewById(R.id.tv_howToPlayH);
        tv_BingoH=(TextView)findViewById(R.id.tv_BingoH);
        et_help=(TextView)findViewById(R.id.et_help);
        // The button found here is the one passed to onClick; that method ignores which view was
        // clicked.
        btConnect=(Button)findViewById(R.id.bHelpMain);
        samarkan=Typeface.createFromAsset(getAssets(),"fonts/samarkan.ttf");
        bingoFont=Typeface.createFromAsset(getAssets(),"fonts/FFF_Tusj.ttf");
        font=Typeface.createFromAsset(getAssets(),"fonts/buxtonsketch.ttf");
        tv_how.setTypeface(samarkan);
        tv_BingoH.setTypeface(bingoFont);
        btConnect.setTypeface(font);
        // The rule shown to the player is that whoever completes five cut lines first, whether
        // horizontal, vertical or diagonal, wins.
        et_help.setText("Its time to revive your school memories " +
                "with this H.B.Bingo app. The one smashing all the 5 cuts first (whether it may be horizontal, vertical or diagonal), will be a winner. May the Lord cast his light upon you.");
        et_help.setSelected(false);
    }

    /**
     * Opens Help without finishing this screen, so pressing back in Help returns here.
     */
    public void onClick(View view)
    {
        Intent i= new Intent(getApplicationContext(),Help.class);
        startActivity(i);
    }

    protected void onPause() {
        super.onPause();
        LandingPage.mediaPlayer.pause();
    }
    protected void onResume() {
        super.onResume();
        if (!LandingPage.mediaPlayer.isPlaying()) {
            // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
    }
    /**
     * Pauses the shared music and then finishes, so this screen is removed instead of lingering
     * behind the previous one.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        LandingPage.mediaPlayer.pause();
        finish();
    }
}
