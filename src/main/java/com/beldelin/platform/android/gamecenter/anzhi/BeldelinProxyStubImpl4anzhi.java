/*
 * Connects the Beldelin platform's login, purchase, exit and lifecycle hooks to the
 * AnzhiUserCenter SDK singleton. init must run first: it sets proxy, reads the official-login flag
 * and the app key and secret from metadata, registers the CPInfo and installs a callback that only
 * handles logout. doLogin and purchase each replace the SDK's single callback and key-back handler
 * with their own, so whichever ran last decides how SDK events are routed; both still forward
 * key_logout to proxy.logoutListener. A login result goes through Beldelin.thirdPartyLogin, using
 * a session built from the SDK's sid, while a purchase first fetches an order id from
 * Beldelin.getOrder and then opens the SDK pay screen on the UI thread.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import android.app.Activity;
import android.content.Intent;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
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

import java.net.ProxySelector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4anzhi implements BeldelinProxyStub {

	/**
	 * Set only in init; the callbacks of doLogin, reLogin and purchase read its listeners, so init
	 * must run before them.
	 */
	BeldelinProxy proxy;
	/**
	 * Read from metadata in init; when true, doLogin also registers an official-login callback
	 * that logs in to Beldelin and binds the account through an HTTP request.
	 */
	private boolean openOfficialLogin = false;
	/**
	 * Counter passed as the first argument to pay; it is incremented before each call, so the
	 * first purchase passes 1 and the second passes 2.
	 */
	int which = 0;

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "login");
		// The SDK holds one callback, and this one replaces init's, so it handles key_logout too
		// in order to keep forwarding logout events.
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback() {
			@Override
			public void onCallback(CPInfo info, String str) {

				BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", str);
				try {
					JSONObject json = BeldelinUtil.parseJson(str);
					String type = json.optString("callback_key");
					if ("key_login".equals(type)) {
						int code = json.optInt("code");
						String sid = json.optString("sid");
						String desc = json.optString("code_desc");
						if (code == 200) {
							String uid = json.getString("login_name");
							List<String> params = new ArrayList<String>();
							// The session carries the CP app key, the SDK login name as uid and
							// the sid as token, each written as a key-value fragment for
							// BeldelinUtil.listToJson.
							params.add("appid\":\"" + info.getAppKey());
							params.add("uid\":\"" + uid);
							params.add("token\":\"" + sid);
							String session = BeldelinUtil.listToJson(params);
							// The dialog stays up until thirdPartyLogin reports back; its
							// onComplete hides the dialog and then passes code, message and entity
							// through unchanged.
							BeldelinToastUtil.showProgressDialog(activity, "",
									"加载中……");
							Beldelin.thirdPartyLogin(activity, session, "anzhi",
									Beldelin.DEBUG_MODE, new RegistListener() {

										@Override
										public void onComplete(int code,
												String msg, BeldelinEntity entity) {
											BeldelinToastUtil.hideProgressDialog();
											listener.onComplete(code, msg,
													entity);
										}

									});
						} else {
							// Any SDK code other than 200 maps to -101, with the SDK's code_desc
							// as the message.
							listener.onComplete(-101,
									"" + desc, null);
						}
					} else if ("key_logout".equals(type)) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("user logout");
						}
					}
				} catch (JSONException e) {
					// Reached on unparseable callback JSON, or on a 200 reply that lacks
					// login_name, because getString throws there.
					listener.onComplete(-102, "登录失败",
							null);
				}
			}
		});
		AnzhiUserCenter.getInstance().setKeybackCall(new KeybackCall() {

			@Override
			public void KeybackCall(String page) {
				// Only backing out of the "Login" page counts as a cancel (-103); other pages are
				// ignored.
				if (page.equals("Login")) {
					listener.onComplete(-103,
							"取消登录", null);
				}
			}
		});
		if (openOfficialLogin) {
			AnzhiUserCenter.getInstance().setOfficialCallback(
					new OfficialLoginCallback() {

						@Override
						public String login(String loginName,
								String loginPassword) {
							String sid = null;
							// Logs in to Beldelin with the credentials typed into the SDK's
							// official page; the entity is stored globally even on failure,
							// because onOfficialLoginResult reports from it.
							BeldelinEntity entity = Beldelin.login(activity,
									loginName, loginPassword);
							int retCode = entity.getRetCode();
							Beldelin.BELDELIN_USER_ENTITY = entity;
							if (retCode == 0) {
								// For example, id 42 and name bob give
								// {"id":42,"loginname":"bob"}, which is later embedded as a quoted
								// string value.
								String u = "{\"id\":" + entity.getUserId()
										+ ",\"loginname\":\""
										+ entity.getUname() + "\"}";
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyyMMddHHmmssSSS");
								// A 17-digit timestamp accurate to the millisecond, used in both
								// head and msg.
								String time = sdf.format(new Date());
								String appKey = AnzhiUserCenter.getInstance()
										.getCPInfo().getAppKey();
								String keyCode = AnzhiUserCenter.getInstance()
										.getCPInfo().getSecret();

								// A single-quoted envelope of head (appkey, version, time) and
								// body; it is encrypted with the CP secret by Des3Util before it
								// is posted.
								String data = "{'head':{'appkey':'"
										+ appKey
										+ "','version':'1.0','time':'"
										+ time
										+ "'},'body':{'msg':{'gameUser':'"
										+ u
										+ "','time':'"
										+ time
										+ "'},'ext':{}}}";
								String URI = "http://user.anzhi.com/web/api/sdk/1/user-create-bind";
								String enData = Des3Util.encrypt(data, keyCode);
								try {
									HttpClient client = new DefaultHttpClient();
									((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
									HttpPost post = new HttpPost(URI);
									post.addHeader("appKey", appKey);

									post.setEntity(new StringEntity(enData));
									HttpResponse response = client
											.execute(post);

									String res = EntityUtils.toString(response
											.getEntity());
									BeldelinUtil.logd("KunlunProxyStubImpl4anzhi",
											res);
									JSONObject json = BeldelinUtil
											.parseJson(res);
									// Only sc 200 leads to decrypting msg with the same secret and
									// reading sid from it; otherwise sid stays null.
									boolean resCode = json.optInt("sc") == 200;
									if (resCode) {
										String info = Des3Util.decrypt(json
												.optString("msg"), keyCode);
										JSONObject jinfo = BeldelinUtil
												.parseJson(info);
										BeldelinUtil.logd(
												"KunlunProxyStubImpl4anzhi",
												jinfo.toString());
										sid = jinfo.optString("sid");
									}
								} catch (JSONException e) {

								} catch (Exception e) {

								}
							}
							// Null when the Beldelin login failed, or when the bind request gave
							// no sid or threw.
							return sid;
						}

						@Override
						public void onOfficialLoginResult(String result) {
							BeldelinUtil.logd("KunlunProxyStubImpl4anzhi",
									"openOfficialLogin:" + result);
							try {
								JSONObject json = BeldelinUtil.parseJson(result);

								String type = json.optString("callback_key");
								// On success, code, message and entity come from the entity saved
								// in login(), not from this JSON.
								if ("key_login".equals(type)
										&& json.optInt("code") == 200) {
									listener.onComplete(
											Beldelin.BELDELIN_USER_ENTITY
													.getRetCode(),
											Beldelin.BELDELIN_USER_ENTITY
													.getRetMsg(),
											Beldelin.BELDELIN_USER_ENTITY);
								}
							} catch (JSONException e) {
								listener.onComplete(-102,
										"登录失败", null);
							}
						}
					});
		}
		AnzhiUserCenter.getInstance().login(activity, false);
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "logout");
		// Logs out of the SDK and notifies logoutListener with "success", then doLogin registers
		// every login callback again.
		AnzhiUserCenter.getInstance().logout(activity);
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int priceInCents, final int count,
			final String orderDescription, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "purchase:" + productName
				+ "," + priceInCents + "," + count + "," + orderDescription);
		Beldelin.prepareSingleChannelPurchase(activity, orderDescription,
				listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Code 0 means an order was created; any other code is shown as a toast and passed
		// unchanged to the listener.
		Beldelin.getOrder("anzhi", new GetOrderListener() {

			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String string = data.getData();
					JSONObject info;
					final String orderId;
					try {
						info = BeldelinUtil.parseJson(string);
						orderId = info.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// For example, 599 cents gives 5.99f as the price passed to pay.
								float price = priceInCents / 100f;
								// Replaces the login callback; from here on, login events no
								// longer reach doLogin's listener, while logout still reaches
								// logoutListener.
								AnzhiUserCenter.getInstance().setCallback(
										new AnzhiCallback() {
											@Override
											public void onCallback(
													CPInfo cpInfo, String result) {
												BeldelinUtil.logd(
														"KunlunProxyStubImpl4anzhi",
														result);
												try {
													JSONObject json = BeldelinUtil
															.parseJson(result);
													String type = json
															.optString("callback_key");
													if ("key_pay".equals(type)) {
														// Only key_pay with code 200 reports (0, orderId) to
														// proxy.purchaseListener; a failed payment sends it
														// nothing.
														if (json.optInt("code") == 200 && proxy.purchaseListener != null) {
															proxy.purchaseListener
																	.onComplete(
																			0,
																			orderId);
														}
													} else if ("key_logout"
															.equals(type)) {
														if (proxy.logoutListener != null) {
															proxy.logoutListener
																	.onLogout("user logout");
														}
													}
												} catch (JSONException e) {
													BeldelinToastUtil.showMessage(
															activity,
															"网络错误");
												}
												// Runs after every SDK callback, including logout
												// and non-200 pay results, and always with code 0.
												listener.onComplete(0,
														"anzhi onPaymentCompleted");
											}
										});
								AnzhiUserCenter.getInstance().setKeybackCall(
										new KeybackCall() {

											@Override
											public void KeybackCall(String page) {
												// Backing out of the "gamePay" page shows a toast
												// and reports -1; other pages are ignored.
												if (page.equals("gamePay")) {
													BeldelinToastUtil
															.showMessage(
																	activity,
																	"取消支付");
													listener.onComplete(-1,
															"anzhi onPaymentCompleted");
												}
											}
										});
								which++;
								AnzhiUserCenter.getInstance().pay(activity,
										which, price, productName, orderId);
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						// Reached when data is not JSON or lacks order_id; the progress dialog has
						// already been hidden.
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});

	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "exit");
		// Shows no SDK exit dialog and leaves the exit to the caller through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "init");
		openOfficialLogin = proxy.getMetaData().getBoolean(
				"Beldelin.anzhi.openOfficialLogin");
		// 初始化安智sdk
		CPInfo cpInfo = new CPInfo();
		// String.valueOf also accepts metadata values that are not strings, such as a numeric key.
		cpInfo.setAppKey(String.valueOf(proxy.getMetaData().get(
				"Beldelin.anzhi.appKey")));
		cpInfo.setSecret(String.valueOf(proxy.getMetaData().get(
				"Beldelin.anzhi.secret")));
		cpInfo.setChannel("AnZhi");
		cpInfo.setGameName(BeldelinUtil.getApplicationName(activity));
		cpInfo.setOpenOfficialLogin(openOfficialLogin);
		AnzhiUserCenter.getInstance().setCPInfo(cpInfo);
		AnzhiUserCenter.getInstance().createFloatView(activity);
		// Handles only key_logout and drops unparseable results; doLogin and purchase replace this
		// callback later.
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback() {

			@Override
			public void onCallback(CPInfo info, String result) {
				BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", result);
				try {
					JSONObject json = BeldelinUtil.parseJson(result);
					String type = json.optString("callback_key");
					if ("key_logout".equals(type)) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("user logout");
						}
					}
				} catch (JSONException e) {
				}
			}
		});
		// Reports success right after registering with the SDK, without waiting for any SDK
		// result.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onStop");

	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onResume");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onRestart");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onPause");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onDestroy");
		// Ends the SDK session when the host activity is destroyed.
		AnzhiUserCenter.getInstance().gameOver(activity);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi", "onCreate");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4anzhi",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

}
