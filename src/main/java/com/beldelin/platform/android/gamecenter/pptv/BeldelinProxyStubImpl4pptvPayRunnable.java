package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.pptv.vassdk.agent.PptvVasAgent;

/**
 * Runs on the UI thread and opens the PPTV pay screen for an order that has already been created.
 */
final class BeldelinProxyStubImpl4pptvPayRunnable
  implements Runnable
{
  /**
   * parent is used only to reach its outer stub.
   */
  private final BeldelinProxyStubImpl4pptvOrderCallback parent;
  private final int price;
  private final Activity activity;
  private final String orderId;
  private final Beldelin.PurchaseDialogListener listener;

  BeldelinProxyStubImpl4pptvPayRunnable(BeldelinProxyStubImpl4pptvOrderCallback parent, int price, Activity activity, String orderId, Beldelin.PurchaseDialogListener listener)
  {
    this.parent = parent;
    this.price = price;
    this.activity = activity;
    this.orderId = orderId;
    this.listener = listener;
  }

  public final void run()
  {
    // The amount becomes a decimal string in whole units; 650 turns into "6.5" and 100 turns into
    // "1.0".
    String payAmount = String.valueOf(this.price / 100.0F);
    BeldelinProxyStubImpl4pptv stub = this.parent.outer;
    // If the game never set a role, the Beldelin user id is used as the role id, or an empty string
    // when nobody is logged in.
    String roleID = stub.proxy.roleInfo.getString("roleId", Beldelin.BELDELIN_USER_ENTITY == null ? "" : Beldelin.BELDELIN_USER_ENTITY.getUserId());
    // If roleInfo has no serverId, the global Beldelin.SERVER_ID is used. A stored int of 7 is
    // sent as "7".
    String serverID = stub.proxy.roleInfo.containsKey("serverId") ? String.valueOf(stub.proxy.roleInfo.getInt("serverId")) : Beldelin.SERVER_ID;
    // These are set before the pay screen starts, so that onResume can detect a return with no
    // callback.
    stub.paymentPending = true;
    stub.pendingListener = this.listener;
    // The quantity is always 1; payAmount already covers the whole purchase.
    PptvVasAgent.startPayActivity(this.activity, serverID, roleID, this.orderId, 1, payAmount, new BeldelinProxyStubImpl4pptvPayListener(stub,this.activity, this.listener, this.orderId));
  }
}
