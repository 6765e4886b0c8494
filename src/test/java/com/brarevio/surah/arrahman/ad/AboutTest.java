/*
 * Drives the About screen and the main menu's exit dialog from a fresh main menu built before each
 * test. Link checks read the data URI of the next activity a screen started. appOpens turns on
 * activity checks and registers one link as resolvable, so which links resolve decides which one
 * the app opens, and with none registered the app must show a toast. The exit dialog is found by
 * its title and searched with a recursive view walk. promotedLink works out from the drawn image
 * which entry of the app-URL array the dialog should open.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The About screen and the exit dialog of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	/**
	 * MARKET is the store-scheme link and WEB the web-page link, both for this package; Rate must
	 * open exactly one of them.
	 */
	private static final String MARKET = "market://details?id=com.brarevio.surah.arrahman.ad";
	private static final String WEB = "https://market.android.com//details?id=com.brarevio.surah.arrahman.ad";
	private MainMenu menu;

	@Before
	public void start() {
		// Screens resets the shared static state of the reading screen before building the menu,
		// so no test sees another's player or timer.
		menu = Screens.mainMenu();
	}

	/** Lets an installed app open the link, with only registered links openable. */
	private static void appOpens(String link) {
		// With activity checks on, starting an intent that nothing resolves throws instead of
		// being recorded; this is what pushes the app to its fallback link or its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The resolve entry is matched against the exact VIEW intent for this URI, so only that
		// one link becomes openable.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "app.opening.links";
		app.activityInfo.name = "Viewer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
	}

	/**
	 * Goes through the menu's info button so About_Us is built from the intent the menu really
	 * sends.
	 */
	private About_Us about() {
		menu.findViewById(R.id.btn_info).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(About_Us.class, intent).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call sees the following
	 * start; with nothing started this throws a NullPointerException.
	 */
	private static String opened(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	@Test
	public void aboutOpensFromTheMenuAndShowsTheVersionOnRate() {
		// Options group 4 must start the same screen as the info button.
		Screens.menuItem(menu, 4);
		assertEquals(About_Us.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The rate label has the version appended after two spaces.
		assertEquals("Rate This App  v_1.0", ((Button) about().findViewById(R.id.txt_rate)).getText().toString());
	}

	@Test
	public void rateOpensTheStoreAppOrElseTheWebPage() {
		About_Us about = about();
		// Only WEB resolves at first, so the store link fails and the web page opens; once MARKET
		// is registered too, the store link is preferred.
		appOpens(WEB);
		about.findViewById(R.id.txt_rate).performClick();
		assertEquals(WEB, opened(about));
		appOpens(MARKET);
		about.findViewById(R.id.txt_rate).performClick();
		assertEquals(MARKET, opened(about));
	}

	@Test
	public void moreAppsAndSupportOpenTheirLinks() {
		About_Us about = about();
		about.findViewById(R.id.txt_registerformoreapps).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=sample-developer", opened(about));
		about.findViewById(R.id.about_TextView03).performClick();
		// Support is sent as a chooser wrapping a mail intent, so the address is read from the
		// wrapped intent's EXTRA_EMAIL.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void withNothingToOpenALinkAToastSaysSo() {
		About_Us about = about();
		// No link is registered at all, so both Rate and more apps must fail to the same toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.txt_rate).performClick();
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
		// Clearing toasts makes the second check see a toast shown by more apps, not the one left
		// from Rate.
		ShadowToast.reset();
		about.findViewById(R.id.txt_registerformoreapps).performClick();
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search in child order for the first view of the given type whose text equals
	 * text; null text matches any view of that type. The TextView cast is reached only when text
	 * is non-null, so a text match needs a TextView subtype. Returns null when nothing matches.
	 */
	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text)))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The latest dialog must be the exit dialog; its decor view is the root that find searches.
	 */
	private View exitDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Rate Surah Ar-Rahman", shadowOf(dialog).getTitle());
		return dialog.getWindow().getDecorView();
	}

	/**
	 * The dialog shows one of two images: z1 maps to AppsURL entry 0 and z2 to entry 1, and the
	 * expected link is that entry after the market details prefix.
	 */
	private String promotedLink(View dialog) {
		ImageView image = find(dialog, ImageView.class, null);
		int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
		assertTrue(shown == R.drawable.z1 || shown == R.drawable.z2);
		String[] apps = menu.getResources().getStringArray(R.array.AppsURL);
		return "market://details?id=" + apps[shown == R.drawable.z1 ? 0 : 1];
	}

	@Test
	public void promotedImageAndYesOpenThePromotedAppAndClose() {
		// Back opens the dialog here; the second half reaches it through options group 3, so both
		// routes are covered.
		menu.onBackPressed();
		View dialog = exitDialog();
		find(dialog, ImageView.class, null).performClick();
		assertEquals(promotedLink(dialog), opened(menu));
		assertTrue(menu.isFinishing());

		// A new menu is built because the first one is already finishing.
		menu = Screens.mainMenu();
		Screens.menuItem(menu, 3);
		dialog = exitDialog();
		find(dialog, Button.class, "Yes").performClick();
		assertEquals(promotedLink(dialog), opened(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void rateOpensThisAppsStoreLink() {
		menu.onBackPressed();
		find(exitDialog(), Button.class, "Rate Surah Ar-Rahman").performClick();
		assertEquals(MARKET, opened(menu));
		// Rating leaves the menu open, unlike the image, Yes and Exit.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void exitStartsTheSmartWallAndCloses() {
		menu.onBackPressed();
		find(exitDialog(), Button.class, "Exit").performClick();
		// The smart wall start is seen only as a message logged under that tag; finishing is
		// checked on its own.
		assertTrue(ShadowLog.getLogsForTag("Airpush").stream().anyMatch(log -> log.msg.equals("startSmartWallAd")));
		assertTrue(menu.isFinishing());
	}
}
