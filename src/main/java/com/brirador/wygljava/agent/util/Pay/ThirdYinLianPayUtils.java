/*
 * Connects charge orders to an external POS terminal app through AppHelper. pay builds a transData
 * JSON and starts a card or code transaction. The terminal answers through setOnActivityResult
 * with request code 1000. A successful sale becomes a ChargePayOrderSyncE, is sent through
 * submitPaySuccess, and is then reported to the listener. refundsOrder starts a revoke using the
 * traceNo that syncPay stored in ThirdTransData, and its confirmation returns along the same
 * result path. print renders receipts as bitmaps and sends them one at a time to the terminal
 * printer. The shared state is payOrder: pay sets it and the result handler reads it, so a pay
 * call has to come before its result arrives.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSettingE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.ums.AppHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdYinLianPayUtils extends ThirdPayUtils {

	public static final String PLUGIN_PKGNAME = "com.ums.tss.mastercontrol";
	/**
	 * Only setOnActivityResult logs with this tag; the other methods pass the same text as a
	 * literal.
	 */
	private final String TAG = "YinLianPayUtils";

	/**
	 * Holds the order from the latest pay call; syncPay copies it into the sync record, and the
	 * server log line writes "null" when it has not been set.
	 */
	private ChargePayOrderSubmitE payOrder;
	/**
	 * Read once at construction, so print uses the IsPrintThree value from that moment even if the
	 * stored setting changes later.
	 */
	private ChargeSettingE setting;

	public ThirdYinLianPayUtils(Activity activity) {
		super(activity);

		setting = LocalStoreSingleton.getInstance().getChargeSetting();
	}

	@Override
	public void setThirdOnPayListener(ThirdOnPayListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Results with any other request code are ignored without calling the listener.
		if (requestCode == 1000) {
			if (data != null) {
				Map<String, String> resultMap = AppHelper.filterTransResult(data);// 接收pos端交易返回结果

				StringBuilder builder = new StringBuilder();
				builder.append("appName:" + resultMap.get("appName") + "\r\n");
				builder.append("transId:" + resultMap.get("transId") + "\r\n");
				builder.append("resultCode:" + resultMap.get("resultCode") + "\r\n");
				builder.append("resultMsg:" + resultMap.get("resultMsg") + "\r\n");
				builder.append("transData:" + resultMap.get("transData") + "\r\n");

				Log.d(TAG, builder.toString());
				// The server log tags the entry with the request code, the result code and the
				// pending order number.
				LogCat.logOnServer(mActivity, "银联pos回传" + requestCode + "-" + resultCode + "," + (payOrder == null ? "null" : payOrder.OrderNo), builder.toString());

				// Success is checked at two levels: the outer resultCode "0" means the terminal
				// call completed, and the inner resCode "00" inside transData means the
				// transaction was approved; either failure shows a message and cancels.
				String resultCode_ = (String) resultMap.get("resultCode");
				// 支付成功
				if ("0".equals(resultCode_)) {

					try {
						JSONObject jsonObject = new JSONObject(resultMap.get("transData"));
						String innerResCode = jsonObject.getString("resCode");
						if ("00".equals(innerResCode)) {
							// transId identifies which transaction came back: the four sale names
							// go to syncPay, a revoke reports refund success, and any other name
							// leaves the listener uncalled.
							if ("银行卡缴费".equals(resultMap.get("transId")) 
							|| "POS通缴费".equals(resultMap.get("transId"))
							|| "消费".equals(resultMap.get("transId")) 
							|| "扫一扫".equals(resultMap.get("transId"))) {

								// 请求支付接口
								syncPay(jsonObject);
							} else if ("撤销".equals(resultMap.get("transId"))) {
								if (mListener != null) {
									mListener.onOrderRefundsSuccess();
								}
							}
						} else {
							toastShow(jsonObject.getString("resDesc"));
							mListener.onActionCanceled();
						}

					} catch (JSONException e) {
						// Also reached when syncPay cannot find one of its four required fields,
						// so a sale with incomplete transData is reported as canceled instead of
						// synced.
						toastShow("支付回调异常");
						mListener.onActionCanceled();
					}
					// 支付失败
				} else {
					toastShow((String) resultMap.get("resultMsg"));
					mListener.onActionCanceled();
				}

			} else {
				// A null intent, for example when the terminal screen is closed without a result,
				// is treated as a cancel.
				mListener.onActionCanceled();
			}
		}

	}

	private static final String APP_ID_CommonCheck = "YOUR_COMMONCHECK_APP_ID";
	private static final String APP_ID_Wygl = "YOUR_WYGL_APP_ID";
	private static final String APP_ID_ChargeEasy = "YOUR_CHARGEEASY_APP_ID";
	private static final String APP_ID_Zm = "YOUR_ZM_APP_ID";
	private static final String APP_ID_HD = "YOUR_HD_APP_ID";
	private static final String APP_ID_WZ = "YOUR_WZ_APP_ID";

	/**
	 * Maps the running package name to its channel appId; an unknown package gives "", and that
	 * value is still sent.
	 */
	private String getAPP_ID() {
		String packageName = GlobalApplication.getInstance().getApplicationContext().getPackageName();
		switch (packageName) {
			case "com.chinaums.commoncheck":
				return APP_ID_CommonCheck;
			case "com.brirador.wygl":
				return APP_ID_Wygl;
			case "com.brirador.chargeeasy":
				return APP_ID_ChargeEasy;
			case "com.brirador.chargeeasy.zm":
				return APP_ID_Zm;
			case "com.brirador.chargeeasy.hd":
				return APP_ID_HD;
			case "com.brirador.chargeeasy.wz":
				return APP_ID_WZ;
			default:
				return "";
		}
	}

	@Override
	public void pay(final ChargePayOrderSubmitE order, final int payType) {
		this.payOrder = order;

		final JSONObject transData = new JSONObject();
		try {
			//商户渠道号
			transData.put("appId", getAPP_ID());
			//外部账单号
			transData.put("extBillNo", order.OrderNo);

			//公司2额外传入财务编码与客户编码
			if ("2".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
				// Joins the two codes with "&&", so CW_Code "A1" and CustomerCode "C9" give
				// "A1&&C9".
				transData.put("extOrderNo", order.CW_Code + "&&" + order.CustomerCode);
				transData.put("companyNo", order.CW_CompanyCode);
			}
			//公司197额外传入订单号与楼盘id
			if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
				transData.put("orderNo", order.OrderNo);
				transData.put("buildingNo", LocalStoreSingleton.getInstance().getPrecinctID());
			}
			//金额
			transData.put("amt", formatAmount(order.PayAmount));

			transData.put("isNeedPrintReceipt", true);

		} catch (JSONException e1) {
			// A failed put only logs, and the partly built transData is still passed to the
			// terminal below.
			e1.printStackTrace();
		}

		safeRun(new Runnable() {

			@Override
			public void run() {
				Log.d("YinLianPayUtils", transData.toString());
				LogCat.logOnServer(mActivity, "银联pos支付", transData);
				// For company 197 the app name and the transId values differ, and
				// setOnActivityResult matches those transId names when the result returns.
				if (payType == ChargePayTypeE.PAY_TYPE_YINLIAN_CARD) {
					if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
						AppHelper.callTrans(mActivity, "恒大金碧物业", "银行卡缴费", transData);
					} else {
						AppHelper.callTrans(mActivity, "银行卡收款", "消费", transData);
					}
				} else if (payType == ChargePayTypeE.PAY_TYPE_YINLIAN_CODE) {
					if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
						AppHelper.callTrans(mActivity, "恒大金碧物业", "POS通缴费", transData);
					} else {
						AppHelper.callTrans(mActivity, "POS 通", "扫一扫", transData);
					}
				} else {
					// An unsupported payType only shows a toast; the listener is never told.
					toastShow("payType not supported");
				}
			}

		});
	}


	/**
	 * No terminal-side action; returns without calling the listener.
	 */
	@Override
	public void cancelOrder(ChargePayOrderDetailE order) {

	}
