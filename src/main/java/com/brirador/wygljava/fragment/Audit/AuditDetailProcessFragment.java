/*
 * Shows the process history of one audit item as a vertical timeline list. initData creates an
 * empty list shared with the adapter, reads the item ID from the hosting AuditDetailActivity and
 * requests the process data. Pull-to-refresh, or any outside caller of the public
 * runRunnableGetAuditProcess, sends the same request again. A reply with code "6605" replaces the
 * list contents in place and shows the empty text when there are no steps. The adapter draws each
 * row, highlighting the first step and hiding the connector pieces at both ends.
 */
package com.brirador.wygljava.fragment.Audit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.audit.AuditDetailActivity;
import com.brirador.wygljava.agent.data.bean.audit.B_Audit;
import com.brirador.wygljava.agent.data.entity.audit.AuditDetailProcessListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审计项跟踪：页面详情主流程信息
 */
public class AuditDetailProcessFragment extends BaseFragment {

    //region ------------------- 业务对象 -------------------

    private B_Audit bllOn;

    //endregion

    //region ------------------- UI相关 -------------------

    private FullSizeListView lsvProcess;
    private TextView txvEmpty;

    /**
     * This list instance is shared with adpProcess. bindData changes it in place and must not
     * replace it, or the adapter would keep showing the old list.
     */
    private List<AuditDetailProcessListE> lstProcess;
    private AuditProcessAdapter adpProcess;

    //endregion

    //region ------------------- 初始化和事件绑定 -------------------
    /**
     * 界面加载
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audit_detail_process,
                container, false);
        initView(v);
        initData();
        initListener();
        return v;
    }

    /**
     * 界面初始化组件
     *
     * @param view view
     */
    private void initView(View view) {

        mRefreshLayout = view.findViewById(R.id.pull_refresh_scrollview);

        lsvProcess = view.findViewById(R.id.lsvProcess);
        txvEmpty = view.findViewById(R.id.txvEmpty);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        lstProcess = new ArrayList<>();
        // The adapter receives the same list reference, so clearing and adding in bindData plus
        // notifyDataSetChanged is enough to update the rows.
        adpProcess = new AuditProcessAdapter(getActivity(), lstProcess);
        lsvProcess.setAdapter(adpProcess);

        bllOn = new B_Audit();
        // The ID must be set before the request below, which builds its payload from it.
        ID = ((AuditDetailActivity)getActivity()).getID();
        //查询审计项流程明细
        runRunnableGetAuditProcess();
    }

    /**
     * 绑定控件操作事件
     */
    private void initListener() {
        // 刷新头部的的监听
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //查询审计项流程明细
                runRunnableGetAuditProcess();
            }
        });
    }

    //endregion

    //region ------------------- 线程处理和回调 -------------------

    /**
     * 查询审计项流程明细
     */
    public void runRunnableGetAuditProcess() {
        showLoadingMessage();

        // The reply arrives asynchronously in onHttpSuccess.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getAuditProcess(ID);
        mHttpTask.doRequest(requestBean);
    }

    //endregion

    //region ------------------- 网络请求回调 -------------------

    /**
     * 网络返回成功code
     *
     * @param response BaseResponseData
     * @param code     TaskCode
     */
    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);

        // Replies with other codes get only the base class handling.
        if (code.equals("6605")) {
            bindData(response);
        }
    }

    //endregion

    //region ------------------- 页面Ui操作 -------------------
    private long ID;
    /**
     * 显示实体类中属性
     *
     * @param response BaseResponseData
     */
    private void bindData(BaseResponseData response) {
        List lst = response.Record;
        // The list is cleared before parsing, so a null or empty reply leaves the timeline empty
        // rather than keeping old rows.
        lstProcess.clear();
        List<AuditDetailProcessListE> lstResult;
        if (lst != null && !lst.isEmpty()) {
            // The record list is serialized back to a JSON array string and parsed into typed
            // AuditDetailProcessListE items.
            lstResult = JSON.parseArray(lst.toString(), AuditDetailProcessListE.class);
        } else {
            lstResult = new ArrayList<>();
        }
        lstProcess.addAll(lstResult);
        adpProcess.notifyDataSetChanged();

        // The empty text is shown exactly when no steps were returned.
        txvEmpty.setVisibility(lstProcess.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //endregion

    //region ------------------- ListAdapter -------------------

    /**
     * Adapter
     */
    public class AuditProcessAdapter extends ArrayAdapter<AuditDetailProcessListE> {

        /**
         * Same list object as lstProcess; getView uses its size to detect the last row.
         */
        private List<AuditDetailProcessListE> list;

        private LayoutInflater inflater;
        private Context context;

        public AuditProcessAdapter(Context context, List<AuditDetailProcessListE> list) {
            // Resource 0 is passed because getView inflates its own row layout and never relies on
            // the default one.
            super(context, 0, list);
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        private class ViewHolder {
            public TextView txvActionUserName_ActionNameKind_ActionDescribe;
            public TextView txvActionDate;
            public TextView txvActionUserRole;
            public TextView txvTag;
            public View viewTag1, viewTag2, viewDivider;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder h;
            AuditDetailProcessListE e = getItem(position);
            String strAction, strDate;

            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a new row is inflated.
            if (v == null) {
                v = inflater.inflate(R.layout.basic_list_item_audit_detail_process, parent, false);
                h = new ViewHolder();
                v.setTag(h);

                h.txvActionUserName_ActionNameKind_ActionDescribe = v.findViewById(R.id.txvActionUserName_ActionNameKind_ActionDescribe);
                h.txvActionDate = v.findViewById(R.id.txvActionDate);
                h.txvActionUserRole = v.findViewById(R.id.txvActionUserRole);
                h.txvTag = v.findViewById(R.id.txvTag);
                h.viewTag1 = v.findViewById(R.id.viewTag1);
                h.viewTag2 = v.findViewById(R.id.viewTag2);
                h.viewDivider = v.findViewById(R.id.viewDivider);

            } else {
                h = (ViewHolder) v.getTag();
            }

            //操作描述
            strAction = e.ActionRemark;
            h.txvActionUserName_ActionNameKind_ActionDescribe.setText(strAction);
            //操作时间
            strDate = DataUtils.getDateTimeFormatShort(e.ActionDate);
            h.txvActionDate.setText(strDate);
            //操作人职位（身份）
            h.txvActionUserRole.setText(e.ActionUserPosition);

            // Row 0 gets the blue marker and every other row gets the gray one. The upper
            // connector is hidden on row 0, and the lower connector and divider on the last row.
            // For 3 steps, row 0 hides viewTag1, row 2 hides viewTag2 and the divider, and row 1
            // shows all three; a single step hides both connectors.
            h.txvTag.setBackgroundResource(position == 0 ? R.drawable.basic_oval_blue_2 : R.drawable.basic_oval_gray);
            h.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            h.viewTag2.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            h.viewDivider.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            return v;
        }
    }
    //endregion
}
