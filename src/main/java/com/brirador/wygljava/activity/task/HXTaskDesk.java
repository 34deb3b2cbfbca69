/*
 * Shows a task dashboard of counts fetched from the server and opens task screens from it.
 * onCreate finds the views, builds a desk request from an HX_B_Task instance and sends it through
 * mHttpTask; onHttpSuccess parses the first returned record into HXTaskDeskE and bindData writes
 * its counts into the text views. Tapping a count tile opens HXTaskListActivity with two int
 * extras, and the title bar's right button opens the add screen. Coming back from the list always
 * reloads the counts; coming back from the add screen reloads them only on RESULT_OK, both without
 * the loading indicator.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDeskE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

/**
 * 任务工作台
 */
public class HXTaskDesk extends BaseActivity implements View.OnClickListener {
    // 自定义顶部标题栏
    private HomeTitleBar titleBar;

    /**
     * Request codes that onActivityResult uses to decide whether the counts need reloading.
     */
    private final int ADD_TASK = 10;
    private final int GOTO_TASK_LIST = 11;

    /**
     * Created in initData and read by runRunnableGetTaskDesk both as the request's t and as the
     * source of its Data, so it must exist before any request is sent.
     */
    private HX_B_Task bllOn;

    private TextView txvDBTotalCount;

    /**
     * The "1" and "2" views show the same two values, so both copies change together in bindData.
     */
    private TextView txvDBToDOCount1;
    private TextView txvDBDoingCount1;

    private TextView txvDBToDOCount2;
    private TextView txvDBDoingCount2;

    private TextView txvFQToDoCount;
    private TextView txvFQDoingCount;
    private TextView txvFQDoneCount;

    private LinearLayout lnlDBToDOCount1;
    private LinearLayout lnlDBDoingCount1;

    private LinearLayout lnlDBToDOCount2;
    private LinearLayout lnlDBDoingCount2;

