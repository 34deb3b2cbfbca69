/*
 * Shows the arrears of one reminder letter in two list tabs, filled by two queries sent when the
 * screen opens. onCreate reads the letter ID, inflates one list page per tab from the same layout
 * and binds each page to its adapter over a list field. It then sends both queries under one
 * loading HUD. onHttpSuccess tells the replies apart by API code, refills the matching list in
 * place and notifies its adapter. onHttpFinish closes the HUD.
 */
package com.brirador.wygljava.activity.arrears;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.ArrearsRecordAdapter;
import com.brirador.wygljava.adapter.BasicPagerAdapter;
import com.brirador.wygljava.adapter.DelayRecordAdapter;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsDelayItemE;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordDataWithMaterial;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordItemE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 欠费详情 of one reminder letter (extra ChargeReminderLetterID): its long-pending charges (5204)
 * and its reminder records (5203) in two tabs; extra isRecord opens on the records.
 */
public class ArrearsDetailActivity extends BaseActionBarActivity {

    /**
     * Not private, because ButterKnife bindings assign fields directly; they are only usable after
     * ButterKnife.bind in onCreate.
     */
    TextView txvTopTitle;
    TabLayout tlTab;
    ViewPager vpPager;

    /**
     * Sent unchanged in both queries.
     */
    private long chargeReminderLetterID;
    /**
     * Final, and handed to the adapters when they are built, so the adapters always see this same
     * instance; replies clear and refill it instead of replacing it.
     */
    private final List<ArrearsDelayItemE> delays = new ArrayList<>();
    private final List<ArrearsRecordDataWithMaterial> records = new ArrayList<>();
    private DelayRecordAdapter delayAdapter;
    private ArrearsRecordAdapter recordAdapter;
    /**
     * Both pages come from one layout, so the same view IDs are looked up inside each page
     * separately.
     */
    private View delayPage, recordPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_detail);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is absent; nothing checks for that, so both queries then go
        // out with 0.
        chargeReminderLetterID = getIntent().getLongExtra("ChargeReminderLetterID", 0);

        delayPage = LayoutInflater.from(this).inflate(R.layout.view_arrears_detail_list, null);
        recordPage = LayoutInflater.from(this).inflate(R.layout.view_arrears_detail_list, null);
        delayAdapter = new DelayRecordAdapter().setDelayRecordAdapter(this, delays);
        recordAdapter = new ArrearsRecordAdapter().setArrearsRecordAdapter(this, records);
        initPage(delayPage, delayAdapter);
        initPage(recordPage, recordAdapter);

        // Page order must match the titles array, and index 1 must be the record page, which is
        // what isRecord selects below.
        vpPager.setAdapter(new BasicPagerAdapter(Arrays.asList(delayPage, recordPage), new String[]{"欠费明细", "催缴记录"}));
        tlTab.setupWithViewPager(vpPager);
        // isRecord true selects index 1 (催缴记录); false or absent selects 0 (欠费明细).
        vpPager.setCurrentItem(getIntent().getBooleanExtra("isRecord", false) ? 1 : 0);

        // One HUD covers both requests; onHttpFinish dismisses it.
        showLoadingMessage();
        request(new ArrearsAbout(), true);
        request(new ArrearsAbout(), false);
    }

    /**
     * The ListView shows the empty view whenever its adapter has no rows, so a list cleared to
     * nothing shows the empty text.
     */
    private void initPage(View page, android.widget.BaseAdapter adapter) {
        ListView listView = page.findViewById(R.id.lsvArrearsDetail);
        listView.setAdapter(adapter);
        listView.setEmptyView(page.findViewById(R.id.txvArrearsDetailEmpty));
    }

    private void request(ArrearsAbout about, boolean detail) {
        BaseRequestBean<ArrearsAbout> request = new BaseRequestBean<>();
        request.t = about;
        // detail true builds the detail query and false builds the delay query, both keyed by the
        // same letter ID.
        request.Data = detail ? about.queryArrearsDetailData(chargeReminderLetterID) : about.queryArrearsDelayData(chargeReminderLetterID);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData result, String apiName) {
        super.onHttpSuccess(result, apiName);
        List<JSONObject> data = result.Record;
        // The two replies can arrive in either order, so each branch touches only its own list.
        if (apiName.equals("5203")) {
            // Cleared before the data check, so a reply with no records empties the tab.
            records.clear();
            if (data != null && !data.isEmpty()) {
                // Only the first record is read; it carries the customer name and the nested
                // ReminderRecord rows shown in the list.
                ArrearsRecordItemE detail = JSON.parseObject(data.get(0).toString(), ArrearsRecordItemE.class);
                // When the name is null, the title keeps whatever it showed before.
                if (detail.CustomerName != null) {
                    txvTopTitle.setText(detail.CustomerName);
                }
                records.addAll(detail.ReminderRecord);
            }
            recordAdapter.notifyDataSetChanged();
        } else if (apiName.equals("5204")) {
            delays.clear();
            if (data != null && !data.isEmpty()) {
                // Each element of Record becomes one delay row.
                delays.addAll(JSON.parseArray(data.toString(), ArrearsDelayItemE.class));
            }
            delayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    /**
     * Only the lnlTopBack view closes the screen; any other ID is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lnlTopBack) {
            finish();
        }
    }
}
