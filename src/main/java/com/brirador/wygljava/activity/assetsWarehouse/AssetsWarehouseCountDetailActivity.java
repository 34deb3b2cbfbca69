/*
 * Shows the inventory count detail of one plan detail as a paged, pull-to-refresh list that can be
 * filtered by material name. initView reads the plan detail id from the intent, attaches the
 * adapter to the shared plandetailE list and requests the first page. onResume wires the back,
 * pull, search and cancel handlers. Each handler sets PageIndex and MaterialName before calling
 * runGetCountDetail. onHttpSuccess parses the "3050122" response and either replaces the list
 * (page 0) or appends to it, and onHttpFinish ends the refresh animation.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.CountDetailAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

public class AssetsWarehouseCountDetailActivity extends BaseActionBarActivity {
    @BindView(R.id.txvTopTitle)
    TextView txvTopTitle;
    @BindView(R.id.rv_count_detail)
    PullToRefreshListView rvCountDetail;
    @BindView(R.id.lnlTopBack)
    LinearLayout lnlTopBack;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    /**
     * Holds the status derived from the latest response; because it is a field, a response
     * matching no branch in onHttpSuccess keeps the previous Code and Summary.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private long PlanDetailID;  //盘点计划Id
    private List<AssetsWarehousePlanDetailwithMaterial> plandetailE = new ArrayList<>();
    private CountDetailAdapter adapter;
    /**
     * Zero-based page number sent with each request; 0 also tells onHttpSuccess to replace the
     * list instead of appending.
     */
    private int PageIndex = 0;//分页
    /**
     * Empty means no name filter; the search box sets it and the cancel button clears it.
     */
    private String MaterialName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers these listeners again, replacing the earlier ones.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvCountDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 0, so the response replaces the whole list.
                PageIndex = 0;
                runGetCountDetail(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page without the loading dialog, and the response is
                // appended; after pages 0 and 1 are loaded, PageIndex becomes 2.
                PageIndex++;
                runGetCountDetail(false);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the filter, hides the cancel button and reloads the first page unfiltered.
                MaterialName = "";
                PageIndex = 0;
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                runGetCountDetail(true);
            }
        });
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button appears once the box is tapped and stays until it is clicked.
                searchCancel.setVisibility(View.VISIBLE);
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank query only shows a prompt and keeps the current list; returning true
                // consumes the editor action either way.
                String SearchStr = searchContent.getText().toString().trim();
                if (SearchStr.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    PageIndex = 0;
                    MaterialName = SearchStr;
                    runGetCountDetail(true);
                }
                return true;
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // Falls back to -1 when the "PlanDetailID" extra is absent, and that value is still sent
        // in requests.
        PlanDetailID = intent.getLongExtra("PlanDetailID", -1);
        txvTopTitle.setText("盘点详情");
        // The adapter receives plandetailE itself, which later responses clear and refill in
        // place.
        adapter = new CountDetailAdapter().setCountDetailAdapter(AssetsWarehouseCountDetailActivity.this, plandetailE);
        rvCountDetail.setAdapter(adapter);
        rvCountDetail.setMode(PullToRefreshBase.Mode.BOTH);
        runGetCountDetail(true);
    }

    /**
     * Builds the query from PlanDetailID, MaterialName and PageIndex, with the other filters fixed
     * to "" or "0". The reply arrives later through onHttpSuccess and onHttpFinish.
     */
    private void runGetCountDetail(boolean showloading) {
        if (showloading){
            showLoadingMessage();
        }
        showLoadingMessage();
        BaseRequestBean baseRequest = new BaseRequestBean();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        baseRequest.t = bAssetsWarehouseAbout;
        baseRequest.Data = bAssetsWarehouseAbout.getAssetsInventoryList(PlanDetailID, MaterialName, "", "", "0", "", PageIndex);
        mHttpTask.doRequest(baseRequest);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String request) {
        super.onHttpSuccess(responseData, request);
        // "-999" maps to -999 with the server message, "0000" maps to 1, and a missing records
        // field maps to -998.
        if (responseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        // A non-positive code ends handling here with a toast and a closed dialog, leaving the
        // list untouched.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        if (request.equals("3050122")) {
            JSONArray jsonArray = (JSONArray) responseData.Record;
            List<AssetsWarehousePlanDetailwithMaterial> list = new ArrayList<AssetsWarehousePlanDetailwithMaterial>();
            // A null or empty array leaves list empty, so a page-0 reply clears the shown rows and
            // a later page adds nothing.
            if (jsonArray != null && !jsonArray.isEmpty()) {
                list = JSON.parseArray(jsonArray.toString(),
                        AssetsWarehousePlanDetailwithMaterial.class);

            }
            // Page 0 replaces the rows and later pages append; for example, 20 rows plus a 20-row
            // page 1 give 40.
            if (PageIndex == 0) {
                plandetailE.clear();
            }
            plandetailE.addAll(list);
            adapter.updateCountDetail(plandetailE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Stops the pull-to-refresh indicator once the request is over.
        rvCountDetail.onRefreshComplete();
    }
}
