/*
 * Shows and saves the work record of one person for one day. The person is chosen from a
 * horizontal strip that starts with the signed-in user and gains the staff list from the server.
 * day and chooseUserID hold the selection, and every change of either goes through loadRecord,
 * which clears the shown record and requests the new one; onHttpSuccess binds the reply through
 * bindRecord. save writes the user's own content or a mark on another person's record, and a
 * successful save reloads. The search screen can also pick a person by UserID.
 */
package com.brirador.wygljava.activity.dailyReport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.dailyReportHorAdapter;
import com.brirador.wygljava.agent.data.bean.dailyReport.dRAddWorkProjectRecord;
import com.brirador.wygljava.agent.data.bean.dailyReport.dRAddWorkProjectRecordList;
import com.brirador.wygljava.agent.data.bean.dailyReport.dRGetMySubordinate;
import com.brirador.wygljava.agent.data.bean.dailyReport.dRGetWorkProjectRecord;
import com.brirador.wygljava.agent.data.entity.dailyReport.WorkProjectRecordE;
import com.brirador.wygljava.agent.data.entity.dailyReport.mySubordinateE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工作日报: the day's work record of the user or of one of the user's staff (the strip on top,
 * HR_WorkProject_getUnderLingsByUserid; a name can also be searched on dailySearchActivity). The
 * user writes the own record (HR_WorkProject_addWorkProjectRecordList) and evaluates a staff
 * member's (HR_WorkProject_addWorkProjectRecord); the record shown is
 * HR_WorkProject_getWorkProjectRecord for the chosen person and day.
 */
public class dailyReportActivity extends BaseActivity {

    private static final int SEARCH_USER = 1;

    private RecyclerView rcvUser;
    private TextView txvDate, txvUserName, txvLeader;
    private EditText edtContent, edtMarking;
    private Button btnSave;

