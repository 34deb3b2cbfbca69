/*
 * Shows one user's attendance for one month: four counters (normal, late, left early, missing) and
 * up to four lists of outside-work, late, left-early and missing entries. initData takes the user
 * and month from the host activity's intent, or falls back to the logged-in user from
 * LocalStoreSingleton and the current date. runRunnableGetCheckRecord then requests that year and
 * month through mHttpTask. onHttpSuccess turns the response code into rc and, for tag
 * "HR_getMyWork", parses the first record into a CheckRecordE that bindData spreads over the
 * counters and lists. The month dialog rewrites the shared cal and sends the request again.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordResultListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤记录-我的记录
 * 
 * 
 */
public class SignRecordMyFragment extends BaseFragment {

    private ScrollView scrollView;
    // 时间选择
    private LinearLayout lnlDate;
    private TextView txvYear;
    private TextView txvMonth;
    // 统计
    private TextView txvNormal;
    private TextView txvComeLate;
    private TextView txvLeftEarly;
    private TextView txvMissing;

    /**
     * 用户信息
     */
    private RelativeLayout rllUser;
    private CircleImageView imvPhoto;
    private TextView txvPhoto;
    private TextView txvUserName;
    private TextView txvDepartmentName;

    /**
     * Row kinds handed to CheckRecordAdapter, whose switch lays out each row by them; any value
     * other than OUTSIDE, COMELATE or LEFTEARLY falls to the missing-card branch.
     */
    private final int OUTSIDE = 10;
    private final int COMELATE = 11;
    private final int LEFTEARLY = 12;
    private final int MISSING = 13;
    private SignRecordListView lsvOutSide;
    private SignRecordListView lsvComeLate;
    private SignRecordListView lsvLeftEarly;
    private SignRecordListView lsvMissing;

    /**
     * Selected month, shared by initData, runRunnableGetCheckRecord and showMonthDialog; only its
     * year and month reach the request.
     */
    private Calendar cal;
    /**
     * Whose records are requested; set on every initData call, either from the intent or from the
     * logged-in user.
     */
    private long userID;

