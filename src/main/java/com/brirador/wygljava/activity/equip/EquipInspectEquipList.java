/*
 * Shows the equipment inspection plans for one task, or for the current user on one date, and lets
 * the user filter them by plan status, open a plan's check items, or scan a QR code. onCreate
 * reads the launch extras once in initData. onResume then reloads the list through bind(), which
 * builds a SQL condition from TASKID, TASKDATE and PlanStatus, so the list refreshes each time the
 * screen comes back to the front. The radio group updates PlanStatus and rebinds, and successful
 * scan results are handed to EquipInspectDesk.doAfterScanQrCode.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.EquipInspectPlanAdapter;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EquipInspectEquipList extends BaseActivity {

    LinearLayout lnlTopBack;
    FrameLayout fmlScan;
    ListView lsvEquip;
    TextView txvEmpty;
    TextView txvTaskName;
    RadioGroup rdgStatus;
    //Parameters
    Date TASKDATE ;
    /**
     * A value above zero means the screen was opened for a single task; initData sets -1 when the
     * extra is absent, which switches bind() to the date-and-user query.
     */
    long TASKID = 0;//任务id
    String TASKNAME = "";//任务名称
    /**
     * initData folds 1 into 0, and -1 means bind() adds no status filter at all.
     */
    short PlanStatus = -1;//计划状态：0-未巡检；1-巡检中；2-巡检完成
    /**
     * The same list instance is handed to itemAdp once, so bind() refills it in place rather than
     * replacing it.
     */
    List<InspectPlanE> lstEquip;
    EquipInspectPlanAdapter itemAdp;

    LocalStoreSingleton userInfo;
    B_InspectTask_Sql bllOff;

    /**
     * Request codes for the scanner and the item list screens.
     */
    int WIN_MODEL_REQUEST_QR = 565;
    int WIN_MODEL_REQUEST_In = 566;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_list);
        userInfo = LocalStoreSingleton.getInstance();

        bllOff = new B_InspectTask_Sql(this);

        // initView must run first, because initData uses rdgStatus and txvTaskName and creates the
        // lstEquip and itemAdp that bind() in onResume relies on.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txvTaskName = (TextView) findViewById(R.id.txvTaskName);
        lsvEquip = (ListView) findViewById(R.id.lsvEquip);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
        fmlScan = (FrameLayout) findViewById(R.id.fmlScan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bind();
        // The listener is attached after initData's programmatic check, so that check does not
        // trigger an extra bind(); registering again on each resume just replaces the previous
        // listener.
        rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb0 selects plans that are not yet inspected, rb2 selects the done group, and
                // any other id, including -1 after clearCheck, removes the status filter.
                if (i == R.id.rb0)
                    PlanStatus = 0;
                else if (i == R.id.rb2)
                    PlanStatus = 2;
                else
                    PlanStatus = -1;
                bind();
            }
        });
        fmlScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goScan();
            }
        });
        lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int Possition, long id) {
                Intent itn = new Intent(EquipInspectEquipList.this, EquipInspectItemList.class);
                // Opens the tapped plan's check items with NotAllowCheck set and the task date
                // passed as a yyyy-MM-dd string; the list is reloaded by onResume when this screen
                // returns.
                itn.putExtra("NotAllowCheck", true);
                itn.putExtra("ID", lstEquip.get(Possition).ID);
                itn.putExtra("EquipID", lstEquip.get(Possition).EquipID);
                itn.putExtra("EquipCode", lstEquip.get(Possition).EquipCode);
                itn.putExtra("EquipName", lstEquip.get(Possition).EquipName);
                itn.putExtra("OperationType", lstEquip.get(Possition).OperationType);
                itn.putExtra("TASKDATE", DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd"));
                startActivityForResult(itn, WIN_MODEL_REQUEST_In);
            }
        });
        lsvEquip.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v,
                                           int Possition, long id) {
                goScan();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }
    
    private void initData() {
        // Missing extras default to -1 for both the status and the task id.
        PlanStatus = getIntent().getExtras().getShort("PlanStatus", (short) -1);
        TASKID = getIntent().getExtras().getLong("TaskID", -1);
        TASKNAME = getIntent().getExtras().getString("TaskName");
        TASKDATE = DataUtils.getDate(getIntent().getExtras().getString("TASKDATE"), "yyyy-MM-dd");

        // Status 1 is shown under the not-inspected tab; for example, an extra of 1 leaves
        // PlanStatus at 0 with rb0 checked.
        if (PlanStatus == 0 || PlanStatus == 1) {
            PlanStatus = 0;
            rdgStatus.check(R.id.rb0);
        } else if (PlanStatus == 2) {
            rdgStatus.check(R.id.rb2);
        } else {
            rdgStatus.clearCheck();
        }
        if (TASKID > 0) {
            txvTaskName.setText(TASKNAME);
        } else {
            txvTaskName.setVisibility(View.GONE);
        }

        lstEquip = new ArrayList<InspectPlanE>();
        // The adapter's third argument is true only when no task id was given.
        itemAdp = new EquipInspectPlanAdapter(this, lstEquip, TASKID > 0 ? false : true);
        lsvEquip.setAdapter(itemAdp);
    }

    //加载设备列表
    private void bind() {
        //任务明细查询条件
        String Condition = "";
        if (TASKID > 0)//TASKID 大于0设备代表是由任务明细进来的
        {
            // With a task id, the task itself limits the plans; otherwise they are limited to
            // TASKDATE's day and the logged-in user.
            Condition = "and b.ID=" + TASKID;
        } else {
            Condition = " and Date(b.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and b.TaskUserID=" + userInfo.getUserId();
        }

        // For example, PlanStatus 0 appends " and A.PlanStatus in (0)", while 2 or any other
        // non-negative value appends " and A.PlanStatus in (1,2)", so plans with status 1 are
        // listed with the status-2 group.
        if (PlanStatus >= 0)
            Condition += " and A.PlanStatus in (" + (PlanStatus == 0 ? "0" : "1,2") + ")";

        List<InspectPlanE> list = bllOff.plan_GetByQuery(new GetListByQueryE(Condition), new ReturnCodeE());
        // Clearing and refilling keeps the list object the adapter holds, so notifyDataSetChanged
        // is enough to redraw.
        lstEquip.clear();
        lstEquip.addAll(list);
        itemAdp.notifyDataSetChanged();
        txvEmpty.setVisibility(lstEquip != null && !lstEquip.isEmpty() ? View.GONE : View.VISIBLE);
        // Any PlanStatus other than 0, including -1, shows the "no inspected items" message.
        txvEmpty.setText(PlanStatus == 0 ? "暂无未巡检项目" : "暂无已巡检项目");
    }
    
    private void goScan(){
        Intent openCameraIntent = new Intent(EquipInspectEquipList.this, MipcaActivityCapture.class);
        startActivityForResult(openCameraIntent, WIN_MODEL_REQUEST_QR);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == WIN_MODEL_REQUEST_QR) {

            if (resultCode == RESULT_OK) {
                // Only a successful scan is handled; its data, the local store and the task date
                // are passed on to EquipInspectDesk.
                EquipInspectDesk.doAfterScanQrCode(this, data, bllOff, TASKDATE);
            }
        }
    }
}
