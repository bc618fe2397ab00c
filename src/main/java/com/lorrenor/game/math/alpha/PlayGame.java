/*
 * A memory matching game on a grid of up to 16 buttons, where the level (1 to 7) sets how many
 * cells are dealt and how long the countdown runs. Tapping the time button starts a round: it
 * deals shuffled pairs, starts the countdown and attaches the cell listeners. Each tap goes
 * through updateCurrentCell, which reveals cells and posts messages to the updateTime handler. The
 * handler ticks the clock (message 1), hides a matched pair (2) or blanks a mismatched pair (3),
 * and opens PuzzleSolved when time runs out or no button is left visible. The fields
 * previousNumber, currentNumber, isClicked and processing carry the pair state between taps and
 * handler messages.
 */
package com.lorrenor.game.math.alpha;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;

public class PlayGame extends Activity {
	
	/**
	 * Card values by cell index: generatedArray[i] belongs to buttonText[i], and the length
	 * depends on the level.
	 */
	private Integer generatedArray[];

	/**
	 * Levels outside 1..7 make initializeArray return null and getEndTime add no time.
	 */
	private int currentLevel = 1;

	/**
	 * The 16 cells in the order buttonText1..buttonText16, so an index here is also an index into
	 * generatedArray.
	 */
	private Button buttonText[] = new Button[16];
	Button timeView = null;

	/**
	 * Pads to two digits, so 5 becomes "05".
	 */
	public NumberFormat formatter = new DecimalFormat("00");
	/**
	 * An elapsedRealtime value set when Start is tapped; the countdown ends at
	 * getEndTime(startTime).
	 */
	long startTime = 0;

	/**
	 * Whether to show the one-time tip toast on the first clock tick.
	 */
	boolean tips =false;

