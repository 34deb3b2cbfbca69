/*
 * Lets the user pick a supplier from a paged, searchable list fetched from the server, and hands
 * the choice back to the calling activity. Each load builds a company-list request from the
 * current search text and page number and sends it through the shared HTTP task. The success
 * callback for action "305004" parses the records and either replaces the list (page 1) or appends
 * to it (later pages). Pull-down, a search submit and the clear button reset to page 1, while
 * pull-up moves to the next page. Tapping a row asks for confirmation, then returns RESULT_OK with
 * the supplier's ID and name and finishes.
 */
package com.brirador.wygljava.activity.warehouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseCompanyDataE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WarehouseInstoreSelectCompanyAvtivity extends BaseActivity {
    private HomeTitleBar title;
    private SearchView query;// 搜索框
    private ImageButton clearSearch;// 清除搜索图标
    private PullToRefreshListView lv_data;
    private TextView empty_txt;
    private WarehouseSelectListAdapter adapter;

    /**
     * Backing list shared by the activity and the adapter; it is only cleared and refilled in
     * place, never reassigned, so the adapter always reads the current contents.
     */
    private List<WarehouseCompanyDataE> warehouseCompanyDataEs = new ArrayList<WarehouseCompanyDataE>();


    /**
     * Search text sent with every request; it starts empty and the clear button resets it to
     * empty.
     */
    private String CompanyName = "";
    /**
     * Page number starting at 1; page 1 is the case where onHttpSuccess replaces the list and
     * updates the empty-state text.
     */
    private int PageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_select_company);

        initView();
    }

    private void initView() {
        title = (HomeTitleBar) findViewById(R.id.title);
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        empty_txt = (TextView) findViewById(R.id.empty_txt);

        title.setLeftBtnVisibleFH(View.VISIBLE);
        title.setCenterTitle("选择供应商");

        query = (SearchView) findViewById(R.id.query);// 找到search的编辑框控件
        query.setCursorVisible(false);
        query.setHint("请输入供应商名称");
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);// 找到删除按钮
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new WarehouseSelectListAdapter(this);
        lv_data.setAdapter(adapter);

        // The first page loads with a loading dialog as soon as the views are set up; the refresh,
        // click and search listeners are attached later in onResume.
        runGetListData(true);
    }


    /**
     * Pull-up paging passes false, so no loading dialog covers the list while more rows load.
     */
    private void runGetListData(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingMessage();
        }
        BaseRequestBean<BWarehouseAbout> mInputMessage = new BaseRequestBean<BWarehouseAbout>();
        mInputMessage.t = new BWarehouseAbout();
        // The request body is built from the current CompanyName and PageIndex, so callers must
        // set both fields before calling.
        mInputMessage.Data = mInputMessage.t.getCompanyList(CompanyName, PageIndex);
        mHttpTask.doRequest(mInputMessage);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // This runs for every finished request, success or failure, including loads not started by
        // a pull, and ends the pull indicator 300 ms later.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                lv_data.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void onHttpSuccess(BaseResponseData mData, String actionType) {
        super.onHttpSuccess(mData, actionType);
        // Only the company-list action is handled here; other action types are left to the base
        // class.
        if (actionType.equals("305004")) {
            List<Object> lo = mData.Record;
            List<WarehouseCompanyDataE> mlms = new ArrayList<WarehouseCompanyDataE>();
            // A null or empty Record gives an empty list, so such a page adds no rows.
            if (lo == null || lo.isEmpty()) {
                mlms.clear();
            } else {
                // The raw records are turned back into a JSON string with toString and re-parsed
                // by fastjson into typed entries.
                mlms = JSON.parseArray(lo.toString(), WarehouseCompanyDataE.class);
            }
            // Example: a search sets PageIndex to 1, so old rows are cleared and the empty text
            // shows if 0 rows come back. A later page 3 with 0 rows appends nothing and leaves the
            // empty text as it was.
            if (PageIndex == 1) {
                warehouseCompanyDataEs.clear();
                if (mlms.size() == 0) {
                    empty_txt.setVisibility(View.VISIBLE);
                } else {
                    empty_txt.setVisibility(View.GONE);
                }
            }
            warehouseCompanyDataEs.addAll(mlms);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData mData, String actionType) {
        super.onHttpFailure(mData, actionType);
        // A failed later page is asked for again on the next pull-up.
        if ("305004".equals(actionType) && PageIndex > 1) {
            PageIndex--;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 1;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request and goes back down if the request
                // fails, so the next pull asks for the same page again.
                PageIndex++;
                runGetListData(false);
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The list position is shifted by one because the pull-to-refresh list puts a
                // header row before the data; tapping the first supplier gives position 1, which
                // is index 0.
                showConfirmDialog("提示", "你选择的是:" + warehouseCompanyDataEs.get(position - 1).CompanyName, new OnDialogListener() {
                    @Override
                    public void confirm() {
                        Intent mIntent = new Intent();
                        // The caller reads the chosen supplier from the "PurveyID" and
                        // "PurveyCompanyName" extras.
                        mIntent.putExtra("PurveyID", warehouseCompanyDataEs.get(position - 1).ID);
                        mIntent.putExtra("PurveyCompanyName", warehouseCompanyDataEs.get(position - 1).CompanyName);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor and the clear icon appear only after the field is tapped, because
                // initView hid the cursor.
                query.setCursorVisible(true);
                clearSearch.setVisibility(View.VISIBLE);
            }
        });
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action runs the search with the trimmed
                // text, starting again from page 1.
                clearSearch.setVisibility(View.INVISIBLE);
                hideSoftKeyboard();
                String query_name = query.getText().toString().trim();
                PageIndex = 1;
                CompanyName = query_name;
                runGetListData(true);
                return true;
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch.setVisibility(View.INVISIBLE);
                // Clearing the text also drops the search filter and reloads page 1 with the
                // loading dialog.
                query.getText().clear();
                query.setCursorVisible(false);
                hideSoftKeyboard();
                CompanyName = "";
                PageIndex = 1;
                runGetListData(true);
            }
        });
    }

    //隐藏键盘
    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not the hidden state
        // and some view has focus, since the window token comes from the focused view.
        if (WarehouseInstoreSelectCompanyAvtivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Adapter over the activity's list: count and items are read straight from that list, and each
     * item id is simply its position.
     */
    public class WarehouseSelectListAdapter extends ArrayAdapter<WarehouseCompanyDataE> {
        private LayoutInflater inflater;
        private Context context;

        public WarehouseSelectListAdapter(Context context) {
            super(context, 0, warehouseCompanyDataEs);
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return warehouseCompanyDataEs.size();
        }

        @Override
        public WarehouseCompanyDataE getItem(int position) {
            return warehouseCompanyDataEs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated and its TextView cached in a ViewHolder tag only when there
            // is no recycled view; recycled rows reuse the cached TextView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.a_warehouse_list_item_company, null);
                holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows only the supplier's company name.
            holder.tv_left1.setText(warehouseCompanyDataEs.get(position).CompanyName);
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_left1;
        }
    }
}
