package com.brarevio.surah.arrahman.ad;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MenuItem;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** Opens the app's screens the way the app itself does, from a fresh start. */
class Screens {

	/** The main menu as the launcher reaches it in a new process. */
	static MainMenu mainMenu() {
		// These statics outlive an activity, and resetting them makes each call look like a new
		// process. bReadSettings lets the menu reload settings, which SettingsTest.restart relies
		// on.
		MainMenu.bReadSettings = true;
		Usmanic.dwn = null;
		Usmanic.isPaused = false;
		Usmanic.player = new MediaPlayer();
		try {
			// timer is private, so it is cleared by reflection.
			Field timer = Usmanic.class.getDeclaredField("timer");
			timer.setAccessible(true);
			timer.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	/** The reading screen as the main menu's Play opens it. */
	static Usmanic reading(MainMenu menu) {
		menu.findViewById(R.id.btn_play).performClick();
		return Robolectric.buildActivity(Usmanic.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static ListView list(Usmanic screen) {
		return (ListView) screen.findViewById(R.id.SurahTextList);
	}

	/** Picks the options-menu item of the given group, as a press of the menu key would. */
	static void menuItem(android.app.Activity screen, int group) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Every item of the group is selected, not only the first.
			if (item.getGroupId() == group)
				screen.onOptionsItemSelected(item);
		}
	}
}
