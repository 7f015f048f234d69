/*
 * Connects the Beldelin channel interface to the zhangyue account and payment libraries. Login
 * asks AccountHelper for an account using the appId from proxy metadata, then sends app_id,
 * open_uid and access_token to Beldelin.thirdPartyLogin and passes its result to the caller.
 * Purchase first fetches an order from Beldelin, builds a payment JSON from it and starts PayTask.
 * Success is reported later through onActivityResult, which reads the orderId and listener fields
 * that purchase sets. init must run before doLogin, purchase, reLogin or onActivityResult, because
 * only init assigns beldelinProxy.
 */
package com.beldelin.platform.android.gamecenter.zhangyue;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4zhangyue implements BeldelinProxyStub{
	/**
	 * Assigned only in init and stays null until then; all metadata lookups and proxy listener
	 * calls in this class go through it.
	 */
	private BeldelinProxy beldelinProxy;
	/**
	 * Purchase listener that purchase stores just before PayTask starts, so onActivityResult can
	 * report the outcome; nothing clears it afterwards.
	 */
	private Beldelin.PurchaseDialogListener listener;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "login");
		// The same metadata key is read again in purchase for the payment JSON.
		final String appId = beldelinProxy.getMetaData().getString("Zhangyue.appId");
		new AccountHelper(appId, new IAccountProviderListener() {
			public void onError(int code) {
				listener.onComplete(-100, "登录失败", null);
			}

			public void onResult(boolean success, final String openUid, final String accessToken) {
				BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "s:" + success + "," + openUid + "token:%s"
						+ accessToken);

				if (success) {
					List<String> params = new ArrayList<String>();
					// Each fragment already holds the key, the inner quotes and colon, and the
					// value, e.g. app_id":"<appId>; listToJson turns the list into the post body.
					params.add("app_id\":\"" + appId);
					params.add("open_uid\":\"" + openUid);
					params.add("access_token\":\"" + accessToken);
					final String postData = BeldelinUtil.listToJson(params);
					// This dialog is hidden only in the thirdPartyLogin callback, so that callback
					// must keep the hide call before notifying the listener.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中......");
					Beldelin.thirdPartyLogin(activity, postData, "zhangyue", Beldelin.DEBUG_MODE,
							new Beldelin.RegistListener() {

								@Override
								public void onComplete(int state, String msg,
										BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();
									listener.onComplete(state, msg, entity);
								}
							});
				} else {
					// Uses -101, while onError uses -100, so the listener can tell the two
					// failures apart.
					listener.onComplete(-101, "登陆失败",
							null);
				}
			}
		}).getAccount(activity, true);

	}
	/**
	 * Order id from the last successful getOrder; onActivityResult passes it to purchaseListener
	 * and falls back to "success" when it is null or empty.
	 */
	private String orderId;

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
				+ ",data=" + data);
		// Only request code 5373952 is handled; every other code falls to default and is ignored.
		switch (requestCode) {
		case 5373952:
			// On RESULT_OK both beldelinProxy.purchaseListener and the listener saved by purchase
			// are notified, each behind a null check; any other result reaches only the saved
			// listener.
			if (resultCode == Activity.RESULT_OK) {
				if (beldelinProxy.purchaseListener != null) {
					if (orderId!=null&&!orderId.equals("")) {
						beldelinProxy.purchaseListener.onComplete(0, orderId);
					} else {
						beldelinProxy.purchaseListener.onComplete(0, "success");
					}
				}
				BeldelinToastUtil.showMessage(activity,"支付完成");
				if (listener!=null) {
					listener.onComplete(0, "zhangyue onPaymentCompleted");
				}
			} else {
				if (listener!=null) {
					listener.onComplete(0, "zhangyue purchase error");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "exit");
		// Always answers with onNodialog and shows nothing itself.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// The only assignment of beldelinProxy; init then completes at once with code 0.
		this.beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "init");
		callback.onComplete(0, "success");
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "onStop");
	}

	@Override
	public void purchase(final Activity activity,final String productName, final int amount, final int quantity,final String payload, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "purchase:" + productName + "," + amount + "," + quantity + "," + payload);
		// Registers payload and listener with Beldelin before the order request; the progress
		// dialog opened next is hidden at the top of the getOrder callback, before any branch
		// runs.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("zhangyue", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String result = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(result);
						// Kept in the field rather than a local so that onActivityResult can later
						// return it to purchaseListener.
						orderId = json.getString("order_id");
						JSONObject jo = new JSONObject();
						jo.put("appId", beldelinProxy.getMetaData().getString("Zhangyue.appId"));
						jo.put("desc", productName);
						jo.put("merOrderId", orderId);
						// Integer division, sent as a string: amount 1999 gives fee "19", and
						// amount 50 gives "0".
						jo.put("fee", String.valueOf(amount / 100));
						jo.put("merId", beldelinProxy.getMetaData().getString("Zhangyue.partnerId"));
						jo.put("name", productName);
						// The same order id fills both merOrderId and preOrderId.
						jo.put("preOrderId", orderId);

						// Saved before pay so onActivityResult has a listener; the PayListener
						// below overrides only onPayError, so in this class success reaches the
						// caller only via onActivityResult.
						BeldelinProxyStubImpl4zhangyue.this.listener = listener;
						new PayTask(activity)
								.pay(jo.toString(), new PayListener() {
									@Override
									public void onPayError(int errorCode,
											String errorMsg) {
										listener.onComplete(0, "zhangyue purchaseError");
										BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "errorCode:" + errorCode + ",errorMsg: " + errorMsg);
									}
								});
					} catch (JSONException e) {
						// A missing order_id throws JSONException and lands here; the general
						// catch below handles anything else, such as a null entity, with the same
						// message and code -1.
						BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					} catch (Exception e) {
						BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A non-zero getOrder code is passed on unchanged along with its message.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zhangyue", "relogin");
		// The logout listener is notified first, then a fresh login starts through doLogin with
		// the same listener.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}
}
