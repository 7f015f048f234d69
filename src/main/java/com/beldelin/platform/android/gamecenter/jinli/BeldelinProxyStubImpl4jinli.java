/*
 * Adapts a channel SDK, GnCommplatform for accounts and AmigoPayer for payment, to the
 * BeldelinProxyStub interface. init must run first, because it sets the shared BeldelinProxy and
 * the commplatform that doLogin and the account-switch callback rely on. doLogin saves the
 * activity and listener, runs the SDK login, then exchanges the returned pid and token through
 * Beldelin.thirdPartyLogin. The pid and tn it saves later feed purchase, which publishes order
 * extras, fetches a server order and pays it with AmigoPayer on the UI thread. Most lifecycle
 * hooks only log, while onDestroy releases the latest payer.
 */
package com.beldelin.platform.android.gamecenter.jinli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gionee.gsp.AmigoPayer;
import com.gionee.gsp.GnAccountSwitchListener;
import com.gionee.gsp.GnCommplatform;
import com.gionee.gsp.GnEType;
import com.gionee.gsp.GnException;
import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;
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

public class BeldelinProxyStubImpl4jinli implements BeldelinProxyStub {
	
	/**
	 * Set only in init, so every method that reads metadata or proxy listeners assumes init has
	 * already run.
	 */
	BeldelinProxy proxy;
	private GnCommplatform commplatform;
	private Activity mActivity;
    /**
     * Saved by doLogin so the account-switch callback registered in init can re-run login with
     * them; before the first doLogin they, like mActivity, are null.
     */
    private Beldelin.LoginListener loginListener;
    /**
     * Passed as the third argument of loginAccount; reLogin sets it false just before calling
     * doLogin.
     */
    private boolean firstLogin= true;
    AmigoPayer mpay;
    /**
     * Filled from the login result keys "pid" and "tn"; they stay empty until a login completes,
     * and purchase sends whatever they hold.
     */
    private String playerId= "";
    private String telNo= "";

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
        proxy= BeldelinProxy.getInstance();

		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "init");
		commplatform= GnCommplatform.getInstance(activity);
		// The API key comes from the metadata entry "Beldelin.jinli.apiKey", which login and
		// purchase read again. An account switch goes through proxy.reLogin with the fields saved
		// by the latest doLogin.
		commplatform.init(activity, GnEType.GAME,proxy.getMetaData().getString("Beldelin.jinli.apiKey"), new GnAccountSwitchListener() {

				@Override
				public void callback(Context context, Intent intent) {
                    proxy.reLogin(mActivity,loginListener);
				}
			});
		// Reports code 0 as soon as the SDK init call returns, without waiting for any SDK signal.
		callback.onComplete(0,"init finish");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "login");
        mActivity= activity;
        loginListener= listener;
		try {
			// A GnException thrown here is reported as -102, while the asynchronous paths report
			// -100 on cancel and -101 on error; each failure passes a null entity.
			commplatform.loginAccount(activity, 111, firstLogin,new IGnUiListener() {

					@Override
					public void onCancel() {
						listener.onComplete(-100, "取消失败", null);
					}

					@Override
					public void onComplete(final JSONObject loginResult) {
						BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "loginAccount onComplete: pid="+loginResult.optString("pid"));

                        playerId= loginResult.optString("pid");
                        telNo= loginResult.optString("tn");

                        // Each entry carries the inner quote-colon-quote itself, so a pid of 42
                        // yields the text uid":"42; BeldelinUtil.listToJson turns the list into
                        // the login payload string.
                        List<String> data= new ArrayList<String>();
                        data.add("appid\":\""+ proxy.getMetaData().getString("Beldelin.jinli.apiKey"));
                        data.add("uid\":\""+ loginResult.optString("pid"));
                        // Only the token has its double quotes escaped, so a quote inside it
                        // cannot end the value early; appid and uid are inserted unchanged.
                        data.add("token\":\""+ loginResult.optString("as").replace("\"","\\\""));
                        String result= BeldelinUtil.listToJson(data);

                        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");// 显示加载框
                        // The progress dialog opened just above is hidden only in this callback,
                        // which passes the server's code, data and entity to the caller unchanged.
                        Beldelin.thirdPartyLogin(activity, result, "jinli", Beldelin.DEBUG_MODE,new Beldelin.RegistListener() {
                                public void onComplete(int resultCode, String data, BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();// 隐藏加载框
                                listener.onComplete(resultCode, data, entity);
                            }
                        });
					}

					@Override
					public void onError(Exception e) {
						listener.onComplete(-101, "登录失败", null);
					}
				});
            // Runs as soon as loginAccount returns, before its callbacks fire, and is skipped when
            // loginAccount throws; a login started by reLogin is therefore the only one that sees
            // false.
            firstLogin= true;
		} catch (GnException e) {

			listener.onComplete(-102, "登录失败[" + e.getMessage() + "]", null);
		}
	}

	@Override
	public void purchase(final Activity activity, final String itemName, final int amount, final int count, final String productUrl, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "purchase:"+itemName+","+amount+","+count+","+productUrl);
		// The caller's listener is handed over before any order is requested.
		Beldelin.prepareSingleChannelPurchase(activity, productUrl,listener);
		
		List<String> data= new ArrayList<String>();
		data.add("player_id\":\""+ playerId);
		data.add("tel_no\":\""+ telNo);
		data.add("api_key\":\""+ proxy.getMetaData().getString("Beldelin.jinli.apiKey"));
		// Amount is in hundredths, so 1999 becomes 19.99 through float division.
		data.add("price\":\""+ amount/100.0f);
		data.add("subject\":\""+ itemName);
		// The extras travel through the static PAY_ORDER_EXT rather than a parameter, so they must
		// be set before getOrder below is called.
		Beldelin.PAY_ORDER_EXT= BeldelinUtil.listToJson(data);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");// 显示加载框
        Beldelin.getOrder("jinli", new Beldelin.GetOrderListener() {
                @Override
                public void onComplete(int resultCode, String data, BeldelinDataEntity entity) {
                    BeldelinToastUtil.hideProgressDialog();// 隐藏加载框

                    // A nonzero code is shown and passed through unchanged. With zero, the entity
                    // data must hold order_id and submit_time, or the JSONException path reports
                    // -1.
                    if(resultCode==0){
                        try {
                            JSONObject obj= BeldelinUtil.parseJson(entity.getData());
                            final String cpOrderId= obj.getString("order_id");
                            final String submitTime= obj.getString("submit_time");
                            // runOnUiThread puts payer creation and the pay call on the UI thread,
                            // whatever thread delivered this callback. Each purchase replaces
                            // mpay, so onDestroy reaches only the latest payer.
                            activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpay = new AmigoPayer(activity);

                                        AmigoPayer.MyPayCallback payCallback = mpay.new MyPayCallback() {
                                                public void payEnd(String code) {
                                                    super.payEnd(code);
                                                    BeldelinUtil.logd("KunlunProxyStubImpl4jinli", " mSubmitButton.setOnClickListener: payEnd,stateCode=" + code);
                                                    // Codes 6000 and 6003 report an update message and
                                                    // skip purchaseListener. Every other code first
                                                    // reports cpOrderId to purchaseListener, then 9000
                                                    // adds a toast and a success message, and any other
                                                    // code reports close. Each branch passes 0, so
                                                    // callers must read the message to tell outcomes
                                                    // apart.
                                                    if("6000".equals(code)|| "6003".equals(code)){
                                                        listener.onComplete(0,"app uodate");
                                                    }else{
                                                        if(proxy.purchaseListener!=null){
                                                            proxy.purchaseListener.onComplete(0, cpOrderId);
                                                        }

                                                        if ("9000".equals(code)) {
                                                            BeldelinToastUtil.showMessage(activity, "充值完成");
                                                            listener.onComplete(0,"jinli pay success");
                                                        }else {
                                                            listener.onComplete(0,"jinli pay close");
                                                        }
                                                    }
                                                }
                                            };

                                        // The server order id goes out as out_order_no beside the
                                        // API key and submit time; any exception from building the
                                        // request or from pay is reported as 0 with its message
                                        // appended.
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("out_order_no", cpOrderId);
                                            object.put("api_key",proxy.getMetaData().getString("Beldelin.jinli.apiKey"));
                                            object.put("submit_time", submitTime);
                                            mpay.pay(object.toString(), payCallback, mpay.getBitmap(BeldelinUtil.getApplicationIcon(activity)));

                                        } catch (Exception e) {
                                            BeldelinToastUtil.showMessage(activity, "充值错误");
                                            listener.onComplete(0,"充值错误" + e.getMessage());
                                        }
                                    }

                                        });

                        } catch (JSONException e) {
                            BeldelinToastUtil.showMessage(
                                                        activity,
                                                        "生成订单失败，请稍后再试");
                            listener.onComplete(-1,"生成订单失败，请稍后再试");
                        }
                    }else{
                        BeldelinToastUtil.showMessage(activity, data);
                        listener.onComplete(resultCode,data);
                    }
                }
            });
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "relogin");

        // Any logout listener hears of the logout before the new login starts.
        if(proxy.logoutListener!=null){
            proxy.logoutListener.onLogout("success");
        }
        firstLogin= false;
		doLogin(activity, listener);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only logs; the result is not forwarded to either SDK object.
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onStop");

	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onPause");

	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onResume");

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onRestart");

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onDestroy");
        // mpay stays null until a purchase reaches the UI-thread step, so this guard covers
        // sessions with no payment.
        if(mpay!=null){
            mpay.onDestroy();
        }
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onCreate");

	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "exit");
		// Always takes the caller's no-dialog path, with no SDK exit screen.
		callback.onNodialog();
	}

}
