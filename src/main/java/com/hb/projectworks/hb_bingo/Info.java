/*
 * Static information screen that only inflates its layout in full screen, and keeps the shared
 * LandingPage.mediaPlayer playing while visible and paused while away.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Info extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unlike the other screens, here the layout is set before the music check; the two steps
        // do not depend on each other.
        setContentView(R.layout.activity_info);
        if(!LandingPage.mediaPlayer.isPlaying()) { // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
    }

    /**
     * Pausing on every pause, and restarting in onResume, ties the shared music to whichever
     * screen is in front.
     */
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
     * Pauses the music and then finishes, so leaving this screen does not keep it playing.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        LandingPage.mediaPlayer.pause();
        finish();
    }
}
