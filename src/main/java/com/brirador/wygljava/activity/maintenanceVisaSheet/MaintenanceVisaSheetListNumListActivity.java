/*
 * Shows the detail lines of one visa sheet, chosen by the "ID" extra, in a pull-to-refresh list
 * with subtotal and total labels below it. runRunnableGetData sends ID and PageIndex through
 * mHttpTask. onHttpSuccess handles method "604005": it parses the rows into dataList and copies
 * the totals from the first row into the two labels. The inner ListDetailAdapter keeps no rows of
 * its own and reads the activity's dataList field on each call, so giving that field a new list
 * object on page 0 still reaches the adapter.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet.MiantenanceAbout;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.VisaContentViewNumListData;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceVisaSheetListNumListActivity extends BaseActivity {
    private HomeTitleBar titleBar;
    private PullToRefreshListView lv_data;
    private TextView empty_txt;
    private TextView tv_AllSubTotal, tv_AllTotal;

    /**
     * Shared with ListDetailAdapter by field access. On page 0 it is replaced by the parsed list
     * rather than cleared.
     */
    private List<VisaContentViewNumListData> dataList = new ArrayList<>();
    private ListDetailAdapter adapter;

    private int PageIndex = 0;
    private long ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_maintenance_visasheet_num_list);
        initView();
        initData(true);
    }

    private void initView() {
        // A missing extra leaves ID at 0, which is then sent in every request.
        ID = getIntent().getLongExtra("ID", 0L);
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("签证信息");
        titleBar.setLeftBtnVisibleFH(0);
        lv_data = findViewById(R.id.lv_data);
        empty_txt = findViewById(R.id.empty_txt);
        tv_AllSubTotal = findViewById(R.id.tv_AllSubTotal);
        tv_AllTotal = findViewById(R.id.tv_AllTotal);
        // BOTH turns on pull-down refresh (page 0, with loading message) and pull-up load-more
        // (next page, no message).
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);
        adapter = new ListDetailAdapter(this);
        lv_data.setAdapter(adapter);
    }

    private void initData(boolean isShowLoading) {
        runRunnableGetData(isShowLoading);
    }

    @Override
    protected void onResume() {
        super.onResume();

        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 0;
                runRunnableGetData(true);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is sent with the request, and the response is appended to dataList.
                PageIndex++;
                runRunnableGetData(false);
            }
        });

        // Row taps are registered but do nothing.
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void runRunnableGetData(boolean isShowLoading) {
        if (isShowLoading)
            showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        MiantenanceAbout miantenanceAbout = new MiantenanceAbout();
        // The request is built from the sheet ID and the current page only; nothing else filters
        // this list.
        baseRequestBean.Data = miantenanceAbout.getVisaContentNumListData(ID, PageIndex);
        baseRequestBean.t = miantenanceAbout;
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * 获取签证明细列表
     */
    @Override
    public void onHttpSuccess(BaseResponseData response, String method) {
        super.onHttpSuccess(response, method);
        List list = new ArrayList();
        // A null or empty Record on the first page gives an empty list, which shows the empty view.
        // The totals then keep their previous text.
        if (method.equals("604005")) {
            list = response.Record;
            if (list != null && !list.isEmpty()) {
                list = JSON.parseArray(list.toString(), VisaContentViewNumListData.class);
            } else {
                list = new ArrayList();
            }
            if (PageIndex == 0) {
                // Page 0 assigns the parsed list object itself, so the previous rows are dropped
                // rather than merged.
                dataList = list;
            } else {
                dataList.addAll(list);
            }
            adapter.notifyDataSetChanged();
            if(dataList.size()>0) {
                // Both totals are taken from the first row and shown with two decimals; a value of
                // 12.5 shows as "小计:12.50". With no rows the labels are left as they were.
                tv_AllSubTotal.setText("小计:" + String.format("%.2f", Float.valueOf(dataList.get(0).AllSubTotal)));
                tv_AllTotal.setText("合计:" + String.format("%.2f", Float.valueOf(dataList.get(0).AllTotal)));
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Call onRefreshComplete when the list has been refreshed.
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the row's text views for a single getView call.
     */
    class ViewHolder {
        TextView tv_Content, tv_WhoRepair, tv_ConstructionName, tv_ConstructionRate, tv_VisaName, tv_CalcPrice, tv_ProjectCount, tv_SubTotal, tv_Total, tv_IsComplete;
    }

    public class ListDetailAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public ListDetailAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row object; getItemId likewise returns the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row view and fills it from dataList at the given position.
            ViewHolder holder = new ViewHolder();
            View view = inflater.inflate(R.layout.a_list_item_miantenance_visa_num, null);
            holder.tv_Content = (TextView) view.findViewById(R.id.tv_Content);
            holder.tv_WhoRepair = (TextView) view.findViewById(R.id.tv_WhoRepair);
            holder.tv_ConstructionName = (TextView) view.findViewById(R.id.tv_ConstructionName);
            holder.tv_ConstructionRate = (TextView) view.findViewById(R.id.tv_ConstructionRate);
            holder.tv_VisaName = (TextView) view.findViewById(R.id.tv_VisaName);
            holder.tv_CalcPrice = (TextView) view.findViewById(R.id.tv_CalcPrice);
            holder.tv_ProjectCount = (TextView) view.findViewById(R.id.tv_ProjectCount);
            holder.tv_SubTotal = (TextView) view.findViewById(R.id.tv_SubTotal);
            holder.tv_Total = (TextView) view.findViewById(R.id.tv_Total);
            holder.tv_IsComplete = (TextView) view.findViewById(R.id.tv_IsComplete);

            holder.tv_Content.setText(dataList.get(position).Content);
            holder.tv_WhoRepair.setText(dataList.get(position).WhoRepair);
            holder.tv_ConstructionName.setText(dataList.get(position).ConstructionName);
            // The rate is shown with a percent sign appended, so 15 shows as "15%".
            holder.tv_ConstructionRate.setText(dataList.get(position).ConstructionRate + "%");
            holder.tv_VisaName.setText(dataList.get(position).VisaName);
            // Price, count, subtotal and total are parsed with Float.valueOf and shown with two
            // decimals, so 3 shows as "3.00".
            holder.tv_CalcPrice.setText(String.format("%.2f", Float.valueOf(dataList.get(position).CalcPrice)));
            holder.tv_ProjectCount.setText(String.format("%.2f", Float.valueOf(dataList.get(position).ProjectCount)));
            holder.tv_SubTotal.setText(String.format("%.2f", Float.valueOf(dataList.get(position).SubTotal)));
            holder.tv_Total.setText(String.format("%.2f", Float.valueOf(dataList.get(position).Total)));
            holder.tv_IsComplete.setText(dataList.get(position).IsComplete);
            return view;
        }
    }
}