    private LinearLayout lnlFQToDoCount;
    private LinearLayout lnlFQDoingCount;
    private LinearLayout lnlFQDoneCount;
    private LinearLayout lnlJBCount;
    private LinearLayout lnlZPCount;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_desk);

        // initView must run first so the view fields are set before any response reaches bindData,
        // and initData must create bllOn before it sends the first request.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化页面控件
     */
    private void initView(){
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("任务派发");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleSS(View.VISIBLE);
        titleBar.setRightBtnBackgroundSS(R.drawable.equip_top_add);

        txvDBTotalCount = (TextView)findViewById(R.id.txvDBTotalCount);
        txvDBToDOCount1 = (TextView)findViewById(R.id.txvDBToDOCount1);
        txvDBDoingCount1 = (TextView)findViewById(R.id.txvDBDoingCount1);

        txvDBToDOCount2 = (TextView)findViewById(R.id.txvDBToDOCount2);
        txvDBDoingCount2 = (TextView)findViewById(R.id.txvDBDoingCount2);

        txvFQToDoCount = (TextView)findViewById(R.id.txvFQToDoCount);
        txvFQDoingCount = (TextView)findViewById(R.id.txvFQDoingCount);
        txvFQDoneCount = (TextView)findViewById(R.id.txvFQDoneCount);

        lnlDBToDOCount1 = (LinearLayout) findViewById(R.id.lnlDBToDOCount1);
        lnlDBDoingCount1 = (LinearLayout) findViewById(R.id.lnlDBDoingCount1);

        lnlDBToDOCount2 = (LinearLayout) findViewById(R.id.lnlDBToDOCount2);
        lnlDBDoingCount2 = (LinearLayout) findViewById(R.id.lnlDBDoingCount2);

        lnlFQToDoCount = (LinearLayout) findViewById(R.id.lnlFQToDoCount);
        lnlFQDoingCount = (LinearLayout) findViewById(R.id.lnlFQDoingCount);
        lnlFQDoneCount = (LinearLayout) findViewById(R.id.lnlFQDoneCount);

        lnlJBCount = (LinearLayout) findViewById(R.id.lnlJBCount);
        lnlZPCount = (LinearLayout) findViewById(R.id.lnlZPCount);

        lnlDBToDOCount1.setOnClickListener(this);
        lnlDBDoingCount1.setOnClickListener(this);

        lnlDBToDOCount2.setOnClickListener(this);
        lnlDBDoingCount2.setOnClickListener(this);

        lnlFQToDoCount.setOnClickListener(this);
        lnlFQDoingCount.setOnClickListener(this);
        lnlFQDoneCount.setOnClickListener(this);

        lnlJBCount.setOnClickListener(this);
        lnlZPCount.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    private void initData(){
        //初始化实例
        bllOn = new HX_B_Task();
        runRunnableGetTaskDesk(true);
    }

    /**
     * 初始化事件监听
     */
    private void initListener(){
        titleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                //去往新增任务界面
                Intent intent = new Intent(HXTaskDesk.this, HXTaskAddAndModifyActivity.class);
                startActivityForResult(intent, ADD_TASK);
            }
        });
    }

    @Override
    public void onClick(View v){
        // The two copies of each DB tile open the same list. JB and ZP pass -1 as the status,
        // while the other tiles pass 2, 3 or 4.
        switch (v.getId()) {
            case R.id.lnlDBToDOCount1:
            case R.id.lnlDBToDOCount2:
                gotoTaskList(0,2);
                break;
            case R.id.lnlDBDoingCount1:
            case R.id.lnlDBDoingCount2:
                gotoTaskList(0,3);
                break;
            case R.id.lnlFQToDoCount:
                gotoTaskList(2,2);
                break;
            case R.id.lnlFQDoingCount:
                gotoTaskList(2,3);
                break;
            case R.id.lnlFQDoneCount:
                gotoTaskList(2,4);
                break;
            case R.id.lnlJBCount:
                gotoTaskList(1,-1);
                break;
            case R.id.lnlZPCount:
                gotoTaskList(3,-1);
                break;

        }
    }

    private void gotoTaskList(int taskStatePos, int taskStatus){
        Intent intent = new Intent(this, HXTaskListActivity.class);
        // The receiving activity has to read these exact keys; note that "taskStatePos" and
        // "TaskStatus" differ in capitalisation.
        intent.putExtra("taskStatePos", taskStatePos);
        intent.putExtra("TaskStatus", taskStatus);
        startActivityForResult(intent, GOTO_TASK_LIST);
    }

    /**
     * 执行runnable   获取任务桌面信息
     */
    private void runRunnableGetTaskDesk(boolean isShowLoading){
        // The first load passes true to show the loading message; reloads after returning from
        // another screen pass false.
        if(isShowLoading){
            showLoadingMessage();
        }

        BaseRequestBean<HX_B_Task> taskRequestBean = new BaseRequestBean<>();
        taskRequestBean.t = bllOn;
        taskRequestBean.Data = bllOn.getTaskDesk();
        mHttpTask.doRequest(taskRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String strActionCode){
        super.onHttpSuccess(responseData, strActionCode);

        // Only responses with this action code are handled. A null or empty Record leaves every
        // count showing its previous text, and any records after the first are ignored.
        if(strActionCode.equals("6224")){
            List<JSONObject> list = responseData.Record;
            if (list != null && !list.isEmpty()) {
                // The record is turned back into JSON text and parsed again so that fastjson maps
                // its fields onto HXTaskDeskE.
                HXTaskDeskE taskDeskE = JSON.parseObject(list.get(0).toString(), HXTaskDeskE.class);
                bindData(taskDeskE);
            }
        }
    }

    private void bindData(HXTaskDeskE taskDeskE){
        // The expression is evaluated left to right, so the two ints are added before being turned
        // into a string: 3 to-do and 5 in progress show "8", not "35".
        txvDBTotalCount.setText(taskDeskE.DBToDOCount + taskDeskE.DBDoingCount + "");

        txvDBToDOCount1.setText(taskDeskE.DBToDOCount + "");
        txvDBDoingCount1.setText(taskDeskE.DBDoingCount + "");

        txvDBToDOCount2.setText(taskDeskE.DBToDOCount + "");
        txvDBDoingCount2.setText(taskDeskE.DBDoingCount + "");

        txvFQToDoCount.setText(taskDeskE.FQToDoCount + "");
        txvFQDoingCount.setText(taskDeskE.FQDoingCount + "");
        txvFQDoneCount.setText(taskDeskE.FQDoneCount + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after adding only when the add screen reports RESULT_OK, so a cancelled add
        // sends no request.
        if (requestCode == ADD_TASK) {
            if (resultCode == RESULT_OK) {
                runRunnableGetTaskDesk(false);
            }
        } else if(requestCode == GOTO_TASK_LIST){
            // Reloads whatever the result code, since the counts may have changed while the list
            // was open.
            runRunnableGetTaskDesk(false);
        }

    }

}
