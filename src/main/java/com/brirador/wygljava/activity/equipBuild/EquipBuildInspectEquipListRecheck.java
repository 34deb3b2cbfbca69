/*
 * Lists the current user's inspection items with ItemResult 2 for one task date, filtered by
 * recheck status, and opens a recheck screen for the tapped row. The status starts from the
 * ReCheckStatus extra, and the radio group later switches it between 1 and 2. Each switch rebuilds
 * the list from the local store through Bind. When the recheck screen returns OK, its remark is
 * stored on the row in Position and the list is read again.
 */
package com.brirador.wygljava.activity.equipBuild;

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
import com.brirador.wygljava.adapter.BuildInspectBugAdapter;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.Date;
import java.util.List;

public class EquipBuildInspectEquipListRecheck extends BaseActivity
{
    int Position = 0;
    /**
     * Set to 1 once a recheck screen has returned OK.
     */
    int IsUpdate = 0;
    /**
     * 0 lists both statuses 1 and 2; 1 or 2 limits the list to that one status.
     */
    short ReCheckStatus = 0;
    B_InspectTask_Sql bllOff;

    Date TASKDATE;

    LinearLayout lnlTopBack;
    ListView lsvEquip;
    TextView txvEmpty;
    RadioGroup rdgStatus;
    RadioButton rb0, rb1;

    List<CheckItemInspectE> lstEquip;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_inspect_equip_list_recheck);
        bllOff = new B_InspectTask_Sql(this);
        initView();
        initData();
    }

    private void initView()
    {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lsvEquip = (ListView) findViewById(R.id.lsvEquip);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        lnlTopBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // This listener is attached in onResume, after initData has already checked a button, so
        // that first check does not trigger Bind; initData binds once itself.
        rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any choice other than rb1 means status 1.
                if (checkedId == rb1.getId())
                    ReCheckStatus = 2;
                else
                    ReCheckStatus = 1;
                Bind();
            }
        });

        lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(EquipBuildInspectEquipListRecheck.this, EquipBuildInspectEquipReCheck.class);
                intent.putExtra("ID", lstEquip.get(position).ID);
                intent.putExtra("ClientID", lstEquip.get(position).ClientID);
                intent.putExtra("EquipName", lstEquip.get(position).BuildName);
                intent.putExtra("OpDate", lstEquip.get(position).OpDate);
                intent.putExtra("OpUserName", lstEquip.get(position).OpUserName);
                intent.putExtra("ItemName", lstEquip.get(position).ItemName);
                intent.putExtra("ItemRemark", lstEquip.get(position).ItemRemark);
                intent.putExtra("RecheckRemark", lstEquip.get(position).RecheckRemark);
                intent.putExtra("InspectPlanID", lstEquip.get(position).InspectPlanID);
                // Request code 1 is the only one this screen starts, and onActivityResult checks
                // for it.
                startActivityForResult(intent, 1);
                Position = position;
            }
        });
    }

    private void initData()
    {
        Intent intent = getIntent();
        ReCheckStatus = intent.getShortExtra("ReCheckStatus", (short) 0);

        String TaskDate = intent.getStringExtra("TASKDATE");
        TASKDATE = DataUtils.getDate(TaskDate, "yyyy-MM-dd");

        // With status 0, neither button is checked and both statuses are listed.
        rb0.setChecked(ReCheckStatus == 1);
        rb1.setChecked(ReCheckStatus == 2);

        Bind();
    }

    private void Bind()
    {
        String Condition = "";
        // For status 2 the condition ends with "and ReCheckStatus=2"; for 0 it ends with
        // "ReCheckStatus in (1,2)".
        if (ReCheckStatus == 0)
            Condition = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and A.ItemResult=2 and ReCheckStatus in (1,2)";
        else
            Condition = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and A.ItemResult=2 and ReCheckStatus=" + ReCheckStatus;
        GetListByQueryE query = new GetListByQueryE();
        query.Condition = Condition;
        lstEquip = bllOff.ReCheck_GetByQuery(query);

        // Built with true here, while the report list builds the same adapter with false.
        BuildInspectBugAdapter itemAdp = new BuildInspectBugAdapter(this, lstEquip, true);
        lsvEquip.setAdapter(itemAdp);

        txvEmpty.setVisibility(lstEquip == null || lstEquip.isEmpty() ? View.VISIBLE : View.GONE);
        String Message = "";
        // The empty text follows the status: 1 says nothing needs a recheck, 2 says nothing has
        // been rechecked, and 0 says there are no recheck items.
        if (ReCheckStatus == 1)
            Message = "暂无需复检项目";
        else if (ReCheckStatus == 2)
            Message = "暂无已复检项目";
        else Message = "暂无复检项目";
        txvEmpty.setText(Message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1)
        {
            //设备详情界面返回
            if (resultCode == RESULT_OK)
            {
                // The remark is written onto the tapped row first; Bind then rereads the list from
                // the store and replaces lstEquip.
                String RecheckRemark = data.getStringExtra("RecheckRemark");
                lstEquip.get(Position).RecheckRemark = RecheckRemark;
                Bind();
                IsUpdate = 1;
            }
        }
    }
}
