/*
 * Handles the "run in background" button of a progress dialog: it hides the Downloader registered
 * for that dialog's URL and stops the manager from reshowing dialogs.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;

import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platform.android.download.Downloader;

final class DownloadBackgroundListener
  implements DialogInterface.OnClickListener
{
  private final DownloadInfo info;
  
  private BeldelinDownloadManager manager = null;
  
  DownloadBackgroundListener(BeldelinDownloadManager manager, DownloadInfo info)
  {
    this.manager = manager;
    this.info = info;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // With no Downloader for the URL, the click changes nothing.
    Downloader downloader = this.manager.downloaders
      .get(this.info.getDownloadUrl());
    if (downloader != null)
    {
      downloader.hide();
      // Cleared so that later progress updates in updateProgressDialog no longer call show(),
      // until start sets it again.
      this.manager.showProgress = false;
      dialog.dismiss();
    }
  }
}
