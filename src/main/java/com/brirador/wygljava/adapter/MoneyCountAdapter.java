/*
 * Lists inventory-count plans for an Activity, one row per AssetsWarehouseCheckDataE.
 * setMoneyCountAdapter supplies the Activity and the first list, and updateInventorylist later
 * swaps the list and redraws. getView fills the plan's text fields, then uses SchemeStatus to
 * choose the action button's label and background and the status badge's text, color and 1dp
 * border. The button's click handler opens a web page through MenuUtils for two of the statuses.
 * It starts that page for a result with request code 924 or 111, so the Activity can tell which
 * flow has returned.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCheckDataE;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyCountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * This is an Activity rather than a plain Context because the click handler calls
	 * startActivityForResult on it.
	 */
	private Activity context;
	/**
	 * Starts empty so getCount returns 0 until a list is supplied.
	 */
	private List<AssetsWarehouseCheckDataE> moneyCountData=new ArrayList<>();

	/**
	 * Chainable setter; it must run before getView, since the inflater is null until then.
	 */
	public MoneyCountAdapter setMoneyCountAdapter(Activity context,
			List<AssetsWarehouseCheckDataE> moneyCountData) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.moneyCountData = moneyCountData;
		return this;
	}

	@Override
	public int getCount() {
		return moneyCountData.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyCountData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		public TextView tv_num;// 序号
		public TextView tv_date;// 盘点时间
		public TextView tv_store_housename;// 所属仓库
		public TextView tv_inventory_type;// 盘点类型
		public TextView tv_asset_type;// 资产类型
		public TextView tv_start_count;// 开始盘点或重新提交
		public TextView tv_scheme_status;// 盘点状态
		public TextView tv_status_sign;
		public TextView tv_plan_name;//盘点方案名称
		public TextView tv_manage_name;//所负责人
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_money_count, parent,
					false);
			// 盘点序号
			holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
			// 盘点时间
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			// 所属仓库
			holder.tv_store_housename = (TextView) view
					.findViewById(R.id.tv_store_housename);
			// 盘点类型
			holder.tv_inventory_type = (TextView) view
					.findViewById(R.id.tv_inventory_type);
			// 资产类型
			holder.tv_asset_type = (TextView) view
					.findViewById(R.id.tv_asset_type);
			//方案名称
			holder.tv_plan_name = (TextView) view
					.findViewById(R.id.tv_plan_name);
			// 开始 盘点，重新提交，回到首页，查看
			holder.tv_start_count = (TextView) view
					.findViewById(R.id.tv_start_count);
			// 盘点状态
			holder.tv_status_sign = (TextView) view
					.findViewById(R.id.tv_status_sign);
			holder.tv_manage_name = (TextView) view.findViewById(R.id.tv_manage_name);

			// The holder is tagged after every lookup, so recycled views come back with all their
			// fields filled.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Declared final so the click listener created below can read the row's plan when it
		// fires.
		final AssetsWarehouseCheckDataE dataE = moneyCountData.get(position);
		// Row numbers are one-based; position + 1 is added before the empty string is appended, so
		// position 0 shows "1" rather than "01".
		holder.tv_num.setText(position + 1 + "");
		//盘点方案名称
		holder.tv_plan_name.setText(dataE.PlanName);
		// 盘点时间
		holder.tv_date.setText(dataE.PlanBeginDate + " - "
				+ dataE.PlanEndDate);
		// 所属仓库
		holder.tv_store_housename.setText(dataE.StoreHouseName);
		// 盘点类型
		holder.tv_inventory_type.setText(dataE.InventoryType);
		// 资产类型
		holder.tv_asset_type.setText(dataE.InventoryAssetType);
		
		//所属负责人
		holder.tv_manage_name.setText(dataE.SHManageUserName);
		
		// Putting the literal first makes a null SchemeStatus fall through every branch instead of
		// throwing. Each matched status sets the button text and background, the badge text and
		// color, and a badge border in the same color.
		if("已结盘待提交".equals(dataE.SchemeStatus)){
			//提交审批
			holder.tv_start_count.setText("提交审批");
			holder.tv_start_count.setBackgroundResource(R.drawable.hx_task_button_main_bg);
			//待提交
			holder.tv_status_sign.setText("已结盘待提交");
			holder.tv_status_sign.setTextColor(context.getResources().getColor(
					R.color.state_green2));
			// mutate() gives this badge its own drawable state, so changing the stroke does not
			// recolor other views that share the same background. The cast requires the badge
			// background to be a GradientDrawable, or a ClassCastException is thrown.
			GradientDrawable myGrad = (GradientDrawable)holder.tv_status_sign.getBackground().mutate();
			// The border width is Utils.dp2px(context, 1), paired with the same color resource as
			// the text.
			myGrad.setStroke(Utils.dp2px(context, 1), context.getResources().getColor(
					R.color.state_green2));
		}else if("已提交".equals(dataE.SchemeStatus)){
			//撤回修改
			holder.tv_start_count.setText("撤回修改");
			holder.tv_start_count.setBackgroundResource(R.drawable.assets_button_main_bg);
			holder.tv_status_sign.setText("已提交");
			holder.tv_status_sign.setTextColor(context.getResources().getColor(
					R.color.gray));
			GradientDrawable myGrad = (GradientDrawable)holder.tv_status_sign.getBackground().mutate();
			myGrad.setStroke(Utils.dp2px(context, 1), context.getResources().getColor(
					R.color.gray));
		}else if("已审批".equals(dataE.SchemeStatus)){
			//查看
			holder.tv_start_count.setText("查看");
			holder.tv_start_count.setBackgroundResource(R.drawable.assets_button_grey_bg);
			holder.tv_status_sign.setText("已审批");
			holder.tv_status_sign.setTextColor(context.getResources().getColor(
					R.color.red));
			GradientDrawable myGrad = (GradientDrawable)holder.tv_status_sign.getBackground().mutate();
			myGrad.setStroke(Utils.dp2px(context, 1), context.getResources().getColor(
					R.color.red));
		}else if("已撤回".equals(dataE.SchemeStatus)){
			//重新提交
			holder.tv_start_count.setText("重新提交");
			holder.tv_start_count.setBackgroundResource(R.drawable.hx_task_button_main_bg);
			holder.tv_status_sign.setText("已撤回");
			holder.tv_status_sign.setTextColor(context.getResources().getColor(
					R.color.text_needto_text_color));
			GradientDrawable myGrad = (GradientDrawable)holder.tv_status_sign.getBackground().mutate();
			myGrad.setStroke(Utils.dp2px(context, 1), context.getResources().getColor(
					R.color.text_needto_text_color));
		}else if("已作废".equals(dataE.SchemeStatus)){
			//查看
			holder.tv_start_count.setText("查看");
			holder.tv_start_count.setBackgroundResource(R.drawable.assets_button_grey_bg);
			holder.tv_status_sign.setText("已作废");
			holder.tv_status_sign.setTextColor(context.getResources().getColor(
					R.color.gray));
			GradientDrawable myGrad = (GradientDrawable)holder.tv_status_sign.getBackground().mutate();
			myGrad.setStroke(Utils.dp2px(context, 1), context.getResources().getColor(
					R.color.gray));
		}
		// A new listener is set on every bind, so a recycled row's button always acts on the plan
		// it currently shows.
		holder.tv_start_count.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//待提交时
				MenuE menuE = MenuUtils.GetOAMenuUrl(24);
				// When awaiting submission, menu 24's WebURL gets the plan detail ID, name,
				// inventory mold and storehouse appended as query parameters before the web view
				// intent is built.
				if("已结盘待提交".equals(dataE.SchemeStatus)){
					menuE.WebURL+="&pn=盘点审批流程&PlanDetailID="
							+dataE.PlanDetailID+"&PlanName="+dataE.PlanName+"&InventoryMold="+dataE.InventoryMold+"&StoreHouseName="+dataE.StoreHouseName;
							Intent intent = MenuUtils.GetWebviewIntent(context, menuE);
							// Request code 924 marks the submit-for-approval flow in the
							// Activity's onActivityResult.
							context.startActivityForResult(intent, 924);
				}else if("已撤回".equals(dataE.SchemeStatus)){
					//已撤回时
					menuE = MenuUtils.GetOAMenuUrl(25);
					menuE.WebURL+="&tid="+dataE.ErpProcessTaskID+"&pid="+dataE.StepID;
					Intent intent = MenuUtils.GetWebviewIntent(context, menuE);
					// Request code 111 marks the resubmit flow.
					context.startActivityForResult(intent, 111);
				}
				
			}
		});

		return view;
	}

	/**
	 * Stores the new list reference and calls notifyDataSetChanged so the list re-queries getCount
	 * and getView.
	 */
	public void updateInventorylist(
			List<AssetsWarehouseCheckDataE> moneyCountData) {
		// 刷新页面
		this.moneyCountData = moneyCountData;
		notifyDataSetChanged();
	}
}
