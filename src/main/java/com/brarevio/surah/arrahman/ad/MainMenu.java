/*
 * Runs the app's start screen. On the first creation in a process it loads saved settings,
 * bookmarks and the pointer list into static fields of Usmanic, then wires buttons that open the
 * reading, settings and about screens. Bookmarks appear in a dialog that is rebuilt from
 * Usmanic.bookmarkList each time it is shown; opening or deleting an entry works on that shared
 * list, and changes are written back to bookmarks.vm. Settings changes flagged by other screens
 * are saved to settings.vm when this window regains focus. A separate group of helpers loads a
 * binary pointer asset into memory and decodes little-endian values from it to fill surahParts,
 * which IsSurahTrackExist uses to look for audio files on external storage.
 */
package com.brarevio.surah.arrahman.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.eAlim.utils.SyncedDownloader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Most state lives in static fields here and in Usmanic, so values outlive a single instance and
 * are shared with the other screens.
 */
public class MainMenu extends Activity  {
	public static String langName = "Urdu";

	
	private static String SDCARD_PATH = "/sdcard/UrduQuran/Translations/";
	public static SyncedDownloader dwn = null;
	public static  int surahIndex = 1; 
	private static final Context mainMenuContext = null;
	public static SyncedDownloader dwnFonts = null;
	/**
	 * Holds a part count per surah, indexed from 0, as filled by LoadQariSurahParts and read by
	 * IsSurahTrackExist to know how many audio files to look for.
	 */
	public static int[] surahParts = new int[114];
	/**
	 * Comma-separated list of the 114 numbered surah names in order.
	 */
	public static String surahNames = "1. Al-Fatiha,2. Al-Baqarah,3. Al-Imran,4. An-Nisaa,5. Al-Maidah,6. Al-An'am,7. Al-A'raf,8. Al-Anfal,9. At-Tawba,10. Yunus,11. Hud,12. Yusuf,13. Ar-Ra'd,14. Ibrahim,15. Al-Hijr,16. An-Nahl,17. Al-Israa,18. Al-Kahf,19. Maryam,20. Ta-Ha,21. Al-Anbiyaa,22. Al-Hajj,23. Al-Muminun,24. An-Nur,25. Al-Furqan,26. Ash-Shu'araa,27. An-Naml,28. Al-Qasas,29. Al-'Ankabut,30. Ar-Rum,31. Luqman,32. As-Sajda,33. Al-Ahzab,34. Saba,35. Fatir,36. Ya-Sin,37. As-Saffat,38. Sad,39. Az-Zumar,40. Gafir,41. Fussilat,42. Ash-Shura,43. Az-Zukhruf,44. Ad-Dukhan,45. Al-Jathiya,46. Al-Ahqaf,47. Muhammad,48. Al-Fath,49. Al-Hujurat,50. Qaf,51. Az-Zariyat,52. At-Tur,53. An-Najm,54. Al-Qamar,55. Ar-Rahman,56. Al-Waqi'a,57. Al-Hadid,58. Al-Mujadila,59. Al-Hashr,60. Al-Mumtahana,61. As-Saff,62. Al-Jumu'a,63. Al-Munafiqun,64. At-Tagabun,65. At-Talaq,66. At-Tahrim,67. Al-Mulk,68. Al-Qalam,69. Al-Haqqa,70. Al-Ma'arij,71. Nuh,72. Al-Jinn,73. Al-Muzzammil,74. Al-Muddaththir,75. Al-Qiyamat,76. Al-Insan,77. Al-Mursalat,78. An-Nabaa,79. An-Nazi'at,80. 'Abasa,81. At-Takwir,82. Al-Infitar,83. Al-Mutaffifeen,84. Al-Inshiqaq,85. Al-Burj,86. At-Tariq,87. Al-A'la,88. Al-Gashiya,89. Al-Fajr,90. Al-Balad,91. Ash-Shams,92. Al-Lail,93. Ad-Dhuha,94. Al-Sharh,95. At-Tin,96. Al-'Alaq,97. Al-Qadr,98. Al-Baiyina,99. Al-Zalzalah,100. Al-'Adiyat,101. Al-Qari'a,102. At-Takathur,103. Al-'Asr,104. Al-Humaza,105. Al-Fil,106. Quraish,107. Al-Ma'un,108. Al-Kauthar,109. Al-Kafirun,110. An-Nasr,111. Al-Masad,112. Al-Ikhlas,113. Al-Falaq,114. An-Nas";
	public static String path_of_sdcard = "/sdcard/external_sd";
	/**
	 * Static, so the saved settings, bookmarks and pointers are read only by the first instance
	 * created in the process; later instances keep what is already in memory.
	 */
	public static boolean bReadSettings=true;
	static String[] arrDesFiles;
	static int transID;
	/**
	 * In-memory copy of the open pointer file, marked at offset 0 so Load_Buffer can reset to the
	 * start before every read.
	 */
	private ByteArrayInputStream file_hnd;
	private boolean bScreenTimeOutState;
	private Button recitorMenu;
		
	private TextView recitorText;
	private int partSurahNo;
	
	 
	Typeface mfontface;
	String[] arrTrans;
	private String[] arrTranslations = {"Urdu"};
	private String[] transNames = {"Urdu"};
	/**
	 * Built once per instance from Usmanic.langName as it stands at construction, so a later
	 * language change does not alter it.
	 */
	String strTrs = "/sdcard/UrduQuran/Translations/" + Usmanic.langName + ".jbk";
	
	
	 Airpush airpush;
	 String[] pkg;
	 
