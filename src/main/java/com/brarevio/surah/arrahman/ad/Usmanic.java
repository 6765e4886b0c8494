/*
 * Shows one surah as a scrolling list of rows, each with Arabic text and up to two translations,
 * and plays the chosen recitor's audio for it while highlighting the current ayah. Ayah start and
 * end times come from a per-recitor timing file held in memory: surahAdress and ayahTime read
 * little-endian offsets and packed values from it, getAyahtime unpacks the part number and
 * milliseconds, and PlayAudio opens the matching part file and seeks to the start. Missing part
 * files are fetched through SyncedDownloader and renamed from .mp3 to .dat in downloadResponse.
 * Much state is static (surah and ayah numbers, the player, the downloader, the timer, bookmarks),
 * so a new instance started with FLAG_ACTIVITY_CLEAR_TOP continues from values the previous one
 * set. Bookmarks live in memory as "surah:ayah:description" strings and are drawn as a row
 * background colour.
 */
package com.brarevio.surah.arrahman.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eAlim.utils.ArabicSupportRTL;
import com.eAlim.utils.ArabicUtilities;
import com.eAlim.utils.DownloadCallback;
import com.eAlim.utils.SyncedDownloader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements DownloadCallback so that a SyncedDownloader created with this activity reports its
 * outcome to downloadResponse.
 */
public class Usmanic  extends Activity implements DownloadCallback{

	/**
	 * The dialog built in dialoge shows these labels and writes each toggle back into states;
	 * MyCustomAdapter reads states[0], states[1] and states[2] to decide which of the three text
	 * views in a row are shown.
	 */
	final CharSequence[] language = {"Arabic","Urdu","English" }; //list items
	final boolean[] states = {true,true,true}; //Boolean array for initial selected items
	/**
	 * Repeat modes stored in checkRepeat and repeatValue; StartTilawat resets both to
	 * AYAH_NO_REPEAT when the surah's audio track is reported missing.
	 */
	static final int AYAH_NO_REPEAT = 0;
	static final int AYAH_REPEAT_2 = 2;
	static final int AYAH_REPEAT_5 = 5;
	static final int AYAH_REPEAT_10 = 10;
	static final int AYAH_UNLIMITED = 11;
	static final int SURAH_UNLIMITED = 12;

	/**
	 * Filled from the language dialog's list view when OK is pressed; indexes match the order of
	 * language.
	 */
	static SparseBooleanArray CheCked;

	public boolean bStartAudio = false;
	/**
	 * Set by the long-click handler so that the item click Android delivers after the same long
	 * press is ignored once.
	 */
	private boolean bLongPressed = false;

	ArabicSupportRTL usmanicQuran;

	private static String str_fontFile="";

	public static int bookmarkSelection = 0;
	/**
	 * Holds the whole currently opened data file in memory, marked at offset 0; Load_Buffer resets
	 * to that mark and scans from the start on every read, so only one file can be open at a time.
	 */
	private ByteArrayInputStream file_hnd;
	static final int DIALOG_BOOKMARK_ID = 0;
	static final int DIALOG_GOTO_ID = 1;
	static final int DIALOG_BOOKMARKS_ALL = 2;
	
	private int bookmarkID = -1;
	private Button recitorMenu;
	private Button playPause;
	/**
	 * Static, so the playing track survives when this activity is recreated; createPlayer releases
	 * it and puts a new instance in this field.
	 */
	public static MediaPlayer player = new MediaPlayer();
	/**
	 * Part number of the current ayah's audio file, taken from the low byte of the packed time
	 * value in getAyahtime and used by GetAudioFileName.
	 */
	private byte APart = 0;
	/**
	 * Start and end of the current ayah in milliseconds within its part file; PlayAudio seeks to
	 * StartTime.
	 */
	public long StartTime;
	public long Endtime;
	/**
	 * Static so the goto dialog and onBackPressed can set them for the next instance; ayahNo is
	 * also the list row, and row 0 holds the surah's opening line.
	 */
	public static int SurahNo,ayahNo;
	public static int parahNo;
	private String audFileName = new String();
	private  long starttime ;
	/**
	 * Field rather than local because partSurahAdress reads it while LoadQariSurahParts loops over
	 * surahs.
	 */
	private int partSurahNo;
	
	/**
	 * Target of the goto dialog; the seek bar and the surah picker write these and the Goto button
	 * copies them into SurahNo and ayahNo.
	 */
	public static int gotoSurah=1 ,gotoAyah=1 ;
	public static int arbTxtColor, transTxtColor, selectedAyahColor, bookmarkColor, backgroundColor;
	public static int transTxtSize, arbTxtSize;
	public static int hidebarValue;
	private int hidebarState;
	/**
	 * ShowHideTranslation and the translation checkbox listener toggle this between 0 and 1; the
	 * adapter fills the non-Urdu translation text only when it equals 2.
	 */
	public static int stateShowHide = 0;
	String[] surahNames;
	private ImageView imageGoto ;
	private TextView textSurahName ;
	private TextView textAyahNo;	
	MyCustomAdapter customListAdapter;
	SeekBar seekBarkAyah;
	Button text_selector;
	TextView txtArabicInSurahList;
	private CheckBox imgTransDisplay;
	private EditText editBookMark ;
	private TextView repeatText;
	public static int checkRepeat=0;
	public static int repeatIndex = 0;
	public static int surahDownload = 1;
	
	/**
	 * Non-null while a download batch is running; static so a recreated activity can reattach it
	 * in StartTilawat, and onPause and onBackPressed skip their work while it is set.
	 */
	public static SyncedDownloader dwn = null;
	/**
	 * Destination .mp3 paths of the current download batch, in the same order as the URLs passed
	 * to the downloader; downloadResponse renames each to .dat.
	 */
	static String[] arrDesFiles;
	/**
	 * Single shared timer: createTimer builds one only when this is null, and dropTimer stops and
	 * clears it.
	 */
	private static Timer timer=null;
    public static boolean bScreenTimeOut = false, bHideQuranBar = false;  
    public static String langName="Urdu";
    /**
     * Base folder for audio part files and for the files OpenFSI reads from storage.
     */
    public static String rootPath = "/sdcard/UrduYaseen/";
    public static int repeatValue=0;
    public static int audioID = 0;
    /**
     * Kept with underscores instead of spaces; it names both the .twa timing file and the audio
     * folder.
     */
    public static String recitorName = "Waheed_Qasmi_Urdu";
    public static boolean bDownloadAllSurah = false;  
    public static boolean isSettingsChanged = false;

	private static boolean bShowTrans = true;
	private ListView surahTextList;
	public static int hideSurahSlider;

	private String traslation="";
	public static boolean isPaused=false;
	 private static Typeface font1 = null;
    private int bookmarkAyah=0;
    String bookmarkStr="",bookmarkInfo[];
    String[] arrBookmarks;
    String[] arrTrans;
    private String[] downloadedFiles;
    static String[] dataFiles;
    static String[] fontFiles;
    /**
     * One comma-separated record per page, read at index page - 1 by GetAyatPageNo and
     * getDataAndFont.
     */
    static List<String> listPointers = new ArrayList<String>();
 	/**
 	 * One line of the surah per entry, list index equal to row position; DisplaySurahText loads a
 	 * list only when it is empty, so clearing a list forces a reload from the assets.
 	 */
 	List<String> quran_dataList = new ArrayList<String>();
	List<String> trans_dataList = new ArrayList<String>();
	List<String> trans_eng_dataList = new ArrayList<String>();
	List<String> trans_surahList = new ArrayList<String>();
	ArrayList<InputStream> StreamList;
	private static boolean Display_Gallery = false;
	/**
	 * Each entry is "surah:ayah:description"; static, so bookmarks outlive this activity but are
	 * not written to storage in this file.
	 */
	public static List<String> bookmarkList = new ArrayList<String>();
	public static List<String> ayahTimesList = new ArrayList<String>();
	/**
	 * Surah numbers that have at least one missing part file; surahDownload is a 1-based cursor
	 * into it for the download-all sequence.
	 */
	public static List<Integer> listSurahDownload = new ArrayList<Integer>();
	
	/**
	 * Distance in pixels between the two fingers at the last pinch event, compared with the new
	 * distance to decide between shrinking and growing the text.
	 */
	int preDistance;
	
    final int MAX_POINT_CNT = 2;

    float x[] = new float[MAX_POINT_CNT];
    float y[] = new float[MAX_POINT_CNT];

	private boolean bScreenTimeOutState;
	/**
	 * Set in onPause and cleared in onResume; downloadResponse checks it so a finished download
	 * does not start playback while the screen is hidden.
	 */
	public static boolean activityPausedFlag = false;
	
	/**
	 * Indexed by surah number with a placeholder at index 0; holds the same values as the table in
	 * GetTotalAyats, shifted by one place.
	 */
	int[] getSurahAyahs = {0,7,286,200,176,120,165,206,75,129,
				 		   109,123,111,43,52,99,128,111,110,98,
				 		   135,112,78,118,64,77,227,93,88,69,
				 		   60,34,30,73,54,45,83,182,88,75,
				 		   85,54,53,89,59,37,35,38,29,18,
				 		   45,60,49,62,55,78,96,29,22,24,
				 		   13,14,11,11,18,12,12,30,52,52,
				 		   44,28,28,20,56,40,31,50,40,46,
				 		   42,29,19,36,25,22,17,19,26,30,
				 		   20,15,21,11,8,8,19,5,8,8,
				 		   11,11,8,3,9,5,4,7,3,6,
				 		   3,5,4,5,6};

