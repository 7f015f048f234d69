/*
 * Gives the game one entry point for login, purchase, exit, activity results and lifecycle events,
 * and forwards each to a BeldelinProxyStub picked in init. init runs Beldelin.init, tries to load
 * a stub class named after the Beldelin.channel metadata value, and falls back to
 * BeldelinProxyStubImpl. init must run before the forwarding methods, because they all use stub,
 * and most forwarding runs on the activity's UI thread.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.BeldelinUtil.logd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.LogoutListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.PurchaseListener;
import com.beldelin.platform.android.Beldelin.initCallback;

public class BeldelinProxy {
	private static BeldelinProxy instance = null;
	public BeldelinProxyStub stub;
	public Bundle roleInfo=new Bundle();
	
	/**
	 * Creates the shared instance on first use; the null check is repeated inside the lock so a
	 * thread that waited there reuses the instance another thread just created.
	 */
	public static BeldelinProxy getInstance(){
		if(instance == null){
			synchronized(BeldelinProxy.class){
				if(instance == null)
					instance = new BeldelinProxy();
			}
		}
		return instance;
	}
	public void doLogin(final Activity activity,final LoginListener listener){
		// runOnUiThread runs the action at once when called on the UI thread and otherwise posts
		// it, so from a background thread this returns before the stub's login starts; the other
		// forwarding methods behave the same way.
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.doLogin(activity, listener);
		    }
		});
	}
	
	public void exit(final Activity activity,final ExitCallback callback){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.exit(activity,callback);
		    }
		});
	}

	public Bundle getMetaData() {
		return Beldelin.metaData;
	}

	public void init(final Activity activity, final initCallback callback) {
		Beldelin.init(activity,"","","","","",false);
		
		String channel = Beldelin.metaData.getString("Beldelin.channel");
		// The stub is loaded only while none exists, so a second init keeps the first stub. For
		// channel value foo the class looked up is
		// com.beldelin.platform.android.gamecenter.foo.BeldelinProxyStubImpl4foo, which needs a
		// public no-argument constructor; any failure, including a class that is not a
		// BeldelinProxyStub, is logged and leaves stub null.
		if (channel != null && !"".equals(channel) && stub == null ) {
			try {
				Class<?> clazz = Class.forName("com.beldelin.platform.android.gamecenter."+channel+".BeldelinProxyStubImpl4"+channel);
				stub = (BeldelinProxyStub) clazz.newInstance();
				
			} catch (Exception e) {
				Log.e("BeldelinProxy", "load class error:" + e.getMessage());
			}
		}
		// Fallback that leaves stub set whenever init returns normally.
		if(stub == null){
			stub = new BeldelinProxyStubImpl();
		}
		activity.runOnUiThread(new Runnable() {
				    public void run() {
				    	stub.init(activity, callback);
				    }
		});
		// Bundle.getInt yields 0 for a missing key, so the server is set here only when the
		// metadata holds a positive id; this runs on the calling thread, independent of when
		// stub.init runs.
		int serverId = Beldelin.metaData.getInt("Beldelin.serverId");
		if(serverId>0){
			setBeldelinServerId(String.valueOf(serverId));
		}
	}
	
	public boolean isLogin(){
		// Logged in means a user entity exists and its KLSSO value is non-empty; TextUtils.isEmpty
		// counts null as empty.
		return Beldelin.BELDELIN_USER_ENTITY!=null && !TextUtils.isEmpty(Beldelin.BELDELIN_USER_ENTITY.getKLSSO());
	}

	public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onActivityResult(activity,requestCode,resultCode,data);
		    }
		});
	}
	
	public void onCreate(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onCreate(activity);
		    }
		});
	}
	
	public void onDestroy(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onDestroy(activity);
		    }
		});
	}
	
	public void onPause(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onPause(activity);
		    }
		});
	}
	
	public void onRestart(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onRestart(activity);
		    }
		});
	}
	
	public void onResume(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onResume(activity);
		    }
		});
	}
	
	public void onStop(final Activity activity){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.onStop(activity);
		    }
		});
	}
	
	public void purchase(final Activity activity, final String productId,final int price,final int count,final String payload,final PurchaseDialogListener listener){
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	stub.purchase(activity,productId,price,count,payload,listener);
		    }
		});
	}
	
	public void reLogin(final Activity activity, final LoginListener listener){
		BeldelinUtil.logd("BeldelinProxy", "relogin");
		// A null listener stops here after logging, and the stub is not called.
		if(listener == null){
			logd("BeldelinProxy", "relogin error loginListener is null");
		}else{
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			    	stub.reLogin(activity,listener);
			    }
			});
		}
	}
	
	public void setBeldelinServerId(final String serverId){
		logd("BeldelinProxy","setBeldelinServerId:"+serverId);
		Beldelin.initServer(serverId);
	}
	
	public LogoutListener logoutListener; 
	public void setLogoutListener(LogoutListener listener) {
		this.logoutListener = listener;
	}

	public PurchaseListener purchaseListener;
	public void setPurchaseSuccessListener(PurchaseListener purchaseListener){
		Beldelin.setPurchaseSuccessListener(purchaseListener);
		// The caller's listener goes only to Beldelin; the listener kept in this field ignores
		// errorCode and passes each completed orderId to Beldelin.checkOrder with a first argument
		// of 0.
		this.purchaseListener = new PurchaseListener(){
			@Override
			public void onComplete(int errorCode, String orderId) {
				 Beldelin.checkOrder(0, orderId);
			}
		};
	}
	
	public void setRoleInfo(Bundle roleInfo) {
		logd("BeldelinProxy", "setRoleInfo");
		this.roleInfo = roleInfo;
	}
}
