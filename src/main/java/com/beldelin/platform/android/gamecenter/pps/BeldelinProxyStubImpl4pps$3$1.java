package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.platform.PPSPlatform;

/**
 * Runs on the UI thread and hands the created order to PPS payment.
 */
final class BeldelinProxyStubImpl4pps$3$1
  implements Runnable
{
  private final BeldelinProxyStubImpl4pps$3 parent;
  private final Activity val$activity;
  private final int val$price;
  private final String val$orderId;
  private final Beldelin.PurchaseDialogListener val$listener;

  BeldelinProxyStubImpl4pps$3$1(BeldelinProxyStubImpl4pps$3 parent, Activity activity, int price, String orderId, Beldelin.PurchaseDialogListener listener)
  {
    this.parent = parent;
    this.val$activity = activity;
    this.val$price = price;
    this.val$orderId = orderId;
    this.val$listener = listener;
  }

  public final void run()
  {
    BeldelinProxyStubImpl4pps src = this.parent.outer;
    // roleInfo must hold roleId by now, because this overload has no default value.
    String rid = src.proxy.roleInfo.getString("roleId");
    String sid = String.valueOf(src.proxy.roleInfo.getInt("serverId"));
    // The integer division drops the fraction: a price of 650 pays 6 and 99 pays 0. The return
    // value of ppsPayment is only logged.
    BeldelinUtil.logd("KunlunProxyStubImpl4pps", "ppsPayment:" + PPSPlatform.getInstance().ppsPayment(this.val$activity, this.val$price / 100, rid, sid, this.val$orderId, new BeldelinProxyStubImpl4pps$4(src, this.val$activity, this.val$listener, this.val$orderId)));
  }
}
