/*
 * Android service that keeps an MQTT subscription open so that messages published for this device
 * become status-bar notifications. Callers set the static configuration with init, then send
 * start, stop or ping intents through the action helpers; onStart dispatches them to start, stop,
 * keepAlive or reconnect. start hands connecting to a ConnectionThread, whose MqttConnection
 * connects, subscribes and arms a repeating keep-alive alarm. Failed attempts schedule
 * alarm-driven reconnects with a growing delay, and a lost connection reconnects at once when the
 * network is up. The connection field and the started flag are shared with background threads; the
 * synchronized methods and ConnectionThread lock the service instance, and started is also
 * persisted so a recreated service resumes.
 */
package com.beldelin.platform.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistence;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;

import org.json.JSONObject;

public class BeldelinPushService extends Service {
    public static final String TAG = "BeldelinPushService";
    public static String NOTIF_TITLE = "";
    public static final String PREF_RETRY = "retryInterval";
    public static final String PREF_STARTED = "isStarted";
    
    /**
     * Broker port, placed into the connection spec built in MqttConnection.
     */
    private static int port = 81;
    private static MqttPersistence persistence = null;
    private static boolean cleanSession = true;
    /**
     * Keep-alive passed to client.connect, in seconds: 60 * 15 = 900.
     */
    private static short keepAliveInterval = 60 * 15;
    /**
     * Upper bound for the reconnect delay: 1000 * 60 * 30 = 1,800,000 ms, or 30 minutes; the delay
     * starts at 10,000 ms.
     */
    private static final int MAX_BACKOFF = 1000 * 60 * 30;
    private static final long INITIAL_RETRY_INTERVAL = 1000 * 10;
    /**
     * A one-element int array starts as {0}, so the single subscribed topic uses QoS 0.
     */
    private static int[] qos = new int[1];    
    private static int retryCount = 0;
    private static boolean connecting = false;
    
    public static String MQTT_CLIENT_ID = "";
    /**
     * These action strings are built once when the class loads, from the value MQTT_CLIENT_ID has
     * at that moment; a later init does not change them.
     */
    private static final String startAction = MQTT_CLIENT_ID + ".START";// Action to start
    private static final String stopAction = MQTT_CLIENT_ID + ".STOP";// Action to stop
    private static final String keepAliveAction = MQTT_CLIENT_ID + ".KEEP_ALIVE";// Action to keep alive, used by the alarm
    private static final String reconnectAction = MQTT_CLIENT_ID + ".RECONNECT";// Action to reconnect
    
    /**
     * Notification settings, set by init or restored from preferences in onCreate; NOTIF_SIGN must
     * equal the "s" field of an incoming message.
     */
    public static int NOTIF_ICON = 0;            
    public static Class NOTIF_CLASS = null;  
    public static String ANDROID_ID = "";  
    public static String NOTIF_SIGN = "";
    
    private ConnectivityManager connectivityManager;// This is the instance of an Android ConnectivityManager  
    private NotificationManager notificationManager;// This is the instance of an Android NOTIFICATION_MANAGER

    /**
     * Kept in step with the PREF_STARTED preference by setStarted.
     */
    private boolean started;// Whether we are started (or shutting down).
    /**
     * Set in onCreate and after each successful connect; ConnectionThread passes it to
     * scheduleReconnect as the start time.
     */
    private long lastActivityTime;//Timestamp of the last observed activity.
    private SharedPreferences prefs;//An instance of SharedPreferences - where we can record "retryInterval" & "isStarted"
    
    /**
     * Null while not connected; stop, keepAlive and connectionLost reset it to null.
     */
    MqttConnection connection;
    
    //write log
    static void logMessage(String message, Throwable e) {
    	// Logs only when Beldelin.DEBUG_MODE is set; a non-null Throwable switches from info to
    	// error level.
    	if(Beldelin.DEBUG_MODE){
	        if (e != null) {
	            Log.e(TAG, message, e);
	        } else {
	            Log.i(TAG, message);
	        }
    	}
    }
    void log(String message) {
    	logMessage(message, null);
    }
    private void setStarted(boolean started) {
        // The flag is written to preferences synchronously so that a service instance created
        // later sees it in onCreate.
        prefs.edit().putBoolean(PREF_STARTED, started).commit();
        this.started = started;
    }
    /**
     * Sends keepAliveAction to onStart, which calls keepAlive.
     */
    public static void actionPing(Context ctx) {
    	Intent intent = new Intent(ctx, BeldelinPushService.class);
    	intent.setAction(keepAliveAction);
    	ctx.startService(intent);
    }
    public static void actionStart(Context ctx) {
    	Intent intent = new Intent(ctx, BeldelinPushService.class);
    	intent.setAction(startAction);
    	ctx.startService(intent);
    }

