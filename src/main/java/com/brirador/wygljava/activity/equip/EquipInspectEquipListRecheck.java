/*
 * Lists the current user's inspection items with ItemResult 2 for one task date, filtered by
 * recheck status, and opens the recheck screen for a tapped row. initData reads the status and
 * date from the launching intent, sets the radio buttons and calls Bind. Bind builds a SQL
 * condition, queries the local store, replaces lstEquip and rebinds the adapter and empty message.
 * Listeners are attached in onResume. A row tap records Position and starts
 * EquipInspectEquipReCheck with request code 1. A successful result writes the returned remark
 * into that row and calls Bind again.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.InspectEquipBugAdapter;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.Date;
import java.util.List;

public class EquipInspectEquipListRecheck extends BaseActivity {
    B_InspectTask_Sql bllOff;
    List<CheckItemInspectE> lstEquip;
    LinearLayout lnlTopBack;
    ListView lsvEquip;
    TextView txvEmpty;
    /**
     * Parsed from the "yyyy-MM-dd" TASKDATE extra and formatted back the same way in every query.
     */
    Date TASKDATE;
    RadioGroup rdgStatus;
    RadioButton rb0, rb1;
    /**
     * Index of the last tapped row, read back in onActivityResult to find the row the result
     * belongs to.
     */
    int Position = 0;
    int IsUpdate = 0;
    //重检状态
    short ReCheckStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_list_recheck);

        bllOff = new B_InspectTask_Sql(this);

        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lsvEquip = (ListView) findViewById(R.id.lsvEquip);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);

        rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so each call replaces the previous listeners instead of
        // adding more.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipInspectEquipListRecheck.this.finish();
            }
        });

        rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdgReturn, int checkedId) {
                // Any checked id other than rb1 maps to status 1, so the filter then never returns
                // to 0 (both statuses).
                if (checkedId == rb1.getId()) {
                    ReCheckStatus = 2;
                } else {
                    ReCheckStatus = 1;
                }

                Bind();
            }
        });

        lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //重检上传
                Intent ReCheck = new Intent(EquipInspectEquipListRecheck.this, EquipInspectEquipReCheck.class);
                // These extra keys must match the ones read in EquipInspectEquipReCheck.initData.
                ReCheck.putExtra("ID", lstEquip.get(position).ID);
                ReCheck.putExtra("ClientID", lstEquip.get(position).ClientID);
                ReCheck.putExtra("EquipName", lstEquip.get(position).EquipName);
                ReCheck.putExtra("OpDate", lstEquip.get(position).OpDate);
                ReCheck.putExtra("OpUserName", lstEquip.get(position).OpUserName);
                ReCheck.putExtra("ItemName", lstEquip.get(position).ItemName);
                ReCheck.putExtra("ItemRemark", lstEquip.get(position).ItemRemark);
                ReCheck.putExtra("RecheckRemark", lstEquip.get(position).RecheckRemark);
                ReCheck.putExtra("InspectPlanID", lstEquip.get(position).InspectPlanID);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(ReCheck, 1);

                Position = position;
            }
        });
    }

    private void initData() {
        //重检状态
        ReCheckStatus = getIntent().getShortExtra("ReCheckStatus", (short) 0);
        //日期
        TASKDATE = DataUtils.getDate(getIntent().getStringExtra("TASKDATE"), "yyyy-MM-dd");

        // These run before onResume attaches the change listener, so they do not trigger a second
        // Bind.
        rb0.setChecked(ReCheckStatus == 1);
        rb1.setChecked(ReCheckStatus == 2);

        Bind();
    }

    //刷新数据
    private void Bind() {
        //重检状态
        String strQuery = "";
        // Status 0 filters with "in (1,2)"; otherwise the status is appended directly, e.g. 2
        // gives "ReCheckStatus=2".
        if (ReCheckStatus == 0) {
            strQuery = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId()
                    + " and A.ItemResult=2 and ReCheckStatus in (1,2)";
        } else {
            strQuery = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId()
                    + " and A.ItemResult=2 and ReCheckStatus=" + ReCheckStatus;
        }
        GetListByQueryE queryE = new GetListByQueryE();
        queryE.Condition = strQuery;
        // The condition starts with " and", so ReCheck_GetByQuery has to append it after its own
        // WHERE clause.
        lstEquip = bllOff.ReCheck_GetByQuery(queryE);

        //重检列表
        InspectEquipBugAdapter adapter = new InspectEquipBugAdapter(this, lstEquip, true);
        lsvEquip.setAdapter(adapter);

        // A null result is treated like an empty one; the adapter is still set with that list
        // first.
        txvEmpty.setVisibility(lstEquip == null || lstEquip.isEmpty() ? View.VISIBLE : View.GONE);
        // The empty text depends on the status: 1 means items still needing recheck, 2 means items
        // already rechecked, 0 means both.
        String msg = "暂无复检项目";
        if (ReCheckStatus == 1) {
            msg = "暂无需复检项目";
        } else if (ReCheckStatus == 2) {
            msg = "暂无已复检项目";
        }
        txvEmpty.setText(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Leaving the recheck screen by its back button sets no RESULT_OK, so nothing is updated.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //重检备注
            String RecheckRemark = data.getStringExtra("RecheckRemark");

            //重检备注赋值
            lstEquip.get(Position).RecheckRemark = RecheckRemark;
            //重新绑定
            Bind();
            IsUpdate = 1;
        }
    }
}
