/*
 * Screen for handing a service order over to another handler. On start it reads the flow, house,
 * service and step ids from the launching intent and requests a list of reason entries. Tapping
 * the reason label copies a chosen entry into the editable reason text. The top-right button
 * requires a non-empty reason, then opens a user chooser for a result. When the chooser returns an
 * acceptable selection, the turn request is sent. Both network replies arrive in onHttpSuccess,
 * where they are told apart by transaction code.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class ServiceTurn extends BaseActivity {
	private LinearLayout lnlTopBack;
	private TextView btnTopMore;
	private TextView txvExplain;
	private EditText edtExplain;
	private long ServiceID;
	private int StepID;
	private long FlowID;
	private String HouseID;
	/**
	 * Explain is set by the top-right click handler and ToUserID by the chooser result, and
	 * runRunnableTurn reads both, so both steps must happen before the turn request.
	 */
	private String Explain;
	private String ToUserID;
	/**
	 * Request code sent with the chooser intent and matched in onActivityResult.
	 */
	private final int CHOOSE_NEXTUSER = 10;

	/**
	 * Reused across replies and only overwritten for response codes -999 and 0000, so any other
	 * code keeps the previous outcome.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * Filled by the reason-list reply and only appended to, never cleared.
	 */
	private List<DataDicE> lstDdE = new ArrayList<DataDicE>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_turn);
		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		btnTopMore = (TextView) findViewById(R.id.btnTopMore);
		txvExplain = (TextView) findViewById(R.id.txvExplain);
		edtExplain = (EditText) findViewById(R.id.edtExplain);
	}

	private void initData() {
		Intent intent = getIntent();
		FlowID = intent.getLongExtra("FlowID", 0);
		HouseID = intent.getStringExtra("HouseID");
		ServiceID = intent.getLongExtra("ServiceID", 0);
		StepID = intent.getIntExtra("CurrStepID", 0);
		// Reason-list request; its reply is handled in onHttpSuccess.
		runRunnableParamType("60203005");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set again on every resume, and each call replaces the previous listener on
		// that view.
		lnlTopBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txvExplain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the reason list has not arrived or failed to load, the dialog opens with no
				// items.
				final String[] items = new String[lstDdE.size()];
				for (int i = 0; i < lstDdE.size(); i++) {
					items[i] = lstDdE.get(i).ParamValueName;
				}
				new AlertDialog.Builder(ServiceTurn.this).setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txvExplain.setText(items[which]);
						edtExplain.setText(items[which]);
						edtExplain.setSelection(edtExplain.getText().length());// 把光标定位在文本末尾
					}
				}).show();
			}
		});

		btnTopMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input trims to empty and is rejected below.
				Explain = edtExplain.getText().toString().trim();
				if (Explain == null || Explain.isEmpty()) {
					toastShow("请输入原因说明", Toast.LENGTH_SHORT);
					return;
				}

				Intent intent = new Intent(ServiceTurn.this, ServiceChooseUser.class);
				intent.putExtra("title", "选择处理人");
				intent.putExtra("FlowID", FlowID);
				intent.putExtra("CurrStepID", StepID);
				intent.putExtra("HouseID", HouseID);
				intent.putExtra("IsGetCurrStepUser", 1);
				intent.putExtra("isNext", false);
				intent.putExtra("isTurn", true);
				// The chooser's answer comes back through onActivityResult with CHOOSE_NEXTUSER.
				startActivityForResult(intent, CHOOSE_NEXTUSER);
			}
		});
	}

	public void runRunnableParamType(String parentDataValue) {
		showLoadingMessage();
		BaseRequestBean rb = new BaseRequestBean();
		B_Service b = new B_Service();
		rb.t = b;
		rb.Data = b.getServiceParamType(parentDataValue);
		mHttpTask.doRequest(rb);
	}

	public void runRunnableTurn() {
		showLoadingMessage();
		BaseRequestBean rb = new BaseRequestBean();
		B_Service b = new B_Service();
		rb.t = b;
		// ServiceID and StepID come from the launching intent, and Explain and ToUserID come from
		// the earlier user steps.
		rb.Data = b.serviceTurn(ServiceID, StepID, Explain, ToUserID);
		mHttpTask.doRequest(rb);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String transactionCode) {
		super.onHttpSuccess(responseData, transactionCode);

		if (responseData.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = responseData.NWErrMsg;
		} else if (responseData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = responseData.NWErrMsg;
		}
		// Any outcome code of zero or below stops here after showing the summary. For example,
		// -999 shows the server's NWErrMsg.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}

		if (transactionCode.equals("9904")) {// 数据字典
			List<JSONObject> lstO = responseData.Record;
			// Both Record and records must be non-null; otherwise the user is told to type the
			// reason by hand.
			if (lstO == null || responseData.records == null) {
				toastShow("转单原因获取失败，请手动输入", Toast.LENGTH_SHORT);
				return;
			}
			for (int i = 0; i < lstO.size(); i++) {
				String json = lstO.get(i).toJSONString();
				// Each record is serialized back to JSON text and parsed into a DataDicE.
				DataDicE ddE = JSON.parseObject(json, DataDicE.class);
				lstDdE.add(ddE);
			}
		} else if (transactionCode.equals("602009")) {// 转单
			final List<JSONObject> lstO = responseData.Record;
			if (lstO == null || responseData.records == null) {
				toastShow("移交失败", Toast.LENGTH_SHORT);
				return;
			}
			String confirmMsg = "移交失败";
			// Only the first record is read, and its Code is cast to int. If Code is 0 or more,
			// the server Summary is shown, unless it is null or isYangGuangCheng is true; in those
			// cases a fixed success text is shown. Otherwise the failure text stays.
			if ((int) lstO.get(0).get("Code") >= 0) {
				if (lstO.get(0).get("Summary") != null && !GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
					confirmMsg = lstO.get(0).get("Summary").toString();
				} else {
					confirmMsg = "移交成功";
				}
			}
			OnDialogListener onDialogListener = new OnDialogListener() {
				@Override
				public void confirm() {
					// Confirming closes the screen with RESULT_OK only on success; after a failure
					// the screen stays open so the user can try again.
					if ((int) lstO.get(0).get("Code") >= 0) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				}

				@Override
				public void cancel() {

				}
			};
			showConfirmDialog("提醒", confirmMsg, "确定", null, true, onDialogListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_NEXTUSER && resultCode == Activity.RESULT_OK) {
			ToUserID = data.getStringExtra("Users");
			// 根据","分割字符串，判断出处理人数量
			String[] users = ToUserID.split(",");
			// Users is comma-separated; for example, "12,34" splits into 2 entries. More than one
			// entry is refused unless the company id is "197".
			if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID()) || users.length <= 1) {
				runRunnableTurn();
			} else {
				showConfirmDialog("提醒", "转单只能选择一个处理人！", "确定", null, false, null);
			}
		}
	}
}
