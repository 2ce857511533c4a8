/*
 * Runs a bingo match between the player and a CPU opponent on one device. A tap in onClick marks
 * that number on both boards, scores it with checkGame, then hands the turn to the CPU by posting
 * hMyTimeTask 2.5 seconds later. playCpu picks the open CPU line with the most called cells from
 * strMap, calls one of its unmarked numbers, marks it on both boards and scores again. checkGame
 * counts called cells per row, column and diagonal on both boards, records newly finished lines
 * and rebuilds strMap from the CPU board. gameOver opens Results once either side holds five
 * lines, and the chance flag blocks taps while the CPU is to move or the game has ended.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Single-device bingo against the CPU. The player's board is the playButton grid, where a disabled
 * button is a called cell. The CPU's board is otherPlayerGrid, where a called number is
 * overwritten with -1. Each call marks the same number on both boards. Line ids used in
 * myArrayList, otherPlayerArrayList and the Results extras are: rows 0-4, columns 5-9, diagonal
 * i==j as 11 and diagonal i+j==4 as 12.
 */
public class PlayCpuSv extends Activity implements View.OnClickListener{
    public static EditText mOutEditText;
    /**
     * Set by gameOver just before Results is started; onPause then finishes this activity, so it
     * does not stay behind the results screen.
     */
    boolean openingNewActivity=false;
	private ArrayAdapter<String> mConversationArrayAdapter;
	/**
	 * Created while the activity is being built on the main thread, so hMyTimeTask, and with it
	 * playCpu, runs on that thread and may touch views directly.
	 */
	private Handler mHandler = new Handler();
	public static Thread t;
	Typeface font, font1, bingoFont;
	private ListView mConversationView;
	boolean gameOver=false;
	/**
	 * ARGB hex strings passed to Color.parseColor to tint the strike-through bar of a line won by
	 * the player or by the CPU; only DM mode shows bars.
	 */
	String myColor = "#92baa134";
	String otherPlayerColor = "#92e81418";
    String playMode = "";
	/**
	 * Index 0-4 bars the rows, 5-9 the columns, 10 and 11 the diagonals with line ids 11 and 12;
	 * index 12 is never filled and stays null.
	 */
	TextView[] cutLines = new TextView[13];
	ArrayList<Integer> cpuPlaySequence = new ArrayList<Integer>();
	ArrayList<String> myLines = new ArrayList<String>();
	ArrayList<String> otherPlayerLines = new ArrayList<String>();
	StringBuffer b = new StringBuffer();
	/**
	 * The player's board. The number boards num1 and otherPlayerGridTransfered are static, so they
	 * outlive the activity; initialize clears their called flags for that reason.
	 */
	public Button[][] playButton = new Button[5][5];
	public static boolean conected=false, otherPlayerStringRecived=true, myStringSent=true,
			connectionSuccess=false, checkIfAnyButtonDisabled=false;
	static int counter=1;
	public static int[][][] otherPlayerGridTransfered = new int[5][5][2];
	TextView tvPlayedMove1, tvPlayedMove2;
	/**
	 * chance is true while the player may tap; checkGame reads it to know whose move it is
	 * scoring. me and otherPlayer turn true once that side holds five or more lines.
	 */
	boolean chance=true, me=false, otherPlayer=false;
	PowerManager.WakeLock wl;
	/**
	 * myArrayList holds the line ids the player has completed and otherPlayerArrayList those of the
	 * CPU. In DM mode an id is added to at most one of the two.
	 */
	ArrayList<Integer> myArrayList = new ArrayList<Integer>();
	ArrayList<Integer> otherPlayerArrayList = new ArrayList<Integer>();
	Button[] bingO = new Button[5];
	TextView cutLines1, cutLines2, cutLines3, cutLines4, cutLines5,
	cutLines6, cutLines7, cutLines8, cutLines9, cutLines10,
	cutLines11, cutLines12;
    /**
     * [i][j][0] is the number shown on the player's button and [i][j][1] is 1 once it is called.
     * Index 0 is read but never written in this class, so it must already hold the player's
     * numbers when the activity starts.
     */
    public static int[][][] num1 = new int[5][5][2];
    /**
     * The CPU's board: every number 1-25 appears once, and a called cell is replaced by -1.
     * otherPlayerGridTransfered mirrors it, with the number in [0] and a called flag in [1].
     */
    int[][] otherPlayerGrid = new int[5][5];
    int checkCount=1;
    boolean first=true, gotResponse=false;
    private StringBuffer mOutStringBuffer;
    boolean firstChance = true;
    /**
     * cpuNum is the CPU's latest call and num the player's latest tap; both are -1 until the first
     * move.
     */
    int cpuNum=-1, num=-1;
    /**
     * Up to 12 slots of {line type R, C or D, row/column index or diagonal 1/2, count of called
     * cells} for the CPU lines not yet complete; a free slot holds "-1" in all three fields.
     * Example: CPU row 3 with two called cells is stored as {"R","3","2"}.
     */
    String strMap[][] = new String [12][3];
    public int gotNum;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		font = Typeface.createFromAsset(getAssets(), "fonts/buxtonsketch.ttf");
		font1 = Typeface.createFromAsset(getAssets(), "fonts/maaturasc.ttf");
		bingoFont = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
		// Android requires the window feature to be requested before setContentView, and the
		// layout must be set before initialize looks up its views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_play_cpu);