	public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu);
	        
	        pkg = getResources().getStringArray(R.array.AppsURL);
	         airpush = new Airpush(MainMenu.this);
		        airpush.startPushNotification(false);
		        airpush.startIconAd();
		        
		    try
			{
				// The flag is cleared before the reads, so a failure in any of them still prevents
				// another attempt in this process.
				if(bReadSettings)
				{
					bReadSettings = false;
					ReadSettings();
					ReadBookmarks();
					LoadPointers();
				}
				
				// Runs on every creation; any exception from it or from the loads above is caught
				// and ignored here.
				ReadSurahInfo();
			}
			catch(Exception e)
			{
			}
	        
		    // When the screen-timeout preference is off, the window is kept on; the current
		    // preference is remembered so onWindowFocusChanged can tell when it changes.
		    Window win = getWindow();
		    bScreenTimeOutState = Usmanic.bScreenTimeOut;
		    if(!Usmanic.bScreenTimeOut)
		    	 win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// These assignments run after ReadSettings, so they replace any recitor saved in
			// settings.vm and always start reading at surah 55.
			Usmanic.recitorName="Waheed_Qasmi_Urdu";
			Usmanic.SurahNo = 55;
			Usmanic.ayahNo = 0;
				
			Button play = (Button) this.findViewById(R.id.btn_play);
			Button bookmark = (Button) this.findViewById(R.id.btn_bookmarks);
			Button Setting = (Button) this.findViewById(R.id.btn_setting);
			Button About = (Button) this.findViewById(R.id.btn_info);

			play.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				
					Intent intent = new Intent(getApplicationContext(),
							Usmanic.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}
			});
			         
			bookmark.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// With no bookmarks a plain message is shown; otherwise the list
							// dialog is built and shown.
							if (Usmanic.bookmarkList.isEmpty()) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainMenu.this);
							
								builder.setTitle("Bookmarks");
								builder.setMessage("No Bookmarks made yet. Long press any Ayah to bookmark it.");
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

				}
			});

					builder.show();

				} else {
				ShowAllBookMarks();
				}

				}
			});
			

					Setting.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(),
							Settings.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

						}
					});
		
					
					About.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
				
							Intent intent = new Intent(getApplicationContext(),
									About_Us.class);
							startActivity(intent);

						}
					});
		    
	   
	}
	
	/**
	 * Two promotional images; the random index chosen in onexit selects both the image and the
	 * matching entry of pkg, so the AppsURL array needs at least two entries.
	 */
	int[] apps = {R.drawable.z1, R.drawable.z2, };

	
	/**
	 * Builds the exit dialog by hand: a message, a randomly chosen promotional image, and Yes,
	 * Rate and Exit buttons inside a scroll view. Every path except Rate and cancelling closes
	 * this activity with finish().
	 */
	public void onexit() {
		
		final Dialog dialog = new Dialog(MainMenu.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences ratingSettings = MainMenu.this.getSharedPreferences("rating",
				0);
		SharedPreferences.Editor editor = ratingSettings.edit();
		String APP_TITLE = "Surah Ar-Rahman";
		// Setting Dialog Title
		dialog.setTitle("Rate " + APP_TITLE);
		dialog.setCancelable(true);
		LinearLayout ll = new LinearLayout(MainMenu.this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(MainMenu.this);
		sv.setBackgroundColor(Color.BLACK);
		dialog.getWindow().getAttributes();

		TextView tv = new TextView(MainMenu.this);
		tv.setText("If you enjoy using " + APP_TITLE + ", please take a "
				+ "moment to rate it. Thanks for your support!");
		tv.setWidth(400);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		// Randomly picked promoted app
		ImageView iv = new ImageView(MainMenu.this);
		Random rand = new Random();
		// nextInt(2) gives 0 or 1, matching the two entries of apps.
		final int i = rand.nextInt(2);
		iv.setImageResource(apps[i]);
		iv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goToApps(pkg[i]);
				finish();
			}
		});

		ll.addView(iv);

		Button b1 = new Button(MainMenu.this);
		b1.setText("Yes");
		// Opens the store page of the same promoted package as the image, then closes the dialog
		// and the activity.
		b1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
	goToApps(pkg[i]);
				dialog.dismiss();
				finish();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(MainMenu.this);
		b2.setText("Rate " + APP_TITLE);
		b2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Location of the app in the market:
				try{
				// The store URI is tried first; if no activity can handle it, the web listing is
				// opened instead, and if that fails too a toast is shown.
				Intent mintent = new Intent(Intent.ACTION_VIEW);
                 mintent.setData(
                    Uri.parse("market://details?id="+"com.brarevio.surah.arrahman.ad"));

                   startActivity(mintent);

				}
				catch (Exception e) {
					try {
						 Uri uriUrl = Uri.parse("https://market.android.com/details?id="+"com.brarevio.surah.arrahman.ad");
						    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						    startActivity(launchBrowser);
					} catch (Exception e2) {
						Toast.makeText(MainMenu.this, "No Application Found to open link", Toast.LENGTH_SHORT).show();	
					}
					
				}
		
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(MainMenu.this);
		b3.setText("Exit");
		// The full-screen ad is started before finish() so it is not tied to this activity's
		// lifetime.
		b3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				airpush.startSmartWallAd();
				finish();
			}
		});
		ll.addView(b3);

		sv.addView(ll);
		dialog.setContentView(sv);
		dialog.show();
	}
	
	/**
	 * Opens the store page for the given package id; when no app can handle the URI the exception
	 * is caught and a toast is shown instead of crashing.
	 */
	public void goToApps(String pkg) {
		try {
			Intent mintent = new Intent(Intent.ACTION_VIEW);
			mintent.setData(Uri.parse("market://details?id=" + pkg));
			startActivity(mintent);
		} catch (Exception e) {
			Toast.makeText(MainMenu.this, "No Application Found to open link", Toast.LENGTH_SHORT).show();	
		}

	}
	
	/**
	 * Back never closes the menu directly; it shows the exit dialog, whose buttons decide whether
	 * to finish.
	 */
	public void onBackPressed()
	{
		onexit();
	}

	// Back on the main menu, bookmarks.vm is brought up to date with the list, which the reading
	// screen may have changed.
	@Override
	protected void onResume()
	{
		super.onResume();
		WriteBookmarks();
	}

	public ListView listSurah;
	private int screenWidth;
	private int screenHeight;
	private String[] surahInfo;
	private List<String[]> listSurahInfo = new ArrayList<String[]>();
	public static String qariName="";
	
	public void onWindowFocusChanged (boolean hasFocus)
	{
		try
		{
            // Usmanic.isSettingsChanged is set elsewhere; it is cleared first so the save runs
            // once per change.
            if(hasFocus && Usmanic.isSettingsChanged == true)
            {
            	Usmanic.isSettingsChanged= false;

            	WriteSettings();
				// The keep-screen-on flag is only applied in onCreate, so a changed preference
				// relaunches this activity with its own intent and CLEAR_TOP to run onCreate
				// again.
				if(bScreenTimeOutState != Usmanic.bScreenTimeOut)
				{
	    			bScreenTimeOutState = Usmanic.bScreenTimeOut;
					Intent intent = getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);       
				}
			}
          }
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private TextView textSurahName;
	private TextView textAyahNo;
	SeekBar seekBarkAyah;
	String[] arrBookmarks;
	/**
	 * Ids passed to showDialog and removeDialog; removeDialog before showDialog forces
	 * onCreateDialog to rebuild the dialog from current data.
	 */
	static final int DIALOG_GOTO_ID = 1;
	static final int DIALOG_BOOKMARKS_ALL = 2;

	
	/**
	 * Builds the goto dialog or the bookmarks dialog for the given id; any exception is printed
	 * and null is returned, so nothing is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		try
		{
		switch (id) {
		case DIALOG_GOTO_ID:
			LayoutInflater layout = LayoutInflater.from(this);
			View view = layout.inflate(R.layout.custom_goto_dialog, null);

			AlertDialog.Builder gotoBuilder = new AlertDialog.Builder(this);
			gotoBuilder.setTitle("Goto Surah Ayah");
			gotoBuilder.setView(view);
			final AlertDialog gotoDialog = gotoBuilder.create();
			dialog = gotoDialog;			

			textSurahName = (TextView) view.findViewById(R.id.txtSurahName);
			textSurahName.setText(arrSurahNames[Usmanic.gotoSurah-1]);
			
			seekBarkAyah = (SeekBar) view.findViewById(R.id.AyahSeekBar);
			textAyahNo = (TextView) view.findViewById(R.id.txtAyah);
			textAyahNo.setText("Ayah " + Usmanic.gotoAyah);
			// Progress runs from 0 to the ayah count minus one; for surah 55 the count is 78, so
			// the maximum is 77.
			seekBarkAyah.setMax(GetTotalAyats(Usmanic.gotoSurah)-1);
			// The loop leaves selectedPos at gotoAyah only when it lies in range; for example
			// gotoAyah 100 in surah 55 never matches and the bar starts at 0.
			int selectedPos = 0;
			for (int i = 0; i < GetTotalAyats(Usmanic.gotoSurah); i++) {
				if(i==Usmanic.gotoAyah)
				{
					selectedPos=i;
					break;
				}
			}
			seekBarkAyah.setProgress(selectedPos);
			seekBarkAyah.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The raw progress is stored as the goto ayah, so dragging to the far left
					// gives ayah 0.
					Usmanic.gotoAyah = progress;
					textAyahNo.setText("Ayah "+Usmanic.gotoAyah);					
				}
			});
				
			
			
			Button btGoto = ((Button) view.findViewById(R.id.ButtonGoto));
			btGoto.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// For a goto surah from 3 to 69 only a message dialog is shown; other surahs
					// set the reading position and open the reading screen.
					if(Usmanic.gotoSurah>2 && Usmanic.gotoSurah<70 )				
					{
						AlertDialog dialog = new AlertDialog.Builder(MainMenu.this).create();
						dialog.setTitle("Surah "+surahNo+" Not Found");
						dialog.setMessage("Download Surah Data First");
						dialog.setButton("Ok", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;									
							}
						});
						
						dialog.show();
					}							
					else
					{
						Usmanic.SurahNo = Usmanic.gotoSurah;
						Usmanic.ayahNo = Usmanic.gotoAyah;
						Intent intent = new Intent(
						getApplicationContext(),
						Usmanic.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);		
					}					
				}
			});
			
			Button buttonCancel = ((Button) view.findViewById(R.id.ButtonCancel));
			buttonCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoDialog.cancel();
					
				}
			});
			
			break;

		// The bookmarks list is backed by arrBookmarks, which ShowAllBookMarks must fill before
		// this dialog is created.
		case DIALOG_BOOKMARKS_ALL:
			LayoutInflater layout1 = LayoutInflater.from(this);
			View view1 = layout1.inflate(R.layout.custom_dialog_all_bookmarks, null);

			AlertDialog.Builder bookmarkBuilder = new AlertDialog.Builder(this);
			bookmarkBuilder.setTitle("All Bookmarks");
			bookmarkBuilder.setView(view1);
			final AlertDialog bookmarkDialog = bookmarkBuilder.create();
			dialog = bookmarkDialog;
			 ListView list =(ListView)view1.findViewById(R.id.listBookmarkList);
			 BookmarkCustomAdapter obj_adap=new BookmarkCustomAdapter(MainMenu.this,R.layout.custom_dialog_all_bookmarks_content,arrBookmarks);
					list.setAdapter(obj_adap);
					list.setOnItemClickListener(new OnItemClickListener() {
						
						@Override
						public void onItemClick(android.widget.AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// Turns the display form back into "surah:ayah": "Surah 055, Ayah 13"
							// becomes "Surah 055: Ayah 13", then "055: Ayah 13", then "055:13",
							// which GotoBookmark parses as 55 and 13.
							bookmarkStr= arrBookmarks[arg2];
							bookmarkStr= bookmarkStr.replace(",", ":");
							bookmarkStr= bookmarkStr.replace("Surah ", "");
							bookmarkStr= bookmarkStr.replace(" Ayah ", "");
							GotoBookmark(bookmarkStr);
							bookmarkDialog.cancel();
							
						}
					});
					
			
			 Button btCancel = ((Button) view1.findViewById(R.id.BtCancel));
			 btCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmarkDialog.cancel();					
				}
			}); 			 
			
			break;
		}
		}
		catch (Exception e) {
			e.printStackTrace();
			dialog = null;
		}
		return dialog;
	}
	 
	/**
	 * Returns the labels "1" to n for the surah's ayah count n; for surah 1 that is "1" to "7".
	 */
	String[] GetAyahArray(int gotoSurahNo)
    {
            String[] ayahs=new String[GetTotalAyats(gotoSurahNo)];;
            for (int i = 1; i <= GetTotalAyats(gotoSurahNo); i++) {
                    ayahs[i-1]=""+i;
            }
            return ayahs; 
    }
	
	/**
	 * The surah number is 1-based and the table is rebuilt on every call; GetTotalAyats(55)
	 * returns ayats[54], which is 78. A number of 0 or above 115 throws, and 115 returns the unset
	 * entry 0.
	 */
	int GetTotalAyats(int surat)
    {
            int[] ayats = new int[115];
            ayats[0] = 7;
            ayats[1] = 286;
            ayats[2] = 200;
            ayats[3] = 176;
            ayats[4] = 120;
            ayats[5] = 165;
            ayats[6] = 206;
            ayats[7] = 75;
            ayats[8] = 129;
            ayats[9] = 109;
            ayats[10] = 123;
            ayats[11] = 111;
            ayats[12] = 43;
            ayats[13] = 52;
            ayats[14] = 99;
            ayats[15] = 128;
            ayats[16] = 111;
            ayats[17] = 110;
            ayats[18] = 98;
            ayats[19] = 135;
            ayats[20] = 112;
            ayats[21] = 78;
            ayats[22] = 118;
            ayats[23] = 64;
            ayats[24] = 77;
            ayats[25] = 227;
            ayats[26] = 93;
            ayats[27] = 88;
            ayats[28] = 69;
            ayats[29] = 60;
            ayats[30] = 34;
            ayats[31] = 30;
            ayats[32] = 73;
            ayats[33] = 54;
            ayats[34] = 45;
            ayats[35] = 83;
            ayats[36] = 182;
            ayats[37] = 88;
            ayats[38] = 75;
            ayats[39] = 85;
            ayats[40] = 54;
            ayats[41] = 53;
            ayats[42] = 89;
            ayats[43] = 59;
            ayats[44] = 37;
            ayats[45] = 35;
            ayats[46] = 38;
            ayats[47] = 29;
            ayats[48] = 18;
            ayats[49] = 45;
            ayats[50] = 60;
            ayats[51] = 49;
            ayats[52] = 62;
            ayats[53] = 55;
            ayats[54] = 78;
            ayats[55] = 96;
            ayats[56] = 29;
            ayats[57] = 22;
            ayats[58] = 24;
            ayats[59] = 13;
            ayats[60] = 14;
            ayats[61] = 11;
            ayats[62] = 11;
            ayats[63] = 18;
            ayats[64] = 12;
            ayats[65] = 12;
            ayats[66] = 30;
            ayats[67] = 52;
            ayats[68] = 52;
            ayats[69] = 44;
            ayats[70] = 28;
            ayats[71] = 28;
            ayats[72] = 20;
            ayats[73] = 56;
            ayats[74] = 40;
            ayats[75] = 31;
            ayats[76] = 50;
            ayats[77] = 40;
            ayats[78] = 46;
            ayats[79] = 42;
            ayats[80] = 29;
            ayats[81] = 19;
            ayats[82] = 36;
            ayats[83] = 25;
            ayats[84] = 22;
            ayats[85] = 17;
            ayats[86] = 19;
            ayats[87] = 26;
            ayats[88] = 30;
            ayats[89] = 20;
            ayats[90] = 15;
            ayats[91] = 21;
            ayats[92] = 11;
            ayats[93] = 8;
            ayats[94] = 8;
            ayats[95] = 19;
            ayats[96] = 5;
            ayats[97] = 8;
            ayats[98] = 8;
            ayats[99] = 11;
            ayats[100] = 11;
            ayats[101] = 8;
            ayats[102] = 3;
            ayats[103] = 9;
            ayats[104] = 5;
            ayats[105] = 4;
            ayats[106] = 7;
            ayats[107] = 3;
            ayats[108] = 6;
            ayats[109] = 3;
            ayats[110] = 5;
            ayats[111] = 4;
            ayats[112] = 5;
            ayats[113] = 6;
           return ayats[surat - 1];
    }
	
	/**
	 * List adapter for the bookmarks dialog; each row shows one display string and a delete icon.
	 */
	public class BookmarkCustomAdapter extends ArrayAdapter<String>
	 {
		 public BookmarkCustomAdapter(Context context, int textViewResourceId,String[] bookmark_dataList) 
		 {			
	            super(context, textViewResourceId, bookmark_dataList);
		 }
		 
		 @Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		 {
			 // A new row is inflated on every call, and the text comes from the outer
			 // arrBookmarks, which is the same array the adapter was given.
			 View row = getLayoutInflater().inflate(R.layout.custom_dialog_all_bookmarks_content, parent, false);
			 TextView txtName = (TextView) row.findViewById(R.id.bookmarktext);		
			 txtName.setText(arrBookmarks[position]);
			 
			 ImageView imageDelete = (ImageView) row.findViewById(R.id.deleteicon);
			 
			 imageDelete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(MainMenu.this);
					dialog.setTitle("Delete Bookmark");
					dialog.setMessage("Do you want to delete " + arrBookmarks[position]+" Bookmark?");
					dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Converts the display string back into surah and ayah parts with the
							// same replacements as the item click, for example "Surah 055, Ayah
							// 13" into ["055", "13"].
							String[] arrDeletBookmrk = arrBookmarks[position].replace(",", ":").replace("Surah ", "").replace(" Ayah ", "").split(":");	
			
							// Entries are compared as integers, so "055" matches a stored "55";
							// the index is stepped back after a removal so the element that slides
							// into place is checked too, removing every matching entry.
							for (int i = 0; i < Usmanic.bookmarkList.size(); i++) {
								String arrBookmark[] = Usmanic.bookmarkList.get(i).split(":");
									 if (Integer.parseInt(arrBookmark[0]) == Integer.parseInt(arrDeletBookmrk[0]) && 
									     Integer.parseInt(arrBookmark[1]) == Integer.parseInt(arrDeletBookmrk[1]))
											Usmanic.bookmarkList.remove(i--);
								}
							
							// The change is written to bookmarks.vm, then the dialog is rebuilt
							// and reshown from the updated list.
							WriteBookmarks();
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

	
	
	

	private ImageView bookmark;
	private ImageView imageGoto;
	private ImageView search;
	/**
	 * Copies the shared bookmark list into display strings, sorts them and shows the list dialog;
	 * with no bookmarks it only discards any cached dialog.
	 */
	void ShowAllBookMarks() {
		
		try
		{
			arrBookmarks = Usmanic.bookmarkList.toArray(new String[0]);
			Arrays.sort(arrBookmarks);
			
			for (int i = 0; i < arrBookmarks.length; i++) {
				String[] arrBMInfo = arrBookmarks[i].split(":");
				StringBuffer stbuf = new StringBuffer();
				// The surah number is written as three digits by adding 48, the code of '0', to
				// each decimal digit, so "55:13" becomes "Surah 055, Ayah 13" and string sorting
				// follows surah order.
				stbuf.append((char) ((Integer.parseInt(arrBMInfo[0])) / 100 + 48));
				stbuf.append((char) ((Integer.parseInt(arrBMInfo[0])) % 100 / 10 + 48));
				stbuf.append((char) ((Integer.parseInt(arrBMInfo[0])) % 100 % 10 + 48));
				// A stored entry with a third colon-separated part keeps it after the ayah, joined
				// with a comma.
				if (arrBMInfo.length == 2) {
					arrBookmarks[i] = "Surah " + stbuf.toString() + ", Ayah " + arrBMInfo[1];
				} else {
					arrBookmarks[i] = "Surah " + stbuf.toString() + ", Ayah " + arrBMInfo[1] + ", " + arrBMInfo[2];
				}
			}
			// The second sort orders the padded display strings; the first one, on raw entries,
			// does not decide the final order.
			Arrays.sort(arrBookmarks);	
			if (arrBookmarks.length != 0) {
				removeDialog(DIALOG_BOOKMARKS_ALL);
				showDialog(DIALOG_BOOKMARKS_ALL);
			}
			else
				removeDialog(DIALOG_BOOKMARKS_ALL);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public static int surahNo;

	public static String[] arrSurahNames;

	
	
	public static String PARAH_INDEX[] = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
	
	/**
	 * One row for each of the 30 entries of PARAH_INDEX, each a surah and ayah pair; the first row
	 * holds four values.
	 */
	public static int PARAH_SURAH_AYAH[][]= new int[][] {
		{1,1,2,1},
		{2,142},
		{2,253},
		{3,92},
		{4,24},
		{4,148},
		{5,83},
		{6,112},
		{7,88},
		{8,41},
		{9,94},
		{11,6},
		{12,53},
		{15,2},
		{17,1},
		{18,75},
		{21,1},
		{23,1},
		{25,21},
		{27,60},
		{29,45},
		{33,31},
		{36,22},
		{39,32},
		{41,47},
		{46,1},
		{51,31},
		{58,1},
		{67,1},
		{78,1}		
	};
	
	String[] bookmarkInfo;
	
	/**
	 * Expects "surah:ayah"; a non-numeric part throws NumberFormatException to the caller. The
	 * ayah is also stored as the bookmark selection for the reading screen.
	 */
	private void GotoBookmark(String bookmark) {
		bookmarkInfo = bookmark.split(":");
		Usmanic.SurahNo = Integer.parseInt(bookmarkInfo[0]);
		Usmanic.ayahNo = Integer.parseInt(bookmarkInfo[1]);
		Usmanic.bookmarkSelection = Integer.parseInt(bookmarkInfo[1]);
	
		// The menu is finished before the reading screen is started, so back from there does not
		// return to this instance.
		finish();
		Intent intent = new Intent(getApplicationContext(), Usmanic.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	String bookmarkStr="";
	
	/**
	 * Rebuilds and shows the goto dialog so it reflects the current gotoSurah and gotoAyah.
	 */
	private OnClickListener gotoClickListner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 removeDialog(DIALOG_GOTO_ID);
			 showDialog(DIALOG_GOTO_ID);
		}
	};
	
	
	/**
	 * Same behaviour as the bookmark button set up in onCreate.
	 */
	private OnClickListener bookmarkClickListner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (Usmanic.bookmarkList.isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainMenu.this);

				builder.setTitle("Bookmarks");
				builder.setMessage("No Bookmarks made yet. Long press any Ayah to bookmark it.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

		}
	});

	builder.show();

				} else {
					ShowAllBookMarks();
				}
			
		}
		
		
	};
	
	/**
	 * Fills surahParts for all 114 surahs from the current recitor's pointer file; OpenFS must
	 * succeed before the loop, because every read goes through file_hnd.
	 */
	private void LoadQariSurahParts() {
		int[] ayats = new int[115];
		ayats[0] = 7;
		ayats[1] = 286;
		ayats[2] = 200;
		ayats[3] = 176;
		ayats[4] = 120;
		ayats[5] = 165;
		ayats[6] = 206;
		ayats[7] = 75;
		ayats[8] = 129;
		ayats[9] = 109;
		ayats[10] = 123;
		ayats[11] = 111;
		ayats[12] = 43;
		ayats[13] = 52;
		ayats[14] = 99;
		ayats[15] = 128;
		ayats[16] = 111;
		ayats[17] = 110;
		ayats[18] = 98;
		ayats[19] = 135;
		ayats[20] = 112;
		ayats[21] = 78;
		ayats[22] = 118;
		ayats[23] = 64;
		ayats[24] = 77;
		ayats[25] = 227;
		ayats[26] = 93;
		ayats[27] = 88;
		ayats[28] = 69;
		ayats[29] = 60;
		ayats[30] = 34;
		ayats[31] = 30;
		ayats[32] = 73;
		ayats[33] = 54;
		ayats[34] = 45;
		ayats[35] = 83;
		ayats[36] = 182;
		ayats[37] = 88;
		ayats[38] = 75;
		ayats[39] = 85;
		ayats[40] = 54;
		ayats[41] = 53;
		ayats[42] = 89;
		ayats[43] = 59;
		ayats[44] = 37;
		ayats[45] = 35;
		ayats[46] = 38;
		ayats[47] = 29;
		ayats[48] = 18;
		ayats[49] = 45;
		ayats[50] = 60;
		ayats[51] = 49;
		ayats[52] = 62;
		ayats[53] = 55;
		ayats[54] = 78;
		ayats[55] = 96;
		ayats[56] = 29;
		ayats[57] = 22;
		ayats[58] = 24;
		ayats[59] = 13;
		ayats[60] = 14;
		ayats[61] = 11;
		ayats[62] = 11;
		ayats[63] = 18;
		ayats[64] = 12;
		ayats[65] = 12;
		ayats[66] = 30;
		ayats[67] = 52;
		ayats[68] = 52;
		ayats[69] = 44;
		ayats[70] = 28;
		ayats[71] = 28;
		ayats[72] = 20;
		ayats[73] = 56;
		ayats[74] = 40;
		ayats[75] = 31;
		ayats[76] = 50;
		ayats[77] = 40;
		ayats[78] = 46;
		ayats[79] = 42;
		ayats[80] = 29;
		ayats[81] = 19;
		ayats[82] = 36;
		ayats[83] = 25;
		ayats[84] = 22;
		ayats[85] = 17;
		ayats[86] = 19;
		ayats[87] = 26;
		ayats[88] = 30;
		ayats[89] = 20;
		ayats[90] = 15;
		ayats[91] = 21;
		ayats[92] = 11;
		ayats[93] = 8;
		ayats[94] = 8;
		ayats[95] = 19;
		ayats[96] = 5;
		ayats[97] = 8;
		ayats[98] = 8;
		ayats[99] = 11;
		ayats[100] = 11;
		ayats[101] = 8;
		ayats[102] = 3;
		ayats[103] = 9;
		ayats[104] = 5;
		ayats[105] = 4;
		ayats[106] = 7;
		ayats[107] = 3;
		ayats[108] = 6;
		ayats[109] = 3;
		ayats[110] = 5;
		ayats[111] = 4;
		ayats[112] = 5;
		ayats[113] = 6;
		
		String file_name = "";

		// The recitor name chooses the asset file, so changing recitors changes which part counts
		// are loaded.
		qariName = Usmanic.recitorName;
		file_name = Usmanic.recitorName + ".twa";
		
		OpenFS(file_name);

		// partSurahNo is a field because surahAdress reads it instead of taking a parameter; the
		// loop variable is the shared state between the two.
		for (partSurahNo = 0; partSurahNo < 114; partSurahNo++) {
			int ayahno = ayats[partSurahNo];
			// The value is narrowed to a byte, keeping only its low 8 bits, before being stored.
			byte partnumber = (byte) ayahTime(surahAdress(), ayahno);
			surahParts[partSurahNo] = partnumber;
		}
		CloseFS();
	
	}
	
	/**
	 * Reads a 32-bit value at ayahAdress plus two bytes per ayah, keeps its low 16 bits as a
	 * second position, and returns the 32-bit value found there. For ayahAdress 100 and ayahnum 78
	 * the first read is at 256.
	 */
	long ayahTime(long ayahAdress, long ayahnum) {

		long time = ayahAdress + ayahnum * 2;
		time = ReadLong(time) & 0xffff;
		time = ReadLong(time);
		return time;
	}
	
	// Reads the 16-bit little-endian start address of the current surah from the pointer table
	long surahAdress() {
		long adress = partSurahNo * 2;
		byte b[] = Load_Buffer(adress, adress + 1);
		// Two passes, i = 1 then 0: the high byte b[1] is ORed in and shifted left by 8, then b[0]
		// is ORed in, giving b[1] * 256 + b[0].
		for (int i = 1, l = 0; i >= 0;) {
			long l1 = b[i];
			adress = l |= l1 & 0xff;
			if (--i >= 0)
				l <<= 8;
		}
		return adress;
	}

	// Reads a 32-bit little-endian value at the given position
	long ReadLong(long position) {
		long p_lng_readSurahStartIndex = position;
		long p_lng_readSurahEndIndex = position + 4;
		byte[] b = new byte[4];
		// If Load_Buffer throws, the zero-filled 4-byte array remains and the result is 0.
		try {
			b = Load_Buffer(p_lng_readSurahStartIndex,
					p_lng_readSurahEndIndex);
		} catch (Exception ee) {

		}
		long l = 0;
		// b[3] goes in first and ends up as the most significant byte: bytes 01 02 00 00 give
		// 0x0201, that is 513.
		for (int i = 3; i >= 0;) {
			long l1 = b[i];
			l |= l1 & 0xff;
			if (--i >= 0)
				l <<= 8;
		}
		return l;
	}

	/**
	 * Returns a 1400-byte array holding the bytes from position onward, treating data_len as a
	 * length capped at 1399; bytes past the end of the data stay 0.
	 */
	byte[] Load_Buffer(long position, long data_len) {

		byte aDes[] = new byte[1400];
		try {
			long p_lng_readSurahStartIndex = position;
			long p_lng_readSurahEndIndex = p_lng_readSurahStartIndex
					+ (data_len > 1399 ? 1399 : data_len);
			// Reset returns to the mark set in OpenFS at offset 0, so skip moves to an absolute
			// position.
			file_hnd.reset();

			file_hnd.skip(p_lng_readSurahStartIndex);
			
			int chars;
			int index = 0;
			int i = (int) p_lng_readSurahStartIndex;

			do {

				if ((chars = file_hnd.read()) == -1)
					return aDes;

				// i tracks the absolute offset; for position 10 and data_len 11 the end is 21 and
				// bytes 10 to 20 are copied to aDes[0..10].
				if (i >= p_lng_readSurahStartIndex
						&& i < p_lng_readSurahEndIndex)
						aDes[index++] = (byte) chars;

				if (i >= p_lng_readSurahEndIndex)
					return aDes;
				i++;

			} while (true);

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.v("Load_Buffer", "Load_Buffer = " + ex.getMessage());
		}

		return aDes;
	}

	/**
	 * Closes any previous handle, then loads the named file from the assets folder "Pointer Files"
	 * into memory. Returns false on any failure, leaving file_hnd as it was.
	 */
	boolean OpenFS(String file_name) {

		CloseFS();
		boolean b;
		try {
			InputStream fip = getAssets().open("Pointer Files/" + file_name);
			byte[] b1 = new byte[fip.available()];
			fip.read(b1);
			file_hnd = new ByteArrayInputStream(b1);
			fip.close();
			// The read limit covers the whole buffer, so later reset calls always return to offset
			// 0.
			file_hnd.mark(file_hnd.available() + 1);
			b = true;
		} catch (Exception e) {
			Log.v("OpenFS(String file_name)  = ", "------" + e.getMessage());
			e.printStackTrace();
			b = false;
		}

		return b;
	}

	/**
	 * Closing a ByteArrayInputStream has no effect on its data; on the first call file_hnd is null
	 * and the resulting exception is ignored.
	 */
	void CloseFS()
	{
		try
		{
			file_hnd.close();
		}
		catch(Exception ex)
		{
		}
	}
	
	
	/**
	 * Appends one comma-split array per line of surahInformation.txt from assets to listSurahInfo.
	 * Only FileNotFoundException is handled here; other I/O errors reach the caller.
	 */
	private void ReadSurahInfo() throws IOException {
		try {
			InputStreamReader reader = new InputStreamReader(getAssets().open("surahInformation.txt"),"UTF-8");
			BufferedReader buffreader = new BufferedReader(reader);
			String line = "";
			while ( (line = buffreader.readLine()) != null) {
				String[] arrSurah = line.split(",");
				listSurahInfo.add(arrSurah);
			}
			System.gc();
			buffreader.close();
			reader.close();
		}
		catch (FileNotFoundException e) {
			AlertDialog dialog = new AlertDialog.Builder(MainMenu.this).create();
			dialog.setTitle("File Not Found");
			dialog.setMessage("surahInformation.txt Not found:\n"+getAssets().open("surahInformation.txt"));
			dialog.setButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;									
				}
			});
			
			dialog.show();
		}
		
	}
	
	/**
	 * Replaces the shared pointer list with the lines of "Pointer Files/Pointers"; on failure the
	 * list stays empty or partly filled.
	 */
	void LoadPointers()
	{
		Usmanic.listPointers.clear();
		try
		{
			InputStreamReader iReader= new InputStreamReader(getAssets().open("Pointer Files/Pointers"),"UTF-8");	
			BufferedReader buffReader = new BufferedReader(iReader);
			String line="";
					
			while((line = buffReader.readLine())!= null)
			{
				Usmanic.listPointers.add(line);
			}
			System.gc();
			buffReader.close();
			iReader.close();
		}
		catch(Exception ex)
		{
		  ex.printStackTrace();	
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu mymenu) {
		// All four items share the id Menu.FIRST, so onOptionsItemSelected tells them apart by
		// group id 1 to 4.
		MenuItem settings = mymenu.add(1, Menu.FIRST, Menu.NONE, null);
		settings.setIcon(android.R.drawable.ic_menu_manage);
		settings.setTitleCondensed("SETTINGS");
	

		MenuItem bookamrks = mymenu.add(2, Menu.FIRST, Menu.NONE, null);
		bookamrks.setIcon(R.drawable.bookmarkicon);
		bookamrks.setTitleCondensed("BOOKMARKS");
		
		MenuItem exit = mymenu.add(3, Menu.FIRST, Menu.NONE, null);
		exit.setIcon(android.R.drawable.ic_menu_revert);
		exit.setTitleCondensed("EXIT");
		
		MenuItem about = mymenu.add(4, Menu.FIRST, Menu.NONE, null);
		about.setIcon(android.R.drawable.ic_menu_info_details);
		about.setTitleCondensed("ABOUT");
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getGroupId() == 2) {
			
			if (Usmanic.bookmarkList.isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainMenu.this);

				builder.setTitle("Bookmarks");
				builder.setMessage("No Bookmarks made yet. Long press any Ayah to bookmark it.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

		}
	});

	builder.show();

				} else {
					ShowAllBookMarks();
				}
		}

	
		if (item.getGroupId() == 1) {
			
			// Set only on this path; the settings button in onCreate opens the same screen without
			// changing it.
			Settings.backState=0;
			Intent i = new Intent(getApplicationContext(), Settings.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

		}
		
		if (item.getGroupId() == 3) {
			onexit();
		}

		if (item.getGroupId() == 4) {

			Intent in = new Intent(getApplicationContext(), About_Us.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);

		}
		
		return true;
	}
	
	

	/**
	 * Loads one bookmark per line of bookmarks.vm into the shared list. The list is cleared only
	 * after the file opens, so a missing file leaves the list as it was; errors are ignored.
	 */
	void ReadBookmarks()
	{
		
		try 
		{
			
			FileInputStream in=openFileInput("bookmarks.vm");
			InputStreamReader reader = new InputStreamReader(in,"UTF-8");
			BufferedReader buffReader = new BufferedReader(reader);
			String textBookmark=null;
			Usmanic.bookmarkList.clear();
			while((textBookmark = buffReader.readLine())!=null)
			{
				Usmanic.bookmarkList.add(textBookmark);
			}
			System.gc();	
			in.close();
			buffReader.close();
			reader.close();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Overwrites bookmarks.vm with every list entry followed by the platform line separator;
	 * errors are ignored, leaving whatever the write reached.
	 */
	void WriteBookmarks()
	{
		String eol = System.getProperty("line.separator");
		try {
			OutputStream out = openFileOutput("bookmarks.vm",Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(out);
			for (int i = 0; i < Usmanic.bookmarkList.size(); i++)
				writer.write(Usmanic.bookmarkList.get(i) +eol);
			writer.flush();
			writer.close();
			out.close();
		} catch (Exception e) {
			
		}
	}
	/**
	 * surhIndex is 0-based. Returns true only when the recitor's folder exists and every part file
	 * for that surah exists; for example index 54, part 0 checks ".../055_01.dat". With a part
	 * count of 0 or less the loop does not run and an existing folder gives true.
	 */
	public static boolean IsSurahTrackExist(int surhIndex) {

		boolean bValTail = false;
		File file = new File("/sdcard/UrduYaseen/Audio/" + Usmanic.recitorName + "/");
		if (file.exists()) {
			bValTail = true;
			for (int i = 0; i < surahParts[surhIndex]; i++) {
				StringBuffer stbuf = new StringBuffer(file.toString() + "/");
				// Three-digit surah number from 1-based index plus a two-digit part number, each
				// digit offset by 48 to its character.
				stbuf.append((char)((surhIndex+1) / 100 + 48));
				stbuf.append((char)((surhIndex+1) % 100 / 10 + 48));
				stbuf.append((char)((surhIndex+1) % 100 % 10 + 48));
				stbuf.append("_");
				stbuf.append((char)(((i+1) / 10) + 48));
				stbuf.append((char)((i+1) % 10 + 48));
				stbuf.append(".dat");
				String audFileName = stbuf.toString();
				File myfile = new File(audFileName);
				if (!myfile.exists()) {
					bValTail = false;
					break;
				} else {
					bValTail = true;
				}
			}
		} else
			bValTail = false;
		return bValTail;
	}
	
	/**
	 * Parses the single comma-separated line of settings.vm in the order SettingsText writes it.
	 */
	void ReadSettings() throws Exception
	{
		try {
				FileInputStream in=openFileInput("settings.vm");
				InputStreamReader reader = new InputStreamReader(in,"UTF-8");
				BufferedReader buffreader = new BufferedReader(reader);
				String[] arrText = buffreader.readLine().split(",");
				Usmanic.arbTxtSize=Integer.parseInt(arrText[0]);
				Usmanic.arbTxtColor=Integer.parseInt(arrText[1]);
				Usmanic.transTxtSize=Integer.parseInt(arrText[2]);
				Usmanic.transTxtColor=Integer.parseInt(arrText[3]);
				Usmanic.backgroundColor=Integer.parseInt(arrText[4]);
				Usmanic.selectedAyahColor=Integer.parseInt(arrText[5]);
				Usmanic.bookmarkColor=Integer.parseInt(arrText[6]);
				Usmanic.recitorName=arrText[7];
				Usmanic.langName=arrText[8];
				Usmanic.hidebarValue=Integer.parseInt(arrText[9]);
				Usmanic.hideSurahSlider=Integer.parseInt(arrText[10]);
				Usmanic.gotoSurah=Integer.parseInt(arrText[11]);
				Usmanic.gotoAyah=Integer.parseInt(arrText[12]);
				// The fourteenth field is optional; a 13-field line leaves the Quran bar shown.
				Usmanic.bHideQuranBar=arrText.length > 13 && Boolean.parseBoolean(arrText[13]);
					System.gc();		
					buffreader.close();
					reader.close();
		} catch (Exception e) {
			Usmanic.arbTxtSize=30;
			Usmanic.arbTxtColor=Color.WHITE;
			Usmanic.transTxtSize=16;
			Usmanic.transTxtColor=Color.GREEN;
			Usmanic.backgroundColor=Color.TRANSPARENT;
			Usmanic.selectedAyahColor=Color.BLACK;
			Usmanic.bookmarkColor=Color.YELLOW;
			Usmanic.langName="Urdu";
			Usmanic.hidebarValue=1024;
			Usmanic.hideSurahSlider=0;
			Usmanic.gotoSurah=1;
			Usmanic.gotoAyah=1;
			Usmanic.bHideQuranBar=false;
					
		}
		
	}

	// The line that settings.vm holds, written from here and from the reading screen.
	static String SettingsText()
	{
		return Usmanic.arbTxtSize+","+Usmanic.arbTxtColor+","+Usmanic.transTxtSize+","+Usmanic.transTxtColor+","+Usmanic.backgroundColor+","
				   +Usmanic.selectedAyahColor+","+Usmanic.bookmarkColor+","+Usmanic.recitorName+","+Usmanic.langName+","
				   +Usmanic.hidebarValue+","+Usmanic.hideSurahSlider+","+Usmanic.gotoSurah+","+Usmanic.gotoAyah+","+Usmanic.bHideQuranBar;
	}

	/**
	 * Overwrites settings.vm with the SettingsText line; on failure an error dialog is shown and
	 * nothing is thrown.
	 */
	void WriteSettings() throws Exception
	{
		try {
			OutputStream out = openFileOutput("settings.vm",Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(out);
			
			writer.write(SettingsText());
			writer.flush();
			writer.close();
			out.close();
			
		} catch (Exception e) {
			AlertDialog dialog = new AlertDialog.Builder(MainMenu.this).create();
			dialog.setTitle("Error writing File");
			dialog.setMessage("Error coming writing settings.vm file");
			dialog.setButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;									
				}
			});
			
			dialog.show();
		}
		
	}
}
