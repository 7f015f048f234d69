/*
 * Downloads an APK into external storage on a background thread, resuming from the bytes already
 * on disk, and reports each outcome to a Handler as an integer code. The constructor builds the
 * target path from the package and version names and checks the directory. It then loads the
 * stored record keyed by the URL, or creates one, and saves it when any field differs. download()
 * decides whether the file is already complete, can be resumed, or must start over, and then
 * starts DownloadThread. That thread shares the volatile state and the record with the outer
 * object, which stop() and hide() change from other threads.
 */
package com.beldelin.platform.android.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private DownloadDBHelper dbHelper;    
    /**
     * Codes used: -1 no usable storage or setup, -2 transfer error, -3 close error, -4 response
     * rejected, 0 idle or stopped, 1 downloading, 2 complete; volatile so the worker sees stop().
     */
    private volatile int state = 0;    
    private DownloadInfo downloadInfo;
    private Handler mHandler;
    private File file;
    private boolean progressEnabled = true;
    public Downloader(Context context, String appName, String packageName, String versionCode, String versionName, String downloadUrl, String userId, Handler mHandler) {
        super();
        // For example, package "com.example.app" and version name "2.1" give
        // ".../beldelin/download/com.example.app.2.1.apk".
        String fileName = (packageName + "." + versionName);
        String filePath = Environment.getExternalStorageDirectory() + "/beldelin/download/"+ fileName+".apk";
        File new_file = new File(filePath);
        this.file = new_file;
        this.mHandler = mHandler;
        //检查下载目录是否可用
        boolean writeable=false;
        if(BeldelinUtil.isWrite(context)){
            if(new_file.getParentFile().exists())
                writeable=true;
            else{
                if(new_file.getParentFile().mkdirs())
                    writeable=true;
            }
        }
        // Returning here leaves dbHelper and downloadInfo null, which download() detects and
        // reports as -1 again.
        if(!writeable){
            state = -1;
            this.mHandler.sendEmptyMessage(state);
            return;
        }
        
        dbHelper = DownloadDBHelper.getInstance(context);
        downloadInfo = dbHelper.getInfo(downloadUrl);
        boolean needsave = false;
        if (downloadInfo == null) {
            // A new record is saved with the raw package name, but the next check replaces it with
            // the trimmed, lower-cased form before the save.
            downloadInfo = new DownloadInfo(appName, packageName, versionCode, versionName, downloadUrl, 0, 0, 0, userId, 0);
            needsave = true;
        }

        if(!appName.equals(downloadInfo.getAppName())){
            downloadInfo.setAppName(appName);
            needsave = true;
        }

        if(!packageName.trim().toLowerCase().equals(downloadInfo.getPackageName())){
            downloadInfo.setPackageName(packageName.trim().toLowerCase());
            needsave = true;
        }

        // Each equals call throws if its argument is null.
        if(!versionCode.equals(downloadInfo.getVersionCode())){
            downloadInfo.setVersionCode(versionCode);
            needsave = true;
        }

        if(!versionName.equals(downloadInfo.getVersionName())){
            downloadInfo.setVersionName(versionName);
            needsave = true;
        }

        if(!userId.equals(downloadInfo.getUserId())){
            downloadInfo.setUserId(userId);
            needsave = true;
        }
        if(needsave){
            dbHelper.saveInfo(downloadInfo);
        }
        BeldelinUtil.logd("com.beldelin.platform.android.download.Downloader", downloadInfo+" state="+ state);
    }
    
    public int download() {
        if (dbHelper == null || downloadInfo == null) {
            state = -1;
            mHandler.sendEmptyMessage(state);
            return state;
        }
        progressEnabled = true;

        // The length of the existing file is taken as progress; a file whose length matches a
        // positive stored total returns 2 without starting a thread or messaging the handler.
        if (file.exists()) {
            if (file.length() == downloadInfo.getTotalSize() && downloadInfo.getTotalSize() > 0) {
                state = 2;
                return state;
            }
            downloadInfo.setCompeleteSize(file.length());
            downloadInfo.setLastModified(file.lastModified());
        }else {
            state = 0;
            dbHelper.delete(downloadInfo.getDownloadUrl());
            downloadInfo.setTotalSize(0);
            downloadInfo.setCompeleteSize(0);
            downloadInfo.setLastModified(0);
            downloadInfo.setIsSend(0);
        }

        // When the file exists and state is already 1, no second thread is started and the handler
        // just receives 1.
        if (state <= 0) {
            state = 1;
            new DownloadThread().start();
        }

        mHandler.sendEmptyMessage(state);
        return state;
    }

    public class DownloadThread extends Thread {
        @Override
        public void run() {
            RandomAccessFile output = null;
            InputStream input = null;
            HttpURLConnection urlConnection = null;
            try {
                // Mode "rwd" writes content straight to storage, so file.length() after each write
                // counts the bytes written.
                output = new RandomAccessFile(file, "rwd");
                urlConnection = (HttpURLConnection) (new URL(downloadInfo.getDownloadUrl())).openConnection();

                urlConnection.setRequestMethod("GET");
                if (downloadInfo.getCompeleteSize() < 0) {
                    downloadInfo.setCompeleteSize(0);
                }
                // With an offset of 5000 this sends "bytes=5000-".
                urlConnection.setRequestProperty("Range", "bytes=" + downloadInfo.getCompeleteSize() + "-");
                // A plain 200 reply to a ranged request means the server ignored the range.
                if (downloadInfo.getCompeleteSize() > 0 && urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // the range was ignored and the whole file comes: it is written anew
                    downloadInfo.setCompeleteSize(0);
                    output.setLength(0);
                }
                if (downloadInfo.getTotalSize() <= 0) {
                    int totalSize = urlConnection.getContentLength();
                    int respCode = urlConnection.getResponseCode();
                    String contentType = urlConnection.getContentType();
                    // Unless the status is 416, the reply is rejected when the offset plus content
                    // length is at most 1024, when no status could be read, or when the content
                    // type is not one of the two accepted types. For example, offset 0 and length
                    // 800 gives -4, as does an unknown length of -1.
                    if (respCode != 416 && (downloadInfo.getCompeleteSize() + totalSize <= 1024 || respCode <= 0 || (!"application/octet-stream".equals(contentType) && !"application/vnd.android.package-archive".equals(contentType)))) {
                        state = -4;
                        mHandler.sendEmptyMessage(state);
                        return;
                    }
                    if(respCode==416){
                        // A 416 at a positive offset sets the total to the offset, so the file
                        // counts as complete below.
                        totalSize=0;
                    }
                    downloadInfo.setTotalSize(downloadInfo.getCompeleteSize() + totalSize);
                    dbHelper.saveInfo(downloadInfo);
                    
                    BeldelinUtil.logd("com.beldelin.platform.android.download.Downloader", "saveInfo=>" + downloadInfo + " state=" + state);
                }
                
                if (downloadInfo.getCompeleteSize() < downloadInfo.getTotalSize()) {
                    output.seek(downloadInfo.getCompeleteSize());
                    input = urlConnection.getInputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len = -1;
                    while ((len = input.read(buffer)) != -1) {
                        // stop() takes effect after the next read returns, and that chunk is
                        // dropped.
                        if (state != 1) {
                            break;
                        }
                        output.write(buffer, 0, len);
                        downloadInfo.setCompeleteSize(file.length());
                        downloadInfo.setLastModified(file.lastModified());
                        dbHelper.updataInfos(downloadInfo.getCompeleteSize(), // 已下载多少
                                downloadInfo.getLastModified(), // 文件最后更新时间
                                downloadInfo.getDownloadUrl());
                        if (progressEnabled) {
                            Message message = Message.obtain();
                            message.what = 1;
                            // Each message carries the same mutable record, so the handler may see
                            // values written later.
                            message.obj = downloadInfo;
                            mHandler.sendMessage(message);
                        } 
                    }
                }

                // After stop() breaks the loop early, the size stays below the total and no
                // message is sent.
                if (downloadInfo.getCompeleteSize() >= downloadInfo.getTotalSize()) {
                    state = 2;
                    Message message = Message.obtain();
                    message.what = state;
                    message.obj = downloadInfo.getDownloadUrl();
                    mHandler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the request or the transfer reports -2; the partial file stays
                // for the next resume.
                state = -2;
                mHandler.sendEmptyMessage(state);
            } finally {
                try {
                    if(input!=null){
                        input.close();
                    }                    
                    if(output!=null){
                        output.close();
                    }
                    if(urlConnection!=null){
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This can follow a 2 or -2 that was already sent.
                    state = -3;
                    mHandler.sendEmptyMessage(state);
                }
            }
        }
    }

    public File getFile() {
        return file;
    }

    public void hide() {
        // Only silences progress messages for the current run; download() turns them on again.
        progressEnabled = false;
    }

    public void stop() {
        // Sends no message; the worker exits at its next check and leaves the partial file for
        // resuming.
        state = 0;
    }
}