		// "play_cpu_dm" makes each line belong to whichever side finishes it first and draws bars;
		// "play_cpu_sv" scores each board on its own with no bars. For any other value checkGame
		// does nothing and playCpu falls back to strMap slot 0.
		playMode = getIntent().getExtras().getString("play_mode");

		// The music player is a static shared with LandingPage; it is restarted here if an earlier
		// screen left it paused.
		if(!LandingPage.mediaPlayer.isPlaying()){
			LandingPage.mediaPlayer.start();
		}
		initialize();
	}


	/**
	 * The two number boards are static and keep their values between games, so only the called
	 * flags at index 1 are cleared here; index 0 keeps the player's numbers.
	 */
	private void initialize() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				num1[i][j][1] = 0;
				otherPlayerGridTransfered[i][j][1] = 0;
			}
		}

		tvPlayedMove1 = (TextView) findViewById(R.id.tv_played_move1);
		tvPlayedMove2 = (TextView) findViewById(R.id.tv_played_move2);

		bingO[0] = (Button) findViewById(R.id.buttonB);
		bingO[1] = (Button) findViewById(R.id.buttonI);
		bingO[2] = (Button) findViewById(R.id.buttonN);
		bingO[3] = (Button) findViewById(R.id.buttonG);
		bingO[4] = (Button) findViewById(R.id.buttonO);

		for(int i=0;i<5;i++){
			bingO[i].setTypeface(bingoFont);
		}

		playButton[0][0] = (Button) findViewById(R.id.Button11);
		playButton[0][1] = (Button) findViewById(R.id.Button12);
		playButton[0][2] = (Button) findViewById(R.id.Button13);
		playButton[0][3] = (Button) findViewById(R.id.Button14);
		playButton[0][4] = (Button) findViewById(R.id.Button15);
		playButton[1][0] = (Button) findViewById(R.id.Button21);
		playButton[1][1] = (Button) findViewById(R.id.Button22);
		playButton[1][2] = (Button) findViewById(R.id.Button23);
		playButton[1][3] = (Button) findViewById(R.id.Button24);
		playButton[1][4] = (Button) findViewById(R.id.Button25);
		playButton[2][0] = (Button) findViewById(R.id.Button31);
		playButton[2][1] = (Button) findViewById(R.id.Button32);
		playButton[2][2] = (Button) findViewById(R.id.Button33);
		playButton[2][3] = (Button) findViewById(R.id.Button34);
		playButton[2][4] = (Button) findViewById(R.id.Button35);
		playButton[3][0] = (Button) findViewById(R.id.Button41);
		playButton[3][1] = (Button) findViewById(R.id.Button42);
		playButton[3][2] = (Button) findViewById(R.id.Button43);
		playButton[3][3] = (Button) findViewById(R.id.Button44);
		playButton[3][4] = (Button) findViewById(R.id.Button45);
		playButton[4][0] = (Button) findViewById(R.id.Button51);
		playButton[4][1] = (Button) findViewById(R.id.Button52);
		playButton[4][2] = (Button) findViewById(R.id.Button53);
		playButton[4][3] = (Button) findViewById(R.id.Button54);
		playButton[4][4] = (Button) findViewById(R.id.Button55);

		// Each button's label is its num1 number; onClick and searchAndDisablePlayerButton parse
		// that text back, so a label must stay a bare integer.
		for(int i = 0; i<5; i++){
			for(int j=0;j<5;j++){
				playButton[i][j].setTypeface(font);
				playButton[i][j].setOnClickListener(this);
				playButton[i][j].setText(""+num1[i][j][0]);
			}
		}

		cutLines1 = (TextView) findViewById(R.id.textView13);
		cutLines2 = (TextView) findViewById(R.id.textView14);
		cutLines3 = (TextView) findViewById(R.id.textView15);
		cutLines4 = (TextView) findViewById(R.id.textView16);
		cutLines5 = (TextView) findViewById(R.id.textView17);
		cutLines6 = (TextView) findViewById(R.id.textView8);
		cutLines7 = (TextView) findViewById(R.id.textView9);
		cutLines8 = (TextView) findViewById(R.id.textView10);
		cutLines9 = (TextView) findViewById(R.id.textView11);
		cutLines10 = (TextView) findViewById(R.id.textView12);
		cutLines11 = (TextView) findViewById(R.id.textView18);
		cutLines12 = (TextView) findViewById(R.id.textView19);
		// All bars start hidden and become visible one by one as lines are won in DM mode.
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
		// The two diagonal bars are tilted so they cross the board corner to corner.
		cutLines11.setRotation(45);
		cutLines12.setRotation(-45);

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

        // Fills strMap with "-1" so the equals checks in checkGame and the parseInt calls in
        // playCpu never meet a null entry.
        setStrMapDefault();
        randomizeOtherPlayerGrid();
    }


    /**
     * Shuffling 1-25 and filling row by row gives each number exactly one cell, e.g. the eighth
     * shuffled value (k=7) lands at [1][2]. Because numbers are unique, every search by value can
     * stop at its first match.
     */
    void randomizeOtherPlayerGrid(){
        ArrayList<Integer> number = new ArrayList<Integer>();

        for (int i = 1; i <= 25; i++) {
            number.add(i);
        }
        Collections.shuffle(number);
        int k=0;
        for(int i=0;i<5;i++){
            for(int j=0;j<5;j++){
                otherPlayerGrid[i][j] = number.get(k);
                otherPlayerGridTransfered[i][j][0] = otherPlayerGrid[i][j];
                k++;
            }
        }
    }


	@Override
	protected void onPause() {
		super.onPause();

		LandingPage.mediaPlayer.pause();
		if(openingNewActivity){
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Resumes the shared music player when the player comes back to this screen.
		super.onResume();
        if(!LandingPage.mediaPlayer.isPlaying()){
            LandingPage.mediaPlayer.start();
        }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A CPU move still pending would run on the closed screen and could open Results.
		mHandler.removeCallbacks(hMyTimeTask);
		LandingPage.mediaPlayer.pause();
		Intent i = new Intent(this, GameModes.class);
		startActivity(i);
		finish();
	}


	@Override
	public void onClick(View view) {
		// While chance is false, the CPU's move is pending or the game is over: the tap does nothing.
		if(!chance) return;

		// Finds the tapped button by view id; a disabled button raises no click, so a called
		// number cannot be tapped twice.
		buttons:
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				if(view.getId() == playButton[i][j].getId()){
					playButton[i][j].setEnabled(false);
					// Flags the cell as called in num1 and reads the number from the label for the
					// CPU-board search below.
					num1[i][j][1]=1;
					num = Integer.parseInt(playButton[i][j].getText().toString().trim());
					// On the first move only the lower text shows the tap. On later moves the
					// upper text shows the tap and the lower one a taunt chosen by nextInt(5),
					// which returns 0-4, one per message.
					if(firstChance){
						tvPlayedMove2.setText("You Played: "+num);
						firstChance=false;
					}else{
						tvPlayedMove2.getText().toString().split(" ");
						tvPlayedMove1.setText("You Played: "+num);
						tvPlayedMove1.setTextColor(Color.parseColor("#efdcc5"));

						Random r = new Random();
						int nums = r.nextInt(5);

						if(nums==0)tvPlayedMove2.setText("Woah!, You made CPU to think... ");
						if(nums==1)tvPlayedMove2.setText("And that was a classic one...");
						if(nums==2)tvPlayedMove2.setText("Ahaa! you are a tough competition...");
						if(nums==3)tvPlayedMove2.setText("Oh no!!! I was so close...");
						if(nums==4)tvPlayedMove2.setText("Hey! easy buddy, let me think...");
					}
					break buttons;
				}
			}
		}

		// Marks the same number on the CPU's board by replacing it with -1; the unique numbers let
		// the search stop at the first hit.
		grid:
		for(int i=0;i<5;i++){
			for(int j=0;j<5;j++){
				if(otherPlayerGrid[i][j]==num){
					otherPlayerGrid[i][j]=-1;
					otherPlayerGridTransfered[i][j][1] = 1;
					break grid;
				}
			}
		}


        // Runs while chance is still true, so DM scoring uses the player's-turn branch, which also
        // rebuilds strMap for the CPU's coming move.
        checkGame();

        // From here until playCpu ends, taps are ignored.
        chance = false;

        try{
            if(!gameOver){
                // Removing any pending task first leaves at most one CPU move queued; if checkGame
                // ended the game, no CPU move is scheduled at all.
                mHandler.removeCallbacks(hMyTimeTask);
                mHandler.postDelayed(hMyTimeTask, 2500);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
	}


    /**
     * Runs about 2.5 seconds after the player's tap. It reads the strMap built during that tap's
     * scoring, chooses the line to play, calls one number and scores the move.
     */
    public void playCpu(){

        // Slot 0 is the starting pick and later slots replace it only on a strictly larger count,
        // so ties go to the earlier slot. Slots are ordered R0, C0, R1, C1 … R4, C4, D1, D2,
        // skipping lines the CPU has finished. Example: counts R0=1, C2=3, D1=3 choose C2.
        int maxValue = Integer.parseInt(strMap[0][2]);
        int indexMax = 0;
        if(playMode.equals("play_cpu_dm")){

            // In DM mode a slot is passed over when myArrayList already holds its line: the id of
            // row i is i, of column i is i+5, of diagonal 1 or 2 is 11 or 12.
            for(int i =1; i<12; i++){
                // Example: {"C","2",…} gives 2+5=7 and {"D","2",…} gives 2+10=12, matching the ids
                // checkGame stores.
                int line = Integer.parseInt(strMap[i][1]) + (strMap[i][0].equals("C") ? 5 : strMap[i][0].equals("D") ? 10 : 0);
                if((Integer.parseInt(strMap[i][2]) > maxValue) && (!myArrayList.contains(line))){
                    maxValue = Integer.parseInt(strMap[i][2]);
                    indexMax = i;
                }

            }
        }else if(playMode.equals("play_cpu_sv")){
            // In SV mode a line the player has already finished does not matter, so no slot is
            // passed over.
            for(int i =1; i<12; i++){
                if((Integer.parseInt(strMap[i][2]) > maxValue)){
                    maxValue = Integer.parseInt(strMap[i][2]);
                    indexMax = i;
                }
            }
        }


        String[] topAlpha = new String[3];
        topAlpha[0] = strMap[indexMax][0];
        topAlpha[1] = strMap[indexMax][1];
        topAlpha[2] = strMap[indexMax][2];



        // pick an unmarked number from the chosen line
        if(topAlpha[0].equals("R")){
            // The loop keeps overwriting cpuNum, so it ends on the last unmarked cell of the line:
            // row [-1, 7, -1, 19, -1] gives 19. strMap lists only CPU lines with fewer than five
            // called cells, so a listed line has at least one unmarked cell.
            int getRow = Integer.parseInt(topAlpha[1]);
            for(int j=0; j<5; j++){
                if(otherPlayerGrid[getRow][j] != -1)
                    cpuNum = otherPlayerGrid[getRow][j];
            }

        }
        if(topAlpha[0].equals("C")){
            int getCol = Integer.parseInt(topAlpha[1]);
            for(int i=0; i<5; i++){
                if(otherPlayerGrid[i][getCol] != -1)
                    cpuNum = otherPlayerGrid[i][getCol];
            }
        }

        if(topAlpha[0].equals("D")){
            if(topAlpha[1].equals("1")){
                // All 25 cells are scanned, but only i==j counts; as with rows, the last unmarked
                // cell on the diagonal is chosen.
                for(int i=0; i<5; i++){
                    for(int j=0; j<5; j++){
                        if(i==j && otherPlayerGrid[i][j] != -1){
                            cpuNum = otherPlayerGrid[i][j];
                        }
                    }
                }
            }else if(topAlpha[1].equals("2")){
                for(int i=0; i<5; i++){
                    for(int j=0; j<5; j++){
                        if((i+j == 4) && (otherPlayerGrid[i][j] != -1)){
                            cpuNum = otherPlayerGrid[i][j];
                        }
                    }
                }
            }
        }






        // Marks the CPU's call on its own board; the upper text shows the player's last tap again
        // and the lower one the CPU's call.
        grid:
        for(int i=0;i<5;i++){
            for(int j=0;j<5;j++){
                if(cpuNum==otherPlayerGrid[i][j]){
                    otherPlayerGrid[i][j]=-1;
                    otherPlayerGridTransfered[i][j][1] = 1;
                    tvPlayedMove1.setText("You Played: "+num);
                    tvPlayedMove1.setTextColor(Color.parseColor("#efdcc5"));
                    tvPlayedMove2.setText("CPU Played: "+cpuNum);
                    break grid;
                }
            }
        }

        // The player's board holds the same numbers in other places, so the call is also marked
        // there by value.
        searchAndDisablePlayerButton(cpuNum);

        // chance is still false here, so DM scoring takes the CPU-turn branch, where the CPU's
        // lines are checked first.
        checkGame();

        // Set after checkGame, so scoring for this move runs in the CPU-turn branch. Once gameOver
        // is set, the turn stays with nobody.
        chance = !gameOver;
    }

    /**
     * Parses every button label and disables the one whose number matches, setting its num1 flag
     * too. A disabled button counts as called in checkGame and can no longer be tapped.
     */
    public void searchAndDisablePlayerButton(int cpuPlayedNumber){
        for(int i=0;i<5;i++){
            for(int j=0;j<5;j++){
                if(Integer.parseInt(playButton[i][j].getText().toString().trim()) == cpuPlayedNumber){
                    playButton[i][j].setEnabled(false);
                    num1[i][j][1]=1;
                }
            }
        }
    }


    /**
     * Counts called cells per line on both boards, adds each newly finished line id to its side's
     * list, then calls gameOver. A row or column counter reaches 5 only when all five cells are
     * called.
     */
    private void checkGame() {

        if(playMode.equals("play_cpu_dm")){

            int myRowCount=0, myColumnCount=0, myDiagonal1Count=0, myDiagonal2Count=0;
            int otherRowCount=0, otherColumnCount=0, otherDiagonal1Count=0, otherDiagonal2Count=0;

            // In this branch, within each cell the player's check runs before the CPU's, so when
            // one call finishes the same line on both boards the player takes it; the CPU-turn
            // branch below reverses that order.
            if(chance){
                setStrMapDefault();

                for(int i=0;i<5;i++){
                    for(int j=0;j<5;j++){

                        // player checking own map
                        if(!playButton[i][j].isEnabled()){
                            // The id is added only if neither list holds it, so the vibration,
                            // BINGO letter and bar happen once per line and a line has one owner.
                            if(++myRowCount==5){
                                if(!(myArrayList.contains(i)) && !(otherPlayerArrayList.contains(i))){
                                    myArrayList.add(i);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[i].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(otherPlayerGrid[i][j]==-1){
                            if(++otherRowCount==5){
                                if(!(otherPlayerArrayList.contains(i)) && !(myArrayList.contains(i))){
                                    otherPlayerArrayList.add(i);
                                    cutLines[i].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // checking columns
                        if(!playButton[j][i].isEnabled()){
                            if(++myColumnCount==5){
                                if(!(myArrayList.contains(i+5)) && !(otherPlayerArrayList.contains(i+5))){
                                    myArrayList.add(i+5);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[i+5].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[i+5].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(otherPlayerGrid[j][i]==-1){
                            if(++otherColumnCount==5){
                                if(!(otherPlayerArrayList.contains(i+5)) && !(myArrayList.contains(i+5))){
                                    otherPlayerArrayList.add(i+5);
                                    cutLines[i+5].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[i+5].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // check for diagonal 1
                        if(i==j && !playButton[i][j].isEnabled()){
                            if(++myDiagonal1Count==5){
                                if(!(myArrayList.contains(11)) && !(otherPlayerArrayList.contains(11))){
                                    myArrayList.add(11);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[10].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(i==j && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal1Count==5){
                                if(!(otherPlayerArrayList.contains(11)) && !(myArrayList.contains(11))){
                                    otherPlayerArrayList.add(11);
                                    cutLines[10].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // check for diagonal 2
                        if(i+j==4 && !playButton[i][j].isEnabled()){
                            if(++myDiagonal2Count==5){
                                if(!(myArrayList.contains(12)) && !(otherPlayerArrayList.contains(12))){
                                    myArrayList.add(12);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[11].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(i+j==4 && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal2Count==5){
                                if(!(otherPlayerArrayList.contains(12)) && !(myArrayList.contains(12))){
                                    otherPlayerArrayList.add(12);
                                    cutLines[11].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // After row i is scanned, CPU row i and column i are put into the next free
                    // strMap slot if the CPU has not finished them; the count may be 0.
                    if(otherRowCount!=5){
                        for(int x=0; x<12; x++){
                            if(strMap[x][0].equals("-1")){
                                strMap[x][0] = "R";
                                strMap[x][1] = ""+i;
                                strMap[x][2] = ""+otherRowCount;
                                break;
                            }
                        }
                    }
                    // Row and column counters restart for the next index i.
                    myRowCount=0;
                    if(otherColumnCount!=5){
                        for(int x=0; x<12; x++){
                            if(strMap[x][0].equals("-1")){
                                strMap[x][0] = "C";
                                strMap[x][1] = ""+i;
                                strMap[x][2] = ""+otherColumnCount;
                                break;
                            }
                        }
                    }
                    myColumnCount=0;
                    otherRowCount = 0;
                    otherColumnCount = 0;
                }
                // The diagonals go in after the loop, since their counts need the whole board.
                if(otherDiagonal1Count!=5){
                    for(int x=0; x<12; x++){
                        if(strMap[x][0].equals("-1")){
                            strMap[x][0] = "D";
                            strMap[x][1] = "1";
                            strMap[x][2] = ""+otherDiagonal1Count;
                            break;
                        }
                    }
                }
                if(otherDiagonal2Count!=5){
                    for (int x = 0; x < 12; x++) {
                        if (strMap[x][0].equals("-1")) {
                            strMap[x][0] = "D";
                            strMap[x][1] = "2";
                            strMap[x][2] = "" + otherDiagonal2Count;
                        }
                    }
                }

                    // Both sides can pass five in the same check; gameOver turns that into a draw.
                    if(myArrayList.size()>=5){
                        me = true;
                    }
                    if(otherPlayerArrayList.size()>=5){
                        otherPlayer = true;
                    }
                    gameOver();

            }else{
                //others chance:

                for(int i=0;i<5;i++){
                    for(int j=0;j<5;j++){

                        // checking rows
                        if(otherPlayerGrid[i][j]==-1){
                            if(++otherRowCount==5){
                                if(!(otherPlayerArrayList.contains(i)) && !(myArrayList.contains(i))){
                                    otherPlayerArrayList.add(i);
                                    cutLines[i].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(!playButton[i][j].isEnabled()){
                            if(++myRowCount==5){
                                if(!(myArrayList.contains(i)) && !(otherPlayerArrayList.contains(i))){
                                    myArrayList.add(i);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[i].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // checking columns
                        if(otherPlayerGrid[j][i]==-1){
                            if(++otherColumnCount==5){
                                if(!(otherPlayerArrayList.contains(i+5)) && !(myArrayList.contains(i+5))){
                                    otherPlayerArrayList.add(i+5);
                                    cutLines[i+5].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[i+5].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(!playButton[j][i].isEnabled()){
                            if(++myColumnCount==5){
                                if(!(myArrayList.contains(i+5)) && !(otherPlayerArrayList.contains(i+5))){
                                    myArrayList.add(i+5);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[i+5].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[i+5].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // check for diagonal 1
                        if(i==j && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal1Count==5){
                                if(!(otherPlayerArrayList.contains(11)) && !(myArrayList.contains(11))){
                                    otherPlayerArrayList.add(11);
                                    cutLines[10].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(i==j && !playButton[i][j].isEnabled()){
                            if(++myDiagonal1Count==5){
                                if(!(myArrayList.contains(11)) && !(otherPlayerArrayList.contains(11))){
                                    // 11 is the number assigned to header of diagonal 1 in bingoes
                                    myArrayList.add(11);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[10].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // check for diagonal 2
                        if(i+j==4 && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal2Count==5){
                                if(!(otherPlayerArrayList.contains(12)) && !(myArrayList.contains(12))){
                                    otherPlayerArrayList.add(12);
                                    cutLines[11].setBackgroundColor(Color.parseColor(otherPlayerColor));
                                    cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if(i+j==4 && !playButton[i][j].isEnabled()){
                            if(++myDiagonal2Count==5){
                                if(!(myArrayList.contains(12)) && !(otherPlayerArrayList.contains(12))){
                                    // 12 is the number assigned to header of diagonal 2 in bingoes
                                    myArrayList.add(12);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    cutLines[11].setBackgroundColor(Color.parseColor(myColor));
                                    cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }

                    // All four row and column counters restart for the next index i; the diagonal
                    // counters keep adding up.
                    myRowCount=0; myColumnCount=0; otherRowCount=0; otherColumnCount=0;
                }





                if(myArrayList.size()>=5){
                    me = true;
                }
                if(otherPlayerArrayList.size()>=5){
                    otherPlayer = true;
                }
                gameOver();
            }
        }else if(playMode.equals("play_cpu_sv")){
            setStrMapDefault();
            int myRowCount=0, myColumnCount=0, myDiagonal1Count=0, myDiagonal2Count=0;
            int otherRowCount=0, otherColumnCount=0, otherDiagonal1Count=0, otherDiagonal2Count=0;


                for(int i=0;i<5;i++){
                    for(int j=0;j<5;j++){

                        // player checking own map
                        if(!playButton[i][j].isEnabled()){
                            if(++myRowCount==5){
                                if(!(myArrayList.contains(i))){
                                    myArrayList.add(i);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                }
                            }
                        }
                        if(otherPlayerGrid[i][j]==-1){
                            if(++otherRowCount==5){
                                if(!(otherPlayerArrayList.contains(i))){
                                    otherPlayerArrayList.add(i);
                                }
                            }
                        }

                        // checking columns
                        if(!playButton[j][i].isEnabled()){
                            if(++myColumnCount==5){
                                if(!(myArrayList.contains(i+5))){
                                    myArrayList.add(i+5);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                }
                            }
                        }
                        if(otherPlayerGrid[j][i]==-1){
                            if(++otherColumnCount==5){
                                if(!(otherPlayerArrayList.contains(i+5))){
                                    otherPlayerArrayList.add(i+5);
                                }
                            }
                        }

                        // check for diagonal 1
                        if(i==j && !playButton[i][j].isEnabled()){
                            if(++myDiagonal1Count==5){
                                if(!(myArrayList.contains(11))){
                                    myArrayList.add(11);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                }
                            }
                        }
                        if(i==j && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal1Count==5){
                                if(!(otherPlayerArrayList.contains(11))){
                                    otherPlayerArrayList.add(11);
                                }
                            }
                        }

                        // check for diagonal 2
                        if(i+j==4 && !playButton[i][j].isEnabled()){
                            if(++myDiagonal2Count==5){
                                if(!(myArrayList.contains(12))){
                                    myArrayList.add(12);
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                }
                            }
                        }
                        if(i+j==4 && otherPlayerGrid[i][j]==-1){
                            if(++otherDiagonal2Count==5){
                                if(!(otherPlayerArrayList.contains(12))){
                                    otherPlayerArrayList.add(12);
                                }
                            }
                        }
                    }
                    if(otherRowCount!=5){
                        for(int x=0; x<12; x++){
                            if(strMap[x][0].equals("-1")){
                                strMap[x][0] = "R";
                                strMap[x][1] = ""+i;
                                strMap[x][2] = ""+otherRowCount;
                                break;
                            }
                        }
                    }
                    myRowCount=0;
                    if(otherColumnCount!=5){
                        for(int x=0; x<12; x++){
                            if(strMap[x][0].equals("-1")){
                                strMap[x][0] = "C";
                                strMap[x][1] = ""+i;
                                strMap[x][2] = ""+otherColumnCount;
                                break;
                            }
                        }
                    }
                    myColumnCount=0;
                    otherRowCount = 0;
                    otherColumnCount = 0;
                }
                if(otherDiagonal1Count!=5){
                    for(int x=0; x<12; x++){
                        if(strMap[x][0].equals("-1")){
                            strMap[x][0] = "D";
                            strMap[x][1] = "1";
                            strMap[x][2] = ""+otherDiagonal1Count;
                            break;
                        }
                    }
                }
                if(otherDiagonal2Count!=5){
                    for (int x = 0; x < 12; x++) {
                        if (strMap[x][0].equals("-1")) {
                            strMap[x][0] = "D";
                            strMap[x][1] = "2";
                            strMap[x][2] = "" + otherDiagonal2Count;
                        }
                    }
                }

            // Five finished lines are enough here as well; gameOver decides the outcome from both
            // flags.
            if(myArrayList.size()>=5){
                me = true;
            }
            if(otherPlayerArrayList.size()>=5){
                otherPlayer = true;
            }
            gameOver();
        }
    }


    /**
     * Marks all 12 slots free; checkGame fills them in order from slot 0.
     */
    private void setStrMapDefault(){
        for (int i =0; i<12; i++){
            for (int j =0; j<3; j++){
                strMap[i][j] = "-1";
            }
        }
    }


    /**
     * Called right after a line is added to myArrayList, so the size is at least 1; the nth line
     * greys letter n-1, e.g. the third line greys bingO[2]. From the sixth line on, no letter
     * changes.
     */
    public void disableBingoButton(){
        if(myArrayList.size()<=5){
            bingO[myArrayList.size()-1].setEnabled(false);
            bingO[myArrayList.size()-1].setTextColor(Color.BLACK);
        }
    }


    /**
     * Player only at five lines is a win, CPU only a loss, both at once a draw; with neither,
     * nothing happens. Each outcome clears chance and sets gameOver, so taps and CPU moves stop.
     */
    private void gameOver() {
        if(me && !otherPlayer){
            chance = false;
            gameOver=true;
            Intent intent = new Intent(getApplicationContext(), Results.class);
            intent.putExtra("ResultTransferred", "You Won !!!");
            intent.putExtra("SecondPlayer", "CPU");
            // Results gets both lists of line ids, using the same 0-12 numbering, plus the mode as
            // DM or SV.
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            if(playMode.contentEquals("play_cpu_dm")){
                intent.putExtra("GameMode", "DM");
            }else{
                intent.putExtra("GameMode", "SV");
            }
            // Lets onPause finish this activity once Results covers it.
            openingNewActivity=true;
            startActivity(intent);

        }else if(!me && otherPlayer){
            chance = false;
            gameOver=true;
            Intent intent = new Intent(getApplicationContext(), Results.class);
            intent.putExtra("ResultTransferred", "You Lost !!!");
            intent.putExtra("SecondPlayer", "CPU");
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            if(playMode.contentEquals("play_cpu_dm")){
                intent.putExtra("GameMode", "DM");
            }else{
                intent.putExtra("GameMode", "SV");
            }
            openingNewActivity=true;
            startActivity(intent);
        }else if(me && otherPlayer){
            chance = false;
            gameOver=true;
            Intent intent = new Intent(getApplicationContext(), Results.class);
            intent.putExtra("ResultTransferred", "Game Draw !!!");
            intent.putExtra("SecondPlayer", "CPU");
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            if(playMode.contentEquals("play_cpu_dm")){
                intent.putExtra("GameMode", "DM");
            }else{
                intent.putExtra("GameMode", "SV");
            }
            openingNewActivity=true;
            startActivity(intent);
        }
    }




    /**
     * Posted by onClick with a 2.5 second delay; onBackPressed removes it, so a pending CPU move
     * cannot run after leaving.
     */
    private Runnable hMyTimeTask = new Runnable() {
        public void run() {
            playCpu();
        }
    };
}
