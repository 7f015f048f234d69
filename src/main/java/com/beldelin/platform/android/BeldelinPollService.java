/*
 * Polls a push-message endpoint and posts any returned message as a system notification that opens
 * the app's launcher activity. A device id ("did") and the API URL are kept in private shared
 * preferences. They are written by pollServiceRegist and read by getNotification, which registers
 * instead of polling while no numeric did is stored. Both methods do their network work on a
 * shared cached thread pool, and errors are only logged.
 */
package com.beldelin.platform.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BeldelinPollService
{
  private static ExecutorService cachedThreadPool = null;
  
  /**
   * Ids of posted notifications, incremented under the class lock.
   */
  private static int notificationId = 0;
  
  @SuppressWarnings("deprecation")
public static void getNotification(final Context context)
  {
    String did = context.getSharedPreferences(BeldelinPollService.class
      .getName(), Context.MODE_PRIVATE).getString("did", "");
    // Without a stored numeric device id, this call only starts registration. Polling can succeed
    // on a later call, after the id has been saved.
    if ((TextUtils.isEmpty(did)) || (!TextUtils.isDigitsOnly(did)))
    {
      pollServiceRegist(context);
      return;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Counts a connection that is still connecting as available.
    boolean connected = (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());
    
    BeldelinUtil.logd(BeldelinPollService.class.getName(), "connected=" + 
      connected);
    if (!connected) {
      return;
    }
    final long t = System.currentTimeMillis();
    String androidId = BeldelinUtil.getLocalAndroidId(context);
    // Signs the request with an MD5 of did, Android id and timestamp in that order. The same
    // timestamp t is also sent in the URL.
    String sign = BeldelinUtil.md5(did + androidId + t);
    
    // Prefers the API URL saved at registration and falls back to the current POLL_API_URL.
    String apiUrl = context.getSharedPreferences(
      BeldelinPollService.class.getName(), Context.MODE_PRIVATE).getString("api_url", 
      Beldelin.POLL_API_URL);
    
    final String pollUrl = apiUrl + "?act=index.getAndroidMessage&v=1&did=" + 
      did + "&t=" + 
      t + "&sign=" + sign;
    if (cachedThreadPool == null) {
      cachedThreadPool = Executors.newCachedThreadPool();
    }
    cachedThreadPool.execute(new Runnable()
    {
      public void run()
      {
        try
        {
          String ret = BeldelinUtil.openUrl(pollUrl, "GET", null, "");
          if (!TextUtils.isEmpty(ret))
          {
            JSONObject json = BeldelinUtil.parseJson(ret);
            String message = json.optString("msg");
            // Only a non-empty "msg" field produces a notification.
            if (!TextUtils.isEmpty(message))
            {
              Notification notification = new Notification();
              notification.flags |= Notification.FLAG_SHOW_LIGHTS;
              notification.flags |= Notification.FLAG_AUTO_CANCEL;
              notification.defaults = Notification.DEFAULT_ALL;
              
              notification.icon = BeldelinUtil.getApplicationIcon(context);
              notification.when = System.currentTimeMillis();
              
              Intent notificationIntent = BeldelinUtil.getLauncherIntent(context);
              // If the app has no launcher intent, nothing is posted.
              if (notificationIntent != null)
              {
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, 
                  notificationIntent, 
                  PendingIntent.FLAG_UPDATE_CURRENT);
                

                notification.setLatestEventInfo(context, 
                  BeldelinUtil.getApplicationName(context), 
                  message, 
                  contentIntent);
                NotificationManager manager = (NotificationManager)context.getSystemService("notification");
                synchronized (BeldelinPollService.class)
                {
                  // Posting id n advances the counter to n+1, and once that reaches 5, id n-4 is
                  // cancelled. For example, posting id 4 cancels id 0 and leaves ids 1 to 4, so at
                  // most four poll notifications remain.
                  manager.notify(BeldelinPollService.notificationId++, notification);
                  if (BeldelinPollService.notificationId >= 5) {
                    manager.cancel(BeldelinPollService.notificationId - 5);
                  }
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          BeldelinUtil.logd(BeldelinPollService.class.getName(), ":getNotification:" + 
            e.getMessage());
        }
      }
    });
  }
  
  /**
   * Registers the device in the background. Push token = MD5 of Android id + product id + user id,
   * with the id and name left empty if no user is logged in.
   */
  public static void pollServiceRegist(final Context context)
  {
    if (cachedThreadPool == null) {
      cachedThreadPool = Executors.newCachedThreadPool();
    }
    cachedThreadPool.execute(new Runnable()
    {
      public void run()
      {
        try
        {
          String androidId = BeldelinUtil.getLocalAndroidId(context);
          String productId = Beldelin.PRODUCT_ID;
          String uid = Beldelin.BELDELIN_USER_ENTITY == null ? "" : Beldelin.BELDELIN_USER_ENTITY.getUserId();
          String uname = Beldelin.BELDELIN_USER_ENTITY == null ? "" : Beldelin.BELDELIN_USER_ENTITY.getUname();
          
          String pushToken = BeldelinUtil.md5(androidId + productId + uid);
          
          Bundle bundle = new Bundle();
          bundle.putString("appname", 
            BeldelinUtil.getApplicationName(context) + "|" + context.getPackageName());
          bundle.putString("appversion", BeldelinUtil.getApplicationVersion(context));
          bundle.putString("deviceuid", androidId);
          bundle.putString("devicetoken", pushToken);
          bundle.putString("devicename", Build.BRAND);
          bundle.putString("devicemodel", Build.MODEL);
          bundle.putString("deviceversion", Build.VERSION.RELEASE);
          bundle.putString("pushbadge", "enabled");
          bundle.putString("pushalert", "enabled");
          bundle.putString("pushsound", "enabled");
          bundle.putString("product_id", productId);
          bundle.putString("uid", uid);
          bundle.putString("uname", uname);
          bundle.putString("development", "production");
          bundle.putString("area", BeldelinUtil.getLocalSimOperator(context));
          String url = Beldelin.POLL_API_URL + "?act=index.registAndroidDevice";
          String ret = BeldelinUtil.openUrl(url, "GET", bundle, "");
          // Only an all-digit response is accepted as the device id. It is saved together with the
          // API URL used for registration, so later polls keep using that URL.
          if ((!TextUtils.isEmpty(ret)) && (TextUtils.isDigitsOnly(ret)))
          {
            context.getSharedPreferences(BeldelinPollService.class
              .getName(), Context.MODE_PRIVATE).edit()
              .putString("did", ret)
              .commit();
            
            context.getSharedPreferences(BeldelinPollService.class
              .getName(), Context.MODE_PRIVATE).edit()
              .putString("api_url", Beldelin.POLL_API_URL)
              .commit();
          }
        }
        catch (Exception e)
        {
          BeldelinUtil.logd(BeldelinPollService.class.getName(), ":pollServiceRegist:" + 
            e.getMessage());
        }
      }
    });
  }
}
