/*
 * Searches a paged list of service records and shows them in a pull-to-refresh list. A search can
 * come from a typed keyword, a tapped history entry, or the quick status and category buttons.
 * Each path writes the shared query fields (KeyWord, QueryType, FlowStyleID, mStateType,
 * mServiceTypeID) and calls runSearch, which resets paging; runRunnable then builds a 20-row
 * request from those fields. onHttpSuccess appends the parsed records to lstService, which the
 * active adapter displays, and advances index so the next pull-up fetches the following page.
 * Typed and tapped keywords are saved through B_Service_Sql and mirrored newest-first in listems
 * for the history list.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ServiceAdapter;
import com.brirador.wygljava.adapter.ServiceYGCAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceSearch extends BaseActivity implements View.OnClickListener {
    private boolean displayFilter = false;//筛选框显示标识
    private LinearLayout lnlTopBack, lnlTopOp, lnlFilter, lnlSearchHelp, lnlSearchResult;
    private EditText edtTopTitle; // 搜索文本
    private ImageView imvTopOp;
    private TextView txvTopOp, txvQuickSearch1, txvQuickSearch2, txvQuickSearch3, txvQuickSearch4, txvQuickSearch5, txvQuickSearch6, txvClearSearchHistory, txvQuickSearchFilter1, txvQuickSearchFilter2, txvQuickSearchFilter3, txvQuickSearchFilter4, txvQuickSearchFilter5, txvQuickSearchFilter6, txvQuickFilter1, txvQuickFilter2, txvQuickFilter3, txvQuickFilter4, txvServiceFilter, txvServiceCount;
    private ListView lsvSearchHistory;
    private PullToRefreshListView lsvService;
    private boolean IsMyServices = false;//是否是我的工单

    private String KeyWord;//搜索关键字
    /**
     * Set to 1 by keyword and history searches; the quick status buttons set 2 to 7 through
     * setQueryType, and tapping the active one again returns it to 1.
     */
    private int QueryType;//搜索方式 1:全文搜索
    private String FlowStyleID = "";//流程分类 多个分类以逗号分隔
    /**
     * Only used when mIsHengDa is set: any value other than -1 is sent as StateType, and the
     * request's QueryType is forced to 1.
     */
    private int mStateType = -1;//工单状态筛选ID, -1 为不筛选
    private boolean mIsHengDa;
    private String mServiceTypeID = "";//服务类别 为空代表不限, 多个服务类别ID用逗号分割

    // 搜索历史
    B_Service_Sql bllOff;
    /**
     * Shared return code, written by the local history calls and by onHttpSuccess; both read its
     * Code to decide whether to go on.
     */
    ReturnCodeE rc = new ReturnCodeE();
    B_Service bllOn = new B_Service();
    /**
     * Backing list shared by whichever adapter is created; cleared before page 0 and appended page
     * by page.
     */
    List<ServiceE> lstService = new ArrayList<ServiceE>();

    ServiceAdapter adp;
    ServiceYGCAdapter adpYGC;
    /**
     * Picks the adapter with the same isYangGuangCheng check as initAdp; only one of the two
     * fields is ever created, so this returns null until initAdp has run.
     */
    private BaseAdapter getAdp() {
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext))
            return adpYGC;
        else
            return adp;
    }

    /**
     * Zero-based page number sent as PageIndex; reset to 0 for every new search and raised by one
     * after each page is appended.
     */
    private int index = 0;

    SimpleAdapter sadp;
    /**
     * Each map holds a single "key" entry; order is newest first, and sadp binds this list
     * directly.
     */
    List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_search);
        // Created before initData because bindKeyHistory reads from it; mIsHengDa is read before
        // initView because initView relabels buttons by it.
        bllOff = new B_Service_Sql(this);
        mIsHengDa = GlobalApplication.getInstance().isPackageHengDa(this);
        initView();
        initData();
    }

    private void initView() {
        // Passed on to whichever adapter initAdp builds.
        IsMyServices = getIntent().getBooleanExtra("IsMyServices", false);

        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        edtTopTitle = (EditText) findViewById(R.id.edtTopTitle);
        imvTopOp = (ImageView) findViewById(R.id.imvTopOp);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        imvTopOp.setVisibility(View.GONE);
        txvTopOp.setVisibility(View.VISIBLE);

        txvQuickSearch1 = (TextView) findViewById(R.id.txvQuickSearch1);
        txvQuickSearch2 = (TextView) findViewById(R.id.txvQuickSearch2);
        txvQuickSearch3 = (TextView) findViewById(R.id.txvQuickSearch3);
        txvQuickSearch4 = (TextView) findViewById(R.id.txvQuickSearch4);
        txvQuickSearch5 = (TextView) findViewById(R.id.txvQuickSearch5);
        txvQuickSearch6 = (TextView) findViewById(R.id.txvQuickSearch6);
        txvClearSearchHistory = (TextView) findViewById(R.id.txvClearSearchHistory);

        lsvSearchHistory = (ListView) findViewById(R.id.lsvSearchHistory);
        lsvService = (PullToRefreshListView) findViewById(R.id.lsvService);
        // BOTH enables pull-down (reload page 0) and pull-up (next page), handled by the refresh
        // listener set in onResume.
        lsvService.setMode(PullToRefreshBase.Mode.BOTH);// 下拉上拉
        lsvService.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lsvService.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");

        txvServiceCount = (TextView) findViewById(R.id.txvServiceCount);
        txvServiceFilter = (TextView) findViewById(R.id.txvServiceFilter);
        lnlFilter = (LinearLayout) findViewById(R.id.lnlFilter);
        txvQuickFilter1 = (TextView) findViewById(R.id.txvQuickFilter1);
        txvQuickFilter2 = (TextView) findViewById(R.id.txvQuickFilter2);
        txvQuickFilter3 = (TextView) findViewById(R.id.txvQuickFilter3);
        txvQuickFilter4 = (TextView) findViewById(R.id.txvQuickFilter4);
        txvQuickSearchFilter1 = (TextView) findViewById(R.id.txvQuickSearchFilter1);
        txvQuickSearchFilter2 = (TextView) findViewById(R.id.txvQuickSearchFilter2);
        txvQuickSearchFilter3 = (TextView) findViewById(R.id.txvQuickSearchFilter3);
        txvQuickSearchFilter4 = (TextView) findViewById(R.id.txvQuickSearchFilter4);
        txvQuickSearchFilter5 = (TextView) findViewById(R.id.txvQuickSearchFilter5);
        txvQuickSearchFilter6 = (TextView) findViewById(R.id.txvQuickSearchFilter6);

        lnlSearchHelp = (LinearLayout) findViewById(R.id.lnlSearchHelp);
        lnlSearchResult = (LinearLayout) findViewById(R.id.lnlSearchResult);

        // Relabels four of the six status buttons in both the quick-search and filter rows, and
        // all four category buttons; buttons 4 and 6 keep their layout text.
        if (mIsHengDa) {
            txvQuickSearch1.setText("处理中");
            txvQuickSearch2.setText("待回访");
            txvQuickSearch3.setText("已作废");
            txvQuickSearch5.setText("已完成");
            txvQuickSearchFilter1.setText("处理中");
            txvQuickSearchFilter2.setText("待回访");
            txvQuickSearchFilter3.setText("已作废");
            txvQuickSearchFilter5.setText("已完成");

            txvQuickFilter1.setText("求助");
            txvQuickFilter2.setText("维修");
            txvQuickFilter3.setText("投诉");
            txvQuickFilter4.setText("建议");
        }

        closeKeyBoard();
    }

    private void initData() {
        // bindKeyHistory creates sadp, which the history listeners use; initAdp must run before
        // setAdapter because getAdp only returns the field it fills.
        bindKeyHistory();
        initAdp();
        lsvService.setAdapter(getAdp());
    }

    private void initAdp() {
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
            adpYGC = new ServiceYGCAdapter(this, lstService, true, IsMyServices);
        } else {
            adp = new ServiceAdapter(this, lstService, true, IsMyServices);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on every resume; setting one again replaces the earlier one.
        lnlTopBack.setOnClickListener(this);
        lnlTopOp.setOnClickListener(this);

        txvQuickSearch1.setOnClickListener(this);
        txvQuickSearch2.setOnClickListener(this);
        txvQuickSearch3.setOnClickListener(this);
        txvQuickSearch4.setOnClickListener(this);
        txvQuickSearch5.setOnClickListener(this);
        txvQuickSearch6.setOnClickListener(this);
        txvClearSearchHistory.setOnClickListener(this);
        txvServiceFilter.setOnClickListener(this);
        txvQuickFilter1.setOnClickListener(this);
        txvQuickFilter2.setOnClickListener(this);
        txvQuickFilter3.setOnClickListener(this);
        txvQuickFilter4.setOnClickListener(this);
        txvQuickSearchFilter1.setOnClickListener(this);
        txvQuickSearchFilter2.setOnClickListener(this);
        txvQuickSearchFilter3.setOnClickListener(this);
        txvQuickSearchFilter4.setOnClickListener(this);
        txvQuickSearchFilter5.setOnClickListener(this);
        txvQuickSearchFilter6.setOnClickListener(this);

        //监听搜索
        edtTopTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword is not stored in history, but the search below still runs with
                // an empty KeyWord.
                String keyword = edtTopTitle.getText().toString().trim();
                if (!keyword.isEmpty()) {

                    // The in-memory list changes only when storing succeeded (Code > 0); a
                    // matching entry is removed and the keyword is put at index 0, so history
                    // ["a","b"] and a search for "b" becomes ["b","a"].
                    rc = bllOff.storeKeyHistory(keyword);

                    if (rc.Code > 0) {
                        for (int i = 0; i < listems.size(); i++) {
                            if (keyword.equals(listems.get(i).get("key").toString())) {
                                listems.remove(i);
                            }
                        }

                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("key", keyword);
                        listems.add(0, item);

                        sadp.notifyDataSetChanged();
                    }
                }
                // A typed search switches to full-text mode over all four category codes and greys
                // every filter label; mStateType and mServiceTypeID are not touched here.
                KeyWord = keyword;
                QueryType = 1;//全文搜索
                FlowStyleID = "w,8,j,k";
                clearSet();
                runSearch();
                // Returning true consumes the editor action.
                return true;
            }
        });

        //监听搜索框点击
        edtTopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box swaps the results panel for the history panel.
                lnlSearchHelp.setVisibility(View.VISIBLE);
                lnlSearchResult.setVisibility(View.GONE);
            }
        });

        //监听历史条目
        lsvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listems directly because sadp is bound to that same list.
                String keyword = listems.get(position).get("key").toString();

                rc = bllOff.storeKeyHistory(keyword);
                if (rc.Code > 0) {

                    // The tapped entry moves to the top only when storing it succeeded.
                    listems.remove(position);

                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("key", keyword);
                    listems.add(0, item);

                    sadp.notifyDataSetChanged();
                }

                edtTopTitle.setText(keyword);
                // Puts the cursor after the last character of the filled-in keyword.
                edtTopTitle.setSelection(keyword.length());
                KeyWord = keyword;
                QueryType = 1;//全文搜索
                FlowStyleID = "w,8,j,k";
                clearSet();
                runSearch();
            }
        });

        //监听下拉刷新
        lsvService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 0 with an empty list; pull-up keeps index, so it
                // requests the page after the last one that loaded.
                index = 0;
                lstService.clear();
                runRunnable();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                runRunnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lnlTopBack) {
            finish();
        } else if (id == R.id.lnlTopOp) {
            // With no adapter the button closes the screen, and with results showing it also
            // closes; otherwise it only switches from history to results without a new request.
            if (getAdp() == null) {
                finish();
            } else {
                if (lnlSearchResult.getVisibility() == View.VISIBLE) {
                    finish();
                    return;
                }
                lnlSearchHelp.setVisibility(View.GONE);
                lnlSearchResult.setVisibility(View.VISIBLE);
                closeKeyBoard();
            }
        } else if (id == R.id.txvQuickSearch1) {
            // Each quick-search button clears the keyword, restores all categories, sets a status,
            // and passes its matching filter-row label so that label is highlighted; for example,
            // button 3 gives QueryType 4 and mStateType 5.
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = 2;
            setQueryType(2, txvQuickSearchFilter1);
        } else if (id == R.id.txvQuickSearch2) {
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = 3;
            setQueryType(3, txvQuickSearchFilter2);
        } else if (id == R.id.txvQuickSearch3) {
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = 5;
            setQueryType(4, txvQuickSearchFilter3);
        } else if (id == R.id.txvQuickSearch4) {
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = -1;
            setQueryType(5, txvQuickSearchFilter4);
        } else if (id == R.id.txvQuickSearch5) {
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = 4;
            setQueryType(6, txvQuickSearchFilter5);
        } else if (id == R.id.txvQuickSearch6) {
            KeyWord = "";
            FlowStyleID = "w,8,j,k";
            mStateType = -1;
            setQueryType(7, txvQuickSearchFilter6);
        } else if (id == R.id.txvClearSearchHistory) {
            // Clearing happens only after the user confirms in the dialog; cancel does nothing.
            showConfirmDialog("提醒", "要清空搜索历史吗？", new OnDialogListener() {
                @Override
                public void confirm() {

                    bllOff.deleteAllCommonKeyWord();
                    if (rc.Code > 0) {
                        listems.clear();
                        sadp.notifyDataSetChanged();
                    }

                }

                @Override
                public void cancel() {

                }
            });
        } else if (id == R.id.txvServiceFilter) {
            // Toggles the filter panel and swaps the arrow icon to match; closeLnlFilter also
            // resets this flag.
            if (displayFilter) {
                displayFilter = false;
                txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null);
                lnlFilter.setVisibility(View.GONE);
            } else {
                displayFilter = true;
                txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.drop_down_selected_icon2), null);
                lnlFilter.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.txvQuickFilter1) {
            // Each category button sets mServiceTypeID, which is sent only when mIsHengDa is set,
            // and one FlowStyleID code for setFlowStyleID to toggle.
            mServiceTypeID = "2";//求助
            setFlowStyleID("w", txvQuickFilter1);
        } else if (id == R.id.txvQuickFilter2) {
            mServiceTypeID = "17,18";//维修
            setFlowStyleID("8", txvQuickFilter2);
        } else if (id == R.id.txvQuickFilter3) {
            mServiceTypeID = "98";//投诉
            setFlowStyleID("k", txvQuickFilter3);
        } else if (id == R.id.txvQuickFilter4) {
            mServiceTypeID = "122";//建议
            setFlowStyleID("j", txvQuickFilter4);
        } else if (id == R.id.txvQuickSearchFilter1) {
            // Filter-row status buttons act like the quick-search ones but keep the current
            // KeyWord and FlowStyleID.
            mStateType = 2;
            setQueryType(2, txvQuickSearchFilter1);
        } else if (id == R.id.txvQuickSearchFilter2) {
            mStateType = 3;
            setQueryType(3, txvQuickSearchFilter2);
        } else if (id == R.id.txvQuickSearchFilter3) {
            mStateType = 5;
            setQueryType(4, txvQuickSearchFilter3);
        } else if (id == R.id.txvQuickSearchFilter4) {
            mStateType = -1;
            setQueryType(5, txvQuickSearchFilter4);
        } else if (id == R.id.txvQuickSearchFilter5) {
            mStateType = 4;
            setQueryType(6, txvQuickSearchFilter5);
        } else if (id == R.id.txvQuickSearchFilter6) {
            mStateType = -1;
            setQueryType(7, txvQuickSearchFilter6);
        }
    }

    //设置流程分类;再次点击为取消 变回原来值
    private void setFlowStyleID(String value, TextView txv) {
        // All four category labels are greyed first, then only the chosen one is recoloured.
        // Tapping the active category again clears it: with FlowStyleID "8", a second tap on the
        // second button restores "w,8,j,k" and empties mServiceTypeID. Either way, a new search
        // starts.
        txvQuickFilter1.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter2.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter3.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter4.setTextColor(Color.parseColor("#666666"));

        if (FlowStyleID.equals(value)) {
            FlowStyleID = "w,8,j,k";
            mServiceTypeID = "";
        } else {
            txv.setTextColor(Color.parseColor("#f4700b"));
            FlowStyleID = value;
        }
        runSearch();
    }

    //设置查询方式;再次点击为取消 变回全文搜索
    private void setQueryType(int value, TextView txv) {
        // Tapping the active status again overrides what the caller just set: with QueryType 3,
        // the second filter button sets mStateType 3, then this branch resets QueryType to 1 and
        // mStateType to -1 and no label stays highlighted.
        txvQuickSearchFilter1.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter2.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter3.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter4.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter5.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter6.setTextColor(Color.parseColor("#666666"));

        if (QueryType == value) {
            QueryType = 1;//全文搜索
            mStateType = -1;
        } else {
            txv.setTextColor(Color.parseColor("#f4700b"));
            QueryType = value;
        }
        runSearch();
    }

    //清空设值
    private void clearSet() {
        // Only resets label colours; no query field changes here.
        txvQuickFilter1.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter2.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter3.setTextColor(Color.parseColor("#666666"));
        txvQuickFilter4.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter1.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter2.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter3.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter4.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter5.setTextColor(Color.parseColor("#666666"));
        txvQuickSearchFilter6.setTextColor(Color.parseColor("#666666"));
    }

    //执行查询
    private void runSearch() {
        //每次搜索 关闭筛选框
        closeLnlFilter();
        // Every new search closes the filter panel, restarts at page 0 and empties the list before
        // requesting.
        index = 0;
        lstService.clear();
        runRunnable();
    }

    private void bindKeyHistory() {
        GetListByQueryE query = new GetListByQueryE();
        // Loads the six most recent keywords, newest first, each wrapped in a map under "key".
        query.OrderStr = "SearchDate DESC";
        query.PageSize = 6;
        List lstKeys = bllOff.getKeyWords(query, rc);

        for (int i = 0; i < lstKeys.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("key", lstKeys.get(i));
            listems.add(item);
        }
        // Binds each map's "key" value to txvKeyWord in the history row layout.
        sadp = new SimpleAdapter(this, listems, R.layout.basic_list_item_service_keyword_history,
                new String[]{"key"}, new int[]{R.id.txvKeyWord});
        lsvSearchHistory.setAdapter(sadp);
    }

    private void closeLnlFilter() {
        displayFilter = false;
        txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null);
        lnlFilter.setVisibility(View.GONE);
    }

    private void closeKeyBoard() {
        //隐藏输入法
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtTopTitle.getWindowToken(), 0);//隐藏键盘
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN also keeps the keyboard hidden whenever the window
        // regains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void runRunnable() {
        // Every request, including pull-up paging, shows the loading message and switches to the
        // results panel.
        showLoadingMessage();
        lnlSearchHelp.setVisibility(View.GONE);
        lnlSearchResult.setVisibility(View.VISIBLE);

        ServiceE e = new ServiceE();
        ServiceE.GetServiceList pra = e.new GetServiceList();
        // Fixed page size of 20; PageIndex is the zero-based index field.
        pra.PageSize = 20;
        pra.PageIndex = index;
        pra.HouseID = LocalStoreSingleton.getInstance().getPrecinctID();
        pra.KeyWord = KeyWord;
        pra.QueryType = QueryType;
        pra.FlowStyleID = FlowStyleID;

        // When isYangGuangCheng is true and the full default category list is selected, an empty
        // FlowStyleID is sent instead.
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext) && !TextUtils.isEmpty(FlowStyleID) && FlowStyleID.equals("w,8,j,k")) {
            pra.FlowStyleID = "";
        }

        // Only the request copy of QueryType is forced to 1; the field keeps its value so
        // setQueryType's repeat-tap check still works.
        if (mIsHengDa && mStateType != -1) {
            pra.QueryType = 1;
            pra.StateType = mStateType;
        }

        if (mIsHengDa && !TextUtils.isEmpty(mServiceTypeID))
            pra.ServiceTypeID = mServiceTypeID;

        // The request builder is chosen by the same check as the adapter; the result arrives in
        // onHttpSuccess, onHttpFailure and onHttpFinish.
        BaseRequestBean mBR = GlobalApplication.getInstance().isYangGuangCheng(mContext) ? bllOn.getServiceYGCList(pra) : bllOn.getServiceList(pra);
        mHttpTask.doRequest(mBR);
    }

    @Override
    public void onHttpSuccess(BaseResponseData mRData, String RequestCode) {
        super.onHttpSuccess(mRData, RequestCode);
        // "-999" marks an error and "0000" a success; any other response code leaves rc as the
        // last call set it.
        if (mRData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = mRData.NWErrMsg;
        } else if (mRData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = mRData.NWErrMsg;
        } else if (mRData.records == null) {
            Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
        }

        // A non-positive code shows the summary as a toast and stops without touching the list or
        // index.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }

        // Only these two request codes are handled. Each JSONObject is turned back into a JSON
        // string and parsed into a ServiceE.
        if (RequestCode.equals("2519") || RequestCode.equals("25191")) {
            showLoadingMessage("加载中,请稍候...", false, false);
            List<JSONObject> CodeRecords = (List<JSONObject>) mRData.Record;

            int recordSize = CodeRecords.size();
            // Shows the total RecordCount from the response, not the number of rows loaded so far.
            txvServiceCount.setText(mRData.RecordCount + "");

            for (int i = 0; i < recordSize; i++) {
                ServiceE p = JSON.parseObject(CodeRecords.get(i).toJSONString(), ServiceE.class);
                lstService.add(p);
            }
            getAdp().notifyDataSetChanged();

            // index rises only after a page has been appended, so the next pull-up asks for the
            // following page.
            index++;
            dialogDismiss();
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData mRData, String RequestCode) {
        super.onHttpFailure(mRData, RequestCode);
        // On failure the list and index stay as they were, so the next pull-up requests the same
        // page again.
        dialogDismiss();
    }

    @Override
    public void onHttpFinish() {
        // Ends the pull-to-refresh animation 500 ms after any request finishes, whether it
        // succeeded or failed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvService.onRefreshComplete();
            }
        }, 500L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 11 and RESULT_OK reloads from page 0 with the current query
        // fields.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                index = 0;
                lstService.clear();
                runRunnable();
            }
        }
    }
}
