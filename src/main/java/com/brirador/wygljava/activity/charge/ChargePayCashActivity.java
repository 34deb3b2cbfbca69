/*
 * Takes a cash payment for one order: the due amount comes from the "PayOrder" extra, the received
 * amount is typed in, and the change is recomputed after every edit. Confirm rejects amounts below
 * the amount due, asks the user to confirm the cash was collected, then sends a pay-success
 * request through the inherited HTTP task. The reply reaches onHttpSuccess, which reads the first
 * record's return code and on "1000" returns the order to the caller with RESULT_OK. initData
 * relies on the views bound in initView.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;

import java.util.List;

public class ChargePayCashActivity extends ChargeBaseActivity {

	private LinearLayout lnlTopBack; // 返回按钮
	private TextView txvTopRight;

	private TextView txvPayAmount; //应收金额
	private NumberRuleEditText edtGetAmount; // 收取金额
	private TextView txvPayChange; // 找零金额
	private TextView txvPayInfo; // 缴费信息
	private Button btnSuccess; //确定

	private ChargePayOrderSubmitE payOrder;
	
	private B_ChargePay bllOn;

	@Override
	protected int getContentView() {
		return R.layout.a_charge_pay_cash;
	}

	@Override
	protected void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvTopRight = (TextView) findViewById(R.id.txvTopRight);

		txvPayAmount = (TextView) findViewById(R.id.txvPayAmount);
		edtGetAmount = (NumberRuleEditText) findViewById(R.id.edtGetAmount);
		txvPayChange = (TextView) findViewById(R.id.txvPayChange);
		txvPayInfo = (TextView) findViewById(R.id.txvPayInfo);
		btnSuccess = (Button) findViewById(R.id.btnSuccess);
	}

	@Override
	protected void initData() {
		bllOn = new B_ChargePay();
		
		// The "PayOrder" extra must be present, because every later step reads payOrder.
		payOrder = (ChargePayOrderSubmitE) getIntent().getSerializableExtra("PayOrder");
		txvPayAmount.setText(Utils.getRound(payOrder.PayAmount, 2));
		// Limits the integer part of the input to 6 digits.
		edtGetAmount.setIntegerNum(6);
		edtGetAmount.setIsShowToast(false);
		// Prefills the received amount with the amount due, so the change starts at zero.
		setInputAmount(payOrder.PayAmount);
		txvPayInfo.setText(payOrder.Subject);
	}

	@Override
	protected void initListener() {
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txvTopRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field makes the received amount parse as 0, so afterTextChanged
				// shows a change of "0.00".
				edtGetAmount.setText("");
			}
		});

		btnSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount is read before the field is rewritten; empty input stays empty and
				// counts as 0, which fails the check below for any positive amount due.
				double inputAmount = getInputAmount();
				if (!edtGetAmount.getText().toString().isEmpty()) {
					setInputAmount(inputAmount);
				}
				// E.g. with 35.5 due, entering 30 shows the toast and entering 50 asks for
				// confirmation.
				if (inputAmount < payOrder.PayAmount) {
					toastShow("支付金额不能小于应收金额", Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog("提醒", "确认现金已收取", "确定", "取消",
							false, new BaseActionBarActivity.OnDialogListener() {
								@Override
								public void confirm() {
									runRunnablePaySuccess();
								}

								@Override
								public void cancel() {

								}
							});

				}

			}
		});

		edtGetAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Reads the text before the edit, counting digits before the decimal point:
				// "1234567.8" gives 7 and warns, "123456" gives 6 and does not.
				String amount = edtGetAmount.getText().toString();
				int num = amount.contains(".") ? amount.indexOf(".") : amount
						.length();
				if (num > 6) {
					toastShow("100万及以上金额，请通过其他方式缴款",Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// E.g. 50 received against 35.5 due shows 14.5 rounded to 2 places; any amount
				// below the due amount shows "0.00".
				double inputAmount = getInputAmount();
				if (inputAmount < payOrder.PayAmount) {
					txvPayChange.setText("0.00");
				} else {
					txvPayChange.setText(Utils.getRound(inputAmount
							- payOrder.PayAmount, 2));
				}
			}
		});
	}

	/**
	 * 获取收取的金额
	 */
	private double getInputAmount() {
		// Empty or unparseable text yields 0, because the NumberFormatException is caught and
		// ignored.
		double getAmount = 0;
		String getAmtStr = edtGetAmount.getText().toString().trim();
		try {
			getAmount = Double.valueOf(getAmtStr);
		} catch (NumberFormatException e) {
		}

		return getAmount;
	}

	/**
	 * 设置提取金额
	 */
	private void setInputAmount(double inputAmount) {
		// Setting the text fires the text watcher, so the change amount is refreshed too; the
		// cursor is then moved to the end.
		edtGetAmount.setText(Utils.getRound(inputAmount, 2));
		edtGetAmount.setSelection(edtGetAmount.getText().length()); // 光标移
																	// 到尾部

	}

	private void runRunnablePaySuccess() {
		showLoadingMessage();
		BaseRequestBean requestBody = new BaseRequestBean();
		requestBody.t = bllOn;
		// The request carries the amount due, not the amount received, with the order number given
		// in two positions and the current time as a formatted long.
		requestBody.Data = bllOn.syncPaySuccess(payOrder.IsSyncPay,
				payOrder.ContractNo, payOrder.OrderNo, payOrder.PayAmount,
				payOrder.OrderNo, DataUtils.getNowToFormatLong(),
				payOrder.PrecinctShortName, "110",
				null, null);
		mHttpTask.doRequest(requestBody);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String functionCode) {
		super.onHttpSuccess(responseData, functionCode);
		// Only these two function codes are handled here; with no records nothing happens and the
		// screen stays open.
		if (functionCode.equals("5002")
				|| functionCode.equals("500203")) {
			List mList = responseData.Record;
			if (mList != null && !mList.isEmpty()) {
				// The first record is turned back into JSON text and parsed into ChargeReturnE so
				// that only ReturnCode is read.
				String returnJson = ((JSONObject) mList.get(0)).toString();
				ChargeReturnE chargeReturnE = JSON.parseObject(returnJson,
						ChargeReturnE.class);
				if ("1000".equals(chargeReturnE.ReturnCode)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The same order object is returned to the caller under the "PayOrder" key.
					bundle.putSerializable("PayOrder", payOrder);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					toastShow("提交失败...", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Holds just the return code parsed from the reply; any other fields in the record are
	 * ignored.
	 */
	private static class ChargeReturnE {
		public String ReturnCode;
	}

}
