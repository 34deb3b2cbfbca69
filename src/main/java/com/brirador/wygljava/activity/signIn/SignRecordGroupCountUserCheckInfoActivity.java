/*
 * Shows one user's attendance detail for one day. The user id, the day string and a serialized
 * ColorHeadPhotoUtils come from the intent, and onCreate sends a single request to the server. The
 * reply tagged "HR_getCheckOfDay" is parsed into CheckRecordGroupCountUserCheckInfoE. bindData
 * then fills the header (avatar, name, department, weekday and date, shift) and gives the clock
 * records to the inner CheckInfoAdapter. Each adapter row shows the punch time, an on- or off-duty
 * label, a Wi-Fi or place icon with its text, and a result whose wording and colour depend on
 * CheckResult and LocationType. The data is loaded only once, with no refresh.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckInfoE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordGroupCountUserCheckInfoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignRecordGroupCountUserCheckInfoActivity extends BaseActivity
{
    private HomeTitleBar titleBar;
    private CircleImageView imvPhoto;
    private TextView txvUserName, txvDepartmentName, txvSelectTime, txvWorkTimeInfo;
    private FullSizeListView lsvCheckInfo;
    private TextView txvPhoto, txvNoCheckInfo;

    /**
     * Stays null until a reply with a non-empty Record arrives; bindData does nothing while it is
     * null.
     */
    private CheckRecordGroupCountUserCheckInfoE info;

    /**
     * Comes from the intent as a Serializable extra and draws the avatar, or a text badge, in
     * bindData.
     */
    private ColorHeadPhotoUtils colorHeadPhotoUtils;

    private long userID;
    /**
     * Parsed with the pattern "yyyy-MM-dd" to get the weekday, so it has to be in that form.
     */
    private String selectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_record_group_count_user_check_info);

        initView();

        initData();
    }

    private void initView()
    {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("考勤详情");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        imvPhoto = (CircleImageView) findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) findViewById(R.id.txvPhoto);
        txvUserName = (TextView) findViewById(R.id.txvUserName);
        txvDepartmentName = (TextView) findViewById(R.id.txvDepartmentName);
        txvSelectTime = (TextView) findViewById(R.id.txvSelectTime);
        txvWorkTimeInfo = (TextView) findViewById(R.id.txvWorkTimeInfo);
        lsvCheckInfo = (FullSizeListView) findViewById(R.id.lsvCheckInfo);
        txvNoCheckInfo = (TextView) findViewById(R.id.txvNoCheckInfo);
    }

    private void initData()
    {
        Intent intent = getIntent();

        // Defaults to 0 when the extra is absent, and the request is then sent for user 0.
        userID = intent.getLongExtra("UserID", 0);
        selectTime = intent.getStringExtra("SelectTime");
        colorHeadPhotoUtils = (ColorHeadPhotoUtils) intent.getSerializableExtra("HeadPhotoInstance");

        runRunnableGetCheckRecordGroupCountUserCheckInfo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void runRunnableGetCheckRecordGroupCountUserCheckInfo()
    {
        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean();
        //异步请求的类实例
        B_SignIn bll = new B_SignIn();
        requestBean.t = bll;
        //异步请求的请求数据
        requestBean.Data = bll.getCheckRecordGroupCountUserCheckInfo(userID, selectTime);

        mHttpTask.doRequest(requestBean);

    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String HttpTag)
    {
        super.onHttpSuccess(responseData, HttpTag);

        if (HttpTag.equals("HR_getCheckOfDay"))
        {
            List<Object> listType = responseData.Record;

            if (listType != null && !listType.isEmpty())
            {
                // The first record is cast to fastjson's JSONObject, written back to a JSON string
                // and parsed into the entity; any further records are ignored.
                info = JSON.parseObject(((JSONObject) listType.get(0)).toJSONString(), CheckRecordGroupCountUserCheckInfoE.class);
                // A missing list is replaced by an empty one, so that bindData can call isEmpty
                // and the adapter never receives null.
                if (info.ClockRecordList == null)
                {
                    info.ClockRecordList = new ArrayList<>();
                }
            }
            // Called even when Record is empty; in that case bindData returns at once, because
            // info is still null.
            bindData();
        }
    }

    private void bindData()
    {
        if (info == null)
        {
            return;
        }

        colorHeadPhotoUtils.setPhoto(
                info.UserID,
                info.UserName,
                info.PhotoID,
                true,
                txvPhoto,
                imvPhoto);

        txvUserName.setText(info.UserName);
        txvDepartmentName.setText(info.DepartmentName);
        // Builds "星期" plus the weekday from DataUtils.getWeekDay, then two spaces and the raw
        // selectTime string.
        txvSelectTime.setText("星期" + DataUtils.getWeekDay(DataUtils.getDate(selectTime, "yyyy-MM-dd")) + "  " + selectTime);
        txvWorkTimeInfo.setText("班次:  " + info.WorkTimeInfo);

        // The empty-state label appears exactly when there are no clock records; the list still
        // gets an adapter, just an empty one.
        txvNoCheckInfo.setVisibility(info.ClockRecordList.isEmpty() ? View.VISIBLE : View.GONE);

        CheckInfoAdapter checkInfoAdapter = new CheckInfoAdapter(SignRecordGroupCountUserCheckInfoActivity.this, info.ClockRecordList);
        lsvCheckInfo.setAdapter(checkInfoAdapter);
    }

    public class CheckInfoAdapter extends ArrayAdapter<CheckInfoE>
    {
        private LayoutInflater INFLATER;
        private Context context;
        private List<CheckInfoE> lst;

        //listview 构造函数
        public CheckInfoAdapter(Context context, List<CheckInfoE> lst)
        {
            // Resource id 0 is passed because getView always inflates its own row layout and never
            // uses ArrayAdapter's default view.
            super(context, 0, lst);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CheckInfoE model = getItem(position);

            ViewHolder viewHolder; // view lookup cache stored in tag
            if (convertView == null)
            {
                convertView = INFLATER.inflate(R.layout.basic_list_item_sign_in_record_group_user_check_info, parent, false);

                viewHolder = new ViewHolder();
                // The holder is stored under a keyed tag, with the row layout's resource id as
                // key, and the recycled-row branch reads it back with the same key.
                convertView.setTag(R.layout.basic_list_item_sign_in_record_group_user_check_info, viewHolder);

                viewHolder.txvCheckTime = (TextView) convertView.findViewById(R.id.txvCheckTime);
                viewHolder.txvInOff = (TextView) convertView.findViewById(R.id.txvInOff);
                viewHolder.txvCheckResult = (TextView) convertView.findViewById(R.id.txvCheckResult);
                viewHolder.imvLocationType = (ImageView) convertView.findViewById(R.id.imvLocationType);
                viewHolder.txvCheckAddressOrWifiSsid = (TextView) convertView.findViewById(R.id.txvCheckAddressOrWifiSsid);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_sign_in_record_group_user_check_info);
            }

            viewHolder.txvCheckTime.setText(DataUtils.getDateTimeFormatCustom(model.CheckTime, "HH:mm"));
            // InOff 1 gives "上班打卡"; every other value gives "下班打卡".
            viewHolder.txvInOff.setText((model.InOff == 1 ? "上" : "下") + "班打卡");

            // LocationType 1 shows the Wi-Fi icon and the SSID; every other type shows the place
            // icon and the check address.
            if (model.LocationType == 1)
            {
                //签到地址/WiFi
                viewHolder.imvLocationType.setImageResource(R.drawable.signin_wifi_1);
                viewHolder.txvCheckAddressOrWifiSsid.setText(model.WifiSsid);
            }
            else
            {
                viewHolder.imvLocationType.setImageResource(R.drawable.signin_place_1);
                viewHolder.txvCheckAddressOrWifiSsid.setText(model.CheckAddress);
            }


            // Orange is set first on every row because recycled views keep the previous row's
            // colour; only a normal punch that is not field work switches it to black.
            viewHolder.txvCheckResult.setTextColor(Color.parseColor("#ec9141"));

            // CheckResult 0 is a normal punch, or "外勤" when LocationType is 3; 3 is a missing
            // punch; any other value is shown as late when it is 1 and as leaving early otherwise.
            switch (model.CheckResult)
            {
                case 0:
                    if (model.LocationType == 3)
                    {
                        viewHolder.txvCheckResult.setText("外勤");
                    }
                    else
                    {
                        viewHolder.txvCheckResult.setText("正常打卡");
                        viewHolder.txvCheckResult.setTextColor(Color.BLACK);
                    }
                    break;
                case 3:
                    // A missing punch overrides the time, icon and address set above with "无" and
                    // a place icon.
                    viewHolder.txvCheckTime.setText("无");
                    viewHolder.imvLocationType.setImageResource(R.drawable.signin_place_1);
                    viewHolder.txvCheckAddressOrWifiSsid.setText("无");
                    viewHolder.txvCheckResult.setText("缺卡");
                    break;
                default:
                    // Example: CheckResult 1 with LocationType 3 gives "外勤、迟到" followed by the
                    // getTimeDiff text comparing WorkTime with the punch time as HH:mm; its third
                    // argument is true only for late punches.
                    StringBuilder builder = new StringBuilder();
                    if (model.LocationType == 3)
                    {
                        builder.append("外勤、");
                    }
                    builder.append(model.CheckResult == 1 ? "迟到" : "早退")
                            .append(DataUtils.getTimeDiff(model.WorkTime, DataUtils.getDateTimeFormatCustom(model.CheckTime, "HH:mm"), model.CheckResult == 1, true));
                    viewHolder.txvCheckResult.setText(builder);
                    break;
            }

            return convertView;
        }

        private class ViewHolder
        {
            public TextView txvCheckTime;
            public TextView txvInOff;
            public TextView txvCheckResult;
            public ImageView imvLocationType;
            public TextView txvCheckAddressOrWifiSsid;
        }
    }

}
