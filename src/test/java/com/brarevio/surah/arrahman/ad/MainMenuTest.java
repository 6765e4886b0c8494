/*
 * Clicks the main menu's play, settings and info buttons in turn and checks the class each one
 * starts, then presses bookmarks with an empty list and expects an alert saying none exist.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void eachButtonOpensItsScreen() {
		// Cleared so the bookmarks button takes the empty-list path.
		Usmanic.bookmarkList.clear();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

		// buttons and screens are parallel arrays matched by index.
		int[] buttons = {R.id.btn_play, R.id.btn_setting, R.id.btn_info};
		Class<?>[] screens = {Usmanic.class, Settings.class, About_Us.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		menu.findViewById(R.id.btn_bookmarks).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No Bookmarks made yet"));
	}
}
