/*
 * Connects the charge flow to an external POS app, which handles payment, refund, order query,
 * receipt print and ticket reprint. startYiShengActivity packs string extras into an Intent aimed
 * at a fixed component. setOnActivityResult then routes the returned Intent by request code. A
 * "00" result from payment or query goes to syncPay, which turns the extras into JSON, builds a
 * sync record and submits it before telling the listener. The payOrder field is shared state: pay,
 * refundsOrder and queryYiShengOrderStatus set it, and the result handlers read its OrderNo, so
 * one of them must run before a result arrives.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.activity.charge.ChargePayOrderDetailActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdYiShengPayUtils extends ThirdPayUtils {
	private static final String TAG = "ThirdYiShengPayUtils";
	/**
	 * These codes tell setOnActivityResult which call a result answers. DETAIL tags the order
	 * detail screen opened when a payment returns no data.
	 */
	public static final int YISHENG_REQUESTCODE_PAY = 0x47;
	public static final int YISHENG_REQUESTCODE_REFUND = 0x48;
	public static final int YISHENG_REQUESTCODE_DETAIL = 0x4B;
	public static final int YISHENG_REQUESTCODE_PRINT = 0x49;
	public static final int YISHENG_REQUESTCODE_QUERY = 0x4A;
	public static final int YISHENG_REQUESTCODE_REPRINT = 0x4C;

	public static final String PLUGIN_PKGNAME = "net.worthtech.worthcasher";

	/**
	 * The order of the current operation, replaced by pay, refundsOrder and
	 * queryYiShengOrderStatus and read by the result handlers and syncPay.
	 */
	private ChargePayOrderSubmitE payOrder;
	/**
	 * A copy of the list given to reprintTicket, printed again once the reprint result reports
	 * "00".
	 */
	private List<ChargePayOrderDetailE> mLstOrder;

	public ThirdYiShengPayUtils(Activity activity) {
		super(activity);
	}

	@Override
	public void setThirdOnPayListener(ThirdOnPayListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void setOnActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		if (requestCode == YISHENG_REQUESTCODE_PAY) {
			if (data != null) {
				String result = data.getStringExtra("result");
				// All returned extras go to the server log before the result is checked, so failed
				// payments are recorded as well.
				logIntent(mActivity, "易生pos回调," + payOrder.OrderNo, data, true);
				if (result.equals("00")) {
					syncPay(dataToJSON(data));
				} else {
					String message = data.getStringExtra("respmsg");
					toastShow(message);
					if (mListener != null) {
						mListener.onActionCanceled();
					}
				}
			} else {
				// With no data the payment outcome is unknown here, so the order detail screen
				// opens, flagged IsUnusual, with the order number.
				if (mListener != null) {
					Intent intent = new Intent(mActivity,
							ChargePayOrderDetailActivity.class);
					intent.putExtra("OrderNo", payOrder.OrderNo);
					intent.putExtra("IsUnusual", true);
					mActivity.startActivityForResult(intent,
							YISHENG_REQUESTCODE_DETAIL);
				}
			}
		} else if (requestCode == YISHENG_REQUESTCODE_REFUND) {
			if (data != null) {
				String result = data.getStringExtra("result");
				// A successful refund only notifies the listener; unlike payment, nothing is
				// synced.
				if (result.equals("00")) {
					if (mListener != null) {
						mListener.onOrderRefundsSuccess();
					}
				} else {
					String message = data.getStringExtra("respmsg");
					toastShow(message);
				}
			} else {
				toastShow("撤销失败");
			}
		} else if (YISHENG_REQUESTCODE_QUERY == requestCode) {
			if (data != null) {
				logIntent(mActivity, "易生pos查询回调," + payOrder.OrderNo, data, true);
				if (data.getStringExtra("result").equals("00")) {
					// A confirmed query takes the same syncPay path as a payment, so an order
					// confirmed later is recorded the same way.
					syncPay(dataToJSON(data));
				} else {
					String message = data.getStringExtra("respmsg");
					if (message == null || message.isEmpty()) {
						message = "未知订单";
					}
					showDialog(mActivity, message,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (mListener != null) {
										mListener.onActionCanceled();
									}
								}
							});
				}
			} else {
				toastShow("查询失败");
			}
		} else if (YISHENG_REQUESTCODE_REPRINT == requestCode) {
			if (data != null) {
				if (data.getStringExtra("result").equals("00")) {
					// After a successful reprint, the code waits 3000 ms and then prints the
					// stored orders through print.
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							print(mLstOrder);
						}
					}, 3000);
				} else {
					toastShow("打印失败");
				}
			}
		}
	}

	@Override
	public void pay(ChargePayOrderSubmitE payOrder, final int payType) {
		this.payOrder = payOrder;
		// Every value must be a String, because startYiShengActivity casts each one to String.
		final HashMap transData = new HashMap();
		DecimalFormat df = new DecimalFormat("0.00");
		transData.put("option", "consume");
		// The amount is formatted with two decimals, for example 12.5 becomes "12.50".
		transData.put("amount", String.valueOf(df.format(payOrder.PayAmount)));
		transData.put("orderNo", payOrder.OrderNo);
		safeRun(new Runnable() {
			@Override
			public void run() {
				// Only bank card and code payment map to a paytype. Any other type shows a toast
				// and launches nothing, so no listener method is called.
				if (payType == ChargePayTypeE.PAY_TYPE_YINLIAN_CARD) {
					transData.put("paytype", "card");
				} else if (payType == ChargePayTypeE.PAY_TYPE_YINLIAN_CODE) {
					transData.put("paytype", "phonePay");
				} else {
					toastShow("payType not supported");
					return;
				}
				LogCat.logOnServer(mActivity, "易生pos支付," + payOrder.OrderNo,
						new JSONObject(transData));
				startYiShengActivity(mActivity, transData,
						YISHENG_REQUESTCODE_PAY);
			}
		});
	}

	@Override
	public void refundsOrder(ChargePayOrderDetailE payOrder) {
		// A fresh submit object holding only the order number, so the result handlers have an
		// OrderNo.
		this.payOrder = new ChargePayOrderSubmitE();
		this.payOrder.OrderNo = payOrder.OrderNo;
		final HashMap transData = new HashMap();
		try {
			// This is the traceNo stored in ThirdTransData by syncPay at payment time. If it is
			// missing or unparsable, the exception is printed and no refund is launched.
			final String traceNo = new JSONObject(payOrder.ThirdTransData)
					.getString("traceNo");
			transData.put("option", "refund");
			transData.put("refundTrace", traceNo);
			LogCat.logOnServer(mActivity, "易生pos撤销," + this.payOrder.OrderNo,
					new JSONObject(transData));
			startYiShengActivity(mActivity, transData,
					YISHENG_REQUESTCODE_REFUND);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelOrder(ChargePayOrderDetailE payOrder) {

	}

	@Override
	public void print(final List<ChargePayOrderDetailE> lstOrder) {
		// A null or empty list prints nothing.
		if (lstOrder == null || lstOrder.isEmpty()) {
			return;
		}
		// The first order is used only to look up the print count.
		final ChargePayOrderDetailE payOrder = lstOrder.get(0);
		getPrintCount(mActivity, payOrder, new OnGetPrintCountListener() {
			@Override
			public void callback(final int printCount) {
				showLoading(mActivity, "打印中");
				final String realContent = PrinterTemplate
						.printOwnerPayOrderByYiSheng(mActivity, lstOrder, false,
								printCount);
				final HashMap transData = new HashMap();
				transData.put("option", "print");
				transData.put("content", realContent);
				// The first launch prints the main copy. Print requests use startActivity, so no
				// result comes back.
				startYiShengActivity(mActivity, transData,
						YISHENG_REQUESTCODE_PRINT);

				// After 5000 ms the same map is reused with the carbon version of the content for
				// a second copy. Loading is hidden 2000 ms after that.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						String carbonContent = PrinterTemplate
								.printOwnerPayOrderByYiSheng(mActivity,
										lstOrder, true, printCount);
						transData.put("content", carbonContent);
						startYiShengActivity(mActivity, transData,
								YISHENG_REQUESTCODE_PRINT);
						hideLoading(2000);
					}
				}, 5000);
			}
		});
	}

	public static void startYiShengActivity(Activity activity,
			final Map transData, final int requestCode) {
		Intent intent = new Intent();
		// Keys and values are cast to String, so a map with a non-String value throws
		// ClassCastException here.
		for (Object key : transData.keySet()) {
			intent.putExtra((String) key, (String) transData.get(key));
		}
		intent.setComponent(new ComponentName("net.worthtech.worthcasher",
				"net.worthtech.worthcasher.activity.PayService"));
		if (requestCode == YISHENG_REQUESTCODE_PRINT) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	public void reprintTicket(Activity activity,
			List<ChargePayOrderDetailE> lstOrder) {
		try {
			// A copy is kept so the delayed print uses the list as it was at this call.
			mLstOrder = new ArrayList<>();
			mLstOrder.addAll(lstOrder);
			final ChargePayOrderDetailE payOrder = lstOrder.get(0);
			final HashMap transData = new HashMap();
			final JSONObject transDataJson = new JSONObject(
					payOrder.ThirdTransData);
			transData.put("option", "reprintTicket");
			// The trace from the payment is sent under the key "trace", while refund sends it as
			// "refundTrace".
			transData.put("trace", transDataJson.getString("traceNo"));
			startYiShengActivity(activity, transData,
					YISHENG_REQUESTCODE_REPRINT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void queryYiShengOrderStatus(Activity activity, String orderNo) {
		HashMap map = new HashMap();
		// payOrder is replaced so the query result handler and syncPay work on this order number.
		// The precinct name comes from the local store.
		payOrder = new ChargePayOrderSubmitE();
		payOrder.OrderNo = orderNo;
		payOrder.PrecinctShortName = LocalStoreSingleton.getInstance()
				.getPrecinctName();
		map.put("option", "check");
		map.put("orderNo", orderNo);
		Log.d(TAG, new JSONObject(map).toString());
		LogCat.logOnServer(activity, "易生pos订单查询,", new JSONObject(map));
		startYiShengActivity(activity, map, YISHENG_REQUESTCODE_QUERY);
	}

	/**
	 * Every extra is copied into an org.json object. A key whose put fails is skipped and the rest
	 * are kept.
	 */
	public JSONObject dataToJSON(Intent intent) {
		JSONObject jsonObject = new JSONObject();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				try {
					jsonObject.put(key, extras.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject;
	}

	private void logIntent(Context context, String detail, Intent intent,
			boolean commit) {
		// Passing true makes fastjson keep insertion order, so logged keys appear in bundle order.
		com.alibaba.fastjson.JSONObject intentJson = new com.alibaba.fastjson.JSONObject(true);
		Bundle extras = null;
		if (intent != null) {
			extras = intent.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					Log.d(TAG, key + ": " + extras.get(key));
					intentJson.put(key, extras.get(key));
				}
			}
		}
		// With commit false, the extras go only to the local log.
		if (commit) {
			LogCat.logOnServer(context, detail, intentJson);
		}
	}

	private void syncPay(JSONObject data) {
		// The fields are filled in sequence. If referenceNo or trace is missing, the exception
		// leaves the remaining fields unset, but the submit below still runs.
		final ChargePayOrderSyncE orderSync = new ChargePayOrderSyncE(payOrder);
		try {
			String referenceNo = data.getString("referenceNo");
			String traceNo = data.getString("trace");
			orderSync.SquareTypeID = getSquareTypeID(data);
			orderSync.BillNo = referenceNo;
			orderSync.PayDate = getPayDate(data);
			orderSync.Remark = data.toString();
			// The trace is stored as {"traceNo":"..."}, which refundsOrder and reprintTicket parse
			// later.
			orderSync.ThirdTransData = "{\"traceNo\":\"" + traceNo + "\"}";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The listener is notified from the callback passed to submitPaySuccess.
		ThirdPayUtils.submitPaySuccess(mActivity, orderSync, new Runnable() {
			@Override
			public void run() {
				mListener.onPaySuccess(orderSync);
			}
		});
	}

	/**
	 * A paytype containing "wechat" gives 112, "alipay" gives 113, and anything else or a missing
	 * paytype gives 111. For 111 only, the type extra "借" gives 114 and "贷" gives 115. For
	 * example, paytype "card" with type "借" returns 114.
	 */
	private String getSquareTypeID(JSONObject data) {
		String result;
		try {
			String paytype = data.getString("paytype");
			if (paytype.contains("wechat")) {
				result = "112";
			} else if (paytype.contains("alipay")) {
				result = "113";
			} else {
				result = "111";
			}
		} catch (JSONException e) {
			result = "111";
		}
		if ("111".equals(result)) {
			try {
				String type = data.getString("type");
				if ("借".equals(type)) {
					result = "114";
				} else if ("贷".equals(type)) {
					result = "115";
				}
			} catch (JSONException e) {
			}
		}
		return result;
	}

	/**
	 * Converts printInfo's date_time from "yyyyMMdd HHmmss" to "yyyy-MM-dd HH:mm:ss". On any
	 * exception it returns what date_time held: empty if printInfo or date_time is missing, or the
	 * raw text if parsing failed.
	 */
	private String getPayDate(JSONObject data) {
		String date_time = "";
		try {
			JSONObject printInfo = new JSONObject(data.getString("printInfo"));
			date_time = printInfo.getString("date_time");
			if (!TextUtils.isEmpty(date_time)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
				Date date = sdf.parse(date_time);
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				date_time = sdf.format(date);
				Log.e("YYJ", date_time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date_time;
	}
}
