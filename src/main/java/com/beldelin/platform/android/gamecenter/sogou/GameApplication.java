/*
 * Sets up the Sogou SDK when the application process starts, before any activity, using manifest
 * meta-data. It copies the meta-data into a Bundle and fills a SogouGameConfig with the dev mode,
 * gid, app key and application name. It then prepares the platform and sets push. onTerminate ends
 * the same platform instance.
 */
package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.SogouGameConfig;

public class GameApplication extends Application {
	private static final String TAG = GameApplication.class.getSimpleName();
	/**
	 * Obtained once when the application object is created and shared by onCreate and onTerminate.
	 */
	private SogouGamePlatform platform = SogouGamePlatform.getInstance();
	private boolean debugMode = false;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// An empty Bundle is kept if the lookup fails or there is no meta-data. Bundle getters
		// then return defaults: false for booleans, 0 for gid and null for the app key.
		Bundle metaData= new Bundle();
		// Any exception from the package lookup is ignored, so setup goes on with those defaults.
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(),PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null && ! ai.metaData.isEmpty()){
				metaData.putAll(ai.metaData);
			}
		} catch (Exception e) {
		}
		
		// Controls only the logging in this class; the SDK's dev mode comes from a separate key.
		debugMode = metaData.getBoolean("Beldelin.debugMode");
		if(debugMode){
			Log.d(TAG, "GameApplication");
		}
		
		
		SogouGameConfig gameConfig = new SogouGameConfig();

		gameConfig.devMode = metaData.getBoolean("Beldelin.sogou.developMode");
		gameConfig.gid = metaData.getInt("Beldelin.sogou.gid");
		gameConfig.appKey = metaData.getString("Beldelin.sogou.appKey");
		gameConfig.gameName = BeldelinUtil.getApplicationName(this);
		
		
		// The platform is prepared with the config before push is set on it.
		platform.prepare(this, gameConfig);
        platform.setPushEnable(metaData.getBoolean("Beldelin.sogou.pushEnable"));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if(debugMode){
			Log.d(TAG, "onTerminate");
		}
		platform.onTerminate();
	}
}