    /**
     * Reused across responses: onHttpSuccess rewrites rc only for codes "-999" and "0000", so for
     * any other code the check there sees whatever rc held before.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private B_SignIn bllOn = new B_SignIn();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_sign_record_my, container, false);

        initView(views);
        initData();

        return views;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, initData rebuilds cal from the intent or the
        // current time, so a month picked earlier in the dialog is not kept.
        if (!hidden) {
            initData();
        }
    }

    @SuppressWarnings("unused")
    private void initView(View views) {
        scrollView = (ScrollView) views.findViewById(R.id.scrollView);

        // 时间选择
        lnlDate = (LinearLayout) views.findViewById(R.id.lnlDate);
        txvYear = (TextView) views.findViewById(R.id.txvYear);
        txvMonth = (TextView) views.findViewById(R.id.txvMonth);

        // 统计
        txvNormal = (TextView) views.findViewById(R.id.txvNormal);
        txvComeLate = (TextView) views.findViewById(R.id.txvComeLate);
        txvLeftEarly = (TextView) views.findViewById(R.id.txvLeftEarly);
        txvMissing = (TextView) views.findViewById(R.id.txvMissing);

        rllUser = (RelativeLayout) views.findViewById(R.id.rllUser);
        imvPhoto = (CircleImageView) views.findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) views.findViewById(R.id.txvPhoto);
        txvUserName = (TextView) views.findViewById(R.id.txvUserName);
        txvDepartmentName = (TextView) views.findViewById(R.id.txvDepartmentName);

        // All four lists start hidden; bindListView shows one only when its data is non-empty.
        lsvOutSide = (SignRecordListView) views.findViewById(R.id.lsvOutSide);
        lsvOutSide.setView(true, true, "外勤");
        lsvOutSide.setVisibility(View.GONE);
        lsvComeLate = (SignRecordListView) views.findViewById(R.id.lsvComeLate);
        lsvComeLate.setView(true, true, "迟到");
        lsvComeLate.setVisibility(View.GONE);
        lsvLeftEarly = (SignRecordListView) views.findViewById(R.id.lsvLeftEarly);
        lsvLeftEarly.setView(true, true, "早退");
        lsvLeftEarly.setVisibility(View.GONE);
        lsvMissing = (SignRecordListView) views.findViewById(R.id.lsvMissing);
        lsvMissing.setView(true, true, "缺卡");
        lsvMissing.setVisibility(View.GONE);
    }

    private void initData() {
        // 界面跳至顶部
        scrollView.scrollTo(0, 0);
        // 实例化日期
        cal = Calendar.getInstance();

        // 显示用户信息
        Intent intentParams = getActivity().getIntent();
        // A UserID of 0 (the default when the extra is absent) means the logged-in user's own
        // record.
        long userId = intentParams.getLongExtra("UserID", 0);
        String userName = intentParams.getStringExtra("UserName");
        long photoId = intentParams.getLongExtra("PhotoID", 0);
        String departmentName = intentParams.getStringExtra("DepartmentName");
        ColorHeadPhotoUtils headPhotoInstance = (ColorHeadPhotoUtils) intentParams
                .getSerializableExtra("HeadPhotoInstance");
        // SelectTime, when present, sets the month shown instead of the current date.
        if (intentParams.hasExtra("SelectTime")) {
            cal.setTimeInMillis(intentParams.getLongExtra("SelectTime", cal.getTimeInMillis()));
        }
        // The user header is shown only when looking at another user, so this branch reads the
        // name, department and photo from the intent. It requires the HeadPhotoInstance extra,
        // since setPhoto is called on it directly.
        if (userId > 0) {
            // 跟据userId跳转，显示别人考勤记录
            this.userID = userId;
            rllUser.setVisibility(View.VISIBLE);
            txvUserName.setText(userName);
            txvDepartmentName.setText(departmentName);
            headPhotoInstance.setPhoto(userId, userName, photoId, true, txvPhoto, imvPhoto);
        } else {
            // 显示当前登录用户考勤记录
            rllUser.setVisibility(View.GONE);
            // Own record: the header is hidden, but the name views are still filled and the photo
            // is drawn from the stored head-picture URL.
            this.userID = LocalStoreSingleton.getInstance().getUserId();
            String loginUserName = LocalStoreSingleton.getInstance().getUserName();
            String loginDepartmentName = LocalStoreSingleton.getInstance().getDepartmentName();
            txvUserName.setText(loginUserName);
            txvDepartmentName.setText(loginDepartmentName);
            new ColorHeadPhotoUtils().setPhoto(this.userID, loginUserName,
                    LocalStoreSingleton.getInstance().getHeadPicUrl(), txvPhoto, imvPhoto, -1);
        }

        runRunnableGetCheckRecord();
    }

    /**
     * The date click listener is attached on every resume; setting it again simply replaces the
     * earlier one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 绑定事件-改变日期
        lnlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthDialog();
            }
        });
    }

    private void runRunnableGetCheckRecord() {
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: March comes back as 2 and is shown and
        // sent as 3.
        int month = cal.get(Calendar.MONTH) + 1;
        txvYear.setText(year + "年");
        txvMonth.setText(month + "");
        showLoadingMessage();
        BaseRequestBean as = new BaseRequestBean();
        as.t = bllOn;
        as.Data = bllOn.getCheckRecord(userID, year, month);
        // The answer comes back through onHttpSuccess.
        mHttpTask.doRequest(as);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String requestTag) {
        super.onHttpSuccess(data, requestTag);

        // 根据返回码设置rc.Code值：1-请求成功；负数-失败
        if (data.NWRespCode.equals("-999"))
        {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        }
        else if (data.NWRespCode.equals("0000"))
        {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        }

        // On failure only a toast is shown and the counters and lists keep their previous
        // contents.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }

        if (requestTag.equals("HR_getMyWork")) {
            List jsonObject = data.Record;
            // Only the first record is used. A null or empty Record binds a new CheckRecordE
            // instead, so the counters show its defaults and bindListView hides any list that is
            // null or empty.
            if (jsonObject != null && !jsonObject.isEmpty()) {
                JSONObject object = (JSONObject) jsonObject.get(0);
                CheckRecordE item = JSON.parseObject(object.toJSONString(), CheckRecordE.class);
                bindData(item);
            } else {
                bindData(new CheckRecordE());
            }
        }
    }

    private void bindData(CheckRecordE pCheckRecordE) {
        // 绑定统计结果
        txvNormal.setText(pCheckRecordE.Normal + "");
        txvComeLate.setText(pCheckRecordE.ComeLate + "");
        txvLeftEarly.setText(pCheckRecordE.LeftEarly + "");
        txvMissing.setText(pCheckRecordE.Missing + "");
        bindListView(pCheckRecordE.Outside, lsvOutSide, OUTSIDE);
        bindListView(pCheckRecordE.ComeLateList, lsvComeLate, COMELATE);
        bindListView(pCheckRecordE.LeftEarlyList, lsvLeftEarly, LEFTEARLY);
        bindListView(pCheckRecordE.MissingList, lsvMissing, MISSING);
        // 界面跳至顶部
        scrollView.scrollTo(0, 0);
    }

    /**
     * Builds a fresh adapter on every bind, tagged with the row kind, and hides the list when
     * there is nothing to show.
     */
    private void bindListView(ArrayList<CheckRecordResultListE> list, SignRecordListView listView,
            int type) {
        if (list != null && !list.isEmpty()) {
            listView.setAdapter(new CheckRecordAdapter(getActivity(), list, type));
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示月份选择框
     */
    private void showMonthDialog() {
        // Opened at cal's year, zero-based month and day. The maximum date is now, so a future
        // month cannot be chosen.
        final MonthPickerDialog mpd = new MonthPickerDialog(getActivity(), null, cal
                .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        mpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        mpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DatePicker datePicker = mpd.getDatePicker();
                // DatePicker months are zero-based like Calendar's, so they are copied without an
                // offset before the request is resent.
                cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                runRunnableGetCheckRecord();
            }
        });
        mpd.show();
    }

