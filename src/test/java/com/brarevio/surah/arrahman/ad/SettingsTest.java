/*
 * Opens the settings screen through options group 1 of a fresh main menu before each test and
 * reads each row's bracketed value through the list adapter. Colours and sizes are changed through
 * their dialogs, and the results are checked on the reading screen's static fields, on its rows
 * and after a simulated restart that zeroes fields and builds a new main menu, which reads
 * settings.vm again. A little-endian byte builder makes translation books in the layout ClsBook
 * parses, used both to test ClsBook and to supply the translation sample. Files under /sdcard are
 * deleted after each test.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eAlim.utils.ArabicUtilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, opened from the main menu or the reading screen, and settings.vm. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The folder where the translation-size dialog looks for Urdu.jbk.
	 */
	private static final File TRANSLATIONS = new File("/sdcard/UrduQuran/Translations");
	private MainMenu menu;
	private Settings settings;
	private ListView list;

	@Before
	public void open() {
		// Static, so it is reset to keep a sample from an earlier test out of the first dialog.
		Settings.mLangText = "";
		menu = Screens.mainMenu();
		openSettingsFrom(menu);
	}

	@After
	public void clean() {
		// The file goes first and then each parent, innermost first, since delete fails on a
		// non-empty directory.
		new File(TRANSLATIONS, "Urdu.jbk").delete();
		TRANSLATIONS.delete();
		TRANSLATIONS.getParentFile().delete();
		new File("/sdcard").delete();
	}

	/**
	 * Works from the main menu and from the reading screen, both of which use group 1.
	 */
	private void openSettingsFrom(Activity screen) {
		Screens.menuItem(screen, 1);
		settings = Robolectric.buildActivity(Settings.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		list = (ListView) settings.findViewById(R.id.listMenu);
	}

	/**
	 * A row built fresh by the adapter shows the current value.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String value(int position) {
		return ((TextView) row(position).findViewById(R.id.description)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an entry of the latest list dialog and presses one of its buttons. */
	private static void choose(int item, int button) {
		// Runs the dialog's posted work after the button so changes are applied before they are
		// checked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, item, item);
		dialog.getButton(button).performClick();
		idle();
	}

	private void setColour(int position, int item) {
		list.performItemClick(null, position, position);
		choose(item, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Several dialogs may have been shown, so only one still showing that holds the view counts.
	 */
	private static Dialog dialogWith(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(viewId) != null)
				return dialog;
		throw new AssertionError("no dialog shows view " + viewId);
	}

	@Test
	public void listShowsEachItemWithItsValue() {
		// Eight rows: the first seven show a bracketed value, while the eighth shows a check box
		// with its text view gone.
		assertEquals(8, list.getAdapter().getCount());
		String[] values = {"[30]", "[White]", "[16]", "[Lime]", "[White]", "[Black]", "[Yellow]"};
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], value(i));
		assertEquals(View.VISIBLE, row(7).findViewById(R.id.chckdtext).getVisibility());
		assertEquals(View.GONE, row(7).findViewById(R.id.text).getVisibility());
	}

	@Test
	public void arabicTextSizeFromItsSeekBarDialogAlone() {
		// Clicking row 0 must open only the seek dialog, which the loop checks.
		list.performItemClick(null, 0, 0);
		Dialog seek = dialogWith(R.id.ArbSizeSeekBar);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertTrue(dialog == seek || !dialog.isShowing());
		((SeekBar) seek.findViewById(R.id.ArbSizeSeekBar)).setProgress(40);
		assertEquals("Size 40", ((TextView) seek.findViewById(R.id.txtArbSize)).getText().toString());
		assertEquals(40f, ((TextView) seek.findViewById(R.id.txtArbView)).getTextSize(), 0.01);
		seek.findViewById(R.id.ButtonOk).performClick();
		assertEquals(40, Usmanic.arbTxtSize);
		assertEquals("[40]", value(0));
	}

	@Test
	public void coloursShowInTheListAndOnTheReadingScreen() {
		// Each call is (row, colour entry); the names read back show what each entry picks, for
		// example entry 13 is Blue.
		setColour(1, 1);
		setColour(3, 3);
		setColour(4, 13);
		setColour(5, 10);
		setColour(6, 7);
		assertEquals("[Yellow]", value(1));
		assertEquals("[Red]", value(3));
		assertEquals("[Blue]", value(4));
		assertEquals("[Lime]", value(5));
		assertEquals("[Purple]", value(6));

		// Row 0 is the highlighted ayah and row 2 carries the 55:2 bookmark; Lime shows as
		// Color.GREEN and the background Blue is applied with alpha 68.
		Usmanic.bookmarkList.clear();
		Usmanic.bookmarkList.add("55:2");
		Usmanic reading = Screens.reading(menu);
		ListView text = Screens.list(reading);
		View opening = text.getAdapter().getView(0, null, text), bookmarked = text.getAdapter().getView(2, null, text);
		assertEquals(Color.YELLOW, ((TextView) opening.findViewById(R.id.txtarabicinsurahlist)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) opening.findViewById(R.id.texttranslation_eng)).getCurrentTextColor());
		assertEquals(Color.argb(68, 0, 0, 255), ((ColorDrawable) text.getBackground()).getColor());
		assertEquals(Color.GREEN, ((ColorDrawable) opening.findViewById(R.id.txtarabicinsurahlist).getBackground()).getColor());
		assertEquals(Color.rgb(128, 0, 128), ((ColorDrawable) bookmarked.findViewById(R.id.txtarabicinsurahlist).getBackground()).getColor());
	}

	/** A .jbk book as ClsBook reads it: type 0, language, name, chapter table, chapter data. */
	private static byte[] book(String... chapters) {
		// Layout: byte 0, byte 1, short 4 and "Book" in UTF-16LE, the chapter count, a short 8
		// that equals each table entry's size, then per chapter a 4-byte address and its name
		// "C"+i, then per chapter a 4-byte character count and its UTF-16LE text. All of it must
		// fit in 4096 bytes.
		ByteBuffer data = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		data.put((byte) 0).put((byte) 1).putShort((short) 4).put("Book".getBytes(StandardCharsets.UTF_16LE));
		data.putShort((short) chapters.length).putShort((short) 8);
		// For two chapters the header is 16 bytes and the table 16, so chapter 0 starts at 32;
		// "first\nline" is 10 chars, so chapter 1 starts at 32 + 4 + 20 = 56.
		int address = data.position() + 8 * chapters.length;
		for (int i = 0; i < chapters.length; i++) {
			data.putInt(address).put(("C" + i).getBytes(StandardCharsets.UTF_16LE));
			address += 4 + 2 * chapters[i].length();
		}
		for (String chapter : chapters)
			data.putInt(chapter.length()).put(chapter.getBytes(StandardCharsets.UTF_16LE));
		// Copies only the bytes written, up to the buffer's position.
		byte[] bytes = new byte[data.position()];
		data.rewind();
		data.get(bytes);
		return bytes;
	}

	@Test
	public void clsBookReadsEachChapterThroughItsTable() {
		ClsBook book = new ClsBook();
		book.load_bookfromFiles(new ArrayList<InputStream>(Collections.singletonList(
				new ByteArrayInputStream(book("first\nline", "second chapter")))));
		// Chapter 1 is read before 0, showing that each chapter is reached through its table
		// address.
		assertEquals("second chapter", book.getChapterData(1));
		assertEquals("first\nline", book.getChapterData(0));
	}

	private TextView openTranslationSize() {
		list.performItemClick(null, 2, 2);
		return (TextView) dialogWith(R.id.TransSizeSeekBar).findViewById(R.id.txtTransView);
	}

	@Test
	public void translationSizeShowsASampleOfTheTranslationBook() throws IOException {
		TextView sample = openTranslationSize();
		// With no book on the device the sample is empty.
		assertEquals("", sample.getText().toString());
		Dialog dialog = dialogWith(R.id.TransSizeSeekBar);
		((SeekBar) dialog.findViewById(R.id.TransSizeSeekBar)).setProgress(22);
		dialog.findViewById(R.id.ButtonOk).performClick();
		assertEquals(22, Usmanic.transTxtSize);
		assertEquals("[22]", value(2));

		TRANSLATIONS.mkdirs();
		// The book's one chapter has a heading line and numbered lines; the sample must be the
		// first numbered line without its numeral and dot, reshaped by ArabicUtilities.
		Files.write(new File(TRANSLATIONS, "Urdu.jbk").toPath(), book("عنوان\n١.آیت کا ترجمہ\n٢.دوسری"));
		assertEquals(ArabicUtilities.reshape("آیت کا ترجمہ"), openTranslationSize().getText().toString());
	}

	@Test
	public void screenTimeOutItemToggles() {
		// Checked against the prior value because this static field is not reset between tests.
		boolean before = Usmanic.bScreenTimeOut;
		list.performItemClick(null, 7, 7);
		assertEquals(!before, Usmanic.bScreenTimeOut);
		assertEquals(!before, ((CheckedTextView) row(7).findViewById(R.id.chckdtext)).isChecked());
	}

	@Test
	public void restoreSetsTheDefaultsOnlyOnYes() {
		// Yellow is set, No keeps it, and Yes restores White in the field and in the list.
		setColour(1, 1);
		settings.findViewById(R.id.buttonRestore).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Color.YELLOW, Usmanic.arbTxtColor);

		settings.findViewById(R.id.buttonRestore).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.WHITE, Usmanic.arbTxtColor);
		assertEquals("[White]", value(1));
	}

	/**
	 * Zeroing the fields means any value seen afterwards came from a new main menu loading
	 * settings.vm.
	 */
	private static void restart() {
		Usmanic.arbTxtColor = 0;
		Usmanic.bookmarkColor = 0;
		Screens.mainMenu();
	}

	@Test
	public void changeFromTheMainMenuIsKeptAcrossARestart() {
		setColour(1, 1);
		// Opened from the main menu, back starts the menu again; that new menu gets window focus,
		// after which the change must already be in the file the restart reads.
		settings.onBackPressed();
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), back.getComponent().getClassName());
		Robolectric.buildActivity(MainMenu.class, back).setup().windowFocusChanged(true);
		restart();
		assertEquals(Color.YELLOW, Usmanic.arbTxtColor);
	}

	@Test
	public void changeFromTheReadingScreenIsKeptAcrossARestart() {
		Usmanic reading = Screens.reading(menu);
		openSettingsFrom(reading);
		setColour(6, 7);
		// Opened from reading, back only finishes; reading regains focus, and the restart must
		// keep the bookmark colour while the Arabic colour stays White.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		assertNull(shadowOf(settings).getNextStartedActivity());
		reading.onWindowFocusChanged(true);
		restart();
		assertEquals(Color.rgb(128, 0, 128), Usmanic.bookmarkColor);
		assertEquals(Color.WHITE, Usmanic.arbTxtColor);
	}

	@Test
	public void settingsWithoutTheOptionalFourteenthFieldStillLoad() throws IOException {
		// -256 is Color.YELLOW as an int; the first field is the Arabic size, the third the
		// translation size and the seventh the bookmark colour.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.vm").toPath(),
				"44,-1,20,-16711936,0,-16777216,-256,Waheed_Qasmi_Urdu,Urdu,1024,0,55,3".getBytes());
		// Set true first so the check shows that loading thirteen fields sets it to false.
		Usmanic.bHideQuranBar = true;
		restart();
		assertEquals(44, Usmanic.arbTxtSize);
		assertEquals(20, Usmanic.transTxtSize);
		assertEquals(Color.YELLOW, Usmanic.bookmarkColor);
		assertFalse(Usmanic.bHideQuranBar);
	}
}
