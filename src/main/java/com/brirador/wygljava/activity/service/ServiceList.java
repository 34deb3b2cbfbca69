/*
 * Shows a paged list of service orders with pull-down reload and pull-up for the next page.
 * onCreate fixes isOnLine once, then runs initView, initListener and reload. reload resets the
 * page and rows, and loadPage either fills the rows from the local database or sends one page
 * request. Its 2519 or 25191 reply appends rows and advances pageIndex. Tab changes set queryType
 * and reload, and an OK result from a started screen reloads too. createAdapter, requestList and
 * onTabChanged are protected, so a subclass can change the rows, the request and the tab handling
 * while the paging stays here.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ServiceAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 工单列表
 * The service orders of the project in use, by state tab (the quick searches of ServiceSearch: 处理中, 待回访,
 * 已完成, 全部), 20 a page (2519; with "IsMyServices" the orders the user reported, MyClientReport 1). Offline
 * ({@link #isOnLine} false when the screen opens) it shows the orders downloaded to the device. The title bar opens
 * the search and the new-order menu; an order opens its detail, and coming back from it reloads the list.
 * "extra_repair_type" (1 报事, 2 报修, from the menu) names the list.
 */
public class ServiceList extends BaseActivity {

    /** Whether the network was there when the list opened; the list rows and their detail go by it. */
    public static boolean isOnLine = true;

    /** Query types of the tabs, as ServiceSearch's quick searches send them (1: all). */
    private static final int[] QUERY_TYPES = {2, 3, 6, 1};
    /**
     * Sent as PageSize on every online request; offline the whole local list is loaded at once.
     */
    private static final int PAGE_SIZE = 20;

    protected LinearLayout lnlTopBack;
    protected TextView txvTopTitle, txvSearch, txvAdd, txvEmpty;
    protected RadioGroup rgTab;
    protected PullToRefreshListView lsvService;

