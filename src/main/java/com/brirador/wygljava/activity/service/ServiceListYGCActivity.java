package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.adapter.ServiceYGCAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

/**
 * @desc: 工单列表（YGC）
 * The order list of the YGC build: the YGC list (25191) in the YGC rows, which open an order's detail read-only when
 * it was chosen in the "全部" tab ({@link #mCheckTab}).
 */
public class ServiceListYGCActivity extends ServiceList {

    /** The tab in use. */
    public TextView mCheckTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already bound the base listener and loaded the first page. The
        // listener is replaced so that mCheckTab changes before onTabChanged reloads the rows that
        // read it.
        rgTab.setOnCheckedChangeListener(null);
        mCheckTab = getCheckedTab();
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            mCheckTab = getCheckedTab();
            onTabChanged(group, checkedId);
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ServiceYGCAdapter(this, lstService, true, isMyServices);
    }

    @Override
    protected BaseRequestBean requestList(B_Service bll, ServiceE.GetServiceList pra) {
        // Answered with 25191, which the base onHttpSuccess handles the same way as 2519.
        return bll.getServiceYGCList(pra);
    }
}
