/*
 * Shows a splash image, waits two seconds, then fades the image out over _splashTime milliseconds.
 * When the fade ends, the activity finishes and starts MainMenu. Cancelling the countdown in
 * onDestroy keeps the fade from being started after the activity is gone.
 */
package com.brarevio.surah.arrahman.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends Activity {
	private ImageView mUiBackground = null;

	protected boolean _active = true;
	protected int _splashTime = 500; // fade-out duration in ms
	CountDownTimer cdt;
	public static boolean splashflag = true;

	Animation fadeOutAnimation;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		mUiBackground = (ImageView) findViewById(R.id.uiBackground2);			

		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
		fadeOutAnimation.setDuration(_splashTime);

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation)
			{
				mUiBackground.setEnabled(false);
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				finish();
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				startActivity(i);
			}
		});

		// onTick does nothing; after 2000 ms onFinish starts the 500 ms fade, so MainMenu opens
		// about 2.5 s after launch.
		cdt = new CountDownTimer(2000, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				mUiBackground.startAnimation(fadeOutAnimation);
			}
		}.start();	
	}

	protected void onDestroy() {
		super.onDestroy();
		// Without this cancel, onFinish could still start the fade on a destroyed activity and
		// launch MainMenu anyway.
		cdt.cancel();
	}
}
