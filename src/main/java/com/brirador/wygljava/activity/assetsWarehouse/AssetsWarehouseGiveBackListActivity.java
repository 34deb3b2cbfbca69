/*
 * Shows a paged, searchable list of return bills with an approval-status filter drawer,
 * pull-to-refresh, screens for adding and viewing bills, and long-press delete. Search text,
 * CheckStatus and PageIndex are shared fields that runGetListData sends with each list request.
 * Replies arrive later in onHttpSuccess or onHttpFailure, which replace or extend billEs, the list
 * the adapter wraps. initView builds the views and loads the first page, and onResume attaches the
 * click, search and refresh listeners.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAndBackBillE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the filter, search and page state between requests, because each reply is handled apart
 * from the call that sent it.
 */
public class AssetsWarehouseGiveBackListActivity extends BaseActivity {

    private HomeTitleBar homeTitleBar;
    private EditText search_content; //搜索框
    private TextView search_cancel,empty_txt; //搜索取消
    private ImageView iv_add,iv_type; //添加、筛选
    private PullToRefreshListView lv_data;
    private DrawerLayout drawerLayout;
    private FilterSliderView filterSliderView;
    /**
     * Filter groups for the drawer, built by getFilter; the drawer result is copied into this same
     * list instead of replacing it.
     */
    private List<HxPopLeftE> lstFilter;

    /**
     * The adapter is built over this exact list, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<AssetsWarehouseInUseToDoAndBackBillE> billEs = new ArrayList<>();
    private AssetsWareHouseUseToDoListAdapter adapter;
    private TextView tvAdd; 
    //条件
    private int CheckStatus=-1;// 审批状态，-1为不筛选
    /**
     * Zero-based page number; 0 makes a reply replace the list and higher pages make it append.
     */
    private int PageIndex = 0;
    /**
     * An empty string means the request has no keyword.
     */
    private String QueryCondition = "";// 查询
    /**
     * Index into billEs of the long-pressed bill; a successful delete removes this row.
     */
    private int selpos = 0;  //选中的位置

    /**
     * Result of the last reply, kept across calls; a Code of zero or below means an error whose
     * Summary is shown as a toast.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usettode_list);

        initView();
    }

    //初始化view
    private void initView() {
        homeTitleBar = (HomeTitleBar) this.findViewById(R.id.homeTitleBar);
        search_cancel=(TextView)findViewById(R.id.search_cancel);
        empty_txt=(TextView)findViewById(R.id.empty_txt);
        search_content=(EditText)findViewById(R.id.search_content);
        iv_type=(ImageView)findViewById(R.id.iv_type);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        tvAdd = findViewById(R.id.tv_add);
        lv_data=(PullToRefreshListView)findViewById(R.id.lv_data);
        // BOTH enables pull-down to reload page 0 and pull-up to fetch the next page.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);

        initTop();

        adapter = new AssetsWareHouseUseToDoListAdapter(this, billEs, 1);

        lv_data.setAdapter(adapter);

        // Must run before the first load, because it creates lstFilter and wires the drawer; the
        // load then requests page 0 with no keyword and CheckStatus -1.
        initSliderView();

        runGetListData(true);
    }

    //初始化标题栏
    private void initTop() {
        homeTitleBar.setCenterTitle("归还申请");
    }

    /**
     * Only sends the request built from QueryCondition, CheckStatus and PageIndex; the list is
     * updated later by onHttpSuccess, so callers set the page before calling.
     */
    private void runGetListData(boolean isShowProgress) {
        if (isShowProgress) {
            showLoadingMessage();
        }
        BaseRequestBean br = new BaseRequestBean();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        br.t = bAssetsWarehouseAbout;
        br.Data = bAssetsWarehouseAbout.getAssetsUseToDoList(QueryCondition,CheckStatus,PageIndex,1);
        mHttpTask.doRequest(br);

    }

