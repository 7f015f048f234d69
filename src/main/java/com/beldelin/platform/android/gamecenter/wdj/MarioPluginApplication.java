package com.beldelin.platform.android.gamecenter.wdj;

import android.app.Application;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

/**
 * The Application of a wdj build. It builds no WandouGamesApi of its own, so the adapter builds one
 * from the meta-data.
 */
public class MarioPluginApplication extends Application {
	/**
	 * Always returns null here.
	 */
	static WandouGamesApi getWandouGamesApi() {
		return null;
	}
}
