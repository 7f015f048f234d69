/*
 * Turns PPTV payment callbacks into results for the Beldelin purchase listener. Every callback
 * first clears the owning stub's paymentPending flag so that onResume does not also report a
 * cancel.
 */
package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.PayResult;

final class BeldelinProxyStubImpl4pptvPayListener
  implements PayListener
{
  private final BeldelinProxyStubImpl4pptv outer;
  private final Activity activity;
  private final Beldelin.PurchaseDialogListener listener;
  private final String orderId;

  BeldelinProxyStubImpl4pptvPayListener(BeldelinProxyStubImpl4pptv stub, Activity activity, Beldelin.PurchaseDialogListener listener, String orderId)
  {
    this.outer = stub;
    this.activity = activity;
    this.listener = listener;
    this.orderId = orderId;
  }

  @Override
  public final void onPayFail(PayResult result)
  {
    outer.paymentPending = false;
    BeldelinToastUtil.showMessage(activity, "充值失败");
    // Failure reports -1, the same code onResume uses for a cancel.
    listener.onComplete(-1, "pptv onPaymentFailure");
  }

  @Override
  public final void onPayFinish()
  {
    outer.paymentPending = false;
    BeldelinToastUtil.showMessage(activity, "充值关闭");
    // Closing the pay screen reports 0 like a success but does not notify purchaseListener.
    listener.onComplete(0, "pptv onPaymentCompleted");
  }

  @Override
  public final void onPaySuccess(PayResult result)
  {
    outer.paymentPending = false;
    // Only a success notifies the global purchaseListener, with the composite order id, and it
    // does so before the dialog listener gets 0.
    if (outer.proxy.purchaseListener != null)
      outer.proxy.purchaseListener.onComplete(0, orderId);
    BeldelinToastUtil.showMessage(activity, "充值成功");
    listener.onComplete(0, "pptv onPaymentCompleted");
  }
}
