/*
 * Game board screen that reads the chosen play_mode from its launching intent and wires the
 * layout's views into static arrays: the five B-I-N-G-O letter buttons, the 5x5 number grid and
 * the cut-line strokes. Static fields such as obj, playMode and the arrays let other code reach
 * this board without holding an instance. On a fresh create it adds a BluetoothChatFragment into
 * the content container, and an options-menu item switches the ViewAnimator between its two
 * children. The shared LandingPage.mediaPlayer is paused on pause and restarted on resume. Back
 * returns to GameModes, because that screen finished itself when this one was launched.
 */
package com.hb.projectworks.hb_bingo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.hb.projectworks.common.activities.SampleActivityBase;

public class MainActivity extends SampleActivityBase {


    Typeface font,font1,bingoFont;
    // Whether the log output is currently shown
    private boolean mLogShown;
    PowerManager.WakeLock wl;

    public static final String TAG = "MainActivity";
    /**
     * Assigned in onCreate, so it always refers to the most recently created board.
     */
    public static MainActivity obj;
	
    // Colours for different player's cuts on the win board
    public static String myColor = "#92baa134";
    public static String otherPlayerColor = "#92e81418";
    /**
     * Empty until onCreate copies the play_mode extra into it.
     */
    public static String playMode = "";

    /**
     * The array has 13 slots, but initialize fills only indexes 0 to 11, so index 12 stays null.
     */
    public static TextView cutLines[] = new TextView[13];
    /**
     * Index [row][col] holds the view with id Button{row+1}{col+1}; for example, [2][3] is
     * Button34.
     */
    public static Button playButton[][] = new Button[5][5];// buttons of our grid
    public static Button buttonBingo[] = new Button[5];// buttons of bingo
    TextView cutLines1,cutLines2,cutLines3,cutLines4,cutLines5,cutLines6,cutLines7,cutLines8,cutLines9,cutLines10,cutLines11,cutLines12;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        obj = this;
        font=Typeface.createFromAsset(getAssets(),"fonts/buxtonsketch.ttf");
        font1=Typeface.createFromAsset(getAssets(),"fonts/maaturasc.ttf");
        bingoFont=Typeface.createFromAsset(getAssets(),"fonts/FFF_Tusj.ttf");
        
        // The progress feature must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Requires the launching intent to carry extras; GameModes always supplies play_mode when
        // it starts this flow.
        playMode=this.getIntent().getExtras().getString("play_mode");
        if (!LandingPage.mediaPlayer.isPlaying()) // To ensure that media player is playing, we start it only when it is not
            LandingPage.mediaPlayer.start();

