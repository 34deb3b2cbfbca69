/*
 * Lists quality-inspection records that await or have finished rectification or review, filtered
 * by a four-entry status menu, an inspected department and a check-date range. Each filter change
 * resets CurrentPage to 0 and calls initData. initData either sends a paged request through
 * mHttpTask, whose reply onHttpSuccess parses and merges into lstRecord, or, without network,
 * reads local rows whose IsReview matches status. Both paths end in bindRecord, which refreshes
 * the adapter that shares lstRecord. onCreateView must build the views, the local store and the
 * menu before the first initData, because initData reads lstOrderBy and the offline path reads
 * bllOff.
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

/**
 * 倡导整改
 * 
 */

public class QualityRecordInitiateRectifyFragment extends BaseFragment {

    private int status; // 是否复查 0否，1是
    /**
     * True when the chosen menu entry is in the second half of lstOrderBy (the two review
     * entries); it picks the request type in runRunnable and is passed on to the detail screen.
     */
    private boolean isReview;
    /**
     * Four menu entries in fixed order: two rectify entries, then two review entries. Their
     * LeftItemId values repeat 0 and 1, so an entry's meaning comes from its index and not its id.
     */
    private List<HxPopLeftE> lstOrderBy;
    private HxPopWindowList2View popWindowOrderBy;
    private RecordReviewAdapter adp;
    private RadioGroup rdgIsReexamine;
    private RadioButton rb0, rb1;
    private PullToRefreshListView lsvRecord;
    private TextView txvNoRecord;
    private List<QualityRecordReviewE> lstRecord;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a return from
     * the detail list apart from a return from department selection.
     */
    private final int GOTO_REVIEW_DETAIL = 10;
    private final int Quality_Code = 11;

    private RecentDatePopWindow popWindow;
    private CustomToggleButton ctbDepartment;
    private CustomToggleButton ctbOrderBy, ctbDate;
    private LinearLayout toggleButtonLinearLayout;
    private Date beginDate, endDate;// 自定义时间
    /**
     * The menu entry last picked in the popup. It stays null until the first pick, and initData
     * compares it by reference, so the first load is always treated as a rectify list.
     */
    private HxPopLeftE mCurrLeft;

