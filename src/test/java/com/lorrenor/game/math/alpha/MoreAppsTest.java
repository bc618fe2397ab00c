/*
 * Checks the MoreApps screen, reached by a tap on the result screen's layout4 button, and the
 * store link each row opens. One test reads a row's title and the market intent it fires. The
 * other turns on activity checking, so a tap that finds no store app must show the app_not_found
 * toast instead of throwing.
 */
package com.lorrenor.game.math.alpha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/** Opens MoreApps through the result screen's More Apps button, which the screen hides. */
	private static MoreApps openFromResult() {
		// The result intent carries no extras; the tap below still works on the hidden button,
		// because performClick calls the listener whatever the visibility.
		Intent failed = new Intent(RuntimeEnvironment.getApplication(), PuzzleSolved.class);
		PuzzleSolved result = Screens.open(PuzzleSolved.class, failed);
		result.findViewById(R.id.layout4).performClick();
		Intent moreApps = Screens.nextStarted(result);
		assertEquals(MoreApps.class.getName(), moreApps.getComponent().getClassName());
		return Screens.open(MoreApps.class, moreApps);
	}

	@Test
	public void rowShowsItsTitleAndOpensItsStorePage() {
		MoreApps screen = openFromResult();
		Screens.assertThemed(screen);
		assertEquals("Sequence Magic", ((TextView) screen.findViewById(R.id.text2)).getText().toString());
		screen.findViewById(R.id.layout2).performClick();
		Intent store = Screens.nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The row opens a market: details link for the package id, which only a store app can
		// resolve.
		assertEquals("market://details?id=com.lorrenor.sequence.fun", store.getDataString());
	}

	@Test
	public void noStoreAppShowsAToastInsteadOfCrashing() {
		MoreApps screen = openFromResult();
		// With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
		// when nothing resolves the intent, as on a device with no store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.findViewById(R.id.layout2).performClick();
		assertEquals(screen.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
	}
}