    /**
     * The signed-in user is always first, with the staff appended after the subordinate reply.
     */
    private List<mySubordinateE> lstUser = new ArrayList<>();
    private dailyReportHorAdapter adapter;
    /**
     * UserID of the person shown; it is the user's own id at start.
     */
    private int chooseUserID;
    /**
     * Mutated in place by the day buttons and the picker, and read by getDay for every request.
     */
    private Calendar day = Calendar.getInstance();
    /**
     * The record shown, or null while loading or when the person has none that day; bindRecord
     * reads it for the edit rules.
     */
    private WorkProjectRecordE record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_daily_report);
        initView();
        initData();
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("工作日报");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleSS(View.VISIBLE);
        titleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                startActivityForResult(new Intent(dailyReportActivity.this, dailySearchActivity.class), SEARCH_USER);
            }
        });

        rcvUser = (RecyclerView) findViewById(R.id.rcvUser);
        txvDate = (TextView) findViewById(R.id.txvDate);
        txvUserName = (TextView) findViewById(R.id.txvUserName);
        txvLeader = (TextView) findViewById(R.id.txvLeader);
        edtContent = (EditText) findViewById(R.id.edtContent);
        edtMarking = (EditText) findViewById(R.id.edtMarking);
        btnSave = (Button) findViewById(R.id.btnSave);

        findViewById(R.id.txvPrevDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries over month and year, so stepping back from 1 March gives
                // the last day of February.
                day.add(Calendar.DAY_OF_MONTH, -1);
                loadRecord();
            }
        });
        findViewById(R.id.txvNextDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                loadRecord();
            }
        });
        txvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(dailyReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePickerDialog's month is 0-based like Calendar.MONTH, so the values
                        // pass straight through.
                        day.set(year, month, dayOfMonth);
                        loadRecord();
                    }
                }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        rcvUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void initData() {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The user's own entry is built from the local store, so the strip has a first item before
        // the staff reply arrives.
        mySubordinateE me = new mySubordinateE();
        me.UserID = store.getUserId();
        me.UserName = store.getUserName();
        lstUser.add(me);
        chooseUserID = me.UserID;
        adapter = new dailyReportHorAdapter(this, lstUser, chooseUserID, new dailyReportHorAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                chooseUser(lstUser.get(position).UserID);
            }
        });
        rcvUser.setAdapter(adapter);

        dRGetMySubordinate bll = new dRGetMySubordinate();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        // The subordinate request and the record request are sent one after the other; their
        // replies are told apart by API name in onHttpSuccess.
        requestBean.Data = bll.getReqData(me.UserID);
        mHttpTask.doRequest(requestBean);
        loadRecord();
    }

    private void chooseUser(int userID) {
        chooseUserID = userID;
        // The adapter gets the chosen id again so it can mark the new selection.
        adapter.update(lstUser, chooseUserID);
        loadRecord();
    }

    private boolean isMine() {
        return chooseUserID == LocalStoreSingleton.getInstance().getUserId();
    }

    private String getDay() {
        return DataUtils.getDateStrFormat(day.getTime(), DataUtils.FORMAT_SHORT);
    }

    private void loadRecord() {
        txvDate.setText(getDay());
        String name = "";
        // Looks up the name in the strip; a UserID not in the strip, such as one from the search
        // screen, leaves the name empty.
        for (mySubordinateE user : lstUser) {
            if (user.UserID == chooseUserID) {
                name = user.UserName;
            }
        }
        txvUserName.setText(name);
        // Clearing and binding before the request keeps the previous day's text and edit rights
        // from showing while the new record loads.
        record = null;
        bindRecord();

        showLoadingMessage();
        dRGetWorkProjectRecord bll = new dRGetWorkProjectRecord();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        requestBean.Data = bll.getReqData(chooseUserID, getDay());
        mHttpTask.doRequest(requestBean);
    }

    /** The own record is written, a staff member's is evaluated. */
    private void bindRecord() {
        edtContent.setText(record == null ? "" : record.RecordContent);
        edtMarking.setText(record == null ? "" : record.RecordMarking);
        // The leader line is empty without a leader name, and the mark time is added after two
        // spaces when present.
        txvLeader.setText(record == null || record.LeaderUserName == null ? ""
                : record.LeaderUserName + (record.MarkUpdateTime == null ? "" : "  " + record.MarkUpdateTime));
        edtContent.setEnabled(isMine());
        // Marking is open only on another person's day that has a record; on such a day without
        // one, the save button is hidden.
        edtMarking.setEnabled(!isMine() && record != null);
        btnSave.setVisibility(isMine() || record != null ? View.VISIBLE : View.GONE);
    }

    private void save() {
        BaseRequestBean requestBean;
        // On the user's own day, only the content is sent, with the chosen day and the current
        // time as CreateTime; content that is empty after trimming is refused.
        if (isMine()) {
            String content = edtContent.getText().toString().trim();
            if (content.isEmpty()) {
                toastShow("请输入工作内容", Toast.LENGTH_SHORT);
                return;
            }
            dRAddWorkProjectRecord bll = new dRAddWorkProjectRecord();
            bll.UserID = chooseUserID;
            bll.RecordDate = getDay();
            bll.RecordContent = content;
            bll.CreateTime = DataUtils.getNowToFormatLong();
            requestBean = bll.Upload(null);
        } else {
            String marking = edtMarking.getText().toString().trim();
            if (marking.isEmpty()) {
                toastShow("请输入评价", Toast.LENGTH_SHORT);
                return;
            }
            // On another person's day, the mark goes with record.ID. record is set here because
            // the save button is hidden for another person's day with no record.
            dRAddWorkProjectRecordList bll = new dRAddWorkProjectRecordList();
            requestBean = new BaseRequestBean();
            requestBean.t = bll;
            requestBean.Data = bll.getReqData(record.ID, chooseUserID, getDay(), marking);
        }
        showLoadingMessage();
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        super.onHttpSuccess(data, api);
        List<JSONObject> rows = data.Record;
        if ("HR_WorkProject_getUnderLingsByUserid".equals(api)) {
            if (rows != null && !rows.isEmpty()) {
                // Rows are turned into entities by a JSON round trip and appended after the user's
                // own entry; an empty reply leaves the strip as it is.
                lstUser.addAll(JSON.parseArray(new JSONArray(new ArrayList<Object>(rows)).toJSONString(), mySubordinateE.class));
                adapter.update(lstUser, chooseUserID);
            }
        } else if ("HR_WorkProject_getWorkProjectRecord".equals(api)) {
            // Only the first row is used; no rows means no record for that person and day.
            record = rows == null || rows.isEmpty() ? null : JSON.parseObject(rows.get(0).toJSONString(), WorkProjectRecordE.class);
            bindRecord();
        } else if ("HR_WorkProject_addWorkProjectRecordList".equals(api) || "HR_WorkProject_addWorkProjectRecord".equals(api)) {
            toastShow("提交成功", Toast.LENGTH_SHORT);
            // Reloads after either save so the stored record and leader line are shown.
            loadRecord();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_USER && resultCode == RESULT_OK && data != null) {
            // A missing UserID extra keeps the current person, which still reloads the record.
            chooseUser(data.getIntExtra("UserID", chooseUserID));
        }
    }
}
