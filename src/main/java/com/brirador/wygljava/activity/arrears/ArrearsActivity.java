/*
 * Shows summary counts read from an ArrearsRecordE record (NeedReminderNum, HasReminderNum,
 * HasReminderNumToday) for the stored precinct, plus the rate of HasReminderNum over both counts.
 * onCreate binds the views and sets the title, onResume sends the statistics request through the
 * inherited mHttpTask, and onHttpSuccess fills the views from the first record of the "5201"
 * reply. Tapping a count panel opens ArrearsWaitActivity with a TYPE extra. Tapping the title
 * opens SettingPrecinctActivity, and any result other than cancel reloads the title and the data.
 */
package com.brirador.wygljava.activity.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class ArrearsActivity extends BaseActionBarActivity {
    /**
     * Request code that lets onActivityResult match the result coming back from
     * SettingPrecinctActivity.
     */
    private static final int TITLECODE = 2;

    @BindView(R.id.txvTopTitle)
    TextView txvTopTitle;
    @BindView(R.id.tv_arrears_rate)
    TextView tvArrearsRate;
    @BindView(R.id.tv_wait_arrears1)
    TextView tvWaitArrears1;
    @BindView(R.id.tv_all_arrears1)
    TextView tvAllArrears1;
    @BindView(R.id.tv_wait_arrears)
    TextView tvWaitArrears;
    @BindView(R.id.tv_all_arrears)
    TextView tvAllArrears;
    @BindView(R.id.tv_today_arrears)
    TextView tvTodayArrears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_arrears);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // writes to txvTopTitle.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so the counts refresh after returning from a list screen; false
        // means no loading message is shown.
        runRunnableGetData(false);
    }

    private void initView() {
        // An empty stored name leaves the title text from the layout in place.
        if (!LocalStoreSingleton.getInstance().getPrecinctName().equals("")) {
            txvTopTitle.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        }
    }

    /**
     * The request is asynchronous; its reply arrives later in onHttpSuccess, and isLoading only
     * decides whether a loading message is shown first.
     */
    private void runRunnableGetData(boolean isLoading) {
        if (isLoading) {
            showLoadingMessage();
        }

        BaseRequestBean<ArrearsAbout> wsRequest = new BaseRequestBean<>();
        ArrearsAbout t = new ArrearsAbout();
        wsRequest.t = t;
        // PrecinctID and UserId are read from the store on each call, so a precinct changed in
        // settings is used by the next request.
        wsRequest.Data = wsRequest.t.getArrearsStatisticData(LocalStoreSingleton.getInstance().PrecinctID, LocalStoreSingleton.getInstance().UserId);

        mHttpTask.doRequest(wsRequest);
    }


    @Override
    public void onHttpSuccess(BaseResponseData result, String apiName) {
        super.onHttpSuccess(result, apiName);

        // Only replies for API name "5201" update this screen; other API names get just the base
        // handling.
        if (apiName.equals("5201")) {
            List<JSONObject> data = result.Record;
            // A null or empty record list leaves the values from the previous fetch on screen.
            if (data != null && !data.isEmpty()) {
                // Only the first record is used; it is turned back into a JSON string and parsed
                // into ArrearsRecordE.
                ArrearsRecordE entity = JSON.parseObject(data.get(0).toString(), ArrearsRecordE.class);

                tvWaitArrears1.setText(entity.NeedReminderNum + "");
                tvWaitArrears.setText(entity.NeedReminderNum + "");
                tvAllArrears.setText(entity.HasReminderNum + "");
                tvAllArrears1.setText(entity.HasReminderNum + "");
                tvTodayArrears.setText(entity.HasReminderNumToday + "");
                // Rate is HasReminderNum / (HasReminderNum + NeedReminderNum) * 100, rounded to
                // two places by Utils.getRound. For example, 3 and 1 give 3 / 4 * 100 = 75. The
                // float cast avoids integer division, which would give 0, and the zero check
                // avoids 0 / 0.
                if (entity.HasReminderNum + entity.NeedReminderNum != 0) {
                    tvArrearsRate.setText(Utils.getRound((float) entity.HasReminderNum / (entity.HasReminderNum + entity.NeedReminderNum) * 100, 2) + "%");
                } else {
                    tvArrearsRate.setText("0.00%");
                }

            }
        }
    }


    /**
     * One handler serves all seven clickable views wired up by the generated binder.
     */
    @OnClick({R.id.lnlTopTitle, R.id.lnlTopBack, R.id.lylt_all_arrears, R.id.lylt_all_arrears1, R.id.lylt_wait_arrears, R.id.lylt_wait_arrears1, R.id.lylt_today_arrears})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(ArrearsActivity.this, ArrearsWaitActivity.class);
        // -1 means no list screen is opened; the back and title cases return before the check
        // below.
        int type = -1;
        switch (view.getId()) {
            // Each pair of panels maps to the same TYPE: 1 for all records, 0 for waiting records
            // and 2 for today's records.
            case R.id.lylt_all_arrears://所有催收记录
            case R.id.lylt_all_arrears1:
                type = 1;
                break;
            case R.id.lylt_wait_arrears://余额催收
            case R.id.lylt_wait_arrears1:
                type = 0;
                break;
            case R.id.lylt_today_arrears://今日催收
                type = 2;
                break;
            case R.id.lnlTopBack:
                finish();
                return;
            case R.id.lnlTopTitle:
                startActivityForResult(new Intent(ArrearsActivity.this, SettingPrecinctActivity.class), TITLECODE);
                return;
        }

        if (type != -1) {
            intent.putExtra("TYPE", type);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED reloads the title from the store and fetches the
        // data again for the new precinct.
        if (requestCode == TITLECODE && resultCode != RESULT_CANCELED) {
            txvTopTitle.setText(LocalStoreSingleton.getInstance().getPrecinctName());
            //修改小区信息之后，重新获取数据
            runRunnableGetData(false);
        }
    }
}
