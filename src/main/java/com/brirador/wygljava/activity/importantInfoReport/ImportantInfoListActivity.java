/*
 * Shows a paged, pull-to-refresh list of important-information reports and opens either a report
 * or a new-report form. The first load and both pulls go through runRunnable, which sends one
 * paged request for pageNum. onHttpSuccess appends the returned rows to infoEs and clears the list
 * first when pageNum is 1. The title bar's add button sends a second kind of request; its answer
 * is told apart by the api name, builds the form address and opens the web view.
 */
package com.brirador.wygljava.activity.importantInfoReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ImportantInfoListAdapter;
import com.brirador.wygljava.agent.data.bean.importantInfoReport.BImportantInfoAbout;
import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantInfoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要信息: the important-information reports of the current project, newest first and paged
 * (OA_getImportantMessageByPageMobile). A report opens its detail ("ID"); the title bar's button
 * starts a new report on the workflow's form (OA_getWfBusinessBpmByBusinessCode, in the web view).
 */
public class ImportantInfoListActivity extends BaseActivity {

    private PullToRefreshListView lv_data;
    private TextView empty_txt;

    /**
     * The page last asked for. It starts at 1 and is stepped back when a later page comes back
     * empty or fails, so the next pull up asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Rows of every page loaded so far, in server order; onHttpSuccess fills it and the adapter
     * shows it.
     */
    private List<ImportantInfoE> infoEs = new ArrayList<>();
    private ImportantInfoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_importantinforeport_list);
        initView();
        // Only this first load shows the loading message; later loads come from a pull, which
        // shows its own header.
        runRunnable(true);
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.hometitle);
        titleBar.setCenterTitle("重要信息");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // The answer arrives in onHttpSuccess under OA_getWfBusinessBpmByBusinessCode.
                showLoadingMessage();
                BImportantInfoAbout bll = new BImportantInfoAbout();
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.t = bll;
                requestBean.Data = bll.GetFollowDataAddNew();
                mHttpTask.doRequest(requestBean);
            }
        });

        empty_txt = (TextView) findViewById(R.id.empty_txt);
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        // BOTH allows both directions: pulling down reloads page 1 and pulling up asks for the
        // next page.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        // empty_txt shows in place of the list while infoEs has no rows.
        lv_data.setEmptyView(empty_txt);
        adapter = new ImportantInfoListAdapter(this, infoEs);
        lv_data.setAdapter(adapter);
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onHttpSuccess clear infoEs before adding, so the reload replaces
                // the list instead of appending to it.
                pageNum = 1;
                runRunnable(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if that page turns out empty or fails,
                // onHttpSuccess or onHttpFailure steps it back.
                pageNum++;
                runRunnable(false);
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header is row 0.
                ImportantInfoE info = infoEs.get(position - 1);
                Intent intent = new Intent(ImportantInfoListActivity.this, ImportantInfoDetailActivity.class);
                // A report without a taskID opens with ID 0.
                intent.putExtra("ID", info.taskID == null ? 0L : info.taskID);
                startActivity(intent);
            }
        });
    }

    private void runRunnable(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        BImportantInfoAbout bll = new BImportantInfoAbout();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        // All kinds and states of the current project, newest report first.
        requestBean.Data = bll.getInfoListData(LocalStoreSingleton.getInstance().getPrecinctID(), pageNum,
                null, null, null, null, 0, -1, -1);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String api) {
        super.onHttpSuccess(response, api);
        if ("OA_getImportantMessageByPageMobile".equals(api)) {
            // Page 1 is a full reload, so the old rows are dropped; later pages append.
            if (pageNum == 1) {
                infoEs.clear();
            }
            List<JSONObject> rows = response.Record;
            if (rows == null || rows.isEmpty()) {
                // An empty later page means the end was reached. For example, pageNum 3 with no
                // rows goes back to 2 and the user is told there is no more. An empty page 1 only
                // leaves the list empty, which shows empty_txt.
                if (pageNum > 1) {
                    pageNum--;
                    toastShow("没有更多了", Toast.LENGTH_SHORT);
                }
            } else {
                for (JSONObject row : rows) {
                    // Each row is read again from its JSON text into the entity class.
                    infoEs.add(JSON.parseObject(row.toJSONString(), ImportantInfoE.class));
                }
            }
            adapter.updateListActivity(infoEs);
        } else if ("OA_getWfBusinessBpmByBusinessCode".equals(api)) {
            List<JSONObject> rows = response.Record;
            if (rows == null || rows.isEmpty()) {
                toastShow("数据为空", Toast.LENGTH_SHORT);
                return;
            }
            // Only the first record is used; its path, bpmName and businessName give the form
            // address and the page title.
            BImportantInfoAbout flow = JSON.parseObject(rows.get(0).toJSONString(), BImportantInfoAbout.class);
            String url = flow.path + "/BPMSite/Forms/Post.aspx?pn=" + flow.bpmName;
            // MenuUtils.getParam receives the address built so far, and what it returns is
            // appended to it.
            url += MenuUtils.getParam(url);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("matterUrl", url);
            intent.putExtra("matterTitle", flow.businessName);
            startActivity(intent);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String api) {
        super.onHttpFailure(response, api);
        // Only a failed list request with pageNum above 1 undoes the page step; a failed
        // add-button request leaves pageNum alone.
        if ("OA_getImportantMessageByPageMobile".equals(api) && pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull-to-refresh state that a pull started.
        lv_data.onRefreshComplete();
    }
}
