/*
 * Lists the equipment inspection plans under one equipment house for a given task date and the
 * current user, filtered by a status radio group. Each filter change, and each RESULT_OK return
 * from the item screen, rebuilds the query and refills the same list the adapter holds. Tapping a
 * row opens EquipInspectItemList with that plan's identifying fields and the task date.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.database.DatabaseUtils;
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
import com.brirador.wygljava.adapter.EquipInspectPlanAdapter;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class EquipInspectEquipHouseList extends BaseActivity {

	private TextView txvTopTitle; // 标题
	private LinearLayout lnlTopBack; // 返回按钮

	private RadioGroup rdgStatus;
	private RadioButton rb0;
	private RadioButton rb1;
	private RadioButton rb2;

	private TextView txvEmpty;
	private ListView lsvEquip;

	/**
	 * Created once and refilled in place, so the adapter keeps showing this same object.
	 */
	private List<InspectPlanE> lstEquip;
	private EquipInspectPlanAdapter adpPlan;

	// 取数
	private B_InspectTask_Sql bllOff;

	// 查询参数
	private String strTASKDATE;
	/**
	 * -1 means no status filter; 0 and 2 are passed straight into the PlanStatus condition.
	 */
	private short planStatus;
	private long equipHouseID;

	private final int GOTO_EQUIP_ITEM = 10;// 返回的跳转页面

	ReturnCodeE rc = new ReturnCodeE();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_inspect_equip_house_list);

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
		planStatus = -1;

		lstEquip = new ArrayList<InspectPlanE>();
		adpPlan = new EquipInspectPlanAdapter(this, lstEquip, true);
		lsvEquip.setAdapter(adpPlan);

		bllOff = new B_InspectTask_Sql(this);
		bind();
	}

	@Override
	protected void onResume() {
		super.onResume();

		lnlTopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EquipInspectEquipHouseList.this.finish();
			}
		});

		rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// rb1 filters PlanStatus 2, rb2 filters PlanStatus 0, and any other choice removes
				// the filter.
				if (checkedId == rb1.getId()) {
					planStatus = 2;
				} else if (checkedId == rb2.getId()) {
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

				Intent itq = new Intent(EquipInspectEquipHouseList.this, EquipInspectItemList.class);
				// Extras come from lstEquip at the clicked position, the same list the adapter
				// displays.
				itq.putExtra("ID", lstEquip.get(position).ID);
				itq.putExtra("EquipID", lstEquip.get(position).EquipID);
				itq.putExtra("EquipCode", lstEquip.get(position).EquipCode);
				itq.putExtra("OperationType", lstEquip.get(position).OperationType);
				itq.putExtra("EquipName", lstEquip.get(position).EquipName);
				itq.putExtra("TASKDATE", strTASKDATE);
				startActivityForResult(itq, GOTO_EQUIP_ITEM);
			}

		});

	}

	private void bind() {
		// 条件

		String strWhere = " and Date(b.TaskDate)=" + DatabaseUtils.sqlEscapeString(String.valueOf(strTASKDATE)) + " and b.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId();
		// Example: planStatus 2 appends " and a.PlanStatus=2", while -1 appends nothing. The task
		// date is quoted with sqlEscapeString, and a null date becomes the text "null".
		strWhere += (planStatus >= 0 ? " and a.PlanStatus=" + planStatus : "");
		// The house ID is matched as the parent of each plan's equipment. Under the flag below it
		// is also matched as the equipment itself, e.g. " and (a.ParentID=12 or a.EquipID=12)" for
		// ID 12.
		strWhere += " and (a.ParentID=" + equipHouseID;
		// The OR is grouped with the ParentID condition, so its row still has to meet the
		// date, user and status conditions before it.
		if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
			strWhere += " or a.EquipID=" + equipHouseID;
		}
		strWhere += ")";
		GetListByQueryE getListE = new GetListByQueryE(strWhere);
		// A local result object is used here instead of the field.
		ReturnCodeE rc = new ReturnCodeE();
		List<InspectPlanE> lst = bllOff.plan_GetByQuery(getListE, rc);

		// 绑定数据
		lstEquip.clear();
		lstEquip.addAll(lst);
		adpPlan.notifyDataSetChanged();

		// 显示空
		txvEmpty.setVisibility((lstEquip != null && !lstEquip.isEmpty()) ? View.GONE : View.VISIBLE);

		// 显示缺省
		String strNoPlan = "暂无巡检项目";
		// The empty-state text follows the filter, so status 0 and status 2 each get their own
		// wording.
		if (planStatus == 0) {
			strNoPlan = "暂无未巡检项目";
		} else if (planStatus == 2) {
			strNoPlan = "暂无已巡检项目";
		}
		txvEmpty.setText(strNoPlan);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result reloads the list; any other return leaves it as it was.
		if (requestCode == GOTO_EQUIP_ITEM) {
			if (resultCode == RESULT_OK) {
				bind();
			}
		}
	}
}
