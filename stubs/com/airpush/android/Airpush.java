/*
 * Stand-in for the Airpush ad service (com.airpush.android.Airpush), which is not rebuilt here.
 * It shows no ads; it only logs each call under the tag "Airpush" so that the project's calls run
 * and can be seen.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification");
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd");
	}
}