/**
 * 退费申请时给第三方发送退费请求
 */
	@Override
	public void refundsOrder(ChargePayOrderDetailE order) {

		// Both branches revoke by the original traceNo with useScan false; company 197 also sends
		// orderNo and buildingNo and addresses a different app name.
		if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
			try {
				JSONObject transData = new JSONObject();
				// ThirdTransData is the JSON string syncPay wrote, so orders synced by this class
				// carry traceNo; if it is not JSON or has no traceNo, the exception is only logged
				// and no revoke starts.
				JSONObject thirdTransData = new JSONObject(order.ThirdTransData);
				transData.put("orderNo", order.OrderNo);
				transData.put("buildingNo", LocalStoreSingleton.getInstance().getPrecinctID());
				transData.put("appId", getAPP_ID());
				transData.put("useScan", false);
				//原交易的traceNo
				transData.put("orgTraceNo", thirdTransData.getString("traceNo"));

				Log.d("YinLianPayUtils", transData.toString());
				LogCat.logOnServer(mActivity, "银联pos撤销", transData);
				AppHelper.callTrans(mActivity, "恒大金碧物业", "撤销", transData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject transData = new JSONObject();
				JSONObject thirdTransData = new JSONObject(order.ThirdTransData);
				transData.put("appId", getAPP_ID());
				transData.put("useScan", false);
				//原交易的traceNo
				transData.put("orgTraceNo", thirdTransData.getString("traceNo"));

				Log.d("YinLianPayUtils", transData.toString());
				LogCat.logOnServer(mActivity, "银联pos撤销", transData);
				AppHelper.callTrans(mActivity, "公共资源", "撤销", transData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	}

	@Override
	public void print(final List<ChargePayOrderDetailE> lstOrder) {

		// A null or empty list prints nothing and shows no loading dialog.
		if (lstOrder == null || lstOrder.isEmpty()) {
			return;
		}
		// Only the first order is used to fetch the print count; the templates receive the whole
		// list.
		final ChargePayOrderDetailE order = lstOrder.get(0);
		getPrintCount(mActivity, order, new OnGetPrintCountListener() {
			@Override
			public void callback(int count) {
				final int printCount = count;

				// 底层打印
				showLoading(mActivity, "打印中");

				Bitmap bitmap;

				// The first copy is rendered at once with the flag false; a second copy with the
				// flag true follows five seconds later.
				if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
					bitmap = PrinterTemplate.printOwnerPayOrderByYinLianHD(mActivity, lstOrder, false, printCount);
				} else {
					bitmap = PrinterTemplate.printOwnerPayOrderByYinLian(mActivity, lstOrder, false, printCount, 0);
				}
				customPrint(mActivity, bitmap);

				// Both delayed jobs use the same 5-second delay, so this third-copy job, posted
				// first, runs just before the flag-true copy; submitPrint's lock keeps their
				// printing from overlapping.
				if (GlobalApplication.getInstance().isPackageZM(mActivity) && setting.IsPrintThree) {
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = PrinterTemplate.printOwnerPayOrderByYinLian(mActivity, lstOrder, false, printCount, 1);
							customPrint(mActivity, bitmap);

							hideLoading(2000);
						}
					}, 5 * 1000L);
				}

				getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Bitmap bitmap;
						if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
							bitmap = PrinterTemplate.printOwnerPayOrderByYinLianHD(mActivity, lstOrder, true, printCount);
						} else {
							bitmap = PrinterTemplate.printOwnerPayOrderByYinLian(mActivity, lstOrder, true, printCount, 0);
						}
						customPrint(mActivity, bitmap);

						// Hides the dialog only when no third-copy job was posted, so exactly one
						// delayed job hides it.
						if (!GlobalApplication.getInstance().isPackageZM(mActivity) || !setting.IsPrintThree) {
							hideLoading(2000);
						}
					}
				}, 5 * 1000L);
			}
		});
	}

	/**
	 * Moves the blocking print onto a pool thread; a null bitmap shows error "01" instead.
	 */
	public static void customPrint(final Activity activity, final Bitmap bitmap) {

		if (bitmap != null) {
			// 新开一个线程
			ThreadPoolHelper.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					submitPrint(activity, bitmap);
				}
			});
		} else {
			toastShow("01:小票生成异常");
		}
	}

	/**
	 * Static and synchronized because every receipt uses one shared cache file path; without the
	 * lock, one print could overwrite or delete the file another print is still using.
	 */
	private static synchronized void submitPrint(final Activity activity, final Bitmap bitmap) {

		File cache_bill_file = BitmapUtils.saveBitmapToFile(bitmap, Constants.CACHE_PIC + "/charge_pay_yinlian_bill.png");

		if (cache_bill_file.exists()) {

			// callSyncPrint returns a JSON result; a resultCode other than "0" shows resultMsg,
			// and an empty result is ignored.
			String result = AppHelper.callSyncPrint(activity, cache_bill_file.getAbsolutePath());
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String resultCode = jsonObject.getString("resultCode");
					if (!"0".equals(resultCode)) {
						toastShow(jsonObject.getString("resultMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			cache_bill_file.delete();
			// The bitmap is recycled after printing, so callers must not draw or print it again.
			bitmap.recycle();
			System.gc();
		} else {
			toastShow("02:小票生成异常");
		}
	}

	private void syncPay(JSONObject transDataJson) throws JSONException {

		// Any of these four getString calls throws when its key is missing; the exception goes to
		// setOnActivityResult, which cancels.
		String traceNo = transDataJson.getString("traceNo");
		String merchantName = transDataJson.getString("merchantName");
		String merchantNo = transDataJson.getString("merchantNo");
		String terminalNo = transDataJson.getString("terminalNo");

		final ChargePayOrderSyncE orderSync = new ChargePayOrderSyncE(payOrder);
		orderSync.SquareTypeID = getSquareTypeID(transDataJson);
		orderSync.BillNo = payOrder.OrderNo;
		// Keeps the PayDate already set on orderSync unless transData supplies both date and time.
		orderSync.PayDate = getPayDate(transDataJson, orderSync.PayDate);
		orderSync.Remark = transDataJson.toString();
		// traceNo is stored here because refundsOrder later reads it back as orgTraceNo; for
		// example traceNo "000123" gives {"traceNo":"000123",...}.
		orderSync.ThirdTransData = "{\"traceNo\":\"" + traceNo + "\",\"merchantName\":\"" + merchantName + "\",\"merchantNo\":\"" + merchantNo + "\",\"terminalNo\":\"" + terminalNo + "\"}";
		submitPaySuccess(mActivity, orderSync, new Runnable() {

			@Override
			public void run() {
				// The listener hears of success only after submitPaySuccess runs this callback.
				mListener.onPaySuccess(orderSync);
			}
		});
	}

	private String getSquareTypeID(JSONObject transDataJson) {
		// Starts at "111". A memInfo channelName containing either marker changes it to "112" or
		// "113". If it is still "111", a cardType of debit "借" or credit "贷" gives "114" or "115".
		// For example, no memInfo and cardType "贷" gives "115".
		String squareTypeID = "111";// ChargePayType
		try {
			String memInfo = transDataJson.getString("memInfo");

			JSONObject jsonObject = new JSONObject(memInfo);
			String channelName = jsonObject.getString("channelName");
			if (channelName.contains("微信")) {
				squareTypeID = "112";
			} else if (channelName.contains("支付宝")) {
				squareTypeID = "113";
			}
		} catch (JSONException e1) {
			squareTypeID = "111";
		}

		if ("111".equals(squareTypeID)) {
			try {
				String mCardType = transDataJson.getString("cardType");
				if ("借".equals(mCardType)) {
					squareTypeID = "114";
				} else if ("贷".equals(mCardType)) {
					squareTypeID = "115";
				}
			} catch (JSONException e) {
			}
		}
		return squareTypeID;
	}

	/**
	 * 账单编号
	 */
	private String getBillNo(JSONObject transDataJson, String defaultBillNo) {

		// Returns transData's refNo, or null when refNo is absent.
		String BillNo = null;

		try {
			BillNo = transDataJson.getString("refNo");
		} catch (JSONException e) {

		}

		return BillNo;
	}

	/**
	 * 支付时间
	 */
	private String getPayDate(JSONObject transDataJson, String defaultPayDate) {

		// 默认支付时间
		String mPayDate = defaultPayDate;

		try {
			String mDate = transDataJson.getString("date");
			String mTime = transDataJson.getString("time");

			if (!TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mTime)) {
				// Slashes in the date become dashes, joined to the time with one space; if either
				// part is empty or missing, the default passed in is returned.
				mPayDate = mDate.replace("/", "-") + " " + mTime;
			}
		} catch (JSONException e) {
		}

		return mPayDate;
	}
}
