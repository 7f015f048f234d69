package com.beldelin.platform.android;

import java.util.Timer;
import java.util.TimerTask;

public class BeldelinTimer {
	/**
	 * Backoff steps in milliseconds, from 30 s to 2 h.
	 */
	private static int[] delays = { 30000, 60000, 120000, 180000, 300000, 600000, 1200000, 1800000, 3600000, 7200000 };
	private static int attemptIndex = 0;
	private static Timer timer = null;

	public static void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			attemptIndex = 0;
		}
	}

	public static void start() {
		if (timer == null) {
			timer = new Timer();
			// Starting again while a timer is active does nothing; after cancel the sequence
			// restarts from the first delay.
			timer.schedule(new PurchaseCheckTask(), delays[attemptIndex]);
		}
	}

	static final class PurchaseCheckTask extends TimerTask {

		@Override
		public final void run() {
			Beldelin.doUnFinishedPurchase();
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", attemptIndex + " In BeldelinTimerTask.");
			attemptIndex++;
			// After nine runs (indexes 0 to 8) the timer stops, so the last entry of delays is
			// never used.
			if (attemptIndex > 8) {
				cancel();
			} else {
				// cancel may have run on another thread between runs; the null check avoids
				// rescheduling on a dropped timer.
				if (timer != null) {
					timer.schedule(new PurchaseCheckTask(), delays[attemptIndex]);
				}
			}
		}

	}

}
