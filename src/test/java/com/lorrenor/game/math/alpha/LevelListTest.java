/*
 * Checks the level list as the platform's launcher reaches it. The test resolves the class that
 * the package's launch intent names, then taps level buttons and reads the intents each tap
 * starts. A button with black text counts as open. Which levels start a PlayGame depends on the
 * highest level stored under Constants.MEMORY_LEVEL. Two further tests check that the stored level
 * still opens its button after a rotation, and after a level-1 win on a board run under Android
 * N's target level.
 */
package com.lorrenor.game.math.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
	/**
	 * The seven level button ids in screen order; here they are only used to print each label and
	 * whether it is locked.
	 */
	private static final int[] LEVELS = { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
			R.id.layout5, R.id.layout6, R.id.layout7 };

	/** The README's start command runs this: it starts the game as Android's launcher would. */
	@Test
	public void launcherStartsTheLevelListWhereStoredLevelsStartTheirGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Building the screen from the class the launch intent names, rather than from
		// MemoryStartGame, makes the assertion on the next line fail if the launcher entry points
		// anywhere else.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity list = Screens.open(screen, launch);
		assertEquals(MemoryStartGame.class, list.getClass());
		Screens.assertThemed(list);
		for (int id : LEVELS) {
			Button level = (Button) list.findViewById(id);
			// Black text marks an open level, the same signal the assertNotEquals below relies on:
			// before any level is stored here, levels 1 and 2 must differ.
			boolean open = level.getCurrentTextColor() == Color.BLACK;
			System.out.println(level.getText() + (open ? "" : " (locked)"));
		}

		Button level1 = (Button) list.findViewById(R.id.layout1);
		Button level2 = (Button) list.findViewById(R.id.layout2);
		assertEquals("Level 1", level1.getText().toString());
		assertNotEquals(level1.getCurrentTextColor(), level2.getCurrentTextColor());
		level1.performClick();
		// nextStarted takes the oldest started intent off the queue, so each tap is checked on its
		// own; the null after tapping level 2 means that locked level started nothing.
		Intent game = Screens.nextStarted(list);
		assertEquals(PlayGame.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("LEVEL_NUMBER", 0));
		level2.performClick();
		assertNull(Screens.nextStarted(list));

		// commit writes synchronously, so the list created on the next line already finds level 3
		// stored and lets its third button start that level.
		Screens.prefs().edit().putInt(Constants.MEMORY_LEVEL, 3).commit();
		MemoryStartGame later = Robolectric.setupActivity(MemoryStartGame.class);
		later.findViewById(R.id.layout3).performClick();
		assertEquals(3, Screens.nextStarted(later).getIntExtra("LEVEL_NUMBER", 0));
	}

	@Test
	public void rotationKeepsTheStoredLevelsOpen() {
		Screens.prefs().edit().putInt(Constants.MEMORY_LEVEL, 2).commit();
		ActivityController<MemoryStartGame> controller = Robolectric.buildActivity(MemoryStartGame.class).setup();
		// The test copies the current configuration and changes only the orientation; the screen
		// returned by configurationChange is the one the tap goes to.
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		MemoryStartGame list = controller.configurationChange(landscape).get();
		list.findViewById(R.id.layout2).performClick();
		assertEquals(2, Screens.nextStarted(list).getIntExtra("LEVEL_NUMBER", 0));
	}

	/** Each screen opens the preferences first, as when the process starts at that screen. */
	@Test
	public void progressIsKeptOnPlatformsWithoutWorldReadableFiles() {
		// From Android N the platform rejects world-readable preference files, so raising the
		// target makes every screen run under that rule.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		PlayGame game = Screens.play(Screens.level(1));
		Screens.solve(game);
		// Resetting the context shadow before each later screen makes that screen open the
		// preferences itself; level 2 opening at the end shows the level-1 win was stored.
		ShadowContextImpl.reset();
		Screens.open(PuzzleSolved.class, Screens.nextStarted(game));
		ShadowContextImpl.reset();
		MemoryStartGame list = Robolectric.setupActivity(MemoryStartGame.class);
		list.findViewById(R.id.layout2).performClick();
		assertEquals(2, Screens.nextStarted(list).getIntExtra("LEVEL_NUMBER", 0));
	}
}
