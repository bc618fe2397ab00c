/*
 * Result screen that PlayGame opens with the CURRENT_LEVEL and COMPLETED extras. It shows win or
 * failure text and restarts PlayGame through LEVEL_NUMBER, moving to the next level after a win or
 * replaying the same level after a loss. A win at the highest unlocked level stores the next level
 * under MEMORY_LEVEL. A win at level 7 hides both the next and select buttons. Back, and select
 * after a win, return to MemoryStartGame.
 */
package com.lorrenor.game.math.alpha;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PuzzleSolved extends Activity {

	private int currentLevel;
	private boolean levelCompleted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.level_completed_options);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")  // An example device ID
		.build();
		mAdView.loadAd(adRequest);

		Bundle data = getIntent().getExtras();
		// Without the extra, levelCompleted stays false and the screen is treated as a failure.
		if(getIntent().hasExtra("COMPLETED")) {
			levelCompleted = data.getBoolean("COMPLETED");
		}

		if(getIntent().hasExtra("CURRENT_LEVEL")){
			currentLevel = data.getInt("CURRENT_LEVEL");
		}
		TextView levelCompletedView = (TextView) findViewById(R.id.level_completed);
		if(levelCompleted){
			levelCompletedView.setText(R.string.level_completed);
		} else {
			levelCompletedView.setText(R.string.level_failed);	
		}

		Button more_apps = (Button) findViewById(R.id.layout4);
		// Hidden, though its listener is still attached below.
		more_apps.setVisibility(View.GONE);
		more_apps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PuzzleSolved.this, MoreApps.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}

		});
		Button next_level = (Button) findViewById(R.id.next_level);

		if(levelCompleted){
			next_level.setText(R.string.next_level);
		} else {
			next_level.setText(R.string.play_again);	
		}
		next_level.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(PuzzleSolved.this, PlayGame.class);
				// A win moves up one level, e.g. 3 to 4; a loss replays the same level.
				if(levelCompleted) {
					intent.putExtra("LEVEL_NUMBER", currentLevel+1);
				} else {
					intent.putExtra("LEVEL_NUMBER", currentLevel);
				}
				// If an instance of the target activity is already in the task, the activities
				// above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				finish();
			}

		});

		Button select_level = (Button) findViewById(R.id.select_level); 
		// Level selection is offered only after a win.
		if(!levelCompleted) {
			select_level.setVisibility(View.GONE);
		} else {
			select_level.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PuzzleSolved.this, MemoryStartGame.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					finish();
				}

			});

		}

		if(levelCompleted) {
			try {
				SharedPreferences mPref = getSharedPreferences(Constants.MEMORY_PREF, MODE_PRIVATE);
				int level = mPref.getInt(Constants.MEMORY_LEVEL, 1);
				// Unlocks only when the finished level equals the stored highest and is below 7.
				// For example, stored 3 and won 3 becomes 4, while winning level 2 leaves it at 3.
				if(currentLevel == level && currentLevel != 7) {
					SharedPreferences.Editor mEditor = mPref.edit();
					mEditor.putInt(Constants.MEMORY_LEVEL, currentLevel + 1);
					mEditor.commit();
				}

				// Level 7 is the last level, so neither moving on nor selecting is offered.
				if(currentLevel == 7) {
					next_level.setVisibility(View.GONE);
					select_level.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScrollView parentView = (ScrollView)findViewById(R.id.parent);
		Constants.setCustomTheme(parentView, getApplicationContext());
	}

	@Override
	public void onBackPressed() {
		// The superclass finishes this screen first, and then the level selection screen is opened
		// with CLEAR_TOP.
		super.onBackPressed();
		Intent intent = new Intent(this, MemoryStartGame.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);	
	}
}
