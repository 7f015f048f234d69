/*
 * Reacts to connectivity broadcasts for the push service it was given. When the active network is
 * connected or connecting it asks that service to reconnect; otherwise it drops any open
 * connection and cancels pending reconnects.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {

	private BeldelinPushService pushService;
	ConnectivityReceiver(BeldelinPushService pushService){
		this.pushService=pushService;
	}
	@Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)pushService.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null netInfo means there is no active network, so it counts as disconnected.
        boolean hasConnectivity = (netInfo != null && netInfo.isConnectedOrConnecting());

        pushService.log("Connectivity changed: " + "connected=" + hasConnectivity);
         
        if (hasConnectivity) {
        	pushService.reconnect();
       } else {
           if(pushService.connection != null) {
        	   pushService.connection.disconnect();
        	   pushService.cancelReconnect();
        	   // Clearing the field after disconnecting makes later offline broadcasts skip this
        	   // block.
        	   pushService.connection = null;
           }
       }
    }
}
