/*
 * Robolectric tests drive the reading screen as a user would and check its list rows, dialogs,
 * started intents and static fields. Each test opens a fresh screen from the main menu. Usmanic
 * keeps bookmarks, text sizes and the surah and ayah numbers in static fields, so these values
 * outlive a single test. open() resets only the bookmark list, so the tests that depend on the
 * ayah number set it themselves.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The reading screen, opened as the main menu's Play opens it. */
@RunWith(RobolectricTestRunner.class)
public class UsmanicTest {
	private Usmanic screen;
	private ListView list;

	@Before
	public void open() {
		// Clearing before adding leaves exactly the one entry "55:12:note" (surah:ayah:note). That
		// entry is why row 12 is yellow, and it is the only entry left after the delete test.
		Usmanic.bookmarkList.clear();
		Usmanic.bookmarkList.add("55:12:note");
		screen = Screens.reading(Screens.mainMenu());
		list = Screens.list(screen);
	}

	/**
	 * A null convertView makes the adapter build a new row on each call, so the row shows the
	 * adapter's current state, such as after a language change.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View row, int id) {
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void showsEveryLineWithNumbersTranslationsAndColours() {
		// 79 rows are positions 0 to 78. Row 12 ends with the marker for ayah 12, while row 0
		// carries no marker.
		assertEquals(79, list.getAdapter().getCount());
		View ayah12 = row(12);
		String arabic = text(ayah12, R.id.txtarabicinsurahlist);
		assertTrue(arabic.endsWith("\ufd3f\u0661\u0662\ufd3e\u06d4"));
		// Characters in the FE70–FEFF presentation-form range show that the Arabic text was
		// reshaped.
		assertTrue(arabic.chars().anyMatch(c -> c >= 0xfe70 && c <= 0xfeff));
		assertTrue(text(ayah12, R.id.texttranslation).startsWith("\ufe81"));
		assertEquals("Ayah 12 (placeholder)", text(ayah12, R.id.texttranslation_eng));
		// Yellow comes from the seeded bookmark on ayah 12.
		assertEquals(Color.YELLOW, background(ayah12, R.id.texttranslation_eng));
		assertEquals(Color.BLACK, background(row(0), R.id.txtarabicinsurahlist));
		assertFalse(text(row(0), R.id.txtarabicinsurahlist).contains("\ufd3e"));
	}

	@Test
	public void languageDialogHidesUrdu() {
		screen.findViewById(R.id.text_selector).performClick();
		// Idling the main looper runs the posted work, so the latest dialog exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Languages", shadowOf(dialog).getTitle());
		// Clicking list item 1 unchecks it. The assertions below show that this item controls the
		// texttranslation view.
		dialog.getListView().performItemClick(null, 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		View row = row(3);
		assertEquals(View.GONE, row.findViewById(R.id.texttranslation).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtarabicinsurahlist).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.texttranslation_eng).getVisibility());
	}

	@Test
	public void optionsMenuOpensSettingsGoToPlayAndStop() {
		// Menu items are chosen by index: 1 Settings, 2 Go To, 3 Play, 4 Stop, following the
		// test's name.
		Screens.menuItem(screen, 1);
		assertEquals(Settings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		Screens.menuItem(screen, 2);
		Dialog goTo = ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) goTo.findViewById(R.id.AyahSeekBar);
		// The bar's maximum maps to "Ayah 78", the last of the 79 positions, and Go then sets
		// ayahNo to 78.
		bar.setProgress(bar.getMax());
		assertEquals("Ayah 78", ((TextView) goTo.findViewById(R.id.txtAyah)).getText().toString());
		goTo.findViewById(R.id.ButtonGoto).performClick();
		assertEquals(78, Usmanic.ayahNo);
		assertEquals(Usmanic.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		Screens.menuItem(screen, 3);
		// With no audio file on disk, Play answers with a dialog instead of playing.
		assertEquals("Audio File Not Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Screens.menuItem(screen, 4);
		assertMainMenuReturned();
	}

	@Test
	public void backReturnsToMainMenu() {
		screen.onBackPressed();
		assertMainMenuReturned();
	}

	private void assertMainMenuReturned() {
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), back.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void longPressSavesAndDeletesABookmark() {
		// A long press on an ayah with no bookmark opens the note editor. Ok stores "55:7:my note"
		// and turns the row yellow.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 7, 7);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Bookmark: Surah 55, Ayah 7", shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.EditText01)).setText("my note");
		dialog.findViewById(R.id.ButtonOk).performClick();
		assertTrue(Usmanic.bookmarkList.contains("55:7:my note"));
		assertEquals(Color.YELLOW, background(row(7), R.id.txtarabicinsurahlist));

		// A second long press on a bookmarked ayah asks to delete instead of editing.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 7, 7);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete Bookmark?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Usmanic.bookmarkList.contains("55:7:my note"));
	}

	@Test
	public void deletingABookmarkRemovesEveryEntryOfItsAyah() {
		// Two saves at position 0 plus the seeded entry give 3 entries. The later long press at
		// position 1 gets the delete question and removes both saved entries, leaving only the
		// seeded one.
		for (int i = 0; i < 2; i++) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.ButtonOk).performClick();
		}
		assertEquals(3, Usmanic.bookmarkList.size());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("55:12:note"), Usmanic.bookmarkList);
	}

	private void pinch(float... distances) {
		// POINTER_DOWN with pointer index 1 shifted into the action puts the second finger down.
		// Later MOVE events then change only the gap between the two fingers.
		list.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), distances[0]));
		for (int i = 1; i < distances.length; i++)
			list.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, distances[i]));
	}

	/**
	 * This is the pointer id given to the second finger. Changing it checks that a pinch is still
	 * seen when the id is not 1.
	 */
	private int secondFinger = 1;