	/**
	 * Indexed by page number with a placeholder at index 0; GetAyatPageNo adds these per-page
	 * values into a running total.
	 */
	int[] getPageayahs ={0,7,5,11,8,5,8,11,9,4,
			   8,7,7,5,5,8,4,7,7,7,
			   8,7,4,8,10,6,7,5,5,4,
			   6,6,8,5,4,5,6,3,4,8,
			   3,4,4,3,5,5,5,7,1,4,
			   9,6,7,7,8,8,7,9,9,7,
			   6,8,9,8,7,6,11,8,8,5,
			   4,8,8,7,6,8,6,6,5,3,
			   5,4,3,7,4,7,7,8,6,9,
			   5,7,5,3,7,4,8,8,6,7,
			   6,7,7,8,8,5,3,3,4,4,
			   4,6,8,5,5,4,5,7,7,6,
			   6,6,7,6,8,5,5,7,8,10,
			   9,8,9,8,7,9,5,8,9,4,
			   7,9,8,6,7,6,5,4,5,6,
			   8,11,11,8,7,6,8,6,10,6,
			   8,6,8,9,16,10,7,6,6,6,
			   4,4,7,8,9,8,11,8,8,9,
			   8,7,5,7,9,8,6,6,7,7,
			   6,5,5,4,7,7,7,7,4,7,
			   7,7,6,7,5,6,5,7,6,8,
			   6,5,8,9,11,8,9,8,10,9,
			   9,8,7,7,9,9,8,8,9,9,
			   10,7,9,11,9,10,10,8,8,7,
			   6,9,11,6,9,8,9,8,8,5,
			   8,5,10,6,8,6,5,8,6,9,
			   9,10,15,16,20,19,20,15,8,12,
			   8,8,12,10,8,7,8,6,9,8,
			   8,10,7,10,10,11,11,9,8,9,
			   11,10,8,11,11,5,7,7,11,8,
			   8,13,9,14,13,11,14,13,13,13,
			   12,19,15,25,14,13,12,11,11,15,
			   12,10,10,14,11,9,13,15,9,9,
			   11,11,5,10,8,7,8,8,9,9,
			   8,6,17,10,15,17,15,15,15,14,
			   10,10,7,4,5,7,10,5,3,5,
			   9,9,12,11,12,12,10,19,20,21,
			   23,28,25,23,24,23,21,13,9,13,
			   9,11,8,13,12,10,8,8,7,7,
			   8,7,9,11,7,7,10,8,9,7,
			   8,7,7,11,11,10,9,8,9,9,
			   10,11,8,9,6,11,9,10,6,9,
			   7,8,5,8,7,4,8,11,7,7,
			   8,9,8,9,9,8,7,12,8,6,
			   13,15,13,14,16,13,24,27,25,26,
			   24,27,29,16,10,16,19,22,10,5,
			   11,10,9,7,9,11,7,8,9,9,
			   8,7,9,9,8,11,8,11,9,9,
			   9,8,8,10,5,7,9,13,7,12,
			   12,11,14,13,13,16,18,21,20,13,
			   9,10,10,9,6,8,7,11,8,10,
			   9,9,6,8,5,5,7,7,15,20,
			   16,24,21,23,17,18,26,18,24,21,
			   22,22,24,27,27,34,26,23,8,7,
			   7,5,6,5,10,4,6,7,8,5,
			   6,7,9,8,7,7,9,9,5,7,
			   7,5,12,14,19,27,18,26,28,29,
			   15,18,13,15,19,18,30,28,26,20,
			   25,31,30,25,31,42,29,25,28,27,
			   22,32,30,23,27,29,26,27,12,18,
			   21,18,14,14,15};

	/**
	 * Called when the activity is first created.
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quran);
		text_selector = (Button) findViewById(R.id.text_selector);
		text_selector.setOnClickListener(LanguageMenuClickLstner);
		
		Window win = Usmanic.this.getWindow();
        // Remembers the timeout setting this screen was built with so onWindowFocusChanged can
        // tell when the setting changed.
        bScreenTimeOutState = bScreenTimeOut;
        // Keeps the screen on unless the user allowed it to time out.
        if(!bScreenTimeOut)
        	win.setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

   		surahNames = MainMenu.surahNames.split(",");
   		// Fills MainMenu.surahParts from the recitor's timing file; the download link builders
   		// loop over those part counts.
   		LoadQariSurahParts();

		// Records which language the translation list was loaded for; onWindowFocusChanged
		// compares it with langName to know when to reload.
		traslation = langName;
		try {
			// Any failure while loading text or starting audio is only logged, leaving the screen
			// open.
			StartTilawat();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Lets the user choose which texts (Arabic, Urdu, English) are shown.
    public AlertDialog dialoge(){
		// Builds a multi-choice dialog over states; on OK the list is rebuilt through
		// DisplaySurahText, which reads the updated states array.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Select Languages"); //alert title
		builder.setMultiChoiceItems(language, states, new DialogInterface.OnMultiChoiceClickListener(){ 
		
		public void onClick(DialogInterface dialogInterface, int item, boolean state) {
		}
		
		});

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id){
				// Positions the user left checked when OK was pressed.
				CheCked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
				
				if (CheCked.get(0)) {
					DisplaySurahText();
				}
				if (CheCked.get(1)){
					DisplaySurahText();
				}
				if (CheCked.get(2)) {
					DisplaySurahText();
				}
				// With all three unchecked, states[0] is set back to true so the rebuilt rows
				// still show the Arabic text.
				if (!CheCked.get(0) && !CheCked.get(1) && !CheCked.get(2)) {
					
					states[0] = true;
					DisplaySurahText();
				}
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				
		}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return null;
	}

	private View.OnClickListener LanguageMenuClickLstner = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			dialoge();
		}
	};

	/**
	 * Toggles stateShowHide from the checkbox, rebuilds the list adapter so every row is drawn
	 * again, then scrolls back to the current ayah.
	 */
	private CompoundButton.OnCheckedChangeListener showTranslationCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		
			if(isChecked == false)
			{
				stateShowHide = 1;
			}
			else
			{
				stateShowHide = 0;
			}
			MyCustomAdapter surahtxt = new MyCustomAdapter(Usmanic.this,
					R.layout.surahcontent, quran_dataList);

