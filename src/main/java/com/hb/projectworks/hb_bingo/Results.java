/*
 * Shows the end of a bingo game: two 5x5 number grids, a result heading, and coloured bars over
 * the lines each player completed. It also adds the outcome to win, loss and draw counts kept in
 * shared preferences. onCreate reads the result, mode and opponent strings and two line lists from
 * the launching intent, then initialize binds every view before the fill methods read the finished
 * grids from static arrays in PlayCpuSv (against the CPU) or BluetoothChatFragment (against a
 * human). updateScorecard then counts the game and shows the lines, while the two buttons leave
 * for a new game or the scorecard and the static music player in LandingPage is paused and
 * restarted as the screen leaves and returns.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class Results extends Activity {

    /**
     * Two asset fonts: bingoFont is applied only to the result heading, font to every other label,
     * button and grid cell.
     */
    Typeface font, bingoFont;

    TextView tv_otherPlayer, tv_result, tv_grid;
    TextView tv_result_your_grid, tv_retry;
    /**
     * Extras from the launching intent, compared by exact text: GameMode against "DM" or "SV",
     * SecondPlayer against "CPU" or "HUMAN", and ResultTaken against the three result phrases
     * before it is shown as the heading.
     */
    String ResultTaken, GameMode, SecondPlayer;
    TextView lineH1, lineH2, lineH3, lineH4, lineH5, lineH6, lineH7, lineH8, lineH9, lineH10;
    TextView lineV1, lineV2, lineV3, lineV4, lineV5, lineV6, lineV7, lineV8, lineV9, lineV10;
    TextView diagonal1, diagonal2, diagonal3, diagonal4;


    /**
     * Overlay bars for the first grid, filled by initialize: indexes 0 to 4 are the horizontal
     * bars, 5 to 9 the vertical bars, and 10 and 11 the two diagonals. g2Lines keeps the same
     * order for the second grid.
     */
    TextView g1Lines[] = new TextView[12];
    TextView g2Lines[] = new TextView[12];

    /**
     * Colours in #AARRGGBB form, so the leading 92 is the alpha and the bars let the numbers
     * beneath show through; myColor marks the first grid's lines, otherPlayerColor the second's.
     */
    String myColor = "#92baa134";
    String otherPlayerColor = "#92e81418";

    /**
     * Text colour for cells whose flag is 1, which are also disabled.
     */
    String buttonTextColor = "#92baa134";

    Button bYes, bNo;

    /**
     * Bound to this layout's buttons by initialize.
     */
    public Button[][] firstPlayerButton = new Button[5][5];
    public Button[][] secondPlayerButton = new Button[5][5];
    /**
     * Set just before a button starts another screen, so that onPause finishes this one instead of
     * leaving it on the back stack.
     */
    boolean openingNewActivity = false;
    /**
     * False when the screen is recreated, for example on rotation: its game was counted already.
     */
    boolean countResult = true;

    /**
     * Line numbers each player completed, replaced in onCreate by the intent's lists; each value
     * picks one bar in updateScorecard.
     */
    ArrayList<Integer> myArrayList = new ArrayList<Integer>();
    ArrayList<Integer> otherPlayerArrayList = new ArrayList<Integer>();

    /**
     * Name of the preferences file that holds the counters updated in updateScorecard.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Title removal has to be requested before setContentView adds the content, which is why
        // it comes ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Restarts the shared music if it is stopped or paused, looping it so it keeps playing
        // while this screen is open.
        if (!LandingPage.mediaPlayer.isPlaying()) {
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();

        }


        setContentView(R.layout.activity_results);

        font = Typeface.createFromAsset(getAssets(), "fonts/buxtonsketch.ttf");
        bingoFont = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");

        // These strings must be read before the fill methods run, since each of them branches on
        // SecondPlayer.
        ResultTaken = getIntent().getExtras().getString("ResultTransferred");
        GameMode = getIntent().getExtras().getString("GameMode");
        SecondPlayer = getIntent().getExtras().getString("SecondPlayer");
        // A saved state exists only when the system recreates the activity, so only the first
        // creation may add to the counters.
        countResult = savedInstanceState == null;
        myArrayList = getIntent().getIntegerArrayListExtra("myArrayList");
        otherPlayerArrayList = getIntent().getIntegerArrayListExtra("otherPlayerArrayList");

        // Views must be bound first: the fill methods and updateScorecard dereference the button
        // arrays and line bars set here.
        initialize();

        fillFirstPlayerGrid();
        fillSecondPlayerGrid();
        fillNecessaryDetails();
        updateScorecard();

    }

    /**
     * Adds one to the counter chosen by mode, opponent and result, then reveals the completed
     * lines on both grids. Counters are stored as decimal strings under keys built from a mode
     * letter (b for DM, c for SV), sp or mp for CPU or HUMAN, and won, lost or draw; a missing key
     * reads as "0". For example a DM win against the CPU with b_sp_won holding "4" parses to 4,
     * becomes 5 and is written back as "5".
     */
    private void updateScorecard() {
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // A recreated screen, or a mode, opponent or result text that matches none of these exact
        // strings, changes no count. The line overlays below are still drawn.
        if (countResult && GameMode.contentEquals("DM")) {
            //DM
            if (SecondPlayer.contentEquals("CPU")) {
                //DM vs CPU
                if (ResultTaken.contentEquals("You Won !!!")) {
                    // commit writes the change synchronously before returning, so the stored count
                    // is updated by the time this method goes on.
                    int temp = Integer.parseInt(sharedPreferences.getString("b_sp_won", "0"));
                    temp++;
                    editor.putString("b_sp_won", "" + temp);
                    editor.commit();
                } else if (ResultTaken.contentEquals("You Lost !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("b_sp_lost", "0"));
                    temp++;
                    editor.putString("b_sp_lost", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("Game Draw !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("b_sp_draw", "0"));
                    temp++;
                    editor.putString("b_sp_draw", "" + temp);
                    editor.commit();

                }

            } else if (SecondPlayer.contentEquals("HUMAN")) {

                //DM vs HUMAN
                if (ResultTaken.contentEquals("You Won !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("b_mp_won", "0"));
                    temp++;
                    editor.putString("b_mp_won", "" + temp);
                    editor.commit();
                } else if (ResultTaken.contentEquals("You Lost !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("b_mp_lost", "0"));
                    temp++;
                    editor.putString("b_mp_lost", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("Game Draw !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("b_mp_draw", "0"));
                    temp++;
                    editor.putString("b_mp_draw", "" + temp);
                    editor.commit();
                }


            }
        } else if (countResult && GameMode.contentEquals("SV")) {

            //SV
            if (SecondPlayer.contentEquals("CPU")) {

                //SV vs CPU
                if (ResultTaken.contentEquals("You Won !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_sp_won", "0"));
                    temp++;
                    editor.putString("c_sp_won", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("You Lost !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_sp_lost", "0"));
                    temp++;
                    editor.putString("c_sp_lost", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("Game Draw !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_sp_draw", "0"));
                    temp++;
                    editor.putString("c_sp_draw", "" + temp);
                    editor.commit();

                }


            } else if (SecondPlayer.contentEquals("HUMAN")) {

                // SV vs HUMAN
                if (ResultTaken.contentEquals("You Won !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_mp_won", "0"));
                    temp++;
                    editor.putString("c_mp_won", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("You Lost !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_mp_lost", "0"));
                    temp++;
                    editor.putString("c_mp_lost", "" + temp);
                    editor.commit();

                } else if (ResultTaken.contentEquals("Game Draw !!!")) {
                    int temp = Integer.parseInt(sharedPreferences.getString("c_mp_draw", "0"));
                    temp++;
                    editor.putString("c_mp_draw", "" + temp);
                    editor.commit();

                }


            }

        }

        // Each line number maps to a bar in g1Lines: values 0 to 9 index the array directly, while
        // 11 and 12 are shifted down by one onto the diagonals. For example 0 shows lineH1, 7
        // shows lineV3 and 12 shows diagonal2 at index 11. A value below 0 or above 12 throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<myArrayList.size();i++){
            int lineNumber = myArrayList.get(i);
            if(lineNumber==11||lineNumber==12){
                g1Lines[lineNumber-1].setVisibility(View.VISIBLE);
                g1Lines[lineNumber-1].setBackgroundColor(Color.parseColor(myColor));
            }else{
                g1Lines[lineNumber].setVisibility(View.VISIBLE);
                g1Lines[lineNumber].setBackgroundColor(Color.parseColor(myColor));
            }

        }

        // Same mapping for the other player's list, drawing the second grid's bars in
        // otherPlayerColor.
        for(int i=0;i<otherPlayerArrayList.size();i++){
            int lineNumber = otherPlayerArrayList.get(i);
            if(lineNumber==11||lineNumber==12){
                g2Lines[lineNumber-1].setVisibility(View.VISIBLE);
                g2Lines[lineNumber-1].setBackgroundColor(Color.parseColor(otherPlayerColor));
            }else{
                g2Lines[lineNumber].setVisibility(View.VISIBLE);
                g2Lines[lineNumber].setBackgroundColor(Color.parseColor(otherPlayerColor));
            }

        }

    }

    /**
     * Applies the fonts, then sets the opponent label and the heading; an opponent other than CPU
     * or HUMAN leaves the label's text unchanged.
     */
    private void fillNecessaryDetails() {
        tv_result.setTypeface(bingoFont);
        tv_otherPlayer.setTypeface(font);
        tv_result_your_grid.setTypeface(font);
        tv_retry.setTypeface(font);
        tv_grid.setTypeface(font);
        bYes.setTypeface(font);
        bNo.setTypeface(font);


        if (SecondPlayer.contentEquals("CPU")) {
            tv_otherPlayer.setText("CPU");
        } else if (SecondPlayer.contentEquals("HUMAN")) {
            tv_otherPlayer.setText("Second_Player");
        }

        tv_result.setText(ResultTaken);


    }

    /**
     * Copies the first player's finished grid into the buttons. Each cell holds a number and a
     * flag: the number becomes the button text, and flag 1 disables the button and tints its text.
     * For example a cell of {17, 1} at [2][3] shows "17" in buttonTextColor and cannot be pressed.
     * The source array depends on the opponent, so both kinds of game share this screen.
     */
    private void fillFirstPlayerGrid() {


        if (SecondPlayer.contentEquals("CPU")) {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {

                    firstPlayerButton[i][j].setTypeface(font);
                    firstPlayerButton[i][j].setText("" + PlayCpuSv.num1[i][j][0]);
                    if (PlayCpuSv.num1[i][j][1] == 1) {
                        firstPlayerButton[i][j].setEnabled(false);
                        firstPlayerButton[i][j].setTextColor(Color.parseColor(buttonTextColor));
                    }
                }
            }
        } else if (SecondPlayer.contentEquals("HUMAN")) {

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {

                    firstPlayerButton[i][j].setTypeface(font);
                    firstPlayerButton[i][j].setText("" + BluetoothChatFragment.num1[i][j][0]);
                    if (BluetoothChatFragment.num1[i][j][1] == 1) {
                        firstPlayerButton[i][j].setEnabled(false);
                        firstPlayerButton[i][j].setTextColor(Color.parseColor(buttonTextColor));
                    }
                }
            }

        }
    }

    /**
     * Same copy for the second grid, from otherPlayerGridTransfered against the CPU or
     * otherPlayerGrid against a human, marking flagged cells the same way.
     */
    private void fillSecondPlayerGrid() {

        if (SecondPlayer.contentEquals("CPU")) {

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {

                    secondPlayerButton[i][j].setTypeface(font);
                    secondPlayerButton[i][j].setText("" + PlayCpuSv.otherPlayerGridTransfered[i][j][0]);
                    if (PlayCpuSv.otherPlayerGridTransfered[i][j][1] == 1) {
                        secondPlayerButton[i][j].setEnabled(false);
                        secondPlayerButton[i][j].setTextColor(Color.parseColor(buttonTextColor));

                    }
                }

            }
        } else if (SecondPlayer.contentEquals("HUMAN")) {

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {

                    secondPlayerButton[i][j].setTypeface(font);
                    secondPlayerButton[i][j].setText("" + BluetoothChatFragment.otherPlayerGrid[i][j][0]);
                    if (BluetoothChatFragment.otherPlayerGrid[i][j][1] == 1) {
                        secondPlayerButton[i][j].setEnabled(false);
                        secondPlayerButton[i][j].setTextColor(Color.parseColor(buttonTextColor));

                    }

                }

            }

        }

    }


    /**
     * Binds the views of activity_results. Button ids give row then column counted from 1, so
     * R_1_Button34 lands at firstPlayerButton[2][3]; R_1 ids form the first grid and R_2 ids the
     * second.
     */
    private void initialize() {

        firstPlayerButton[0][0] = (Button) findViewById(R.id.R_1_Button11);
        firstPlayerButton[0][1] = (Button) findViewById(R.id.R_1_Button12);
        firstPlayerButton[0][2] = (Button) findViewById(R.id.R_1_Button13);
        firstPlayerButton[0][3] = (Button) findViewById(R.id.R_1_Button14);
        firstPlayerButton[0][4] = (Button) findViewById(R.id.R_1_Button15);
        firstPlayerButton[1][0] = (Button) findViewById(R.id.R_1_Button21);
        firstPlayerButton[1][1] = (Button) findViewById(R.id.R_1_Button22);
        firstPlayerButton[1][2] = (Button) findViewById(R.id.R_1_Button23);
        firstPlayerButton[1][3] = (Button) findViewById(R.id.R_1_Button24);
        firstPlayerButton[1][4] = (Button) findViewById(R.id.R_1_Button25);
        firstPlayerButton[2][0] = (Button) findViewById(R.id.R_1_Button31);
        firstPlayerButton[2][1] = (Button) findViewById(R.id.R_1_Button32);
        firstPlayerButton[2][2] = (Button) findViewById(R.id.R_1_Button33);
        firstPlayerButton[2][3] = (Button) findViewById(R.id.R_1_Button34);
        firstPlayerButton[2][4] = (Button) findViewById(R.id.R_1_Button35);
        firstPlayerButton[3][0] = (Button) findViewById(R.id.R_1_Button41);
        firstPlayerButton[3][1] = (Button) findViewById(R.id.R_1_Button42);
        firstPlayerButton[3][2] = (Button) findViewById(R.id.R_1_Button43);
        firstPlayerButton[3][3] = (Button) findViewById(R.id.R_1_Button44);
        firstPlayerButton[3][4] = (Button) findViewById(R.id.R_1_Button45);
        firstPlayerButton[4][0] = (Button) findViewById(R.id.R_1_Button51);
        firstPlayerButton[4][1] = (Button) findViewById(R.id.R_1_Button52);
        firstPlayerButton[4][2] = (Button) findViewById(R.id.R_1_Button53);
        firstPlayerButton[4][3] = (Button) findViewById(R.id.R_1_Button54);
        firstPlayerButton[4][4] = (Button) findViewById(R.id.R_1_Button55);

        secondPlayerButton[0][0] = (Button) findViewById(R.id.R_2_Button11);
        secondPlayerButton[0][1] = (Button) findViewById(R.id.R_2_Button12);
        secondPlayerButton[0][2] = (Button) findViewById(R.id.R_2_Button13);
        secondPlayerButton[0][3] = (Button) findViewById(R.id.R_2_Button14);
        secondPlayerButton[0][4] = (Button) findViewById(R.id.R_2_Button15);
        secondPlayerButton[1][0] = (Button) findViewById(R.id.R_2_Button21);
        secondPlayerButton[1][1] = (Button) findViewById(R.id.R_2_Button22);
        secondPlayerButton[1][2] = (Button) findViewById(R.id.R_2_Button23);
        secondPlayerButton[1][3] = (Button) findViewById(R.id.R_2_Button24);
        secondPlayerButton[1][4] = (Button) findViewById(R.id.R_2_Button25);
        secondPlayerButton[2][0] = (Button) findViewById(R.id.R_2_Button31);
        secondPlayerButton[2][1] = (Button) findViewById(R.id.R_2_Button32);
        secondPlayerButton[2][2] = (Button) findViewById(R.id.R_2_Button33);
        secondPlayerButton[2][3] = (Button) findViewById(R.id.R_2_Button34);
        secondPlayerButton[2][4] = (Button) findViewById(R.id.R_2_Button35);
        secondPlayerButton[3][0] = (Button) findViewById(R.id.R_2_Button41);
        secondPlayerButton[3][1] = (Button) findViewById(R.id.R_2_Button42);
        secondPlayerButton[3][2] = (Button) findViewById(R.id.R_2_Button43);
        secondPlayerButton[3][3] = (Button) findViewById(R.id.R_2_Button44);
        secondPlayerButton[3][4] = (Button) findViewById(R.id.R_2_Button45);
        secondPlayerButton[4][0] = (Button) findViewById(R.id.R_2_Button51);
        secondPlayerButton[4][1] = (Button) findViewById(R.id.R_2_Button52);
        secondPlayerButton[4][2] = (Button) findViewById(R.id.R_2_Button53);
        secondPlayerButton[4][3] = (Button) findViewById(R.id.R_2_Button54);
        secondPlayerButton[4][4] = (Button) findViewById(R.id.R_2_Button55);

        bYes = (Button) findViewById(R.id.bYes);
        bNo = (Button) findViewById(R.id.bNo);

        tv_otherPlayer = (TextView) findViewById(R.id.tvResult2Grid);
        tv_result = (TextView) findViewById(R.id.tvResultHeading);
        tv_grid = (TextView) findViewById(R.id.tv_Grid);
        tv_result_your_grid = (TextView) findViewById(R.id.tvResultYourGrid);
        tv_retry = (TextView) findViewById(R.id.tv_retry);

        lineH1 = (TextView) findViewById(R.id.lineH1);
        lineH2 = (TextView) findViewById(R.id.lineH2);
        lineH3 = (TextView) findViewById(R.id.lineH3);
        lineH4 = (TextView) findViewById(R.id.lineH4);
        lineH5 = (TextView) findViewById(R.id.lineH5);
        lineH6 = (TextView) findViewById(R.id.lineH6);
        lineH7 = (TextView) findViewById(R.id.lineH7);
        lineH8 = (TextView) findViewById(R.id.lineH8);
        lineH9 = (TextView) findViewById(R.id.lineH9);
        lineH10 = (TextView) findViewById(R.id.lineH10);


        lineV1 = (TextView) findViewById(R.id.lineV1);
        lineV2 = (TextView) findViewById(R.id.lineV2);
        lineV3 = (TextView) findViewById(R.id.lineV3);
        lineV4 = (TextView) findViewById(R.id.lineV4);
        lineV5 = (TextView) findViewById(R.id.lineV5);
        lineV6 = (TextView) findViewById(R.id.lineV6);
        lineV7 = (TextView) findViewById(R.id.lineV7);
        lineV8 = (TextView) findViewById(R.id.lineV8);
        lineV9 = (TextView) findViewById(R.id.lineV9);
        lineV10 = (TextView) findViewById(R.id.lineV10);

        diagonal1 = (TextView) findViewById(R.id.diagonal1);
        diagonal2 = (TextView) findViewById(R.id.diagonal2);
        diagonal3 = (TextView) findViewById(R.id.diagonal3);
        diagonal4 = (TextView) findViewById(R.id.diagonal4);

        // Bars 1 and 3 are turned 45 degrees and bars 2 and 4 minus 45, so each grid's two
        // diagonal bars slant in opposite directions.
        diagonal1.setRotation(45);
        diagonal2.setRotation(-45);
        diagonal3.setRotation(45);
        diagonal4.setRotation(-45);

        g1Lines[0] = lineH1;
        g1Lines[1] = lineH2;
        g1Lines[2] = lineH3;
        g1Lines[3] = lineH4;
        g1Lines[4] = lineH5;
        g1Lines[5] = lineV1;
        g1Lines[6] = lineV2;
        g1Lines[7] = lineV3;
        g1Lines[8] = lineV4;
        g1Lines[9] = lineV5;
        g1Lines[10] = diagonal1;
        g1Lines[11] = diagonal2;

        g2Lines[0] = lineH6;
        g2Lines[1] = lineH7;
        g2Lines[2] = lineH8;
        g2Lines[3] = lineH9;
        g2Lines[4] = lineH10;
        g2Lines[5] = lineV6;
        g2Lines[6] = lineV7;
        g2Lines[7] = lineV8;
        g2Lines[8] = lineV9;
        g2Lines[9] = lineV10;
        g2Lines[10] = diagonal3;
        g2Lines[11] = diagonal4;


        // Every bar starts hidden, so only the lines listed in the intent appear once
        // updateScorecard makes them visible; GONE also removes them from layout.
        for(int i =0;i<12;i++){
            g1Lines[i].setVisibility(View.GONE);
            g2Lines[i].setVisibility(View.GONE);
        }

    }

    /**
     * Handles the two buttons. Its public one-View signature is the form an android:onClick layout
     * attribute calls; no listener is set in this class.
     */
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.bYes:
                // Yes starts a new game whose play_mode extra names opponent and mode, for example
                // CPU with SV gives "play_cpu_sv". A mode or opponent outside these values starts
                // the screen with no play_mode extra.
                Intent intent = new Intent(getApplicationContext(), start.class);

                if (SecondPlayer.contentEquals("CPU")) {
                    if (GameMode.contentEquals("DM")) {
                        intent.putExtra("play_mode", "play_cpu_dm");

                    } else if (GameMode.contentEquals("SV")) {
                        intent.putExtra("play_mode", "play_cpu_sv");

                    }

                } else if (SecondPlayer.contentEquals("HUMAN")) {
                    if (GameMode.contentEquals("DM")) {
                        intent.putExtra("play_mode", "play_mp_dm");

                    } else if (GameMode.contentEquals("SV")) {
                        intent.putExtra("play_mode", "play_mp_sv");

                    }

                }

                // Set before startActivity because this screen's onPause follows it and must see
                // the flag to finish.
                openingNewActivity = true;
                startActivity(intent);
                break;

            case R.id.bNo:

                // No opens the scorecard instead.
                Intent i = new Intent(this, Scorecard.class);
                openingNewActivity = true;
                startActivity(i);
                break;


        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses whenever the screen is left, including when the display turns off or
        // another app covers it; onResume starts it again.
        LandingPage.mediaPlayer.pause();
        // Only a departure through the buttons finishes the activity here; other pauses keep it so
        // it can resume.
        if (openingNewActivity)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back resumes the same player from where it paused, with looping set again.
        if (!LandingPage.mediaPlayer.isPlaying()) {
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();

        }
    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this activity; the lines after it still run, pausing
        // the music and opening GameModes rather than returning to whatever started the result
        // screen.
        super.onBackPressed();

        LandingPage.mediaPlayer.pause();
        Intent i = new Intent(this, GameModes.class);
        startActivity(i);
        finish();
    }

}
