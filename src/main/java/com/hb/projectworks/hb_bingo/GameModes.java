/*
 * Menu screen that lets the player pick a game mode and launches the start activity with a
 * play_mode extra naming that mode. It shares the static LandingPage.mediaPlayer with the other
 * screens. Music is started, looping, in onCreate and onResume if it is not playing, and paused in
 * onPause and on back. A mode tap sets openingNewActivity just before startActivity, and onPause
 * reads that flag to finish this screen. A pause without a launch, such as the home button, only
 * pauses the music and keeps the activity alive.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class GameModes extends Activity {

    PowerManager.WakeLock wl;
    /**
     * Set to true only in onClickPlay, right before startActivity, so that the following onPause
     * finishes this activity instead of leaving it on the back stack.
     */
    boolean openingNewActivity = false; //we dont wanna stop the music when our new activity is being launched, but
    // we wanna stop the music when the user presses the home button. So ,this is done
    Typeface samarkan, font, bingoFont;
    TextView tvBingola, tvClassic, tvSP1, tvSP2, tvMP1, tvMP2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeping the screen on is a window flag, so it can be set before the content view exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//To
        // ensure that the device is not in sleep mode and the app stays active
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!LandingPage.mediaPlayer.isPlaying()) {// To
            // ensure
            // that
            // the
            // media
            // player
            // is
            // playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_modes);
        // Both typefaces are loaded from the app's assets folder; the decorative one goes on the
        // two heading labels and the other on the four mode labels.
        bingoFont=Typeface.createFromAsset(getAssets(),"fonts/FFF_Tusj.ttf");
        font=Typeface.createFromAsset(getAssets(),"fonts/buxtonsketch.ttf");
        tvBingola=(TextView)findViewById(R.id.textView5);
        tvClassic=(TextView)findViewById(R.id.textView6);
        tvSP1=(TextView)findViewById(R.id.textView);
        tvSP2=(TextView)findViewById(R.id.textView3);
        tvMP1=(TextView)findViewById(R.id.textView2);
        tvMP2=(TextView)findViewById(R.id.textView4);
        tvBingola.setTypeface(bingoFont);
        tvClassic.setTypeface(bingoFont);
        tvSP1.setTypeface(font);
        tvMP1.setTypeface(font);
        tvSP2.setTypeface(font);
        tvMP2.setTypeface(font);



    }

    /**
     * Each mode has a label and an image button mapped to the same extra. textView3 and
     * imageButton5 give play_cpu_sv, textView and imageButton7 give play_cpu_dm, and textView2 and
     * imageButton6 give play_mp_dm. imageButton8 and textView4 sit in separate cases but both send
     * play_mp_sv. Any other view id falls through the switch and does nothing.
     */
    public void onClickPlay(View view)
    {
        int id = view.getId();
        switch(id)
        {
            case R.id.textView3:
            case R.id.imageButton5:
            {
                Intent i = new Intent(getApplicationContext(),start.class);
                i.putExtra("play_mode","play_cpu_sv");
                openingNewActivity = true;
                startActivity(i);
                break;
            }
            case R.id.textView:
            case R.id.imageButton7:
            {
                Intent i = new Intent(getApplicationContext(),start.class);
                i.putExtra("play_mode","play_cpu_dm");
                openingNewActivity = true;
                startActivity(i);
                break;
            }
            case R.id.textView2:
            case R.id.imageButton6:
            {
                Intent i = new Intent(getApplicationContext(),start.class);
                i.putExtra("play_mode","play_mp_dm");
                openingNewActivity = true;
                startActivity(i);
                break;
            }
            case R.id.imageButton8:
            {
                Intent i = new Intent(getApplicationContext(),start.class);
                i.putExtra("play_mode","play_mp_sv");
                openingNewActivity = true;
                startActivity(i);
                break;
            }
            case R.id.textView4:
            {
                Intent i = new Intent(getApplicationContext(),start.class);
                i.putExtra("play_mode","play_mp_sv");
                openingNewActivity = true;
                startActivity(i);
                break;
            }
        }
    }
    /**
     * The music is paused on every pause, but the activity finishes only when a mode was just
     * launched, so the next screen's onCreate restarts the shared player.
     */
    protected void onPause() {
        super.onPause();
        LandingPage.mediaPlayer.pause();
        if(openingNewActivity)
        {
            finish();
        }
    }
    /**
     * Restarts the shared player when returning here, for example after the home button paused it.
     */
    protected void onResume() {
        super.onResume();
        if (!LandingPage.mediaPlayer.isPlaying()) {
            // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
    }

    /**
     * Pauses the shared music before finishing, so it stops rather than carrying over to whatever
     * screen shows next.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        LandingPage.mediaPlayer.pause();
        finish();
    }
}