    /**
     * Each instance serves one list, and its type fixes how every row of that list is filled.
     */
    public class CheckRecordAdapter extends ArrayAdapter<CheckRecordResultListE> {

        private LayoutInflater INFLATER = null;
        private Context context;
        private int type;

        public CheckRecordAdapter(Context context, List<CheckRecordResultListE> objects, int type) {
            super(context, 0, objects);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            CheckRecordResultListE item = getItem(position);
            // Row views are recycled, and the holder is stored as a keyed tag under the row layout
            // id.
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_sign_in_record_result,
                        parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_sign_in_record_result, holder);
                holder.txvCheckDate = (TextView) convertView.findViewById(R.id.txvCheckDate);
                holder.rllCheckAddress = (RelativeLayout) convertView
                        .findViewById(R.id.rllCheckAddress);
                holder.txvCheckAddress = (TextView) convertView.findViewById(R.id.txvCheckAddress);
                holder.txvCheckResult = (TextView) convertView.findViewById(R.id.txvCheckResult);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_sign_in_record_result);
            }

            switch (type) {
            case OUTSIDE:// 外勤
                holder.rllCheckAddress.setVisibility(View.VISIBLE);
                holder.txvCheckAddress.setText(item.CheckAddress);
                holder.txvCheckResult.setVisibility(View.GONE);
                holder.txvCheckDate.setText(getCheckDateStr(item.CheckTime));
                break;
            case COMELATE:// 迟到
                holder.rllCheckAddress.setVisibility(View.GONE);
                holder.txvCheckResult.setVisibility(View.VISIBLE);
                // Prefixes 迟到 to the difference that DataUtils.getTimeDiff computes between the
                // scheduled WorkTime and the check time cut to HH:mm. The left-early branch makes
                // the same call with the third argument false.
                holder.txvCheckResult.setText("迟到"
                        + DataUtils.getTimeDiff(item.WorkTime, DataUtils.getDateTimeFormatCustom(
                                item.CheckTime, "HH:mm"), true, false));
                holder.txvCheckDate.setText(getCheckDateStr(item.CheckTime));
                break;
            case LEFTEARLY:// 早退
                holder.rllCheckAddress.setVisibility(View.GONE);
                holder.txvCheckResult.setVisibility(View.VISIBLE);
                holder.txvCheckResult.setText("早退"
                        + DataUtils.getTimeDiff(item.WorkTime, DataUtils.getDateTimeFormatCustom(
                                item.CheckTime, "HH:mm"), false, false));
                holder.txvCheckDate.setText(getCheckDateStr(item.CheckTime));
                break;
            default:// 缺卡
                holder.rllCheckAddress.setVisibility(View.GONE);
                holder.txvCheckResult.setVisibility(View.GONE);
                // A missing entry has no punch time, so a timestamp is built from CheckDate plus
                // the scheduled WorkTime. It is then passed on as a millisecond string, the form
                // getCheckDateStr expects.
                Date date = DataUtils.getDate(DataUtils.getDateTimeFormatShort(item.CheckDate) + " "
                        + item.WorkTime, "yyyy-MM-dd hh:mm");
                holder.txvCheckDate.setText(getCheckDateStr(date.getTime() + ""));
                break;
            }

            return convertView;
        }

        /**
         * Formats the date with DataUtils.getDateTimeFormatNormal, then replaces every space in it
         * with the weekday in fullwidth parentheses, so date and time are joined by （星期X）.
         */
        private String getCheckDateStr(String checkDate) {
            return DataUtils.getDateTimeFormatNormal(checkDate).replace(" ",
                    "（星期" + DataUtils.getWeekDay(DataUtils.getDate(checkDate)) + "）");
        }

        private class ViewHolder {
            public TextView txvCheckDate;
            public RelativeLayout rllCheckAddress;
            public TextView txvCheckAddress;
            public TextView txvCheckResult;
        }
    }
}
