/*
 * Shows the level-select screen and launches PlayGame with the level the player picks.
 * enableLevels reads the highest unlocked level from shared preferences and calls setLevelData for
 * each level from 1 up to it. setLevelData uses getLevelID to find each button, and the click
 * handler uses getClickedID to turn the clicked view's id back into a level number. Levels are
 * wired again on every resume and after a configuration change.
 */
package com.lorrenor.game.math.alpha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MemoryStartGame extends Activity {
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.memory_start_game);
	        // Initiate google ads for android
			AdView mAdView=(AdView)findViewById(R.id.adView);
			// The ad is loaded once per inflation; onConfigurationChanged loads it again after
			// inflating the layout anew.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("70722618668659EDD2231B43C0ABB547").build();
			mAdView.loadAd(adRequest);
	    }
	 /**
	  * Levels 1 to 7 map to buttons layout1 to layout7; any other level keeps the layout1 default,
	  * so a stored level of 9 wires layout1 again for levels 8 and 9.
	  */
	 private int getLevelID(int level) {
			int id = R.id.layout1;
			switch (level) {
			case 1:
				id = R.id.layout1;
				break;
			case 2:
				id = R.id.layout2;
				break;
			case 3:
				id = R.id.layout3;
				break;
			case 4:
				id = R.id.layout4;
				break;
			case 5:
				id = R.id.layout5;
				break;
			case 6:
				id = R.id.layout6;
				break;
			case 7:
				id = R.id.layout7;
				break;
			
			}
			return id;
	 }
	 
	 /**
	  * Inverse of getLevelID: a view id that is none of layout1 to layout7 yields level 1.
	  */
	 private int getClickedID(int id) {
			int val = 1;
			switch (id) {
			case R.id.layout1:
				 val = 1;
				break;
			case R.id.layout2:
				val = 2;
				break;
			case R.id.layout3:
				val = 3;
				break;
			case R.id.layout4:
				val = 4;
				break;
			case R.id.layout5:
				val = 5;
				break;
			case R.id.layout6:
				val = 6;
				break;
			case R.id.layout7:
				val = 7;
				break;
			}
			return val;
	 }
	 
	 private void setLevelData(int levelID){
		 Button levelButton=(Button)findViewById(levelID);
		   // If the layout has no button with this id, the activity is closed rather than left
		   // partly wired.
		   if(levelButton==null){
			   finish();
		   }else {
			   levelButton.setTextColor(Color.BLACK);
			   levelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int level=getClickedID(v.getId());
					Intent intent=new Intent(MemoryStartGame.this, PlayGame.class);
					   intent.putExtra("LEVEL_NUMBER", level);
					
					// Started for a result with request code 2; the level travels in the
					// LEVEL_NUMBER extra.
					startActivityForResult(intent, 2);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					
				}
			});
			   
		   }
	 }
	 @Override
		protected void onResume() {
			super.onResume();
			enableLevels();
			ScrollView parentView = (ScrollView) findViewById(R.id.parent);
			Constants.setCustomTheme(parentView, getApplicationContext());
		}
	 
	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	 
	 @SuppressWarnings("deprecation")
		private void enableLevels() {
			int persistLevel = 1;
			try {
				SharedPreferences pref = getSharedPreferences(Constants.MEMORY_PREF,
						Context.MODE_PRIVATE);
				// Defaults to 1 when nothing is stored, and a failure to read also leaves it at 1,
				// so at least level 1 is wired.
				persistLevel = pref.getInt(Constants.MEMORY_LEVEL, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = 1; i <= persistLevel; i++) {
				int levelID=getLevelID(i);
				setLevelData(levelID);
			}
		}
	 
	 @Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Re-inflating drops the earlier listeners, text colours, background and ad, so the
			// unlocked levels must be enabled again and the theme and ad set again.
			setContentView(R.layout.memory_start_game);
			AdView mAdView=(AdView)findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().addTestDevice("70722618668659EDD2231B43C0ABB547").build());
			ScrollView parentView = (ScrollView) findViewById(R.id.parent);
			Constants.setCustomTheme(parentView, getApplicationContext());
			// Runs after setContentView so findViewById returns buttons from the newly inflated
			// layout.
			enableLevels();
			
		}

	 
}
