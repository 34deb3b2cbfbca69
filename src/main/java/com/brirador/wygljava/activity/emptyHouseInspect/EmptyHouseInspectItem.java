/*
 * Loads one empty-house inspection plan from local storage, by plan ID or else by house ID, and
 * lists its check items so each can be marked OK or abnormal. Tapping either radio button opens
 * EmptyHouseInspectAbnormal with the item and the chosen result. The edited item comes back
 * through onActivityResult and replaces the list entry at the remembered position. Save refuses
 * while any item still has ItemResult 0. Otherwise it marks the plan finished, stamps the end time
 * and operator, writes plan and items through one call, and closes with RESULT_OK.
 */
package com.brirador.wygljava.activity.emptyHouseInspect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.emptyHouseInspect.B_EmptyHouseInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.emptyHouseInspect.EmptyHouseInspectE;
import com.brirador.wygljava.agent.data.entity.emptyHouseInspect.EmptyHouseInspectItemE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmptyHouseInspectItem extends BaseActivity {

	// 用来拼PlanStatusName
	private String PlanStatusNameArr[] = { "未巡检", "部分巡检", "已完成" };
	private B_EmptyHouseInspect_Sql bllOff;
	/**
	 * Request code for the abnormal screen; onActivityResult reacts only to results carrying this
	 * value.
	 */
	private final int EMPTYHOUSE_INSPECT_ABNORMAL = 10;// 跳转异常信息

	// Top
	private LinearLayout lnlTopTitle;
	private TextView txvTopTitle;
	private LinearLayout lnlTopBack;

	// 巡检标题
	private TextView txvSave;
	private TextView txvHouseName;
	private ListView lsvItem;
	private TextView txvNoItem;

	private ItemAdapter adp;
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * The adapter is built on the list that bindData assigns here, so replacing an element and
	 * calling notifyDataSetChanged updates the screen.
	 */
	private List<EmptyHouseInspectItemE> lstItem = new ArrayList<EmptyHouseInspectItemE>();
	/**
	 * Stays this empty default when no record is found; only then is Save left hidden.
	 */
	private EmptyHouseInspectE plan = new EmptyHouseInspectE();
	
	// 异常信息页面回调的参数信息
	private int POSITION = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_emptyhouseinspect_item);

		bllOff = new B_EmptyHouseInspect_Sql(this);

		initView();
		initData();
	}

	private void initView() {

		lnlTopTitle = (LinearLayout) findViewById(R.id.lnlTopTitle);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);

		txvSave = (TextView) findViewById(R.id.txvSave);
		txvHouseName = (TextView) findViewById(R.id.txvHouseName);
		lsvItem = (ListView) findViewById(R.id.lsvItem);
		txvNoItem = (TextView) findViewById(R.id.txvNoItem);

		// Save stays hidden until bindData finds items, so nothing can be saved for a missing plan
		// or an empty item list.
		txvSave.setVisibility(View.INVISIBLE);
	}

	private void initData() {

		int intEmptyHouseInspectID = getIntent().getIntExtra("EmptyHouseInspectID", 0);
		long intHouseID = getIntent().getLongExtra("HouseID", 0);

		GetListByQueryE ge;
		// A positive plan ID takes priority, and the house ID is the fallback; both are limited to
		// the current precinct. Example: ID 0 and HouseID 57 give " and HouseID = 57 and
		// PrecinctID = ...".
		if (intEmptyHouseInspectID > 0) {
			ge = new GetListByQueryE(" and ID = " + intEmptyHouseInspectID + " and PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID());
		} else {
			ge = new GetListByQueryE(" and HouseID = " + intHouseID + " and PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID());
		}
		ge.OrderStr = " a.rowID ";

		List<EmptyHouseInspectE> lstPlan = bllOff.GetByQuery(ge, rc);
		if (lstPlan != null && !lstPlan.isEmpty()) {
			// When several rows match, only the first in rowID order is used.
			plan = lstPlan.get(0);
			txvHouseName.setText(plan.HouseName);
			// Date.getYear counts from 1900, so a start time at or before 1900 is treated as not
			// started and replaced in memory with the current minute.
			if (DataUtils.getDate(plan.OpStartTime, "yyyy-MM-dd HH:mm").getYear() <= 0) {
				plan.OpStartTime = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
			}
			bindData();
		} else {
			txvNoItem.setVisibility(View.VISIBLE);
			// Confirming closes the screen, since there is no plan to inspect.
			showConfirmDialog("提醒", "您尚未下载或没有此巡查记录", "确定", null, true, new OnDialogListener() {

				@Override
				public void confirm() {
					EmptyHouseInspectItem.this.finish();
				}

				@Override
				public void cancel() {
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are registered on every resume, each time replacing the previous one.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EmptyHouseInspectItem.this.finish();
			}
		});

		txvSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ItemResult 0 means no choice yet. Example: five items, two still 0, gives the
				// toast "您还剩2项未巡查".
				int intNoChecked = 0;
				for (EmptyHouseInspectItemE itemE : lstItem) {
					if (itemE.ItemResult == 0) {
						intNoChecked++;
					}
				}
				if (intNoChecked > 0) {
					toastShow("您还剩" + intNoChecked + "项未巡查，请完成后再保存！", Toast.LENGTH_SHORT);
				} else {
					// 修改巡查计划状态
					plan.PlanStatus = 2;
					// Status 2 pairs with index 2 of PlanStatusNameArr, "已完成".
					plan.PlanStatusName = PlanStatusNameArr[2];
					plan.OpEndTime = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
					plan.OpUserID = LocalStoreSingleton.getInstance().getUserId();
					plan.OpUserName = LocalStoreSingleton.getInstance().getUserName();
					// 执行保存
					ReturnCodeE rcSave = bllOff.updateEmptyHouseInspect(plan, lstItem, 0, rc);
					// A Code of zero or below counts as failure; the error is shown and the screen
					// stays open without setting a result.
					if (rcSave.Code <= 0) {
						showOpErr(rcSave);
						return;
					}

					showConfirmDialog("提醒", "保存成功", "确定", null, true, new OnDialogListener() {

						@Override
						public void confirm() {
							// RESULT_OK, which the calling screen can check to
							// reload its list.
							setResult(RESULT_OK);
							EmptyHouseInspectItem.this.finish();
						}

						@Override
						public void cancel() {
						}
					});
				}
			}
		});
	}

	private void bindData() {
		txvTopTitle.setText("空关巡查");

		GetListByQueryE ge = new GetListByQueryE();
		// Items belong to the plan through its ID, in rowID order.
		ge.Condition = " and EmptyHouseInspectPlanID = " + plan.ID;
		ge.OrderStr = " a.rowID ";
		lstItem = bllOff.GetByQueryItem(ge, rc);

		if (lstItem == null || lstItem.isEmpty()) {
			txvNoItem.setVisibility(View.VISIBLE);
			txvSave.setVisibility(View.INVISIBLE);
		} else {
			txvNoItem.setVisibility(View.GONE);
			txvSave.setVisibility(View.VISIBLE);

			adp = new ItemAdapter(this, lstItem);
			lsvItem.setAdapter(adp);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On OK the returned item replaces the one at POSITION. On cancel, only a redraw happens,
		// which resets the radio buttons to the stored ItemResult and undoes the tapped check.
		if (requestCode == EMPTYHOUSE_INSPECT_ABNORMAL) {
			if (resultCode == RESULT_OK) {
				EmptyHouseInspectItemE itemE = (EmptyHouseInspectItemE) data.getSerializableExtra("Item");
				lstItem.set(POSITION, itemE);
				adp.notifyDataSetChanged();
			} else if (resultCode == RESULT_CANCELED) {
				adp.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Renders each check item with its text and an OK/abnormal radio pair.
	 */
	public class ItemAdapter extends ArrayAdapter<EmptyHouseInspectItemE> {

		List<EmptyHouseInspectItemE> lst;
		private LayoutInflater INFLATER;

		public ItemAdapter(Context c, List<EmptyHouseInspectItemE> objects) {
			super(c, 0, objects);
			this.lst = objects;

			INFLATER = LayoutInflater.from(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int intPos = position;
			// Position and item are captured as finals for the click listeners below.
			final EmptyHouseInspectItemE item = this.getItem(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_emptyhouseinspect_item, parent, false);

				holder = new ViewHolder();
				// The holder is stored under the layout resource ID as the tag key and read back
				// with the same key for recycled rows.
				convertView.setTag(R.layout.basic_list_item_emptyhouseinspect_item, holder);

				holder.txvItemContent = (TextView) convertView.findViewById(R.id.txvContent);
				holder.rdgOKBug = (RadioGroup) convertView.findViewById(R.id.rdgOKBug);
				holder.rdoOK = (RadioButton) convertView.findViewById(R.id.rdoOK);
				holder.rdoBug = (RadioButton) convertView.findViewById(R.id.rdoBug);

			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_emptyhouseinspect_item);
			}

			holder.txvItemContent.setText(item.ItemContent);

			// 1 selects OK, 2 selects abnormal, and any other value clears both.
			if (item.ItemResult == 1) {
				holder.rdgOKBug.check(holder.rdoOK.getId());
			} else if (item.ItemResult == 2) {
				holder.rdgOKBug.check(holder.rdoBug.getId());
			} else {
				holder.rdgOKBug.clearCheck();
			}

			// Listeners are rebound on every call because a recycled row may have shown a
			// different item.
			holder.rdoOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					gotoAbnormal(intPos, item, 1);
				}
			});
			holder.rdoBug.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoAbnormal(intPos, item, 2);
				}
			});
			return convertView;
		}

		/** 页面参数 **/
		private class ViewHolder {

			public TextView txvItemContent;
			public RadioGroup rdgOKBug;
			public RadioButton rdoOK;
			public RadioButton rdoBug;
		}

		/** 跳转异常信息 **/
		private void gotoAbnormal(int position, EmptyHouseInspectItemE itemE, int itemResult) {
			// Only one result can be pending, so a single field remembers which row the returned
			// item belongs to.
			POSITION = position;

			Intent intent = new Intent(EmptyHouseInspectItem.this, EmptyHouseInspectAbnormal.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("Item", itemE);
			bundle.putInt("ItemResult", itemResult);

			intent.putExtras(bundle);

			startActivityForResult(intent, EMPTYHOUSE_INSPECT_ABNORMAL);
		}
	}

}
