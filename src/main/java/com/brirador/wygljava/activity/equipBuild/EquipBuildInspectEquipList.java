/*
 * Lists inspection points either for one task, when a positive TaskID arrives in the intent, or
 * for the signed-in user on a given date, filtered by plan status. initData reads the intent and
 * presets the radio group before onResume attaches its listener, so that preset does not trigger a
 * load. onResume then calls bind, which rebuilds the where-clause and refills the list. Tapping a
 * row opens the item list, while a long press or the scan frame opens the QR scanner, whose OK
 * result is handed to EquipBuildInspectDesk.doAfterScanQrCode together with bllOff and this page's
 * date.
 */
package com.brirador.wygljava.activity.equipBuild;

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
import com.brirador.wygljava.adapter.BuildInspectPlanAdapter;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 巡检设备点列表
 */
public class EquipBuildInspectEquipList extends BaseActivity {
	LocalStoreSingleton userInfo;
	B_InspectTask_Sql				bllOff;	
	
	Date							TASKDATE;
	long							TASKID = 0;
	String							TASKNAME = "";
	
	/**
	 * -1 means no filter; 0 and 2 come from the radio buttons, and bind treats any value above 0
	 * as the set 1,2.
	 */
	short PlanStatus = -1;
	
	TextView txvTaskName;
	LinearLayout lnlTopBack;
	RadioGroup 				rdgStatus;
	FrameLayout fmlScan;
	ListView lsvEquip;
	BuildInspectPlanAdapter itemAdp;
	TextView				txvEmpty;
	List<InspectPlanE> 		lstEquip;
	
	/**
	 * Request codes passed to startActivityForResult, which let onActivityResult tell the scanner
	 * result apart from the item list result.
	 */
	int WIN_MODEL_REQUEST_QR = 565;
	int WIN_MODEL_REQUEST_In = 566;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_build_inspect_equip_list);
		
		userInfo = LocalStoreSingleton.getInstance();
		bllOff = new B_InspectTask_Sql(this);
		
		initView();
		
		initData();
	}
	
	private void initView(){
		(findViewById(R.id.lnlTopBack)).setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) { 
				 finish();
			 }
		 });

		txvTaskName		= (TextView)findViewById(R.id.txvTaskName);
		
		lsvEquip = (ListView)findViewById(R.id.lsvEquip);
		txvEmpty = (TextView) findViewById(R.id.txvEmpty);
		rdgStatus		= (RadioGroup)findViewById(R.id.rdgStatus);
		
		fmlScan = (FrameLayout) findViewById(R.id.fmlScan);	
	}
 	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Loading here rather than in initData means every return to this page reloads the rows,
		// including a return from the item list or the scanner; onActivityResult does not reload
		// for the item list request.
		bind();
		
		rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb0){
					PlanStatus = 0;
				} else if(checkedId == R.id.rb2){
					PlanStatus = 2;
				} else {
					PlanStatus = -1;
				}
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EquipBuildInspectEquipList.this.startActivityForResult(new Intent(EquipBuildInspectEquipList.this, EquipBuildInspectItemList.class)
					.putExtra("NotAllowCheck", true)
					.putExtra("ID", lstEquip.get(position).ID)
					.putExtra("EquipID", lstEquip.get(position).BuildID)
					.putExtra("EquipCode", lstEquip.get(position).BuildCode)
					.putExtra("EquipName", lstEquip.get(position).BuildName)
					.putExtra("OperationType", lstEquip.get(position).OperationType)
					.putExtra("TASKDATE", DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd"))
					,WIN_MODEL_REQUEST_In);
			}
		});
		
		// Returning true consumes the long press, so the row's click listener does not also open
		// the item list.
		lsvEquip.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				goScan();
				
				return true;
			}
		});
	}

	private void initData() {
		
		PlanStatus = getIntent().getExtras().getShort("PlanStatus",(short) -1);
		// A missing TaskID defaults to -1, which puts both bind and the adapter into date-and-user
		// mode.
		TASKID = getIntent().getExtras().getLong("TaskID",-1);
		TASKNAME = getIntent().getExtras().getString("TaskName");
		// The date string is parsed into a Date here and is formatted back to yyyy-MM-dd for the
		// query and for the item list extra.
		TASKDATE = DataUtils.getDate(getIntent().getExtras().getString("TASKDATE"),"yyyy-MM-dd");
		
		// Status 1 selects the same button as 0, and the filter is set to 0 only to match
		// that button.
		if(PlanStatus == 0 || PlanStatus == 1){
			PlanStatus = 0;
			rdgStatus.check(R.id.rb0);
		} else if(PlanStatus == 2){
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
		itemAdp = new BuildInspectPlanAdapter(this, lstEquip, TASKID > 0 ? false : true);
		lsvEquip.setAdapter(itemAdp);
	}
	
	private void bind() {
		String strWhere = "";
		// A positive task ID narrows the query to that task alone and ignores the date and the
		// user.
		if (TASKID > 0) {
			strWhere = "and b.ID=" + TASKID;
		} else {
			strWhere = " and Date(b.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "'" + " and b.TaskUserID="
					+ userInfo.getUserId();
		}
		
		// Example: PlanStatus 0 appends " and A.PlanStatus in (0)", PlanStatus 2 appends " and
		// A.PlanStatus in (1,2)", and -1 appends nothing.
		strWhere += (PlanStatus >= 0 ? " and A.PlanStatus in (" + (PlanStatus == 0 ? "0" : "1,2") + ")" : "");
		
		GetListByQueryE query = new GetListByQueryE(strWhere);
		List<InspectPlanE> lstEquip_ = bllOff.plan_GetByQuery(query, new ReturnCodeE());
		
		lstEquip.clear();
		lstEquip.addAll(lstEquip_);
		itemAdp.notifyDataSetChanged();

		txvEmpty.setVisibility(lstEquip != null && !lstEquip.isEmpty() ? View.GONE : View.VISIBLE);
		// Only status 0 picks the not-inspected message; every other value picks the inspected
		// one.
		txvEmpty.setText(PlanStatus == 0 ? "暂无未巡检项目" : "暂无已巡检项目");
	}
	
	private void goScan() {
		startActivityForResult(new Intent(this, MipcaActivityCapture.class), WIN_MODEL_REQUEST_QR);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the scanner request is handled, and a cancelled or failed scan does nothing;
		// onResume runs after this callback and reloads the list either way.
		if (requestCode == WIN_MODEL_REQUEST_QR) {
			if (resultCode == RESULT_OK) {
				EquipBuildInspectDesk.doAfterScanQrCode(this, data, bllOff, TASKDATE);
			}
		}
	}
}
