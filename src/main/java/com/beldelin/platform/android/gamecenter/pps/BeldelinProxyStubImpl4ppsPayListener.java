package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.pps.sdk.listener.PPSPlatformListener;

/**
 * Turns PPS payment callbacks into Beldelin results: 0 on success, -1 on failure, -2 on close.
 */
final class BeldelinProxyStubImpl4ppsPayListener extends PPSPlatformListener
{
  /**
   * outer is read only on success, to reach the global purchase listener.
   */
  private final BeldelinProxyStubImpl4pps outer;
  private final Activity activity;
  private final Beldelin.PurchaseDialogListener listener;
  private final String orderId;

  BeldelinProxyStubImpl4ppsPayListener(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener listener, String orderId)
  {
    this.outer = stub;
    this.activity = activity;
    this.listener = listener;
    this.orderId = orderId;
  }

  /**
   * super runs first, and then the caller gets -2 whatever paymentResult reported earlier.
   */
  public final void leavePlatform()
  {
    super.leavePlatform();
    BeldelinToastUtil.showMessage(this.activity, "充值关闭");
    this.listener.onComplete(-2, "pps onPaymentCancel");
  }

  /**
   * super runs before the Beldelin result is reported, as in leavePlatform.
   */
  public final void paymentResult(int code)
  {
    super.paymentResult(code);
    // Only code 2 counts as paid; every other code is reported as a failure.
    if (2 == code)
    {
      // The global purchase listener receives the order id, so the game can match it against the
      // server order.
      if (this.outer.proxy.purchaseListener != null)
        this.outer.proxy.purchaseListener.onComplete(0, this.orderId);
      BeldelinToastUtil.showMessage(this.activity, "充值成功");
      this.listener.onComplete(0, "pps onPaymentCompleted");
    }
    else
    {
      BeldelinToastUtil.showMessage(this.activity, "充值失败");
      this.listener.onComplete(-1, "pps onPaymentFailure");
    }
  }
}
