/*
 * Runs app downloads for the platform, from a confirmation prompt to launching the package
 * installer, and reports progress to an optional listener as integer status codes. start either
 * reuses the Downloader already kept for a URL or asks the user first and then creates one.
 * Downloaders and progress dialogs are both kept in maps keyed by download URL, so
 * updateProgressDialog and installApk locate their entries by that URL. The static setupComplete
 * later reports a finished install to the server once per download record and stores the request
 * outcome on that record.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.beldelin.platform.android.download.DownloadDBHelper;
import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platform.android.download.Downloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class BeldelinDownloadManager
{
  /**
   * volatile is what lets the double-checked locking in getInstance publish a fully built instance
   * to other threads.
   */
  private static volatile BeldelinDownloadManager instance = null;
  
  /**
   * English defaults; getInstance overwrites all of these labels when the service location is "tw"
   * or "cn".
   */
  private static String noticeTitleLabel = "Notice";
  private static String readyToDownloadLabel = "Ready to download";
  private static String cancelLabel = "Cancel";
  private static String continueLabel = "Continue";
  private static String versionLabel = "Version";
  static String downloadingLabel = "Downloading";
  
  static String fileSizeLabel = "File size";
  static String cancelDownloadLabel = "Cancel download";
  static String runInBackgroundLabel = "Running in the background";
  static String downloadFailedLabel = "Download failed";
  
  /**
   * Set true by start and cleared by the cancel and background listeners; updateProgressDialog
   * only calls show() while it is true.
   */
  boolean showProgress;
  
  /**
   * Assigned in start, so dialogs and the installer intent need start to have run first.
   */
  Context mContext;
  
  Map<String, Downloader> downloaders = new HashMap<>();
  /**
   * Holds one dialog per URL; the entry is removed when its download reaches full size.
   */
  Map<String, ProgressDialog> progressDialogs = new HashMap<>();
  
  boolean cancelButtonEnabled = true;
  boolean backgroundButtonEnabled = true;
  
  Beldelin.DownloadListener downloadListener = null;
  
  /**
   * Handed to every Downloader that start creates.
   */
  private Handler mHandler = new DownloadHandler(this);
  
  // Creates the progress dialog for a download on first call, then updates it; dismissed once complete.
  final void updateProgressDialog(DownloadInfo info)
  {
    if (info != null)
    {
      ProgressDialog progressDialog = this.progressDialogs.get(info.getDownloadUrl());
      if (progressDialog == null)
      {
        progressDialog = new ProgressDialog(this.mContext);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(downloadingLabel + " " + info.getAppName());
        progressDialog.setProgress(0);
        // Sizes are shown in KB, for example a total of 5,242,880 bytes gives a maximum and label
        // of 5120.
        int totalKb = (int)(info.getTotalSize() / 1024L);
        progressDialog.setMax(totalKb);
        progressDialog.setMessage(fileSizeLabel + totalKb + "KB");
        if (this.cancelButtonEnabled) {
          progressDialog.setButton(cancelDownloadLabel, new DownloadCancelListener(this, info));
        }
        if (this.backgroundButtonEnabled) {
          progressDialog.setButton2(runInBackgroundLabel, new DownloadBackgroundListener(this, info));
        }
        this.progressDialogs.put(info.getDownloadUrl(), progressDialog);
        if (this.showProgress) {
          progressDialog.show();
        }
      }
      else
      {
        if (this.showProgress) {
          progressDialog.show();
        }
        // The completed size is divided by 1024 to match the KB maximum; 2,621,440 bytes completed
        // sets progress 2560 of 5120.
        progressDialog.setProgress((int)info.getCompeleteSize() / 1024);
      }
      // Runs after both the create and the update branch, so a download that is already complete
      // on its first callback is dismissed right away.
      if ((info.getCompeleteSize() >= info.getTotalSize()) && (progressDialog != null))
      {
        progressDialog.dismiss();
        this.progressDialogs.remove(info.getDownloadUrl());
      }
    }
  }
  
  /**
   * Entry point for download progress updates; it only forwards to the dialog logic.
   */
  final void downloadCallback(DownloadInfo info)
  {
    updateProgressDialog(info);
  }
  
  /**
   * The path argument is a download URL used as the key into downloaders. Status 2 is reported
   * before the lookup, and status 3 only after the installer activity has been started for an
   * existing file.
   */
  final void installApk(String path)
  {
    if (this.downloadListener != null) {
      this.downloadListener.onChangeStat(2, "finish");
    }
    if ((path != null) && (this.downloaders.containsKey(path)))
    {
      Downloader downloader = this.downloaders.get(path);
      File file = downloader.getFile();
      if (file.exists())
      {
        Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        this.mContext.startActivity(installIntent);
        if (this.downloadListener != null) {
          this.downloadListener.onChangeStat(3, "setuping");
        }
      }
    }
  }
  
  /**
   * Creates the singleton under a class lock only while it is missing. The label block runs on
   * every call, so a change to SERVICE_LOCATION takes effect on the next getInstance.
   */
  public static BeldelinDownloadManager getInstance()
  {
    if (instance == null) {
      synchronized (BeldelinDownloadManager.class)
      {
        if (instance == null) {
          instance = new BeldelinDownloadManager();
        }
      }
    }
    // Any other location leaves the labels as they were last set, which is English until "tw" or
    // "cn" has been seen.
    if ("tw".equals(Beldelin.SERVICE_LOCATION))
    {
      noticeTitleLabel = "下載提示";
      readyToDownloadLabel = "準備下載";
      cancelLabel = "取消";
      continueLabel = "繼續";
      versionLabel = "軟件版本";
      downloadingLabel = "正在下載";
      

      fileSizeLabel = "軟件大小";
      cancelDownloadLabel = "取消下載";
      runInBackgroundLabel = "後台運行";
      downloadFailedLabel = "下載失敗";
    }
    else if ("cn".equals(Beldelin.SERVICE_LOCATION))
    {
      noticeTitleLabel = "下载提示";
      readyToDownloadLabel = "准备下载";
      cancelLabel = "取消";
      continueLabel = "继续";
      versionLabel = "软件版本";
      downloadingLabel = "正在下载";
      

      fileSizeLabel = "软件大小";
      cancelDownloadLabel = "取消下载";
      runInBackgroundLabel = "后台运行";
      downloadFailedLabel = "下载失败";
    }
    return instance;
  }
  
  /**
   * Takes the package name from the URI's scheme-specific part (for "package:com.example" that is
   * "com.example"), trimmed and lowercased before the database lookup.
   */
  public static void setupComplete(Context context, final Uri data)
  {
    String packageName = data.getSchemeSpecificPart().trim().toLowerCase();
    final DownloadDBHelper db = DownloadDBHelper.getInstance(context);
    
    final DownloadInfo info = db.getInfoByPackage(packageName);
    BeldelinUtil.logd(
      BeldelinDownloadManager.class.getName(), packageName + "=" + info);
    // A report is sent only for a fully downloaded record whose isSend is zero or negative.
    // Success stores 1, which blocks later reports, while the negative failure codes leave the
    // record eligible for another attempt.
    if ((info != null) && (info.getIsSend() <= 0) && 
      (info.getCompeleteSize() >= info.getTotalSize()))
    {
      StringBuilder url = new StringBuilder();
      url.append(Beldelin.INSTALL_ACT_URL);
      url.append("&deviceId=").append(BeldelinUtil.getDeviceUuid(context));
      url.append("&userId=").append(info.getUserId());
      url.append("&packageName=").append(packageName);
      
      // Each outcome is written back to the record: 1 for success, -2 file not found, -1 IO error,
      // -3 malformed URL.
      Beldelin.RequestListener listener = new Beldelin.RequestListener()
      {
        public void onComplete(String response)
        {
          info.setIsSend(1);
          db.saveInfo(info);
        }
        
        public void onFileNotFoundException(FileNotFoundException e)
        {
          info.setIsSend(-2);
          db.saveInfo(info);
        }
        
        public void onIOException(IOException e)
        {
          info.setIsSend(-1);
          db.saveInfo(info);
        }
        
        public void onMalformedURLException(MalformedURLException e)
        {
          info.setIsSend(-3);
          db.saveInfo(info);
        }
      };
      Beldelin.asyncRequest(url.toString(), null, "GET", listener);
    }
  }
  
  /**
   * Returns this so that init can be chained directly after getInstance().
   */
  public BeldelinDownloadManager init(boolean cancelButtonEnabled, boolean backgroundButtonEnabled, Beldelin.DownloadListener listener)
  {
    this.cancelButtonEnabled = cancelButtonEnabled;
    this.backgroundButtonEnabled = backgroundButtonEnabled;
    this.downloadListener = listener;
    return this;
  }
  
  /**
   * Each call first dismisses and forgets every open progress dialog, so updateProgressDialog
   * builds a fresh one on the next callback. It then reports status 0.
   */
  public void start(final Context context, final String appName, final String appIcon, final String packageName, final String version, final String downloadUrl)
  {
    this.mContext = context;
    this.showProgress = true;
    for (ProgressDialog progressDialog : this.progressDialogs.values()) {
      progressDialog.dismiss();
    }
    this.progressDialogs.clear();
    Downloader loader = this.downloaders.get(downloadUrl);
    if (this.downloadListener != null) {
      this.downloadListener.onChangeStat(0, "start");
    }
    // A URL that already has a Downloader is resumed with no prompt. Return code 2 goes straight
    // to installation, and any other code is passed to the listener.
    if (loader != null)
    {
      int code = loader.download();
      if (code == 2) {
        installApk(downloadUrl);
      } else if (this.downloadListener != null) {
        this.downloadListener.onChangeStat(code, "loading");
      }
    }
    else
    {
      // For a new URL, the user is asked before a download starts; Cancel only reports -102 to the
      // listener.
      AlertDialog.Builder dialog = new AlertDialog.Builder(context);
      dialog.setCancelable(false);
      dialog.setTitle(noticeTitleLabel);
      dialog.setMessage(
        readyToDownloadLabel + appName + "\n" + versionLabel + version);
      if (this.cancelButtonEnabled) {
        dialog.setNegativeButton(
          cancelLabel, 
          new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              if (BeldelinDownloadManager.this.downloadListener != null) {
                BeldelinDownloadManager.this.downloadListener.onChangeStat(-102, "cancel");
              }
            }
          });
      }
      dialog.setPositiveButton(
        continueLabel, 
        new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // Downloads made without a logged-in user carry an empty user id.
            String userId = Beldelin.BELDELIN_USER_ENTITY == null ? "" : Beldelin.BELDELIN_USER_ENTITY.getUserId();
            Downloader downloader = new Downloader(context, appName, packageName, version, version, downloadUrl, userId, BeldelinDownloadManager.this.mHandler);
            // Registered before download() is called, so that installApk can find it by URL when
            // the result is 2.
            BeldelinDownloadManager.this.downloaders.put(downloadUrl, downloader);
            int code = downloader.download();
            if (code == 2) {
              BeldelinDownloadManager.this.installApk(downloadUrl);
            } else if (BeldelinDownloadManager.this.downloadListener != null) {
              BeldelinDownloadManager.this.downloadListener.onChangeStat(code, "loading");
            }
          }
        }).create()
        .show();
    }
  }
}