			surahTextList.setAdapter(surahtxt);
			// Posting delays the selection until the list has handled the new adapter, so the
			// scroll lands on ayahNo.
			surahTextList.post(new Runnable() {
				 public void run() {
					 surahTextList.setSelection(ayahNo);
				    }
				});
		}
	};
	
	@Override 
	protected void onResume() { 
		super.onResume(); 		 
		activityPausedFlag = false;
	}
	
	@Override 
	protected void onPause() { 
		// While no download is running, pausing the screen pauses playback, sets the play icon and
		// hands the current surah to MainMenu.
		super.onPause(); 
		activityPausedFlag = true;
		if(dwn == null){
			try {
				if(player.isPlaying() || isPaused == true) 	{
					isPaused=false;
					playPause=(Button)findViewById(R.id.btnPlayPass);
					playPause.setBackgroundResource(R.drawable.play);

					player.pause();
				}

				MainMenu.surahIndex = SurahNo;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	// Stops the running timer and drops it, so the next reading screen starts a new one.
	private static void dropTimer() {
		if(timer != null)
		{
			timer.stopTimer();
			timer.myClass = null;
			timer = null;
		}
	}

	@Override
	public void onBackPressed() {
		if(dwn == null){
			try
			{
				if(player.isPlaying() || isPaused == true) 	{
					isPaused=false;
					playPause=(Button)findViewById(R.id.btnPlayPass);
					playPause.setBackgroundResource(R.drawable.pause);

					player.stop();
					dropTimer();
				}
				MainMenu.surahIndex = SurahNo;
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				// CLEAR_TOP brings the existing MainMenu to the front instead of stacking a new
				// one, and finish removes this screen.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish ();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Shows a toast for the Home key but still passes the event on.
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(this, "HOME", Toast.LENGTH_SHORT).show();
	    }
	    return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu mymenu){
		// All four items share item id 1 and differ only by group id, which is what
		// onOptionsItemSelected checks.
		MenuItem setting =
			mymenu.add(1,1,Menu.NONE,null);
		
		setting.setIcon(android.R.drawable.ic_menu_manage);
		setting.setTitleCondensed("SETTINGS");
		
		
		MenuItem gotoo = mymenu.add(2,1,Menu.NONE,null);
		gotoo.setIcon(R.drawable.gotoicon);
		gotoo.setTitleCondensed("GO TO");
		
		MenuItem playpause = mymenu.add(3,1,Menu.NONE,null);
		playpause.setIcon(R.drawable.playpause);
		playpause.setTitleCondensed("PLAY/PAUSE");
		
		MenuItem stop = mymenu.add(4,1,Menu.NONE,null);
		stop.setIcon(R.drawable.stop);
		stop.setTitleCondensed("STOP");
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getGroupId() == 2){
			// Removing the dialog first makes onCreateDialog build it again, so it shows the
			// current surah and ayah instead of a cached copy.
			removeDialog(DIALOG_GOTO_ID);
			showDialog(DIALOG_GOTO_ID);
		}
		if(item.getGroupId() == 1){
			Settings.backState = 1;
			Intent	intent = new Intent(getApplicationContext(),Settings.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if(item.getGroupId() == 3){
			playpouse();
		}
		// The STOP item uses the same path as the Back key.
		if(item.getGroupId() == 4)
			onBackPressed();
		return true;
	}
	

	/**
	 * Swaps stateShowHide between 0 and 1, leaves any other value unchanged, then rebuilds the
	 * list and scrolls back to ayahNo.
	 */
	private void ShowHideTranslation() {
		if(stateShowHide == 0){
			stateShowHide = 1;

		}
		else if(stateShowHide == 1){
			stateShowHide = 0;
		}
		MyCustomAdapter surahtxt = new MyCustomAdapter(Usmanic.this, R.layout.surahcontent, quran_dataList);
		surahTextList.setAdapter(surahtxt);
		
		surahTextList.post(new Runnable() {
			 public void run() {
				 surahTextList.setSelection(ayahNo);
			    }
			});	
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		 try {
				// Runs only when focus returns after the settings screen flagged a change; the
				// flag is cleared first so the block runs once per change.
				if(hasFocus && isSettingsChanged==true){
					isSettingsChanged = false;
					WriteSettings();
					// A changed hide-bar setting restarts this activity with its own intent so the
					// layout is built again.
					if(hidebarState != hidebarValue){
						hidebarState = hidebarValue;
						 Intent intent = getIntent();
					    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					     startActivity(intent);
					}
					if(bScreenTimeOutState != bScreenTimeOut){
						bScreenTimeOutState = bScreenTimeOut;
						 Intent intent = getIntent();
					    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					     startActivity(intent);
					}
					
					// A different translation language clears the list so DisplaySurahText reloads
					// it.
					if(!traslation.equals(langName)) 
					{
						traslation = langName;
						trans_dataList.clear();
					}

				DisplaySurahText();
				
				
				surahTextList.post(new Runnable() {
					 public void run() {
						 // Scrolls one row above ayahNo, unlike the other selections in this
						 // class, which use ayahNo itself.
						 surahTextList.setSelection(ayahNo - 1);
					    }

					});	
				
				}
			}catch(Exception e){
				e.printStackTrace();
			}
	}

	/**
	 * Returns true when rootPath already exists or is created; returns false and shows an error
	 * dialog when mkdirs fails.
	 */
	private boolean SetDataRootPath(){
		boolean result = true;
		File file = new File(rootPath);

		if (!file.exists()) {
			// If File not exist then create new directory.
			File f = new File(rootPath);

			if (!f.exists()) {
				// Create a new empty directory.
				if (!f.mkdirs()) {
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("Directory Making Error");
					dialog.setMessage("Check your SD card properly inserted?");
					dialog.setButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					dialog.show();
					result = false;
				}
			}else{
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Shows the text, then either reattaches a running download, marks playback paused when the
	 * surah's track is missing, or loads the ayah times and starts audio.
	 */
	private void StartTilawat(){
		
		System.gc();
		DisplaySurahText();
		checkRepeat = repeatValue;
		// The goto dialog starts from the surah being read and its first ayah.
		gotoSurah = SurahNo;
		gotoAyah = 1;
		
		if(dwn != null){
			// A download left running by an earlier instance gets this activity as its new context
			// and shows its dialog again.
			if(dwn.getStatus() == 0){
				dwn.setNewContext(this);
				dwn.showDialog();
			}
		}else{
			// With no audio the repeat mode and index are reset and the button shows play, so
			// nothing tries to play.
			if(MainMenu.IsSurahTrackExist(SurahNo-1) == false){
				checkRepeat = AYAH_NO_REPEAT;
			    repeatValue = AYAH_NO_REPEAT;
			    repeatIndex = 0;
				isPaused = true;
				playPause=(Button)findViewById(R.id.btnPlayPass);
				playPause.setBackgroundResource(R.drawable.play);
			}else{

				 if(isPaused==true){
					playPause=(Button)findViewById(R.id.btnPlayPass);
					playPause.setBackgroundResource(R.drawable.play);
				}
				// Times must be read before PlayAudio, because it seeks to StartTime and builds
				// the file name from APart.
				getAyahtime();
				createTimer();
				// Starts audio only when nothing is playing and the user has not paused.
				if(!player.isPlaying() && isPaused==false)
					PlayAudio();
			}
		}

	}
	 
	
	/**
	 * First page of each surah, indexed by surah number with a placeholder at index 0.
	 */
	public static int[] getSurahPage = {0,1,2,50,77,106,128,151,177,187,
		   208,221,235,249,255,262,267,282,293,305,
		   312,322,332,342,350,359,367,377,385,396,
		   404,411,415,418,428,434,440,446,453,458,
		   467,477,483,489,496,499,502,507,511,515,
		   518,520,523,526,528,531,534,537,542,545,
		   549,551,553,554,556,558,560,562,564,566,
		   568,570,572,574,575,577,578,580,582,583,
		   585,586,587,587,589,590,591,591,592,593,
		   594,595,595,596,596,597,597,598,598,599,
		   599,600,600,601,601,601,602,602,602,603,
		   603,603,604,604,604};
	
/**
 * Fills fontFiles with one name per page from the surah's first page up to the page where it ends,
 * each ending in a zero-padded three-digit page number.
 */
void getDataAndFont(){
	int i,j;
	int page;
	
	page = getSurahPage[SurahNo];
	
	// Moves forward a page at a time while the page's second-to-last field belongs to this surah
	// (its leading number subtracted from 999), stopping at the first page whose last entry is
	// another surah's; surah 114 stops at once.
	while(true){
	String[] arr = listPointers.get(page - 1).split(",");
	String[] value = arr[0].split("_");
	int startFName = 999 - Integer.parseInt(value[0]);
	int endFName = 999 - Integer.parseInt(arr[arr.length - 2].split("_")[0]);
	
	if(endFName == SurahNo && SurahNo != 114){
		page ++;
	}else
		break;
}
	// One name for each page from the first page to the stop page, both included.
	fontFiles = new String[(page - getSurahPage[SurahNo]) + 1];
	
	j=0;
	for(i = getSurahPage[SurahNo]; i <=page; i++){
		StringBuffer stbuf = new StringBuffer();
		// Adds 48 to each digit to get its ASCII character, so page 7 becomes "007" and page 123
		// becomes "123".
		stbuf.append((char)( ((i / 100) ) + 48));
		stbuf.append((char)( (((i % 100) / 10) ) + 48));
		stbuf.append((char)( (((i % 100) % 10) ) + 48));
		
		// Surahs 3 to 69 take their files from one path prefix, all others from a second.
		if(SurahNo > 2 && SurahNo < 70){
			fontFiles[j] = "/sdcard/UrduQuran/Translations/Temp/" + stbuf.toString();
		}else
			fontFiles[j] = "Quran/Data01/ENMAC" + stbuf.toString();
		
		j++;
	}
	
}
	/**
	 * Asks whether to download the current surah's audio; the first option starts the download,
	 * the second leaves playback paused with the play icon.
	 */
	private void DownloadSurahAudio()
	{
		try{
			
		final String[] downloadOptions = new String[] { "Download This Surah Audio", "Not Now"	};
		AlertDialog.Builder menu = new AlertDialog.Builder(this);
		
		menu.setTitle("Audio File Not Found");
				menu.setItems(downloadOptions, new DialogInterface.OnClickListener() {				
			public void onClick(DialogInterface dialog, int option) { 
				if(option == 0){
					
				    playPause=(Button)findViewById(R.id.btnPlayPass);
					playPause.setBackgroundResource(R.drawable.pause);
					// Marks this as a single-surah download so downloadResponse does not move on
					// to the next surah in listSurahDownload.
					bDownloadAllSurah = false;
					MakeDownloadAudioLink();
				}
				else if(option == 1){
					isPaused = true;
					playPause=(Button)findViewById(R.id.btnPlayPass);
					playPause.setBackgroundResource(R.drawable.play);
				}


			}
		});


			
		AlertDialog dialog = menu.create();
		dialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
			
	}

	/**
	 * Builds the URL and destination lists for every part of the current surah whose .dat file is
	 * missing, then starts a SyncedDownloader on them.
	 */
	private void MakeDownloadAudioLink(){
		String strDownloadLink = "";
		String strTrackLinks = "";
		String strDesLinks = "";
		String strDes = "";
		String[] arrTrackLinks;
		strDes = rootPath + "Audio/";
		strDownloadLink = "http://downloads.example/QuranDataNew/Audio/";
		// Spaces in the recitor name are shown as underscores internally; this turns them into %20
		// for the URL, and they are turned back after the loop.
		recitorName = recitorName.replace("_", "%20");

		// Part names use a three-digit surah number and a two-digit 1-based part number, so surah
		// 36 part 2 gives "036_02.mp3".
		for(int i=0;i<MainMenu.surahParts[(SurahNo-1)];i++){
			StringBuffer stbuf = new StringBuffer(recitorName + "/");
			stbuf.append((char)( ((SurahNo / 100) ) + 48));// Surah Number
			stbuf.append((char)( (((SurahNo % 100) / 10) ) + 48));// Surah Number
			stbuf.append((char)( (((SurahNo % 100) % 10) ) + 48));// Surah Number
			stbuf.append("_");
			stbuf.append((char)( (((i + 1) / 10) ) + 48));// Part Number
			stbuf.append((char)( (((i + 1) % 10) ) + 48));// Part Number
			stbuf.append(".mp3");
			// The local path uses underscores again, since %20 only belongs in the URL.
			String audFileName = ((strDes + stbuf.toString()).replace("%20", "_"));
			// A part counts as downloaded only when its .dat file exists; the .mp3 name is used
			// only while a download is in progress.
			File myfile = new File(audFileName.replace("mp3", "dat"));
			if (!myfile.exists()) {
						// Joins entries with commas so the two strings can later be split into
						// arrays with matching indexes.
						if(strTrackLinks != ""){
							strTrackLinks += ",";
							strDesLinks += ",";
						}
						strTrackLinks +=(strDownloadLink + stbuf.toString());
						strDesLinks +=(audFileName);
			}
			}
			recitorName = recitorName.replace("%20", "_");
			// arrTrackLinks[k] and arrDesFiles[k] refer to the same part.
			arrTrackLinks = strTrackLinks.split(",");
			arrDesFiles = strDesLinks.split(",");
			File f = new File(strDes + recitorName + "/");
			if (!f.exists()) {
				// Create a new empty directory.
				if (!f.mkdirs()) {
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("Directory Making Error");
					dialog.setMessage("Check your SD card properly inserted?");
					dialog.setButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					dialog.show();
				}
			}
			// The destination folder passed to the downloader has spaces replaced by '+'.
			strDes = (strDes + recitorName + "/").replace(" ", "+");
			// This activity is passed as the callback whose downloadResponse receives the result
			// code.
			dwn = new SyncedDownloader(this, strDes, "Downloading Audio Surah: "+SurahNo+" Part");
			dwn.downloadfiles(arrTrackLinks);
	}
	/**
	 * Adds to listSurahDownload each surah from 1 to 114 that has at least one part .dat file
	 * missing under the current recitor.
	 */
	private void CheckTotalDownloadSurah() {
		String strDes = rootPath + "Audio/";

		for(int i=1; i<=114;i++)
		{
			for (int j = 0; j < MainMenu.surahParts[(i-1)]; j++) {
				StringBuffer stbuf = new StringBuffer(recitorName + "/");
				stbuf.append((char) (((i / 100)) + 48));// Surah Number
				stbuf.append((char) ((((i % 100) / 10)) + 48));// Surah Number
				stbuf.append((char) ((((i % 100) % 10)) + 48));// Surah Number
				stbuf.append("_");
				stbuf.append((char) ((((j + 1) / 10)) + 48));// Part Number
				stbuf.append((char) ((((j + 1) % 10)) + 48));// Part Number
				stbuf.append(".dat");

				String audFileName = (strDes + stbuf.toString());
				File myfile = new File(audFileName);
				if (!myfile.exists()) {
					listSurahDownload.add(i);
					// Stops at the first missing part, so each surah is added at most once per
					// call.
					break;
				}
			}
		}
		
		
	}

	/**
	 * Same link building as MakeDownloadAudioLink, but for the surah at the 1-based cursor
	 * surahDownload in listSurahDownload.
	 */
	private void MakeAllDownloadAudioLink() {
		String strDownloadLink = "";
		String strTrackLinks = "";
		String strDesLinks = "";
		String strDes = "";
		String[] arrTrackLinks;
		strDes = rootPath + "Audio/";
		strDownloadLink = "http://downloads.example/QuranDataNew/Audio/";
		
		// surahDownload must lie between 1 and listSurahDownload.size(); downloadResponse raises
		// it only while it is below the size.
		int SurahNumber = listSurahDownload.get(surahDownload-1);
		recitorName = recitorName.replace("_", "%20");

		for(int i=0;i<MainMenu.surahParts[(SurahNumber-1)];i++){
			StringBuffer stbuf = new StringBuffer(recitorName + "/");
			stbuf.append((char)( ((SurahNumber / 100) ) + 48));// Surah Number
			stbuf.append((char)( (((SurahNumber % 100) / 10) ) + 48));// Surah Number
			stbuf.append((char)( (((SurahNumber % 100) % 10) ) + 48));// Surah Number
			stbuf.append("_");
			stbuf.append((char)( (((i + 1) / 10) ) + 48));// Part Number
			stbuf.append((char)( (((i + 1) % 10) ) + 48));// Part Number
			stbuf.append(".mp3");
			String audFileName = ((strDes + stbuf.toString()).replace("%20", "_"));
			File myfile = new File(audFileName.replace("mp3", "dat"));
			if (!myfile.exists()) {
						if(strTrackLinks != ""){
							strTrackLinks += ",";
							strDesLinks += ",";
						}
						strTrackLinks +=(strDownloadLink + stbuf.toString());
						strDesLinks +=(audFileName);
			}
		}
			
			recitorName = recitorName.replace("%20", "_");
			arrTrackLinks = strTrackLinks.split(",");
			arrDesFiles = strDesLinks.split(",");
			File f = new File(strDes + recitorName + "/");
			if (!f.exists()) {
				// Create a new empty directory.
				if (!f.mkdirs()) {
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("Directory Making Error");
					dialog.setMessage("Check your SD card properly inserted?");
					dialog.setButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					dialog.show();
				}
			}
			strDes = (strDes + recitorName + "/").replace(" ", "+");
			dwn = new SyncedDownloader(this, strDes, "Downloading Audio Surah: "+SurahNumber+" Part");
			dwn.downloadfiles(arrTrackLinks);
		
	}
	// as soon as file is downloaded then code will come here
	@Override
	public void downloadResponse(int response) {

		// Code 2 means every file arrived: each is renamed to .dat, a download-all run moves on to
		// the next surah, and playback starts unless the screen is paused.
		if (response == 2) {// files downloaded successfully
			// Renaming marks a part as complete; a file left as .mp3 is fetched again by the next
			// link build.
			for (int i = 0; i < arrDesFiles.length; i++) {
				File from = new File(arrDesFiles[i]);
				File to = new File(arrDesFiles[i].replace(".mp3", ".dat"));
				if (!from.renameTo(to)) {
					Toast.makeText(this, "Error in renaming file", Toast.LENGTH_LONG).show();
				}
				
			}
			// In a download-all run, the next surah's batch starts here until the cursor reaches
			// the end of listSurahDownload.
			if(bDownloadAllSurah == true){
			if (surahDownload < listSurahDownload.size()){
				surahDownload++;
				MakeAllDownloadAudioLink();
				}
			else
			{
				bDownloadAllSurah = false;
			}
			}
			// While this screen is paused, only the downloader is cleared, and playback does not
			// start in the background.
			if(activityPausedFlag == true)
			{
				dwn = null;
				return;
			}
			// The icon is refreshed to match a paused state before times are loaded.
			if(isPaused==true){
				playPause=(Button)findViewById(R.id.btnPlayPass);
				playPause.setBackgroundResource(R.drawable.play);
		}
			getAyahtime();
			createTimer();
			if(!player.isPlaying() && isPaused==false)
			{
				PlayAudio();
			}
			// Cleared last so that Back and onPause work again once playback has started.
			dwn = null;
			

		}else if (response == 4) {// network error
				// Files that exist on disk are renamed even after a failure or cancel. The downloader
				// deletes a part it did not finish, so only whole parts get the .dat name.
				for (int i = 0; i < arrDesFiles.length; i++) {
					File f = new File(arrDesFiles[i]);
					if (f.exists()) {
						File from = new File(arrDesFiles[i]);
						File to = new File(arrDesFiles[i].replace(".mp3", ".dat"));
						if (!from.renameTo(to)) {
							Toast.makeText(this, "Error in renaming file", Toast.LENGTH_LONG).show();
						}
					}
				}
				// After a network error, playback is left paused with the play icon so the user
				// can retry.
				isPaused = true;
				playPause=(Button)findViewById(R.id.btnPlayPass);
				playPause.setBackgroundResource(R.drawable.play);
				dwn = null;
				
				
				Toast.makeText(this, "Error in Network Connection", Toast.LENGTH_LONG).show();
				
		} else if (response == 3) {// download cancelled
			// A cancelled batch keeps any complete parts and leaves playback paused.
			for (int i = 0; i < arrDesFiles.length; i++) {
				File f = new File(arrDesFiles[i]);
				if (f.exists()) {
					File from = new File(arrDesFiles[i]);
					File to = new File(arrDesFiles[i].replace(".mp3", ".dat"));
					if (!from.renameTo(to)) {
						Toast.makeText(this, "Error in renaming file", Toast.LENGTH_LONG).show();
					}
				}
			}
			dwn = null;
			isPaused = true;
			playPause=(Button)findViewById(R.id.btnPlayPass);
			playPause.setBackgroundResource(R.drawable.play);
		}
	}
	
	/**
	 * Reads the recitor's timing file once and stores in MainMenu.surahParts, for each of the 114
	 * surahs, the part number of the surah's last ayah.
	 */
	private void LoadQariSurahParts()
	{
		// Unlike the field of the same name, this local table has no placeholder, so surah n is at
		// index n - 1.
		int[] getSurahAyahs = {7,286,200,176,120,165,206,75,129,
				 		   109,123,111,43,52,99,128,111,110,98,
				 		   135,112,78,118,64,77,227,93,88,69,
				 		   60,34,30,73,54,45,83,182,88,75,
				 		   85,54,53,89,59,37,35,38,29,18,
				 		   45,60,49,62,55,78,96,29,22,24,
				 		   13,14,11,11,18,12,12,30,52,52,
				 		   44,28,28,20,56,40,31,50,40,46,
				 		   42,29,19,36,25,22,17,19,26,30,
				 		   20,15,21,11,8,8,19,5,8,8,
				 		   11,11,8,3,9,5,4,7,3,6,
				 		   3,5,4,5,6,0};
		
		String file_name = recitorName+".twa";

		// ayahTime closes the stream after each read, but closing a ByteArrayInputStream has no
		// effect, so the bytes loaded here stay readable for the whole loop.
		OpenFS( file_name );
		for(partSurahNo = 0; partSurahNo < 114; partSurahNo++)
    	{
			int ayahno = getSurahAyahs[partSurahNo];
			// The byte cast keeps the low 8 bits of the packed value, which hold the part number.
			byte partnumber = (byte) ayahTime(partSurahAdress(),ayahno);
			MainMenu.surahParts[partSurahNo] = partnumber;
    	}
		CloseFS();
	}
	
	
	/**
	 * Creates and starts the shared timer only if none exists, so repeated calls while playing do
	 * not start a second one.
	 */
	public void createTimer(){
		long time = 432000000L;
		try{
			if(timer == null)
			{
				timer = new Timer(time,10, this);
				timer.startTimer();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
			
	/**
	 * Pauses when playing; otherwise offers a download when the track is missing, replays from the
	 * selected ayah after a row tap, or resumes where the player stopped.
	 */
	private void playpouse() {
	

	if(player.isPlaying()) 	{
		isPaused=true;
		player.pause();
		playPause.setBackgroundResource(R.drawable.play);
	} else {	
		playPause.setBackgroundResource(R.drawable.pause);
		isPaused=false;
		if(MainMenu.IsSurahTrackExist(SurahNo-1) == false){
			
			DownloadSurahAudio();
		}else{
			// Set when a row was tapped while paused, so the next press loads that ayah's part and
			// seeks to it instead of resuming the old position.
			if(bStartAudio){
				PlayAudio();
				bStartAudio = false;
			}
			else
				player.start();
		}
	  }
}
	/**
	 * Builds one of three dialogs by id; callers remove the dialog before showing it, so these
	 * views are created fresh each time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		LayoutInflater layout = null;
		View view = null;
		
		try {
			
			switch (id) {
				case DIALOG_BOOKMARK_ID:
					layout = LayoutInflater.from(this);
					View bookmarkView = layout.inflate(R.layout.bookmark, null);			
		
					AlertDialog.Builder bookmarkDetailBuilder = new AlertDialog.Builder(this);
		
					bookmarkDetailBuilder.setTitle("Bookmark: Surah "+SurahNo+", Ayah "+bookmarkAyah);
					bookmarkDetailBuilder.setView(bookmarkView);
					final AlertDialog bookmarkDetail = bookmarkDetailBuilder.create();
								
					TextView txtBookmark = (TextView) bookmarkView.findViewById(R.id.textBookmark);
					// Row 0 is the opening line, so a long press there is stored as ayah 1.
					if(bookmarkAyah == 0)
						bookmarkAyah = 1;
					
					txtBookmark.setText(("Enter the description of Bookmark"));		
					
					editBookMark = (EditText) bookmarkView.findViewById(R.id.EditText01);		
					Button buttonOK = (Button) bookmarkView.findViewById(R.id.ButtonOk);
					buttonOK.setOnClickListener(new android.view.View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {
						
							if(bookmarkAyah == 0)
								bookmarkAyah = 1;
							// Stored as "surah:ayah:description"; the description is what the user
							// typed and may be empty.
							SaveBookmark(SurahNo+":"+bookmarkAyah+":"+editBookMark.getText());
							customListAdapter = new MyCustomAdapter(Usmanic.this,R.layout.surahcontent, quran_dataList);
							surahTextList.setAdapter(customListAdapter);
							// Rebuilding the adapter colours the new bookmark, and the list
							// scrolls to the row above it.
							surahTextList.setSelection(bookmarkAyah-1);
							bookmarkDetail.cancel();
			             
						}
					});
					
					Button buttonCancel= (Button) bookmarkView.findViewById(R.id.ButtonCancel);
					buttonCancel.setOnClickListener(new android.view.View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {

							bookmarkDetail.cancel();

						}
						
					});
					dialog = bookmarkDetail;
					break;
		
				case DIALOG_GOTO_ID:
					layout = LayoutInflater.from(this);
					view = layout.inflate(R.layout.custom_goto_dialog,null);
					
					AlertDialog.Builder gotoBuilder = new AlertDialog.Builder(this);
					gotoBuilder.setTitle("Goto Surah Ayah");
					gotoBuilder.setView(view);
					final AlertDialog gotoDialog = gotoBuilder.create();
					
					// The dialog starts at the current surah, and the seek bar range is taken from
					// it.
					gotoSurah = SurahNo;
					
					seekBarkAyah = (SeekBar) view.findViewById(R.id.AyahSeekBar);
	
					textAyahNo = (TextView) view.findViewById(R.id.txtAyah);
					textAyahNo.setText("Ayah "+ayahNo);
					
					// The seek bar runs from 0 (the opening line) to the ayah count, so its progress
					// is used as the ayah position.
					seekBarkAyah.setMax(GetTotalAyats(gotoSurah));
					for(int i=0;i<GetTotalAyats(gotoSurah);i++){
						if(i==(gotoAyah)) break;
					}
					// The progress is set before the listener is attached, so gotoAyah keeps its
					// earlier value until the user moves the bar.
					seekBarkAyah.setProgress(ayahNo);				
					seekBarkAyah.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}					
	
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}						
	
						@Override
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							// Progress 0 refers to the opening row, as the comment above explains.
							gotoAyah = progress;
							textAyahNo.setText("Ayah "+gotoAyah);
						}
					});		            
					         
					Button btGoto = (Button) view.findViewById(R.id.ButtonGoto);
					btGoto.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
		
							// The new instance finds empty lists and reloads them for the target
							// surah.
							quran_dataList.clear();
							trans_dataList.clear();
							trans_eng_dataList.clear();
							
							isPaused=false;
							playPause=(Button)findViewById(R.id.btnPlayPass);
							playPause.setBackgroundResource(R.drawable.pause);

							player.stop();
							// The statics are set before starting the activity because the new
							// instance reads them in onCreate.
							SurahNo = gotoSurah;
							ayahNo = gotoAyah;
							Intent i = new Intent(getApplicationContext(), Usmanic.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					
					
					Button buttonCancel1 = (Button) view.findViewById(R.id.ButtonCancel);
					buttonCancel1.setOnClickListener(new android.view.View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
	
							gotoDialog.cancel();
						}
					});
 
					dialog = gotoDialog;
					break;
					
				case DIALOG_BOOKMARKS_ALL:
					layout = LayoutInflater.from(this);
					 view = layout.inflate(R.layout.custom_dialog_all_bookmarks, null);
					
					AlertDialog.Builder bookmarkBuilder = new AlertDialog.Builder(this);
					bookmarkBuilder.setTitle("All Bookmarks");
					bookmarkBuilder.setView(view);
					final AlertDialog bookmarkDialog = bookmarkBuilder.create();
					
					ListView list = (ListView) view.findViewById(R.id.listBookmarkList);
					BookmarkCustomAdapter bookmarkAdapter = new BookmarkCustomAdapter(this, R.layout.custom_dialog_all_bookmarks_content, arrBookmarks);
					list.setAdapter(bookmarkAdapter);
							
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
							// Turns the displayed label back into the stored form, for example
							// "Surah 036, Ayah 5, note" becomes "036:5: note", and parseInt reads
							// "036" as 36.
							bookmarkStr = arrBookmarks[position];
							bookmarkStr = bookmarkStr.replace(",", ":");
							bookmarkStr = bookmarkStr.replace("Surah ", "");
							bookmarkStr = bookmarkStr.replace(" Ayah ", "");
							GotoBookmark(bookmarkStr);
							bookmarkDialog.cancel();
						}
					});
					Button  btCancel= (Button) view.findViewById(R.id.BtCancel);
					btCancel.setOnClickListener(new android.view.View.OnClickListener(){
	
						@Override
						public void onClick(View v) {
							bookmarkDialog.cancel();
						}
					});
				
					 dialog = bookmarkDialog;
					 break;
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
		return dialog;  
	}

   	/**
   	 * Returns the labels "1" to "n" for a surah with n ayahs.
   	 */
   	String[] GetAyahArray(int gotoSurahNo){
   		String[] strArr = new String[GetTotalAyats(gotoSurahNo)];
   		
   		for(int i=1;i<=GetTotalAyats(gotoSurahNo);i++){
   			strArr[i-1] = i+"";
   		}
   		return strArr;
   	}

	/**
	 * Appends without checking for a duplicate; the long-click handler checks
	 * CheckExistingBookmark before offering this dialog.
	 */
	void SaveBookmark(String bookmarkText){
		bookmarkList.add(bookmarkText);
			
	}
	
	/**
	 * True when any stored bookmark matches the current surah and the given ayah; only the first
	 * two fields of each entry are compared.
	 */
	private boolean CheckExistingBookmark(int bmAyahNo){
		boolean result = false;
		for(int i=0;i<bookmarkList.size();i++){
			String[] arrBookmrk = bookmarkList.get(i).split(":");
			if(Integer.parseInt(arrBookmrk[0]) == SurahNo && Integer.parseInt(arrBookmrk[1]) == bmAyahNo){
				result = true;
				break;
			}
		}
		return result;	
	} 
	
	/**
	 * Lists the current surah's bookmarks, sorted as text, and jumps to the chosen one; nothing is
	 * shown when the surah has none.
	 */
	void ShowSurahBookMarks(){
		final String[] arrBookmarks;
		List<String> surahBookmarks = new ArrayList<String>();
		
		for(int i=0;i<bookmarkList.size();i++){
			bookmarkInfo = bookmarkList.get(i).split(":");
			if((Integer.parseInt(bookmarkInfo[0])) == SurahNo){
				surahBookmarks.add(bookmarkList.get(i));
			}
		}
		
			
		arrBookmarks = surahBookmarks.toArray(new String[0]);
		Arrays.sort(arrBookmarks);
					
		if(arrBookmarks.length != 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(MainMenu.arrSurahNames[SurahNo-1]+" Bookmarks");

			builder.setItems(arrBookmarks, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					GotoBookmark(arrBookmarks[item]);
				}
			});
			builder.setNegativeButton("Cancel",   new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					;
				}
			});

			builder.show();
		}
	}
	
	/**
	 * Turns every stored bookmark into a display label in arrBookmarks, sorts them, and shows the
	 * all-bookmarks dialog, or removes it when there are none left.
	 */
	void ShowAllBookMarks(){

		arrBookmarks = bookmarkList.toArray(new String[0]);
		
		for(int i = 0; i < arrBookmarks.length; i++){
			String[] arrBMInfo = arrBookmarks[i].split(":");
			StringBuffer stbuf = new StringBuffer();
			// The surah number is padded to three digits so that text sorting orders labels by
			// surah number.
			stbuf.append((char)( (Integer.parseInt(arrBMInfo[0]) / 100) + 48));
			stbuf.append((char)( ((Integer.parseInt(arrBMInfo[0]) % 100) / 10) + 48));
			stbuf.append((char)( ((Integer.parseInt(arrBMInfo[0]) % 100) % 10) + 48));
			// A bookmark saved with an empty description splits into two fields, since split drops
			// trailing empty strings: "36:5:" gives ["36", "5"].
			if(arrBMInfo.length == 2)
				arrBookmarks[i] = "Surah "+stbuf.toString()+", Ayah "+arrBMInfo[1];
    	else
    		arrBookmarks[i] = "Surah "+stbuf.toString()+", Ayah "+arrBMInfo[1]+", "+arrBMInfo[2];	
		}
		Arrays.sort(arrBookmarks);

		if(arrBookmarks.length != 0)
		{
			// Removing first rebuilds the dialog's adapter from the new array; when the list is
			// empty, the dialog that is still shown is removed.
			removeDialog(DIALOG_BOOKMARKS_ALL);
			showDialog(DIALOG_BOOKMARKS_ALL);
		}
		else
			removeDialog(DIALOG_BOOKMARKS_ALL);                                        
	}
	
	/**
	 * Asks for confirmation, then removes every bookmark for the current surah at the given ayah
	 * and redraws the list.
	 */
	void DeleteBookMarks(final int bmAyahNo){


		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle("Bookmark");
		dialog.setMessage("Do you want to delete Bookmark?");
		 
		
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			for(int i=0;i<bookmarkList.size();i++){
				String[] arrBookmrk = bookmarkList.get(i).split(":");

				if(Integer.parseInt(arrBookmrk[0]) == SurahNo && Integer.parseInt(arrBookmrk[1]) == bmAyahNo){
					// Steps the index back after removing, so the entry that slides into slot i is
					// checked too.
					bookmarkList.remove(i--);
				
				}
				}
			
			customListAdapter = new MyCustomAdapter(Usmanic.this,R.layout.surahcontent, quran_dataList);
			surahTextList.setAdapter(customListAdapter);
			surahTextList.setSelection(bmAyahNo);
		}
		
		});

		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	
		
	}
	
	/**
	 * Scrolls to and plays from the bookmarked ayah, clearing the loaded text first when the
	 * bookmark is in another surah so it is read again.
	 */
	private void GotoBookmark(String bookmark){
		isPaused=false;
		bookmarkInfo = bookmark.split(":");
		ayahNo = Integer.parseInt(bookmarkInfo[1]);
		bookmarkSelection = Integer.parseInt(bookmarkInfo[1]);
		
		// A different surah empties the three lists so DisplaySurahText inside StartTilawat
		// reloads them for the new SurahNo.
		if(Integer.parseInt(bookmarkInfo[0]) != SurahNo){
			SurahNo = Integer.parseInt(bookmarkInfo[0]);
			quran_dataList.clear();
			trans_dataList.clear();
			trans_eng_dataList.clear();

			surahTextList.post(new Runnable() {
				 public void run() {
					 surahTextList.setSelection(ayahNo);
				    }
				});
		}
		surahTextList.post(new Runnable() {
			 public void run() {
				 surahTextList.setSelection(ayahNo);
			    }
				});
		// Stopping first makes the player report not playing, so StartTilawat starts audio at the
		// new ayah.
		if(player.isPlaying()){
			player.stop();
		}
			
		StartTilawat();
	}
	
	/**
	 * Each row shows a label from arrBookmarks and a delete icon that removes that bookmark after
	 * confirmation.
	 */
	public class BookmarkCustomAdapter extends ArrayAdapter<String> {

		public BookmarkCustomAdapter(Context context, int textViewResourceId,String[] bookmark_dataList) {
			super(context, textViewResourceId, bookmark_dataList);

		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.custom_dialog_all_bookmarks_content, parent, false);
			TextView txtName = (TextView) row.findViewById(R.id.bookmarktext);
			
			// Reads the activity's arrBookmarks by position, the same array passed to this
			// adapter.
			txtName.setText(arrBookmarks[position]);					
			
			ImageView imageDelete = (ImageView) row.findViewById(R.id.deleteicon);
			imageDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(Usmanic.this);

					dialog.setTitle("Delete Bookmark");
					
					dialog.setMessage("Do you want to delete "+arrBookmarks[position]+" Bookmark?");
					 
					
					dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Parses the label back into surah and ayah in the same way as the click
						// handler in onCreateDialog.
						String [] arrDeletBookmrk = arrBookmarks[position].replace(",", ":").replace("Surah ", "").replace(" Ayah ", "").split(":");
						for(int i=0;i<bookmarkList.size();i++){
							String[] arrBookmark = bookmarkList.get(i).split(":");
							
							if(Integer.parseInt(arrBookmark[0]) == Integer.parseInt(arrDeletBookmrk[0]) && Integer.parseInt(arrBookmark[1]) == Integer.parseInt(arrDeletBookmrk[1])){
								bookmarkList.remove(i);
							}
							}
						
						// Redraws the dialog from the remaining bookmarks, or removes it when none
						// are left.
						ShowAllBookMarks();
					}
					
					});

					dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						}
					});
					
					dialog.show();
					
				}
			});
			
			return row;

		}
	}
	
	
	


	/**
	 * Reads the surah's Arabic text from a UTF-16 asset, one list entry per line; row n of the
	 * list is line n of the file.
	 */
	private void readdata() throws IOException {
		quran_dataList.clear();

		final StringBuilder data = new StringBuilder();

		try		{
			dataFiles =  new String[0];

				// Failures are only logged, so a missing asset leaves the list empty and the
				// screen shows no rows.
				InputStreamReader Reader =new InputStreamReader(getAssets().open("Quran/Data/"+SurahNo+".txt"),"UTF-16");
				BufferedReader buffreader = new BufferedReader(Reader);

				while (true) {
					String line = buffreader.readLine();
					if (line==null) break;
					quran_dataList.add(line);
				} 

			Reader.close();

		}catch(Exception e){
			e.printStackTrace();
		}
        
	}
	
 /**
  * Reads the "_U" asset for the current surah whatever langName is; its lines must line up with
  * the Arabic lines.
  */
 private void readtransdata() throws IOException {
	trans_dataList.clear();

	final StringBuilder data = new StringBuilder();
	try		{

			dataFiles =  new String[1];

				InputStreamReader Reader =new InputStreamReader(getAssets().open("Quran/Data/"+SurahNo+"_U.txt"),"UTF-16");
				BufferedReader buffreader = new BufferedReader(Reader);

				while (true) {
					String line = buffreader.readLine();
					if (line==null) break;
					trans_dataList.add(line);
				}

			Reader.close();
			}catch(Exception e){
			e.printStackTrace();
		}
 }
 
 /**
  * The English rows are read by position, so this file needs at least as many lines as the Arabic
  * one.
  */
 private void read_eng_transdata() throws IOException {
		trans_eng_dataList.clear();

		final StringBuilder data = new StringBuilder();
		try		{
				dataFiles =  new String[1];
					InputStreamReader Reader =new InputStreamReader(getAssets().open("Quran/Data/"+SurahNo+"_E.txt"),"UTF-16");
					BufferedReader buffreader = new BufferedReader(Reader);

					while (true) {
						String line = buffreader.readLine();
						if (line==null) break;
						trans_eng_dataList.add(line);
					}
				Reader.close();
			}
			catch(Exception e){
				e.printStackTrace();
		}
	 }
	 
	 void TransNotFoundMessage(){
	 }
	 
		/**
		 * Returns which page, counted from the surah's first page, holds the given ayah, by adding
		 * up per-page counts until the running total passes the target.
		 */
		int GetAyatPageNo(int targetAyat){
		int i = getSurahPage[Usmanic.SurahNo];
		int tempAyats, index=3;
		String[] temparr = listPointers.get((i - 1)).split(",");
		String[] value = temparr[0].split("_");
		int startFName = 999 - Integer.parseInt(value[0]);
		
		// The first page record is adjusted when its fourth field is not "0000000" or when the
		// page starts with another surah.
		if(temparr[3].equals("0000000") == false || SurahNo != startFName){
			while(index < temparr.length && temparr[index].equals("000") == false){
				index ++;
			}
		
			// The starting total is the first page's count minus half the number of fields before
			// the "000" field, plus one.
			tempAyats = getPageayahs[i] - (index/2) + 1;
		
			if(SurahNo == 92 || SurahNo == 83 || SurahNo == 87 || SurahNo == 98)
				tempAyats ++;
		}
		else
			tempAyats  = getPageayahs[i];
		
		int ayatPageNo = getSurahPage[Usmanic.SurahNo];

        // A surah whose count does not exceed its first page's count, apart from the three listed,
        // returns 0 at once.
        if(getSurahAyahs[Usmanic.SurahNo] > getPageayahs[ayatPageNo] || SurahNo == 92 || SurahNo == 87 || SurahNo == 98){
        	// Example: with a starting total of 5 and the next page holding 8, ayah 3 returns 0,
        	// and ayah 9 adds 8 to reach 13 and returns 1.
        	for(i++; i <= getSurahPage[Usmanic.SurahNo + 1]; i++){
        		if(targetAyat < tempAyats ){
        			return ayatPageNo - getSurahPage[Usmanic.SurahNo];
        		}
        		else
        		{
        			tempAyats += getPageayahs[i];
        			ayatPageNo = ayatPageNo + 1;
        		}
        	}

        }
        else{
        	return ayatPageNo - getSurahPage[Usmanic.SurahNo];
        }   
        
        return ayatPageNo - getSurahPage[Usmanic.SurahNo]; 
	}

	/**
	 * Renders an ayah number between ornate parentheses in Arabic-Indic digits, in the order the
	 * right-to-left line shows them. For example, 12 becomes the closing ornament, then the
	 * digits for 1 and 2, then the opening ornament.
	 */
	public String ArabicNumber(int AyahNumber)

	{
		String str =  ("\ufd3f"+String.valueOf(AyahNumber)+"\ufd3e")
		.replace("0","\u0660")
	    .replace("1","\u0661")
	    .replace("2","\u0662")
	    .replace("3","\u0663")
	    .replace("4","\u0664")
	    .replace("5","\u0665")
	    .replace("6","\u0666")
	    .replace("7","\u0667")
	    .replace("8","\u0668")
	    .replace("9","\u0669");	
	return str;
	}

	/**
	 * The order matters: advance the ayah first, then read its times, then redraw so the new row
	 * is highlighted.
	 */
	public void NextAyah() {
			CalculateNextAyat();
			getAyahtime();
			HighlightAyah();
	}
	
	/**
	 * A new adapter is built because row colours and text sizes are set only when rows are built,
	 * and the adapter stores the enlarged size when it is created.
	 */
	private void HighlightAyah() {
		 try{
	
			customListAdapter = new MyCustomAdapter(this,R.layout.surahcontent, quran_dataList);
			surahTextList.setAdapter(customListAdapter);
	
			surahTextList.setSelection(ayahNo);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads any of the three lists that is empty, attaches a new adapter, scrolls to the current
	 * or bookmarked ayah, and installs the tap, long-press and pinch handlers.
	 */
	private void DisplaySurahText(){
		try {
			
			if (quran_dataList.isEmpty()) {
					readdata();
			}
			if (trans_dataList.isEmpty()){
					readtransdata();
			}
			if(trans_eng_dataList.isEmpty()){
				read_eng_transdata();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		surahTextList = (ListView) findViewById(R.id.SurahTextList);
		customListAdapter = new MyCustomAdapter(this, R.layout.surahcontent, quran_dataList);
		customListAdapter.notifyDataSetChanged();
		surahTextList.setAdapter(customListAdapter );
		
		surahTextList.setSelection(ayahNo);
		
		// A pending bookmark jump overrides the scroll position once and is then cleared.
		if(bookmarkSelection > 0){
			surahTextList.setSelection(bookmarkSelection);
			bookmarkSelection = 0;
		}
		
		surahTextList.setBackgroundColor(backgroundColor);
		
		surahTextList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			 @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {    
				 if(bLongPressed){
						bLongPressed = false;
					}
				else{
					// The tapped row becomes the current ayah, and the goto dialog will start from
					// it.
					ayahNo = position;
					gotoAyah = ayahNo;
					HighlightAyah();
					// Times for the tapped ayah are read before the player stops, so StartTilawat
					// or the next play press seeks to the right place.
					getAyahtime();
					player.stop();
					if(isPaused == false)
						StartTilawat();
					else{
						// While paused the player is only flagged, so the next play press in
						// playpouse calls PlayAudio.
						bStartAudio = true;
					}
				}
			}
		});
		
		surahTextList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				// The row position is used as the ayah number; the bookmark dialog turns row 0
				// into ayah 1.
				bookmarkAyah = position;
				bLongPressed = true;
				if(CheckExistingBookmark(bookmarkAyah)){
			    	DeleteBookMarks(bookmarkAyah);
	    		}
				else{	
					removeDialog(DIALOG_BOOKMARK_ID);
					showDialog(DIALOG_BOOKMARK_ID);
				}
				// Returning false lets the list also deliver an item click for this press, which
				// bLongPressed then suppresses.
				return false;
			}
		}
		);
		
		// Two-finger pinch changes the text size.
		surahTextList.setOnTouchListener(new View.OnTouchListener() 
		 {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
	        	// Extracts which pointer caused the action from the packed action value.
	        	int pointIndex = (motionEvent.getAction()& MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	            motionEvent.getPointerId(pointIndex);
	            int curDistance;
	            int actionCode = motionEvent.getAction() & MotionEvent.ACTION_MASK;
	            
	            int pointCnt = motionEvent.getPointerCount();

	            // Only events with exactly two fingers reach the size logic; all others are left
	            // to the list.
	            if(pointCnt != 2 || pointIndex > 1)
	            	return false;
	            
	            for(int i = 0; i < pointCnt; i++)
	            {
	            	x[i] = (int)motionEvent.getX(i);
	            	y[i] = (int)motionEvent.getY(i);
	            }
	            
	            switch (actionCode)
				{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
	            	{
	            		// Distance between the two fingers, for example points (0,0) and (30,40)
	            		// give 50.
	            		preDistance = (int) Math.sqrt((x[0] - x[1]) * (x[0] - x[1]) + (y[0] - y[1]) * (y[0] - y[1]));
	            		
	            		return false;
	            	}
				case MotionEvent.ACTION_MOVE:
				{
		            curDistance = (int) Math.sqrt((x[0] - x[1]) * (x[0] - x[1]) + (y[0] - y[1]) * (y[0] - y[1]));

		            // Each move event changes both sizes by 2 and clamps them: 7 can shrink to 5
		            // but 5 cannot, and 48 can grow to 50 but 50 cannot.
		            if(preDistance > curDistance)
		            {
		            	if(arbTxtSize >= 7)
		            		arbTxtSize -= 2;
		            	if(transTxtSize >= 7)
		            		transTxtSize -=2;
		            }
		            else
		            {
		            	if(arbTxtSize <= 48)
		            		arbTxtSize += 2;
		            	if(transTxtSize <= 48)
		            		transTxtSize += 2;
		            }
	                HighlightAyah();
	                preDistance = curDistance;
	                
					// Returns false so the list still scrolls with the gesture.
					return false;
				}
				}
	            return false;
			} 
		 }
		);	
	  }

	void WriteSettings() throws Exception {

    	try{
    		
    		// Saves the same fields as MainMenu.WriteSettings, which MainMenu.ReadSettings reads.
    		OutputStream out = openFileOutput("settings.vm", MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(out);
            writer.write(MainMenu.SettingsText());
            writer.flush();	    	
            writer.close();	    	
            out.close();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	
	}
	 
	/**
	 * Builds one "start,end,part" entry for each row from 0 to the surah's ayah count, with -1 as
	 * the end time when it is not taken from the next entry.
	 */
	public void getSurahAllAyahtime()
	{
		ayahTimesList.clear();
		long temp;
		byte partnumberNext;
		byte partnumber;
        for(int i=0; i<=GetTotalAyats(Usmanic.SurahNo); i++)
        {
     	   starttime = ayahTime(surahAdress(),i);
     	   temp = ayahTime(surahAdress(),i+1);
     	   partnumber = (byte) starttime;
     	   partnumberNext = (byte) temp;
     	   starttime >>= 8;
     	   long tempStartTime = starttime;
     	  
     	   long tempEndTime;
     	   if(!this.IsSuratLastAyat() && (partnumberNext == partnumber || i<=7))
     	   {
     		 temp = ayahTime(surahAdress(),i+1);
     		 tempEndTime = temp >> 8;
     	   }
     	   else
     	   {
     		   tempEndTime = -1;
     	   }

    	   ayahTimesList.add(tempStartTime + "," + tempEndTime + "," + partnumber);
        }
	}
	
	/**
	 * Unpacks the current ayah's part number and start time; the end is the next ayah's start when
	 * the next ayah is in the same part or the ayah is among the first eight rows, and the part
	 * file's full length otherwise.
	 */
	public void getAyahtime (){
        byte partnumberNext;
     	   starttime = ayahTime(surahAdress(),ayahNo);
     	   long temp = ayahTime(surahAdress(),ayahNo+1);
     	   // For example, a packed value of 0x00012C03 gives part 3, and shifting right by 8 gives
     	   // a start of 0x12C, or 300 ms.
     	   byte partnumber = (byte) starttime;
     	   partnumberNext = (byte) temp;
     	   APart = partnumber;
     	   starttime >>= 8;
     	   StartTime = starttime;
     	   if(!this.IsSuratLastAyat() && (partnumberNext == partnumber || ayahNo<=7))
     	   {
     		 temp = ayahTime(surahAdress(),ayahNo+1);
     		 Endtime = temp;
     		 Endtime >>= 8;
     	   }
     	   else
     	   {
     		   Endtime = player.getDuration();
     	   }

     	   Log.v("Values", "StartTime:"+StartTime + ",EndTime:"+Endtime);
     	  // Points the running timer at this activity, so a recreated screen receives the timer's
     	  // callbacks.
     	  if(timer!=null){
     		timer.myClass=this;
     	  }
	}
	/**
	 * Two-step lookup: two bytes at ayahAdress + 2 * ayahnum give the offset of the entry, and
	 * four bytes read there give the packed time with the part number in the low byte.
	 */
	long ayahTime(long ayahAdress, long ayahnum){
			long time = ayahAdress+2*ayahnum;
			time = (ReadLong(time))&0xFFFF;
			time = ReadLong(time);
			CloseFS();
		return time;
	}
	
	/**
	 * Opens the recitor's timing file and reads the 2-byte little-endian table address stored at
	 * index SurahNo - 1; it returns 0 when the file cannot be opened.
	 */
	long surahAdress(){
		String file_name = recitorName+".twa";

		if( OpenFS( file_name ) == true){
			long adress = (SurahNo-1) * 0x02;
			byte[] b = Load_Buffer(adress, adress+1);
			long l = 0;
			// Builds the value with the high byte first, so stored bytes 0x34, 0x12 give 0x1234.
			for(int i=1; i>=0 ; --i){ 
				l |= (b[i] & 0xFF); 
				if(i-1 >= 0) 
				{
				l <<= 8; 
				}
			} 
			adress = l;
			return adress;
		}
		else return 0;	
	}
	
	/**
	 * Same 2-byte lookup as surahAdress, but indexed by partSurahNo and reading the file
	 * LoadQariSurahParts already opened.
	 */
	long partSurahAdress(){
		long adress = partSurahNo * 0x02;
		
		byte[] b = Load_Buffer(adress, adress+1);
		long l = 0;
		for(int i=1; i>=0 ; --i){ 
			l |= (b[i] & 0xFF); 
			if(i-1 >= 0) 
			{
			l <<= 8; 
			}
		} 
		adress = l;
		return adress;
	}
	
	/**
	 * True when ayahNo equals the surah's ayah count, the last row of the list.
	 */
	boolean IsSuratLastAyat() {
		return ayahNo==GetTotalAyats(SurahNo);
	}
	
	/**
	 * Takes surah numbers 1 to 115; the extra trailing 0 makes 115 return 0.
	 */
	int GetTotalAyats(int surat) {
		
		int ayats[] = {7,286,200,176,120,165,206,75,129,
		 		   109,123,111,43,52,99,128,111,110,98,
		 		   135,112,78,118,64,77,227,93,88,69,
		 		   60,34,30,73,54,45,83,182,88,75,
		 		   85,54,53,89,59,37,35,38,29,18,
		 		   45,60,49,62,55,78,96,29,22,24,
		 		   13,14,11,11,18,12,12,30,52,52,
		 		   44,28,28,20,56,40,31,50,40,46,
		 		   42,29,19,36,25,22,17,19,26,30,
		 		   20,15,21,11,8,8,19,5,8,8,
		 		   11,11,8,3,9,5,4,7,3,6,
		 		   3,5,4,5,6,0};
		
		return ayats[surat - 1];
	}
	
	// Certain data and font files are read from the SD card, all others from the assets.
	boolean OpenFSI( String file_name ){
		boolean result = true;
		CloseFS();
		if (file_name.charAt(6) == '0' && file_name.charAt(7) == '8' && file_name.charAt(8) == '.'
				&& (file_name.charAt(9) == 'H' && file_name.charAt(11) == 'D'
				|| file_name.charAt(9) == 'D' && file_name.charAt(11) == 'T') && file_name.charAt(10) == 'A'
				|| file_name.charAt(5) == '0' && file_name.charAt(6) == '1' && file_name.charAt(7) == '.'
				&& file_name.charAt(8) == 'F' && file_name.charAt(9) == 'N' && file_name.charAt(10) == 'T'
				|| file_name.charAt(0) == 'F' && file_name.charAt(1) == 'N' && file_name.charAt(2) == 'T'
				&& file_name.charAt(3) == '0' && file_name.charAt(4) == '1') {
			try {
				File f = new File(rootPath + file_name);
				FileInputStream fip = new FileInputStream(f);
				byte[] b = new byte[fip.available()];
				fip.read(b);
				file_hnd = new ByteArrayInputStream(b);
				fip.close();
				// Marks offset 0 so every reset in Load_Buffer returns to the first byte.
				file_hnd.mark(file_hnd.available()+1);
			}catch (Exception ex) {
				ex.printStackTrace();
				result = false;
			}
		}
		else
			result = OpenFS(file_name);
		return result;
	}
	
	/**
	 * Loads the named file from the assets' "Pointer Files" folder into memory and returns false
	 * when it cannot be read.
	 */
	boolean OpenFS( String file_name ){
	     
		CloseFS();
	     InputStream fip = null;
	     boolean isOfficialFile = false;
	    
	      try { 

	      	fip = getAssets().open("Pointer Files/"+file_name);
	        
	          byte[] b = new byte[fip.available()];
	          fip.read(b);
	          file_hnd = new ByteArrayInputStream(b);
	          fip.close();
	          file_hnd.mark(file_hnd.available()+1);
	          isOfficialFile = true;
	      }catch (Exception ex) {
	    	  ex.printStackTrace();
	    	  isOfficialFile = false;
	      } 
	      return isOfficialFile;
	  }

	/**
	 * Reads four bytes at position as a little-endian value, so bytes 03 2C 01 00 give 0x00012C03.
	 */
	long ReadLong(long position){
			long p_lng_readSurahStartIndex = position, p_lng_readSurahEndIndex = position + 0x04L;
			
			byte[] b = new byte[4];
			            try{
				b = Load_Buffer(p_lng_readSurahStartIndex,p_lng_readSurahEndIndex);
			}catch(Exception e){
				e.printStackTrace();
			}
			long l = 0;
			for(int i=3; i>=0 ; --i){ 
				l |= (b[i] & 0xFF); 
				if(i-1 >= 0) 
				{
				l <<= 8; 
				}
			} 
		return l;
	    
	    }
	
	/**
	 * The second argument is a byte count, capped at 1399 so the copy stays within the 1400-byte
	 * result; for example (10, 14) copies bytes 10 to 23 into slots 0 to 13, and bytes past the
	 * end of the file are left 0.
	 */
	byte[] Load_Buffer(long position, long data_len) {
		
		byte[] aDes = new byte[1400];
		int c, i = 0, index = 0;
		long p_lng_readSurahEndIndex, p_lng_readSurahStartIndex;
		try {
			p_lng_readSurahStartIndex = position;
			
			if(data_len > 1399)
				data_len = 1399;
				
			p_lng_readSurahEndIndex   = p_lng_readSurahStartIndex + data_len;
		
			file_hnd.reset();
			
			// The stream has no random access here, so each call reads from the start up to the
			// wanted range and stops after it.
			while ((c = file_hnd.read()) != -1) {
	  			if (i >= p_lng_readSurahStartIndex && i < p_lng_readSurahEndIndex)
				{
					aDes[index++] = (byte)c;
				}
			   
			   if (i >= p_lng_readSurahEndIndex){
					break;
				}
				
			   i++;
			   
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aDes;
	  } 

	  /**
	   * Turns each signed byte into a char from 0 to 255, so -1 becomes 255, and adds a 0 after
	   * the last one.
	   */
	  char[] ToBuffer(byte[] aDes) {
			int i;
			char[] buf = new char[aDes.length+1];
			for (i=0; i<aDes.length; i++) {
				buf[i] = (char)(aDes[i] >= 0 ? aDes[i] : aDes[i]+256);
			}
			buf[i]=0; 
		return buf;
		}
	  
	  void CloseFS( ){
	   		
	   	  try { 
	    		if(file_hnd != null){
	    			file_hnd.close();
	    		}
	    	} catch (Exception ex) {
	    		ex.printStackTrace();
	    	}
	  } 
	  
	  /**
	   * After the last ayah, moves to the next surah's first ayah; at the end of surah 114 nothing
	   * changes.
	   */
	  void CalculateNextAyat() {

			if(IsSuratLastAyat()){
				if(SurahNo != 114){
					SurahNo++;
					ayahNo = GetFirstAyat();
				}
			}
			else{
				ayahNo++;
			}
	  }
	  
	  int GetFirstAyat() {

			// Called when the next surah is to be played.
			// Surah At-Tawbah has no bismillah and starts at ayah #1,
			// all others start at ayah #0.
			if(SurahNo == 9){
				return 1;
			}
				return 0;
  
	  }
	  
	  /**
	   * Builds "Audio/<recitor>/SSS_PP.dat" from SurahNo and APart, so surah 36 part 2 gives
	   * ".../036_02.dat".
	   */
	  String GetAudioFileName(){
			char audio_part_no = (char) APart;
				
	    	StringBuffer stbuf = new StringBuffer();
	    	
	    	stbuf.append("Audio/"+recitorName+"/");
			stbuf.append((char)( ((SurahNo / 100) ) + 48));
			stbuf.append((char)( (((SurahNo % 100) / 10) ) + 48));
			stbuf.append((char)( (((SurahNo % 100) % 10) ) + 48));
			stbuf.append("_");
	    	stbuf.append((char)( (audio_part_no / 10) + 48));
	    	stbuf.append((char)( (audio_part_no % 10) + 48));
	    	stbuf.append(".dat");
	    	
	    	audFileName = stbuf.toString();
	    	return audFileName;
	  }
	  
	  /**
	   * When the part file opens, playback starts, pauses, seeks to StartTime and starts again, so
	   * the ayah begins at its offset within the file.
	   */
	  public void PlayAudio(){
			if(createPlayer(GetAudioFileName())){

				try{
					player.start();
					player.pause();
					player.seekTo((int)StartTime);
					player.start();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			// The completion listener is set even when the player was not recreated, so finishing
			// a part file always stops the timer and leaves this screen the way Back does.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					dropTimer();
					onBackPressed();
				}
			});
			
	}
	/**
	 * Replaces the shared static player with a new instance each time the file exists. The
	 * previous instance is released first.
	 */
	private boolean createPlayer(String s) {
		boolean flag = false;
		
		File file = new File(rootPath+s);
			if (file.exists())
			{
				player.release();
				player = new MediaPlayer();
				try {
					player.reset();
					player.setDataSource(rootPath+s);
					player.prepare();
			    	flag = true;
				} catch (Exception ex) {
					ex.printStackTrace();
					flag = false;
				}
			}
		
		return flag;
	}
	
	

	/**
	 * Builds each row from scratch for every call, reading states, the font, text sizes, colours
	 * and bookmarks at that moment.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		boolean bBismillah = false;
		/**
		 * Captured when the adapter is built, so a pinch only takes effect once a new adapter is
		 * created.
		 */
		int size = (arbTxtSize + 5 );

		public MyCustomAdapter(Context context, int textViewResourceId,
				List<String> quran_dataList){
			super(context, textViewResourceId, quran_dataList);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.surahcontent, parent,
					false);
			 TextView txtArabicInSurahList = (TextView) row.findViewById(R.id.txtarabicinsurahlist),
					  	  txtTransInSurahList = (TextView) row.findViewById(R.id.texttranslation),
					  	  txtTransInSurahList_eng = (TextView) row.findViewById(R.id.texttranslation_eng);

			 
			 
			 // Arabic and translation on shows all three views; Arabic only lets states[2] pick
			 // the English row; translation only hides Arabic; with both off, the layout defaults
			 // stay.
			 if((states[0] == true) && (states[1] == true)){
			
				 txtArabicInSurahList.setVisibility(View.VISIBLE);
				 txtTransInSurahList.setVisibility(View.VISIBLE);
				 txtTransInSurahList_eng.setVisibility(View.VISIBLE);		
			 }
			 else if ((states[0] == true) && (states[1] == false)){
				if(states[2] == true)
				{
					txtArabicInSurahList.setVisibility(View.VISIBLE);
					txtTransInSurahList.setVisibility(View.GONE);
					txtTransInSurahList_eng.setVisibility(View.VISIBLE);
					
				}
				else 
				{
					txtArabicInSurahList.setVisibility(View.VISIBLE);
					txtTransInSurahList_eng.setVisibility(View.GONE);	
					txtTransInSurahList.setVisibility(View.GONE);
				
				
				}		
			 }
			 else if ((states[0] == false) && (states[1] == true)){
				txtArabicInSurahList.setVisibility(View.GONE);
				txtTransInSurahList_eng.setVisibility(View.VISIBLE);	
				txtTransInSurahList.setVisibility(View.VISIBLE);
			 }

	try
		{
			// The Arabic font is loaded from the assets for every row; if that fails, an error
			// dialog names the file.
			str_fontFile = "PDMS_IslamicFont.ttf";
			font1 = Typeface.createFromAsset(getAssets(),"Font/"+str_fontFile);
		}
		catch(Exception ex)	{
			ex.printStackTrace();
			AlertDialog dialog = new AlertDialog.Builder(Usmanic.this).create();
    	    	dialog.setTitle("File Not Found");
    	    	dialog.setMessage("Font File Not found:\n File = "+str_fontFile );
    	    	dialog.setButton("Ok", new DialogInterface.OnClickListener() {
    	    	   public void onClick(DialogInterface dialog, int which) {
					return;
    	    	   } 
    	    	}); 
    	    	dialog.show();
		}
	
				 try {         

								if(states[0] == true){ 
									 txtArabicInSurahList.setVisibility(View.VISIBLE);
									 txtArabicInSurahList.setTypeface(font1);
									 txtArabicInSurahList.setGravity(Gravity.RIGHT);
		
									    String mystr = quran_dataList.get(position);
										
									  String str = (ArabicUtilities.reshape(mystr)).replace("\r", "")
									  												.replace("\n", "")
									  												.replace("\u06dd", "");									  									    
									 // Row 0 is the opening line and gets no number; every other
									 // row gets its ayah number and a trailing separator
									 // character.
									 if(position != 0)
												 str = str.trim()+ArabicNumber(position)+"\u06d4";
									 // Surah 1 and rows 0 to 5 of surah 2 use the enlarged size.
									 if((SurahNo == 1) || (SurahNo ==2 && position <=5)){
								 	  	txtArabicInSurahList.setTextSize(size);
									 }	
									 else
										  txtArabicInSurahList.setTextSize(arbTxtSize);
									 	txtArabicInSurahList.setText(str);
									 	txtArabicInSurahList.setTextColor(arbTxtColor);
								}
								 if(states[1] == true){
									 
									 String str = "";
										 // Non-Urdu translation text is filled only while
										 // stateShowHide is 2, and stays empty for rows past the
										 // end of the list.
										 if(stateShowHide == 2)
											 if(position > (trans_dataList.size() - 1))
												 str = "";
											 else
												 str = trans_dataList.get(position);	
									 
									 str = str.replace("\r", "");
									 
									 // Some languages load a typeface from a file in storage; if
									 // loading fails, the view keeps its default font.
									 if(langName.equals("Tamil") || langName.equals("Malayalam") || langName.equals("Hindi")){
										 try
											{
											Typeface trnsFont = Typeface.createFromFile("/sdcard/UrduQuran/Translations/" + "akshar.dat");
											txtTransInSurahList.setTypeface( trnsFont );	
											}
											catch(Exception ex)
											{}
									 }else 
									 if(langName.equals("Bengali")){
										 try
											{
											Typeface trnsFont = Typeface.createFromFile("/sdcard/UrduQuran/Translations/" + "Bangla.dat");
											txtTransInSurahList.setTypeface( trnsFont );	
											}
											catch(Exception ex)
											{}
									 }else 
									 if(langName.equals("Hausa") || langName.equals("Azerbaijani") || langName.equals("Portuguese")){
										 try
											{
											Typeface trnsFont = Typeface.createFromFile("/sdcard/UrduQuran/Translations/" + "eAlimTrans.dat");
											txtTransInSurahList.setTypeface( trnsFont );	
											}
											catch(Exception ex)
											{}
									 }
									// Urdu is reshaped, drawn in the Arabic font and
									// right-aligned, taking its text straight from trans_dataList.
									if(langName.equals("Urdu")){
										if(trans_dataList.isEmpty()){
											
										}
										else{
											Typeface font = Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");	
											txtTransInSurahList.setTypeface(font);	
											txtTransInSurahList.setText(ArabicUtilities.reshape(trans_dataList.get(position)).trim());
											txtTransInSurahList.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
										}
									}
									else{
										txtTransInSurahList.setText(str);
										txtTransInSurahList.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
									}
									txtTransInSurahList.setTextColor(transTxtColor);
								
									// The translation row is drawn 5 points larger than the
									// English row.
									txtTransInSurahList.setTextSize(transTxtSize + 5);

								 }
								 
								 if(states[2] == true){
										txtTransInSurahList_eng.setText(trans_eng_dataList.get(position));
										txtTransInSurahList_eng.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
										txtTransInSurahList_eng.setTextColor(transTxtColor);
									
										txtTransInSurahList_eng.setTextSize(transTxtSize);
								 }
								 
								// The bookmark colour is set first, so a bookmarked current ayah
								// shows the selection colour set below.
								if(CheckExistingBookmark(position)){
									txtArabicInSurahList.setBackgroundColor(bookmarkColor);
									if(txtTransInSurahList != null){
										txtTransInSurahList.setBackgroundColor(bookmarkColor);
										txtTransInSurahList_eng.setBackgroundColor(bookmarkColor);
									}

								}
	
								if(position == ayahNo){
									txtArabicInSurahList.setBackgroundColor(selectedAyahColor);
									txtTransInSurahList.setBackgroundColor(selectedAyahColor);
									txtTransInSurahList_eng.setBackgroundColor(selectedAyahColor);
								}
							
					 }catch(Exception ex)	{
						 ex.printStackTrace();
						 AlertDialog dialog = new AlertDialog.Builder(Usmanic.this).create();
					    	    	dialog.setTitle("File Not Found");
					    	    	dialog.setMessage("Font File Not found:\n File = "+str_fontFile );
					    	    	dialog.setButton("Ok", new DialogInterface.OnClickListener() {
					    	    	   public void onClick(DialogInterface dialog, int which) {
										return;
					    	    	   } 
					    	    	}); 
					    	    	dialog.show();
					}	
				 
				 // In this class, the play/pause and recitor buttons get their listeners here,
				 // each time a row is built.
				 playPause = (Button) findViewById(R.id.btnPlayPass);
					playPause.setOnClickListener(playPauseClickLstner);
					
					recitorMenu = (Button) findViewById(R.id.imgRecitorMenu);
					
					recitorMenu.setVisibility(View.GONE);
					recitorMenu.setOnClickListener(RecitorMenuClickLstner);
					
				 return row;
		}

	}
	
	private View.OnClickListener playPauseClickLstner = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			playpouse();
		}
	};	
	
	/**
	 * Lets the user choose a surah for the goto dialog; surahTempIndex holds the choice until OK
	 * copies it, and Cancel falls back to the last confirmed surah.
	 */
	private View.OnClickListener SurahNameClickLstner = new View.OnClickListener() {
		int surahIndex = 0;
		int surahTempIndex = 0;
		@Override
		public void onClick(View arg0) {
	  		AlertDialog.Builder builder = new AlertDialog.Builder(Usmanic.this);
			builder.setTitle("Surah Names");
            int selectedPos = 0;
            // Preselects the entry for gotoSurah; surahNames is 0-based, so surah i is at i - 1.
            for(int i = 1; i <= surahNames.length; i++)
				if(i == gotoSurah){
					selectedPos = i - 1;
					surahIndex = i;
					surahTempIndex = i;
				}
			builder.setSingleChoiceItems(surahNames, selectedPos, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				
					surahTempIndex = item + 1;

			   }
			});

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            surahIndex = surahTempIndex;
	            gotoSurah = surahIndex;
				textSurahName.setText(surahNames[(surahIndex - 1)]);
				// After a new surah is picked, the seek bar runs to one less than its ayah count
				// and starts at ayah 1.
				seekBarkAyah.setMax(GetTotalAyats(gotoSurah) - 1);
				gotoAyah = 1;
				seekBarkAyah.setProgress(gotoAyah);
	        }

	    });
			 builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	gotoSurah = surahIndex;
		            textSurahName.setText(surahNames[(surahIndex - 1)]);
		        }
		    });
			
			builder.show();
		}
	};
	
	private View.OnClickListener bookmarkClickListner = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(bookmarkList.isEmpty()){
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Usmanic.this);
				builder.setTitle("Bookmarks");
	
				builder.setMessage("No Bookmarks made yet. Long press any Ayah to bookmark it.");
			
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	
		        }
		    });
				builder.show();
			}
			else
				ShowAllBookMarks();
		}
	};
	
	private View.OnClickListener gotoClickListner = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			removeDialog(DIALOG_GOTO_ID);
			showDialog(DIALOG_GOTO_ID);
		}
	};
	
	
	/**
	 * Lists the recitors; choosing a different one stops playback, reloads the part table from
	 * that recitor's timing file and plays the current ayah from the new audio.
	 */
	private View.OnClickListener RecitorMenuClickLstner = new View.OnClickListener() {
		final CharSequence[] recitors = { 
		    	"Ahmed Al Ajmi",
		    	"Ali Al Hudaifi",
		    	"Mahir Moeqali",
		       "Misheri Rashid",
		        "Muhammad Ayoub",
		        "Saad Al Ghamdi",
		        "Sheikh Minshawi",
		        "Sheikh Sudais",
		    };
		int Qari = 0;
		@Override
		public void onClick(View arg0) {
			

	  		AlertDialog.Builder menu = new AlertDialog.Builder(Usmanic.this);
			menu.setTitle("Select Reciter");

	        // Using radio buttons for displaying the options
			
            for(int i = 0; i < recitors.length; i++)
			
				if(recitors[i].equals(recitorName.replace("_", " ")))
					Qari = i;
		    
			// Preselects the entry whose name matches recitorName with underscores shown as
			// spaces.
			menu.setSingleChoiceItems(recitors, Qari, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                	Qari = item;
            }
                
            });
               
            menu.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                		if(recitorName.equals(recitors[Qari]) == false){
                		player.stop();
                    	recitorName = (String) recitors[Qari];
            			recitorName = recitorName.replace(" ", "_");
            			// Part counts differ per recitor, so MainMenu.surahParts is rebuilt before
            			// any new file name is built.
            			LoadQariSurahParts();

            			playPause.setBackgroundResource(R.drawable.pause);
            			isPaused=false;
            			
            			// The player is created for the current APart before getAyahtime reads the
            			// new recitor's times, so Endtime can fall back to this player's duration.
            			createPlayer(GetAudioFileName());
            			getAyahtime();
            			 if(!player.isPlaying()  && isPaused==false)
            				 PlayAudio();
                		}
                    }
                });

           menu.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
	        
	        menu.show();

		}
	};

}
