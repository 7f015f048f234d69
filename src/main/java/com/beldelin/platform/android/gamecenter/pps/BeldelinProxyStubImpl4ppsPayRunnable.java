package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.platform.PPSPlatform;

/**
 * Runs on the UI thread and hands the created order to PPS payment.
 */
final class BeldelinProxyStubImpl4ppsPayRunnable
  implements Runnable
{
  private final BeldelinProxyStubImpl4ppsOrderCallback parent;
  private final Activity activity;
  private final int price;
  private final String orderId;
  private final Beldelin.PurchaseDialogListener listener;

  BeldelinProxyStubImpl4ppsPayRunnable(BeldelinProxyStubImpl4ppsOrderCallback parent, Activity activity, int price, String orderId, Beldelin.PurchaseDialogListener listener)
  {
    this.parent = parent;
    this.activity = activity;
    this.price = price;
    this.orderId = orderId;
    this.listener = listener;
  }

  public final void run()
  {
    // Role and server are read from the stub's proxy when payment starts, not when the order was
    // created.
    BeldelinProxyStubImpl4pps stub = this.parent.outer;
    // roleInfo must hold roleId by now, because this overload has no default value.
    String roleId = stub.proxy.roleInfo.getString("roleId");
    // serverId is kept as an int and sent as its decimal string, so 12 becomes "12".
    String serverId = String.valueOf(stub.proxy.roleInfo.getInt("serverId"));
    // The integer division drops the fraction: a price of 650 pays 6 and 99 pays 0. The return
    // value of ppsPayment is only logged.
    BeldelinUtil.logd("KunlunProxyStubImpl4pps", "ppsPayment:" + PPSPlatform.getInstance().ppsPayment(this.activity, this.price / 100, roleId, serverId, this.orderId, new BeldelinProxyStubImpl4ppsPayListener(stub, this.activity, this.listener, this.orderId)));
  }
}
