/*
 * Shows a paged list of quality-record review entries that can be filtered by review status
 * (pending or verified), inspected department and check-date range, and opens a detail or progress
 * screen for a chosen entry. onCreateView builds the views, sets default filters, wires the
 * listeners and loads the first page. Every filter change, pull gesture or OK result from a child
 * screen goes back through initData. That method asks the server when the network is up and
 * otherwise reads the local store. Both paths fill the shared lstRecord that the inner adapter
 * draws; server replies land in onHttpSuccess.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordReviewDetailList;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordReviewProgressActivity;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Review_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HxPopWindowList2View;
import com.brirador.wygljava.views.basic_views.RecentDatePopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QualityRecordReviewListFragment extends BaseFragment {
    /**
     * Request code for the review detail screen; an OK result from it reloads the list with the
     * current filters and page.
     */
    private final int GOTO_REVIEW_DETAIL = 10;

    /**
     * Zero-based page index sent with each server request. Filter changes and pull-down reset it
     * to 0, pull-up increments it, and onHttpSuccess steps it back when a later page comes back
     * empty.
     */
    private int CurrentPage = 0;
    private PullToRefreshListView lsvRecord;
    /**
     * Backing list of the adapter. It is only cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged keeps showing this same object.
     */
    private List<QualityRecordReviewE> lstRecord;
    private RecordReviewAdapter adp;


    /**
     * LeftItemId of the chosen lstOrderBy entry (0 pending, 1 verified). It is sent as the review
     * flag and stamped onto every parsed row.
     */
    private int status;
    private List<HxPopLeftE> lstOrderBy;

    private TextView txvNoRecord;
    private CustomToggleButton ctbOrderBy;
    private CustomToggleButton ctbDepartment;
    private CustomToggleButton ctbDate;

    private HxPopWindowList2View popWindowOrderBy;
    private RecentDatePopWindow popWindow;
    private LinearLayout toggleButtonLinearLayout;

    private B_QualityRecord_Review_Sql bllOff;

    /**
     * Request code for the department picker; its result carries the new department filter.
     */
    private final int Quality_Code = 11;

    /**
     * Set by the radio group so the next server reply replaces the list even when CurrentPage is
     * not 0; cleared once used.
     */
    private boolean IsChange = false;
    private RadioGroup rdgIsReexamine;
    private RadioButton rb0,rb1;
    private Date beginDate;
    private Date endDate;
    /**
     * 0 means no department filter, and changeDepartment then shows the placeholder label.
     */
    private Long DepartmentID = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qualityrecord_review_list, container, false);
        // Order matters here. initView creates popWindow and the toggles that initTop reads,
        // initTop builds lstOrderBy that initListener hands to popWindowOrderBy, and initData runs
        // last so it uses the defaults just set.
        initView(view);

        bllOff = new B_QualityRecord_Review_Sql(getActivity());
        initTop();
        initListener();
        initData();
        return view;
    }


    private void initView(View view){
        rdgIsReexamine = (RadioGroup) view.findViewById(R.id.rdgIsReexamine);
        rb0 = (RadioButton) view.findViewById(R.id.rb0);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);


        lsvRecord = (PullToRefreshListView) view.findViewById(R.id.lsvRecord);
        txvNoRecord = (TextView) view.findViewById(R.id.txvNoRecord);

        ctbOrderBy = (CustomToggleButton) view.findViewById(R.id.ctbOrderBy);
        ctbDepartment = (CustomToggleButton) view.findViewById(R.id.ctbDepartment);
        ctbDate = (CustomToggleButton) view.findViewById(R.id.ctbRecordDate);
        toggleButtonLinearLayout = (LinearLayout) view.findViewById(R.id.ToggleButtonLinearlayout);

        popWindow = new RecentDatePopWindow(getActivity(), "检查日期");
        popWindow.setSelectedPosition(-1);


        // The adapter receives this same list instance, so later edits to lstRecord show up after
        // notifyDataSetChanged.
        lstRecord = new ArrayList<>();
        adp = new RecordReviewAdapter(getActivity(), lstRecord);
        lsvRecord.setAdapter(adp);
    }

    /**
     * Dates are formatted as yyyy-MM-dd and stay null when unset. The offline branch passes only
     * status, so department and dates do not filter local results.
     */
    private void initData(){
        String sBeginDate = null,sEndDate = null;
        if (beginDate != null){
            sBeginDate = DataUtils.getDateStrFormat(beginDate,"yyyy-MM-dd");
        }
        if (endDate != null){
            sEndDate = DataUtils.getDateStrFormat(endDate,"yyyy-MM-dd");
        }
        if (PublicFunction.IsNetworkEnabled(getActivity())){
            runRunnable(status,DepartmentID,sBeginDate,sEndDate);
        }else{
            runRunnableOffline(status);
        }
    }

    private void initTop(){
        initOrderBy();
        // The first entry, pending with LeftItemId 0, becomes the default status and toggle label.
        selectOrderBy(lstOrderBy.get(0).LeftItemId, lstOrderBy.get(0).name);

        // Starts with no department: 0L makes the toggle show the placeholder text.
        changeDepartment(0L,null);

        // Copies the date window's current selection into the filter; an empty name falls back to
        // the placeholder label in setBeginAndEndDate.
        setBeginAndEndDate(popWindow.getSelectedName(),popWindow.getSelectedDate(0), popWindow.getSelectedDate(1));
    }

    private void changeDepartment(Long departmentID, String departmentName){
        this.DepartmentID = departmentID;
        // Any id of 0 or less shows the fixed placeholder instead of departmentName, so a null
        // name is only allowed together with id 0.
        ctbDepartment.setText(this.DepartmentID > 0 ? departmentName : "受检部门");
    }

    private void setBeginAndEndDate(String name, Date beginDate, Date endDate){
        ctbDate.setText(TextUtils.isEmpty(name) ? "检查日期" : name);
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    private void selectOrderBy(int LeftItemId, String name){
        // A negative LeftItemId leaves both status and the label unchanged.
        if (LeftItemId >= 0){
            status = LeftItemId;
            ctbOrderBy.setText(name);
        }
    }

    private void initListener() {
        ctbOrderBy.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean checked) {
                if (checked){
                    // The window is built each time the toggle is checked; unchecking does nothing
                    // here, because onMainAction unchecks the toggle itself.
                    popWindowOrderBy.createWindow().showAsDropDownNew(ctbOrderBy);
                    popWindowOrderBy.setShowClearView(false);
                }
            }
        });

        // Constructed after the toggle listener that uses it, which is fine because that listener
        // only reads the field on a later click.
        popWindowOrderBy = new HxPopWindowList2View(0, getActivity(), lstOrderBy, new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> lstLeft, String name, int position, int LeftItemId, int selectedRight) {
                ctbOrderBy.setChecked(false);
                // The toggle is unchecked whatever happens; a negative position means nothing was
                // picked, so neither filters nor data change.
                if (position >= 0) {
                    selectOrderBy(LeftItemId, name);
                    CurrentPage = 0;
                    initData();
                }
            }
        });

        ctbDepartment.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean checked) {
                if (checked){
                    // Unchecked at once so the toggle behaves like a button. IsAllowNoChoice lets
                    // the picker return without a department.
                    ctbDepartment.setChecked(false);
                    Intent intent = new Intent(getActivity(), DepartmentSelectActivity.class);
                    intent.putExtra("IsAllowNoChoice", true);
                    startActivityForResult(intent, Quality_Code);
                }
            }
        });

        ctbDate.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean checked) {
                // Opens on both check and uncheck events; the dismiss listener below resets the
                // toggle to unchecked.
                popWindow.showPopupWindow(toggleButtonLinearLayout);
            }
        });

        popWindow.setOnConfirmListener(new RecentDatePopWindow.OnConfirmListener() {
            @Override
            public void confirm(String currentSelectName, Date beginDate, Date endDate) {
                setBeginAndEndDate(currentSelectName,beginDate,endDate);
                CurrentPage = 0;
                initData();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ctbDate.setChecked(false);
            }
        });
    }

    private void initOrderBy(){
        lstOrderBy = new ArrayList<>();
        HxPopLeftE popLeft = new HxPopLeftE();
        popLeft.LeftItemId = 0;
        popLeft.name = "待核查";
        popLeft.picId = -1;
        popLeft.isSelect = true;
        lstOrderBy.add(popLeft);

        HxPopLeftE popLeft2 = new HxPopLeftE();
        popLeft2.LeftItemId = 1;
        popLeft2.name = "已核查";
        popLeft2.picId = -1;
        lstOrderBy.add(popLeft2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These listeners are attached again on every resume, replacing the previous ones. A radio
        // change reloads from page 0 and sets IsChange; the checked button itself is not passed to
        // the request.
        rdgIsReexamine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CurrentPage = 0;
                IsChange = true;
                initData();
            }
        });

        lsvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position given here counts a leading header row of the pull-to-refresh list,
                // so one is subtracted to index lstRecord.
                gotoReviewDetail(position - 1);
            }
        });

        lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentPage = 0;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page. Rows are appended only if that page is non-empty,
                // otherwise onHttpSuccess undoes this increment.
                CurrentPage++;
                initData();
            }
        });
    }

    private void runRunnable(int isReexamine,Long DepartmentID, String beginDate, String endDate) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean<>();
        B_QualityRecord b = new B_QualityRecord();
        requestBean.t = b;
        // B_QualityRecord builds the request body from the page and filters. mHttpTask sends it
        // and the reply comes back through onHttpSuccess and onHttpFinish.
        requestBean.Data = b.getQualityRecordReviewList(isReexamine,CurrentPage, DepartmentID,beginDate,endDate);
        mHttpTask.doRequest(requestBean);
    }

    private void runRunnableOffline(int isReexamine) {
        // The offline path reads every matching row at once with no paging and always replaces the
        // list.
        lstRecord.clear();
        GetListByQueryE bll = new GetListByQueryE();
        // The status integer is appended to a condition fragment that GetByQuery applies, keeping
        // only rows with that IsReview value.
        bll.Condition = " and IsReview = " + isReexamine;
        List<QualityRecordReviewE> list = bllOff.GetByQuery(bll, rc);
        for (QualityRecordReviewE item : list) {
            lstRecord.add(item);
        }
        bindRecord();
        // No HTTP call happens here, so onHttpFinish is called directly to stop the refresh
        // spinner and dismiss any dialog.
        onHttpFinish();
    }


    private void gotoReviewDetail(int position) {
        Intent intent = new Intent(getActivity(), QualityRecordReviewDetailList.class);
        Bundle bundle = new Bundle();
        // position must index lstRecord, which is why the item-click path corrects for the header
        // row first.
        bundle.putSerializable("QualityRecordReviewE", lstRecord.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, GOTO_REVIEW_DETAIL);
    }



    /**
     * Result holder shared by the offline query and onHttpSuccess; a positive Code lets the reply
     * be processed.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    @Override
    public void onHttpSuccess(BaseResponseData data, String tag) {
        super.onHttpSuccess(data, tag);
        // -999 and 0000 both copy the server message. -999 gives a non-positive code, while 0000
        // gives Code 1.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")){
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        } else if (data.records == null){
            rc.Code = -998;
            rc.Summary = "数据为空";
        }
        // Any non-positive code shows its Summary as a toast and leaves the list and page index
        // untouched.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        } else {
            // Only replies tagged 6401 are turned into list rows; other tags pass through without
            // changing the list.
            if (tag.equals("6401")) {
                List list = data.Record;
                List<QualityRecordReviewE> lst = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each record is a fastjson JSONObject that is re-serialized and parsed into
                    // the bean. IsReview is then set from status so the adapter can hide the start
                    // button on verified rows.
                    QualityRecordReviewE bean = JSON.parseObject(((JSONObject) list.get(i)).toJSONString(), QualityRecordReviewE.class);
                    bean.IsReview = status;
                    lst.add(bean);
                }
                // Page 0 or a radio change replaces the list. A later page is appended, and an
                // empty later page rolls the index back: pulling up from page 2 sets 3, an empty
                // reply returns it to 2, and the next pull-up asks for 3 again.
                if (CurrentPage == 0 || IsChange) {
                    lstRecord.clear();
                    lstRecord.addAll(lst);
                    IsChange = false;
                }else{
                    if (lst.size() == 0){
                        CurrentPage = CurrentPage - 1;
                    }else{
                        lstRecord.addAll(lst);
                    }
                }
                bindRecord();
            }
        }
    }

    private void bindRecord() {
        // The empty-state text shows only when no rows remain after a load.
        txvNoRecord.setVisibility(lstRecord.isEmpty() ? View.VISIBLE : View.GONE);
        adp.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        // Waits 500 ms before ending the refresh animation and closing the loading dialog; when
        // the offline path calls this, the wait is measured from the end of the local read.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvRecord.onRefreshComplete();
                dialogDismiss();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_REVIEW_DETAIL && resultCode == Activity.RESULT_OK) {
            initData();
        }
        if(requestCode == Quality_Code && resultCode == Activity.RESULT_OK){
            // The picker must return DepartmentID as a numeric string; a null or non-numeric value
            // makes Long.valueOf throw.
            String departmentID = data.getStringExtra("DepartmentID");
            String departmentName = data.getStringExtra("DepartmentName");
            changeDepartment(Long.valueOf(departmentID),departmentName);
            CurrentPage = 0;
            initData();
        }
    }

    /**
     * Holds the fragment's lstRecord as lst, so getItem and lst.get return the same rows. Each row
     * shows department, standard, checker, check date and colored counts.
     */
    private class RecordReviewAdapter extends ArrayAdapter<QualityRecordReviewE> {
        private List<QualityRecordReviewE> lst;
        private LayoutInflater INFLATER;
        private Context context;

        public RecordReviewAdapter(Context context, List<QualityRecordReviewE> lst) {
            super(context, 0, lst);
            this.lst = lst;
            this.context = context;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QualityRecordReviewE bean = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_qualityrecord_review, parent, false);
                holder = new ViewHolder();
                // The holder is stored under a layout-id key, so the recycled branch must read it
                // back with the same key.
                convertView.setTag(R.layout.basic_list_item_qualityrecord_review, holder);
                holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
                holder.txvDepartmentName = (TextView) convertView.findViewById(R.id.txvDepartmentName);
                holder.txvQualityCheckStandardName = (TextView) convertView.findViewById(R.id.txvQualityCheckStandardName);
                holder.txvCheckUserName = (TextView) convertView.findViewById(R.id.txvCheckUserName);
                holder.txvInfo = (TextView) convertView.findViewById(R.id.txvInfo);
                holder.tv_process = (TextView) convertView.findViewById(R.id.tv_process);
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_checkdate = (TextView) convertView.findViewById(R.id.tv_checkdate);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_qualityrecord_review);
            }
            // Shows a 1-based row number: position 0 displays "1".
            holder.txvIdx.setText((position + 1) + "");
            holder.tv_checkdate.setText(DataUtils.getDateTimeFormatCustom(bean.CheckDate,"yyyy-MM-dd"));
            holder.txvDepartmentName.setText(bean.DepartmentName);
            holder.txvQualityCheckStandardName.setText(bean.QualityCheckStandardName);
            holder.txvCheckUserName.setText(bean.CheckUserName);
            // The text goes through Html.fromHtml so the expired and failed re-review counts
            // render in red inside the sentence.
            holder.txvInfo.setText(Html.fromHtml("共" + bean.TotalQuantity + "项，" + bean.NoPassQuantity + "项不合格，" + "<font color='#ff0000'>"+ bean.ExpiredQuantity + "</font>" + "项已过整改期限可进行复查，" + "<font color='#ff0000'>"+ bean.UnReviewPassCount + "</font>" + "项复查不合格可重新复查"));
            // Rows stamped as verified (IsReview 1) hide the start button; pending rows show it.
            holder.tv_start.setVisibility(bean.IsReview == 1 ? View.GONE : View.VISIBLE);
            // Click listeners are rebound on every getView, so a recycled row always acts on its
            // current position, not an earlier one.
            onClick(holder , position);
            return convertView;
        }

        private void onClick(ViewHolder holder,final int position) {
            holder.tv_process.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,QualityRecordReviewProgressActivity.class);
                    Bundle bundle = new Bundle();
                    // Uses the adapter's list, which is lstRecord, so the progress screen receives
                    // the row drawn at this position.
                    bundle.putSerializable("QualityRecordReviewE",lst.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            holder.tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the row position directly; unlike the list's item click, no header
                    // offset applies here.
                    gotoReviewDetail(position);
                }
            });
        }

        private class ViewHolder {
            public TextView txvIdx;
            public TextView txvDepartmentName;
            public TextView txvQualityCheckStandardName;
            public TextView txvCheckUserName;
            public TextView txvInfo;
            public TextView tv_checkdate;
            public TextView tv_process;
            public TextView tv_start;
        }
    }

}
