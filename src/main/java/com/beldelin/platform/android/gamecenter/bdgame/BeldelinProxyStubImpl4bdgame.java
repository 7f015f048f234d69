/*
 * Connects the platform's channel-stub interface to the com.duoku.platform SDK. init must run
 * first: it stores the BeldelinProxy singleton, configures DkPlatform with the app id, key and
 * orientation, and registers a suspend-window callback that forwards logout to
 * proxy.logoutListener. doLogin opens the SDK container activity, parses its JSON reply and, on
 * success, sends the user id and session id to Beldelin.thirdPartyLogin. purchase gets a server
 * order id from Beldelin.getOrder, opens the SDK pay center with the amount, ratio and that order
 * id, and closes the purchase once any reply arrives. onDestroy releases the SDK, and the other
 * lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.bdgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度多酷
 */
public class BeldelinProxyStubImpl4bdgame implements BeldelinProxyStub {
	/**
	 * Set only in init; the login, purchase and relogin paths read it without a check, so init
	 * must run first.
	 */
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "login");
		Bundle bd = new Bundle();
		// 1001: login function
		bd.putInt("function_code", 1001);
		Intent intent = new Intent(activity, DKContainerActivity.class);
		intent.putExtras(bd);
		
		DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {
			@Override
			public void onResponse(String result) {
				BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "login onResponse:"+result);
				// These defaults survive a failed parse. For example, a reply with state_code but
				// no user_id keeps the code and an empty uid, and a reply that cannot be parsed at
				// all leaves stateCode 0, which matches no branch, so no listener is called.
				int stateCode = 0;
				String uid="";
				String sessionid="";
				try {
					JSONObject json = new JSONObject(result);
					stateCode = json.getInt("state_code");
					uid = json.getString("user_id");
					sessionid = json.getString("user_sessionid");
				} catch (JSONException e) {
					BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "login error:"
							+ e.getMessage());
				}

				// 1021: login succeeded, 1106: login cancelled, 1004: login failed
				if (1021 == stateCode) {
					// 这里已经成功拿到了用户信息，直接进入游戏
					List<String> s = new ArrayList<String>();
					// The entries are key and value pairs joined by a quoted colon for
					// BeldelinUtil.listToJson. The app id uses the same Beldelin.bdgame.appId key
					// as init.
					s.add("appid\":\"" + proxy.getMetaData().get("Beldelin.bdgame.appId"));
					s.add("uid\":\"" + uid);
					s.add("token\":\"" + sessionid);
					String params = BeldelinUtil.listToJson(s);
					// There is no separate login activity to finish here; the dialog is hidden
					// when the server answers, and its result goes straight to the caller.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, params, "bdgame", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						public void onComplete(int statusCode, String msg, BeldelinEntity e) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(statusCode, msg, e);
						}
					});
				} else if (1106 == stateCode) {
					// A cancelled login reports -102 and a failed login reports -101, each with a
					// null entity and only when a listener is given.
					if(listener != null) {
						listener.onComplete(-102, "取消登录", null);
					}
				} else if (1004 == stateCode) {
					if(listener != null) {
						listener.onComplete(-101, "登录失败", null);
					}
					// After a failure the logout listener is told as well, with reason "session",
					// after the login listener.
					if(proxy.logoutListener != null) {
						proxy.logoutListener.onLogout("session");
					}
				}
			}
		});

	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "exit");
		exitCallback.onNodialog();
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "init");
		
		boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.bdgame.isLandScape");
		// The app id goes through String.valueOf, so numeric metadata works and a missing key
		// becomes "null". The app key is read with getString.
		String sdkID = String.valueOf(proxy.getMetaData().get("Beldelin.bdgame.appId"));
		String sdkKey = proxy.getMetaData().getString("Beldelin.bdgame.appKey");
		
		DkPlatformSettings dkPlatformSettings = new DkPlatformSettings();
        dkPlatformSettings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
        dkPlatformSettings.setAppid(sdkID);
        dkPlatformSettings.setAppkey(sdkKey);
        dkPlatformSettings.setOrient(isLandScape ? DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE :
        	DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
        DkPlatform.init(activity, dkPlatformSettings);
        // This callback outlives init. Parse errors leave stateCode 0, which is ignored, and only
        // 2005 notifies logoutListener.
        DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {

			@Override
			public void onResponse(String result) {
				int stateCode = 0;
				try {
					JSONObject json = new JSONObject(result);
					stateCode = json.getInt("state_code");
				} catch (Exception e) {
					BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "DKSuspendWindowCallBack error:"
								+ e.getMessage());
				}
				BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "DKSuspendWindowCallBack:"+result);
				// 2005: logged out from the suspend window
				if(stateCode == 2005){
					if(proxy.logoutListener != null) {
						proxy.logoutListener.onLogout("DKSuspendWindowCallBack");
					}
				}
			}
		});
        // Reports 0 straight after setup and does not wait for any SDK reply.
        callback.onComplete(0,"finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onDestroy");
		// The only lifecycle hook that acts on the SDK; it releases DkPlatform for this activity.
		DkPlatform.destroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productName, final int amount, final int exchangeRatio, String cpOrderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "purchase:"+productName+","+amount+","+exchangeRatio+","+cpOrderId);
		// Registers the caller's order id and listener before the order request. productName is
		// only logged and is never passed to the SDK.
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("bdgame", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int statusCode, String msg, BeldelinDataEntity e) {
				BeldelinToastUtil.hideProgressDialog();
				if(statusCode == 0){
					final String data = e.getData();
					JSONObject dataJson;
					try {
						dataJson = BeldelinUtil.parseJson(data);
						final String orderId = dataJson.getString("order_id");
						
						activity.runOnUiThread(new Runnable() {
						    @Override
						    public void run() {
						    	// Integer division truncates: an amount of 600 gives 6, 650 also
						    	// gives 6, and anything below 100 gives 0. The exchange ratio is
						    	// sent as given, as a string.
						    	int cp_amount = amount / 100;
								
								// Joins the server order id and the app id with three underscores,
								// e.g. order A1 and app id 123 give "A1___123". cp_order_id is the
								// server order id, not the caller's cpOrderId.
								String recharge_desc = orderId + "___" + proxy.getMetaData().get("Beldelin.bdgame.appId");
								Bundle bd = new Bundle();
								// 2001: pay with amount
								bd.putInt("function_code", 2001);
								bd.putString("cp_amount", cp_amount+"");
								bd.putString("cp_exchange_ratio", exchangeRatio+"");
								bd.putString("cp_order_id", orderId);
								bd.putString("cp_pay_desc",
										recharge_desc);
								// 设置游戏币
								bd.putString(
										"cp_gamebi_name",
										proxy.getMetaData().getString("Beldelin.bdgame.gameCoinsName"));
								Intent intent = new Intent(activity, DKPaycenterActivity.class);
								intent.putExtras(bd);
								
								// The pay reply's state code is only logged and never branched on.
								// purchaseClose runs whether or not the reply parses, and the
								// caller's listener is not called from here.
								DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {
									@Override
									public void onResponse(String result) {
										// 处理回调
										try {
											JSONObject json = new JSONObject(result);
											int stateCode = json
													.getInt("state_code");
											BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "EVENT_RECHARGE_REQ:"
														+ stateCode);
										} catch (JSONException e) {
											BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "EVENT_RECHARGE_REQ error:"
														+ e.getMessage());
										}
										Beldelin.purchaseClose("bdgame onResponse");
									}
								});
						    }
						});
					} catch (JSONException e1) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
					
				}else{
					// A non-zero getOrder status is shown and passed to the listener with the same
					// code and message.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(statusCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bdgame", "reLogin");
		// Logs out of the SDK at once, tells logoutListener "success", then starts a new login
		// with the same listener.
		DkPlatform.doDKUserLogout();
		if(proxy.logoutListener !=null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

}
