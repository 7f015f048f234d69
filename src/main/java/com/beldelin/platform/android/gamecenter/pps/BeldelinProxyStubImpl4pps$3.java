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
final class BeldelinProxyStubImpl4pps$3
  implements Beldelin.GetOrderListener
{
  BeldelinProxyStubImpl4pps outer;
  private final Activity val$activity;
  private final Beldelin.PurchaseDialogListener val$listener;
  private final int val$price;

  BeldelinProxyStubImpl4pps$3(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener listener, int price)
  {
    this.outer = stub;
    this.val$activity = activity;
    this.val$listener = listener;
    this.val$price = price;
  }

  public final void onComplete(int code, String message, BeldelinDataEntity beldelinDataEntity)
  {
    // The dialog from purchase is hidden first so that it closes on every outcome below.
    BeldelinToastUtil.hideProgressDialog();
    if (0 == code)
    {
      try
      {
        // A response without an order_id, or with data that cannot be parsed, falls into the catch
        // and is reported as -1.
        JSONObject jsonobject = BeldelinUtil.parseJson(beldelinDataEntity.getData());
        String orderId = jsonobject.getString("order_id");
        // The order callback may arrive off the UI thread, and the PPS payment screen has to start
        // on it.
        this.val$activity.runOnUiThread(new BeldelinProxyStubImpl4pps$3$1(this, this.val$activity, this.val$price, orderId, this.val$listener));
      }
      catch (JSONException jsonexception)
      {
        BeldelinToastUtil.showMessage(this.val$activity, "生成订单失败，请稍后再试");
        this.val$listener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else
    {
      // A non-zero code is passed to the caller unchanged, with the server message.
      BeldelinToastUtil.showMessage(this.val$activity, message);
      this.val$listener.onComplete(code, message);
    }
  }
}