        initialize();
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another only when savedInstanceState is null avoids a duplicate.
        if (savedInstanceState == null) {
            // As we're using a Fragment in onCreate, we need to tell the Fragment Manager
            // when to start, passing in a transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BluetoothChatFragment fragment = new BluetoothChatFragment();
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();
        }


    }
	
    /**
     * Must run after setContentView, because every findViewById depends on the inflated layout.
     * Each call overwrites the static arrays with this instance's views.
     */
    private void initialize()
    {
        buttonBingo[0] = (Button)findViewById(R.id.buttonB);
        buttonBingo[1] = (Button)findViewById(R.id.buttonI);
        buttonBingo[2] = (Button)findViewById(R.id.buttonN);
        buttonBingo[3] = (Button)findViewById(R.id.buttonG);
        buttonBingo[4] = (Button)findViewById(R.id.buttonO);
        for(int i = 0 ; i < 5 ; ++i)
            buttonBingo[i].setTypeface(bingoFont);
        playButton[0][0] = (Button)findViewById(R.id.Button11);
        playButton[0][1] = (Button)findViewById(R.id.Button12);
        playButton[0][2] = (Button)findViewById(R.id.Button13);
        playButton[0][3] = (Button)findViewById(R.id.Button14);
        playButton[0][4] = (Button)findViewById(R.id.Button15);
        playButton[1][0] = (Button)findViewById(R.id.Button21);
        playButton[1][1] = (Button)findViewById(R.id.Button22);
        playButton[1][2] = (Button)findViewById(R.id.Button23);
        playButton[1][3] = (Button)findViewById(R.id.Button24);
        playButton[1][4] = (Button)findViewById(R.id.Button25);
        playButton[2][0] = (Button)findViewById(R.id.Button31);
        playButton[2][1] = (Button)findViewById(R.id.Button32);
        playButton[2][2] = (Button)findViewById(R.id.Button33);
        playButton[2][3] = (Button)findViewById(R.id.Button34);
        playButton[2][4] = (Button)findViewById(R.id.Button35);
        playButton[3][0] = (Button)findViewById(R.id.Button41);
        playButton[3][1] = (Button)findViewById(R.id.Button42);
        playButton[3][2] = (Button)findViewById(R.id.Button43);
        playButton[3][3] = (Button)findViewById(R.id.Button44);
        playButton[3][4] = (Button)findViewById(R.id.Button45);
        playButton[4][0] = (Button)findViewById(R.id.Button51);
        playButton[4][1] = (Button)findViewById(R.id.Button52);
        playButton[4][2] = (Button)findViewById(R.id.Button53);
        playButton[4][3] = (Button)findViewById(R.id.Button54);
        playButton[4][4] = (Button)findViewById(R.id.Button55);
        for(int i = 0 ; i < 5 ; ++i)
            for(int j = 0 ; j < 5 ; ++j)
                playButton[i][j].setTypeface(font);

        cutLines1 = (TextView)findViewById(R.id.textView13);
        cutLines2 = (TextView)findViewById(R.id.textView14);
        cutLines3 = (TextView)findViewById(R.id.textView15);
        cutLines4 = (TextView)findViewById(R.id.textView16);
        cutLines5 = (TextView)findViewById(R.id.textView17);
        cutLines6 = (TextView)findViewById(R.id.textView8);
        cutLines7 = (TextView)findViewById(R.id.textView9);
        cutLines8 = (TextView)findViewById(R.id.textView10);
        cutLines9 = (TextView)findViewById(R.id.textView11);
        cutLines10 = (TextView)findViewById(R.id.textView12);
        cutLines11 = (TextView)findViewById(R.id.textView18);
        cutLines12 = (TextView)findViewById(R.id.textView19);
        // All cut strokes start hidden, and are meant to be made visible one by one as lines are
        // completed.
        cutLines1.setVisibility(View.GONE);
        cutLines2.setVisibility(View.GONE);
        cutLines3.setVisibility(View.GONE);
        cutLines4.setVisibility(View.GONE);
        cutLines5.setVisibility(View.GONE);
        cutLines6.setVisibility(View.GONE);
        cutLines7.setVisibility(View.GONE);
        cutLines8.setVisibility(View.GONE);
        cutLines9.setVisibility(View.GONE);
        cutLines10.setVisibility(View.GONE);
        cutLines11.setVisibility(View.GONE);
        cutLines12.setVisibility(View.GONE);
        // Rotating the last two strokes by plus and minus 45 degrees turns them into the two
        // diagonals.
        cutLines11.setRotation(45);
        cutLines12.setRotation(-45);
        // Slots 0 to 4 take textView13 to textView17, slots 5 to 9 take textView8 to textView12,
        // and slots 10 and 11 hold the diagonals.
        cutLines[0] = cutLines1;
        cutLines[1] = cutLines2;
        cutLines[2] = cutLines3;
        cutLines[3] = cutLines4;
        cutLines[4] = cutLines5;
        cutLines[5] = cutLines6;
        cutLines[6] = cutLines7;
        cutLines[7] = cutLines8;
        cutLines[8] = cutLines9;
        cutLines[9] = cutLines10;
        cutLines[10] = cutLines11;
        cutLines[11] = cutLines12;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each tap flips mLogShown: when true, child 1 of sample_output is shown, otherwise child 0.
     * Invalidating the menu makes the system prepare it again afterward.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_toggle_log:
                mLogShown = !mLogShown;
                ViewAnimator output = (ViewAnimator) findViewById(R.id.sample_output);
                if (mLogShown) {
                    output.setDisplayedChild(1);
                } else {
                    output.setDisplayedChild(0);
                }
                supportInvalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so this activity sets up no logging of its own.
     */
    @Override
    public void initializeLogging() {
    }
	protected void onPause() {
        super.onPause();
        LandingPage.mediaPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        if (!LandingPage.mediaPlayer.isPlaying()) {
            // To ensure that media player is playing, we start it only when it is not playing
            LandingPage.mediaPlayer.start();
        }
    }

    /**
     * GameModes finished itself when it opened this flow, so back must start it again explicitly;
     * the music is paused first and this board is then finished.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        LandingPage.mediaPlayer.pause();
        Intent i= new Intent(this,GameModes.class);
        startActivity(i);
        finish(); // dont come back to the current activity

    }

}
