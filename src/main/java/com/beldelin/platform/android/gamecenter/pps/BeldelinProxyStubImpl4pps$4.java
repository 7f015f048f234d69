package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.pps.sdk.listener.PPSPlatformListener;

/**
 * Turns PPS payment callbacks into Beldelin results: 0 on success, -1 on failure, -2 on close.
 */
final class BeldelinProxyStubImpl4pps$4 extends PPSPlatformListener
{
  private final BeldelinProxyStubImpl4pps outer;
  private final Activity val$activity;
  private final Beldelin.PurchaseDialogListener val$listener;
  private final String val$orderId;

  BeldelinProxyStubImpl4pps$4(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener listener, String orderId)
  {
    this.outer = stub;
    this.val$activity = activity;
    this.val$listener = listener;
    this.val$orderId = orderId;
  }

  public final void leavePlatform()
  {
    super.leavePlatform();
    BeldelinToastUtil.showMessage(this.val$activity, "充值关闭");
    this.val$listener.onComplete(-2, "pps onPaymentCancel");
  }

  public final void paymentResult(int code)
  {
    super.paymentResult(code);
    // Only code 2 counts as paid; every other code is reported as a failure.
    if (2 == code)
    {
      // The global purchase listener receives the order id, so the game can match it against the
      // server order.
      if (this.outer.proxy.purchaseListener != null)
        this.outer.proxy.purchaseListener.onComplete(0, this.val$orderId);
      BeldelinToastUtil.showMessage(this.val$activity, "充值成功");
      this.val$listener.onComplete(0, "pps onPaymentCompleted");
    }
    else
    {
      BeldelinToastUtil.showMessage(this.val$activity, "充值失败");
      this.val$listener.onComplete(-1, "pps onPaymentFailure");
    }
  }
}
