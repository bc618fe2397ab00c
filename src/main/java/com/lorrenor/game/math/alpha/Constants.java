/*
 * Holds shared preference key names and the current theme number, and turns that number into a
 * colour resource. Screens call one of the setter overloads, which all go through getColorId, so a
 * change to selectedTheme shows on the next call. getAlpha separately maps 1 to 8 onto letters.
 */
package com.lorrenor.game.math.alpha;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class Constants {
	public final static int UNSOLVED = 0;
	public static String selectedNumber;
	public static String MEMORY_PREF = "MATCH_ALPHA";
	public static String MEMORY_THEME = "MEMORY_THEME";
	public static String MEMORY_LEVEL = "MEMORY_GAME_LEVEL";
	/**
	 * Static theme number read by getColorId; it is shared by every screen, so setting it changes
	 * the colour for all later calls.
	 */
	public static int selectedTheme = 8;
	
	
	public static void setCustomTheme(ScrollView parentView,Context applicationContext){
		parentView.setBackgroundColor(applicationContext.getResources().getColor(getColorId()));
	}
	
	public static void setCustomThemeBackground(LinearLayout parentView,Context applicationContext){
		parentView.setBackgroundColor(applicationContext.getResources().getColor(getColorId()));
	}
	public static void setCustomThemeBackground(RelativeLayout parentView,Context applicationContext){
		parentView.setBackgroundColor(applicationContext.getResources().getColor(getColorId()));
	}
	
	/**
	 * Maps selectedTheme 1 to 10 onto theme1 to theme10; any other value, such as 0 or 11, matches
	 * no case and keeps the theme1 default.
	 */
	public static int getColorId(){
		int color =R.color.theme1;
		switch(selectedTheme){
		case 1:
			color = R.color.theme1;
			break;
		case 2:
			color = R.color.theme2;
			break;
		case 3:
			color = R.color.theme3;
			break;
		case 4:
			color = R.color.theme4;
			break;
		case 5:
			color = R.color.theme5;
			break;
		case 6:
			color = R.color.theme6;
			break;
		case 7:
			color = R.color.theme7;
			break;
		case 8:
			color = R.color.theme8;
			break;
		case 9:
			color = R.color.theme9;
			break;
		case 10:
			color = R.color.theme10;
			break;
		
		}
		return color;
	}
	
	
	/**
	 * For converting number into alpha values
	 */

	public static String getAlpha(int number) {
		// Numbers outside 1 to 8 match no case and return this initial value; for example 3 gives
		// "C" and 9 gives the empty string.
		String value="";
		switch (number) {
		case 1:
			value = "A";
			break;
		case 2:
			value = "B";
			break;
		case 3:
			value = "C";
			break;
		case 4:
			value = "D";
			break;
		case 5:
			value = "E";
			break;
		case 6:
			value = "F";
			break;
		case 7:
			value = "G";
			break;
		case 8:
			value = "H";
			break;

		}
		return value;
	}
}
