/*
 * Shows a paged, searchable list of asset materials for one plan detail, lets the user tick any
 * number of rows, and hands the ticked rows back to the calling screen. onCreate binds the views,
 * sets up the title bar, reads PlanDetailID and loads page 0, and onResume attaches the listeners.
 * Every load goes through runGetListData to the inherited mHttpTask. Results come back in
 * onHttpSuccess, which replaces or extends materialEs depending on PageIndex. onHttpFailure rolls
 * the page back and onHttpFinish closes the loading UI. MaterialName and PageIndex are shared
 * state that each handler changes before it asks for data, and both are read when the request is
 * built.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseInventoryListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AssetsWarehouseInventoryListActivity extends BaseActionBarActivity {

    @BindView(R.id.title)
    HomeTitleBar title;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.lv_data)
    PullToRefreshListView lvData;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    /**
     * Current search keyword; it is empty when no search is active, and it is sent with every page
     * request.
     */
    private String MaterialName = "";
    /**
     * Zero-based page of the next or last request; while it is 0, the next successful response
     * replaces the list instead of being appended.
     */
    private int PageIndex = 0;
    /**
     * Stays -1 when the caller put no PlanDetailID extra in the intent.
     */
    private long PlanDetailID;
    private AssetsWareHouseInventoryListAdapter adapter;
    /**
     * The same list instance is given to the adapter, so changing it and then calling
     * notifyDataSetChanged refreshes the rows; selection flags live on these items, so a reload of
     * page 0 drops them.
     */
    private List<AssetsWarehousePlanDetailwithMaterial> materialEs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_inventory_list);

        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        title.setRightBtnVisibleBC(View.VISIBLE);
        title.setLeftBtnVisibleFH(View.VISIBLE);
        title.setRightBtnBCText("确定");
        title.setCenterTitle("选择资产");
    }

    private void initData() {
        //列表数据初始化
        lvData.setEmptyView(emptyTxt);
        // Read before the first request, because runGetListData sends this value.
        PlanDetailID = getIntent().getLongExtra("PlanDetailID", -1);
        adapter = new AssetsWareHouseInventoryListAdapter().setAssetsWareHouseInventoryListAdapter(this, materialEs);
        lvData.setAdapter(adapter);
        // BOTH enables pull-down (reload from page 0) and pull-up (next page), handled in
        // onResume.
        lvData.setMode(PullToRefreshBase.Mode.BOTH);
        runGetListData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //点击确定
        title.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // Only ticked items are collected; for example, ticked IDs 5 and 9 give idStr
                // "5,9", and RESULT_NAME is taken from the first ticked item only.
                List<Long> ids = new ArrayList<>();
                List<AssetsWarehousePlanDetailwithMaterial> si = new ArrayList<>();
                for (AssetsWarehousePlanDetailwithMaterial s : materialEs) {
                    if (s.isSelect) {
                        ids.add(s.ID);
                        si.add(s);
                    }
                }
                // With nothing ticked, the screen stays open and no result is set.
                if (si.size() == 0) {
                    toastShow("请先选择资产", Toast.LENGTH_SHORT);
                    return;
                }
                String idStr = StringUtils.join(ids.toArray(), ",");
                Intent intent = new Intent();
                intent.putExtra("RESULT_IDS", idStr);
                intent.putExtra("RESULT_NAME", si.get(0).MaterialName);
                // si is an ArrayList, so the cast to Serializable holds.
                intent.putExtra("RESULT_LIST",(Serializable) si);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        //下拉刷新、上拉加载
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 0;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request and is rolled back in onHttpFailure
                // if the request fails.
                PageIndex++;
                runGetListData(false);
            }
        });

        //条目点击
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of materialEs, so tapping position 1 toggles the
                // item at index 0.
                materialEs.get(position - 1).isSelect = !materialEs.get(position - 1).isSelect;
                adapter.notifyDataSetChanged();
            }
        });

        //搜索取消
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword and page before the reload brings back the unfiltered list
                // from the first page.
                MaterialName = "";
                PageIndex = 0;
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });

        //搜索框点击
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCancel.setVisibility(View.VISIBLE);
            }
        });

        //搜索函数
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //监听搜索点击事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank keyword only shows a toast, and the current results and page stay
                // unchanged.
                String key = searchContent.getText().toString().trim();
                if (key.isEmpty()) {
                    AssetsWarehouseInventoryListActivity.this.toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    PageIndex = 0;
                    MaterialName = key;
                    runGetListData(true);
                }

                // Returning true consumes every editor action, whatever its actionId.
                return true;
            }
        });
    }

    //网络获取
    private void runGetListData(boolean showLoadingMessage) {
        // Pull-up passes false, because the list shows its own loading footer; the initial load,
        // pull-down and search pass true.
        if (showLoadingMessage) {
            showLoadingMessage();
        }
        BaseRequestBean<BAssetsWarehouseAbout> baseRequestBean = new BaseRequestBean<BAssetsWarehouseAbout>();
        BAssetsWarehouseAbout bean = new BAssetsWarehouseAbout();
        baseRequestBean.t = bean;
        // PageIndex and MaterialName are read at this moment, so callers must set them before
        // calling.
        baseRequestBean.Data = bean.getAssetsInventoryList(PlanDetailID, MaterialName, "", "", "0", "", PageIndex);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Only responses carrying this request code update the list.
        if (requestCode.equals("3050122")) {
            Object RecordObject = responseData.Record;
            List<AssetsWarehousePlanDetailwithMaterial> ml = new ArrayList<>();
            // Record is assumed to be a List; when it is null or empty, ml stays an empty list, so
            // page 0 then clears the screen and later pages add nothing.
            if (RecordObject != null && !((List<?>) RecordObject).isEmpty()) {
                ml = JSON.parseArray(RecordObject.toString(), AssetsWarehousePlanDetailwithMaterial.class);
            }
            // A pull-up from page 0 sets PageIndex to 1 first, so its rows are appended after the
            // existing ones.
            if (PageIndex == 0) {
                materialEs.clear();
            }
            materialEs.addAll(ml);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Runs on success and on failure, and waits 500 ms before closing the dialog and ending
        // the pull-to-refresh animation.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialogDismiss();
                lvData.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        super.onHttpFailure(responseData, requestCode);
        // Undoes the increment from a failed pull-up, and the check keeps the page from going
        // below 0.
        if (PageIndex > 0) {
            PageIndex--;
        }
    }
}
