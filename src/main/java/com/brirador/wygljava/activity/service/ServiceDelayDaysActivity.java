/*
 * Shows the delay records of one service and, when the caller asks for it, lets the user file a
 * new delay. onCreate finds the views, reads the service id and the IsNow flag from the intent,
 * binds an adapter over a shared list and requests that list; pull to refresh repeats the request.
 * Save checks the day count and reason, then sends an add request. Both replies come back through
 * onHttpSuccess: the list reply refills the list and rebinds it, and the add reply stores the
 * returned total locally, sets the activity result and requests the list again, ending with a
 * scroll to the bottom.
 */
package com.brirador.wygljava.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.service.ServiceDelayDaysE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceDelayDaysActivity extends BaseActivity {

    private HomeTitleBar titleBar;
    private LinearLayout lnlAction;
    private FullSizeListView lsvDelay;
    private TextView txvEmpty;
    private EditText edtDelayDays, edtDelayReason;
    private TextView txvMinus, txvAdd;
    private TextView txvSave;

    /**
     * Set from the ServiceID extra, or 0 when the extra is missing; sent with both the list and
     * add requests and passed to saveDelayDays.
     */
    private long serviceID;
    /**
     * isNow decides whether the add panel is shown. isAddNew is raised after an add reply so that
     * the next bindData scrolls to the newest record, and bindData lowers it again.
     */
    private boolean isNow, isAddNew = false;// 是否是立即申请延迟
    /**
     * This is the same list instance the adapter wraps; it is cleared and refilled in place and
     * never reassigned after initData, so notifyDataSetChanged sees the new rows.
     */
    private List<ServiceDelayDaysE> lstDelayDays;
    private DelayDaysAdapter adp;
    private B_Service_Sql bllOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses lnlAction and lsvDelay, and before
        // initListener, which uses the views it finds.
        setContentView(R.layout.a_service_delay_day);

        // 初始化试图
        initView();
        // 初始化数据
        initData();
        // 初始化监听器
        initListener();
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("延迟记录");
        titleBar.setLeftBtnVisibleFH(0);

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        lsvDelay = (FullSizeListView) findViewById(R.id.lsvDelay);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);

        lnlAction = (LinearLayout) findViewById(R.id.lnlAction);
        edtDelayDays = (EditText) findViewById(R.id.edtDelayDays);
        edtDelayReason = (EditText) findViewById(R.id.edtDelayReason);
        txvMinus = (TextView) findViewById(R.id.txvMinus);
        txvAdd = (TextView) findViewById(R.id.txvAdd);
        txvSave = (TextView) findViewById(R.id.txvSave);
    }

    private void initData() {
        Intent intent = this.getIntent();
        serviceID = intent.getLongExtra("ServiceID", 0);
        isNow = intent.getBooleanExtra("IsNow", false);
        bllOff = new B_Service_Sql(this);
        // The add panel is shown only when the caller passed IsNow as true; otherwise the screen
        // only lists records.
        lnlAction.setVisibility(isNow ? View.VISIBLE : View.GONE);

        lstDelayDays = new ArrayList<ServiceDelayDaysE>();
        adp = new DelayDaysAdapter(this, lstDelayDays);
        lsvDelay.setAdapter(adp);
        // 获取延迟列表
        runRunnableGetDelayDaysList();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                runRunnableGetDelayDaysList();
            }
        });

        txvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelayDays(-1);
            }
        });

        txvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelayDays(1);
            }
        });

        txvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delayDaysS = edtDelayDays.getText().toString().trim();
                String reason = edtDelayReason.getText().toString().trim();
                // getDelayDays runs before the empty check, so an empty field parses to 0; the
                // empty check comes first only to give its own message. Example: "abc" or "-3"
                // passes the first check and is stopped by the second.
                int delayDays = getDelayDays(delayDaysS);

                if (delayDaysS.isEmpty()) {
                    toastShow("请填写延迟天数", Toast.LENGTH_SHORT);
                    return;
                }
                if (delayDays <= 0) {
                    toastShow("请填写正确的延迟天数", Toast.LENGTH_SHORT);
                    return;
                }
                if (reason.isEmpty()) {
                    toastShow("请填写延迟原因", Toast.LENGTH_SHORT);
                    return;
                }

                // 保存延迟
                runRunnableAddDelayDays(delayDays, reason);
            }
        });
    }

    /**
     * 获取延迟列表
     */
    private void runRunnableGetDelayDaysList() {
        showLoadingMessage();

        BaseRequestBean datas = new BaseRequestBean<>();
        B_Service bllOnLine = new B_Service();
        datas.t = bllOnLine;
        // The bean carries the B_Service instance in t and the payload from getDelayDaysList in
        // Data; mHttpTask sends it and the reply arrives in onHttpSuccess.
        datas.Data = bllOnLine.getDelayDaysList(serviceID);

        mHttpTask.doRequest(datas);
    }

    /**
     * 新增延迟
     *
     * @param delayDays    延迟天数
     * @param delayReason  延迟原因
     */
    private void runRunnableAddDelayDays(int delayDays, String delayReason) {
        showLoadingMessage();

        BaseRequestBean datas = new BaseRequestBean<>();
        B_Service bllOnLine = new B_Service();
        datas.t = bllOnLine;
        datas.Data = bllOnLine.addDelayDays(
                serviceID,
                delayDays,
                delayReason,
                LocalStoreSingleton.getInstance().getUserName());

        mHttpTask.doRequest(datas);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String operation) {
        super.onHttpSuccess(data, operation);

        if (operation.equals("602024")) {// 获取延迟
            List<JSONObject> result = data.Record;

            // The list is cleared even when Record is null or empty, so an empty reply shows the
            // empty text instead of stale rows.
            lstDelayDays.clear();
            if (null != result && !result.isEmpty()) {
                List<ServiceDelayDaysE> temp = JSON.parseArray(result.toString(), ServiceDelayDaysE.class);
                lstDelayDays.addAll(temp);
            }

            bindData();
        } else if (operation.equals("602023")) {// 增加延迟
            List<JSONObject> result = data.Record;
            int DelayDays = 0;

            if (null != result && !result.isEmpty()) {
                // Only the first record's DelayDays is read, and that returned value, not the
                // number the user typed, is saved and handed back to the caller.
                DelayDays = result.get(0).getIntValue("DelayDays");

                addSuccess(DelayDays);

                edtDelayDays.setText("");
                edtDelayReason.setText("");
            }

            // The flag is set and the list is requested again even when Record was empty.
            isAddNew = true;// 刷新列表，刷新后滚动到底部
            runRunnableGetDelayDaysList();
        }
    }

    private void bindData() {
        adp.notifyDataSetChanged();
        txvEmpty.setVisibility(lstDelayDays.isEmpty() ? View.VISIBLE : View.GONE);

        if (isAddNew) {
            isAddNew = false;// 新增后滚动到底部
            // The scroll is posted so it runs after the views have handled the data change.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * 设置延迟天数：天数+number
     *
     * @param number
     */
    private void setDelayDays(int number) {
        String trim = edtDelayDays.getText().toString().trim();
        int days = getDelayDays(trim);

        // Example: field "3" with number -1 gives 2; an empty or non-numeric field parses to 0, so
        // minus gives -1, which is clamped to 0, and add gives 1.
        int result = days + number;
        result = result < 0 ? 0 : result;
        edtDelayDays.setText(result + "");
        edtDelayDays.setSelection(edtDelayDays.getText().length());
    }

    private int getDelayDays(String s) {
        int delayDays = 0;

        try {
            // Any text that is not a plain integer, including empty text or a value outside int
            // range, throws NumberFormatException and yields 0.
            delayDays = Integer.valueOf(s);
        } catch (NumberFormatException e) {
            // 非数字按0处理
        }

        return delayDays;
    }

    /**
     * 保存成功
     */
    private void addSuccess(int DelayDays) {
        // The activity is not finished here, so the RESULT_OK intent with the DelayDays extra
        // reaches the caller only when the user leaves.
        bllOff.saveDelayDays(serviceID, DelayDays);

        Intent intent = new Intent();
        intent.putExtra("DelayDays", DelayDays);

        setResult(RESULT_OK, intent);
    }

    /**
     * Renders each delay record as its day count with a 天 suffix and its reason. The list passed
     * to super is the activity's lstDelayDays, so changes made there appear after
     * notifyDataSetChanged. The layout id 0 goes unused because getView inflates its own row.
     */
    public class DelayDaysAdapter extends ArrayAdapter<ServiceDelayDaysE> {
        List<ServiceDelayDaysE> list;
        private LayoutInflater INFLATER;
        private Context context;

        public DelayDaysAdapter(Context context, List<ServiceDelayDaysE> list) {
            super(context, 0, list);

            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final ServiceDelayDaysE info = getItem(position);

            if (null == convertView) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_service_delaydays, parent, false);
                viewHolder = new ViewHolder();
                // The holder is stored under the row layout's resource id as the tag key and read
                // back with the same key when a row is recycled.
                convertView.setTag(R.layout.basic_list_item_service_delaydays, viewHolder);

                viewHolder.txvDays = (TextView) convertView.findViewById(R.id.txvDays);
                viewHolder.txvReason = (TextView) convertView.findViewById(R.id.txvReason);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_service_delaydays);
            }

            // 绑定数据
            viewHolder.txvDays.setText(info.DelayDays + "天");
            viewHolder.txvReason.setText(info.DelayReason);

            return convertView;
        }

        private class ViewHolder {
            public TextView txvDays, txvReason;
        }
    }

}
