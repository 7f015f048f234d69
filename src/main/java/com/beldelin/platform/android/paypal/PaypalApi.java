/*
 * Runs a PayPal checkout through static state shared by all its methods. purchase stores the item
 * details, shows a progress dialog and loads PaypalConfig. It then initializes the PayPal library
 * on a background thread and posts the outcome to initHandler. On success, setupButtons shows a
 * checkout button in a dialog. Clicking the button builds the payment from the stored fields and
 * launches PayPal's checkout for a result. Because the fields are static, a second purchase call
 * replaces the details of an earlier one that has not yet been paid.
 */
package com.beldelin.platform.android.paypal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PaypalApi {
	public static final String build = "13.03.05.1600";
	protected static Context context;
	protected static ProgressDialog mProgress = null;
	protected static Dialog dialog;
	protected static CheckoutButton launchSimplePayment;
	protected static LinearLayout layoutSimplePayment;
	/**
	 * Message codes posted by the initialization thread; payHandler switches on the same values.
	 */
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;

	/**
	 * Any exception from dismiss is swallowed. Clearing the reference makes a repeated call do
	 * nothing.
	 */
	static void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Held between purchase and the later button click, which reads them rather than receiving
	 * them as arguments.
	 */
	protected static String goodsName;
	protected static String amount;
	protected static String customID;
	protected static String orderId;

	public static	void purchase(Context c, String name, String price, final String userId, final String orderNo,
			String cfg) {
		// A null or empty user id returns before any state is stored or dialog shown.
		if(userId==null||userId.equals(""))
			return;
		context = c;
		goodsName = name;
		amount = price;
		customID = userId;
		orderId=orderNo;
		// Indeterminate and not cancelable by the user. initHandler dismisses it once
		// initialization has either succeeded or failed.
		mProgress = ProgressDialog.show(context, "", "Please wait...",
				true, false);
		// Must run before the thread starts, since the thread reads appID, server and language
		// from PaypalConfig.
		PaypalConfig.init(cfg);
		new Thread() {
			public void run() {
				// The library is configured only when no instance exists yet. Later purchases
				// reuse the existing instance and its settings.
				PayPal pp = PayPal.getInstance();
				if (pp == null) {
					pp = PayPal.initWithAppID(context, PaypalConfig.appID,
							PaypalConfig.server);
					pp.setLanguage(PaypalConfig.language); // Sets the language
															// for the library.
					pp.setFeesPayer(0); // Sets the
										// fees
										// payer.
					pp.setShippingEnabled(false); // Disables shipping
													// information for
													// the payment.
					pp.setDynamicAmountCalculationEnabled(false); // Dynamic
																	// amount
																	// calculation
				}
				// The result is posted to initHandler so that closing the dialog and building the
				// button happen in handleMessage rather than on this background thread.
				if (PayPal.getInstance().isLibraryInitialized()) {
					initHandler.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {
					PayPal.getInstance().deinitialize();
					initHandler.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		}.start();
	}

	static Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				setupButtons();
				break;
			case INITIALIZE_FAILURE:
				showFailure();
				break;
			default:
				break;
			}
		}
	};
	

	/**
	 * Closes the progress dialog on any message and takes no other action for either code.
	 */
	static Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				break;
			case INITIALIZE_FAILURE:
				break;
			default:
				break;
			}
		}
	};
	
	public static void setupButtons() {
		launchSimplePayment = PayPal.getInstance().getCheckoutButton(context,
				1, 0);
		launchSimplePayment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Built at click time from the static fields, so it uses whatever the latest
				// purchase call stored. The cast of context to Activity below fails with
				// ClassCastException for any other kind of Context.
				PayPalPayment payment = new PayPalPayment();
				payment.setCurrencyType(PaypalConfig.currency);
				payment.setRecipient(PaypalConfig.recipient);
				payment.setPaymentType(0);
				payment.setMerchantName(PaypalConfig.merchantName);
				payment.setIpnUrl(PaypalConfig.ipnUrl);
				// new BigDecimal throws NumberFormatException unless the stored price is a decimal
				// string such as 4.99.
				payment.setSubtotal(new BigDecimal(amount));
				PayPalInvoiceData inv = new PayPalInvoiceData();
				
				PayPalInvoiceItem item=new PayPalInvoiceItem();
				item.setName(goodsName);
				item.setID(orderId);
				inv.getInvoiceItems().add(item);
				payment.setInvoiceData(inv);

				payment.setCustomID(customID); // Sets the Custom ID.
				// Combines the configured orderNumber value and this order id with a colon; for
				// example, ORD and 42 give ORD:42.
				payment.setMemo(PaypalConfig.orderNumber + ":" + orderId); // Sets
																			// a
																			// note
																			// that
																			// the
																			// user
																			// can
																			// attach
																			// to
																			// their
																			// payment.

				Intent paypalIntent = PayPal.getInstance().checkout(payment,
						context, new ResultDelegate()); // Use the
														// android's
														// context
														// property.
				((Activity) context).startActivityForResult(paypalIntent, 1);
			}
		});

		// Shows the checkout button alone in a dialog with the title view hidden.
		dialog = new Dialog(context, android.R.style.Theme_Dialog);
		dialog.setContentView(launchSimplePayment);
		dialog.findViewById(android.R.id.title).setVisibility(View.GONE);
		dialog.show();
	}

	public static void showFailure() {
		Toast.makeText(context, "Could not initialize the PayPal library.",
				Toast.LENGTH_LONG).show();
	}
}
