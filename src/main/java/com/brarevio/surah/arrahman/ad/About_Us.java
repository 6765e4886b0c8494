/*
 * Shows the about screen and wires three actions: a button that opens the developer's store page
 * in a browser, a rate button labelled with the installed version name, and a support link that
 * opens an email chooser. rateApp picks a store by which marker the markeat string resource
 * contains. It first tries the store's own URI scheme and falls back to a web URL for the same
 * store. Each launch failure ends in a short toast, except the support action, which is not
 * wrapped in a try block.
 */
package com.brarevio.surah.arrahman.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class About_Us extends Activity {
	TextView support;
	Button ristForMoreApps;
	Button moreApps;

	Button Ratting;

	protected void onCreate(Bundle savedInstanceState) 	
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);

		ImageView logo = (ImageView) findViewById(R.id.about_ImageView01);

		ristForMoreApps = (Button) findViewById(R.id.txt_registerformoreapps);

		// If no installed app can handle the view intent, startActivity throws; the catch turns
		// that into a toast instead of a crash.
		ristForMoreApps.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try{
					Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=sample-developer");					
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);			
					startActivity(launchBrowser);
				}catch(Exception ex){
					Toast.makeText(About_Us.this, "No Application Found to open link",Toast.LENGTH_SHORT).show();
				}
			}
		});

		Ratting = (Button) findViewById(R.id.txt_rate);
		// Reads this app's own package info only to build the button label, for example "Rate This
		// App  v_1.2" for version name 1.2. If the lookup throws, the label keeps its layout text
		// and the click listener below is still attached.
		try{
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
			Ratting.setText("Rate This App  v_"+pinfo.versionName);
		}catch (Exception e) {			
			e.printStackTrace();
		}
		
		Ratting.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				rateApp();
			}

		});

		support = (TextView) findViewById(R.id.about_TextView03);
		support.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ACTION_SEND with type text/plain and only EXTRA_EMAIL set, so mail apps open
				// with the recipient filled and an empty subject and body.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				/* Fill it with Data */
				emailIntent.setType("text/plain");
				String recipient = "support@example.com"; 
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});

				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});

	}
	public void rateApp() {
		// The contains checks run in order, so a value holding both markers takes the first
		// branch, and any value holding neither goes to the default branch.
		String link_flag = getResources().getString(R.string.markeat).toString();
		try{
			if(link_flag.contains("islamicstore")) {
				Uri uriUrl = Uri.parse("http://store.example/apps/Apps/AppDetail.aspx?pkg=com.brarevio.surah.arrahman.ad");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
			else if(link_flag.contains("amazon"))
			{
				// This app-specific scheme resolves only when the matching store app is installed;
				// otherwise startActivity throws and the catch block retries the same store.
				Intent mintent = new Intent(Intent.ACTION_VIEW);
				mintent.setData(Uri.parse("amzn://apps/android?p=com.brarevio.surah.arrahman.ad"));
				startActivity(mintent);
			}
			else{ // Google Play.

				Intent mintent = new Intent(Intent.ACTION_VIEW);
				mintent.setData(Uri.parse("market://details?id=com.brarevio.surah.arrahman.ad"));
				startActivity(mintent);
			}
		}catch(Exception e)
		{		
			// The second attempt uses http(s) links that an ordinary browser can open; if even
			// that fails, the user gets a toast.
			try {
				if(link_flag.contains("islamicstore")) {
					Uri uriUrl = Uri.parse("http://store.example/apps/Apps/AppDetail.aspx?pkg=com.brarevio.surah.arrahman.ad");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
				else if(link_flag.contains("amazon"))
				{
					Uri uriUrl = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.brarevio.surah.arrahman.ad");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
				else{
					Uri uriUrl = Uri.parse("https://market.android.com//details?id=com.brarevio.surah.arrahman.ad");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
			}catch(Exception ex){
				Toast.makeText(getApplicationContext(), "No Application Found to open link",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
