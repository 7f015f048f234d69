/*
 * Click handler for a dialog button: it stores the fixed age value 11 for the current platform
 * user, closes the dialog, then starts the Google Play purchase for the stored purchase info.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

final class AgeConfirmClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String purchaseInfo;

	AgeConfirmClickListener(Context context, String purchaseInfo) {
		this.context = context;
		this.purchaseInfo = purchaseInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new BeldelinUserDBHelper(context).setUserAge(
				Beldelin.BELDELIN_USER_ENTITY.getUserId(), 11);
		dialog.cancel();
		Beldelin.googlePlayPurchase(context, purchaseInfo);
	}

}
