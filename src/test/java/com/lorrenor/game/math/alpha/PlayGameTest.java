/*
 * Plays PlayGame boards through the shared helpers and checks the resulting board states. Level 1
 * deals four cells, two letters twice, and finding both pairs hides every cell and starts
 * PuzzleSolved with COMPLETED true and CURRENT_LEVEL 1. The tests also cover the red mismatch that
 * blanks after 200 ms and pausing mid-turn. They check the six-second countdown that fails the
 * level, the time formatting, and the tip toast that shows only once.
 */
package com.lorrenor.game.math.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
	@Test
	public void levelOneDealsTwoLettersTwiceAndFindingBothPairsCompletesIt() {
		MemoryStartGame list = Robolectric.setupActivity(MemoryStartGame.class);
		list.findViewById(R.id.layout1).performClick();
		PlayGame game = Screens.play(Screens.nextStarted(list));
		Screens.assertThemed(game);
		List<Button> cells = Screens.visibleCells(game);
		assertEquals(4, cells.size());

		// The helper returns the letters sorted, so "AABB" holds whatever order the shuffle dealt.
		assertEquals("AABB", Screens.solve(game));
		for (Button cell : cells)
			assertEquals(View.INVISIBLE, cell.getVisibility());
		Intent result = Screens.nextStarted(game);
		assertEquals(PuzzleSolved.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("COMPLETED", false));
		assertEquals(1, result.getIntExtra("CURRENT_LEVEL", 0));
		// isFinishing shows the board closed itself after starting the result.
		assertTrue(game.isFinishing());
	}

	@Test
	public void mismatchedPairTurnsRedAndBlanksWhileATapOnTheOpenCellChangesNothing() {
		// The deal is shuffled: deal again until the first two cells differ.
		for (int deal = 0; deal < 40; deal++) {
			// Each pass deals a new board. With AABB shuffled, the first two cells match with
			// chance 1/3, so all 40 passes matching has chance (1/3)^40.
			PlayGame game = Screens.play(Screens.level(1));
			List<Button> cells = Screens.visibleCells(game);
			Button first = cells.get(0);
			Button second = cells.get(1);
			first.performClick();
			String letter = first.getText().toString();
			// Tapping the already open cell again must not count as a pair: after the posted tasks
			// run, the cell is still visible.
			first.performClick();
			Screens.idleFor(0);
			assertEquals(View.VISIBLE, first.getVisibility());
			second.performClick();
			// A matching pair proves nothing here, so the test deals again.
			if (letter.equals(second.getText().toString()))
				continue;
			assertEquals(letter, first.getText().toString());
			assertEquals(Color.RED, first.getCurrentTextColor());
			assertEquals(Color.RED, second.getCurrentTextColor());
			// The letters stay through 199 ms and are blank at exactly 200 ms, the same wait
			// Screens.solve allows after each pair.
			Screens.idleFor(199);
			assertEquals(letter, first.getText().toString());
			Screens.idleFor(1);
			assertEquals("", first.getText().toString());
			assertEquals("", second.getText().toString());
			// A blanked mismatch stays visible, unlike a found pair, which turns invisible.
			assertEquals(View.VISIBLE, first.getVisibility());
			return;
		}
		throw new AssertionError("no deal gave a mismatched pair");
	}

	@Test
	public void pausingWithOneOrTwoCellsOpenLeavesTheRestartedGamePlayable() {
		// Pauses once with one open cell and once with two, each on a new board.
		for (int open = 1; open <= 2; open++) {
			ActivityController<PlayGame> controller = Robolectric.buildActivity(PlayGame.class, Screens.level(1)).setup();
			PlayGame game = controller.get();
			game.findViewById(R.id.time).performClick();
			for (int i = 0; i < open; i++)
				Screens.visibleCells(game).get(i).performClick();
			controller.pause().resume();
			// The time button is tapped again after resume, and solve must still find both pairs,
			// so the cells opened before the pause leave no broken turn.
			game.findViewById(R.id.time).performClick();
			Screens.idleFor(0);
			assertEquals("AABB", Screens.solve(game));
			assertTrue(Screens.nextStarted(game).getBooleanExtra("COMPLETED", false));
		}
	}

	@Test
	public void countdownEndsTheLevelAsFailedAtItsAllowance() {
		PlayGame game = Screens.play(Screens.level(1));
		Button time = (Button) game.findViewById(R.id.time);
		// Level 1 allows six seconds. After 5999 ms the display reads 00:01 and no result has
		// started; the next millisecond reaches 6000 and starts the failed result.
		assertEquals("00:06", time.getText().toString());
		Screens.idleFor(5999);
		assertEquals("00:01", time.getText().toString());
		assertNull(Screens.nextStarted(game));
		Screens.idleFor(1);
		Intent result = Screens.nextStarted(game);
		assertEquals(PuzzleSolved.class.getName(), result.getComponent().getClassName());
		assertEquals(false, result.getBooleanExtra("COMPLETED", true));
		assertEquals(1, result.getIntExtra("CURRENT_LEVEL", 0));

		// 75000 ms is 1 min 15 s, giving "01:15"; 3725000 ms is 1 h 2 min 5 s, giving "1:02:05",
		// with the hour unpadded.
		assertEquals("01:15", game.getTime(75000));
		assertEquals("1:02:05", game.getTime(3725000));
	}

	@Test
	public void tipShowsOnTheFirstGameOnly() {
		PlayGame first = Screens.play(Screens.level(1));
		assertEquals(first.getString(R.string.message1), ShadowToast.getTextOfLatestToast());
		Screens.play(Screens.level(1));
		// The second board adds no toast, so the count stays at the one tip.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
