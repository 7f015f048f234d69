/*
 * Creates threads at maximum priority; the ad view argument is unused.
 */
package com.beldelin.platform.android;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {

	PriorityThreadFactory(BeldelinAdView beldelinAdView) {
	}

	@Override
	public final Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setPriority(Thread.MAX_PRIORITY);
		return t;
	}

}
