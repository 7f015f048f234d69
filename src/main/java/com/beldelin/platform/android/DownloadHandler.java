/*
 * Handles download events on the download manager's behalf and drives one shared "loading"
 * progress dialog. What 1 with no payload shows the dialog; with a DownloadInfo it dismisses the
 * dialog and hands the info to downloadCallback. What 2 installs the APK at the given path, and
 * any other code is treated as a failure.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.beldelin.platform.android.download.DownloadInfo;

final class DownloadHandler extends Handler {
	private BeldelinDownloadManager downloadManager;
	DownloadHandler(BeldelinDownloadManager downloadManager){
		this.downloadManager=downloadManager;
	}
	@Override
	public final void handleMessage(Message msg) {
		// The dialog is cached in the manager's map under "loading", so show and dismiss in
		// separate messages act on the same instance.
		ProgressDialog dialog=downloadManager.progressDialogs.get("loading");
		if (dialog==null) {
			dialog=new ProgressDialog(downloadManager.mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage("Loading...");	
			downloadManager.progressDialogs.put("loading", dialog);
		}
		switch (msg.what) {
		case 1:
			DownloadInfo info=(DownloadInfo)msg.obj;
			if (info == null) {
				dialog.show();
			} else {
				dialog.dismiss();
				downloadManager.downloadCallback(info);
			}
			break;
		case 2:
			String outputFile = (String) msg.obj;
            if (outputFile != null) {
            	downloadManager.installApk(outputFile);
            }
			break;
		default:
			if (downloadManager.cancelButtonEnabled) {
				dialog.dismiss();
			}
			BeldelinToastUtil.showMessage(downloadManager.mContext, BeldelinDownloadManager.downloadFailedLabel);	
			// Only negative codes reach the listener: what 3 still shows the failure toast but
			// never calls onChangeStat.
			if (downloadManager.downloadListener != null && msg.what < 0) {
				downloadManager.downloadListener.onChangeStat(-101, "download fail");
			}
			break;
		}
		
    }

}
