/*
 * Lets the user void a service order after typing a reason. Submit requires a non-blank reason,
 * then sends `serviceCancel` with the intent's `ServiceID` and the trimmed text. `onHttpSuccess`
 * maps the network code into `rc`, and for request "602013" it shows a dialog based on the first
 * record's `Code`. Confirming a successful result returns `RESULT_OK` and closes the screen.
 */
package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.List;

public class ServiceCancel extends BaseActivity{
	private LinearLayout lnlTopBack;
	private TextView btnTopMore;
	
	private EditText edtExplain;
	
	private ReturnCodeE rc = new ReturnCodeE();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_cancel);
		initView();
	}
	
	private void initView() {
		lnlTopBack = findViewById(R.id.lnlTopBack);
		btnTopMore = findViewById(R.id.btnTopMore);
		
		edtExplain = findViewById(R.id.edtExplain);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnTopMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A reason of only spaces is treated as empty once trimmed.
				if(edtExplain.getText().toString().trim().isEmpty()){
					toastShow("请输入原因说明", Toast.LENGTH_SHORT);
					return;
				}
				runRunnablrCancel();
			}
		});
	}
	
	private void runRunnablrCancel(){
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Service res = new B_Service();
		baseRequestBean.t = res;
		// `ServiceID` defaults to 0 when the extra is missing, and the reason is read and trimmed
		// again from the field at request time.
		baseRequestBean.Data = res.serviceCancel(getIntent().getLongExtra("ServiceID", 0),
				edtExplain.getText().toString().trim());
		mHttpTask.doRequest(baseRequestBean);
	}
	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData,
			String beanRequestCode) {
		super.onHttpSuccess(baseResponseData, beanRequestCode);
		// "-999" maps to -999 and "0000" maps to 1; a code at or below 0 toasts `NWErrMsg` and
		// skips the record check.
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
		if (beanRequestCode.equals("602013")) {//作废
			final List<JSONObject> qRecord = baseResponseData.Record;
			// A null `Record` or `records` is reported as a failed void.
			if(qRecord == null || baseResponseData.records == null){
				toastShow("作废失败", Toast.LENGTH_SHORT);
			}else {
				// A `Code` of 0 or more, for example 0, counts as success; a negative value shows
				// the failure text.
				String msg = ((Integer)qRecord.get(0).get("Code") >= 0) ? "作废成功" : "作废失败";
				showConfirmDialog("提醒", msg, "确定",
						null, true, new OnDialogListener() {
							
							@Override
							public void confirm() {
								// Only after a successful void does confirming set `RESULT_OK` and
								// finish; on failure the screen stays open.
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
}