    protected final List<ServiceE> lstService = new ArrayList<>();
    protected BaseAdapter adp;
    protected boolean isMyServices;
    /**
     * Starts with the first entry, 2, until a tab change replaces it.
     */
    protected int queryType = QUERY_TYPES[0];
    /**
     * Zero-based page to ask for next. It only advances when a reply has rows, so an empty page is
     * asked for again on the next pull-up.
     */
    private int pageIndex = 0;
    /**
     * Handed to the local query as its return-code holder.
     */
    private final ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_list);
        // Checked once per screen; the field is static, so any reader sees the value set by the
        // most recently created list.
        isOnLine = PublicFunction.IsNetworkEnabled(this);
        isMyServices = getIntent().getBooleanExtra("IsMyServices", false);
        initView();
        initListener();
        reload();
    }

    protected void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvSearch = (TextView) findViewById(R.id.txvSearch);
        txvAdd = (TextView) findViewById(R.id.txvAdd);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        rgTab = (RadioGroup) findViewById(R.id.rgTab);
        lsvService = (PullToRefreshListView) findViewById(R.id.lsvService);
        lsvService.setMode(PullToRefreshBase.Mode.BOTH);
        lsvService.setEmptyView(txvEmpty);

        int repairType = getIntent().getIntExtra("extra_repair_type", 0);
        // IsMyServices wins over the repair type; e.g. extra_repair_type 2 without IsMyServices
        // gives 报修, and a missing extra (0) gives 工单.
        txvTopTitle.setText(isMyServices ? "我的报事" : repairType == 1 ? "报事" : repairType == 2 ? "报修" : "工单");
        // Offline the tabs and the add button are hidden, and the local list ignores queryType.
        rgTab.setVisibility(isOnLine ? View.VISIBLE : View.GONE);
        txvAdd.setVisibility(isOnLine ? View.VISIBLE : View.GONE);
        // The adapter shares lstService, so every change to that list shows after
        // notifyDataSetChanged.
        adp = createAdapter();
        lsvService.setAdapter(adp);
    }

    protected BaseAdapter createAdapter() {
        return new ServiceAdapter(this, lstService, true, isMyServices);
    }

    private void initListener() {
        lnlTopBack.setOnClickListener(v -> finish());
        txvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, ServiceSearch.class);
            intent.putExtra("IsMyServices", isMyServices);
            startActivity(intent);
        });
        txvAdd.setOnClickListener(v -> new ServiceAddPopWindow(this).showPopupWindow(v));
        rgTab.setOnCheckedChangeListener(this::onTabChanged);
        lsvService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage();
            }
        });
    }

    protected void onTabChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to QUERY_TYPES by its index among the group's children, so the
        // tabs must be the group's only four children, in the order 2, 3, 6, 1.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                queryType = QUERY_TYPES[i];
            }
        }
        reload();
    }

    /** The checked tab, which YGC's rows read. */
    protected RadioButton getCheckedTab() {
        // Gives null when no button is checked, since the checked ID is then -1.
        return (RadioButton) findViewById(rgTab.getCheckedRadioButtonId());
    }

    protected void reload() {
        pageIndex = 0;
        // Clearing and notifying first empties the screen at once, so the previous tab's rows are
        // gone while the new page loads.
        lstService.clear();
        adp.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        // Offline, every pull, up or down, reloads the full local list without paging; clearing
        // first keeps rows from doubling.
        if (!isOnLine) {
            lstService.clear();
            List<ServiceE> local = new B_Service_Sql(this).getServiceFromList(rc);
            if (local != null) {
                lstService.addAll(local);
            }
            adp.notifyDataSetChanged();
            // Ends the pull indicator here, because no request is made on this path.
            lsvService.onRefreshComplete();
            return;
        }
        showLoadingMessage();
        B_Service bll = new B_Service();
        ServiceE e = new ServiceE();
        BaseRequestBean request;
        if (isMyServices) {
            // GetServiceListForMy is an inner class of ServiceE, so it is created through an
            // enclosing instance.
            ServiceE.GetServiceListForMy pra = e.new GetServiceListForMy();
            pra.PageSize = PAGE_SIZE;
            pra.PageIndex = pageIndex;
            pra.HouseID = LocalStoreSingleton.getInstance().getPrecinctID();
            pra.QueryType = queryType;
            // Both branches send the same paging, house, query type and flow style and differ only
            // in the parameter class and the request builder.
            pra.FlowStyleID = "w,8,j,k";
            request = bll.getServiceListForMy(pra);
        } else {
            ServiceE.GetServiceList pra = e.new GetServiceList();
            pra.PageSize = PAGE_SIZE;
            pra.PageIndex = pageIndex;
            pra.HouseID = LocalStoreSingleton.getInstance().getPrecinctID();
            pra.QueryType = queryType;
            pra.FlowStyleID = "w,8,j,k";
            // Built through requestList, so a subclass can send another list request with the same
            // parameters.
            request = requestList(bll, pra);
        }
        mHttpTask.doRequest(request);
    }

    protected BaseRequestBean requestList(B_Service bll, ServiceE.GetServiceList pra) {
        return bll.getServiceList(pra);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);
        if (code.equals("2519") || code.equals("25191")) {
            List records = data.Record;
            if (records != null) {
                for (Object record : records) {
                    // Each record is turned back into JSON and parsed as a ServiceE; rows are
                    // appended, so pages build up until reload clears them.
                    lstService.add(JSON.parseObject(((JSONObject) record).toJSONString(), ServiceE.class));
                }
            }
            if (records == null || records.isEmpty()) {
                // On page 0 an empty reply just leaves the empty view; on later pages it tells the
                // user there are no more records.
                if (pageIndex > 0) {
                    toastShow("无更多记录", Toast.LENGTH_SHORT);
                }
            } else {
                // e.g. after the first non-empty reply pageIndex goes from 0 to 1, so the next
                // pull-up asks for page 1.
                pageIndex++;
            }
            adp.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Completes the pull indicator 500 ms after each request ends, however it ended.
        mHandler.postDelayed(() -> lsvService.onRefreshComplete(), 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: a new order was made (ServiceAddPopWindow), 11: an order's detail changed it, 12: the offline list
        if (resultCode == RESULT_OK && (requestCode == 10 || requestCode == 11 || requestCode == 12)) {
            reload();
        }
    }
}
