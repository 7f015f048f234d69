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

	public static synchronized void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			attemptIndex = 0;
		}
	}

	public static synchronized void start() {
		if (timer == null) {
			timer = new Timer();
			// Starting again while a timer is active does nothing; after cancel the sequence
			// restarts from the first delay.
			timer.schedule(new PurchaseCheckTask(), delays[attemptIndex]);
		}
	}

	static final class PurchaseCheckTask extends TimerTask {
		private final Timer owner = timer;

		@Override
		public final void run() {
			Beldelin.doUnFinishedPurchase();
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinTimer", attemptIndex + " In BeldelinTimerTask.");
			synchronized (BeldelinTimer.class) {
				// cancel (and start) may have run during this run; then the dropped timer is not
				// rescheduled and the reset sequence keeps its first delay.
				if (timer != owner) {
					return;
				}
				attemptIndex++;
				// After nine runs (indexes 0 to 8) the timer stops, so the last entry of delays is
				// never used.
				if (attemptIndex > 8) {
					cancel();
				} else {
					timer.schedule(new PurchaseCheckTask(), delays[attemptIndex]);
				}
			}
		}

	}

}
