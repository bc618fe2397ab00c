/*
 * Checks PuzzleSolved as a real win or timeout on a board reaches it. The tests check its labels
 * and hidden buttons, and how it changes the stored level under Constants.MEMORY_LEVEL. They also
 * check the intents that its Next Level, Play Again and back actions start. The stored level rises
 * only when the stored highest level is won, stops at seven, and is untouched by a failure.
 */
package com.lorrenor.game.math.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSolvedTest {
	/** Wins the level on the board and opens the result screen that the board starts. */
	private static PuzzleSolved win(int level) {
		PlayGame game = Screens.play(Screens.level(level));
		Screens.solve(game);
		// The intent opened here is the one the board started on the last found pair, so it
		// carries the board's own extras.
		return Screens.open(PuzzleSolved.class, Screens.nextStarted(game));
	}

	private static String text(PuzzleSolved screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void completedLevelStoresTheNextAndNextLevelStartsIt() {
		// With 1 stored as the highest level, winning level 1 raises it to 2.
		Screens.prefs().edit().putInt(Constants.MEMORY_LEVEL, 1).commit();
		PuzzleSolved screen = win(1);
		Screens.assertThemed(screen);
		assertEquals(screen.getString(R.string.level_completed), text(screen, R.id.level_completed));
		assertEquals("Next Level", text(screen, R.id.next_level));
		assertEquals(2, Screens.prefs().getInt(Constants.MEMORY_LEVEL, 0));

		screen.findViewById(R.id.next_level).performClick();
		Intent next = Screens.nextStarted(screen);
		assertEquals(PlayGame.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("LEVEL_NUMBER", 0));
	}

	@Test
	public void failedLevelOffersPlayAgainOfTheSameLevelAndStoresNothing() {
		PlayGame game = Screens.play(Screens.level(1));
		// Waiting out level 1's 6000 ms allowance with no pair found makes the board start a
		// failed result.
		Screens.idleFor(6000);
		PuzzleSolved screen = Screens.open(PuzzleSolved.class, Screens.nextStarted(game));
		assertEquals(screen.getString(R.string.level_failed), text(screen, R.id.level_completed));
		assertEquals("Play Again", text(screen, R.id.next_level));
		assertEquals(View.GONE, screen.findViewById(R.id.select_level).getVisibility());
		// contains is false: a failure writes no key at all, not even the current level.
		assertFalse(Screens.prefs().contains(Constants.MEMORY_LEVEL));

		screen.findViewById(R.id.next_level).performClick();
		assertEquals(1, Screens.nextStarted(screen).getIntExtra("LEVEL_NUMBER", 0));
	}

	@Test
	public void storedLevelAdvancesOnlyFromTheHighestLevelAndNeverPastSeven() {
		// With 3 stored, winning the lower level 1 leaves 3, so only a win at the stored level
		// advances it.
		Screens.prefs().edit().putInt(Constants.MEMORY_LEVEL, 3).commit();
		win(1);
		assertEquals(3, Screens.prefs().getInt(Constants.MEMORY_LEVEL, 0));

		// At 7 the stored level stays 7, and both onward buttons are gone on the last level.
		Screens.prefs().edit().putInt(Constants.MEMORY_LEVEL, 7).commit();
		PuzzleSolved last = win(7);
		assertEquals(7, Screens.prefs().getInt(Constants.MEMORY_LEVEL, 0));
		assertEquals(View.GONE, last.findViewById(R.id.next_level).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.select_level).getVisibility());
	}

	@Test
	public void backReturnsToTheLevelList() {
		PuzzleSolved screen = win(1);
		screen.onBackPressed();
		Intent list = Screens.nextStarted(screen);
		assertEquals(MemoryStartGame.class.getName(), list.getComponent().getClassName());
		// Masking checks that CLEAR_TOP is set, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
