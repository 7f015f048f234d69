/*
 * Activity that reads an app id, item id and order id from its launching intent, registers a
 * KTInAppListener with the billing library, then starts a purchase of that item.
 */
package com.beldelin.platform.android.kt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;

public class KTIAPActivity extends KTInAppActivity{
	
	private String appId = null;
	
	private String diId = null;
	
	/**
	 * Package-private so KTInAppListener can read it when building the order number.
	 */
	String orderId = null;
	
	private OnInAppListener listener = new KTInAppListener(this);
	
	public void ShowToast(final Context context, final String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Intent intent = getIntent();
    appId = intent.getStringExtra("app_id");
    diId = intent.getStringExtra("di_id");
    orderId = intent.getStringExtra("order_id");
    
    init(listener);
    purchase(appId, diId);
}
}
