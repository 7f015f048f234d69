package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.beldelin.platform.android.alipay.AlipayApi;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昆仑SDK <br>
 * 注意！方法为静态方法。
 */

public class Beldelin {
	private static ExecutorService cachedThreadPool;
	private static String lang = "";
	public static String SERVICE_LOCATION = "";
	private static String bindInterface = "";
	private static String changePasswordInterface = "";
	public static String PRODUCT_ID ="";
	public static String SERVER_ID ="";
	public static String AC_ID="";
	public static String PLATFORM_DOMAIN ="";
	protected static String MOBILE_CENTER_URL ="";
	private static String facebookLoginUrl ="";
	protected static String WEB_LOGIN_URL2="";
	private static String alipayNotifyUrl="";
	protected static String AMAZON_PAYMENT_INTERFACE="";
	protected static String CHECK_ORDER_INTERFACE ="";

	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	private static String openUdid = "";

	public static String PAY_ORDER_EXT = "";
	public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
	public static BeldelinDBManager beldelinDBmgr = null;//apk回调丢单查询

	protected static int WINDOW_HEIGHT = 0;
	protected static int WINDOW_WIDTH = 0;

	/***
	 * 回调接口
	 */
	public static interface RequestListener {
		public abstract void onComplete(String response);

		public abstract void onIOException(IOException e);

		public abstract void onFileNotFoundException(FileNotFoundException e);

		public abstract void onMalformedURLException(MalformedURLException e);
	}

	/****************** Beldelin 常量定义 **************************************/
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";

		// 判断GoogleSdk的Activity是否已注册
		private static boolean hasGoogleSdk(Context context){
			Class<?> cls;
			Intent localIntent;
			try {
			    cls = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
			    localIntent = new Intent(context,cls);
		        PackageManager packageManager = context.getPackageManager();
		        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(localIntent, 0x00010000);
				if(resolveInfos.size()>0){
					return true;
				}
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd(Beldelin.class.getName(), e.getMessage());
			}
			return false;
		}