    /**
     * One result object reused across responses. onHttpSuccess sets its Code in only three
     * branches, so on any other response it keeps the value from the previous call.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private B_QualityRecord_Review_Sql bllOff;
    /**
     * Zero-based page index sent with each online request. Pull-up raises it by one, and an empty
     * appended page lowers it again.
     */
    private int CurrentPage = 0;
    /**
     * Set when the radio group changes, so the next response replaces the list even if CurrentPage
     * is not 0. It is cleared once that replacement happens.
     */
    private boolean IsChange = false;
    /**
     * 0 means no department filter; changeDepartment shows the placeholder label for any value of
     * 0 or less.
     */
    private Long DepartmentID = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_qualityrecord_initiate_rectify, container,
                false);
        // Order matters: initTop needs the toggle buttons and popWindow from initView, and
        // initListener builds popWindowOrderBy from the lstOrderBy that initTop creates.
        initView(view);
        // Must exist before initData, because the offline path queries it right away.
        bllOff = new B_QualityRecord_Review_Sql(getActivity());
        initTop();
        initListener();
        initData();
        return view;
    }

    private void initView(View parentView) {
        rdgIsReexamine = (RadioGroup) parentView.findViewById(R.id.rdgIsReexamine);
        rb0 = (RadioButton) parentView.findViewById(R.id.rb0);
        rb1 = (RadioButton) parentView.findViewById(R.id.rb1);
        lsvRecord = (PullToRefreshListView) parentView
                .findViewById(R.id.lsvRecord);
        txvNoRecord = (TextView) parentView.findViewById(R.id.txvNoRecord);
        ctbOrderBy = (CustomToggleButton) parentView
                .findViewById(R.id.ctbOrderBy);
        ctbDepartment = (CustomToggleButton) parentView
                .findViewById(R.id.ctbDepartment);
        ctbDate = (CustomToggleButton) parentView
                .findViewById(R.id.ctbRecordDate);
        toggleButtonLinearLayout = (LinearLayout) parentView
                .findViewById(R.id.ToggleButtonLinearlayout);
        // The date popup starts with position -1, so no preset range is selected at first and the
        // starting dates come from whatever it reports for that state.
        popWindow = new RecentDatePopWindow(getActivity(), "检查日期");
        popWindow.setSelectedPosition(-1);
        lstRecord = new ArrayList<>();
        // The adapter holds the same list object, so filling lstRecord in place and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adp = new RecordReviewAdapter(getActivity(), lstRecord);
        lsvRecord.setAdapter(adp);
    }

    private void initData() {

        // Null dates stay null, so an unset range is sent without bounds; set dates are sent as
        // day-only strings such as 2020-01-31.
        String StartTime = null, EndTime = null;
        if (beginDate != null)
            StartTime = DataUtils.getDateStrFormat(beginDate, "yyyy-MM-dd");
        if (endDate != null)
            EndTime = DataUtils.getDateStrFormat(endDate, "yyyy-MM-dd");
        isReview = false;
        // Finds the index of mCurrLeft in the menu. With four entries, size/2 is 2, so indexes 2
        // and 3 (待复查, 已复查) mark a review query and indexes 0 and 1 a rectify query.
        for (int i = 0; i < lstOrderBy.size(); i++) {
            if (lstOrderBy.get(i) == mCurrLeft) {
                if (i >= lstOrderBy.size() / 2)
                    isReview = true;
            }
        }

        // The offline branch filters only by status. Department, dates, page and isReview are not
        // used there.
        if (PublicFunction.IsNetworkEnabled(getActivity()))
            runRunnable(isReview, status, DepartmentID, StartTime, EndTime);
        else
            runRunnableOffline(status);
    }

    private void initTop() {
        // 整改菜单
        initOrderBy();
        // Uses the first entry (待整改, id 0) as the default, so status starts at 0. mCurrLeft is
        // left unset.
        selectOrderBy(lstOrderBy.get(0).LeftItemId, lstOrderBy.get(0).name);

        // 初始选中全部部门
        changeDepartment(0L, null);

        // 初始时间筛选
        setBeginAndEndDate(popWindow.getSelectedName(),
                popWindow.getSelectedDate(0), popWindow.getSelectedDate(1));
    }

    private void changeDepartment(Long departmentID, String departmentName) {
        this.DepartmentID = departmentID;
        // Shows the placeholder label for the all-departments value 0, so a null name passed with
        // 0 is never displayed.
        ctbDepartment.setText(DepartmentID > 0 ? departmentName : "受检部门");
    }

    private void setBeginAndEndDate(String name, Date sDate, Date eDate) {
        ctbDate.setText(TextUtils.isEmpty(name) ? "检查日期" : name);
        beginDate = sDate;
        endDate = eDate;
    }

    /**
     * Copies the entry's LeftItemId into status. All four menu ids are 0 or 1, so the check only
     * skips a negative id that might come from the popup.
     */
    private void selectOrderBy(int unfinishedCount, String itemName) {
        if (unfinishedCount >= 0) {
            status = unfinishedCount;
            ctbOrderBy.setText(itemName);
        }
    }

    private void initListener() {
        ctbOrderBy.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean ischecked) {
                if (ischecked) {
                    // The popup is shown only when the button turns checked. onMainAction unchecks
                    // the button afterward, so the next tap opens the popup again.
                    popWindowOrderBy.createWindow().showAsDropDownNew(
                            ctbOrderBy);
                    popWindowOrderBy.setShowClearView(false);
                }
            }
        });

        // The popup receives the same lstOrderBy instance, so its entries are the objects that
        // initData compares against mCurrLeft.
        popWindowOrderBy = new HxPopWindowList2View(0, getActivity(),
                lstOrderBy, new HxPopWindowList2View.OnHxPopListener() {
                    @Override
                    public void onMainAction(List<HxPopLeftE> lstLeftE,
                            String leftName, int index, int leftId, int rightId) {
                        ctbOrderBy.setChecked(false);
                        // A negative index means nothing was picked; in that case the button is
                        // unchecked and the filters and list stay as they were.
                        if (index >= 0) {
                            selectOrderBy(leftId, leftName);
                            // Matches by name to find the picked entry object; the four names are
                            // distinct, so exactly one entry matches.
                            for (HxPopLeftE l : lstLeftE) {
                                if (l.name.equals(leftName)) {
                                    mCurrLeft = l;
                                    break;
                                }
                            }
                            CurrentPage = 0;
                            initData();
                        }
                    }
                });

        // 受检部门
        ctbDepartment
                .setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
                    @Override
                    public void changed(boolean ischecked) {
                        if (ischecked) {
                            // Unchecks at once so the button doesn't stay pressed while the
                            // department picker is open. The result comes back through
                            // onActivityResult with Quality_Code.
                            ctbDepartment.setChecked(false);
                            Intent i = new Intent(getActivity(),
                                    DepartmentSelectActivity.class);
                            i.putExtra("IsAllowNoChoice", true);
                            startActivityForResult(i, Quality_Code);
                        }
                    }
                });
        ctbDate.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean ischecked) {
                // Opens on every toggle change, checked or not. The dismiss listener below resets
                // the button state.
                popWindow.showPopupWindow(toggleButtonLinearLayout);
            }
        });
        popWindow
                .setOnConfirmListener(new RecentDatePopWindow.OnConfirmListener() {
                    @Override
                    public void confirm(String datePeriodName, Date beginDate,
                            Date endDate) {
                        // Stores the chosen range and label, then reloads from the first page so
                        // the old pages are not mixed with the new range.
                        setBeginAndEndDate(datePeriodName, beginDate, endDate);
                        CurrentPage = 0;
                        initData();
                    }
                });

        popWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        ctbDate.setChecked(false);
                    }
                });
    }

    private void initOrderBy() {
        // Only the first entry is pre-marked as selected, which matches the default that initTop
        // applies.
        lstOrderBy = new ArrayList<>();
        HxPopLeftE l = new HxPopLeftE();
        l.LeftItemId = 0;
        l.name = "待整改";
        l.picId = -1;
        l.isSelect = true;
        lstOrderBy.add(l);

        l = new HxPopLeftE();
        l.LeftItemId = 1;
        l.name = "已整改";
        l.picId = -1;
        lstOrderBy.add(l);

        l = new HxPopLeftE();
        l.LeftItemId = 0;
        l.name = "待复查";
        l.picId = -1;
        lstOrderBy.add(l);

        l = new HxPopLeftE();
        l.LeftItemId = 1;
        l.name = "已复查";
        l.picId = -1;
        lstOrderBy.add(l);
    }

    @Override
    public void onResume() {
        super.onResume();

        // These listeners are set again on each resume; each setter replaces the earlier listener,
        // so handlers are not stacked.
        rdgIsReexamine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CurrentPage = 0;
                // Forces the next response to replace the list, not append to it.
                IsChange = true;
                initData();
            }
        });
        lsvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The pull-to-refresh list counts a header row ahead of the records, so the
                // reported position is reduced by one before indexing lstRecord.
                gotoReviewDetail(position - 1);
            }
        });
        lsvRecord
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        CurrentPage = 0;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Asks for the next page; onHttpSuccess appends it, or steps the page back
                        // if it comes back empty.
                        CurrentPage++;
                        initData();
                    }
                });
    }

    private void runRunnable(boolean isReview, int status, Long departmentID,
            String startTime, String endTime) {
        showLoadingMessage();
        BaseRequestBean<B_QualityRecord> reqBean = new BaseRequestBean<B_QualityRecord>();
        reqBean.t = new B_QualityRecord();
        // Both builders take the same arguments. isReview picks the review list or the rectify
        // list, and status picks the pending or done half.
        if (isReview)
            reqBean.Data = reqBean.t.getQualityRecordInitiateReviewList(status,
                    CurrentPage, departmentID, startTime, endTime);
        else
            reqBean.Data = reqBean.t.getQualityRecordInitiateRectifyList(status,
                    CurrentPage, departmentID, startTime, endTime);
        mHttpTask.doRequest(reqBean);
    }

    /**
     * Replaces the list with local rows whose IsReview equals status. For example, status 1 adds
     * the clause " and IsReview = 1" to the query.
     */
    private void runRunnableOffline(int status) {
        lstRecord.clear();
        GetListByQueryE condition = new GetListByQueryE();
        condition.Condition = " and IsReview = " + status;
        List<QualityRecordReviewE> QualityRecordReviewEs = bllOff
                .GetByQuery(condition, rc);
        for (QualityRecordReviewE QualityRecordReview : QualityRecordReviewEs)
            lstRecord.add(QualityRecordReview);
        bindRecord();
        // Called directly so the refresh indicator and loading dialog are closed, as after a
        // network reply.
        onHttpFinish();
    }

    private void gotoReviewDetail(int position) {
        Intent i = new Intent(getActivity(), QualityRecordReviewDetailList.class);
        Bundle b = new Bundle();
        // The record object is passed as a serializable extra, along with the flags that tell the
        // detail screen it came from the rectify view and whether that view was a review list.
        b.putSerializable("QualityRecordReviewE", lstRecord.get(position));
        i.putExtras(b);
        i.putExtra("extra_initiate_rectify", true);
        i.putExtra("extra_initiate_rectify_review", isReview);
        startActivityForResult(i, GOTO_REVIEW_DETAIL);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String sequence) {
        super.onHttpSuccess(responseData, sequence);

        // "-999" and a missing records field give a code of 0 or less and end with a toast. "0000"
        // gives 1. Any other code leaves rc as it was.
        if (responseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.records == null) {
            rc.Code = -998;
            rc.Summary = "数据为空";
        }

        // 有错误返回 这次不继续执行直接返回
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        // Only replies for the two list sequences are parsed; every other sequence that passes the
        // error check is ignored here.
        if (sequence.equals("6409") || sequence.equals("6410")) {
            List<?> recordJsonArray = responseData.Record;
            List<QualityRecordReviewE> lstData = new ArrayList<QualityRecordReviewE>();
            for (int i = 0; i < recordJsonArray.size(); i++) {
                JSONObject recordJsonObject = (JSONObject) recordJsonArray
                        .get(i);
                QualityRecordReviewE model = JSON.parseObject(
                        recordJsonObject.toJSONString(),
                        QualityRecordReviewE.class);
                // Online records are tagged with the current status, so in the done lists (status
                // 1) the adapter hides the start button.
                model.IsReview = status;// 0：未复查数据，1：已复查数据
                lstData.add(model);
            }
            // Page 0 or a radio change replaces the list. For a later page, an empty result undoes
            // the pull-up increment: page 2 pulled to 3, then returned empty, goes back to 2, so
            // the next pull-up asks for page 3 again.
            if (CurrentPage == 0 || IsChange) {
                lstRecord.clear();
                lstRecord.addAll(lstData);
                IsChange = false;
            } else {
                if (lstData.size() == 0) {
                    CurrentPage--;
                } else {
                    lstRecord.addAll(lstData);
                }
            }
            bindRecord();
        }
    }

    private void bindRecord() {
        txvNoRecord.setVisibility(lstRecord.isEmpty() ? View.VISIBLE
                : View.GONE);
        adp.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        // Waits 500 ms before it ends the pull-to-refresh animation and closes the loading dialog;
        // both run on mHandler.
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

        // Reloads with the current filters and the current CurrentPage when the detail list
        // returns RESULT_OK.
        if (requestCode == GOTO_REVIEW_DETAIL && resultCode == Activity.RESULT_OK) {
            // 从详情列表返回
            initData();
        }

        if (requestCode == Quality_Code && resultCode == Activity.RESULT_OK) {
            String departmentID = data.getStringExtra("DepartmentID");
            String departmentName = data.getStringExtra("DepartmentName");
            // The picker returns the id as a string. Long.valueOf throws if that string is null or
            // not numeric, and an id of 0 or less restores the all-departments label.
            changeDepartment(Long.valueOf(departmentID), departmentName);
            CurrentPage = 0;
            initData();
        }
    }

    private class RecordReviewAdapter extends
            ArrayAdapter<QualityRecordReviewE> {
        private Context context;
        private LayoutInflater INFLATER;
        private List<QualityRecordReviewE> lst;

        public RecordReviewAdapter(Context context,
                List<QualityRecordReviewE> objects) {
            super(context, 0, objects);
            lst = objects;
            this.context = context;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QualityRecordReviewE item = getItem(position);
            ViewHolder holder;
            // New rows store their holder under the layout id as a tag key, and recycled rows read
            // it back with that same key.
            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_list_item_qualityrecord_review, parent,
                        false);
                holder = new ViewHolder();
                convertView.setTag(
                        R.layout.basic_list_item_qualityrecord_review, holder);
                holder.txvIdx = (TextView) convertView
                        .findViewById(R.id.txvIdx);
                holder.txvDepartmentName = (TextView) convertView
                        .findViewById(R.id.txvDepartmentName);
                holder.txvQualityCheckStandardName = (TextView) convertView
                        .findViewById(R.id.txvQualityCheckStandardName);
                holder.txvCheckUserName = (TextView) convertView
                        .findViewById(R.id.txvCheckUserName);
                holder.txvInfo = (TextView) convertView
                        .findViewById(R.id.txvInfo);
                holder.tv_process = (TextView) convertView
                        .findViewById(R.id.tv_process);
                holder.tv_start = (TextView) convertView
                        .findViewById(R.id.tv_start);

                holder.tv_checkdate = (TextView) convertView
                        .findViewById(R.id.tv_checkdate);

                holder.lylt_gl = convertView.findViewById(R.id.lylt_gl);
                holder.tvUserNameKey = (TextView) convertView.findViewById(R.id.tv_user_name_key);
                holder.tvNextDo = (TextView) convertView.findViewById(R.id.tv_next_do);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_qualityrecord_review);
            }
            // Every visible field is set on each bind, so a recycled row never shows text left
            // from an earlier record.
            holder.lylt_gl.setVisibility(View.GONE);
            holder.tvUserNameKey.setText("检查人: ");
            holder.tvNextDo.setText("查看");
            holder.txvIdx.setText("" + (position + 1));
            holder.tv_checkdate.setText(DataUtils.getDateTimeFormatCustom(
                    item.CheckDate, "yyyy-MM-dd"));
            holder.txvDepartmentName.setText(item.DepartmentName);
            holder.txvQualityCheckStandardName
                    .setText(item.QualityCheckStandardName);
            holder.txvCheckUserName.setText(item.CheckUserName);

            // Builds a summary line in which the expired count and the failed-review count appear
            // in red through font tags.
            holder.txvInfo.setText(Html.fromHtml("共"
                    + item.TotalQuantity
                    + "项，"
                    + item.NoPassQuantity
                    + "项不合格，"
                    + "<font color='#ff0000'>"
                    + item.ExpiredQuantity
                    + "</font>项已过整改期限可进行复查，"
                    + "<font color='#ff0000'>"
                    + item.UnReviewPassCount
                    + "</font>项复查不合格可重新复查"));

            // Hides the start action for records whose IsReview is 1 and shows it for all others.
            holder.tv_start
                    .setVisibility(item.IsReview == 1 ? View.GONE : View.VISIBLE);

            // Listeners are set again on each bind, so a recycled row acts on its current position
            // and not on the one it showed before.
            onClick(holder, position);
            return convertView;
        }

        private void onClick(final ViewHolder holder, final int pos) {
            holder.tv_process.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(context,
                            QualityRecordReviewProgressActivity.class);
                    Bundle b = new Bundle();
                    // Reads from the shared list at click time, so the record sent is the one at
                    // that position when the click happens.
                    b.putSerializable("QualityRecordReviewE", lst.get(pos));
                    i.putExtras(b);
                    startActivity(i);
                }
            });

            holder.tv_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Passes the adapter position straight through; it is already a list index, so
                    // no header offset applies, unlike the row click.
                    gotoReviewDetail(pos);
                }
            });

        }

        private class ViewHolder {
            public TextView txvIdx, txvDepartmentName,
                    txvQualityCheckStandardName, txvCheckUserName, txvInfo;
            public TextView tv_process;
            public TextView tv_start;
            public TextView tv_checkdate;
            public View lylt_gl;
            public TextView tvUserNameKey, tvNextDo;
        }
    }
}
