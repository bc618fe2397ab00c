/*
 * Lists other apps as tappable rows. Each row's label comes from getPuzzleText, and a tap passes
 * the same number to rateApplication. rateApplication opens that app's store page through a market
 * URI built by getUrlText and getMarketURL. Rows 1 to 6 and 9 are wired here, and if no activity
 * can handle the URI a toast is shown instead. The theme colour is applied to the root layout on
 * each resume.
 */
package com.lorrenor.game.math.alpha;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MoreApps extends Activity {
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // setContentView must come first so every findViewById below finds the rows of
	        // more_apps.
	        setContentView(R.layout.more_apps);
	        // Layout
	        TextView text1 = (TextView) findViewById(R.id.text1);
	        // The label number and the number given to rateApplication must stay the same, or a
	        // row would show one app and open another.
	        text1.setText(getPuzzleText(1));
	        LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
			layout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(1);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Layout
	        TextView text2 = (TextView) findViewById(R.id.text2);
	        text2.setText(getPuzzleText(2));
	        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
			layout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(2);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Layout
	        TextView text3 = (TextView) findViewById(R.id.text3);
	        text3.setText(getPuzzleText(3));
	        LinearLayout layout3 = (LinearLayout) findViewById(R.id.layout3);
			layout3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(3);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Layout
	        TextView text4 = (TextView) findViewById(R.id.text4);
	        text4.setText(getPuzzleText(4));
	        LinearLayout layout4 = (LinearLayout) findViewById(R.id.layout4);
			layout4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(4);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Layout5
	        TextView text5 = (TextView) findViewById(R.id.text5);
	        text5.setText(getPuzzleText(5));
	        LinearLayout layout5 = (LinearLayout) findViewById(R.id.layout5);
			layout5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(5);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Layout
	        TextView text6 = (TextView) findViewById(R.id.text6);
	        text6.setText(getPuzzleText(6));
	        LinearLayout layout6 = (LinearLayout) findViewById(R.id.layout6);
			layout6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(6);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			
			
			// Layout
	        TextView text9 = (TextView) findViewById(R.id.text9);
	        text9.setText(getPuzzleText(9));
	        LinearLayout layout9 = (LinearLayout) findViewById(R.id.layout9);
			layout9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateApplication(9);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
	 }
	 private String getPuzzleText(int appNumber) {
			// Numbers with no case, such as 0 or 10, keep this default label, which is also the
			// label for case 7.
			String value = "Brain Exerciser";
			switch (appNumber) {
			case 1:
				value = "Alphabets Magic";
				break;
			case 2:
				value = "Sequence Magic";
				break;
			case 3:
				value = "Maths Magic";
				break;
				
			case 4:
				value = "Match Alphabets";
				break;
			case 5:
				value = "Magic-15";
				break;
			case 6:
				value = "Magic-34";
				break;
			case 7:
				value = "Brain Exerciser";
				break;
			case 8:
				value = "Multiplication Table";
				break;
			case 9:
				value = "Discount Calculator";
				break;
			
				

			}
			return value;
		}
	 private String getUrlText(int appNumber) {
			// Unlisted numbers fall back to the same URI as case 3, and case 0 gives the same URI
			// as case 1.
			String urlText = "market://details?id=com.lorrenor.sqaure.magic";
			switch (appNumber) {
			case 0:
				urlText = "market://details?id=com.lorrenor.alphabets.magic";
				break;
			case 1:
				urlText = "market://details?id=com.lorrenor.alphabets.magic";
				break;
			case 2:
				urlText = "market://details?id=com.lorrenor.sequence.fun";
				break;
			case 3:
				urlText = "market://details?id=com.lorrenor.sqaure.magic";
				break;
			
			case 4:
				urlText = "market://details?id=com.lorrenor.game.math.alpha";
				break;
			case 5:
				urlText = "market://details?id=com.lorrenor.maths.magic15";
				break;
			case 6:
				urlText = "market://details?id=com.lorrenor.maths.magic34";
				break;
			case 7:
				urlText = "market://details?id=com.lorrenor.game.brain.exciser";
				break;
			case 8:
				urlText = "market://details?id=com.lorrenor.multiplication.table";
				break;
			case 9:
				urlText = "market://details?id=com.lorrenor.discount.calculator";
				break;
			
			
			}
			return urlText;
		}
	 
	/**
	 * Builds an ACTION_VIEW intent whose data is the market URI for appNumber; for example 2 gives
	 * the sequence.fun details page, and the system picks the app that handles the market scheme.
	 */
	private void rateApplication(int appNumber) {
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(getMarketURL(appNumber));
			startActivity(rateIntent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Turns the string from getUrlText into the Uri set as the intent's data.
	 */
	private Uri getMarketURL(int appNumber) {
		return Uri.parse(getUrlText(appNumber));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the slide-right animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any exception while finding or colouring the root view is swallowed, which leaves the
		// background defined in the layout.
		try {
			
			RelativeLayout parentView = (RelativeLayout) findViewById(R.id.parent);
			Constants.setCustomThemeBackground(parentView, getApplicationContext());
		} catch (Exception e) {
			
		}
	}
	 
}
