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
final class BeldelinProxyStubImpl4pptv$2
  implements Beldelin.GetOrderListener
{
  BeldelinProxyStubImpl4pptv outer;
  private final Activity val$activity;
  private final Beldelin.PurchaseDialogListener val$listener;
  private final int val$price;

  BeldelinProxyStubImpl4pptv$2(BeldelinProxyStubImpl4pptv stub, Activity activity, Beldelin.PurchaseDialogListener listener, int price)
  {
    this.outer = stub;
    this.val$activity = activity;
    this.val$listener = listener;
    this.val$price = price;
  }

  public final void onComplete(int code, String msg, BeldelinDataEntity beldelinDataEntity)
  {
    BeldelinToastUtil.hideProgressDialog();
    if (0 == code)
    {
      try
      {
        JSONObject jsonobject = BeldelinUtil.parseJson(beldelinDataEntity.getData());
        // PRODUCT_ID is appended after "---", so the order id PPTV sees and reports back is the
        // server order plus the product, for example "123---gem10".
        String orderId = jsonobject.getString("order_id") + "---" + Beldelin.PRODUCT_ID;
        // The pay screen has to be started on the UI thread, whichever thread this callback
        // arrives on.
        this.val$activity.runOnUiThread(new BeldelinProxyStubImpl4pptv$2$1(this, this.val$price, this.val$activity, orderId, this.val$listener));
      }
      catch (JSONException jsonexception)
      {
        // A missing or malformed order_id is reported as -1, and no payment is started.
        BeldelinToastUtil.showMessage(this.val$activity, "生成订单失败，请稍后再试");
        this.val$listener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else
    {
      BeldelinToastUtil.showMessage(this.val$activity, msg);
      this.val$listener.onComplete(code, msg);
    }
  }
}
