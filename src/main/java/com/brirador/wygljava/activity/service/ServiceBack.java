/*
 * Lets the user send a service order back to an earlier step, with a reason. `initData` reads
 * `ServiceID` and `CurrStepID` from the intent and requests the return-reason parameters. When
 * that succeeds, `onHttpSuccess` starts the history-step request, so the two pick lists `lstDdE`
 * and `lstSslE` fill one after the other. Tapping `txvExplain` or `txvToStep` builds a chooser
 * from whatever those lists hold at that moment. Submitting validates the choices and posts
 * `serviceBack`. Every reply returns through `onHttpSuccess`, which tells requests apart by
 * `beanRequestCode`.
 */
package com.brirador.wygljava.activity.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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
import com.brirador.wygljava.agent.data.entity.service.ServiceStepListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

public class ServiceBack extends BaseActivity{
	private LinearLayout lnlTopBack;
	private TextView btnTopMore;
	
	private TextView txvToStep, txvExplain;
	private EditText edtExplain;
	
	/**
	 * `ServiceID` and `StepID` come from the intent in `initData`, and each defaults to 0 when the
	 * extra is absent.
	 */
	private long ServiceID;
	private int StepID;
	/**
	 * Set only by the step chooser, so it stays 0 until a step is picked, which the submit check
	 * rejects.
	 */
	private int ToStepID;
	private String Explain;
	