	private MotionEvent fingers(int action, float distance) {
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		ids[0].id = 0;
		ids[1].id = secondFinger;
		at[0].x = 10;
		at[1].x = 10 + distance;
		// Both pointers sit at y 0, and the second lies `distance` pixels to the right of x 10.
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchMakesTheTextSmallerOrLarger() {
		int arabic = Usmanic.arbTxtSize, translation = Usmanic.transTxtSize;
		// The gap shrinks from 400 to 200, so both text sizes must drop. A growing gap, 200 to
		// 300, must raise them again.
		pinch(400, 350, 300, 250, 200);
		assertTrue(Usmanic.arbTxtSize < arabic);
		assertTrue(Usmanic.transTxtSize < translation);
		arabic = Usmanic.arbTxtSize;
		pinch(200, 250, 300);
		assertTrue(Usmanic.arbTxtSize > arabic);
		// A finger lifted and put down again comes back with pointer id 2.
		arabic = Usmanic.arbTxtSize;
		secondFinger = 2;
		pinch(300, 200);
		assertTrue(Usmanic.arbTxtSize < arabic);
	}

	@Test
	public void timingComesFromThisAndTheNextPositionsEntries() {
		// With ayahNo 1, the start time comes from this position's entry and the end time from the
		// next position's entry.
		Usmanic.ayahNo = 1;
		screen.getAyahtime();
		assertEquals(4000, screen.StartTime);
		assertEquals(8000, screen.Endtime);
	}

	@Test
	public void lastAyahMovesOnToTheNextSurahsOpening() {
		// From 77 the next ayah is 78, the last position. One more step moves on to surah 56 at
		// ayah 0.
		Usmanic.ayahNo = 77;
		screen.CalculateNextAyat();
		assertEquals(78, Usmanic.ayahNo);
		screen.CalculateNextAyat();
		assertEquals(56, Usmanic.SurahNo);
		assertEquals(0, Usmanic.ayahNo);
	}
}
