/*
 * Exercises the reading screen's player against Robolectric's media player shadow, where each
 * source reports a 400-second duration unless a test sets another. openWithAudio puts a small part
 * file where the screen plays from, so playback starts at once; the download tests leave it
 * absent, route HTTP through a local proxy port and answer the screen's download offer. The
 * download runs off the main thread, so waitForDownload polls the static download handle while
 * idling the main looper. Files under /sdcard and the proxy properties are removed after each
 * test.
 */
package com.brarevio.surah.arrahman.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;

import example.downloads.AudioServer;

import java.io.File;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Recitation on the reading screen, and the download of missing audio from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	/**
	 * The folder the screen plays parts from; parts there carry the .dat extension.
	 */
	private static final File AUDIO = new File("/sdcard/UrduYaseen/Audio/Waheed_Qasmi_Urdu");
	/**
	 * Advancing this looper's clock is what runs the screen's timers and posted callbacks.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	/**
	 * The temporary folder is the server's root, laid out in the paths the app requests.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();

	@Before
	public void device() {
		Usmanic.bookmarkList.clear();
		// MediaInfo(400000, 0) gives 400000 ms of duration and no preparation delay, so prepare
		// completes at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400000, 0));
	}

	@After
	public void clean() {
		// Removed recursively because a test may leave parts and folders behind; the proxy
		// properties are cleared so later connections go direct.
		delete(new File("/sdcard/UrduYaseen"));
		new File("/sdcard").delete();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory; listFiles is null for
	 * a plain file.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	private static Usmanic openWithAudio() throws IOException {
		AUDIO.mkdirs();
		// The content does not matter: only the file's existence does, and the shadow supplies the
		// duration.
		Files.write(new File(AUDIO, "055_01.dat").toPath(), new byte[] {1, 2, 3});
		return Screens.reading(Screens.mainMenu());
	}

	private static int drawn(Usmanic screen) {
		// The button's background resource shows whether it offers play or pause.
		return shadowOf(screen.findViewById(R.id.btnPlayPass).getBackground()).getCreatedFromResId();
	}

	/**
	 * The paused state after a declined, cancelled or failed download: flag set, play icon shown
	 * and no part file left.
	 */
	private static void assertPaused(Usmanic screen) {
		assertTrue(Usmanic.isPaused);
		assertEquals(R.drawable.play, drawn(screen));
		assertFalse(new File(AUDIO, "055_01.dat").exists());
	}

	@Test
	public void playButtonPausesAndResumes() throws IOException {
		Usmanic screen = openWithAudio();
		assertTrue(Usmanic.player.isPlaying());
		assertEquals(R.drawable.pause, drawn(screen));

		screen.findViewById(R.id.btnPlayPass).performClick();
		assertFalse(Usmanic.player.isPlaying());
		assertEquals(R.drawable.play, drawn(screen));
		// While paused, 2 s of looper time must not move the position.
		int position = Usmanic.player.getCurrentPosition();
		looper.idleFor(Duration.ofSeconds(2));
		assertEquals(position, Usmanic.player.getCurrentPosition());

		// Options group 3 resumes playback.
		Screens.menuItem(screen, 3);
		assertTrue(Usmanic.player.isPlaying());
		assertEquals(R.drawable.pause, drawn(screen));
	}

	@Test
	public void highlightFollowsTheRecitation() throws IOException {
		openWithAudio();
		assertEquals(0, Usmanic.ayahNo);
		// From ayah 0 at the start, 4.1 s of playback must move the highlight to ayah 1 and a
		// further 4 s to ayah 2.
		looper.idleFor(Duration.ofMillis(4100));
		assertEquals(1, Usmanic.ayahNo);
		looper.idleFor(Duration.ofMillis(4000));
		assertEquals(2, Usmanic.ayahNo);
	}

	@Test
	public void tappingAnAyahRecitesFromItsStart() throws IOException {
		ListView list = Screens.list(openWithAudio());
		// The tap must release the old player, leaving it in END, and play a new one.
		MediaPlayer before = Usmanic.player;
		list.performItemClick(null, 5, 5);
		looper.idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(5, Usmanic.ayahNo);
		assertTrue(Usmanic.player.isPlaying());
		// Ayah 5 starts at 20000 ms, which is 5 × 4000 and matches the 4 s steps of the highlight
		// test.
		assertEquals(20000, Usmanic.player.getCurrentPosition());
	}

	@Test
	public void backWhilePlayingStopsAndReturnsToMainMenu() throws IOException {
		Usmanic screen = openWithAudio();
		screen.onBackPressed();
		assertFalse(Usmanic.player.isPlaying());
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playingToTheEndReturnsToMainMenuWhosePlayOpensSurah55() throws IOException {
		// With 316000 ms and ayah 77 starting at 77 × 4000 = 308000 ms, the end comes 8 s later,
		// inside the 10 s idled next.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(316000, 0));
		Usmanic screen = openWithAudio();
		Screens.list(screen).performItemClick(null, 77, 77);
		looper.idleFor(Duration.ofSeconds(10));
		assertTrue(screen.isFinishing());
		// The menu built from the finishing screen's intent opens reading again, which must show
		// 79 rows with surah 55 at ayah 0.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		looper.idleFor(Duration.ofSeconds(5));
		assertEquals(79, Screens.list(Screens.reading(menu)).getAdapter().getCount());
		assertEquals(55, Usmanic.SurahNo);
		assertEquals(0, Usmanic.ayahNo);
	}

	/** Opens the screen without audio, presses Play and picks an entry of the download offer. */
	private Usmanic pressPlayAndChoose(int option, int proxyPort) {
		// The proxy properties send the screen's HTTP requests to the local port where the test's
		// server or socket listens.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		Usmanic screen = Screens.reading(Screens.mainMenu());
		screen.findViewById(R.id.btnPlayPass).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Audio File Not Found", shadowOf(offer).getTitle());
		// Entry 0 starts the download and entry 1 declines it.
		offer.getListView().performItemClick(null, option, option);
		looper.idle();
		return screen;
	}

	private void waitForDownload() throws InterruptedException {
		// Up to 1000 polls of 10 ms, about 10 s, idling the looper each time so completion
		// callbacks run on the main thread.
		for (int i = 0; i < 1000 && Usmanic.dwn != null; i++) {
			Thread.sleep(10);
			looper.idle();
		}
		assertNull(Usmanic.dwn);
	}

	@Test
	public void downloadSavesTheMissingPartWherePlaybackReadsAndPlays() throws Exception {
		// The served file is .mp3 in a folder whose name has spaces; the screen must keep it as
		// .dat and leave no .mp3 locally.
		File part = new File(served.getRoot(), "QuranDataNew/Audio/Waheed Qasmi Urdu/055_01.mp3");
		part.getParentFile().mkdirs();
		Files.write(part.toPath(), new byte[] {1, 2, 3});
		// Port 0 lets the server take any free port.
		AudioServer server = new AudioServer(served.getRoot(), 0);
		try {
			pressPlayAndChoose(0, server.getPort());
			waitForDownload();
		} finally {
			server.stop();
		}
		assertTrue(new File(AUDIO, "055_01.dat").isFile());
		assertFalse(new File(AUDIO, "055_01.mp3").exists());
		assertTrue(Usmanic.player.isPlaying());
	}

	@Test
	public void notNowLeavesTheScreenPaused() {
		// Port 1 is never contacted, because declining starts no download.
		assertPaused(pressPlayAndChoose(1, 1));
	}

	@Test
	public void missingFileOnTheServerIsANetworkError() throws Exception {
		// The served root is empty, so the request for the part finds nothing.
		AudioServer server = new AudioServer(served.getRoot(), 0);
		try {
			Usmanic screen = pressPlayAndChoose(0, server.getPort());
			waitForDownload();
			assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
			assertPaused(screen);
		} finally {
			server.stop();
		}
	}

	@Test
	public void cancelLeavesTheScreenPaused() throws Exception {
		Usmanic screen;
		// This socket never accepts or answers, so the download waits until the negative button of
		// the latest dialog cancels it.
		try (ServerSocket silent = new ServerSocket(0)) {
			screen = pressPlayAndChoose(0, silent.getLocalPort());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			looper.idle();
		}
		// Waiting begins only after the socket closes, which ends the pending connection.
		waitForDownload();
		assertPaused(screen);
	}

	@Test
	public void downloadCutShortIsANetworkErrorAndKeepsNoPart() throws Exception {
		try (ServerSocket cut = new ServerSocket(0)) {
			// Promises 100 bytes but sends 10 and closes, so the download ends short and must keep
			// no part.
			new Thread(() -> {
				try (Socket client = cut.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
					// Reads the request headers up to their blank line before replying.
					while (!request.readLine().isEmpty())
						;
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes(StandardCharsets.US_ASCII));
				} catch (IOException e) {
				}
			}).start();
			Usmanic screen = pressPlayAndChoose(0, cut.getLocalPort());
			waitForDownload();
			assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
			assertPaused(screen);
		}
	}
}
