/*
 * Shows a department's monthly attendance ranking, either by average daily work hours (type 0) or
 * by lateness (type 1), and lets the user change the department, month and ranking type, each
 * change sending a new request. The narrower runRunnableGetCheckRecordRank overloads first store
 * their argument in the activity fields, then all reach the (department, time, type) overload that
 * sends the request. onHttpSuccess refills the shared list from the "TopList" array of the first
 * record, redraws the header texts from the fields, and pushes the current type into the adapter
 * so rows switch between hour and lateness display. The department comes back through
 * onActivityResult, the month through a MonthPickerDialog.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordGroupRankListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.text.StrBuilder;

/**
 * 部门排行榜
 * */
public class SignRecordGroupRankActivity extends BaseActivity {

    private HomeTitleBar titleBar;
    private TextView txvDepartment;
    private TextView txvSelectTime;
    private TextView txvInfo;
    private RadioGroup rgType;
    private RadioButton rbType0;
    private RadioButton rbType1;
    private ListView lsvTopUser;
    private LinearLayout lnlNoTopUser;
    private ImageView imvNoTopUser;
    private TextView txvNoTopUser1;
    private TextView txvNoTopUser2;

    /**
     * departmentID 0 with path "部门" stands for no department chosen; onActivityResult resets to
     * this pair when the picker returns an id of 0 or less.
     */
    private long departmentID;
    private String departmentPath;
    /**
     * A single Calendar that is changed in place by the month dialog rather than replaced.
     */
    private Calendar selectTime;
    /**
     * Ranking type: 0 for average work hours, 1 for lateness; drives the request, header text,
     * empty-state texts and row layout.
     */
    private int type;
    /**
     * Shared with the adapter; only cleared and refilled, never reassigned.
     */
    private List<CheckRecordGroupRankListE> lstRank;
    private RankAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_record_group_rank);

        initView();

        initData();
    }

    private void initView() {
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setCenterTitle("团队排行榜");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        txvDepartment = (TextView)findViewById(R.id.txvDepartment);
        txvSelectTime = (TextView)findViewById(R.id.txvSelectTime);
        txvInfo = (TextView)findViewById(R.id.txvInfo);
        rgType = (RadioGroup)findViewById(R.id.rgType);
        rbType0 = (RadioButton)findViewById(R.id.rbType0);
        rbType1 = (RadioButton)findViewById(R.id.rbType1);
        lsvTopUser = (ListView)findViewById(R.id.lsvTopUser);

        lnlNoTopUser = (LinearLayout)findViewById(R.id.lnlNoTopUser);
        imvNoTopUser = (ImageView)findViewById(R.id.imvNoTopUser);
        txvNoTopUser1 = (TextView)findViewById(R.id.txvNoTopUser1);
        txvNoTopUser2 = (TextView)findViewById(R.id.txvNoTopUser2);
    }

    private void initData() {
        departmentID = 0;
        departmentPath = "部门";
        //查询时间默认为当前时间
        selectTime = Calendar.getInstance();

        //默认查询平均每天工时排行榜
        type = 0;
        lstRank = new ArrayList<CheckRecordGroupRankListE>();
        // The adapter keeps its own copy of type, which changes only through
        // notifyDataSetChanged(int) after a reply.
        adp = new RankAdapter(this, lstRank, type);
        lsvTopUser.setAdapter(adp);

        //绑定数据
        bindDate();
        //查询排行数据
        runRunnableGetCheckRecordRank(departmentID, selectTime, type);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //选择查询部门
        txvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsAllowNoChoice lets the picker return no department, which onActivityResult
                // maps back to the default label.
                Intent intent  = new Intent(SignRecordGroupRankActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", true);
                startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });

        //选择查询时间
        txvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthDialog(selectTime);
            }
        });

        //切换排行列表类型
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching neither button leaves type unchanged, but the query still
                // runs again.
                if(checkedId == rbType0.getId()){
                    type = 0;
                }
                else if(checkedId == rbType1.getId()){
                    type = 1;
                }
                runRunnableGetCheckRecordRank(type);
            }
        });

        //查看排行人员考勤数据
        lsvTopUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from lstRank at click time, so the position matches the data the adapter
                // currently shows.
                CheckRecordGroupRankListE item = lstRank.get(position);

                Intent intent = new Intent(SignRecordGroupRankActivity.this, SignRecordMyActivity.class);
                Bundle bundle = new Bundle();//创建Bundle对象
                bundle.putSerializable("HeadPhotoInstance", adp.getColorHeadPhotoUtils());
                intent.putExtras(bundle);

                intent.putExtra("UserID", item.UserID);
                intent.putExtra("UserName", item.UserName);
                intent.putExtra("PhotoID", item.PhotoID);
                intent.putExtra("DepartmentName", item.DepartmentName);


                // The month is sent as epoch milliseconds of selectTime, not as a formatted
                // string.
                intent.putExtra("SelectTime", selectTime.getTimeInMillis());
                startActivity(intent);
            }
        });
    }

    /**
     * 按部门查询排行
     * @param departmentID 部门ID
     * @param departmentPath 部门路径
     * */
    private void runRunnableGetCheckRecordRank(long departmentID, String departmentPath){
        // Stored before the request so bindDate, run after the reply, shows the newly chosen path.
        this.departmentID = departmentID;
        this.departmentPath = departmentPath;

        runRunnableGetCheckRecordRank(departmentID, selectTime, type);
    }

    /**
     * 按月份查询排行
     * @param time 查询月份
     * */
    private void runRunnableGetCheckRecordRank(Calendar time){
        // Copies into the existing Calendar rather than replacing it; when called from
        // showMonthDialog, time is selectTime itself.
        this.selectTime.setTime(time.getTime());

        runRunnableGetCheckRecordRank(departmentID, time, type);
    }

    /**
     * 查询排行类型
     * @param type 排行类型
     * 0 平均每天工时排行榜
     * 1 个人迟到排行榜
     * */
    private void runRunnableGetCheckRecordRank(int type) {
        // The empty-state image and two texts are set here, so they follow the type each time it
        // is switched.
        this.type = type;

        //空数据背景图
        imvNoTopUser.setImageResource(type == 0 ? R.drawable.signin_record_group_rank_empty_1 : R.drawable.signin_record_group_rank_empty_2);
        //空数据背景文字
        txvNoTopUser1.setText(type == 0 ? "发现勤奋的员工" : "看看哪些人经常迟到");
        txvNoTopUser2.setText(type == 0 ? "天才是百分之一的灵感加百分之九十九的勤奋" : "养成准时守时的工作习惯，离成功又进了一步");

        runRunnableGetCheckRecordRank(departmentID, selectTime, type);
    }

    /**
     * 查询排行
     * @param departmentID 部门ID
     * @param time 查询月份
     * @param type 排行类型
     * 0 平均每天工时排行榜
     * 1 个人迟到排行榜
     * */
    private void runRunnableGetCheckRecordRank(long departmentID, Calendar time, int type){
        // Every query path ends here; the month is sent as a "yyyy-MM" string built from time.
        showLoadingMessage();

        BaseRequestBean<B_SignIn> request = new BaseRequestBean<B_SignIn>();
        B_SignIn bll = new B_SignIn();
        request.t = bll;
        request.Data = bll.getCheckRecordRank(departmentID, getSelectDateStr(time), type);

        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String method) {
        super.onHttpSuccess(response, method);
        // Only the "HR_getCheckRankTop" reply is handled; other replies are left to the base
        // class.
        if(method.equals("HR_getCheckRankTop")){

            List<JSONObject> recordList = response.Record;
            // Cleared first so a null or empty Record leaves an empty list and shows the
            // empty-state panel.
            lstRank.clear();

            if(!(recordList == null || recordList.isEmpty())){
                JSONObject jsonObject = recordList.get(0);

                // Only the first record is read; its "TopList" array is re-serialized and parsed
                // into entities.
                List<CheckRecordGroupRankListE> lstRank1 = JSON.parseArray(jsonObject.getJSONArray("TopList").toJSONString(), CheckRecordGroupRankListE.class);
                lstRank.addAll(lstRank1);
            }

            // Redraws the header from the current fields, then passes type to the adapter so rows
            // render in the matching style.
            bindDate();
            adp.notifyDataSetChanged(type);
        }
    }

    //绑定数据
    private void bindDate() {
        txvDepartment.setText(getDepartmentPathCustomStr(departmentPath));
        txvSelectTime.setText(getSelectDateStr(selectTime));

        StringBuilder stringBuilder = new StringBuilder();
        // Calendar.MONTH is zero-based, hence the +1; a MONTH of 0 gives "1月" followed by the type
        // label and "Top10员工".
        stringBuilder.append(selectTime.get(Calendar.MONTH) + 1).append("月").append(type == 0 ? "平均工时" : "迟到").append("Top10员工");
        txvInfo.setText(stringBuilder.toString());

        // The empty-state panel shows exactly when the list is empty.
        lnlNoTopUser.setVisibility(lstRank.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 将部门路径转为带颜色的HTML文本
     * */
    private Spanned getDepartmentPathCustomStr(String departmentPath){
        StrBuilder strBuilder = new StrBuilder();

        // Splits on " > "; for "A > B > C", A and B are drawn blue, each followed by a grey " > ",
        // and the last part C is grey, so a single name with no separator comes out entirely grey.
        String[] departments = departmentPath.split(" > ");
        for(int i = 0; i < departments.length; i++){
            if(i < departments.length - 1){
                strBuilder.append("<font color='#259bed'>").append(departments[i]).append("</font>");
                strBuilder.append("<font color='#666666'>").append(" > ").append("</font>");
            }
            else{
                strBuilder.append("<font color='#666666'>").append(departments[i]).append("</font>");
            }
        }

        return Html.fromHtml(strBuilder.toString());
    }

    private String getSelectDateStr(Calendar c){
        return DataUtils.getDateStrFormat(c.getTime(), "yyyy-MM");
    }

    /**
     * 查询月份选择控件
     */
    private void showMonthDialog(final Calendar c) {
        // The picker starts on the Calendar's year, month and day; no date-set callback is passed
        // because the buttons below read the picker directly.
        MonthPickerDialog mpd = new MonthPickerDialog(this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

        // Months after the current moment cannot be picked.
        mpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        mpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DatePicker dp = mpd.getDatePicker();
                        // Writes the picked date into c, which is selectTime, before the query
                        // runs.
                        c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());

                        runRunnableGetCheckRecordRank(c);
                    }
                });
        mpd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == SELECT_DEPARTMENT && resultCode == RESULT_OK){
            // The id comes back as a string and is parsed with Long.valueOf, which throws
            // NumberFormatException if it is not a number.
            long departmentID = Long.valueOf(data.getStringExtra("DepartmentID"));
            String departmentPath = data.getStringExtra("DepartmentNamePath");

            // An id of 0 or less means no department was chosen, so the path falls back to the
            // default label.
            runRunnableGetCheckRecordRank(departmentID, departmentID > 0 ? departmentPath : "部门");
        }
    }

    /**
     * Request code that ties the department picker's result back to onActivityResult.
     */
    private final int SELECT_DEPARTMENT = 10;

    /**
     * Adapter over the activity's shared ranking list; its type field decides whether rows show
     * hours or lateness.
     */
    public class RankAdapter extends ArrayAdapter<CheckRecordGroupRankListE> {
        private LayoutInflater INFLATER;
        private Context context;
        private List<CheckRecordGroupRankListE> lst;
        private int type;

        private ColorHeadPhotoUtils colorHeadPhotoUtils;

        public RankAdapter(Context context, List<CheckRecordGroupRankListE> lst, int type) {
            super(context, 0, lst);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;
            this.type = type;

            colorHeadPhotoUtils = new ColorHeadPhotoUtils();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            ViewHolder holder = null;
            final CheckRecordGroupRankListE item = getItem(position);

            if(convertView == null){
                row = INFLATER.inflate(R.layout.basic_list_item_sign_in_record_group_rank, parent, false);

                holder = new ViewHolder();
                row.setTag(R.layout.basic_list_item_sign_in_record_group_rank, holder);

                holder.imvPhoto = (CircleImageView)row.findViewById(R.id.imvPhoto);
                holder.txvPhoto = (TextView)row.findViewById(R.id.txvPhoto);
                holder.txvRank = (TextView)row.findViewById(R.id.txvRank);
                holder.txvUserName = (TextView)row.findViewById(R.id.txvUserName);
                holder.txvDepartmentName = (TextView)row.findViewById(R.id.txvDepartmentName);
                holder.txvComeLateCount = (TextView)row.findViewById(R.id.txvComeLateCount);
                holder.txvAverageWorkHour = (TextView)row.findViewById(R.id.txvAverageWorkHour);
                holder.viewDivider = (View)row.findViewById(R.id.viewDivider);
            }
            else{
                row = convertView;
                // The holder is stored and fetched with the layout id as the tag key.
                holder = (ViewHolder)row.getTag(R.layout.basic_list_item_sign_in_record_group_rank);
            }

            // Rebound on every call because a recycled row still holds the previous user's photo.
            colorHeadPhotoUtils.setPhoto(item.UserID, item.UserName, item.PhotoID, true, holder.txvPhoto, holder.imvPhoto);

            // The rank is padded to two digits: position 0 gives "01", position 9 gives "10".
            String rankStr = "" + (position + 1);
            rankStr = rankStr.length() == 1 ? "0" + rankStr : rankStr;
            holder.txvRank.setText(rankStr);

            // The first three ranks are colored by type, orange for hours and blue for lateness;
            // the rest are grey.
            if(position < 3)
                holder.txvRank.setTextColor(Color.parseColor(type == 0 ? "#ff8400" : "#259bed"));
            else
                holder.txvRank.setTextColor(Color.parseColor("#999999"));

            holder.txvUserName.setText(item.UserName);
            holder.txvDepartmentName.setText(item.DepartmentName);
            holder.txvComeLateCount.setText(item.ComeLateCount + "次");
            // The late count is shown only in the lateness ranking.
            holder.txvComeLateCount.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

            // Type 0 shows total work hours; type 1 shows total late minutes.
            String workHourStr = type == 0 ? "总工时" + item.TotalWorkHour + "小时" : "共迟到" + item.ComeLateTotalMinutes +"分钟";
            holder.txvAverageWorkHour.setText(workHourStr);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.viewDivider.getLayoutParams();
            // Every divider except the last is indented 12dp; the last row's divider spans the
            // full width.
            layoutParams.leftMargin = Utils.dp2px(context, position < lst.size() - 1 ? 12 : 0);
            holder.viewDivider.setLayoutParams(layoutParams);

            return row;
        }

        private class ViewHolder{
            public CircleImageView imvPhoto;
            public TextView txvPhoto;
            public TextView txvRank;
            public TextView txvUserName;
            public TextView txvDepartmentName;
            public TextView txvComeLateCount;
            public TextView txvAverageWorkHour;
            public View viewDivider;
        }

        public ColorHeadPhotoUtils getColorHeadPhotoUtils(){
            return colorHeadPhotoUtils;
        }

        /**
         * Updates the type before refreshing so every rebound row uses the new display mode.
         */
        public void notifyDataSetChanged(int type) {
            this.type = type;
            notifyDataSetChanged();
        }
    }
}
