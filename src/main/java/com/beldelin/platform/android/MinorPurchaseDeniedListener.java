/*
 * Click handler for a dialog button that shows a fixed Japanese notice as a toast and then cancels
 * the dialog, without starting any purchase.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

final class MinorPurchaseDeniedListener implements
		DialogInterface.OnClickListener {
	private final Context context;

	MinorPurchaseDeniedListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String msg = "未成年者のゲームポイント購入は保護者の同意が必要になります。";
		BeldelinToastUtil.showMessage(context, msg);
		dialog.cancel();
	}
}
