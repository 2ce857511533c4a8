/*
 * Lets the player fill a 5x5 grid of buttons with the numbers 1 to 25, either by tapping cells in
 * the order the numbers should go or by shuffling, then passes the grid to the game screen chosen
 * by the "play_mode" extra. Taps on empty cells number them from a counter. Ready is enabled once
 * 25 cells are numbered or after a shuffle, and Clear empties the grid and resets the counter. On
 * Ready the numbers are copied into slot 0 of the static num1 array of BluetoothChatFragment for
 * the two mp modes, or of PlayCpuSv for the two cpu modes, before that screen starts. Once the
 * game has been launched the activity finishes itself on pause, and Back returns to GameModes.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class start extends Activity implements View.OnClickListener{

	/**
	 * A fresh 5x5 array is allocated each time initialize runs.
	 */
	public static int num[][];

	/**
	 * Static, so other classes can reach the grid buttons; index [i][j] maps to the layout id
	 * Button(i+1)(j+1), for example [2][4] is Button35.
	 */
	public static Button playButton[][] = new Button[5][5];

	/**
	 * Set just before startActivity, so onPause finishes this screen only when it leaves for the
	 * game and not when the app is merely sent to the background.
	 */
	boolean openingNewActivity = false;

	/**
	 * The next number to place; it starts at 1 and reaches 26 after the 25th blank cell is filled.
	 */
	int counter=1;

	Typeface font,bingoFont;


	public static Button bRandomize,bClear,bReady;

	PowerManager.WakeLock wl;


	public static TextView tv_Bingo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if(!LandingPage.mediaPlayer.isPlaying())
		  {
			  LandingPage.mediaPlayer.setLooping(true);
	      		LandingPage.mediaPlayer.start();
	      }

		setContentView(R.layout.start);

		initialize();

		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);

		// getExtras is used without a null check, so the launching intent must carry the
		// "play_mode" string. Each of the four known modes shows its rules in a cancelable dialog,
		// and any other value shows no dialog.
		if(getIntent().getExtras().getString("play_mode").equals("play_cpu_sv"))
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("In this mode, There's one personal grid for you and another grid for CPU and the number played in your chance will be marked automatically in CPU Grid and vice-versa. The one who first claims any five lines either horizontal, vertical or diagonal will be the winner.").show();
		}

		if(getIntent().getExtras().getString("play_mode").equals("play_mp_sv"))
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("In this mode, There's one personal grid for you and another grid for Second_Player and the number played in your chance will be marked automatically in Second_Player's Grid and vice-versa. The one who first claims any five lines either horizontal, vertical or diagonal will be the winner.").show();
		}

		if(getIntent().getExtras().getString("play_mode").equals("play_mp_dm"))
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("In this mode, There's one personal grid for you and another grid for Second_Player and the number played in your chance will be marked automatically in Second_Player's Grid and vice-versa. The one who first marks a particular line, cannot be taken by others. Your line color will be yellow while the others will have red.").show();
		}

		if(getIntent().getExtras().getString("play_mode").equals("play_cpu_dm"))
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("In this mode, There's one personal grid for you and another grid for CPU and the number played in your chance will be marked automatically in CPU Grid and vice-versa. The one who first marks a particular line, cannot be taken by others. Your line color will be yellow while the others will have red.").show();
		}
	
	}

	/**
	 * Initialize the views
	 */
	private void initialize()
	{
		num = new int[5][5];

		tv_Bingo = (TextView) findViewById(R.id.tv_Bingo);

		playButton[0][0]=(Button)findViewById(R.id.Button11);
		playButton[0][1]=(Button)findViewById(R.id.Button12);
		playButton[0][2]=(Button)findViewById(R.id.Button13);
		playButton[0][3]=(Button)findViewById(R.id.Button14);
		playButton[0][4]=(Button)findViewById(R.id.Button15);

		playButton[1][0]=(Button)findViewById(R.id.Button21);
		playButton[1][1]=(Button)findViewById(R.id.Button22);
		playButton[1][2]=(Button)findViewById(R.id.Button23);
		playButton[1][3]=(Button)findViewById(R.id.Button24);
		playButton[1][4]=(Button)findViewById(R.id.Button25);

		playButton[2][0]=(Button)findViewById(R.id.Button31);
		playButton[2][1]=(Button)findViewById(R.id.Button32);
		playButton[2][2]=(Button)findViewById(R.id.Button33);
		playButton[2][3]=(Button)findViewById(R.id.Button34);
		playButton[2][4]=(Button)findViewById(R.id.Button35);

		playButton[3][0]=(Button)findViewById(R.id.Button41);
		playButton[3][1]=(Button)findViewById(R.id.Button42);
		playButton[3][2]=(Button)findViewById(R.id.Button43);
		playButton[3][3]=(Button)findViewById(R.id.Button44);
		playButton[3][4]=(Button)findViewById(R.id.Button45);

		playButton[4][0]=(Button)findViewById(R.id.Button51);
		playButton[4][1]=(Button)findViewById(R.id.Button52);
		playButton[4][2]=(Button)findViewById(R.id.Button53);
		playButton[4][3]=(Button)findViewById(R.id.Button54);
		playButton[4][4]=(Button)findViewById(R.id.Button55);

		font = Typeface.createFromAsset(getAssets(), "fonts/buxtonsketch.ttf");
		bingoFont = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");


		// All 25 cells share this activity as their listener, so onClick has to tell them apart by
		// view id.
		for(int i=0;i<5;i++)
		{
			for(int j=0;j<5;j++)
			{
				playButton[i][j].setOnClickListener(this);
				playButton[i][j].setTypeface(font);
			}
		}
		tv_Bingo.setTypeface(bingoFont);

		bReady = (Button) findViewById(R.id.bReady);
		// Ready starts disabled; onClick enables it once the grid is complete.
		bReady.setEnabled(false);
		bReady.setOnClickListener(this);
		bReady.setTypeface(font);
		

		bClear = (Button) findViewById(R.id.bClear);

		bClear.setOnClickListener(this);
		bClear.setTypeface(font);

		bRandomize = (Button) findViewById(R.id.bRandomize);

		bRandomize.setOnClickListener(this);
		bRandomize.setTypeface(font);
		

	}
	
	@Override
	public void onClick(View v) {
	 
		
		// An empty grid cell gets the next number in sequence
		if(((Button)findViewById(v.getId())).getText().toString().contentEquals(""))
		{
			((Button)findViewById(v.getId())).setText(""+this.counter++);
		}

		// counter can be 26 only after 25 blank cells have been numbered since creation or the
		// last Clear, so at that point every cell holds a number.
		if(counter == 26)
		{
			bReady.setEnabled(true);
			bReady.setTextColor(Color.rgb(255,218,214));
		}

		
		switch(v.getId())
		{
			// parseInt needs every cell to hold a number, which both ways of enabling Ready
			// provide. Each value goes to index [p][q][0] of the target's num1, in the same row
			// and column as on screen.
			case R.id.bReady:
				
				if(getIntent().getExtras().getString("play_mode").equals("play_mp_sv"))
				{
					for(int p=0;p<5;p++)
					{
						for(int q=0;q<5;q++)
						{
							BluetoothChatFragment.num1[p][q][0] = Integer.parseInt(playButton[p][q].getText().toString());
						}
					}
					Intent i = new Intent(start.this,MainActivity.class);
					// The mode is passed on under the same "play_mode" key, so the game screen
					// receives the same string this screen was started with.
					i.putExtra("play_mode", "play_mp_sv");
					openingNewActivity = true;
					startActivity(i);
				}

				if(getIntent().getExtras().getString("play_mode").equals("play_mp_dm"))
				{
					for(int p=0;p<5;p++)
					{
						for(int q=0;q<5;q++)
						{
							BluetoothChatFragment.num1[p][q][0] = Integer.parseInt(playButton[p][q].getText().toString());
						}
					}
					Intent i = new Intent(start.this,MainActivity.class);
					i.putExtra("play_mode","play_mp_dm");
					openingNewActivity = true;
					startActivity(i);
				}

				if(getIntent().getExtras().getString("play_mode").equals("play_cpu_sv"))
				
				{
					for(int p=0;p<5;p++)
					{
						for(int q=0;q<5;q++)
						{
							PlayCpuSv.num1[p][q][0] = Integer.parseInt(playButton[p][q].getText().toString());
						}
					}
					Intent i = new Intent(start.this,PlayCpuSv.class);
					i.putExtra("play_mode", "play_cpu_sv");
					openingNewActivity = true;
					startActivity(i);
				}

				if(getIntent().getExtras().getString("play_mode").equals("play_cpu_dm"))
				
				{
					for(int p=0;p<5;p++)
					{
						for(int q=0;q<5;q++)
						{
							// The cpu_dm mode fills the same PlayCpuSv array and starts the same
							// activity as cpu_sv; only the forwarded mode string differs.
							PlayCpuSv.num1[p][q][0] = Integer.parseInt(playButton[p][q].getText().toString());
						}
					}
					Intent i = new Intent(start.this,PlayCpuSv.class);
					i.putExtra("play_mode", "play_cpu_dm");
					openingNewActivity = true;
					startActivity(i);
				}
				break;
			case R.id.bRandomize:

				// The numbers 1 to 25 are shuffled and dealt in row-major order, taking the head
				// of the list each time, so the first shuffled value lands in [0][0] and the last
				// in [4][4]. Every cell gets a distinct number, so Ready is enabled straight away;
				// counter is left unchanged.
				ArrayList<Integer> arrayFill = new ArrayList<Integer>();
			    //Add "1-25" to an arrayList
			      for(int i=1; i<=25; i++)
			    arrayFill.add(i);

			    Collections.shuffle(arrayFill);
			    for(int i=0;i<5;i++)
				{
					for(int j =0;j<5;j++)
					{

						playButton[i][j].setText(""+arrayFill.get(0));
						arrayFill.remove(0);
					}
				}
				bReady.setEnabled(true);
				bReady.setTextColor(Color.rgb(255,218,214));
				break;
			case R.id.bClear:
				// Every cell is blanked and counter goes back to 1, so the next taps number the
				// cells from 1 again; Ready is disabled and dimmed until the grid is full.
				for(int i=0;i<5;i++)
				{
					for(int j =0;j<5;j++)
					{

						playButton[i][j].setText("");
					}
				}
		      	counter = 1;
		      	bReady.setEnabled(false);
		      	bReady.setTextColor(Color.rgb(139, 105, 107));

				break;
		}

	}

	@Override
	protected void onPause() {

		super.onPause();

		LandingPage.mediaPlayer.pause();
		// Finishing here removes the setup screen from the back stack once the game screen is on
		// its way.
		if(openingNewActivity)
			finish();

	}

	@Override
	protected void onResume() {


		super.onResume();

		// Same idle check as in onCreate, so returning to this screen resumes the shared music
		// only if it was stopped.
		if(!LandingPage.mediaPlayer.isPlaying())
		{
			LandingPage.mediaPlayer.setLooping(true);
			LandingPage.mediaPlayer.start();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		LandingPage.mediaPlayer.pause();
		// Back explicitly reopens GameModes and finishes this screen, so any grid in progress is
		// discarded.
		Intent i = new Intent(start.this,GameModes.class);
		startActivity(i);
		finish();
	}

}
