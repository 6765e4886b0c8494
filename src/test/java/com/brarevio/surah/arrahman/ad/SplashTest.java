/*
 * Launches Splash with a launcher intent, advances the main looper by 3 s and expects Splash to
 * finish after starting the main menu. The menu is built from that intent, each of its four
 * buttons must be shown, and their labels are printed to standard output.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and follows it from Splash to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashFadesOutAndOpensMainMenu() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.brarevio.surah.arrahman.ad", Splash.class.getName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

		// The looper's clock does not move by itself, so 3000 ms are advanced for the fade and the
		// delayed start to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
		StringBuilder shown = new StringBuilder("Main menu reached from Splash:");
		for (int id : new int[] {R.id.btn_play, R.id.btn_bookmarks, R.id.btn_setting, R.id.btn_info}) {
			Button button = (Button) menu.findViewById(id);
			assertTrue(button.isShown());
			shown.append(" [").append(button.getText()).append(']');
		}
		System.out.println(shown);
	}
}