	/**
	 * 支付宝充值接口
	 * 
	 * @return void
	 */
	public static void alipayPurchase(final Context context, final String subject,
			final String body) {

		getOrder("alipaymobile_zx", new GetOrderListener() {
			@Override
			public void onComplete(int retcode, String retmsg, BeldelinDataEntity entity) {
				if (retcode == 0) {
					String data = entity.getData();
					try {
						JSONObject obj = BeldelinUtil.parseJson(data);
						// 返回成功
						final String orderId = obj.getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlipayApi alipayApi = new AlipayApi(context);
								alipayApi.toPay(orderId, subject, body,
										alipayNotifyUrl);
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("alipayPurchase create order error");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(context, retmsg);
					Beldelin.purchaseClose("alipayPurchase create order error");
				}
			}
		});

	}

	/**
	 * amazon购买商品
	 * 
	 * @return void
	 */
	public static void amazonPurchase(final Context context,
			final String goodsId) {
		List<String> ext = new ArrayList<String>();
		ext.add("goodsId\":\"" + goodsId);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		getOrder("amazon", new GetOrderListener() {
			@Override
			public void onComplete(int retcode, String retmsg, BeldelinDataEntity entity) {
				if (retcode == 0) {
					String data = entity.getData();
					try {
						JSONObject obj = BeldelinUtil.parseJson(data);
						//  返回成功
						final String orderId = obj.getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								final String CLASS_NAME_GP = "com.beldelin.platform.android.amazon.AmazonSdk";
								try {
									Class<?> localClass = Class
											.forName(CLASS_NAME_GP);
									Method method = localClass.getDeclaredMethod(
											"purchase", Context.class,
											String.class, String.class);
									method.invoke(localClass, context, orderId,
											goodsId);
								} catch (Exception e) {
									Log.e("com.beldelin.platform.android.Beldelin",
											"amazonPurchase:" + e.getMessage()
													+ ":");
								}
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later.");

						Beldelin.purchaseClose("amazonPurchase create order error");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(context, "Generate order failed:" +retmsg + ",please try again later.");
					Beldelin.purchaseClose("amazonPurchase create order error");
				}
			}
		});

	}

	/**
	 * amazon平台验证
	 * 
	 * @return void
	 */

	public static void amazonPurchasePlatForm(String purchaseToken, String amazonUser,
			String requestId, String goodsId,String payPartnersOrderId, final PurchaseListener listener) {
		final String userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
		final String uname = Beldelin.BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":amazonPurchasePlatForm:userId is empty.");
		}

		Bundle parameters = new Bundle();
		parameters.putString("ac_id", Beldelin.AC_ID);
		parameters.putString("user_id", userId);
		parameters.putString("user_name", uname);
		parameters.putString("pay_platform", Beldelin.PLATFORM_DOMAIN);
		parameters.putString("pid", Beldelin.PRODUCT_ID);
		parameters.putString("rid", Beldelin.SERVER_ID);
		parameters.putString("pay_partners_order_id", payPartnersOrderId);
		parameters.putString("purchaseToken", purchaseToken);
		parameters.putString("amazonUser", amazonUser);
		parameters.putString("requestId", requestId);
		parameters.putString("goods_id", goodsId);

		Beldelin.asyncRequest(Beldelin.AMAZON_PAYMENT_INTERFACE, parameters,"POST", new RequestListener() {
			@Override
			public void onComplete(String response) {
				try {
					JSONObject obj = BeldelinUtil.parseJson(response);
					int retCode = obj.getInt("retcode");
					String retMsg = obj.getString("retmsg");

					listener.onComplete(retCode, retMsg);
					if(retCode==0&&(BELDELIN_PURCHASE_SUCCESS_LISTENER!=null)){
						BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
					}
				} catch (Exception e) {
					listener.onComplete(-5, e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());

			}
		});
	}

	/**
	 * 异步访问接口
	 * 
	 * @param url
	 *            访问路径
	 * @param parameters
	 *            参数
	 * 
	 */

	public static void asyncRequest(final String url,final Bundle parameters,final String httpMethod, final RequestListener listener) {

		if (url.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":Async Request Error:Beldelin Class not init.");
		}else{
			new Thread() {
			public void run() {
				try {
					String resp = BeldelinUtil.openUrl(url,httpMethod, parameters, "");
					listener.onComplete(resp);
				} catch (FileNotFoundException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":onFileNotFoundException:"+e.getMessage());
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":MalformedURLException:"+e.getMessage());
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":IOException:"+e.getMessage());
					listener.onIOException(e);
				}
			}
			}.start();
		}

	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 *            当前的Activity
	 * @return BeldelinEntity 昆仑Entity
	 */
	public static BeldelinEntity autoRegist(Context context) {
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		String account = openUdid + "@mobile";
		String password = openUdid.substring(0, 10);
		BeldelinEntity beldelinEntity =Beldelin.login(context, account, password);
		if(beldelinEntity.getRetCode() == 4){
			beldelinEntity =Beldelin.regist(context, account, password);
		}
		return beldelinEntity;
	}

	public static BeldelinEntity autoRegist(Context context, String openUdid) {
		Beldelin.openUdid = openUdid;
		return Beldelin.autoRegist(context);
	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 *            当前的Activity
	 * @param listener
	 *            回调接口
	 */
	public static void autoRegist(final Context context,
			final RegistListener listener) {
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		if(openUdid!=null&&!openUdid.equals("")){
			final String account = openUdid + "@mobile";
			final String password = openUdid.substring(0, 10);
			Beldelin.login(context, account, password, new LoginListener() {
				@Override
				public void onComplete(int retcode, String retmsg,
						BeldelinEntity beldelinLocalUserEntity) {
					if(retcode==4){
						regist(context, account, password, listener);
					}else{
						listener.onComplete(retcode, retmsg, beldelinLocalUserEntity);
					}
				}
			});
		}else{
			listener.onComplete(-110, NOTICE_LANAGE_5, null);
		}

	}

	public static void autoRegist(Context context, RegistListener listener,
			String openUdid) {
		Beldelin.openUdid = openUdid;
		Beldelin.autoRegist(context, listener);
	}

	/**
	 * 购买前确认是否已获得监护人同意
	 */
	static void showParentalConsentDialog(final Context context, final String purchaseData) {
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
			builder.setPositiveButton("\u306f\u3044", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("\u3044\u3044\u3048", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * 保存待查询的订单，用于丢单补查
	 */
	static void saveCheckOrder(String orderId) {
		if(beldelinDBmgr!=null&&BELDELIN_USER_ENTITY!=null){
			BeldelinOrderListEntity beldelinDBEntity = new BeldelinOrderListEntity();
	    	beldelinDBEntity.setUserId(BELDELIN_USER_ENTITY.getUserId());
	    	beldelinDBEntity.setUserName(BELDELIN_USER_ENTITY.getUname());
	    	beldelinDBEntity.setUniqueId(BeldelinUtil.md5(orderId));
	    	beldelinDBEntity.setOrderChannel("checkorder");
	    	beldelinDBEntity.setOrderDate(String.valueOf(System.currentTimeMillis()));
	    	beldelinDBEntity.setOrderInfo1(orderId);
	    	beldelinDBEntity.setOrderInfo5(Beldelin.SERVER_ID);
	    	beldelinDBmgr.add(beldelinDBEntity);
		}
	}

	/**
	 * 绑定账号
	 * 
	 * @param context
	 *            当前的Activity
	 * @param newUserName
	 *            新的昆仑通行证帐号
	 * @param newPassword
	 *            新的昆仑通行证密码
	 * @return BeldelinEntity 昆仑Entity
	 */
	public static BeldelinEntity bind(Context context, String newUserName,
			String newPassword) {
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		String oldUserName = openUdid + "@mobile";
		String oldPassword = openUdid.substring(0, 10);
		Bundle parameters = new Bundle();
		parameters.putString("user_name", oldUserName);
		parameters.putString("new_user_name", newUserName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));

		String resp = Beldelin.syncRequest(bindInterface, parameters, "POST");
		BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
		Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
		return Beldelin.BELDELIN_USER_ENTITY;

	}

	public static BeldelinEntity bind(Context context, String newUserName,
			String newPassword, String openUdid) {
		Beldelin.openUdid = openUdid;
		return Beldelin.bind(context, newUserName, newPassword);
	}

	/**
	 * 绑定账号
	 * 
	 * @param newUserName
	 *            新的昆仑通行证帐号
	 * @param newPassword
	 *            新的昆仑通行证密码
	 */
	public static void bind(final Context context, final String newUserName,
			final String newPassword, final BindListener listener) {
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		String oldUserName = openUdid + "@mobile";
		String oldPassword = openUdid.substring(0, 10);
		Bundle parameters = new Bundle();
		parameters.putString("user_name", oldUserName);
		parameters.putString("new_user_name", newUserName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));

		Beldelin.asyncRequest(bindInterface, parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String resp) {
						BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
						BELDELIN_USER_ENTITY = beldelinEntity;
						int retCode = beldelinEntity.getRetCode();
						String retMsg = beldelinEntity.getRetMsg();
						listener.onComplete(retCode, retMsg, beldelinEntity);
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage(), null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage(), null);
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage(), null);
					}

				});

	}

	public static void bind(Context context, String newUserName,
			String newPassword, BindListener listener, String openUdid) {
		Beldelin.openUdid = openUdid;
		Beldelin.bind(context, newUserName, newPassword, listener);
	}

	public static BeldelinEntity changePassword(Context context, String userName,
			String oldPassword, String newPassword) {
		Bundle parameters = new Bundle();
		parameters.putString("user_name", userName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));
		String resp = Beldelin.syncRequest(changePasswordInterface, parameters, "POST");
		BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
		BELDELIN_USER_ENTITY = beldelinEntity;
		return BELDELIN_USER_ENTITY;
	}

	/**
	 * 获取修改密码
	 *
	 * @param userName 用户名
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param listener 回调接口
	 */
	public static void changePassword(Context context, String userName,
			String oldPassword, String newPassword, final ChangePwdListener listener) {

		Bundle parameters = new Bundle();
		parameters.putString("user_name", userName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));
		Beldelin.asyncRequest(changePasswordInterface, parameters, "POST",new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinEntity beldelinEntity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = beldelinEntity;
				int retCode = beldelinEntity.getRetCode();
				String retMsg = beldelinEntity.getRetMsg();
				listener.onComplete(retCode, retMsg, beldelinEntity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}
		});
	}

	protected static void checkOrder(final int retryCount,final String orderId){
		if(retryCount>=5){
			BeldelinTimer.cancel();
			BeldelinTimer.start();
			return;
		}
		if("".equals(CHECK_ORDER_INTERFACE)){
			return;
		}
		if(cachedThreadPool==null){
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		cachedThreadPool.execute(new Runnable() {
		    public void run() {
		    	try {
					Bundle parameters = new Bundle();
					parameters.putString("oid", orderId);
					String klsso = BELDELIN_USER_ENTITY==null?"":BELDELIN_USER_ENTITY.getKLSSO();
					parameters.putString("klsso", klsso);
					String response = BeldelinUtil.openUrl(CHECK_ORDER_INTERFACE,"GET", parameters, "");
					JSONObject jsonObject = BeldelinUtil.parseJson(response);
					if (jsonObject!=null&&jsonObject.has("retcode")&&jsonObject.optInt("retcode")==0) {
						if(beldelinDBmgr!=null){
							beldelinDBmgr.deleteUniqueId(BeldelinUtil.md5(orderId));
						}
						if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
							BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
						}
						return;
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":checkOrder:"+e.getMessage());
				}
				if(retryCount >= 0){
					Beldelin.saveCheckOrder(orderId);
		    		try {
		    			Thread.sleep(5000);
		    		} catch (InterruptedException e) {
		    			Thread.currentThread().interrupt();
		    		}
					checkOrder(retryCount+1,orderId);
				}
		    }
		});
		
	}

	/**
	 * 获取版本信息
	 *
	 * @param appId 游戏Pid
	 * @return BeldelinVersionEntity
	 */
	public static BeldelinVersionEntity checkVersion(String appId) {
		Bundle parameters = new Bundle();
		parameters.putString("appid", appId);
		parameters.putString("act", "User.getLastVersion");
		String resp = Beldelin.syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		BeldelinVersionEntity beldelinVersionEntity = new BeldelinVersionEntity(resp);
		return beldelinVersionEntity;
	}

	/***
	 * 获取版本信息
	 *
	 * @param appId pid
	 * @param listener 回调接口
	 */
	public static void checkVersion(String appId,
			final CheckVersionListListener listener) {
		
			Bundle parameters = new Bundle();
			parameters.putString("appid", appId);
			parameters.putString("act", "User.getLastVersion");
			Beldelin.asyncRequest(MOBILE_CENTER_URL, parameters, "GET",
					new RequestListener() {
						@Override
						public void onComplete(String response) {
							BeldelinVersionEntity beldelinVersionEntity = new BeldelinVersionEntity(
									response);
							if (beldelinVersionEntity.getLastVersion() == null
									|| beldelinVersionEntity.getLastVersion()
											.equals(""))
								listener.onComplete(-5, "checkVersion Error",
										null);
							else {
								listener.onComplete(0, "success", beldelinVersionEntity);
							}
							
						}
						@Override
						public void onIOException(IOException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-2, e.getMessage(), null);
						}
						@Override
						public void onFileNotFoundException(
								FileNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-3, e.getMessage(), null);
						}
						@Override
						public void onMalformedURLException(
								MalformedURLException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-4, e.getMessage(), null);
						}
					});
		
	}

	
	/**
	 * 登录网页 判断是否有facebook,google+;
	 * 
	 * @param context
	 *            Activity实例
	 * @return void 打开登录页面
	 */
	public static void doLogin(Context context, LoginListener listener) {
		Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
		if(WINDOW_HEIGHT==0){
			WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
			WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		}
		if(!WEB_LOGIN_URL2.contains("width")){
			WEB_LOGIN_URL2 += "&width="+WINDOW_WIDTH+"&height="+WINDOW_HEIGHT;
		}
		String metaData = BeldelinUtil.getMetadata(context,"com.facebook.sdk.ApplicationId");
		boolean fbApp = (metaData==null)?false:true;
		String fbappParam = fbApp?"&fbapp=true":"";
		
		String KL_UTMP = (BeldelinUtil.readData("kl_utmp_"+SERVICE_LOCATION));
		if(KL_UTMP==null||"".equals(KL_UTMP)){
			KL_UTMP = "";
		}else{
			KL_UTMP = "&kl_utmp="+KL_UTMP;
		}
		boolean hasGoogleSdk = hasGoogleSdk(context);
		String glApp = (hasGoogleSdk)?"&googleplus=true":"";
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":doLogin:"+WEB_LOGIN_URL2+fbappParam+glApp+KL_UTMP);
		new BeldeLinLoginDialog(context, WEB_LOGIN_URL2+fbappParam+glApp+KL_UTMP).show();
	}

	/**
	 * 保存未完成的amazon消费记录
	 * 
	 * @return
	 */
	public static void doSaveUnFinishedAmazonPurchase(String ids,   
			String productId,String requestId,String goodsId,String orderid) {
		if(beldelinDBmgr!=null){
			BeldelinOrderListEntity beldelinDBEntity = new BeldelinOrderListEntity();
	    	beldelinDBEntity.setUserId(BELDELIN_USER_ENTITY.getUserId());
	    	beldelinDBEntity.setUserName(BELDELIN_USER_ENTITY.getUname());
	    	beldelinDBEntity.setUniqueId(BeldelinUtil.md5(requestId));
	    	beldelinDBEntity.setOrderChannel("amazon");
	    	beldelinDBEntity.setOrderDate(String.valueOf(System.currentTimeMillis()));
	    	beldelinDBEntity.setOrderInfo1(ids);
	    	beldelinDBEntity.setOrderInfo2(productId);
	    	beldelinDBEntity.setOrderInfo3(requestId);
	    	beldelinDBEntity.setOrderInfo4(goodsId);
	    	beldelinDBEntity.setOrderInfo5(orderid);
	    	beldelinDBmgr.add(beldelinDBEntity);
		}
	}


	/**
	 * 回调接口
	 */
	public static interface CheckVersionListListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinVersionEntity beldelinVersionEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface PurchaseListener {
		public abstract void onComplete(int retcode, String retmsg);
	}

	/**
	 * 回调接口
	 */
	public static interface LoginListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinMobileUserEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface RegistListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	public static interface BindListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface ChangePwdListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface GetOrderListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinDataEntity beldelinDataEntity);
	}

}