    //初始化Slider
    private void initSliderView() {
        //设置数据
        getFilter();

        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer gets a JSON copy of lstFilter, so each opening shows the last applied
                // selection rather than unapplied edits.
                filterSliderView.setData(JSONArray.toJSONString(lstFilter));
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        //筛选
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Locked closed blocks opening by swipe, so only the filter icon opens the drawer through
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        filterSliderView = (FilterSliderView) findViewById(R.id.filterSliderView);
        // Three quarters of the screen width, divided first in integers, so 1080 pixels gives
        // 1080/4*3 = 810.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> list) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Copying into the existing list keeps the instance that the icon listener
                // serializes.
                lstFilter.clear();
                lstFilter.addAll(list);
                selectFilter(lstFilter, false, true);
            }
        });

    }

    //筛选逻辑
    private void selectFilter(List<HxPopLeftE> lstFilter1, boolean isDefault, boolean isrefresh) {
        // Starts from no filter and page 0; for group 1, each selected item overwrites
        // CheckStatus, so the last selected one wins, e.g. choosing "已审核" (id 1) sets CheckStatus
        // to 1.
        CheckStatus = -1;
        PageIndex=0;
        for (HxPopLeftE hxPopLeftE : lstFilter1) {
            List<HxPopRightE> rightEs = hxPopLeftE.rightEs;
            for (HxPopRightE hxPopRightE : rightEs) {
                if (hxPopRightE.isSelect) {
                    int rightItemId = hxPopRightE.rightItemId;
                    switch (hxPopLeftE.LeftItemId) {
                        case 1:
                            CheckStatus = rightItemId;
                            Log.d("OMG1CheckStatus",CheckStatus + "");
                            break;
                    }
                }
            }
        }

        // A refresh reloads from page 0 with the new status and the current keyword.
        if (isrefresh) {
            runGetListData(true);
        }
    }


    //sliderview数据
    private void getFilter() {
        // Builds one group with id 1 and five statuses whose ids 0 to 4 become the CheckStatus
        // value sent with requests.
        lstFilter = new ArrayList<>();

        HxPopLeftE hxPopLeftE1 = new HxPopLeftE();
        hxPopLeftE1.LeftItemId = 1;
        hxPopLeftE1.name = "审批状态";

        List<HxPopRightE> rightEs1 = new ArrayList<>();

        HxPopRightE hxPopRightE11 = new HxPopRightE();
        hxPopRightE11.rightItemId = 0;
        hxPopRightE11.name = "未审核";
        rightEs1.add(hxPopRightE11);

        HxPopRightE hxPopRightE12 = new HxPopRightE();
        hxPopRightE12.rightItemId = 1;
        hxPopRightE12.name = "已审核";
        rightEs1.add(hxPopRightE12);

        HxPopRightE hxPopRightE13 = new HxPopRightE();
        hxPopRightE13.rightItemId = 2;
        hxPopRightE13.name = "审核中";
        rightEs1.add(hxPopRightE13);

        HxPopRightE hxPopRightE14 = new HxPopRightE();
        hxPopRightE14.rightItemId = 3;
        hxPopRightE14.name = "已退回";
        rightEs1.add(hxPopRightE14);

        HxPopRightE hxPopRightE15 = new HxPopRightE();
        hxPopRightE15.rightItemId = 4;
        hxPopRightE15.name = "已拒绝";
        rightEs1.add(hxPopRightE15);


        hxPopLeftE1.rightEs = rightEs1;

        lstFilter.add(hxPopLeftE1);
    }

    //所有的点击事件
    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set again on every resume; each setter replaces the earlier listener, so
        // they do not stack.
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the keyword and page; the status filter stays as it was.
                QueryCondition="";
                PageIndex = 0;
                search_content.setText("");
                search_cancel.setVisibility(View.GONE);

                runGetListData(true);
            }
        });

        // Both add buttons use request code 999, so a successful add reloads the list in
        // onActivityResult.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(AssetsWarehouseGiveBackListActivity.this, AssetsWarehouseGiveBackoAddActivity.class);
                startActivityForResult(intent, 999);
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                intent = new Intent(AssetsWarehouseGiveBackListActivity.this,
                        AssetsWarehouseGiveBackoAddActivity.class);
                startActivityForResult(intent, 999);
            }
        });

        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel button appears once the search box is tapped and hides again after a
                // clear.
                search_cancel.setVisibility(View.VISIBLE);

            }
        });

        //搜索逻辑
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Trimmed text; blank input shows a toast and sends nothing. Returning true
                // consumes every editor action.
                String content = search_content.getText().toString().trim();
                if (content.isEmpty()) {

                    toastShow("请输入关键字", Toast.LENGTH_SHORT);

                } else {

                    PageIndex = 0;
                    QueryCondition = content;
                    runGetListData(true);
                }

                return true;
            }
        });

        //刷新
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Page 0 makes the reply replace the list instead of appending.
                PageIndex = 0;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page without the loading dialog; onHttpFailure steps it back if the
                // request fails.
                PageIndex += 1;
                runGetListData(false);

            }
        });

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the list's header row, so position 1 maps to billEs index 0.
                int i = position - 1;
                Intent intent = new Intent(AssetsWarehouseGiveBackListActivity.this, AssetsWarehouseGiveBackDetailActivity.class);
                // Passes the bill id, status and approval role to the detail screen; code 999
                // reloads the list if it returns OK.
                intent.putExtra("ID", billEs.get(i).ID);
                intent.putExtra("extra_check_status",billEs.get(i).CheckStatus);
                intent.putExtra("extra_approval_role",billEs.get(i).ApprovalRole);
                startActivityForResult(intent, 999);
            }
        });

        //长按删除
        lv_data.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - 1;
                selpos = i;
                final AssetsWarehouseInUseToDoAndBackBillE e = billEs.get(i);

                // Only bills with CheckStatus 0 offer deletion; other long presses do nothing but
                // are still consumed.
                if(e.CheckStatus == 0){
                    showConfirmDialog("提示", "是否需要删除该归还单?", new OnDialogListener() {
                        @Override
                        public void confirm() {
                            showLoadingMessage();
                            BaseRequestBean br = new BaseRequestBean();

                            BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
                            br.t = bAssetsWarehouseAbout;
                            // The reply comes back under 3050137, where the row at selpos is
                            // removed.
                            br.Data = bAssetsWarehouseAbout.delByID1(e.ID);
                            mHttpTask.doRequest(br);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                return true;
            }
        });

    }

    //网络请求完成
    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Waits 500 ms before closing the dialog and ending the pull animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String methodName) {
        super.onHttpFailure(responseData, methodName);
        // A failed next-page request is retried by the next pull-up.
        if (methodName.equals("3050134") && PageIndex > 0) {
            PageIndex--;
        }
    }

    //http请求成功
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String methodName) {
        super.onHttpSuccess(responseData, methodName);

        // "-999" maps to Code -999 and "0000" to Code 1; any other code with null records becomes
        // -998, otherwise rc keeps its previous values.
        if (responseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else {
            if (responseData.records == null) {
                rc.Code = -998;
                rc.Summary = "没有记录";
            }
        }

        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
        } else {
            if (methodName.equals("3050134")) {
                // Replies under 3050134 carry a page of bills in Record, parsed through its JSON
                // text.
                List Record = responseData.Record;

                List<AssetsWarehouseInUseToDoAndBackBillE> lstAssetsWarehouseCheckE = new ArrayList<>();
                if (Record != null && !Record.isEmpty()) {
                    lstAssetsWarehouseCheckE = JSON.parseArray(Record.toString(), AssetsWarehouseInUseToDoAndBackBillE.class);
                } else {
                    // An empty page yields an empty list, so page 0 empties billEs and the empty
                    // view shows.
                    lstAssetsWarehouseCheckE.clear();
                }

                // Only page 0 clears the list; later pages are appended after the rows already
                // shown.
                if (PageIndex == 0) {
                    billEs.clear();
                }

                billEs.addAll(lstAssetsWarehouseCheckE);
                adapter.notifyDataSetChanged();

            }

            if (methodName.equals("3050137")) {
                toastShow("该单据已成功删除", Toast.LENGTH_SHORT);
                // Removes by the index saved at long press, so billEs must not change between
                // confirming and the reply.
                billEs.remove(selpos);
                adapter.notifyDataSetChanged();
            }

        }

        // On error the loading dialog closes at once instead of waiting for the delayed close.
        if (rc.Code <= 0) {
            dialogDismiss();
            return;
        }

    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 0 after a child screen returns OK, keeping the current keyword and
        // status filter.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            PageIndex = 0;
            runGetListData(true);
        }
    }
}
