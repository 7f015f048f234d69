/*
 * Receives the Beldelin order result for a PPS purchase and hides the progress dialog that
 * purchase showed. It then either starts payment or reports failure to the purchase listener. On
 * code 0 it reads order_id from the returned data and posts a
 * BeldelinProxyStubImpl4ppsPayRunnable, carrying the price and order id, to the activity's UI
 * thread.
 */
package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order response for a PPS purchase and moves the payment step onto the UI
 * thread.
 */
final class BeldelinProxyStubImpl4ppsOrderCallback
  implements Beldelin.GetOrderListener
{
  BeldelinProxyStubImpl4pps outer;
  private final Activity activity;
  private final Beldelin.PurchaseDialogListener listener;
  private final int price;

  BeldelinProxyStubImpl4ppsOrderCallback(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener listener, int price)
  {
    this.outer = stub;
    this.activity = activity;
    this.listener = listener;
    this.price = price;
  }

  public final void onComplete(int code, String message, BeldelinDataEntity beldelinDataEntity)
  {
    BeldelinToastUtil.hideProgressDialog();
    if (0 == code)
    {
      try
      {
        JSONObject json = BeldelinUtil.parseJson(beldelinDataEntity.getData());
        // getString throws JSONException when order_id is absent, which lands in the catch below
        // and reports -1.
        String orderId = json.getString("order_id");
        // runOnUiThread runs the payment step on the activity's UI thread, whichever thread
        // delivers this callback.
        this.activity.runOnUiThread(new BeldelinProxyStubImpl4ppsPayRunnable(this, this.activity, this.price, orderId, this.listener));
      }
      catch (JSONException e)
      {
        BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
        this.listener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else
    {
      // A non-zero code skips parsing and is toasted and forwarded unchanged.
      BeldelinToastUtil.showMessage(this.activity, message);
      this.listener.onComplete(code, message);
    }
  }
}
