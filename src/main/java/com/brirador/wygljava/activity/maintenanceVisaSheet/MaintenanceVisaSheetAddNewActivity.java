/*
 * Screen for adding a new problem to a visa sheet: onCreate loads the layout, then sets the title
 * bar to "新增问题" and shows its back button. onClick opens MaintenanceVisaSheetListActivity with
 * TYPE 1 when the tapped view is lylt_needtodo. runRunnableGetData sends a quality record overview
 * request, and onHttpSuccess parses the reply that comes back under code "6308".
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordOverViewE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

/**
 * 新增签证单-问题内容页
 */

public class MaintenanceVisaSheetAddNewActivity extends BaseActivity implements View.OnClickListener {

    private HomeTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_visaitem_content_add);
        initView();
    }

    private void initView() {
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setCenterTitle("新增问题");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
    }

    /**
     * 查询数据
     */
    private void initData(boolean showLoad) {
        // With showLoad true, the loading message is shown here and again inside
        // runRunnableGetData(true).
        if(showLoad){
            showLoadingMessage();
        }

        runRunnableGetData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(MaintenanceVisaSheetAddNewActivity.this, MaintenanceVisaSheetListActivity.class);
        // -1 marks a view with no match; any id other than lylt_needtodo leaves it at -1, and no
        // activity starts.
        int type=-1;
        if(v.getId() == R.id.lylt_needtodo){
            type=1;
        }


        if(type != -1){
            intent.putExtra("TYPE", type);
            startActivity(intent);
        }
    }

    private void setData(){

    }

    /**
     * 查询数据
     */
    private void runRunnableGetData(boolean showLoad) {

        if(showLoad){
            showLoadingMessage();
        }
        // The B_QualityRecord both builds the overview payload and is set as t on the request.
        BaseRequestBean requestE = new BaseRequestBean();
        B_QualityRecord qualityRecordE = new B_QualityRecord();
        requestE.Data = qualityRecordE.getQualityRecordOverview();
        requestE.t = qualityRecordE;
        //异步访问
        mHttpTask.doRequest(requestE);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);

        if (requestCode.equals("6308")) {
            // A null or empty Record list ends handling. Otherwise only the first record is
            // parsed, and the cast requires that record to be a fastjson JSONObject.
            List records = response.Record;
            if(records==null||records.isEmpty()){
                return;
            }
            QualityRecordOverViewE m = JSON.parseObject(((JSONObject) records.get(0)).toString(), QualityRecordOverViewE.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
