/*
 * Handles the "cancel download" button of a progress dialog. It stops the Downloader for that URL
 * and reports status -102, the same code as the confirmation dialog's Cancel.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;

import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platform.android.download.Downloader;

final class DownloadCancelListener
  implements DialogInterface.OnClickListener
{
  private BeldelinDownloadManager manager = null;
  
  private final DownloadInfo info;
  
  DownloadCancelListener(BeldelinDownloadManager manager, DownloadInfo info)
  {
    this.manager = manager;
    this.info = info;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Everything below depends on a Downloader being registered for this URL; without one, the
    // click does nothing.
    Downloader downloader = this.manager.downloaders
      .get(this.info.getDownloadUrl());
    if (downloader != null)
    {
      downloader.stop();
      // Stops later progress updates from reshowing a dialog until start is called again.
      this.manager.showProgress = false;
      dialog.dismiss();
      if (this.manager.downloadListener != null) {
        this.manager.downloadListener.onChangeStat(-102, "cancel");
      }
    }
  }
}
