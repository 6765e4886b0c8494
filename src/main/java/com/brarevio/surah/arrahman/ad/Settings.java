/*
 * Shows eight reading preferences (text sizes, text and highlight colors, screen time-out) as a
 * list and edits them on the shared static fields of Usmanic. onCreate copies the current Usmanic
 * values into the local setting* fields, builds the list with the inner ListAdapter, and sends
 * each row tap to a dialog. The color dialogs change only the local copy until OK writes it to
 * Usmanic; Cancel reloads the copy from Usmanic. Each commit sets Usmanic.isSettingsChanged and
 * rebuilds the adapter so the row descriptions show the new value. A static SyncedDownloader can
 * fetch translation files and reports back through downloadResponse.
 */
package com.brarevio.surah.arrahman.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eAlim.utils.ArabicUtilities;
import com.eAlim.utils.DownloadCallback;
import com.eAlim.utils.SyncedDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class Settings extends Activity implements DownloadCallback{
	static SparseBooleanArray CheCked;
	private TextView TitleTextveiw;
	private ListView listSettings;
	
	/**
	 * Working copies of the Usmanic preferences. A color dialog writes here on every tap, and only
	 * its OK button copies the value back to Usmanic.
	 */
	public int settingarbTxtSize,settingarbTxtColor,settingtransTxtSize,settingtransTxtColor;
	public int surahSlider;
	public int hideBar;
	public int settingbackgroundColor,settingselectedAyahColor,settingBookmarkColor;
	public  String settingsRootPath;
	public String listValue;
	final CharSequence[] language={"Arabic","Urdu","English"};
	final boolean[] states ={true,true,true};
	public static String rootPathName="Ist Storage Card";
	/**
	 * Directory from which GetLangTextForSizeSettings reads the translation .jbk and font .dat
	 * files, and into which DownloadDataFile saves them.
	 */
	private static String SDCARD_PATH= "/sdcard/UrduQuran/Translations/";
	/**
	 * Static so that it outlives this activity instance. onCreate reattaches it to a new instance,
	 * and downloadResponse sets it back to null for status codes 2, 3 and 4.
	 */
	private static SyncedDownloader dwn=null;
	/**
	 * Destination paths in the same order as the download links split in DownloadDataFile, one
	 * destination per link.
	 */
	static String[] arrDesFiles;
	/**
	 * Ids passed to removeDialog and showDialog, and matched in onCreateDialog to build the
	 * matching seek-bar dialog.
	 */
	static final int DIALOG_ARB_SIZE_ID = 1;
	static final int DIALOG_TRANS_SIZE_ID = 2;
	/**
	 * Pending size shared by both size dialogs. Each dialog sets it from the committed Usmanic
	 * value when it is built, and the seek bar overwrites it as it moves.
	 */
	int sizeArb=0;
	public static int idlag=0;
	/**
	 * Index into arrTranslations. That array holds one entry, so 0 is its only valid value.
	 */
	static int transID;
	/**
	 * Choices in the Arabic size list. onItemClick parses each one to an int so it can preselect
	 * the entry equal to settingarbTxtSize.
	 */
	private String[] txtSize =  {"12", "14", "15", "16", "18","20", "25", "30", "35", "40", "50"};
	/**
	 * Parallel to colorValues: name i labels RGB triple i. Both arrays must change together, or
	 * GetColorIndex would return a name that does not match the color.
	 */
	private String[] colors = {"White","Yellow","Fuchsia","Red","Silver","Gray","Olive","Purple","Maroon","Aqua","Lime","Teal","Green","Blue","Navy","Black"};
	private int[][] colorValues = {{255,255,255},
								  {255,255,0},
								  {255,0,255},
								  {255,0,0},
								  {192,192,192},
								  {128,128,128},
								  {128,128,0},
								  {128,0,128},
								  {128,0,0},
								  {0,255,255},
								  {0,255,0},
								  {0,128,128},
								  {0,128,0},
								  {0,0,255},
								  {0,0,128},
								  {0,0,0}};
	/**
	 * Row labels. Their order fixes the positions 0 to 7 that onItemClick and ListAdapter.getView
	 * switch on, so reordering them moves every handler to a different row. onCreate reshapes them
	 * in place.
	 */
	public  String[] settingItems = {"Arabic Text Size / \u062d\u062c\u0645 \u0627\u0644\u0646\u0635 \u0639\u0631\u0628\u064a\u0629","Arabic Text Color / \u0644\u0648\u0646 \u0627\u0644\u0646\u0635 \u0639\u0631\u0628\u064a\u0629",
			"Translation Size / \u062d\u062c\u0645 \u0627\u0644\u0646\u0635 \u0644\u0644\u062a\u0631\u062c\u0645\u0629","Translation Color / \u0644\u0648\u0646 \u0627\u0644\u0646\u0635 \u0644\u0644\u062a\u0631\u062c\u0645\u0629",
			"Background Color /  \u0644\u0648\u0646 \u0627\u0644\u062e\u0644\u0641\u064a\u0629","Selected Ayah Color / \u0644\u0648\u0646 \u0622\u064a\u062a \u0627\u0644\u0645\u062e\u062a\u0627\u0631\u0629",
			"Bookmark Bg Color / \u0644\u0648\u0646 \u0627\u0644\u062e\u0644\u0641\u064a\u0629 \u0627\u0644\u0639\u0644\u0627\u0645\u0627\u062a","Enable Screen Time Out / \u062a\u0645\u0643\u064a\u0646 \u0645\u0647\u0644\u0629 \u0627\u0644\u0634\u0627\u0634\u0629"};
	public  String[] rootPathItems = {"Phone Memory","1st Storage Card","2nd Storage Card"};
	public  String[] rootPaths = {Environment.getRootDirectory()+"/UrduQuran/","/sdcard/UrduQuran/","/sdcard/sdcard/UrduQuran/"};
	int screenWidth,screenHeight;
	private String[] arrTranslations = {"Urdu"};
	private String[] transNames={"Urdu"};
	/**
	 * While it is 0, the back key returns to MainMenu before this screen finishes.
	 */
	public static int backState =0;
	private int indexShowHide;
	/**
	 * One-shot scroll restore. Tapping row 7 sets both fields, and the next onCreate scrolls to
	 * checkboxIndex and clears the flag.
	 */
	private static boolean bCheckboxEnabled=false;
	private static int checkboxIndex=0;
	/**
	 * Reassigned in every getView call, so it refers to the last row the adapter built.
	 */
	CheckedTextView chekedTV;
	/**
	 * Static sample text for the translation size preview. If loading the translation file fails,
	 * the value from the previous call stays.
	 */
	public static String mLangText="";
	private TextView textTransView;
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainMenu to the front and closes the activities
	 * above it. finish() runs whether or not that intent is started.
	 */
	@Override
	public void onBackPressed()
	{
		if(backState==0){
			Intent i = new Intent(getApplicationContext(),MainMenu.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		// Copies the committed values into the working fields. The dialogs compare against and
		// fall back to these copies.
		hideBar=Usmanic.hidebarValue;
		surahSlider=Usmanic.hideSurahSlider;
		Window win = getWindow();
		// Keeps the screen on unless the time-out preference is enabled. The flag is set only
		// here, so toggling row 7 changes Usmanic.bScreenTimeOut without touching this window's
		// flag.
		if(!Usmanic.bScreenTimeOut)
			win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		settingarbTxtSize=Usmanic.arbTxtSize;
		settingarbTxtColor=Usmanic.arbTxtColor;
		settingtransTxtSize=Usmanic.transTxtSize;
		settingtransTxtColor=Usmanic.transTxtColor;
		settingbackgroundColor=Usmanic.backgroundColor;
		settingselectedAyahColor=Usmanic.selectedAyahColor;
		settingBookmarkColor = Usmanic.bookmarkColor;
		settingsRootPath=Usmanic.rootPath;
		
        Display display = getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();
        
        // Reshapes the Arabic half of each label into display forms before any row is drawn.
        for(int i=0;i<settingItems.length;i++)
        settingItems[i]=ArabicUtilities.reshape(settingItems[i]);
        
        Typeface trnsFont = Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");
		TitleTextveiw = (TextView) findViewById(R.id.textSetting);
		TitleTextveiw.setText(ArabicUtilities.reshape("Settings / إعدادات"));
		TitleTextveiw.setTypeface(trnsFont);
		TitleTextveiw.setTextSize(18);
		
		// A download whose status is 0 is handed this new activity as its context, and its
		// progress dialog is shown again here.
		if(dwn!=null){
			if(dwn.getStatus()==0){
	       dwn.setNewContext(this);
	       dwn.showDialog();
			}
        }
		
		listSettings = (ListView) findViewById(R.id.listMenu);
		// The catch below is empty, so an exception anywhere in this block skips the remaining
		// setup, including the click listeners, without any message.
		try
		{
			ListAdapter mListAdapter = new ListAdapter(this, R.layout.menu,settingItems);
			listSettings.setAdapter(mListAdapter);
			
			// Runs only right after row 7 was tapped, returning the list to the checkbox row.
			if(bCheckboxEnabled)
			{
				bCheckboxEnabled=false;
				listSettings.setSelection(checkboxIndex);
			}
			
			
			Button buttonRestore = (Button) findViewById(R.id.buttonRestore);
			buttonRestore.setText(ArabicUtilities.reshape("Restore Settings / استعادة إعدادات"));
			buttonRestore.setTypeface(trnsFont);
			buttonRestore.setTextSize(17);
			// Asks for confirmation, then resets the Usmanic preferences to fixed defaults and
			// copies them back into the working fields.
			buttonRestore.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new AlertDialog.Builder(Settings.this).create();
					dialog.setTitle("Restore Settings");
					dialog.setMessage("Do you want to set default settings?");
					dialog.setButton("Yes",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0,int arg1) {
							Usmanic.arbTxtSize=30;
							Usmanic.arbTxtColor=Color.WHITE;
							Usmanic.transTxtSize=16;
							Usmanic.transTxtColor=Color.GREEN;
							Usmanic.backgroundColor=Color.TRANSPARENT;
							Usmanic.selectedAyahColor=Color.BLACK;
							Usmanic.bookmarkColor=Color.YELLOW;
							Usmanic.hidebarValue=1024;
							surahSlider=0;
							Usmanic.bScreenTimeOut=false;
							
							Usmanic.bHideQuranBar=false;
							hideBar=1024;
							settingarbTxtSize=Usmanic.arbTxtSize;
							settingarbTxtColor=Usmanic.arbTxtColor;
							settingtransTxtSize=Usmanic.transTxtSize;
							settingtransTxtColor=Usmanic.transTxtColor;
							settingbackgroundColor=Usmanic.backgroundColor;
							settingselectedAyahColor=Usmanic.selectedAyahColor;
							settingBookmarkColor=Usmanic.bookmarkColor;
							// Usmanic.rootPath is not reset, so the working copy simply takes its
							// current value again.
							settingsRootPath=Usmanic.rootPath;
							Usmanic.hidebarValue=hideBar;
							
								Usmanic.isSettingsChanged=true;
								Usmanic.hideSurahSlider=surahSlider;
								// A new adapter makes every row re-read the values, so the
								// descriptions show the defaults, for example Arabic size [30].
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
						}
					});
					dialog.setButton2("No", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0,int arg1) {
						}
					});
					dialog.show();
				}
			});
        
		// Positions follow the settingItems order. Color rows use builder dialogs, size rows use
		// the managed dialogs from onCreateDialog, and row 7 toggles directly.
		listSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                        long id) {

        		// removeDialog discards the cached instance, so onCreateDialog builds a fresh one
        		// that starts at the current Usmanic.arbTxtSize.
        		if(position==0){
        			removeDialog(DIALOG_ARB_SIZE_ID);
        			showDialog(DIALOG_ARB_SIZE_ID);
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Arabic Text Size Settings");
        			int selectedPos = 0;
        			for(int i=0;i<txtSize.length;i++)
        			{
        				if(Integer.parseInt(txtSize[i])==settingarbTxtSize)
        					selectedPos=i;
        			}
        			
        			builder.setSingleChoiceItems(txtSize,selectedPos,new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	settingarbTxtSize=Integer.parseInt(txtSize[item]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	Usmanic.arbTxtSize=settingarbTxtSize;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
								
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   settingarbTxtSize=Usmanic.arbTxtSize;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        		}
        		else if(position==1){
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Arabic Text Color Settings");
        			// GetColorIndex preselects the current color. A color not in the table
        			// preselects index 0, White.
        			builder.setSingleChoiceItems(colors,GetColorIndex(settingarbTxtColor),new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	// A tap changes only the working copy, as an opaque color. For
        			    	// example, item 1 (Yellow) gives argb(255,255,255,0).
        			    	settingarbTxtColor=Color.argb(255, colorValues[item][0], colorValues[item][1], colorValues[item][2]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	// OK commits the pending color to the shared value and flags the
        			    	// change for the screens that read Usmanic.
        			    	Usmanic.arbTxtColor=settingarbTxtColor;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
							// Resetting the adapter scrolls the list to the top, so the edited row
							// is selected again to keep it in view.
							listSettings.setSelection(1);
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   // Cancel throws away taps made in the list by reloading the working
        			    	   // copy from the committed value.
        			    	   settingarbTxtColor=Usmanic.arbTxtColor;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        			builder.show();
        		}
        		else if(position==2){
        			// Same rebuild-then-show order as row 0, so the translation dialog reads the
        			// current Usmanic.transTxtSize.
        			removeDialog(DIALOG_TRANS_SIZE_ID);
        			showDialog(DIALOG_TRANS_SIZE_ID);
        		}	
        		else if(position==3){
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Translation Color Settings");
        			builder.setSingleChoiceItems(colors,GetColorIndex(settingtransTxtColor),new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	settingtransTxtColor=Color.argb(255, colorValues[item][0], colorValues[item][1], colorValues[item][2]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	Usmanic.transTxtColor=settingtransTxtColor;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
							listSettings.setSelection(3);
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   settingtransTxtColor=Usmanic.transTxtColor;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        			builder.show();
        		}
        		else if(position==4){
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Background Color Settings");
        			// Background colors are stored with alpha 68, so they are looked up with
        			// GetBackgroundColorIndex. The default Color.TRANSPARENT has alpha 0, matches
        			// no entry, and preselects White.
        			builder.setSingleChoiceItems(colors,GetBackgroundColorIndex(settingbackgroundColor),new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	// Alpha 68 of 255 keeps the background partly see-through. For
        			    	// example, Navy gives argb(68,0,0,128).
        			    	settingbackgroundColor=Color.argb(68, colorValues[item][0], colorValues[item][1], colorValues[item][2]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	Usmanic.backgroundColor=settingbackgroundColor;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
							listSettings.setSelection(4);	
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   settingbackgroundColor=Usmanic.backgroundColor;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        			builder.show();
        		}
        		else if(position==5){
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Selected Ayah Color Settings");
        			// The default Color.BLACK matches argb(255,0,0,0), so Black (index 15) is
        			// preselected.
        			builder.setSingleChoiceItems(colors,GetColorIndex(settingselectedAyahColor),new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	settingselectedAyahColor=Color.argb(255, colorValues[item][0], colorValues[item][1], colorValues[item][2]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	Usmanic.selectedAyahColor=settingselectedAyahColor;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
								listSettings.setSelection(5);
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   settingselectedAyahColor=Usmanic.selectedAyahColor;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        			builder.show();
        		}
        		else if(position==6){
        			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        			builder.setTitle("Bookmark Background Color Settings");
        			// The default Color.YELLOW equals argb(255,255,255,0), so Yellow (index 1) is
        			// preselected.
        			builder.setSingleChoiceItems(colors,GetColorIndex(settingBookmarkColor),new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int item) {
        			    	settingBookmarkColor=Color.argb(255, colorValues[item][0], colorValues[item][1], colorValues[item][2]);
        			        }
        			});
        			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int id) {
        			    	Usmanic.bookmarkColor=settingBookmarkColor;
							
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
								listSettings.setSelection(6);
        			    }
        			});
        			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        			       public void onClick(DialogInterface dialog, int which) {
        			    	   settingBookmarkColor=Usmanic.bookmarkColor;
        			    	   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
        			       }
        			});
        			builder.show();
        		}
        		else if(position==7){
        			
        			// Flips the time-out preference directly, with no dialog and no cancel step.
        			if(!Usmanic.bScreenTimeOut)
        				Usmanic.bScreenTimeOut=true;
        			else
        				Usmanic.bScreenTimeOut=false;
        			Usmanic.isSettingsChanged=true;
        			// Makes a recreated activity scroll back to row 7 once (see onCreate).
        			bCheckboxEnabled=true;
        			checkboxIndex=7;
        			// Rebuilding the adapter makes getView reread bScreenTimeOut and redraw the
        			// checkbox state.
        			ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
					listSettings.setAdapter(mListAdapter);
					listSettings.setSelection(7);

        		}
            }
        });
		}
		catch(Exception ex){}
	}
	
	/**
	 * Fills textTransView with a short sample in the current translation language. textTransView
	 * must be assigned first, which onCreateDialog does just before calling this. For the three
	 * English names, a fixed sentence is used and the default typeface is kept.
	 */
	private void GetLangTextForSizeSettings()
	{
		if(Usmanic.langName.equals("English-DrMohsin")||Usmanic.langName.equals("English-Pickthall")||Usmanic.langName.equals("English-Yousaf"))
		{
			mLangText = "All the praises and thanks be to Allah";
			textTransView.setText(mLangText);
			return;
		}
		// Getting a small portion of the translation text
		ClsBook clsBook = new ClsBook();
        ArrayList<InputStream> aList1st = new ArrayList<InputStream>();
        try
        {
        	FileInputStream is = new FileInputStream(SDCARD_PATH+Usmanic.langName+".jbk");
        	aList1st.add(is);
        	clsBook.load_bookfromFiles(aList1st);
        	mLangText = clsBook.getChapterData(0);        	
        	mLangText=mLangText.split("\n")[1];
        	mLangText = mLangText.substring(mLangText.indexOf(".")+1);
        }catch (Exception e) {
        	e.printStackTrace();
		}
        
        // Setting the typeface for the language
		if(Usmanic.langName.equals("Tamil")||Usmanic.langName.equals("Malayalam")||Usmanic.langName.equals("Hindi"))
		{
			try{
			Typeface trnsFont = Typeface.createFromFile(SDCARD_PATH+"akshar.dat");
			textTransView.setTypeface(trnsFont);
			}
			catch(Exception ex){}
		}
		else if(Usmanic.langName.equals("Bengali"))
		{
			try{
			Typeface trnsFont = Typeface.createFromFile(SDCARD_PATH+"Bangla.dat");
			textTransView.setTypeface(trnsFont);
			}
			catch(Exception ex){}
		}
		else if(Usmanic.langName.equals("Hausa")||Usmanic.langName.equals("Azerbaijani")||Usmanic.langName.equals("Portuguese"))
		{
			try{
			Typeface trnsFont = Typeface.createFromFile(SDCARD_PATH+"eAlimTrans.dat");
			textTransView.setTypeface(trnsFont);
			}
			catch(Exception ex){}
		}
		else if(Usmanic.langName.equals("Urdu"))
		{
			// Urdu uses the bundled font. Line breaks are removed so the sample stays on one line,
			// and it is reshaped for joined Arabic-script forms.
			Typeface trnsFont = Typeface.createFromAsset(getAssets(), "Font/PDMS_IslamicFont.ttf");
			textTransView.setTypeface(trnsFont);
			mLangText=mLangText.replace("\r", "");
			mLangText=mLangText.replace("\n", "");
			mLangText = ArabicUtilities.reshape(mLangText);
			
		}
		textTransView.setText(mLangText);
	}
	
	/**
	 * Called by showDialog the first time an id is shown, and cached after that. That is why the
	 * row handlers call removeDialog first. Any exception while building returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		try{
		switch (id) {
		case DIALOG_ARB_SIZE_ID:
			LayoutInflater layout = LayoutInflater.from(this);
	    	View view = layout.inflate(R.layout.custom_arb_size_dialog, null);

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Arabic Text Size");
	        builder.setView(view);
	       
	        final AlertDialog dialogRef = builder.create();
            dialog = dialogRef;
					
			Typeface font = Typeface.createFromAsset(getAssets(), "Quran/Data01/ENMAC001");
			final SeekBar seekBarSize = (SeekBar)view.findViewById(R.id.ArbSizeSeekBar);
			final TextView textSize = (TextView)view.findViewById(R.id.txtArbSize);
			final TextView textArbView = (TextView)view.findViewById(R.id.txtArbView);
			// The seek bar starts at the committed size, and its progress equals the text size in
			// sp. With the maximum of 50, the range is 0 to 50.
			sizeArb=Usmanic.arbTxtSize;
			textSize.setText("Size "+sizeArb);
			seekBarSize.setMax(50);
			String str = (String) textArbView.getText();
			textArbView.setTypeface(font);
			// Reshapes the sample text from the layout, keeps its Arabic forms joined, and shows
			// it at the current size.
			textArbView.setText(ArabicUtilities.reshape(str).trim());
			textArbView.setTextSize(sizeArb);
			textArbView.setTextColor(Color.BLACK);
			textArbView.setGravity(Gravity.CENTER);
			seekBarSize.setProgress(sizeArb);
			seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
	    	{
				  
	    	   @Override 
	    	   public void onStopTrackingTouch(SeekBar seekBar) { 
	    		   
	    	   } 
	    	 
	    	   @Override 
	    	   public void onStartTrackingTouch(SeekBar seekBar) { 
	    		   
	    	   
	    	 } 
	    	 
	    	   @Override 
	    	   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
	    		   // Live preview only. Nothing reaches Usmanic until OK is pressed.
	    		   sizeArb = progress;
	    		   textSize.setText("Size "+sizeArb);
	    		   textArbView.setTextSize(sizeArb);
	    		   
	    	} 
	    	});
			
			Button buttonOk = (Button)view.findViewById(R.id.ButtonOk);
			 buttonOk.setOnClickListener(new View.OnClickListener()
		      {    	  
				@Override
				public void onClick(View v) {
					// Commits the previewed size and rebuilds the list so row 0 shows the new
					// number. Cancel leaves sizeArb changed, but the next build resets it.
					Usmanic.arbTxtSize=sizeArb;
					
						Usmanic.isSettingsChanged=true;
						ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
						listSettings.setAdapter(mListAdapter);
						
					dialogRef.cancel();     	
				}

		      });
			 
			 Button buttonCancel = (Button)view.findViewById(R.id.ButtonCancel);
				 buttonCancel.setOnClickListener(new View.OnClickListener()
			      {    	  
					@Override
					public void onClick(View v) {
						dialogRef.cancel();	
					}

			      });
				 
			break;
			
		case DIALOG_TRANS_SIZE_ID:
			LayoutInflater layout2 = LayoutInflater.from(Settings.this);
			View viewTrans = layout2.inflate(R.layout.custom_trans_size_dialog, null);

	        AlertDialog.Builder builder2 = new AlertDialog.Builder(Settings.this);
	        builder2.setTitle("Arabic Text Size");
	        builder2.setView(viewTrans);
	       
	        final AlertDialog dialogRef2 = builder2.create();
            dialog = dialogRef2;
					
			final SeekBar seekBarTransSize = (SeekBar)viewTrans.findViewById(R.id.TransSizeSeekBar);
			final TextView textTransSize = (TextView)viewTrans.findViewById(R.id.txtTransSize);
			// Assigned before GetLangTextForSizeSettings, which writes the sample text and
			// typeface into this view.
			textTransView = (TextView)viewTrans.findViewById(R.id.txtTransView);
			sizeArb=Usmanic.transTxtSize;
			textTransSize.setText("Size "+sizeArb);
			GetLangTextForSizeSettings();
			
			seekBarTransSize.setMax(50);			
			textTransView.setTextColor(Color.BLACK);
			textTransView.setGravity(Gravity.CENTER);
			// The listener is attached after this call, so setting the start position does not
			// trigger a preview update.
			seekBarTransSize.setProgress(sizeArb);
			
			seekBarTransSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
	    	{
				  
	    	   @Override 
	    	   public void onStopTrackingTouch(SeekBar seekBar) { 
	    		   
	    	   } 
	    	 
	    	   @Override 
	    	   public void onStartTrackingTouch(SeekBar seekBar) { 
	    		   
	    	   
	    	 } 
	    	 
	    	   @Override 
	    	   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
	    		   // Moves the translation preview through the same shared sizeArb field that the
	    		   // Arabic dialog uses.
	    		   sizeArb = progress;
	    		   textTransSize.setText("Size "+sizeArb);
	    		   textTransView.setTextSize(sizeArb);
	    		   
	    	} 
	    	});
			
			Button btOk = (Button)viewTrans.findViewById(R.id.ButtonOk);
			 btOk.setOnClickListener(new View.OnClickListener()
		      {    	  
				@Override
				public void onClick(View v) {
					// Commits the translation size, flags the change, and refreshes row 2 through
					// the rebuilt adapter.
					Usmanic.transTxtSize=sizeArb;
					
								Usmanic.isSettingsChanged=true;
								ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
								listSettings.setAdapter(mListAdapter);
							
					dialogRef2.cancel();     	
				}

		      });
			 
			 Button btCancel = (Button)viewTrans.findViewById(R.id.ButtonCancel);
				 btCancel.setOnClickListener(new View.OnClickListener()
			      {    	  
					@Override
					public void onClick(View v) {
						dialogRef2.cancel();	
					}

			      });
				 
			break;
		default:
			dialog = null;
			break;
		}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * Builds comma-joined lists of download links and destination paths, then asks before
	 * downloading. Script languages also need a font file. If the .jbk already exists, only the
	 * font is fetched; otherwise the font is appended only when it is missing. For example,
	 * Bengali with neither file yields two links and two paths in matching order.
	 */
	private void DownloadDataFile(){
		
		String strDes= SDCARD_PATH;
		 String donwloadLink = "http://files.example/QuranDataNew/UthmanicQuran/Translation/";
		 donwloadLink +=arrTranslations[transID]+".jbk";
		 String destString = SDCARD_PATH+arrTranslations[transID]+".jbk";
		 if(arrTranslations[transID].equals("Tamil")||arrTranslations[transID].equals("Malayalam")||arrTranslations[transID].equals("Hindi"))
		 {
			 File file = new File(destString);
			 if(file.exists())
			 {
				 donwloadLink = "http://files.example/QuranDataNew/UthmanicQuran/Translation/akshar.dat";
				 destString = SDCARD_PATH+"akshar.dat";
			 }
			 else
			 {
				 File f = new File(SDCARD_PATH+"akshar.dat");
				 if(!f.exists())
				 {
					 donwloadLink+=",http://files.example/QuranDataNew/UthmanicQuran/Translation/akshar.dat";
					 destString+=","+SDCARD_PATH+"akshar.dat";
				 }
			 }
			 
		 }
		 else if(arrTranslations[transID].equals("Bengali"))
		 {
			 File file = new File(destString);
			 if(file.exists())
			 {
				 donwloadLink = "http://files.example/QuranDataNew/UthmanicQuran/Translation/Bangla.dat";
				 destString = SDCARD_PATH+"Bangla.dat";
			 }
			 else
			 {
				 File f = new File(SDCARD_PATH+"Bangla.dat");
				 if(!f.exists())
				 {
					 donwloadLink+=",http://files.example/QuranDataNew/UthmanicQuran/Translation/Bangla.dat";
					 destString+=","+SDCARD_PATH+"Bangla.dat";
				 }
			 }
		 }
		 else if(arrTranslations[transID].equals("Hausa")||arrTranslations[transID].equals("Azerbaijani")||arrTranslations[transID].equals("Portuguese"))
		 {
			 File file = new File(destString);
			 if(file.exists())
			 {
				 donwloadLink = "http://files.example/QuranDataNew/UthmanicQuran/Translation/eAlimTrans.dat";
				 destString = SDCARD_PATH+"eAlimTrans.dat";
			 }
			 else
			 {
				 File f = new File(SDCARD_PATH+"eAlimTrans.dat");
				 if(!f.exists())
				 {
					 donwloadLink+=",http://files.example/QuranDataNew/UthmanicQuran/Translation/eAlimTrans.dat";
					 destString+=","+SDCARD_PATH+"eAlimTrans.dat";
				 }
			 }
		 }
		
		 // Splitting at the commas gives parallel arrays. The downloader receives the links, and
		 // arrDesFiles holds the paths in the same order.
		 final String[] arrDownloadLinks = donwloadLink.split(",");
		 arrDesFiles = destString.split(",");
			
		AlertDialog dialog = new AlertDialog.Builder(Settings.this).create();
		dialog.setTitle("Data File Not Found");
		dialog.setMessage(arrTranslations[transID]+" Translation file not found"+"\n\nDo you want to download it?");
		dialog.setButton("Yes",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0,int arg1) {
				// The downloader is started only once the directory exists or mkdirs succeeds. If
				// mkdirs fails, an error dialog is shown instead.
				File f = new File(strDes);
				if(!f.exists())
				{
					if(!f.mkdirs()){
						AlertDialog dialog = new AlertDialog.Builder(Settings.this).create();
						dialog.setTitle("Directory Making Error");
						dialog.setMessage("Check your SD card properly inserted?");
						dialog.setButton("Ok",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface arg0,int arg1) {
								
							}
						});
						dialog.show();
					}
					else{
						dwn = new SyncedDownloader(Settings.this,strDes, "Downloading "+arrTranslations[transID]+" Translation file");
						dwn.downloadfiles(arrDownloadLinks);
					}
				}
				else{
					dwn = new SyncedDownloader(Settings.this,strDes, "Downloading "+arrTranslations[transID]+" Translation file");
					dwn.downloadfiles(arrDownloadLinks);
				}
			}
		});
		dialog.setButton2("No", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0,int arg1) {
			}
		});
		dialog.show();
		
	}

	/**
	 * Status callback from SyncedDownloader. On 2, the translation just fetched becomes
	 * Usmanic.langName and the list refreshes. On 4, a network error toast is shown. Codes 2, 3
	 * and 4 all release the downloader, while other codes keep it so onCreate can reattach it.
	 */
	@Override
	public void downloadResponse(int arg0) 
	{
		Log.v("downloadResponse", "arg0"+arg0);
		if(arg0==2)
		{
			Usmanic.isSettingsChanged=true;
			Usmanic.langName=arrTranslations[transID];
			ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
			listSettings.setAdapter(mListAdapter);
			dwn=null;
		}
		else if(arg0==4)
		{
			dwn=null;
			Toast.makeText(this, "Error in Network Connection", Toast.LENGTH_LONG).show();
		}
		else if(arg0==3)
		{
			dwn=null;
		}
		
	}
	
	/**
	 * Compares the color against the opaque form of each table entry and returns the first match,
	 * or 0 when none match. For example, the default translation color Color.GREEN is
	 * argb(255,0,255,0), which is index 10, Lime, not the darker Green entry.
	 */
	int GetColorIndex(int color)
	{
		for(int i=0;i<colorValues.length;i++)
		{
			if(color==Color.argb(255, colorValues[i][0], colorValues[i][1], colorValues[i][2]))
				return i;
		}
		return 0;
	}
	/**
	 * Same search as GetColorIndex, but at alpha 68 to match the colors stored by the background
	 * dialog.
	 */
	int GetBackgroundColorIndex(int color)
	{
		for(int i=0;i<colorValues.length;i++)
		{
			if(color==Color.argb(68, colorValues[i][0], colorValues[i][1], colorValues[i][2]))
				return i;
		}
		return 0;
	}
	/**
	 * Builds each row from the outer settingItems and the current values. The size rows read the
	 * committed Usmanic sizes, and the color rows read the working copies, which equal the
	 * committed values once a dialog is closed.
	 */
	public class ListAdapter extends ArrayAdapter<String>
	{

		public ListAdapter(Context context, int textViewResourceId,
				String[] quran_dataList) {
			super(context, textViewResourceId, quran_dataList);
		}
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent)  
        {  
        	LayoutInflater inflater = getLayoutInflater();  
        	// A new row is inflated on every call and convertView is never reused, so each row
        	// starts from the layout's default state.
        	View row = inflater.inflate(R.layout.settings_content, parent, false); 
        	final TextView txtSettings=(TextView) row.findViewById(R.id.text);
        	final TextView txtSettingsDes=(TextView) row.findViewById(R.id.description);
        	ImageView imgIcon=(ImageView)row.findViewById(R.id.icon);
        	Typeface trnsFont = Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");
        	txtSettings.setTypeface(trnsFont);
        	txtSettings.setText(settingItems[position]);
        	txtSettings.setTextColor(Color.WHITE);
			txtSettingsDes.setTextSize(12);
			
			chekedTV=(CheckedTextView)row.findViewById(R.id.chckdtext);
			// Hidden on all rows except row 7, which swaps its label, description and icon for
			// this checkbox.
			chekedTV.setVisibility(View.GONE);
			
        	if(position==0){
        		 int svalue=Usmanic.arbTxtSize;
        		 txtSettingsDes.setText("["+svalue+"]");
        	}
        	else if(position==1){
        		txtSettingsDes.setText("["+colors[GetColorIndex(settingarbTxtColor)]+"]");
        	}
        	else if(position==2){
        		int svalue=Usmanic.transTxtSize;
        		txtSettingsDes.setText("["+svalue+"]");
        	}
        	else if(position==3){
        		txtSettingsDes.setText("["+colors[GetColorIndex(settingtransTxtColor)]+"]");
        	}
        	else if(position==4){
        		txtSettingsDes.setText("["+colors[GetBackgroundColorIndex(settingbackgroundColor)]+"]");
        	}
        	else if(position==5){
        		txtSettingsDes.setText("["+colors[GetColorIndex(settingselectedAyahColor)]+"]");
        	}
        	else if(position==6){
        		txtSettingsDes.setText("["+colors[GetColorIndex(settingBookmarkColor)]+"]");
        	}
        	else if(position==7)
        	{
        		txtSettings.setVisibility(View.GONE);
        		txtSettingsDes.setVisibility(View.GONE);
        		imgIcon.setVisibility(View.GONE);
        		
        		chekedTV.setVisibility(View.VISIBLE);
        		chekedTV.setTypeface(trnsFont);
        		chekedTV.setText(settingItems[7]);
        		// Only sets the checked state. The unchecked state comes from the freshly inflated
        		// view.
        		if(Usmanic.bScreenTimeOut)
        			chekedTV.setChecked(true);

        	}
        	
        	return row;  
      }  
	
	}
}
