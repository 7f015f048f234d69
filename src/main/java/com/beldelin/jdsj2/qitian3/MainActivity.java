package com.beldelin.jdsj2.qitian3;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private int battery = 0;
	private int temperature = 0;
	private BroadcastReceiver batteryReceiver;
	private String txt = "";

	Activity activity;

	private String msg_obj = "Main GameObject";
	private String userId = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// 初始化
		BeldelinProxy.getInstance().init(this, new Beldelin.initCallback() {
			@Override
			public void onComplete(int arg0, Object arg1) {
			}
		});

		BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {
			@Override
			public void onLogout(Object arg0) {
				// 游戏角色的注销
				UnityPlayer.UnitySendMessage(msg_obj, "Relogin", "");
				// The logout callback sends Relogin to Unity before the toast is shown.
				BeldelinToastUtil.showMessage(activity, "用户已退出登录");
			}
		});

	}


	@Override
	public void onStop() {
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();

	}

	@Override
	public void onResume() {
		super.onResume();
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	public void onDestroy() {
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onDestroy(this);
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 执行SDK的规定方法
		BeldelinProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * 登录
	 */
	private Beldelin.LoginListener loginListener;

	public void login() {
		// 登录
		loginListener = new Beldelin.LoginListener() {
			@Override
			public void onComplete(int retCode, String retMsg,
					BeldelinEntity beldelinUserInfo) {
				// retCode 0 means success; any other code only shows retMsg and leaves userId and
				// token unchanged.
				if (retCode == 0) {
					// 游戏角色的登陆事件
					String klsso = beldelinUserInfo.getKLSSO();
					String name = beldelinUserInfo.getUname();

					// Result is "name=account&token=token", with each value before its key; the
					// Unity side must parse this order.
					String result = name + "=account" + "&";
					result = result + klsso + "=token";
					UnityPlayer.UnitySendMessage(msg_obj, "LoginResultSuccess",
							result);
					userId = beldelinUserInfo.getUserId();
					token = klsso;
					BeldelinToastUtil.showMessage(activity, "欢迎回来："
							+ beldelinUserInfo.getUname());
				} else {
					BeldelinToastUtil.showMessage(activity, retMsg);
				}
			}
		};
		BeldelinProxy.getInstance().doLogin(this, loginListener);
	}

	/**
	 * 设置id
	 */
	public void setBeldelinServerId() {
		String kl_server_id = "177949"; // 区服id，联系服务器获取
		BeldelinProxy.getInstance().setBeldelinServerId(kl_server_id);
	}

	/**
	 * 调用充值方法
	 */
	public void doPay() {
		// Fixed product, amount 3000 and 10 are passed through to the SDK unchanged.
		BeldelinProxy.getInstance().purchase(activity, "元宝", 3000, 10,
				"my_callback_info", new Beldelin.PurchaseDialogListener() {

					@Override
					public void onComplete(int retCode, String arg1) {
					}
				});
	}

	/**
	 * 重启登录
	 */
	public void relogin() {
		// Reuses the listener from login(); if login() was never called this passes null.
		BeldelinProxy.getInstance().reLogin(this, loginListener);
	}

	/**
	 * 提示进入论坛
	 */
	private void enterBBS() {
		new AlertDialog.Builder(activity)
				.setTitle("是否进入论坛")
				.setNegativeButton(Beldelin.NOTICE_LANAGE_3,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Uri uri = Uri.parse("http://bbs.game.example");
								startActivity(new Intent(Intent.ACTION_VIEW,
										uri));
								finish();
							}
						}).create().show();
	}

	/**
	 * 退出游戏
	 */
	public void quit() {
		// onComplete ends the process outright; onNodialog is used when the SDK shows no exit
		// dialog of its own, and the game supplies one.
		BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				// 退出游戏客户端操作
				finish();
				System.exit(0);
			}

			@Override
			public void onNodialog() {
				// 自定有退出弹出窗口实现
				new AlertDialog.Builder(activity)
						.setTitle("您确定要退出游戏吗？")
						.setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
						.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming exit offers the forum prompt, and both of its
										// buttons finish the activity.
										enterBBS();
									}
								}).create().show();
			}
		});
	}

	/**
	 * 注册“返回”键委托方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back is consumed here and routed to the exit flow; returning false still skips the
		// default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 金币充值 test 传递过来的参数
	 */
	void purchaseGold(String test) {

		doPay();
	}

	void initServerId(String id) {
		BeldelinProxy.getInstance().setBeldelinServerId(id);
		// The id must parse as an int or NumberFormatException is thrown after the server id has
		// already been set.
		BeldelinProxy.getInstance().roleInfo.putInt("serverId",
				Integer.parseInt(id));
	}

	/**
	 * 提交用户数据
	 */
	void SumitData(String content) {

	}

	/**
	 * 初 始化
	 */
	void Init(String test) {
	}

	/**
	 * 登录
	 */
	void Login(String test) {
		login();
	}

	/**
	 * 切换帐号
	 */
	void SwitchAccount(String test) {
		relogin();
	}

	/**
	 * SDK  充值相关参数
	 */
	void Recharge(String content) {
		// Expects "name&price&callbackInfo"; fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and a non-numeric price throws NumberFormatException.
		String result[] = content.split("&");
		int price = Integer.parseInt(result[1]);
		BeldelinProxy.getInstance().purchase(activity, result[0], price, 10, result[2],
				new Beldelin.PurchaseDialogListener() {
					@Override
					public void onComplete(int arg0, String arg1) {
					}
				});
	}

	/**
	 * 初始化 CrashHandler 的信息
	 * 
	 */
	void InitInfo(String url, String info, String version) {
		CrashHandler.getInstance().initInfo(url, info, version);
	}

	/**
	 *  安装游戏程序
	 * */

	void DownLoadAndInstall(String path) {
		DownLoadManager manager = DownLoadManager.getInstance();
		manager.init(this);
		manager.downLoadAndInstall(path);
	}

	/**
	 * 重新启动程序
	 * */
	void Restart(String url) {
		Intent mStartActivity = new Intent(getBaseContext(),
				MainActivity.class);
		// Fixed request code with FLAG_CANCEL_CURRENT, so a repeated restart replaces any pending
		// one instead of stacking.
		int mPendingIntentId = 123456;
		PendingIntent mPendingIntent = PendingIntent.getActivity(
				getBaseContext(), mPendingIntentId, mStartActivity,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm is set before System.exit so the activity is relaunched about 100 ms after the
		// process dies.
		mgr.set(AlarmManager.RTC,
				System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);
	}

	/**
	 * 隐藏键盘
	 */
	void HideSoftKeyBoard(String test) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
		if (isOpen) {
			// getCurrentFocus can return null when no view has focus, which would throw here.
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 获取当前电池温度
	 */
	int GetBatteryTemp(String test) {
		// Until the first battery broadcast arrives this returns 0; the first call registers the
		// receiver, which stays registered until the activity is destroyed.
		if (temperature == 0 && batteryReceiver == null) {

			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			batteryReceiver = new BatteryReceiver();
			registerReceiver(batteryReceiver, intentFilter);
		}
		return temperature;
	}

	/**
	 * 接收电量变化的广播
	 */
	class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Temperature is stored as reported, in tenths of a degree Celsius, so 312 means
				// 31.2.
				temperature = intent.getIntExtra("temperature", 0);
				// Percent from level and scale, e.g. level 45, scale 50 gives 90. Integer division
				// truncates; a scale extra of 0 would throw.
				battery = level * 100 / scale;
			}
		}
	}

	/**
	 *  获取当前电池电量
	 */
	int GetBattery(String test) {
		return battery;
	}

	/**
	 * 获取网络状态
	 */
	String GetNetType(String test) {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
		if (netInfo == null) {
			return "none";
		}
		if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else {
			// UMTS, HSDPA and the mobile subtypes not listed below, such as HSPA or LTE, count as
			// "lThreeG"; "none" is only for no network.
			if (netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
				return "sTwoG";
			} else if (netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0 || netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A || netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				return "sThreeG";
			} else if (netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS || netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
				return "TwoG";
			} else {
				return "lThreeG";
			}
		}
	}
	
	/**
	 * 把 assets 拷贝到 sd卡上面
	 */
    void CopyAssets(String goal,String target)
    {
    	UnzipAssets.copyAssetsToSdCard(getApplicationContext(), goal, target);
    }

	/**
	 * 显示退出游戏框
	 */
	void ShowExistAlert(String test) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built on the UI thread because this may be called from the Unity thread; dialogs
				// need a Looper thread.
				Dialog alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity)
				.setTitle("提示")
				.setMessage("您确定要退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {		  //添加确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {				//确定按钮的响应事件
						Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.baidu.com"));		//启动浏览器
						// Pins the stock browser package; where it is absent, the game exits without
						// the browser.
						it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							activity.getApplicationContext().startActivity(it);
						} catch (ActivityNotFoundException e) {
						}
						System.exit(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {			//添加取消按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {//响应事件
					}
				}).create();					
				alertDialog.show();  
			}
		});
	  
	}
	
}