	/**
	 * True once Start has been tapped; onPause clears it so that the next onResume arms Start
	 * again.
	 */
	private boolean gameStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.table_puzzle);
		currentLevel = 1;
		gameStatus = false;
		Bundle data = getIntent().getExtras();
		if(getIntent().hasExtra("LEVEL_NUMBER")){
			currentLevel = data.getInt("LEVEL_NUMBER");
		}

		SharedPreferences mPref = getSharedPreferences(Constants.MEMORY_PREF, MODE_PRIVATE);
		// Defaults to true, so the tip shows until writeSharedPreference stores false.
		tips = mPref.getBoolean("MEMORY_TIPS", true);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = 
				new AdRequest.Builder()
				.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")  // An example device ID
				.build();
				mAdView.loadAd(adRequest);
	}

	/**
	 * isClicked is true while one cell of a pair is open; previousNumber and currentNumber are
	 * cell indices, with -1 meaning none.
	 */
	boolean isClicked = false;
	int previousNumber = -1;
	int currentNumber = -1;

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so after a pause the board is blank again and Start must be
		// tapped, which deals a new set of pairs.
		resetBoard();

		LinearLayout parentView = (LinearLayout)findViewById(R.id.parent);
		Constants.setCustomThemeBackground(parentView, getApplicationContext());
	}

	private void resetBoard() {
		if(buttonText == null)
			buttonText = new Button[16];

		buttonText[0] 		=  (Button) findViewById(R.id.buttonText1);
		buttonText[1] 		=  (Button) findViewById(R.id.buttonText2);
		buttonText[2] 		=  (Button) findViewById(R.id.buttonText3);
		buttonText[3] 		=  (Button) findViewById(R.id.buttonText4);
		buttonText[4] 		=  (Button) findViewById(R.id.buttonText5);
		buttonText[5] 		=  (Button) findViewById(R.id.buttonText6);
		buttonText[6] 		=  (Button) findViewById(R.id.buttonText7);
		buttonText[7] 		=  (Button) findViewById(R.id.buttonText8);
		buttonText[8] 		=  (Button) findViewById(R.id.buttonText9);
		buttonText[9] 		=  (Button) findViewById(R.id.buttonText10);
		buttonText[10] 		=  (Button) findViewById(R.id.buttonText11);
		buttonText[11] 		=  (Button) findViewById(R.id.buttonText12);
		buttonText[12] 		=  (Button) findViewById(R.id.buttonText13);
		buttonText[13] 		=  (Button) findViewById(R.id.buttonText14);
		buttonText[14] 		=  (Button) findViewById(R.id.buttonText15);
		buttonText[15] 		=  (Button) findViewById(R.id.buttonText16);

		// Level 1 uses four cells, so these are always shown; the switch below adds more for
		// higher levels.
		buttonText[0].setVisibility(View.VISIBLE);
		buttonText[1].setVisibility(View.VISIBLE);
		buttonText[2].setVisibility(View.VISIBLE);
		buttonText[3].setVisibility(View.VISIBLE);

		timeView = (Button) findViewById(R.id.time);
		timeView.setText(R.string.start);

		if(!gameStatus){
			timeView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					gameStatus = true;
					timeView.setOnClickListener(null);
					// A pair left open when the game paused belongs to the old deal, so it is
					// dropped and taps are accepted again.
					processing = false;
					previousNumber = -1;
					currentNumber = -1;
					// startTime must be set before the first tick reads it, and generateArray must
					// run before setButtonClickListeners, whose loop bound is
					// generatedArray.length.
					startTime = SystemClock.elapsedRealtime();
					updateTime.sendEmptyMessage(1);
					generateArray();
					updateButtonText();
					setButtonClickListeners();
				}
			});

		} else
			timeView.setOnClickListener(null);


		// Blanks all 16 cells, including those not used at this level, and resets their colour
		// from any earlier red.
		for(int i=0;i<buttonText.length;i++){
			buttonText[i].setText("");
			buttonText[i].setTextColor(Color.BLACK);
		}

		// Level n shows 2n+2 cells, e.g. level 4 adds indices 4..9 for 10 in all, which matches
		// initializeArray.
		switch(currentLevel) {
		case 1: break;
		case 2: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		break;
		case 3: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		buttonText[6].setVisibility(View.VISIBLE);
		buttonText[7].setVisibility(View.VISIBLE);
		break;
		case 4: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		buttonText[6].setVisibility(View.VISIBLE);
		buttonText[7].setVisibility(View.VISIBLE);
		buttonText[8].setVisibility(View.VISIBLE);
		buttonText[9].setVisibility(View.VISIBLE);
		break;
		case 5: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		buttonText[6].setVisibility(View.VISIBLE);
		buttonText[7].setVisibility(View.VISIBLE);
		buttonText[8].setVisibility(View.VISIBLE);
		buttonText[9].setVisibility(View.VISIBLE);
		buttonText[10].setVisibility(View.VISIBLE);
		buttonText[11].setVisibility(View.VISIBLE);
		break;
		case 6: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		buttonText[6].setVisibility(View.VISIBLE);
		buttonText[7].setVisibility(View.VISIBLE);
		buttonText[8].setVisibility(View.VISIBLE);
		buttonText[9].setVisibility(View.VISIBLE);
		buttonText[10].setVisibility(View.VISIBLE);
		buttonText[11].setVisibility(View.VISIBLE);
		buttonText[12].setVisibility(View.VISIBLE);
		buttonText[13].setVisibility(View.VISIBLE);
		break;
		case 7: buttonText[4].setVisibility(View.VISIBLE);
		buttonText[5].setVisibility(View.VISIBLE);
		buttonText[6].setVisibility(View.VISIBLE);
		buttonText[7].setVisibility(View.VISIBLE);
		buttonText[8].setVisibility(View.VISIBLE);
		buttonText[9].setVisibility(View.VISIBLE);
		buttonText[10].setVisibility(View.VISIBLE);
		buttonText[11].setVisibility(View.VISIBLE);
		buttonText[12].setVisibility(View.VISIBLE);
		buttonText[13].setVisibility(View.VISIBLE);
		buttonText[14].setVisibility(View.VISIBLE);
		buttonText[15].setVisibility(View.VISIBLE);break;
		}
	}


	/**
	 * Stores the tip as seen; commit writes synchronously.
	 */
	private void writeSharedPreference(){
		SharedPreferences memoryPrefs = getSharedPreferences(Constants.MEMORY_PREF, MODE_PRIVATE);
		SharedPreferences.Editor editor = memoryPrefs.edit();
		editor.putBoolean("MEMORY_TIPS", false);
		editor.commit();
	}

	/**
	 * Adds the level's time allowance, e.g. level 3 with start 50000 gives 60000. An unknown level
	 * returns the time unchanged, so the countdown ends on the first tick.
	 */
	private long getEndTime(long time) {

		switch(currentLevel) {
		case 1: time = time+6000;break;
		case 2: time = time+8000;break;
		case 3: time = time+10000;break;
		case 4: time = time+11000;break;
		case 5: time = time+13000;break;
		case 6: time = time+15000;break;
		case 7: time = time+17000;break;

		}
		return time;
	}

	/**
	 * Formats milliseconds as mm:ss, or h:mm:ss from one hour up. For example, 3725000 gives 3725
	 * s, second "05", minute (3725%3600)/60 = 2 as "02", and hrs 1, so the result is "1:02:05".
	 */
	public String getTime(long timeInMilliSeconds) {
		String timeValue = "00:00";
		try{
			long seconds = timeInMilliSeconds/1000;
			if(formatter == null)
				formatter = new DecimalFormat("00");
			String second = formatter.format(seconds%60);
			String minute = formatter.format((seconds%3600)/60);
			long hrs = (seconds/3600);
			if(hrs > 0) { 
				timeValue = hrs +":" + minute + ":" + second;
			} else {
				timeValue = minute + ":" + second;
			}
		} catch(Exception e){}

		return timeValue;
	}

	/**
	 * Only the cells dealt for this level get listeners, since the loop stops at
	 * generatedArray.length.
	 */
	private void setButtonClickListeners() {

		for(int i=0;i<generatedArray.length;i++){
			buttonText[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// While a pair is being resolved, further taps are ignored until message 2 or
					// 3, the first reveal or a new Start clears the flag.
					if(!processing){
						// Set before the cell is handled. It is cleared inside updateCurrentCell
						// for a first reveal or a repeat tap, otherwise by handler message 2 or 3.
						processing = true;
						viewID = v.getId();
						updateCurrentCell();
					}
				}

			});
		}
	}

	// Fills the array with each value 1..n/2 twice, then shuffles it
	private void generateArray() {
		// Each value 1..half appears twice. With length 6 and half 3, i+1 runs 1..6 and values
		// above 3 drop by 3, giving 1,2,3,1,2,3.
		generatedArray = initializeArray();
		int half = generatedArray.length/2;
		for(int i=0;i<generatedArray.length;i++) {
			generatedArray[i] = i + 1;
			if(generatedArray[i] > half) {
				generatedArray[i] = generatedArray[i] - half;
			}
		}
		// Arrays.asList is backed by the array, so the shuffle reorders generatedArray itself;
		// this is why the array holds Integer and not int.
		Collections.shuffle(Arrays.asList(generatedArray));
	}

	/**
	 * Returns an array of length 2*level+2, e.g. 10 for level 4; any other level returns null.
	 */
	private Integer[] initializeArray() {
		Integer[] newArray = null;

		switch(currentLevel) {
		case 1: newArray = new Integer[4];break;
		case 2: newArray = new Integer[6];break;
		case 3: newArray = new Integer[8];break;
		case 4: newArray = new Integer[10];break;
		case 5: newArray = new Integer[12];break;
		case 6: newArray = new Integer[14];break;
		case 7: newArray = new Integer[16];break;

		}
		return newArray;
	}

	/**
	 * A null array ends the activity; otherwise the dealt cells are blanked so their values stay
	 * hidden until tapped.
	 */
	private void updateButtonText() {
		if(generatedArray == null)
			finish();
		else {
			for(int i=0;i<generatedArray.length;i++) {
				buttonText[i].setText("");
			}
		}
	}

	/**
	 * The id of the tapped view, handed to updateCurrentCell and reset to 0 after use.
	 */
	private int viewID;
	boolean processing = false;

	/**
	 * Maps the tapped id to a cell index. If a cell is already open, it reveals the second cell
	 * and compares the two. A match posts message 2 at once, and a mismatch turns both red and
	 * posts message 3 after 200 ms. Otherwise the tap opens the first cell of a pair.
	 */
	private void updateCurrentCell() {

		int actualNumber = 0;
		switch(viewID){
		case R.id.buttonText1: actualNumber = 0;break;
		case R.id.buttonText2: actualNumber = 1;break;
		case R.id.buttonText3: actualNumber = 2;break;
		case R.id.buttonText4: actualNumber = 3;break;
		case R.id.buttonText5: actualNumber = 4;break;
		case R.id.buttonText6: actualNumber = 5;break;
		case R.id.buttonText7: actualNumber = 6;break;
		case R.id.buttonText8: actualNumber = 7;break;
		case R.id.buttonText9: actualNumber = 8;break;
		case R.id.buttonText10: actualNumber = 9;break;
		case R.id.buttonText11: actualNumber = 10;break;
		case R.id.buttonText12: actualNumber = 11;break;
		case R.id.buttonText13: actualNumber = 12;break;
		case R.id.buttonText14: actualNumber = 13;break;
		case R.id.buttonText15: actualNumber = 14;break;
		case R.id.buttonText16: actualNumber = 15;break;
		}
		// Tapping the cell that is already open does nothing except accept taps again.
		if(actualNumber == currentNumber){
			processing = false;
			return;
		}

		currentNumber = actualNumber;

		if(isClicked == true && previousNumber != -1 && currentNumber != -1) {
			buttonText[actualNumber].setText(Constants.getAlpha(generatedArray[currentNumber]));

			if(generatedArray[currentNumber] == generatedArray[previousNumber]) {
				buttonText[currentNumber].setTextColor(Color.BLACK);
				buttonText[previousNumber].setTextColor(Color.BLACK);
				updateTime.sendEmptyMessage(2);
			} else {
				buttonText[actualNumber].setTextColor(Color.RED);
				buttonText[previousNumber].setTextColor(Color.RED);
				updateTime.sendEmptyMessageDelayed(3, 200);
			}
		} else {
			// Keeps the index within the dealt cells before it is used.
			if(generatedArray.length > currentNumber) {
				previousNumber = currentNumber;
				buttonText[currentNumber].setText(Constants.getAlpha(generatedArray[currentNumber]));
				processing = false;
				buttonText[currentNumber].setTextColor(Color.BLACK);
				buttonText[previousNumber].setTextColor(Color.BLACK);
			}
		}
		viewID = 0;
		// After a first reveal, the next distinct tap is treated as the second cell of the pair.
		if(currentNumber != -1 && isClicked == false){
			isClicked = true;
		}
	}

	protected Handler updateTime = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 1 is the once-a-second countdown tick.
			if(msg.what == 1){
				if(tips){
					tips = false;
					Toast.makeText(getApplicationContext(),getString(R.string.message1), Toast.LENGTH_SHORT).show();
					writeSharedPreference();
				}
				long presentTime = SystemClock.elapsedRealtime();
				// Remaining time. For example, level 1 started at 10000 and checked at 13500 gives
				// 16000 - 13500 = 2500, shown as "00:02".
				long timeDiff = getEndTime(startTime) - presentTime;
				if(timeView != null) {
					timeView.setText(getTime(timeDiff));
				}
				if(timeDiff > 0){
					updateTime.sendEmptyMessageDelayed(1, 1000);
				} else {
					Intent intent = new Intent(PlayGame.this, PuzzleSolved.class);
					intent.putExtra("CURRENT_LEVEL", currentLevel);
					intent.putExtra("COMPLETED", false);
					startActivityForResult(intent, 2);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					updateTime.removeMessages(1);
					updateTime.removeMessages(2);
					updateTime.removeMessages(3);
					processing = false;
					currentNumber = -1;
					previousNumber = -1;
					setResult(2);
					finish();
				}
			}
			if(msg.what == 2) {
				// The guard ignores a message 2 that arrives after the pair state has been reset.
				if(currentNumber != -1 && previousNumber != -1) {
					buttonText[currentNumber].setVisibility(View.INVISIBLE);
					buttonText[previousNumber].setVisibility(View.INVISIBLE);
					currentNumber = -1;
					previousNumber = -1;
					isClicked = false;
					// The round is won once none of the 16 buttons is VISIBLE.
					if(checkGameStatus()) {
						Intent intent = new Intent(PlayGame.this, PuzzleSolved.class);
						intent.putExtra("CURRENT_LEVEL", currentLevel);
						intent.putExtra("COMPLETED", true);
						startActivityForResult(intent, 2);
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						updateTime.removeMessages(1);
						updateTime.removeMessages(2);
						updateTime.removeMessages(3);
						setResult(2);
						finish();
					}
					processing = false;
				}
			}

			if(msg.what == 3) {
				// The guard ignores a message 3 that arrives after the pair state has been reset.
				if(currentNumber != -1 && previousNumber != -1) {
					buttonText[currentNumber].setText("");
					buttonText[previousNumber].setText("");
					previousNumber = -1;
					currentNumber = -1;
					isClicked = false;
					processing = false;
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing gameStatus and the pending messages stops the countdown, and onResume then
		// re-arms Start.
		gameStatus = false;
		updateTime.removeMessages(1);
		updateTime.removeMessages(2);
		updateTime.removeMessages(3);
	}

	/**
	 * Scans all 16 buttons, not only the dealt ones, and stops at the first visible one.
	 */
	private boolean checkGameStatus() {
		boolean status = true;
		for(int i=0;i<buttonText.length;i++) {
			if(buttonText[i].getVisibility() == View.VISIBLE) { 
				status = false;
				break;
			}
		}
		return status;
	}
}
