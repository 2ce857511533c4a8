package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launcher screen. It creates the one looping MediaPlayer that every screen pauses and restarts,
 * and opens the game modes, help, scorecard and information screens.
 */
public class LandingPage extends Activity {

    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing_page);
        // Created once, so a second launch does not start a second player beside the first.
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Click handler named in the layout; this screen stays on the back stack under the one it
     * opens.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bPlay:
                startActivity(new Intent(this, GameModes.class));
                break;
            case R.id.bHelp:
                startActivity(new Intent(this, HelpEntrance.class));
                break;
            case R.id.bScorecard:
                startActivity(new Intent(this, Scorecard.class));
                break;
            case R.id.bInfo:
                startActivity(new Intent(this, Info.class));
                break;
        }
    }

    protected void onPause() {
        super.onPause();
        mediaPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }
}
