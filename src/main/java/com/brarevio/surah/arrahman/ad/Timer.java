/*
 * Wraps a CountDownTimer that polls the Usmanic player every interval milliseconds for length
 * milliseconds. When playback reaches myClass.Endtime while not paused, it replays the ayah or
 * moves to the next one according to Usmanic.checkRepeat. The counter is built in the constructor,
 * so startTimer and stopTimer act on the same instance.
 */
package com.brarevio.surah.arrahman.ad;

import android.os.CountDownTimer;
import android.util.Log;

public class Timer {

	long    length = 10000;
	long    interval = 10;
	long    startTime = 0;
	MyCount counter;
	Usmanic  myClass;

	Timer(long lenght ,long interv,Usmanic myclass ){
		this.myClass = myclass;
		length = lenght;
		interval = interv;
		counter = new MyCount(length, interval);

	}
	public void startTimer()
	{
		startTime = System.currentTimeMillis();
		counter.start();
	}
	public void stopTimer()
	{
		counter.cancel();
	}

	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Polling simply stops once length has elapsed; nothing here restarts it.
		 */
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {

			if(Usmanic.player.getCurrentPosition() >= myClass.Endtime && !Usmanic.isPaused)
			{
				if(Usmanic.checkRepeat != Usmanic.AYAH_NO_REPEAT && Usmanic.checkRepeat != Usmanic.SURAH_UNLIMITED)
				{
					if(Usmanic.checkRepeat == Usmanic.AYAH_UNLIMITED)
					{
						Usmanic.player.stop();
						myClass.PlayAudio();
					}
					else
					{
						if(Usmanic.checkRepeat != Usmanic.SURAH_UNLIMITED)
						{
							// checkRepeat counts remaining plays. With repeatValue 3 starting at
							// 3, the ayah replays at 2 and 1, then resets to 3 and advances.
							if(Usmanic.checkRepeat>1)
							{
								Usmanic.checkRepeat--;
								Usmanic.player.stop();
								myClass.PlayAudio();
							}
							else
							{
								Usmanic.checkRepeat = Usmanic.repeatValue;
								Log.v("Timer",""+Usmanic.checkRepeat);
								myClass.NextAyah();
							}
						}
					}
				}
				else {
					myClass.NextAyah();
				}
			}

		}
	}
}
