package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.pptv.vassdk.agent.PptvVasAgent;

/**
 * Runs on the UI thread and opens the PPTV pay screen for an order that has already been created.
 */
final class BeldelinProxyStubImpl4pptv$2$1
  implements Runnable
{
  private final BeldelinProxyStubImpl4pptv$2 parent;
  private final int val$price;
  private final Activity val$activity;
  private final String val$orderId;
  private final Beldelin.PurchaseDialogListener val$listener;

  BeldelinProxyStubImpl4pptv$2$1(BeldelinProxyStubImpl4pptv$2 parent, int price, Activity activity, String orderId, Beldelin.PurchaseDialogListener listener)
  {
    this.parent = parent;
    this.val$price = price;
    this.val$activity = activity;
    this.val$orderId = orderId;
    this.val$listener = listener;
  }

  public final void run()
  {
    // The amount becomes a decimal string in whole units; 650 turns into "6.5" and 100 turns into
    // "1.0".
    String payAmount = String.valueOf(this.val$price / 100.0F);
    BeldelinProxyStubImpl4pptv src = this.parent.outer;
    // If the game never set a role, the Beldelin user id is used as the role id, or an empty string
    // when nobody is logged in.
    String roleID = src.proxy.roleInfo.getString("roleId", Beldelin.BELDELIN_USER_ENTITY == null ? "" : Beldelin.BELDELIN_USER_ENTITY.getUserId());
    String serverID = src.proxy.roleInfo.containsKey("serverId") ? String.valueOf(src.proxy.roleInfo.getInt("serverId")) : Beldelin.SERVER_ID;
    // These are set before the pay screen starts, so that onResume can detect a return with no
    // callback.
    src.paymentPending = true;
    src.pendingListener = this.val$listener;
    // The quantity is always 1; payAmount already covers the whole purchase.
    PptvVasAgent.startPayActivity(this.val$activity, serverID, roleID, this.val$orderId, 1, payAmount, new BeldelinProxyStubImpl4pptv$3(src,this.val$activity, this.val$listener, this.val$orderId));
  }
}
