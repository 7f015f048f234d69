/*
 * Bridges the Beldelin platform calls to the Duoku SDK for login, payment and activity lifecycle.
 * init configures DkPlatform from the proxy metadata and registers a floating-window callback that
 * forwards one status code to the shared logout listener. Login and payment each launch a Duoku
 * activity through DkPlatform.invokeActivity and read a JSON reply whose state_code decides the
 * result. A successful login is forwarded to Beldelin.thirdPartyLogin, and a purchase first
 * fetches a Beldelin order id that is then used both as the Duoku order id and inside the payment
 * description. reLogin logs the user out of Duoku, notifies the logout listener and then runs
 * doLogin again.
 */
package com.beldelin.platform.android.gamecenter.duoku;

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
 * Adapter between the Beldelin platform calls and the Duoku SDK; init must run first, since reLogin
 * and the callbacks use proxy.
 */
public class BeldelinProxyStubImpl4duoku
  implements BeldelinProxyStub
{
  /**
   * Assigned in init; doLogin, purchase, reLogin and the floating-window callback read it without
   * a null check, so init must come first.
   */
  BeldelinProxy proxy;
  
  public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login");
    
    // The function_code in the bundle selects the Duoku screen: 1001 is used for login here and
    // 2001 for payment below.
    Bundle bundle = new Bundle();
    bundle.putInt("function_code", 1001);
    Intent intent = new Intent(activity, DKContainerActivity.class);
    intent.putExtras(bundle);
    DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {
      public void onResponse(String callbackData) {
        // the response carries the session id, so it is not logged
        BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login onResponse");
        // If the reply cannot be parsed, code stays 0, which matches none of the branches below,
        // so no listener is called.
        int code = 0;
        String sessionid = "";
        String uid = "";
        try {
          JSONObject json = new JSONObject(callbackData);
          code = json.getInt("state_code");
          uid = json.getString("user_id");
          sessionid = json.getString("user_sessionid");
        }
        catch (JSONException e)
        {
          BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "login error:" + e.getMessage());
        }
        
        // Only code 1021 leads to the server login; 1106 reports -102 and 1004 reports -101 and
        // also notifies the logout listener with "session".
        if (1021 == code) {
          // Same key":"value list shape as the other login paths, with the Duoku session id sent
          // as token.
          List<String> l = new ArrayList<String>();
          l.add("appid\":\"" + proxy.getMetaData().get("Beldelin.duoku.appId"));
          l.add("uid\":\"" + uid);
          l.add("token\":\"" + sessionid);
          String json = BeldelinUtil.listToJson(l);
          BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
          // The progress dialog opened just above is hidden in this callback before the result is
          // passed on unchanged.
          Beldelin.thirdPartyLogin(activity, json, "duoku", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
            public void onComplete(int statusCode, String msg, BeldelinEntity data) {
              BeldelinToastUtil.hideProgressDialog();
              listener.onComplete(statusCode, msg, data);
            }
          });
        }
        else if (1106 == code)
        {
          // The cancel and failure branches check listener for null, but the success branch calls
          // it unconditionally.
          if (listener != null) {
            listener.onComplete(-102, "取消登录", null);
          }
          
        } else if (1004 == code)
        {
          if (listener != null) {
            listener.onComplete(-101, "登录失败", null);
          }
          if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("session");
          }
        }
      }
    });
  }
  
  public void exit(Activity activity, Beldelin.ExitCallback callback) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "exit");
    // The caller is always told to handle exit itself, since no Duoku dialog is shown.
    callback.onNodialog();
  }
  
  public void init(Activity activity, Beldelin.initCallback callback) {
    proxy = BeldelinProxy.getInstance();
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "init");
    
    // Portrait is the default; only a true isLandScape entry switches to landscape.
    boolean isLandScape = proxy.getMetaData()
      .getBoolean("Beldelin.duoku.isLandScape");
    int orientation = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
    if (isLandScape) {
      orientation = DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
    }
    // appId goes through String.valueOf so non-string metadata values still work, while appKey is
    // read with getString and must already be a string.
    String appid = String.valueOf(proxy.getMetaData().get("Beldelin.duoku.appId"));
    String appkey = proxy.getMetaData().getString("Beldelin.duoku.appKey");
    
    DkPlatformSettings settings = new DkPlatformSettings();
    settings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
    settings.setAppid(appid);
    settings.setAppkey(appkey);
    settings.setOrient(orientation);
    // The suspend window callback is registered after init, so init must succeed before
    // floating-window events arrive.
    DkPlatform.init(activity, settings);
    
    DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
      public void onResponse(String callbackData) {
        // A parse failure leaves code at 0, so only a parsed state_code of 2005 triggers the
        // logout notice.
        int code = 0;
        try {
          JSONObject json = new JSONObject(callbackData);
          code = json.getInt("state_code");
        } catch (Exception e) {
          BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "DKSuspendWindowCallBack error:" + e.getMessage());
        }
        BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "DKSuspendWindowCallBack:" + callbackData);
        if ((code == 2005) && 
          (proxy.logoutListener != null)) {
          proxy.logoutListener.onLogout("DKSuspendWindowCallBack");
        }
      }
    });
    
    // Success is reported as soon as configuration is handed to the SDK; no Duoku result is
    // awaited.
    callback.onComplete(0, "finish");
  }
  
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
  }
  
  public void onCreate(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onCreate");
  }
  
  public void onDestroy(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onDestroy");
    // Unlike onPause and onResume, which only log, destroy always calls into the SDK.
    DkPlatform.destroy(activity);
  }
  
  public void onPause(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onPause");
  }
  
  public void onRestart(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onRestart");
  }
  
  public void onResume(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onResume");
  }
  
  public void onStop(Activity activity) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "onStop");
  }
  
  public void purchase(final Activity activity, final String payDesc, final int priceInCents, final int currencyAmount, String extInfo, final Beldelin.PurchaseDialogListener listener) {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "purchase:" + payDesc + "," + priceInCents + "," + currencyAmount + "," + extInfo);
    // Runs before the order request and receives extInfo together with the caller's listener.
    Beldelin.prepareSingleChannelPurchase(activity, extInfo, listener);
    
    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
    
    // The progress dialog is hidden at the top of the reply for both the success and the error
    // branch.
    Beldelin.getOrder("duoku", new Beldelin.GetOrderListener() {
      public void onComplete(int statusCode, String msg, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        if (statusCode == 0) {
          String rep = data.getData();
          try {
            JSONObject json = BeldelinUtil.parseJson(rep);
            // A missing order_id throws JSONException and is reported as -1 by the catch below.
            final String orderId = json.getString("order_id");
            // The payment screen is launched through runOnUiThread, so it runs on the UI thread
            // whichever thread delivers the order reply.
            activity.runOnUiThread(new Runnable() {
              public void run() {
                // Integer division drops the remainder, for example 650 cents gives 6 and 99 cents
                // gives 0.
                int price = priceInCents / 100;
                // The order id and app id are joined with three underscores, for example order A1
                // and app 77 give "A1___77".
                String desc = orderId + "___" + proxy.getMetaData().get("Beldelin.duoku.appId");
                
                Bundle bundle = new Bundle();
                bundle.putInt("function_code", 2001);
                bundle.putString("cp_amount", String.valueOf(price));
                // The caller's currencyAmount is passed as the exchange ratio string.
                bundle.putString("cp_exchange_ratio", String.valueOf(currencyAmount));
                bundle.putString("cp_order_id", orderId);
                bundle.putString("cp_pay_desc", desc);
                bundle.putString("cp_gamebi_name", proxy.getMetaData().getString("Beldelin.duoku.gameCoinsName"));
                
                Intent intent = new Intent(activity, DKPaycenterActivity.class);
                intent.putExtras(bundle);
                DkPlatform.invokeActivity(activity, intent, new IDKSDKCallBack() {
                  public void onResponse(String callbackData) {
                    // A parse failure leaves code at 0, which the last branch reports as
                    // RESULT_ERROR.
                    int code = 0;
                    try {
                      JSONObject json = new JSONObject(callbackData);
                      code = json.getInt("state_code");
                    } catch (Exception e) {
                      BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "pay DKSuspendWindowCallBack error:" + e.getMessage());
                    }
                    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "pay DKSuspendWindowCallBack:" + callbackData);
                    // Only 1032 counts as paid: the shared purchase listener gets the Beldelin
                    // order id, then the caller gets RESULT_SUCCESS. 1045 maps to RESULT_FAIL and
                    // 1044 to RESULT_CANCEL.
                    if (code == 1032) {
                      BeldelinToastUtil.showMessage(activity, "充值成功\n订单号：" + orderId);
                      if (proxy.purchaseListener != null) {
                        proxy.purchaseListener.onComplete(0, orderId);
                      }
                      listener.onComplete(Beldelin.RESULT_SUCCESS, "duoku pay success");
                    } else if (code == 1045) {
                      BeldelinToastUtil.showMessage(activity, "充值失败");
                      listener.onComplete(Beldelin.RESULT_FAIL, "duoku CHARGE_FAILED");
                    } else if (code == 1044) {
                      BeldelinToastUtil.showMessage(activity, "充值取消");
                      listener.onComplete(Beldelin.RESULT_CANCEL, "duoku CHARGE_CANCELED");
                    }
                    else if (code == 0) {
                      // Other non-zero codes match no branch and call no listener.
                      BeldelinToastUtil.showMessage(activity, "充值错误");
                      listener.onComplete(Beldelin.RESULT_ERROR, "duoku CHARGE_ERROR");
                    }
                  }
                });
              }
              
            });
          } catch (JSONException e) {
            // Reached only when the order reply lacks order_id; a non-zero server status goes to
            // the else branch instead.
            BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
            listener.onComplete(-1, "生成订单失败，请稍后再试");
          }
        } else {
          // The server's status code and message are passed to the caller unchanged.
          BeldelinToastUtil.showMessage(activity, msg);
          listener.onComplete(statusCode, msg);
        }
      }
    });
  }
  
  public void reLogin(Activity activity, Beldelin.LoginListener listener)
  {
    BeldelinUtil.logd("KunlunProxyStubImpl4duoku", "reLogin");
    // The Duoku session is ended first and the logout listener is told next, then the same
    // listener is handed to a fresh doLogin.
    DkPlatform.doDKUserLogout();
    if (proxy.logoutListener != null) {
      proxy.logoutListener.onLogout("success");
    }
    doLogin(activity, listener);
  }
}
