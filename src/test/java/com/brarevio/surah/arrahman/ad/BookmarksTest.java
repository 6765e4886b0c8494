/*
 * Seeds the static bookmark list with entries in the stored "surah:ayah[:description]" form, then
 * opens the list from the main menu and reads each row's text through its adapter. The tests check
 * the display format, that a tap opens the reading screen on the right ayah, that deleting through
 * a confirm dialog also rewrites bookmarks.vm in the files dir, and that a bookmark made by
 * long-press on the reading screen is written out and read back after the static list is cleared.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The bookmarks list of the main menu, and bookmarks kept in bookmarks.vm across restarts. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	private MainMenu menu;

	@Before
	public void start() {
		// The list is static and outlives each test, so it is cleared and refilled before the menu
		// is built; "55:3:a, b" holds a comma in its description, which the tap and delete tests
		// rely on.
		Usmanic.bookmarkList.clear();
		Usmanic.bookmarkList.addAll(Arrays.asList("55:12", "55:3:a, b", "55:40:x"));
		menu = Screens.mainMenu();
	}

	/**
	 * The bookmarks dialog is taken as the latest dialog and recognised by its title.
	 */
	private ListView shownList() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("All Bookmarks", shadowOf(dialog).getTitle());
		return (ListView) dialog.findViewById(R.id.listBookmarkList);
	}

	/**
	 * Builds each row through the adapter, so every row is read whatever is on screen.
	 */
	private static String[] rows(ListView list) {
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bookmarktext)).getText().toString();
		return rows;
	}

	/**
	 * Throws if the app has not written the file.
	 */
	private List<String> savedFile() throws IOException {
		return Files.readAllLines(new File(menu.getFilesDir(), "bookmarks.vm").toPath());
	}

	@Test
	public void listsBookmarksSortedInTheDisplayFormat() {
		// The order 12, 3, 40 is that of the stored strings compared as text; the surah is padded
		// to three digits and any description follows after a comma.
		String[] expected = {"Surah 055, Ayah 12", "Surah 055, Ayah 3, a, b", "Surah 055, Ayah 40, x"};
		menu.findViewById(R.id.btn_bookmarks).performClick();
		assertEquals(Arrays.asList(expected), Arrays.asList(rows(shownList())));
		// Options group 2 must show the same list as the button.
		Screens.menuItem(menu, 2);
		assertEquals(Arrays.asList(expected), Arrays.asList(rows(shownList())));
	}

	@Test
	public void tappingABookmarkWhoseDescriptionHoldsACommaOpensItsAyah() {
		menu.findViewById(R.id.btn_bookmarks).performClick();
		// Position 1 is "55:3:a, b"; the tap must still give surah 55, ayah 3 despite the comma in
		// the description.
		shownList().performItemClick(null, 1, 1);
		assertEquals(55, Usmanic.SurahNo);
		assertEquals(3, Usmanic.ayahNo);
		assertEquals(Usmanic.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteIconRemovesTheBookmarkFromTheListAndTheFile() throws IOException {
		// Adds a second bookmark on ayah 3 at index 2; after the delete, both ayah 3 entries are
		// expected gone from the list and the file.
		Usmanic.bookmarkList.add(2, "55:3:c");
		menu.findViewById(R.id.btn_bookmarks).performClick();
		ListView list = shownList();
		list.getAdapter().getView(1, null, list).findViewById(R.id.deleteicon).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete Surah 055, Ayah 3, a, b Bookmark?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog posted before the list and the file are read again.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("Surah 055, Ayah 12", "Surah 055, Ayah 40, x"), Arrays.asList(rows(shownList())));
		assertEquals(Arrays.asList("55:12", "55:40:x"), savedFile());
	}

	@Test
	public void bookmarkSavedOnTheReadingScreenOutlivesARestart() throws IOException {
		Usmanic reading = Screens.reading(menu);
		ListView text = Screens.list(reading);
		// Calls the long-press listener directly for position 9, so the bookmark is stored as
		// "55:9:kept".
		text.getOnItemLongClickListener().onItemLongClick(text, null, 9, 9);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText("kept");
		dialog.findViewById(R.id.ButtonOk).performClick();
		// Back from reading starts the main menu; the file is checked once that menu has been
		// built.
		reading.onBackPressed();
		Robolectric.buildActivity(MainMenu.class, shadowOf(reading).getNextStartedActivity()).setup();
		assertTrue(savedFile().contains("55:9:kept"));

		// With the static list cleared and a new menu built, the row can only come from
		// bookmarks.vm.
		Usmanic.bookmarkList.clear();
		menu = Screens.mainMenu();
		menu.findViewById(R.id.btn_bookmarks).performClick();
		assertTrue(Arrays.asList(rows(shownList())).contains("Surah 055, Ayah 9, kept"));
	}
}
