/*
 * Shows the inspection points under one equipment room for the signed-in user on one task date,
 * filtered by plan status, and opens a point's item list on tap. onCreate finds the views, then
 * initData reads the date string and room ID from the launching intent and does the first load,
 * while onResume attaches the listeners. bind is the only loader: it rebuilds the where-clause
 * from strTASKDATE, equipHouseID and planStatus, which the radio listener changes, and it runs
 * again when the item list returns RESULT_OK.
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
import com.brirador.wygljava.adapter.BuildInspectPlanAdapter;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检设备房设备巡检点列表，从上一层房屋巡检点列表中行进该设备房的页面，根据ParentID查询
 */
public class EquipBuildInspectEquipHouseList extends BaseActivity {

	private ListView lsvEquip;

	private LinearLayout lnlTopBack;
	private TextView txvEmpty;
	
	private List<InspectPlanE> lstEquip;
	private BuildInspectPlanAdapter adpPlan;

	private B_InspectTask_Sql bllOff;
	private TextView txvTopTitle;
	private RadioGroup rdgStatus;
	private RadioButton rb0, rb1, rb2;
	private long equipHouseID;//所点设备房的ID
	private String strTASKDATE;

	final private int GOTO_EQUIP_ITEM = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_build_inspect_equip_house_list);

		initView();

		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
		rb0 = (RadioButton) findViewById(R.id.rb0);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);

		lsvEquip = (ListView) findViewById(R.id.lsvEquip);

		txvEmpty = (TextView) findViewById(R.id.txvEmpty);
	}

	private void initData() {
		strTASKDATE = getIntent().getStringExtra("TASKDATE");
		equipHouseID = getIntent().getLongExtra("EquipHouseID", 0);

		// -1 means no status filter, because bind adds a PlanStatus condition only when the value
		// is 0 or above.
		planStatus = -1;

		lstEquip = new ArrayList<InspectPlanE>();
		adpPlan = new BuildInspectPlanAdapter(this, lstEquip, true);
		lsvEquip.setAdapter(adpPlan);

		bllOff = new B_InspectTask_Sql(this);

		bind();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are attached on every resume and replace the previous ones; the first bind has
		// already run in initData before any are set.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// rb1 selects status 2 and rb2 status 0; any other id, rb0 included, resets the
				// filter to -1.
				if (checkedId == rb1.getId()) {
					planStatus = 2;
				}
				else if (checkedId == rb2.getId()) {
					planStatus = 0;
				} else {
					planStatus = -1;
				}
				bind();
			}
		});

		lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen plan's Build fields are sent under the Equip extra names, together
				// with the same date string this page received.
				Intent intent = new Intent(EquipBuildInspectEquipHouseList.this, EquipBuildInspectItemList.class);

				intent.putExtra("ID", lstEquip.get(position).ID);
				intent.putExtra("EquipID", lstEquip.get(position).BuildID);
				intent.putExtra("EquipCode", lstEquip.get(position).BuildCode);
				intent.putExtra("OperationType", lstEquip.get(position).OperationType);
				intent.putExtra("EquipName", lstEquip.get(position).BuildName);
				intent.putExtra("TASKDATE", strTASKDATE);

				startActivityForResult(intent, GOTO_EQUIP_ITEM);
			}

		});
	}

	short planStatus;
	private void bind() {
		// Single quotes are doubled, as SQL string literals require, so a quote in the date stays
		// inside the literal; a null date stays null and is concatenated as the text null.
		String taskDate = strTASKDATE == null ? null : strTASKDATE.replace("'", "''");
		// Example: planStatus 2 and equipHouseID 5 give " and Date(b.TaskDate)='<date>' and
		// b.TaskUserID=<user> and a.PlanStatus=2 and a.ParentID=5"; with planStatus -1 the
		// PlanStatus part is left out.
		String strWhere = " and Date(b.TaskDate)='" + taskDate + "'" + " and b.TaskUserID="
				+ LocalStoreSingleton.getInstance().getUserId()
				+ (planStatus >= 0 ? " and a.PlanStatus=" + planStatus : "")
				+ " and a.ParentID=" + equipHouseID;

		GetListByQueryE query = new GetListByQueryE(strWhere);
		List<InspectPlanE> lstEquip_ = bllOff.plan_GetByQuery(query, new ReturnCodeE());
		
		// The list object given to the adapter in initData is refilled in place instead of being
		// replaced, and then the adapter is notified.
		lstEquip.clear();
		lstEquip.addAll(lstEquip_);
		adpPlan.notifyDataSetChanged();

		txvEmpty.setVisibility(lstEquip != null && !lstEquip.isEmpty() ? View.GONE : View.VISIBLE);
		txvEmpty.setText(planStatus == 0 ? "暂无未巡检项目" : planStatus == 2 ? "暂无已巡检项目" : "暂无巡检项目");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 如果从巡检明细返回，则重新操作
		if (requestCode == GOTO_EQUIP_ITEM && resultCode == RESULT_OK) {
			// Only an OK result reloads, so statuses changed in the item list show up here; a
			// cancelled return keeps the current rows.
			bind();
		}
	}
}
