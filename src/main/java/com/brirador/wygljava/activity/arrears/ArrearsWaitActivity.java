/*
 * Shows a paged, pull-to-refresh list of arrears records in one of three modes, chosen by the TYPE
 * intent extra, with keyword search and a filter drawer on the right. onCreate binds the views and
 * sets up the adapter and drawer before the first load. Two dictionary lookups then fill the stage
 * and result option lists, and each reply rebuilds lstFilter. Search, filter and pull gestures
 * each update some of the shared query fields (Keyword, ProgressStatus, ReminderResult, BeginDate,
 * EndDate, pageIndex) and call runGetListData. Its reply arrives in onHttpSuccess or
 * onHttpFailure, followed by onHttpFinish.
 */
package com.brirador.wygljava.activity.arrears;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.ArrearsWaitAdapter;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsListItemE;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

import java.util.ArrayList;
import java.util.List;

public class ArrearsWaitActivity extends BaseActionBarActivity {
    @BindView(R.id.txvTopTitle)
    TextView txvTopTitle;
    @BindView(R.id.filterSliderView)
    FilterSliderView filterSliderView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rv_arrears_wait)
    PullToRefreshListView rvArrearsWait;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;

    private ArrearsWaitAdapter adapter;

    /**
     * Indexed by Type: values 0, 1 and 2 pick the first, second and third title.
     */
    String[] TopTitleStr = {"待催缴", "已催缴", "已催缴（今日）"};
    /**
     * Zero-based page to request next; a reply for page 0 replaces the list, and any higher page
     * is appended.
     */
    private int pageIndex = 0;
    private String ProgressStatus = "";//催缴阶段
    private String ReminderResult = "";//催缴结果
    private String Keyword = "";
    private String BeginDate;
    private String EndDate;
    /**
     * Kept across replies; onHttpSuccess overwrites it only for certain response codes.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Shared with the adapter, so the list is changed in place and the adapter is notified rather
     * than given a new list.
     */
    private List<ArrearsListItemE> data = new ArrayList<>();
    private List<KeyValueE> stageAttr = new ArrayList<>();
    private List<KeyValueE> resultAttr = new ArrayList<>();
    /**
     * Null until getFilter first runs from initView, and replaced by a new list on every later
     * getFilter call.
     */
    private List<HxPopLeftE> lstFilter;
    /**
     * Stays 1 when the TYPE extra is absent.
     */
    private int Type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_wait);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        if (getIntent().hasExtra("TYPE")) {
            Type = getIntent().getIntExtra("TYPE", 1);
        }

        txvTopTitle.setText("待催缴");
        adapter = new ArrearsWaitAdapter().setArrearsWaitAdapter(this, data);
        rvArrearsWait.setAdapter(adapter);
        rvArrearsWait.setEmptyView(emptyTxt);
        adapter.notifyDataSetChanged();

        initSliderView();
    }

    private void initData() {
        // A Type outside 0 to 2 matches no case and keeps the title set in initView.
        switch (Type) {
            case 0:
                txvTopTitle.setText(TopTitleStr[0]);
                break;
            case 1:
                txvTopTitle.setText(TopTitleStr[1]);
                break;
            case 2:
                txvTopTitle.setText(TopTitleStr[2]);
                break;
        }
        runGetFilter();//获取筛选条件
        runGetListData(true);//获取数据
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are set here, so they are set again on each resume, and each set replaces
        // the previous listener.
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchStr = searchContent.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast; the current Keyword and list
                // stay as they were.
                if (searchStr.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    pageIndex = 0;
                    Keyword = searchStr;
                    runGetListData(true);
                }
                return true;
            }
        });

        rvArrearsWait.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 0, so the reply clears the list before filling it.
                pageIndex = 0;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index advances before the request; if it fails, onHttpFailure moves it
                // back so the next pull asks for the same page again.
                pageIndex++;
                runGetListData(false);
            }
        });
    }

    /**
     * The two dictionary requests run independently and may answer in either order. Each reply
     * refills its own option list and rebuilds the whole filter, so lstFilter holds both groups
     * once both have answered.
     */
    private void runGetFilter() {
        // 获取 催缴阶段 选项
        new ParamDicTask(this, mHttpTask).getParamList("30352505", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> lstParam) {
                stageAttr.clear();
                for (ParamDicE paramDicE : lstParam) {
                    stageAttr.add(new KeyValueE(paramDicE.ParamValue, paramDicE.ParamValueName));
                }
                getFilter();
            }
        });

        // 获取 催缴结果 选项
        new ParamDicTask(this, mHttpTask).getParamList("30352506", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> lstParam) {
                resultAttr.clear();
                for (ParamDicE paramDicE : lstParam) {
                    resultAttr.add(new KeyValueE(paramDicE.ParamValue, paramDicE.ParamValueName));
                }
                getFilter();
            }
        });
    }

    // 获取列表数据
    private void runGetListData(boolean isShowLoading) {
        // Pull-up loads pass false, so no loading dialog is shown for them.
        if (isShowLoading) {
            showLoadingMessage();
        }
        BaseRequestBean request = new BaseRequestBean();
        ArrearsAbout about = new ArrearsAbout();
        request.t = about;
        // Types 0 and 1 are sent as the query type with the filter's date range. Type 2 is sent as
        // type 1 with begin and end dates both set to the current date from
        // DataUtils.getNowToFormatShort.
        if (Type == 0 || Type == 1) {
            request.Data = about.queryArrearsList(LocalStoreSingleton.getInstance().PrecinctID, LocalStoreSingleton.getInstance().UserId, Type, Keyword, ProgressStatus,
                    ReminderResult, BeginDate, EndDate, pageIndex);
        }
        if (Type == 2) {
            request.Data = about.queryArrearsList(LocalStoreSingleton.getInstance().PrecinctID, LocalStoreSingleton.getInstance().UserId, 1, Keyword, ProgressStatus,
                    ReminderResult, DataUtils.getNowToFormatShort(), DataUtils.getNowToFormatShort(), pageIndex);
        }
        mHttpTask.doRequest(request);
    }

    // 筛选栏
    private void initSliderView() {
        // Builds an initial lstFilter while the option lists are still empty, so the filter icon
        // has data before the dictionary replies arrive.
        getFilter();
        // Locked closed so a swipe cannot open the drawer; it opens only through openDrawer when
        // the filter icon is tapped.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterSliderView.showArrearsFragment(this);
        // Three quarters of the screen width, with the division done first: a 1080-pixel screen
        // gives 1080 / 4 * 3 = 810 pixels.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> lstFilter) {
                drawerLayout.closeDrawer(Gravity.RIGHT);

                ArrearsWaitActivity.this.lstFilter.clear();

                ArrearsWaitActivity.this.lstFilter.addAll(lstFilter);
                // Passing hasNext as true makes selectFilter reload from page 0 with the new
                // filter values.
                selectFilter(ArrearsWaitActivity.this.lstFilter, false, true);
            }
        });
    }

    // 选择筛选
    private void selectFilter(List<HxPopLeftE> result, boolean hasPre, boolean hasNext) {
        // Dates are read only from the first group; with an empty list the previous BeginDate and
        // EndDate are kept.
        if (result.size() > 0) {
            BeginDate = result.get(0).StartDate;
            EndDate = result.get(0).EndDate;
        }
        // Both filters are cleared first, so a group with nothing selected sends an empty value.
        ProgressStatus = "";
        ReminderResult = "";

        pageIndex = 0;
        //左侧条件
        for (HxPopLeftE leftE : result) {
            //右侧选中
            for (HxPopRightE rightE : leftE.rightEs) {
                if (rightE.isSelect) {
                    //选中项
                    int resultId = rightE.rightItemId;
                    // Only groups 1 and 2 are read. If several items in one group are selected,
                    // the last one wins: stage items 3 then 5 selected gives ProgressStatus "5".
                    switch (leftE.LeftItemId) {
                        case 1://催缴阶段
                            ProgressStatus = resultId + "";
                            break;
                        case 2://催缴结果
                            ReminderResult = resultId + "";
                            break;
                    }
                }
            }
        }
        if (hasNext) {
            runGetListData(true);
        }
    }

    // 塞入筛选栏数据
    private void getFilter() {
        // Built from scratch on each call, with new item objects taken from stageAttr and
        // resultAttr as they are now.
        lstFilter = new ArrayList<>();

        //催缴阶段
        HxPopLeftE peaContextE = new HxPopLeftE();
        peaContextE.LeftItemId = 1;
        peaContextE.name = "催缴阶段";
        peaContextE.rightEs = new ArrayList<>();
        for (KeyValueE item : stageAttr) {
            HxPopRightE indicatorE = new HxPopRightE();
            // Each dictionary key must be a numeric string; otherwise Integer.valueOf throws
            // NumberFormatException.
            indicatorE.rightItemId = Integer.valueOf((String) item.Key);
            indicatorE.name = (String) item.Value;
            peaContextE.rightEs.add(indicatorE);
        }
        lstFilter.add(peaContextE);

        //催缴结果
        HxPopLeftE peaResultE = new HxPopLeftE();
        peaResultE.LeftItemId = 2;
        peaResultE.name = "催缴结果";
        peaResultE.rightEs = new ArrayList<>();
        for (KeyValueE item : resultAttr) {
            HxPopRightE indicatorE = new HxPopRightE();
            indicatorE.rightItemId = Integer.valueOf((String) item.Key);
            indicatorE.name = (String) item.Value;
            peaResultE.rightEs.add(indicatorE);
        }
        lstFilter.add(peaResultE);
    }

    // 成功回调
    @Override
    public void onHttpSuccess(BaseResponseData data, String nwFunCode) {
        super.onHttpSuccess(data, nwFunCode);
        // A code of -999, or a missing records field, sets rc.Code below zero, and 0000 sets it to
        // 1. Any other code with records present leaves rc as the last reply set it.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        } else if (data.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }

        // On an error code the dialog is closed and the list is left unchanged.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }

        // Only replies for function code 5202 change the list; other function codes are ignored
        // here.
        if (nwFunCode.equals("5202")) {//催缴列表
            List result = data.Record;
            List<ArrearsListItemE> lstSource = new ArrayList<>();
            if (result == null || result.isEmpty()) {
                lstSource.clear();
            } else {
                // The raw Record list is turned back into JSON text with toString and parsed into
                // ArrearsListItemE objects.
                lstSource = JSON.parseArray(result.toString(), ArrearsListItemE.class);
            }
            // Page 0 replaces the current rows: after pages 0 and 1 have loaded, a pull-down reply
            // clears them all and shows only the new first page.
            if (pageIndex == 0) {
                this.data.clear();
            }
            this.data.addAll(lstSource);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String nwFunCode) {
        super.onHttpFailure(data, nwFunCode);
        // A failed next-page request is retried by the next pull-up.
        if (nwFunCode.equals("5202") && pageIndex > 0) {
            pageIndex--;
        }
    }

    // 请求结束(无论成功与失败)
    @Override
    public void onHttpFinish() {
        // 关闭进度对话框
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closing the dialog and ending the pull animation both wait 500 ms after every
                // request, whether it succeeded or failed.
                dialogDismiss();
                rvArrearsWait.onRefreshComplete();
            }
        }, 500L);
    }

    @OnClick({R.id.lnlTopBack, R.id.iv_type, R.id.search_cancel, R.id.search_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnlTopBack:
                finish();
                break;
            case R.id.iv_type:
                // The drawer receives the current filter as JSON text, including the selection
                // state held in lstFilter.
                filterSliderView.setData(JSONArray.toJSONString(lstFilter));
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.search_cancel:
                // Clearing the search resets to page 0 and reloads without a keyword, keeping the
                // current filter values.
                Keyword = "";
                pageIndex = 0;
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                runGetListData(true);
                break;
            // Tapping the search box only shows the cancel button; the search itself runs from the
            // keyboard action.
            case R.id.search_content:
                searchCancel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
