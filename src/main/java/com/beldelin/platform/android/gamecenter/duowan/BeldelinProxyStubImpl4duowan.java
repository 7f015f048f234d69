/*
 * Bridges the Duowan SDK to the Beldelin platform. The Beldelin-facing methods store the caller's
 * activity and listener in fields and open a Duowan screen, and the Duowan PlatformListener
 * callbacks later read those fields to report results. init must run first, because it fetches the
 * DuowanApi and BeldelinProxy instances that the other paths use and registers this object as the
 * listener. Login goes from doLogin to onLogin and then to a Beldelin third-party login, whose
 * result reaches the stored login listener. A purchase fetches an order id from Beldelin before
 * opening Duowan's pay screen. mActivity is shared and overwritten by each call, so callbacks act
 * on the latest activity passed in.
 */
package com.beldelin.platform.android.gamecenter.duowan;

import android.app.Activity;
import android.content.Intent;

import com.duowan.sdk.DuowanApi;
import com.duowan.sdk.OrderInfo;
import com.duowan.sdk.listener.DuowanPage;
import com.duowan.sdk.listener.PlatformListener;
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

/**
 * 多玩SDK接口实现<br>
 * 多玩SDK实现PlatformListener以接收多玩SDK回调事件<br>
 */
public class BeldelinProxyStubImpl4duowan implements BeldelinProxyStub, PlatformListener {

	/**
	 * Null until init runs, and the other methods dereference it.
	 */
	DuowanApi duowanApi;

	Activity mActivity;

	/** 登录监听器 */
	private Beldelin.LoginListener loginListener;

	/** 初始化回调 */
	private Beldelin.initCallback initCallback;

	/** 支付监听器 */
	Beldelin.PurchaseDialogListener purchaseListener;

	/** 退出回调 */
	private Beldelin.ExitCallback exitCallback;

