/*
 * Connects the platform's BeldelinProxyStub calls to the qitian channel's Operate SDK. init must
 * run first: it fetches the shared BeldelinProxy and registers a payFinish hook that reads the
 * orderId and purchaseDialogListener fields, which purchase fills in later. Login goes through
 * Operate.startMain, whose loginReback sends the channel's appid, uid and token to
 * Beldelin.thirdPartyLogin and passes the server result on. Purchase fetches a server order, keeps
 * its id, then calls Operate.payMoney on the UI thread, and the result comes back through the hook
 * set in init. The lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.qitian;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wxd.util.CallbackListener;
import wxd.util.Operate;
import wxd.util.OperateGame;

public class BeldelinProxyStubImpl4qitian implements BeldelinProxyStub {
	BeldelinProxy beldelinProxy;
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	String orderId;

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "login");
		Operate.startMain(activity, new CallbackListener(){
			// The back key during payment reaches the listener stored by the most recent purchase,
			// if any.
			@Override
			public final void payBackKey(boolean dialog) {
				super.loginBackKey(dialog);
				if(purchaseDialogListener!=null){
					purchaseDialogListener.onComplete(0, "qitian onPaymentCanceled");
				}
			}
			@Override
			public final void loginBackKey(boolean dialog) {
				super.loginBackKey(dialog);
				
				// Cancelling login reports -100 with no entity.
				loginListener.onComplete(-100, "取消登录", null);
			}
			// 登陆回调
			@Override
			public final void loginReback(String appId, String token, String uid){
				
				// Each entry is a key and its value already joined in quoted form, as passed to
				// BeldelinUtil.listToJson.
				List<String> filter = new ArrayList<String>();
				filter.add("appid\":\"" + appId);
				filter.add("uid\":\"" + uid);
				filter.add("token\":\"" + token);
				String params = BeldelinUtil.listToJson(filter);
				// The dialog stays up until the thirdPartyLogin callback hides it, on success and
				// on failure alike.
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, params, "qitian", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
					@Override
					public void onComplete(int resultCode, String resultMessage, BeldelinEntity entity){
						BeldelinToastUtil.hideProgressDialog();
						
						loginListener.onComplete(resultCode, resultMessage, entity);
					}
				});
				// The super call runs right after the server request starts, not after it answers.
				super.loginReback(appId, token, uid);
			}
		});
	}

	@Override
	public void purchase(final Activity activity, final String productDesc, final int price,
			final int count, String extraInfo,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "purchase:" + productDesc
				+ "," + price + "," + count + "," + extraInfo);
		Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("qitian", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int resultCode, String resultMessage,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// Only result code 0 goes on to parse the order; any other code is shown as a
				// toast and passed unchanged to the listener.
				if(resultCode==0){
					final String data = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(data);
						// Kept in a field so payFinish can report it; a second purchase before
						// payFinish replaces it.
						orderId = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Set only here, so payBackKey and payFinish always reach the
								// listener of the latest purchase.
								purchaseDialogListener=listener;
								// The price is divided by 100 with integer division, so 650 gives
								// 6 and the remainder is dropped.
								int serverId = beldelinProxy.roleInfo.getInt("serverId");
								// the channel receives the order id and product id joined by "___"
								Operate.payMoney(activity, serverId, orderId + "___" + Beldelin.PRODUCT_ID, price / 100);
							}
						});
						
					} catch (JSONException e) {
						// An unparsable response or one missing order_id ends the purchase with
						// -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, resultMessage);
					listener.onComplete(resultCode, resultMessage);
				}
			}
		});
	}

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "init");
		// payFinish ignores payStatus and reports code 0 to both listeners.
		Operate.setOperateGame(new OperateGame() {
			
			@Override
			public final void payFinish(String payStatus) {
				if(beldelinProxy.purchaseListener!=null){
					beldelinProxy.purchaseListener.onComplete(0, orderId);
				}
				if(purchaseDialogListener!=null){
					
					purchaseDialogListener.onComplete(0, "qitian onPaymentCompleted");
				}
			}
		});
	
		// Completion is reported at once, with no wait on the channel.
		callback.onComplete(0, "finish");
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "exit");
		
		// No exit dialog is shown here; onNodialog leaves the exit to the caller.
		callback.onNodialog();
	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "logout");
		// The logout listener is told before the new login starts.
		if (beldelinProxy.logoutListener !=null)
			beldelinProxy.logoutListener.onLogout("success");
		doLogin(activity, loginListener);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onCreate");

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qitian", "onStop");

	}

}