	/**
	 * Reused across every response; `onHttpSuccess` overwrites it only for the `NWRespCode` values
	 * "-999" and "0000".
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * Only appended to: reason entries come from the "9904" reply, and history steps go into
	 * `lstSslE` from the "602015" reply.
	 */
	private List<DataDicE> lstDdE = new ArrayList<>();
	private List<ServiceStepListE> lstSslE = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_back);
		initView();
		initData();
	}
	
	private void initView() {
		lnlTopBack = findViewById(R.id.lnlTopBack);
		btnTopMore = findViewById(R.id.btnTopMore);
		
		txvToStep = findViewById(R.id.txvToStep);
		txvExplain = findViewById(R.id.txvExplain);
		edtExplain = findViewById(R.id.edtExplain);
	}
	private void initData() {
		ServiceID = getIntent().getLongExtra("ServiceID", 0);
		StepID = getIntent().getIntExtra("CurrStepID", 0);
		// Only the first request is sent here; the history-step request is chained from the
		// success handler.
		runRunnableParamType("60203005");//退单原因参数类型
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are attached in `onResume`, so each resume replaces the previous listeners on
		// the same views.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击选择退单原因
		txvExplain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Items are rebuilt on every tap from the current `lstDdE`, so an empty list shows
				// a dialog with no entries.
				final String[] items = new String[lstDdE.size()]; 
				for (int i = 0; i < lstDdE.size(); i++) {
					items[i] = lstDdE.get(i).ParamValueName;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(ServiceBack.this);
				builder.setTitle("请选择");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txvExplain.setText(items[which]);
						// The chosen reason is copied into the editable field and the cursor moved
						// to its end, because submission reads `edtExplain`, not `txvExplain`.
						edtExplain.setText(items[which]);
						edtExplain.setSelection(edtExplain.getText().length());
					}
				});
				builder.show();
			}
		});
		//点击选择回到步骤
		txvToStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = new String[lstSslE.size()]; 
				for (int i = 0; i < lstSslE.size(); i++) {
					items[i] = lstSslE.get(i).StepName;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(ServiceBack.this);
				builder.setTitle("请选择");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txvToStep.setText(items[which]);
						// `which` indexes `lstSslE` directly because `items` was built from it in
						// the same order.
						ToStepID = lstSslE.get(which).StepID;
					}
				});
				builder.show();
			}
		});
		//点击退单
		btnTopMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the label and `ToStepID` must be set; a `ToStepID` of 0 means no step was
				// chosen.
				if(txvToStep.getText().toString().trim().isEmpty() || ToStepID<= 0){
					toastShow("请选择历史步骤", Toast.LENGTH_SHORT);
					return;
				}
				// Stored in a field because `runRunnableBack` reads `Explain` when building the
				// request.
				Explain = edtExplain.getText().toString().trim();
				if(Explain == null || Explain.isEmpty()){
					toastShow("请输入原因说明", Toast.LENGTH_SHORT);
					return;
				}
				runRunnableBack();
			}
		});
	}
	//参数获取
	public void runRunnableParamType(String IDs){
		// The loading dialog is dismissed in `onHttpFinish`, 1000 ms after the request ends.
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Service res = new B_Service();
		baseRequestBean.t = res;
		baseRequestBean.Data = res.getServiceParamType(IDs);
		mHttpTask.doRequest(baseRequestBean);
	}
	//获取历史步骤
	public void runRunnableHistoryStep(){
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Service res = new B_Service();
		baseRequestBean.t = res;
		baseRequestBean.Data = res.getHistoryStep(ServiceID, StepID);
		mHttpTask.doRequest(baseRequestBean);
	}
	//退单
	public void runRunnableBack(){
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Service res = new B_Service();
		baseRequestBean.t = res;
		// `StepID` is the current step from the intent, and `ToStepID` is the earlier step chosen
		// in the dialog.
		baseRequestBean.Data = res.serviceBack(ServiceID, StepID, Explain, ToStepID);
		mHttpTask.doRequest(baseRequestBean);
	}
	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData,
			String beanRequestCode) {
		super.onHttpSuccess(baseResponseData, beanRequestCode);
		// "-999" maps to code -999 and "0000" maps to 1; any code at or below 0 toasts the summary
		// and returns before any record parsing.
		if(baseResponseData.NWRespCode.equals("-999")){
			rc.Code = -999;
			rc.Summary = baseResponseData.NWErrMsg;
		}else if (baseResponseData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = baseResponseData.NWErrMsg;
		}
		if(rc.Code <= 0){
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}
		if (beanRequestCode.equals("9904")) {
			// Started before the reason records are checked, so the history request runs even when
			// the reason list could not be read.
			runRunnableHistoryStep();//参数获取成功后，进行历史步骤获取
			final List<JSONObject> qRecord = baseResponseData.Record;
			// Both `Record` and `records` must be non-null; otherwise the user is told to type the
			// reason by hand.
			if(qRecord == null || baseResponseData.records == null){
				toastShow("退单原因获取失败，请手动输入", Toast.LENGTH_SHORT);
			}else {
				for (int i = 0; i < qRecord.size(); i++) {
					DataDicE dataDicE = JSON.parseObject(qRecord.get(i).toJSONString(), DataDicE.class);
					lstDdE.add(dataDicE);
				}
			}
		}else if (beanRequestCode.equals("602015")) {//历史步骤获取
			final List<JSONObject> qRecord = baseResponseData.Record;
			if(qRecord == null || baseResponseData.records == null){
				toastShow("历史步骤获取失败", Toast.LENGTH_SHORT);
			}else {
				for (int i = 0; i < qRecord.size(); i++) {
					JSONObject jsonObject = qRecord.get(i);
					ServiceStepListE serviceStepListE = JSON.parseObject(jsonObject.toJSONString(), ServiceStepListE.class);
					// If the first step has `StepID` 0 and the stored company ID is "197", the
					// handler returns before adding anything from this reply, so `lstSslE` gains
					// no entries.
					if(i == 0 && serviceStepListE.StepID == 0 
							&& "197".equals(LocalStoreSingleton.getInstance().getCompanyID())){
						toastShow("历史步骤获取失败", Toast.LENGTH_SHORT);
						return;
					}
					lstSslE.add(serviceStepListE);
				}
			}
		}else if (beanRequestCode.equals("602010")) {//退单提交
			final List<JSONObject> qRecord = baseResponseData.Record;
			if(qRecord == null || baseResponseData.records == null){
				toastShow("退单失败", Toast.LENGTH_SHORT);
			}else {
				// The first record's `Code` is cast to `Integer`, and any value of 0 or more
				// counts as success; for example, `Code` 0 gives "退单成功".
				String msg = ((Integer)qRecord.get(0).get("Code") >= 0) ? "退单成功" : "退单失败";
				showConfirmDialog("提醒", msg, "确定",
						null, true, new OnDialogListener() {
							
							@Override
							public void confirm() {
								// Only on success does confirming return `RESULT_OK` and close the
								// screen; after a failure the dialog closes and the screen stays
								// open.
								if((Integer)qRecord.get(0).get("Code") >= 0){
									setResult(RESULT_OK);
									finish();
								}
							}
							
							@Override
							public void cancel() {
								
							}
						});
			}
		}
	}
	@Override
	public void onHttpFinish() {
		// Dismissal waits 1000 ms after the request finishes.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dialogDismiss();
			}
		}, 1000);
	}
}