    public static void actionStop(Context ctx) {
        Intent i = new Intent(ctx, BeldelinPushService.class);
        i.setAction(stopAction);
        ctx.startService(i);
    }
    
    /**
     * Connects off the caller's thread because MqttConnection's constructor performs a blocking
     * connect and subscribe.
     */
    private final class ConnectionThread extends Thread {
    	private BeldelinPushService service = BeldelinPushService.this;
    	
    	private String deviceId = "";

    	public ConnectionThread(String deviceId){
    		this.deviceId = deviceId;
    	}
    	
    	@Override
    	public final void run() {
            // Locking the service makes this wait until the synchronized connect that started the
            // thread returns, and serializes it with stop, keepAlive and reconnect.
            synchronized (service) {
            	// an existing connection is left untouched
            	if (service.connection != null) {
            		return;
            	}
            	try {
	                logMessage("ConnectionThread:start:", null);
	                service.connection = service.new MqttConnection("api.apns.example",deviceId);
            	} catch (MqttException e) {

	            	logMessage("MqttException: "
	            			+ (e.getMessage() != null? e.getMessage(): "NULL"), null);

	                // Retry scheduling happens only while a network is up; otherwise no alarm is
	                // set here.
	                if (service.isNetworkAvailable()) {
	                    service.scheduleReconnect(lastActivityTime);
	                }
	    		}
                // started becomes true even when connecting failed, so the reconnect alarm's call
                // to reconnect still acts, since reconnect requires started.
                service.setStarted(true);
            }
        }
    }

    
    /**
     * Builds the same component, action and request code 0 that scheduleReconnect used, so
     * AlarmManager.cancel matches and drops that pending alarm.
     */
    public void cancelReconnect() {
    	Intent intent = new Intent();
    	intent.setClass(this, BeldelinPushService.class);
    	intent.setAction(BeldelinPushService.reconnectAction);
    	PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
    	AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    	alarmManager.cancel(pendingIntent);
    }
    
    private synchronized void start() {
        logMessage("Starting service...", null);
        
        // started is set later by ConnectionThread, so this check only sees starts whose thread
        // has already finished.
        if (started) {
        	Log.w(TAG, "Attempt to start connection that is already active");
            return;
        }
        connect();
    	// The receiver is registered on each start that passes the check above; stop unregisters
    	// it.
    	IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    	intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    	registerReceiver(connectivityReceiver, intentFilter);
    }
    
    private synchronized void stop() {
    	if (!started) {
    		Log.w(TAG, "Attempt to stop connection not active.");
    		return;
    	}
        // Clearing started first makes reconnect and keepAlive do nothing from here on.
        setStarted(false);
    	unregisterReceiver(connectivityReceiver);
    	cancelReconnect();
    	if (connection != null) {
    		connection.disconnect();
    		connection = null;
    	}
    }
    
    private synchronized void connect() {
    	logMessage("Connecting...", null);
    	String deviceID = ANDROID_ID;
    	// Without a device id no thread starts, so started stays false and later reconnects do
    	// nothing.
    	if (deviceID == null || "".equals(deviceID)) {
    		logMessage("Device ID not found.", null);
    	} else {
    		logMessage("DeviceId:"+deviceID, null);
    		new ConnectionThread(deviceID).start();
    	}
    }
    
    private synchronized void keepAlive() {
    	try {
    		// Does nothing unless started and connected.
    		if (started && connection != null)
    		connection.sendKeepAlive();
    	} catch (MqttException e) {

        	logMessage("MqttException: "
        			+ (e.getMessage() != null? e.getMessage(): "NULL"), e);
    		// After a failed send the connection is dropped and any pending reconnect alarm is
    		// cancelled.
    		connection.disconnect();
    		connection = null;
    		cancelReconnect();
    	}
    }
    private void cancelKeepAlive() {
    	Intent intent = new Intent();
    	intent.setClass(this, BeldelinPushService.class);
    	intent.setAction(BeldelinPushService.keepAliveAction);
    	PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
    	AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    	alarmManager.cancel(pendingIntent);
    }
    

    final synchronized void reconnect() {
    	// Only a started service with no live connection reconnects.
    	if (started && connection == null) {
    		logMessage("Reconnecting...", null);
    		connect();
    	}
    }  
    
