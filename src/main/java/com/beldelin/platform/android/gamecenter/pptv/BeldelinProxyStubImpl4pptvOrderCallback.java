/*
 * Receives the Beldelin order result for a PPTV purchase and hides the progress dialog. On success
 * it posts a BeldelinProxyStubImpl4pptvPayRunnable with the price and a composite order id to the
 * UI thread; otherwise it shows a toast and reports the failure to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order response for a PPTV purchase.
 */
final class BeldelinProxyStubImpl4pptvOrderCallback
  implements Beldelin.GetOrderListener
{
  BeldelinProxyStubImpl4pptv outer;
  private final Activity activity;
  private final Beldelin.PurchaseDialogListener listener;
  private final int price;

  BeldelinProxyStubImpl4pptvOrderCallback(BeldelinProxyStubImpl4pptv stub, Activity activity, Beldelin.PurchaseDialogListener listener, int price)
  {
    this.outer = stub;
    this.activity = activity;
    this.listener = listener;
    this.price = price;
  }

  public final void onComplete(int code, String msg, BeldelinDataEntity beldelinDataEntity)
  {
    BeldelinToastUtil.hideProgressDialog();
    if (0 == code)
    {
      try
      {
        JSONObject json = BeldelinUtil.parseJson(beldelinDataEntity.getData());
        // The order id sent onward is order_id, three dashes, then Beldelin.PRODUCT_ID, so order
        // A17 with product 5 becomes A17---5. The pay step receives this composite string, not the
        // bare order_id.
        String orderId = json.getString("order_id") + "---" + Beldelin.PRODUCT_ID;
        this.activity.runOnUiThread(new BeldelinProxyStubImpl4pptvPayRunnable(this, this.price, this.activity, orderId, this.listener));
      }
      catch (JSONException e)
      {
        BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
        // A missing order_id reports -1 instead of a server code.
        this.listener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else
    {
      // A non-zero code is toasted and forwarded unchanged.
      BeldelinToastUtil.showMessage(this.activity, msg);
      this.listener.onComplete(code, msg);
    }
  }
}
