/*
 * Lists out-of-office records in pages under three tabs. The current PageIndex and TabIndex are
 * sent with each list request, and the response either replaces listEList (page 0) or appends to
 * it. Pull-down reloads page 0 and pull-up requests the next page; a tab switch or a return to the
 * screen also reloads page 0. The adapter renders listEList directly, and only the first row of
 * the TabIndex 0 tab offers edit, which opens the detail screen with that record, and delete,
 * which triggers a reload once it succeeds. The add button opens the detail screen with no record.
 */
package com.brirador.wygljava.activity.outManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.outManagement.outManageDetailList;
import com.brirador.wygljava.agent.data.entity.outManagement.outManageListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class OutManagementListActivity extends BaseActivity implements View.OnClickListener{

    private HomeTitleBar titleBar;
    private RadioButton rb0,rb1,rb2;
    private PullToRefreshListView lsvData;
    private LinearLayout lnlNoData;
    /**
     * Reads listEList directly. It is replaced with a new instance whenever a non-empty first page
     * arrives.
     */
    private Adapter adapter;

    /**
     * PageIndex is the zero-based page counter. TabIndex is the filter sent with each request and
     * starts at 1, matching rb0.
     */
    private int PageIndex = 0,TabIndex = 1;
    private List<outManageListE> listEList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_outmanagement);
        initView();
    }

    void initView(){
        titleBar = (HomeTitleBar) findViewById(R.id.title);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRighBackgroundSM(R.drawable.equip_top_add);
        titleBar.setRighVisibleSM(View.VISIBLE);
        titleBar.setCenterTitle("外出管理");

        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb0.setOnClickListener(this);

        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb1.setOnClickListener(this);

        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb2.setOnClickListener(this);

        lsvData = (PullToRefreshListView) findViewById(R.id.lsvData);
        lnlNoData = (LinearLayout) findViewById(R.id.lnlNoData);

        // BOTH enables pull-down (reload page 0) and pull-up (next page).
        lsvData.setMode(PullToRefreshBase.Mode.BOTH);
        lsvData.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lsvData.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");

        adapter = new Adapter();
        lsvData.setAdapter(adapter);

    }

    /**
     * The payload uses whatever PageIndex and TabIndex hold now, so callers set them before
     * calling.
     */
    void rungetList(boolean showProgressBar){
        if (showProgressBar) {
            showLoadingMessage();
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        outManageDetailList reqBean = new outManageDetailList();
        baseRequestBean.Data = reqBean.getReqData(PageIndex,TabIndex);
        baseRequestBean.t = reqBean;
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * Sends a delete for the given record ID.
     */
    void rundel(int id){
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        outManageDetailList reqBean = new outManageDetailList();
        // This uses the single-argument getReqData, while listing uses the two-argument one. The
        // response arrives under tag "254403", which reloads from page 0.
        baseRequestBean.Data = reqBean.getReqData(id);
        baseRequestBean.t = reqBean;
        mHttpTask.doRequest(baseRequestBean);
    }
    @Override
    public void onHttpSuccess(BaseResponseData response, String requestTAG) {
        super.onHttpSuccess(response, requestTAG);
        if (requestTAG.equals("254402")) {

            // Page 0 replaces the list; any later page appends to it.
            if (PageIndex == 0) {
                listEList.clear();
            }

            List listArray = response.Record;
            if (listArray != null && !listArray.isEmpty()) {

                lnlNoData.setVisibility(View.GONE);
                // The raw Record list is turned back into JSON text via toString and parsed by
                // fastjson into entities.
                List<outManageListE> list = JSON.parseArray(listArray.toString(), outManageListE.class);
                listEList.addAll(list);

                // A fresh adapter on the first page resets the list view.
                if (PageIndex == 0) {
                    adapter = new Adapter();
                    lsvData.setAdapter(adapter);
                }

            }else {
                if (PageIndex == 0) {
                    // The list was already cleared, so only the no-data panel shows.
                    lnlNoData.setVisibility(View.VISIBLE);
                }else {
                    // Undoes the pull-up increment. For example, if page 3 comes back empty,
                    // PageIndex returns to 2 and the next pull-up asks for page 3 again.
                    PageIndex--;
                }
            }
            // Runs on every list response, so clearing to an empty page 0 also refreshes the view.
            adapter.notifyDataSetChanged();
        }

        if (requestTAG.equals("254403")){
            toastShow("删除成功",Toast.LENGTH_SHORT);
            PageIndex = 0;
            rungetList(true);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull indicator 500 ms after any request finishes, whether it was a list or a
        // delete request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvData.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        // Every resume resets PageIndex to 0, so returning from the detail screen also reloads the
        // first page.
        super.onResume();
        // Reloads on every resume, including the return from the detail screen;
        // PageIndex is reset to 0 so the list is rebuilt from the first page.
        PageIndex = 0;
        rungetList(true);
        // No extra is attached, so the detail screen starts a new record.
        titleBar.setmCommonTopbarLeftBtnListenerSM(new HomeTitleBar.CommonTopbarRightBtnListenerSM() {
            @Override
            public void onAction() {
                Intent intent = new Intent();
                intent.setClass(OutManagementListActivity.this,OutManagementDetailActivity.class);
                startActivity(intent);
            }
        });

        lsvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 0;
                rungetList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment comes before the request; an empty reply rolls it back in
                // onHttpSuccess.
                PageIndex++;
                rungetList(true);
            }
        });

        lsvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab-to-filter mapping: rb0 sends 1, rb1 sends 2 and rb2 sends 0. Each switch restarts at
        // page 0.
        switch (v.getId()){
            case R.id.rb0:
                PageIndex = 0;
                TabIndex = 1;
                rungetList(true);
                break;
            case R.id.rb1:
                TabIndex = 2;
                PageIndex = 0;
                rungetList(true);
                break;
            case R.id.rb2:
                TabIndex = 0;
                PageIndex = 0;
                rungetList(true);
                break;
        }
    }

    /**
     * 外出列表Adapter
     *
     */
    public class Adapter extends BaseAdapter {

        public Adapter() {

        }

        @Override
        public int getCount() {
            return listEList.size();
        }

        @Override
        public Object getItem(int position) {
            return listEList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, which avoids repeated lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(OutManagementListActivity.this).inflate(R.layout.a_list_out_mangement_item, parent, false);
                holder = new ViewHolder();
                holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);

                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.department_text = (TextView) convertView.findViewById(R.id.department_text);
                holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
                holder.date_text = (TextView) convertView.findViewById(R.id.date_text);
                holder.deail_text = (TextView) convertView.findViewById(R.id.deail_text);
                holder.bottom_LL = (LinearLayout) convertView.findViewById(R.id.bottom_LL);
                holder.change_RL = (RelativeLayout) convertView.findViewById(R.id.change_RL);
                holder.del_RL = (RelativeLayout) convertView.findViewById(R.id.del_RL);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            final outManageListE e = listEList.get(position);

            // Only the first row under TabIndex 0 gets the edit and delete buttons. The else
            // branch hides them again on recycled views, and the record is stored in both tags for
            // the click handlers.
            if(TabIndex == 0 && position == 0){
                holder.bottom_LL.setVisibility(View.VISIBLE);
                holder.change_RL.setVisibility(View.VISIBLE);
                holder.del_RL.setVisibility(View.VISIBLE);
                holder.change_RL.setTag(e);
                holder.del_RL.setTag(e);
            }else {
                holder.bottom_LL.setVisibility(View.GONE);
            }
            // Shows one-based numbering.
            holder.txvIdx.setText(position + 1 + "");

            //姓名
            holder.name_text.setText(e.UserName);
            holder.department_text.setText(e.AncestorName);
            holder.type_text.setText(e.OutTypeName);
            holder.deail_text.setText(e.Title);
            // The end shows only the time, for example "05-12 09:00至17:30"; the detail screen
            // requires begin and end to be on the same day.
            holder.date_text.setText(DataUtils.getDateTimeFormatCustom(e.BeginTime,"MM-dd HH:mm")
                    + "至" + DataUtils.getDateTimeFormatCustom(e.ActualEndTime,"HH:mm"));

            // The handlers read the record from the view's tag, not the captured e, so the row's
            // current record is used.
            holder.del_RL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outManageListE e = (outManageListE) v.getTag();
                    rundel(e.ID);
                }
            });

            holder.change_RL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outManageListE e = (outManageListE) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(OutManagementListActivity.this, OutManagementDetailActivity.class);
                    // The record goes under the "outManageListE" key, which is what puts the
                    // detail screen into edit mode.
                    intent.putExtra("outManageListE", e);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so getView can refill them without searching again.
         */
        private class ViewHolder {
            public TextView txvIdx,name_text, department_text, type_text,deail_text,date_text;
            public LinearLayout bottom_LL;
            public RelativeLayout change_RL,del_RL;
        }

    }
}
