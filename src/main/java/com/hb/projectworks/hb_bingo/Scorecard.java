/*
 * Shows the win, loss and draw counts for twelve stored tallies and lets the player reset them.
 * onCreate reads the twelve strings from the private "MyPrefs" preferences into the val_ fields,
 * binds the views, applies the fonts and then copies each value into its view. clearStats writes
 * "0" to every key, re-reads the keys and refills the views through the same two methods. The
 * static media player in LandingPage is shared with other screens: it is started in looping mode
 * when this screen is created or resumed, and paused when the screen is paused or left with Back.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Scorecard extends Activity {

    TextView tv_GameMode,tv_GameMode2,tv_ScoreCard,tv_SecondPlayer1,tv_SecondPlayer2,tv_SecondPlayer3,tv_SecondPlayer4,tv_won,tv_lost,tv_draw;
    /**
     * The b/c and sp/mp prefixes combined with won/lost/draw give twelve TextViews, one for each
     * preferences key of the same name.
     */
    public TextView b_mp_won,b_mp_lost,b_mp_draw,b_sp_won,b_sp_lost,b_sp_draw,c_mp_won,c_mp_lost,c_mp_draw,c_sp_won,c_sp_lost,c_sp_draw;
    /**
     * These hold the stored strings exactly as read and are never parsed to numbers; fillValue
     * shows them unchanged.
     */
    public String val_b_mp_draw,val_b_mp_lost,val_b_mp_won,val_b_sp_draw,val_b_sp_lost,val_b_sp_won,val_c_mp_draw,val_c_mp_lost,val_c_mp_won,val_c_sp_draw,val_c_sp_lost,val_c_sp_won;
    Button bt_ClearStats;
    Typeface font,bingoFont,samarkan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scorecard);

        // The isPlaying check leaves a player that is already running alone; onResume repeats the
        // same check because it runs right after onCreate.
        if(!LandingPage.mediaPlayer.isPlaying())
        {
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }


        // initialize must run before fontDetails and fillValue, because it both loads the val_
        // strings and binds every view those two methods use; in any other order they would call
        // methods on null fields.
        initialize();

        fontDetails();

        fillValue();
    }

    /**
     * Setting the different fonts to their respective texts in the views
     */
    private void fontDetails() {

        // The typefaces are loaded from the assets folder on every create and are not cached
        // between instances.
        samarkan = Typeface.createFromAsset(getAssets(),"fonts/samarkan.ttf");
        bingoFont = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");

        font = Typeface.createFromAsset(getAssets(), "fonts/buxtonsketch.ttf");

        tv_GameMode.setTypeface(samarkan);
        tv_GameMode2.setTypeface(samarkan);

        tv_ScoreCard.setTypeface(bingoFont);

        tv_won.setTypeface(font);
        tv_draw.setTypeface(font);
        tv_lost.setTypeface(font);

        c_mp_draw.setTypeface(font);
        c_mp_lost.setTypeface(font);
        c_mp_won.setTypeface(font);

        c_sp_draw.setTypeface(font);
        c_sp_lost.setTypeface(font);
        c_sp_won.setTypeface(font);

        b_mp_draw.setTypeface(font);
        b_mp_lost.setTypeface(font);
        b_mp_won.setTypeface(font);

        b_sp_draw.setTypeface(font);
        b_sp_lost.setTypeface(font);
        b_sp_won.setTypeface(font);

        bt_ClearStats.setTypeface(font);

    }

    /**
     * Fill the values read from the Shared Prefs of the various modes into the
     * corresponding views
     */
    private void fillValue() {
        // Each setText pairs a view with the field of the same suffix read by
        // initializeSharedPrefs.
        c_sp_won.setText(val_c_sp_won);
        c_sp_lost.setText(val_c_sp_lost);
        c_sp_draw.setText(val_c_sp_draw);
        c_mp_won.setText(val_c_mp_won);
        c_mp_lost.setText(val_c_mp_lost);
        c_mp_draw.setText(val_c_mp_draw);

        b_sp_won.setText(val_b_sp_won);
        b_sp_lost.setText(val_b_sp_lost);
        b_sp_draw.setText(val_b_sp_draw);
        b_mp_won.setText(val_b_mp_won);
        b_mp_lost.setText(val_b_mp_lost);
        b_mp_draw.setText(val_b_mp_draw);
    }

    /**
     * Initialize the views
     */
    private void initialize() {

        // Reading preferences does not depend on the layout, so it can run before the view
        // lookups.
        initializeSharedPrefs();

        c_sp_won = (TextView) findViewById(R.id.c_sp_won);
        c_sp_lost = (TextView) findViewById(R.id.c_sp_lost);
        c_sp_draw = (TextView) findViewById(R.id.c_sp_draw);
        c_mp_won = (TextView) findViewById(R.id.c_mp_won);
        c_mp_lost = (TextView) findViewById(R.id.c_mp_lost);
        c_mp_draw = (TextView) findViewById(R.id.c_mp_draw);
        b_sp_won = (TextView) findViewById(R.id.b_sp_won);
        b_sp_lost = (TextView) findViewById(R.id.b_sp_lost);
        b_sp_draw = (TextView) findViewById(R.id.b_sp_draw);
        b_mp_won = (TextView) findViewById(R.id.b_mp_won);
        b_mp_lost = (TextView) findViewById(R.id.b_mp_lost);
        b_mp_draw = (TextView) findViewById(R.id.b_mp_draw);

        bt_ClearStats = (Button) findViewById(R.id.clearStatsButton);

        tv_GameMode = (TextView) findViewById(R.id.tv_GameMode);
        tv_GameMode2 = (TextView) findViewById(R.id.tv_GameMode2);
        tv_ScoreCard = (TextView) findViewById(R.id.tv_ScoreCard);
        tv_SecondPlayer1 = (TextView) findViewById(R.id.tv_SecondPlayer1);
        tv_SecondPlayer2 = (TextView) findViewById(R.id.tv_SecondPlayer2);
        tv_SecondPlayer3 = (TextView) findViewById(R.id.tv_SecondPlayer3);
        tv_SecondPlayer4 = (TextView) findViewById(R.id.tv_SecondPlayer4);
        tv_won = (TextView) findViewById(R.id.tv_won);
        tv_lost = (TextView) findViewById(R.id.tv_lost);
        tv_draw = (TextView) findViewById(R.id.tv_draw);
    }

    /**
         * initialize the Shared Pref of various modes to get the values stored in them
         */
    private void initializeSharedPrefs() {
        //initializing the shared preferences and setting values
        SharedPreferences pref=getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // getString with default "0" means that a key never written, as on a first run, shows the
        // same as a cleared card.
        val_b_sp_won = pref.getString("b_sp_won","0");
        val_b_sp_lost = pref.getString("b_sp_lost","0");
        val_b_sp_draw = pref.getString("b_sp_draw","0");

        val_b_mp_won = pref.getString("b_mp_won","0");
        val_b_mp_lost = pref.getString("b_mp_lost","0");
        val_b_mp_draw = pref.getString("b_mp_draw","0");

        val_c_sp_won = pref.getString("c_sp_won","0");
        val_c_sp_lost = pref.getString("c_sp_lost","0");
        val_c_sp_draw = pref.getString("c_sp_draw","0");


        val_c_mp_won = pref.getString("c_mp_won","0");
        val_c_mp_lost = pref.getString("c_mp_lost","0");
        val_c_mp_draw = pref.getString("c_mp_draw","0");
    }

    /**
     * CLears all the values stored in Shared Pref (Equivalent to a new player accessing the game for the first time)
     */
    public void clearStats(View view) {

        // The file name, mode and all twelve keys must match initializeSharedPrefs exactly, or
        // the reset and the display drift apart.
        SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // All twelve puts go through one editor and are written together by the single commit
        // below.
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("b_sp_won","0");
        edit.putString("b_sp_lost","0");
        edit.putString("b_sp_draw", "0");

        edit.putString("b_mp_won","0");
        edit.putString("b_mp_lost","0");
        edit.putString("b_mp_draw", "0");

        edit.putString("c_sp_won","0");
        edit.putString("c_sp_lost","0");
        edit.putString("c_sp_draw", "0");

        edit.putString("c_mp_won","0");
        edit.putString("c_mp_lost","0");
        edit.putString("c_mp_draw", "0");
        // commit writes the edits before it returns, and its boolean result is ignored here.
        edit.commit();

        // Re-reading and then refilling updates the visible card in place without restarting the
        // activity; after the commit above, every field becomes "0".
        initializeSharedPrefs();

        fillValue();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The shared music stops whenever this screen leaves the foreground; screens such as start
        // restart it in their own onCreate and onResume.
        LandingPage.mediaPlayer.pause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if(!LandingPage.mediaPlayer.isPlaying())
        {
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is paused before the activity finishes, so the music does not keep playing
        // over the previous screen.
        LandingPage.mediaPlayer.pause();
        finish();
    }




}