	/**
	 * Set in init from BeldelinProxy.getInstance(). onLogin, onLogout and onPaySuccess read its
	 * metadata and listeners.
	 */
	private BeldelinProxy beldelinProxy;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "login");

		this.mActivity = activity;
		// Stored so onLogin, onCancel and onLogout can report to it later. A later doLogin or
		// reLogin replaces it.
		this.loginListener = listener;
		// 开启登录面板
		duowanApi.openLogin(mActivity);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "exit");

		this.mActivity = activity;
		// 开启退出面板
		duowanApi.openExitDialog(mActivity);

		// onExit calls this callback without a null check, so exit must run before the SDK reports
		// an exit.
		this.exitCallback = callback;
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();

		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "init");

		// 获取Activity
		this.mActivity = activity;

		// Answered from onSplashComplete with code 0 once the splash screen ends.
		this.initCallback = callback;

		// 获取多玩通行证接口实例对象
		duowanApi = DuowanApi.getInstance();
		// 注册多玩各种回调
		duowanApi.setPlatformListener(this);

		// 开启闪屏
		duowanApi.openSplashScreen(mActivity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only logs. Duowan results arrive through the PlatformListener callbacks instead.
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
				+ ",data=" + data);
	}

	@Override
	public void onCancel(DuowanPage page) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onCancel, page:" + page.getName());
		if (page == DuowanPage.LOGIN) {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "用户取消登录");

			if (loginListener != null) {
				// -100 marks a cancelled login. The third-party login result in onLogin passes
				// its own code through.
				loginListener.onComplete(-100, "取消登录", null);
			}
		}
		// A cancelled payment reports code 0, the same code that pay failure and pay success
		// report, so only the message tells them apart.
		if (page == DuowanPage.PAY) {
			BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "用户取消充值支付");
			if (purchaseListener != null) {
				purchaseListener.onComplete(0, "duowan onPayCancel");
			}
		}
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onDestroy");
	}

	@Override
	public void onExit() {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onExit");

		exitCallback.onComplete();
	}

	@Override
	public void onLogin(String uid, String token) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onLogin");

		// 开启多玩悬浮窗
		duowanApi.showMenu(mActivity);

		// 隐藏欢迎界面
		duowanApi.hideWelcome(mActivity);

		// 构造Kunlun登录验证内容
		List<String> paramList = new ArrayList<String>();
		// Each entry carries its own inner quote marks, key":"value, and BeldelinUtil.listToJson
		// adds the outer ones. The values are not escaped, so a quote inside a uid or token
		// changes the JSON.
		paramList.add("appid\":\"" + beldelinProxy.getMetaData().get("Beldelin.duowan.appId"));
		paramList.add("uid\":\"" + uid);
		paramList.add("token\":\"" + token);
		// Any environment value other than production adds a sandbox flag to the login request.
		if (!"production".equals(beldelinProxy.getMetaData().getString("environment"))) {
			paramList.add("sandbox\":\"true");
		}

		String paramString = BeldelinUtil.listToJson(paramList);

		BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
		// 执行Kunlun登录验证
		final BeldelinProxyStubImpl4duowan self = this;
		Beldelin.thirdPartyLogin(mActivity, paramString, "duowan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
			@Override
			public void onComplete(int code, String msg, final BeldelinEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (null != self.loginListener) {
					self.loginListener.onComplete(code, msg, entity);
				}
			}
		});
	}

	@Override
	public void onLogout() {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onLogout");

		// 关闭多玩悬浮窗
		duowanApi.hideMenu();

		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("onLogout");
		}

		// Reopens the login panel with the last stored activity and listener. Nothing reopens if
		// no login has been started yet.
		if (mActivity != null && loginListener != null) {
			this.doLogin(mActivity, loginListener);
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPause");
	}

	@Override
	public void onPayFail(String orderId, String msg) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPayFail, msg:" + msg);

		if (null != purchaseListener) {
			purchaseListener.onComplete(0, "duowan onPayFail");
		}

	}

	@Override
	public void onPaySuccess(String orderId) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onPaySuccess, orderId:" + orderId);

		// Two listeners are told of success: first the proxy's listener with the order id, then
		// the one stored by purchase with a fixed message.
		if (beldelinProxy.purchaseListener != null) {
			beldelinProxy.purchaseListener.onComplete(0, orderId);
		}

		if (null != purchaseListener) {
			purchaseListener.onComplete(0, "duowan onPaySuccess");
		}
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onResume");
	}

	@Override
	public void onSplashComplete() {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onSplashComplete");

		// 开启欢迎界面
		duowanApi.showWelcome(mActivity);
		if (initCallback != null) {
			initCallback.onComplete(0, "finish");
		}
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int cents, final int rate,
			final String extention, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "purchase:" + productName + "," + cents + "," + rate + ","
				+ extention);

		Beldelin.prepareSingleChannelPurchase(activity, extention, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		// 请求获取订单
		Beldelin.getOrder("duowan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				// Only errorCode 0 leads to the pay screen. Other codes are shown to the user and
				// passed straight to the listener.
				if (errorCode == 0) {
					String jsonData = data.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(jsonData);
						// getString throws JSONException when order_id is absent, which lands in
						// the catch below and reports -1.
						final String orderId = jsonObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Example: cents 650 with rate 10 gives price 6.5 and points 65.
								// The integer division drops remainders, so cents 655 also gives
								// 65 points, and rate must not be zero.
								float price = (float) cents / 100;
								int points = cents / rate;
								mActivity = activity;
								// Stored only once an order exists, so onPayFail, onCancel and
								// onPaySuccess report to the latest purchase's listener. Errors
								// before this point go to the listener argument directly.
								purchaseListener = listener;

								// 生成OrderInfo
								OrderInfo orderInfo = new OrderInfo(points, price, productName, orderId);
								// 调取支付界面
								duowanApi.onlinePay(activity, orderInfo);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(errorCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4duowan", "reLogin");

		// The activity and listener are saved before logout, so if the SDK answers with onLogout,
		// the login panel reopens for this listener.
		this.mActivity = activity;
		this.loginListener = listener;
		// 注销当前用户
		duowanApi.logout(mActivity);
	}

}
