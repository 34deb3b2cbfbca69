/*
 * Lists dispatch departments for a single choice and returns the chosen entry's user ID and
 * payment type to the caller. `initData` builds an adapter over `mDepartmentList` and requests the
 * list through `getDepartmentInfo`. The reply with code "252018" replaces the list contents and
 * refreshes the adapter. `mCurrPos` is shared by the row click handler, which sets it, the row
 * binding, which checks the matching box, and the confirm button, which reads it.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceDepartmentE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceChooseDepartment extends BaseActivity {

    private LinearLayout lnlTopBack, lnlTopOp;
    private TextView txvTopTitle;

    private FullSizeListView lsvDepartment;
    private SimpleListAdapter<ServiceDepartmentE> mAdapter;

    private List<ServiceDepartmentE> mDepartmentList = new ArrayList<ServiceDepartmentE>();
    /**
     * Index of the selected row in `mDepartmentList`; -1 means nothing is chosen yet.
     */
    private int mCurrPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_choose_department);

        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);

        lsvDepartment = findViewById(R.id.lsvDepartment);
    }

    private void initData() {
        txvTopTitle.setText("选择派单部门");

        mAdapter = new SimpleListAdapter<ServiceDepartmentE>(
                mContext, mDepartmentList, R.layout.adapter_department_list) {
            @Override
            public void convert(ViewHolder helper, final ServiceDepartmentE item, final int position) {
                helper.setText(R.id.txvServiceUserName, item.getParamDepartmentName());
                helper.setText(R.id.txvServiceUserDepartment, item.getParamUserName());

                CheckBox ckbServiceUser = (CheckBox) helper.getView(R.id.ckbServiceUser);
                // Clearing first and then checking only the row at `mCurrPos` leaves at most one
                // box checked, whatever state the row view held before.
                ckbServiceUser.setChecked(false);

                if (position == mCurrPos) {
                    ckbServiceUser.setChecked(true);
                }

                // Tapping anywhere on a row selects it; `notifyDataSetChanged` rebinds every row,
                // so tapping row 2 and then row 0 leaves only row 0 checked with `mCurrPos` 0.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrPos = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // The adapter is built on `mDepartmentList` itself, so the later clear and addAll,
        // followed by a notify, update the shown rows.
        lsvDepartment.setAdapter(mAdapter);

        //获取派单部门
        runGetDepartmentList();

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

        //确定选择
        lnlTopOp.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Blocks confirming until a row has been tapped.
                if (mCurrPos == -1) {
                    toastShow("请选择派单部门", Toast.LENGTH_SHORT);
                    return;
                }
                String PaymentType = mDepartmentList.get(mCurrPos).getPaymentType();
                String mParamUserID = mDepartmentList.get(mCurrPos).getParamUserID();
                // A department with an empty `ParamUserID` cannot be returned, even when it is
                // selected.
                if (TextUtils.isEmpty(mParamUserID)) {
                    toastShow("此派单部门下没有绑定人员，不允许提交", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ParamUserID", mParamUserID);
                intent.putExtra("PaymentType", PaymentType);
                // The caller receives "ParamUserID" and "PaymentType" as string extras together
                // with `RESULT_OK`.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    //获取派单部门
    private void runGetDepartmentList() {
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_Service res = new B_Service();
        baseRequestBean.t = res;
        baseRequestBean.Data = res.getDepartmentInfo();
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData baseResponseData, String beanRequestCode) {
        super.onHttpSuccess(baseResponseData, beanRequestCode);
        if (beanRequestCode.equals("252018")) {//派单部门获取
            final List<JSONObject> qRecord = baseResponseData.Record;
            List<ServiceDepartmentE> dutyModes = new ArrayList<>();
            // A null or empty `Record` leaves `dutyModes` empty, so the list below is cleared.
            if (qRecord != null && !qRecord.isEmpty()) {
                // The whole record list is serialised to a JSON array string and parsed into
                // department entities in one call.
                dutyModes = JSON.parseArray(qRecord.toString(), ServiceDepartmentE.class);
            }
            // Clearing before adding replaces the old entries rather than appending to them.
            mDepartmentList.clear();
            mDepartmentList.addAll(dutyModes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        // The loading dialog closes 800 ms later, while `super.onHttpFinish` runs right after the
        // delay is scheduled.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialogDismiss();
            }
        }, 800);
        super.onHttpFinish();
    }
}
