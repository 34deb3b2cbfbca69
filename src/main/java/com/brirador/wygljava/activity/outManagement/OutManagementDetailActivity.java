/*
 * Creates or edits one out-of-office record. When the launching intent carries an "outManageListE"
 * extra, the ID, title, type and times are prefilled from it; otherwise ID is 0 and the times
 * default to today from 08:00 to 18:00. Type options load asynchronously from a parameter
 * dictionary into a radio group, and selecting one keeps OutType in step. On submit, the
 * description must be non-empty and begin and end must fall on the same day with begin earlier.
 * The current fields are then sent, and a success response tagged "254401" returns RESULT_OK and
 * closes the screen.
 */
package com.brirador.wygljava.activity.outManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.outManagement.outManageDetailList;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.outManagement.outManageListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OutManagementDetailActivity extends BaseActivity {

    private HomeTitleBar title;
    private TextView name_text,begintime_text,endtime_text;
    private EditText edtContent;
    private Button push_btn;
    private HorizontalScrollView horizontialListView;
    private CustomRadioGroup customRadioGroup;
    /**
     * Options in dictionary order. Radio button i is built from entry i, so a checked position
     * indexes straight back into this list.
     */
    private List<KeyValueE> lstClassType = new ArrayList<>();

    private String BeginTime,EndTime,Title;
    /**
     * ID 0 means a new record. OutType 0 means no type is chosen yet; the first loaded option
     * replaces it.
     */
    private int ID = 0,OutType = 0;
    private outManageListE outE = new outManageListE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_outmanagementdetail);
        initView();
    }

    void initView(){
        Calendar calendar = Calendar.getInstance();
        // Edit mode: the record passed by the list screen supplies every field, and its ID is sent
        // back with the submission.
        if (this.getIntent().hasExtra("outManageListE")){
            outE = (outManageListE) this.getIntent().getSerializableExtra("outManageListE");
            ID = outE.ID;
            Title = outE.Title;
            OutType = outE.OutType;
            BeginTime = DataUtils.getDateTimeFormatNormal(outE.BeginTime);
            EndTime =  DataUtils.getDateTimeFormatNormal(outE.ActualEndTime);
        }else {
            ID = 0;
            // Both defaults use the "yyyy-MM-dd HH:mm" shape that validation parses, e.g. today's
            // date followed by " 08:00".
            BeginTime = DataUtils.getDateStrFormat(calendar.getTime(),"yyyy-MM-dd") + " 08:00";
            EndTime = DataUtils.getDateStrFormat(calendar.getTime(),"yyyy-MM-dd") + " 18:00";
        }

        title = (HomeTitleBar) findViewById(R.id.title);
        title.setCenterTitle("我要外出");
        title.setLeftBtnVisibleFH(View.VISIBLE);

        name_text = (TextView) findViewById(R.id.name_text);
        begintime_text = (TextView) findViewById(R.id.begintime_text);
        endtime_text = (TextView) findViewById(R.id.endtime_text);
        edtContent = (EditText) findViewById(R.id.edtContent);
        push_btn = (Button) findViewById(R.id.push_btn);
        horizontialListView = (HorizontalScrollView) findViewById(R.id.horizontialListView);
        customRadioGroup = (CustomRadioGroup) findViewById(R.id.type);

        name_text.setText(LocalStoreSingleton.getInstance().getUserName());

        // The callback runs after the request returns, so the text fields below are filled before
        // any type buttons exist.
        new ParamDicTask(this,mHttpTask).getParamList("100502", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> listE) {
                lstClassType.clear();
                for (ParamDicE e : listE){
                    lstClassType.add(new KeyValueE(e.ParamValue,e.ParamValueName));
                }
                // Passing 1 makes the radio listener write the selected key into OutType.
                setCustomRadioGroup(customRadioGroup, lstClassType, 1);

                if (!lstClassType.isEmpty()){
                    // For an existing type, the matching button is checked and the return stops at
                    // the first match. Otherwise no button is checked.
                    if (OutType != 0){
                        for (int i=0;i<lstClassType.size();i++){
                            if (Integer.valueOf(lstClassType.get(i).Key.toString()) == OutType){
                                customRadioGroup.setChecked(i);
                                return;
                            }
                        }
                    }else {
                        // Example: for keys [3, 5], a new record gets OutType 3 and button 0
                        // checked.
                        OutType = Integer.valueOf(lstClassType.get(0).Key.toString());
                        customRadioGroup.setChecked(0);
                    }

                }
            }
        });

        begintime_text.setText(BeginTime);
        endtime_text.setText(EndTime);
        edtContent.setText(Title);
    }

    /**
     * Sends the current field values. Title must already hold the trimmed edit-box text, which the
     * submit handler sets before calling this.
     */
    void run(){
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        outManageDetailList reqBean = new outManageDetailList();
        baseRequestBean.Data = reqBean.getReqDataForupdate(ID,OutType,Title,BeginTime,EndTime);
        baseRequestBean.t = reqBean;
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * Makes the scroll to the selected type happen only once.
     */
    private boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // If the types have not loaded yet, the loop finds nothing and isFirst stays true, so a
        // later focus change tries again.
        if (isFirst) {
            for (int i=0;i<lstClassType.size();i++){
                if (Integer.valueOf(lstClassType.get(i).Key.toString()) == OutType){
                    customRadioGroup.setChecked(i);
                    Log.d("OMG", horizontialListView.getLeft() + "");
                    Log.d("OMG22", customRadioGroup.getChildAt(i).getLeft() + "");
                    // Example: a button whose left edge is 420 and a scroll view at 0 gives a
                    // horizontal scroll of 420 pixels. The 100 ms delay lets layout settle first.
                    final int dis = customRadioGroup.getChildAt(i).getLeft() - horizontialListView.getLeft();
                    Log.d("OMGdis", dis + "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontialListView.smoothScrollBy(dis, 0);
                        }
                    }, 100L);

                    isFirst = false;
                    break;
                }
            }

        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click listeners are set again on every resume; each call replaces the previous
        // listener on that view.
        push_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only text count as empty.
                Title = edtContent.getText().toString().trim();
                if(Title == null||Title.equals("")){
                    Toast.makeText(OutManagementDetailActivity.this,"外出说明必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                Date bgDate = DataUtils.getDate(BeginTime,"yyyy-MM-dd HH:mm");
                Date endDate = DataUtils.getDate(EndTime,"yyyy-MM-dd HH:mm");
                // Compares the local calendar year, month and day. For example, 09:00 to 17:30 on
                // one day passes, while 17:30 to 08:00 the next day is rejected here.
                if (bgDate.getYear() == endDate.getYear()
                        && bgDate.getMonth() == endDate.getMonth()
                        && bgDate.getDate() == endDate.getDate()){
                    // before() is strict, so equal begin and end times are rejected.
                    if (bgDate.before(endDate)){
                        run();
                    }else {
                        toastShow("外出结束时间要晚于开始时间",Toast.LENGTH_SHORT);
                    }
                }else {
                    toastShow("外出结束时间跟开始时间必须是同一天",Toast.LENGTH_SHORT);
                }
            }
        });

        begintime_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimerPicker picker = new DateTimerPicker(OutManagementDetailActivity.this,
                        DataUtils.getDateTimeStr(BeginTime), -1000, -1000, new DateTimerPicker.OnSelectedListener() {
                    @Override
                    public void onSelected(String day) {
                        begintime_text.setText(day);
                        // The validation and the request read BeginTime; the text view only
                        // displays it.
                        BeginTime = day;
                    }
                });
                picker.pick();
            }
        });

        endtime_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the begin picker, this picker receives the current begin instant in
                // milliseconds, parsed with the same pattern, as its third argument.
                DateTimerPicker picker = new DateTimerPicker(OutManagementDetailActivity.this,
                        DataUtils.getDateTimeStr(EndTime), DataUtils.getDate(BeginTime,"yyyy-MM-dd HH:mm").getTime(),
                        -1000, new DateTimerPicker.OnSelectedListener() {
                    @Override
                    public void onSelected(String day) {
                        endtime_text.setText(day);
                        EndTime = day;
                    }
                });
                picker.pick();
            }
        });

    }

    /**
     * Button labels come from each entry's Value in list order. On a check, the entry's Key is
     * parsed as an integer into OutType, but only when type is 1.
     */
    private void setCustomRadioGroup(CustomRadioGroup radioGroup, final List<KeyValueE> lst, final int type) {

        String[] listString = new String[lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            listString[i] = lst.get(i).Value.toString();
        }

        radioGroup.addButton(listString, 13, Color.parseColor("#333333"), -1, R.drawable.hx_task_radio_button_bg);
        radioGroup.setButtonLayoutParams(-1, 50, 8);
        radioGroup.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedPosition) {
                Object selectedValue = lst.get(checkedPosition).Key;
                if (type == 1) {
                    // A non-numeric key would throw NumberFormatException here.
                    OutType = Integer.valueOf(selectedValue.toString());
                }

            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestTAG) {
        super.onHttpSuccess(response, requestTAG);
        // Only this tag closes the screen. setResult comes before finish so the caller receives
        // RESULT_OK.
        if (requestTAG.equals("254401")){
            toastShow("提交成功",Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFinish() {
        // Hides the loading dialog that run() opened.
        dialogDismiss();
    }
}
