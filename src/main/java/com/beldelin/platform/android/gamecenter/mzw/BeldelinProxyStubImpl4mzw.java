/*
 * Adapts Beldelin's login, purchase, exit and lifecycle calls to the Muzhiwan SDK, reached through
 * MzwApiFactory.getInstance(). init sets the shared proxy field, starts the SDK in landscape or
 * portrait style and passes its result on. doLogin sends a successful SDK token to
 * Beldelin.thirdPartyLogin for the "mzw" channel. purchase gets a Beldelin order and then pays it
 * through doPay. Callbacks read proxy for meta data and for the purchase and logout listeners, and
 * onDestroy releases the SDK.
 */
package com.beldelin.platform.android.gamecenter.mzw;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Muzhiwan adapter for BeldelinProxyStub. init sets proxy and must run first.
 */
public class BeldelinProxyStubImpl4mzw implements BeldelinProxyStub {
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "login");

		MzwApiFactory.getInstance().doLogin(activity, new MzwApiCallback() {
			
			@Override
			public void onResult(int code, Object data) {
				// Only code 1 is success; data is then taken as the login token and sent with the
				// MZWAPPKEY meta value as the appid.
				switch (code) {
				case 1:
					List<String> params = new ArrayList<String>();
					params.add("appid\":\""+proxy.getMetaData().getString("MZWAPPKEY"));
					params.add("token\":\""+data);

					String param = BeldelinUtil.listToJson(params);
					// The progress dialog stays up until the Beldelin server login answers, and
					// its status, message and entity go to the caller unchanged.
					BeldelinToastUtil.showProgressDialog(activity, "",
							"加载中……");
					Beldelin.thirdPartyLogin(activity, param, "mzw", Beldelin.DEBUG_MODE,
							new RegistListener() {
								@Override
								public void onComplete(int status,
										String message, BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();
									listener.onComplete(status, message, entity);
								}
							});
					break;
				// SDK error codes are forwarded to the caller, with -1 and -2 shifted to -101 and
				// -102, the listed ones kept unchanged and any other (0 included) sent as -100.
				case -1:
					listener.onComplete(-101, "用户名格式不正确", null);
					break;
				case -2:
					listener.onComplete(-102, "用户名或密码错误", null);
					break;
				case 1005:
					listener.onComplete(1005, "密码格式不正确", null);
					break;
				case 2001:
					listener.onComplete(2001, "appkey无效", null);
					break;
				case 2010:
					listener.onComplete(2010, "token无效", null);
					break;
				case 2011:
					listener.onComplete(2011, "token已过期", null);
					break;
				default:
					listener.onComplete(-100, "登录失败", null);
					break;
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "exit");
		// No exit dialog is shown here, so the callback is told so at once.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, final initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "init");
		boolean isLandscape = proxy.getMetaData().getBoolean("Beldelin.mzw.isLandScape");
		int mzwgameStyle = isLandscape ? 1 : 0;
		// The progress dialog stays up until the SDK init callback fires. Its status and data
		// object pass to the caller unchanged, so success is whatever status the SDK reports.
		BeldelinToastUtil.showProgressDialog(activity, "", "正在初始化资源");
		MzwApiFactory.getInstance().init(activity, mzwgameStyle, new MzwApiCallback() {
			@Override
			public void onResult(int status, Object data) {
				BeldelinToastUtil.hideProgressDialog();
				callback.onComplete(status, data);
			}
		});
		// setError is called right after init is requested, without waiting for the init callback.
		MzwApiFactory.getInstance().setError(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {

		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onDestroy");
		// The SDK is released here; this is the only lifecycle hook in this adapter that does more
		// than log.
		MzwApiFactory.getInstance().destroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int price,
			int count, String payload, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "purchase:" + productName
				+ "," + price + "," + count + "," + payload);

		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The order fetch follows the same path as the Meizu adapter. A nonzero status, or an
		// order_id that cannot be read, ends the purchase with a toast and a listener call, and
		// the dialog is hidden in every case.
		Beldelin.getOrder("mzw", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int status, String message,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (status == 0) {
					String orderJson = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(orderJson);
						final String orderId = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Order order = new Order();
								order.setProductname(productName);
								// Integer division by 100 drops the remainder, so a price of 650
								// is sent as 6 and a price under 100 as 0.
								order.setMoney(price / 100);
								// The Beldelin order id travels as extern so the payment can be
								// matched to the order created above.
								order.setExtern(orderId);
								MzwApiFactory.getInstance().doPay(activity, order,
										new MzwApiCallback() {
											@Override
											public void onResult(int code,
													Object data) {
												BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "doPay onResult code:" + code +":data:" + data);
												// On code 1, purchaseListener gets the plain server
												// order id, with no product id added as in the Meizu
												// adapter. Any other code still reaches the caller
												// with status 0, and only the message tells success
												// from failure.
												if(code == 1){
											    	if(proxy.purchaseListener != null){
											    		proxy.purchaseListener.onComplete(0, orderId);
													}
													listener.onComplete(0, "mzw onPaymentCompleted");
										    		BeldelinToastUtil.showMessage(activity, "支付成功");
											    }else{
													listener.onComplete(0, "mzw onPaymentFaild");
										    	}
												
											}
										});
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(status, message);
				}
			}
		});

	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "relogin");

		if (proxy.logoutListener != null) {
			// The logout listener is told first, with reason "reLogin". The SDK session is then
			// ended before a fresh doLogin starts.
			proxy.logoutListener.onLogout("reLogin");
		}
		MzwApiFactory.getInstance().doLogout(activity);
		doLogin(activity, listener);
	}
}
