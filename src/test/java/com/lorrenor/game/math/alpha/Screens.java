/*
 * Drives the game's screens under Robolectric for the tests. Posted work runs only when idleFor
 * moves the main looper's clock, and started intents are read back one at a time. play opens a
 * board and starts its clock. solve then plays every pair through real taps and waits, so the
 * board reaches its result as a player would.
 */
package com.lorrenor.game.math.alpha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the tests share: the game's preferences, the clock, and playing a level through its cells.
 */
final class Screens {
	/**
	 * The sixteen board cell ids; visibleCells keeps only the dealt ones, four on level 1.
	 */
	static final int[] CELLS = { R.id.buttonText1, R.id.buttonText2, R.id.buttonText3,
			R.id.buttonText4, R.id.buttonText5, R.id.buttonText6, R.id.buttonText7,
			R.id.buttonText8, R.id.buttonText9, R.id.buttonText10, R.id.buttonText11,
			R.id.buttonText12, R.id.buttonText13, R.id.buttonText14, R.id.buttonText15,
			R.id.buttonText16 };

	static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE, used on the game's own preference file.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.MEMORY_PREF, 0);
	}

	static void idleFor(long millis) {
		// Moves the main looper's clock forward and runs each task due by then; 0 runs only those
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Intent nextStarted(Activity activity) {
		// Removes and returns the oldest intent the screen started and no test has taken yet, or
		// null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs the screen through create, start and resume and makes it visible before it is
		// returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent level(int level) {
		return new Intent(RuntimeEnvironment.getApplication(), PlayGame.class).putExtra("LEVEL_NUMBER", level);
	}

	/** Opens the board from the intent and taps Start; the first tick has run. */
	static PlayGame play(Intent intent) {
		PlayGame game = open(PlayGame.class, intent);
		game.findViewById(R.id.time).performClick();
		// Without this the first tick posted by the Start tap would not have run.
		idleFor(0);
		return game;
	}

	static List<Button> visibleCells(PlayGame game) {
		List<Button> cells = new ArrayList<Button>();
		for (int id : CELLS) {
			Button cell = (Button) game.findViewById(id);
			if (cell.getVisibility() == View.VISIBLE)
				cells.add(cell);
		}
		return cells;
	}

	/**
	 * Opens the cells two at a time to learn their letters, then opens each pair left. Returns the
	 * dealt letters in order, such as "AABB".
	 */
	static String solve(PlayGame game) {
		List<Button> cells = visibleCells(game);
		String[] letters = new String[cells.size()];
		// The first pass taps cells (0,1), (2,3) and so on. A matching pair is found at once. A
		// mismatch shows both letters until 200 ms have passed, and the wait below lets it blank
		// before the next pair.
		for (int i = 0; i + 1 < cells.size(); i += 2) {
			cells.get(i).performClick();
			cells.get(i + 1).performClick();
			// The letters are read after both taps, while a mismatch still shows them.
			letters[i] = cells.get(i).getText().toString();
			letters[i + 1] = cells.get(i + 1).getText().toString();
			idleFor(200);
		}
		for (int i = 0; i < cells.size(); i++)
			for (int j = i + 1; j < cells.size(); j++)
				if (letters[i].equals(letters[j]) && cells.get(i).getVisibility() == View.VISIBLE) {
					cells.get(i).performClick();
					cells.get(j).performClick();
					idleFor(0);
				}
		// Sorting makes the result depend only on the letters dealt, not on their order.
		Arrays.sort(letters);
		return String.join("", letters);
	}

	static void assertThemed(Activity screen) {
		int theme8 = screen.getResources().getColor(R.color.theme8);
		// The parent's background must be a ColorDrawable in the theme8 color; any other drawable
		// fails the cast.
		assertEquals(theme8, ((ColorDrawable) screen.findViewById(R.id.parent).getBackground()).getColor());
	}
}
