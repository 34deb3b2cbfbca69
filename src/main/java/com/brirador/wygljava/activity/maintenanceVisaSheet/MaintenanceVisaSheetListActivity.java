/*
 * Shows a paged, pull-to-refresh list of maintenance visa sheets and lets the user narrow it by
 * keyword or by a right-side filter drawer. The search box, the drawer and the pull gestures only
 * change the query fields (QueryCondition, StartDate, EndDate, CustomerRoomID, ServiceState,
 * PageIndex); runGetListData reads them all when it builds each request sent through the shared
 * mHttpTask. onHttpSuccess handles method "604002": it replaces the rows when PageIndex is 0 and
 * appends them otherwise. Tapping a row opens MaintenanceVisaSheetItemMainActivity with that row's
 * ID.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.VisaSheetListAdapter;
import com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet.MiantenanceAbout;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.MaintenanceVisaSheetListData;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceVisaSheetListActivity extends BaseActionBarActivity {
    private PullToRefreshListView lv_data;
    private TextView empty_txt;
    private EditText search_content;
    private TextView search_cancel;
    private ImageView iv_type;
    private DrawerLayout drawerLayout;
    private FilterSliderView filterSliderView;
    /**
     * Filter groups shown in the drawer. getFilter creates the list, the drawer's Done callback
     * refills it in place, and selectFilter reads it to set the query fields.
     */
    private List<HxPopLeftE> lstFilter;

    private LinearLayout lnlTopBack;//返回按钮
    private TextView txvTopTitle;//标题

    private List<MaintenanceVisaSheetListData> maintenanceVisaSheetListDatas = new ArrayList<>();
    private VisaSheetListAdapter adapter;
    private List<KeyValueE> transactionalState = new ArrayList<>();
    private List<KeyValueE> processingState = new ArrayList<>();
    /**
     * Query fields read by runGetListData on every request. PageIndex 0 means the first page, and
     * the success handler uses it to decide between replacing and appending.
     */
    private int CustomerRoomID = 0;
    private String ServiceState = "";
    private int PageIndex = 0;
    private String StartDate = "";
    private String EndDate = "";
    private String QueryCondition = "";
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_maintenance_visasheet_list);
        initView();
    }

    private void initView() {
        // The "TYPE" extra is the starting state filter; getFilter marks the drawer option whose
        // key equals it.
        ServiceState = getIntent().getStringExtra("TYPE");
        lnlTopBack = findViewById(R.id.lnlTopBack);
        txvTopTitle = findViewById(R.id.txvTopTitle);
        search_cancel = findViewById(R.id.search_cancel);
        empty_txt = findViewById(R.id.empty_txt);
        search_content = findViewById(R.id.search_content);
        iv_type = findViewById(R.id.iv_type);
        lv_data = findViewById(R.id.lv_data);
        // BOTH turns on pull-down refresh and pull-up load-more; both are handled by the listener
        // set in onResume.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);
        initTop();
        adapter = new VisaSheetListAdapter(this, maintenanceVisaSheetListDatas);
        lv_data.setAdapter(adapter);
        // Must run before initSliderView, because getFilter builds the drawer options from
        // transactionalState. Called the other way round, the state group would have no options.
        runGetAssetsFilter();
        initSliderView();
        runGetListData(true);
    }

    private void initTop() {
        txvTopTitle.setText("维保修签证单");
        txvTopTitle.setCompoundDrawables(null, null, null, null);
    }

    //获取签证列表
    private void runGetListData(boolean isShowLoading) {
        if (isShowLoading)
            showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        MiantenanceAbout miantenanceAbout = new MiantenanceAbout();
        baseRequestBean.t = miantenanceAbout;
        // The request carries the current search text, date range, room, state and page. The reply
        // comes back asynchronously through the base activity's HTTP callbacks.
        baseRequestBean.Data = miantenanceAbout.getListData(QueryCondition, EndDate, StartDate, CustomerRoomID, ServiceState, PageIndex);
        mHttpTask.doRequest(baseRequestBean);
    }

    //获取刷选信息
    private void runGetAssetsFilter() {
        // Each key is parsed to an int in getFilter and later sent back as the ServiceState
        // string, so keys must be numeric. Choosing "待回访" sends "7".
        transactionalState.add(new KeyValueE("2", "处理中"));
        transactionalState.add(new KeyValueE("7", "待回访"));
        transactionalState.add(new KeyValueE("3", "已完成"));
        transactionalState.add(new KeyValueE("4", "已作废"));
        processingState.add(new KeyValueE("1", "问题待确认"));
        processingState.add(new KeyValueE("2", "监理待初审"));
        processingState.add(new KeyValueE("3", "待验收"));
    }

    private void initSliderView() {
        getFilter();
        // Before each open, the drawer gets the last applied lstFilter as JSON, so it shows the
        // current selections. drawerLayout and filterSliderView are assigned further down, before
        // any click can happen.
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSliderView.setData(JSONArray.toJSONString(lstFilter));
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed, the drawer cannot be opened by swiping. The openDrawer call in the
        // iv_type listener still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        filterSliderView = findViewById(R.id.filterSliderView);
        // The drawer takes three quarters of the screen width, divided first as integers: 1080 px
        // gives 1080 / 4 * 3 = 810.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);
        filterSliderView.showMaintenanceVisaSliderViewFragment(this);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> hxPopLeftEList) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Clearing and refilling keeps the same list object, so later reads see the new
                // selections.
                lstFilter.clear();
                lstFilter.addAll(hxPopLeftEList);
                selectFilter(lstFilter, false, true);
            }
        });
    }

    /**
     * Resets the date, room, state and page fields, then refills them from the filter. Dates and
     * HouseId come only from the first group. ServiceState comes from a selected option in the
     * group with LeftItemId 1, and if several are selected the last one wins. A selected option
     * with rightItemId 3 gives ServiceState "3".
     */
    private void selectFilter(List<HxPopLeftE> lstFilter, boolean refrseh, boolean isGetDate) {
        EndDate = "";
        StartDate = "";
        CustomerRoomID = 0;
        if (lstFilter.size() > 0) {
            StartDate = lstFilter.get(0).StartDate == null ? "" : lstFilter.get(0).StartDate;
            EndDate = lstFilter.get(0).EndDate == null ? "" : lstFilter.get(0).EndDate;
            // A null HouseId becomes room 0. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            CustomerRoomID = Integer.valueOf(lstFilter.get(0).HouseId == null ? "0" : lstFilter.get(0).HouseId);
            Log.d("OMG", StartDate + "-" + EndDate + "-" + CustomerRoomID);
        }
        ServiceState = "";
        // Returning to page 0 makes the next result replace the list instead of adding to it.
        PageIndex = 0;
        for (HxPopLeftE hxPopLeftE : lstFilter) {
            for (HxPopRightE hxPopRightE : hxPopLeftE.rightEs) {
                if (hxPopRightE.isSelect) {
                    int MState = hxPopRightE.rightItemId;
                    if (hxPopLeftE.LeftItemId == 1) {
                        ServiceState = MState + "";
                        Log.d("OMG1MaterialType", ServiceState + "");
                    }
                }
            }
        }
        if (isGetDate)
            runGetListData(true);
    }

    private void getFilter() {
        lstFilter = new ArrayList<>();
        HxPopLeftE hxPopLeftE = new HxPopLeftE();
        hxPopLeftE.LeftItemId = 1;
        hxPopLeftE.name = "事务状态";
        hxPopLeftE.rightEs = new ArrayList<>();
        for (KeyValueE transactional : transactionalState) {
            HxPopRightE hxPopRightE = new HxPopRightE();
            // The key "2" becomes rightItemId 2. The option whose key equals ServiceState starts
            // selected, so the drawer opens with the TYPE state already chosen.
            hxPopRightE.rightItemId = Integer.valueOf((String) transactional.Key);
            if (ServiceState.equals((String) transactional.Key)) {
                hxPopRightE.isSelect = true;
            }
            hxPopRightE.name = (String) transactional.Value;
            hxPopLeftE.rightEs.add(hxPopRightE);
        }
        lstFilter.add(hxPopLeftE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are set again on each resume, and each set replaces the previous one.
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryCondition = "";
                PageIndex = 0;
                search_content.setText("");
                search_cancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });
        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_cancel.setVisibility(View.VISIBLE);
            }
        });
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Input that is empty after trimming shows a toast and consumes the action without
                // sending a request. Otherwise the search starts again from page 0.
                String content = search_content.getText().toString().trim();
                if (content.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                    return true;
                }
                PageIndex = 0;
                QueryCondition = content;
                runGetListData(true);
                return true;
            }
        });
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 0;
                runGetListData(true);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex++;
                runGetListData(false);
            }
        });

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MaintenanceVisaSheetListActivity.this, MaintenanceVisaSheetItemMainActivity.class);
                // The pull-to-refresh list counts its header row at position 0, so the data index
                // is position - 1.
                intent.putExtra("ID", maintenanceVisaSheetListDatas.get(position - 1).ID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // The pull indicator is cleared half a second after each request finishes, on both the
        // refresh and the load-more path.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Call onRefreshComplete when the list has been refreshed.
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String method) {
        super.onHttpSuccess(response, method);
        // Record is turned back into JSON text with toString and parsed into rows. An empty or
        // null Record adds nothing, so an empty first page empties the list and shows empty_txt.
        if (method.equals("604002")) {
            List record = response.Record;
            List list = new ArrayList();
            if (record != null && !record.isEmpty()) {
                list = JSON.parseArray(record.toString(), MaintenanceVisaSheetListData.class);
            } else {
                list.clear();
            }
            if (PageIndex == 0)
                maintenanceVisaSheetListDatas.clear();
            maintenanceVisaSheetListDatas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