    /**
     * Stores settings in static fields shared by every instance; ANDROID_ID must be non-empty for
     * connect to start a thread.
     */
    public static void init(Class notifClass, String notifTitle, String mqttClientId, String deviceId, String notifSign, int notifIcon){
    	NOTIF_CLASS = notifClass;
    	NOTIF_TITLE = notifTitle;
    	MQTT_CLIENT_ID = mqttClientId;
    	ANDROID_ID = deviceId;
    	NOTIF_ICON = notifIcon;
    	NOTIF_SIGN = notifSign;
    }

    class MqttConnection implements MqttSimpleCallback {
    	private BeldelinPushService service = BeldelinPushService.this;
    	private IMqttClient client = null;
    	
    	public MqttConnection(String brokerHostName, String devId) throws MqttException{
    		//connect
    		String mqttConnSpec = "tcp://" + brokerHostName + "@" + port;
            client = MqttClient.createMqttClient(mqttConnSpec, persistence);
            
            // The client id is MQTT_CLIENT_ID/ANDROID_ID, and the subscribed topic is
            // MQTT_CLIENT_ID/devId; connect passes ANDROID_ID as devId, so both carry the same id.
            String clientId = MQTT_CLIENT_ID+"/"+ANDROID_ID;
            client.connect(clientId, cleanSession, keepAliveInterval);
            client.registerSimpleHandler(this);

            //subscribe
            String topic =MQTT_CLIENT_ID+"/"+devId;
              
            if (client != null && client.isConnected()) {
                client.subscribe(new String[] { topic }, qos);
            } else { 
 				logMessage("Connection error" + "No connection", null);
            }
            
            logMessage("Connection success.", null);
            logMessage("Topic:"+MQTT_CLIENT_ID, null);
              
            lastActivityTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setClass(BeldelinPushService.this, BeldelinPushService.class);
            intent.setAction(keepAliveAction);
            PendingIntent pendingIntent = PendingIntent.getService(BeldelinPushService.this, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // Repeating wake-up alarm, first firing 28 minutes from now and then every 1000*60*28
            // = 1,680,000 ms; each firing reaches onStart as keepAliveAction.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000*60*28, 1000*60*28, pendingIntent);
    	}
    	
    	@Override
		public void connectionLost() throws Exception {
            logMessage("Loss of connection " + "connection downed", null);
            cancelKeepAlive();
            connection = null;
            if (isNetworkAvailable()) {
                reconnect();
            }
		}

        public final void disconnect() {
        	try{
	        	// The keep-alive alarm is cancelled before the client disconnects; only
	        	// MqttPersistenceException is caught here.
	        	cancelKeepAlive();
	            client.disconnect();
        	} catch (MqttPersistenceException e) {
				logMessage("MqttException"
						+ (e.getMessage() != null ? e.getMessage(): " NULL"), e);
        	}
        }

        // publishes the device id on the keepalive topic, qos 0, not retained
        public final void sendKeepAlive() throws MqttException {
        	logMessage("Sending keep alive", null);
        	String topic = MQTT_CLIENT_ID+"/keepalive";
        	String message = ANDROID_ID;
        	// When disconnected this only logs and throws nothing, so keepAlive's failure handling
        	// does not run.
        	if (client != null && client.isConnected()) {
        		client.publish(topic, message.getBytes(), 0, false);
        	} else {
        		logMessage("No connection to public to", null);
        	}
        }

    	@Override
    	public void publishArrived(String topic, byte[] payloadbytes,
    			int qos, boolean retained) {
    		// Decoded with the platform default charset.
    		String message = new String(payloadbytes);

    		Notification n = new Notification(); 
    		n.flags |= Notification.FLAG_SHOW_LIGHTS;  
    		n.flags |= Notification.FLAG_AUTO_CANCEL;  
    		n.defaults = Notification.DEFAULT_ALL;  
    		n.icon = NOTIF_ICON;    		
    		n.when = System.currentTimeMillis();
    		String alert = "";
    		String deviceId = "";
    		String signMsg = "";
    		try {
    			JSONObject json = BeldelinUtil.parseJson(message);
    			// Fields "a" (alert text), "d" (device id) and "s" (sign). If parsing or any
    			// lookup fails, the remaining fields stay empty, so the check below fails.
    			alert = json.getString("a");
    			deviceId = json.getString("d");
    			signMsg = json.getString("s");
    		} catch (Exception e) {
    			logMessage("BeldelinPushService:Parse Json error:"+e.getMessage(), null);
    		}
    		// Shown only for a non-empty alert addressed to ANDROID_ID and carrying NOTIF_SIGN; a
    		// message with "d" set to another device is logged and dropped.
    		if(!alert.equals("") && deviceId.equals(ANDROID_ID) && signMsg.equals(NOTIF_SIGN)){
    			PendingIntent pendingIntent = PendingIntent.getActivity( service, 0, new Intent(service, NOTIF_CLASS), 0 );  		
                n.setLatestEventInfo(service, NOTIF_TITLE, alert, pendingIntent);
                // Notification id 0 is always used, so each new message replaces the previous
                // notification.
                notificationManager.notify(0, n);
    		}else{
    			logMessage("sign not match.", null);
    		}
    		
            logMessage("Got message: "+message, null);
    	}

    } 
    public void scheduleReconnect(long startTime) {
    	
    	// Backoff: with a stored interval of 10,000 ms and a start time 4,000 ms ago, the interval
    	// doubles to 20,000 ms. Repeated quick failures give 40,000, 80,000 ms and so on up to the
    	// 1,800,000 ms cap, reached after eight doublings. A start time at least one interval old
    	// resets it to 10,000 ms.
    	long interval =
    			prefs.getLong(PREF_RETRY, INITIAL_RETRY_INTERVAL);
    	long now = System.currentTimeMillis();
    	long elapsed = now - startTime;
    	
    	if (elapsed < interval) {
    		interval = Math.min(interval * 2, MAX_BACKOFF);
    	} else
    	{
    		interval = INITIAL_RETRY_INTERVAL;
    	}
    	logMessage("Rescheduling connection in " + interval + "ms.", null);
    	
    	// Persisted so the growing delay survives the service being recreated.
    	prefs.edit().putLong(PREF_RETRY, interval).commit();
    	
    	long triggerAt = now + interval;
    	Intent intent = new Intent();
    	intent.setClass(this, BeldelinPushService.class);
    	intent.setAction(BeldelinPushService.reconnectAction);
    	PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
    	AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    	// One-shot alarm; it reaches onStart as reconnectAction, which calls reconnect only while
    	// a network is up.
    	alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

      
    private boolean isNetworkAvailable() {
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	// No active network counts as unavailable.
    	if (info == null) {
    		return false;
    	}
    	return info.isConnected();
    }
    
    private BroadcastReceiver connectivityReceiver =
    	new ConnectivityReceiver(this);

    /**
     * 
     * @see android.app.Service#onBind(Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; callers reach the service only through the start-service intents
        // sent by the action helpers.
        return null;
    }

    /**
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

 		logMessage("Creating service", null); 
        
        lastActivityTime = System.currentTimeMillis();
        
        // Get instances of preferences, connectivity manager and notification manager  
        prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // With no id set by init in this process, the configuration is read from preferences under
        // these keys. A missing class name makes Class.forName throw ClassNotFoundException, which
        // leaves NOTIF_CLASS as it was.
        if(ANDROID_ID==null || "".equals(ANDROID_ID)){
        	try{
        		NOTIF_CLASS = Class.forName(prefs.getString("NOTIF_CLASS", ""));
        	}catch(java.lang.ClassNotFoundException e){ }
        	
        	NOTIF_TITLE = prefs.getString("NOTIF_TITLE", "");
	    	MQTT_CLIENT_ID = prefs.getString("MQTT_CLIENT_ID", "");
	    	ANDROID_ID= prefs.getString("ANDROID_ID", "");
	    	NOTIF_ICON = prefs.getInt("NOTIF_ICON", 0);
	    	NOTIF_SIGN = prefs.getString("NOTIF_SIGN", "");
        }
        
        // A persisted started flag means a previous instance was running, so the stale keep-alive
        // alarm is cancelled and the connection is restarted; started is false in this new
        // instance, so start goes ahead.
        if (prefs.getBoolean(PREF_STARTED, false)) {
        	logMessage("Handling crashed service...", null);
            cancelKeepAlive();
        	start();
        }
    }

    /**
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
    	logMessage("Service destroyed (started=" + started + ")", null);
    	
        // Stop if necessary
        if (started) {
            // stop would only log a warning when not started, so it is skipped.
            stop();
        }

    }

    /**
     * 
     * @see android.app.Service#onStart(Intent,int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        logMessage("Service started with intent=" + intent, null);
        // Dispatches on the intent action to the matching handler; a null intent does nothing.
        if (intent != null) {
            // Do an appropriate action based on the intent.
            if (intent.getAction().equals(BeldelinPushService.stopAction)) {
                // Disconnects and clears state first, then ends the service.
                stop();
                stopSelf();
            } else if (intent.getAction().equals(startAction)){
            	start();
            } else if (intent.getAction().equals(keepAliveAction)) {
            	keepAlive();
            } else if (intent.getAction().equals(reconnectAction)) {
            	if (isNetworkAvailable()) {
            		reconnect();
            	}
            }
        }
    }
}
