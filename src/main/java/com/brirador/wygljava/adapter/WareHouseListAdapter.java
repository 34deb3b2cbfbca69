/*
 * Fills an Android list with one shared row layout that shows either warehouse goods or in/out
 * store bills, picked by an integer mode. One of the three setter methods must run before the list
 * asks for rows, because only they create the inflater and store the context, the mode and the
 * list that mode reads from. The update methods later swap in a new list and redraw. getCount and
 * getView branch on the same mode: modes 0 and 3 read the goods list, and modes 1, 2 and 4 to 7
 * read the bill list. A separate detail flag, toggled through showDetail, hides the detail block
 * and the top-right text in every row.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseInOutStoreBillE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓管列表
 * 1 物料列表
 * 2 领用单列表 及批量领用列表
 */
public class WareHouseListAdapter extends BaseAdapter {
	/**
	 * Only the setter methods create this, and getView uses it without a check, so no row can be
	 * built until one setter has run.
	 */
	private LayoutInflater inflater;
	private Context context;

	private List<WarehouseGoodsE> warehouseGoodsEs = new ArrayList<>();//物料列表
	private List<WarehouseInOutStoreBillE> warehouseInOutStoreBillEs = new ArrayList<>();//领用单列表
	/**
	 * Picks both the source list and the way each row is filled. Any value outside 0 to 7 makes
	 * getCount return 0, so no rows are drawn.
	 */
	private int type = 0;//0默认（没选择） 1 入库单 2 领用单 3物品基础类型列表 4验货单 5验货单（批量选择） 6领用单列表（列出盘点领用单 或其他领用单） 7电工领用盘点单列表
	/**
	 * Modes 6 and 7 compare this with each bill's ID, and only a bill whose ID matches gets the
	 * checked box.
	 */
	private long seleID = 0;//用于选中的领用单

	/**
	 * Read at the end of getView for every mode. It starts as true, so details show until
	 * showDetail(false) is called.
	 */
	private boolean showDetail = true;// 是否显示详情

	public WareHouseListAdapter() {
	}
	
	/**
	 * Binds a goods list for mode 0 or 3 and returns the adapter so the call can be chained after
	 * the no-argument constructor. The list reference is stored as is, so later changes to that
	 * same list appear on the next notifyDataSetChanged.
	 */
	public WareHouseListAdapter SetWareHouseGoodsListAdapter(Context context,List<WarehouseGoodsE> warehouseGoodsEs,int type) {		
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		this.warehouseGoodsEs = warehouseGoodsEs;
		return this;
	}
	
	/**
	 * Works like the goods setter but for the bill list. seleID keeps whatever it held before, so
	 * an earlier selection stays marked.
	 */
	public WareHouseListAdapter SetWareHouseBillsListAdapter(Context context,List<WarehouseInOutStoreBillE> warehouseInOutStoreBillEs,int type) {		
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		this.warehouseInOutStoreBillEs = warehouseInOutStoreBillEs;
		return this;
	}

	/**
	 * Bill-list setter that also stores the selected bill ID, which modes 6 and 7 use to check one
	 * row.
	 */
	public WareHouseListAdapter SetWareHouseBillsListAdapter(Context context,List<WarehouseInOutStoreBillE> warehouseInOutStoreBillEs,int type,long seleID) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		this.warehouseInOutStoreBillEs = warehouseInOutStoreBillEs;
		this.seleID = seleID;
		return this;
	}
	/**
	 * The mode groups here must match the branches in getView, because a mode counted against one
	 * list but filled from the other would index the wrong list. For example, mode 3 with five
	 * goods gives five rows, each read from warehouseGoodsEs.
	 */
	@Override	
	public int getCount() {	     
		 //0默认（没选择） 1 入库单 2 领用单 3物品基础类型列表 4验货单 5验货单（批量选择） 6领用单列表（列出盘点领用单 或其他领用单） 7电工领用盘点单列表
		switch (type) {
			case 0:
			case 3:
				return warehouseGoodsEs.size();
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				return warehouseInOutStoreBillEs.size();
			default:
				return 0;
		}
	}

	/**
	 * Changes only the visibility flag and redraws, leaving both lists and the mode as they are.
	 */
	public void showDetail(boolean isShow){
		showDetail = isShow;
		this.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return warehouseGoodsEs.get(position);
	}	    

	/**
	 * Inflates a new row on every call without reusing convertView, keeps the found views in a
	 * holder, then fills the row according to the mode. The mode checks are separate ifs, not else
	 * branches, so a mode can pass through more than one block: mode 5 runs the block for modes 4
	 * and 5 and then the tv_mid_1 check after it. The two detail-visibility lines at the end run
	 * for every mode.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View conView;
		ViewHolder viewHolder = new ViewHolder();

		conView = inflater.inflate(R.layout.a_list_item_warehouse, null);
		viewHolder.iv_status = (ImageView) conView.findViewById(R.id.iv_status);
		viewHolder.tv_Idx = (TextView) conView.findViewById(R.id.tv_Idx);
		viewHolder.tv_left1 = (TextView) conView.findViewById(R.id.tv_left1);
		viewHolder.tv_mid_1 = (TextView) conView.findViewById(R.id.tv_mid_1);
		viewHolder.tv_mid_2 = (TextView) conView.findViewById(R.id.tv_mid_2);
		viewHolder.tv_right1 = (TextView) conView.findViewById(R.id.tv_right1);	
		viewHolder.tv_left2 = (TextView) conView.findViewById(R.id.tv_left2);
		viewHolder.tv_right2 = (TextView) conView.findViewById(R.id.tv_right2);
		viewHolder.tv_left3 = (TextView) conView.findViewById(R.id.tv_left3);
		viewHolder.tv_right3 = (TextView) conView.findViewById(R.id.tv_right3);
		viewHolder.lylt_bottom = (LinearLayout) conView.findViewById(R.id.lylt_bottom);

		conView = inflater.inflate(R.layout.a_list_item_warehouse, null);
		viewHolder.iv_status = (ImageView) conView.findViewById(R.id.iv_status);
		viewHolder.tv_Idx = (TextView) conView.findViewById(R.id.tv_Idx);
		viewHolder.tv_left1 = (TextView) conView.findViewById(R.id.tv_left1);
		viewHolder.tv_mid_1 = (TextView) conView.findViewById(R.id.tv_mid_1);
		viewHolder.tv_mid_2 = (TextView) conView.findViewById(R.id.tv_mid_2);
		viewHolder.tv_right1 = (TextView) conView.findViewById(R.id.tv_right1);	
		viewHolder.tv_left2 = (TextView) conView.findViewById(R.id.tv_left2);
		viewHolder.tv_right2 = (TextView) conView.findViewById(R.id.tv_right2);
		viewHolder.tv_left3 = (TextView) conView.findViewById(R.id.tv_left3);
		viewHolder.tv_right3 = (TextView) conView.findViewById(R.id.tv_right3);
		viewHolder.lylt_bottom = (LinearLayout) conView.findViewById(R.id.lylt_bottom);

		// Only this last inflated view is tagged and returned, and only this pass also looks up
		// ll_detail, which the final lines of the method need.
		conView = inflater.inflate(R.layout.a_list_item_warehouse, null);
		viewHolder.iv_status = (ImageView) conView.findViewById(R.id.iv_status);
		viewHolder.tv_Idx = (TextView) conView.findViewById(R.id.tv_Idx);
		viewHolder.tv_left1 = (TextView) conView.findViewById(R.id.tv_left1);
		viewHolder.tv_mid_1 = (TextView) conView.findViewById(R.id.tv_mid_1);
		viewHolder.tv_mid_2 = (TextView) conView.findViewById(R.id.tv_mid_2);
		viewHolder.tv_right1 = (TextView) conView.findViewById(R.id.tv_right1);	
		viewHolder.tv_left2 = (TextView) conView.findViewById(R.id.tv_left2);
		viewHolder.tv_right2 = (TextView) conView.findViewById(R.id.tv_right2);
		viewHolder.tv_left3 = (TextView) conView.findViewById(R.id.tv_left3);
		viewHolder.tv_right3 = (TextView) conView.findViewById(R.id.tv_right3);
		viewHolder.lylt_bottom = (LinearLayout) conView.findViewById(R.id.lylt_bottom);
		// The showDetail check at the end calls this view, so the row layout must contain
		// ll_detail.
		viewHolder.llDetail = (LinearLayout) conView.findViewById(R.id.ll_detail);

		conView.setTag(viewHolder);

		// Goods modes: mode 0 hides the status icon, and mode 3 hides the index and shows the icon
		// as a checkbox set from the item's isSelect flag.
		if(type == 0 || type == 3)
		{
			final WarehouseGoodsE item = (WarehouseGoodsE) warehouseGoodsEs.get(position);
			if(type == 0)
			{
				viewHolder.iv_status.setVisibility(View.GONE);
			}
			if (type == 3) {
				viewHolder.tv_Idx.setVisibility(View.GONE);
				viewHolder.tv_right3.setText(item.Brand);
				if(item.isSelect) {
					viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
				}else
				{
					viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
				}
			}
			
			// The index is 1-based, so position 0 shows 1.
			viewHolder.tv_Idx.setText(""+(position+1));	
			viewHolder.tv_left1.setText(item.MaterialName);
			viewHolder.tv_mid_1.setText(item.MaterialCode);
			viewHolder.tv_mid_2.setVisibility(View.VISIBLE);
			viewHolder.tv_mid_2.setVisibility(View.GONE);
			// Amount and unit are joined as plain text; for example, an amount of 3 with unit 个
			// shows 3个.
			viewHolder.tv_right1.setText(item.Amount+item.Unit);	
			viewHolder.tv_left2.setText(item.AncestorName);
			viewHolder.tv_right2.setText(item.StoreHouseName);
			viewHolder.tv_left3.setText("型号规格:"+item.Spec);			
			viewHolder.tv_left3.setText("型号规格:"+item.Spec);
			// This last call sets the same view as the two before it, so its text is what shows; a
			// null Spec leaves the value after the label empty.
			viewHolder.tv_left3.setText("型号规格:"+(item.Spec==null?"":item.Spec));

		}	
		// Bill modes 1 and 2 hide the code column and the status icon and show the 1-based index.
		if(type == 1 || type == 2)
		{
			viewHolder.tv_mid_1.setVisibility(View.GONE);
			viewHolder.iv_status.setVisibility(View.GONE);
			final WarehouseInOutStoreBillE item = (WarehouseInOutStoreBillE) warehouseInOutStoreBillEs.get(position);
			viewHolder.tv_Idx.setText(""+(position+1));	
			viewHolder.tv_left1.setText(item.BillNo);
			// 审核状态 0	未审核 1	已审核
			if(item.IsCheck == 0)
			{
				viewHolder.tv_mid_2.setText("未审核");
				viewHolder.tv_mid_2.setTextColor(context.getResources().getColor(R.color.white));
				viewHolder.tv_mid_2.setBackgroundResource(R.drawable.quality_check_list_item_type_bg5);
			}
			// IsCheck values other than 0 and 1 match neither branch, so the badge keeps the
			// layout's default text and look.
			if(item.IsCheck == 1)
			{
				viewHolder.tv_mid_2.setText("已审核");
				viewHolder.tv_mid_2.setTextColor(context.getResources().getColor(R.color.light_gray_bg));
				viewHolder.tv_mid_2.setBackgroundResource(R.drawable.quality_check_list_item_type_bg3);
			}

			// The date goes through DataUtils.getDateTimeFormatShort here, whereas mode 6 shows
			// the stored string unchanged.
			viewHolder.tv_right1.setText(DataUtils.getDateTimeFormatShort(item.InOutOpdate));	
			viewHolder.tv_left2.setText(item.BusinessFlagName);
			viewHolder.tv_right2.setText("￥"+item.TotalBalance);
			// A count of exactly 1 shows the first material's name alone. Any other count,
			// including 0, shows the name followed by 等N项: a first material named 水管 with a count
			// of 3 gives 水管等3项, and a null name becomes empty.
			if(item.TotalMaterialNum == 1)
			{
				viewHolder.tv_left3.setText(item.FistMaterialName);
			}
			else
			{
				viewHolder.tv_left3.setText((item.FistMaterialName!=null?item.FistMaterialName:"")+"等"+item.TotalMaterialNum+"项");	
			}

			// The right-hand line names the inspector in mode 1 and the recipient in mode 2.
			if(type == 1){
				viewHolder.tv_right3.setText("验货人:"+item.InOutUserName);
			}
			if(type ==2){
				viewHolder.tv_right3.setText("领用人:"+item.DrawUserName);
			}
		}

		// Modes 4 and 5 replace the index with a checkbox set from the bill's IsSelect flag; the
		// rest of the row is filled much as in modes 1 and 2.
		if(type == 4 || type == 5)
		{
			viewHolder.tv_mid_1.setVisibility(View.GONE);
			viewHolder.tv_Idx.setVisibility(View.GONE);
			WarehouseInOutStoreBillE item = (WarehouseInOutStoreBillE) warehouseInOutStoreBillEs.get(position);
			{
				if(item.IsSelect) {
					viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
				}else
				{
					viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
				}	
			}	
			
			viewHolder.tv_left1.setText(item.BillNo);
			// 审核状态 0	未审核 1	已审核
			if(item.IsCheck == 0)
			{
				viewHolder.tv_mid_2.setText("未审核");
				viewHolder.tv_mid_2.setTextColor(context.getResources().getColor(R.color.white));
				viewHolder.tv_mid_2.setBackgroundResource(R.drawable.quality_check_list_item_type_bg5);
			}
			if(item.IsCheck == 1)
			{
				viewHolder.tv_mid_2.setText("已审核");
				viewHolder.tv_mid_2.setTextColor(context.getResources().getColor(R.color.light_gray_bg));
				viewHolder.tv_mid_2.setBackgroundResource(R.drawable.quality_check_list_item_type_bg3);
			}

			viewHolder.tv_right1.setText(DataUtils.getDateTimeFormatShort(item.InOutOpdate));	
			viewHolder.tv_left2.setText(item.BusinessFlagName);
			viewHolder.tv_right2.setText("￥"+item.TotalBalance);
			if(item.TotalMaterialNum == 1)
			{
				viewHolder.tv_left3.setText(item.FistMaterialName);
			}
			else
			{
				viewHolder.tv_left3.setText(item.FistMaterialName+"等"+item.TotalMaterialNum+"项");	
			}

			if(type == 4){
				viewHolder.tv_right3.setText("验货人:"+item.InOutUserName);
			}
			if(type ==5){
				viewHolder.tv_right3.setText("领用人:"+item.InOutUserName);
			}
		}

		// Runs after the block above, so for mode 5 it hides tv_mid_1 a second time.
		if(type ==5) {
			viewHolder.tv_mid_1.setVisibility(View.GONE);
		}

		// Modes 6 and 7 form a compact single-select list: the code, status badge, index and
		// bottom bar are hidden, and the checkbox is on only for the bill whose ID equals seleID.
		if(type == 6 || type == 7)
		{
			WarehouseInOutStoreBillE item = (WarehouseInOutStoreBillE)warehouseInOutStoreBillEs.get(position);
			viewHolder.tv_mid_1.setVisibility(View.GONE);
			viewHolder.tv_mid_2.setVisibility(View.GONE);
			viewHolder.tv_Idx.setVisibility(View.GONE);
			viewHolder.lylt_bottom.setVisibility(View.GONE);
			if(seleID == item.ID) {
				viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
			}else
			{
				viewHolder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
			}
			viewHolder.tv_left1.setText(item.BillNo);
			if(type == 6){
				// Shows the date string as stored, with no formatting.
				viewHolder.tv_right1.setText(item.InOutOpdate);
				viewHolder.tv_left2.setText(item.DrawDepartmentName);
				viewHolder.tv_right2.setText(item.DrawUName);
			}
			else if(type == 7)
			{
				// A BillType of "1" shows 出库 and any other value shows 入库. equals is called on
				// BillType itself, so a null BillType throws here.
				if(item.BillType.equals("1"))
				{
					viewHolder.tv_right1.setText("出库");
				}else
				{
					viewHolder.tv_right1.setText("入库");
				}
				viewHolder.tv_left2.setText(item.DepartmentName);
				viewHolder.tv_right2.setVisibility(View.GONE);
			}
		}

		// Applied after every mode's binding, so it decides the final visibility of these two
		// views. tv_right1 becomes INVISIBLE rather than GONE, so it keeps its space in the row.
		viewHolder.llDetail.setVisibility(showDetail?View.VISIBLE:View.GONE);
		viewHolder.tv_right1.setVisibility(showDetail?View.VISIBLE:View.INVISIBLE);

		return conView;
	}

	/**
	 * Holds the views found for one inflated row; getView stores it as that row's tag.
	 */
	private static class ViewHolder {
		public ImageView iv_status;
        public TextView  tv_Idx;
        public TextView  tv_left1;
        public TextView  tv_mid_1;
        public TextView  tv_mid_2;
        public TextView  tv_right1;
        
        public TextView  tv_left2;
        public TextView  tv_right2;
        
        public TextView  tv_left3;
        public TextView  tv_right3;
        
        public LinearLayout lylt_bottom;
        public LinearLayout llDetail;
	}

	/**
	 * Replaces the goods list reference and redraws. The mode stays the same, so the new list only
	 * shows if the mode reads goods.
	 */
	public void updateGoodslistActivity(List<WarehouseGoodsE> warehouseGoodsEs) {  
	      
		this.warehouseGoodsEs = warehouseGoodsEs;  
	    notifyDataSetChanged();    
	      
	}

	/**
	 * Replaces the bill list and redraws; seleID is left unchanged.
	 */
	public void updateBillslistActivity(List<WarehouseInOutStoreBillE> warehouseInOutStoreBillEs) {

		this.warehouseInOutStoreBillEs = warehouseInOutStoreBillEs;
		notifyDataSetChanged();

	}

	/**
	 * Replaces the bills and the selected ID together, so in modes 6 and 7 the checkbox moves to
	 * the new selection in a single redraw.
	 */
	public void updateBillslistActivity(List<WarehouseInOutStoreBillE> warehouseInOutStoreBillEs,long seleID) {

		this.warehouseInOutStoreBillEs = warehouseInOutStoreBillEs;
		this.seleID = seleID;
		notifyDataSetChanged();

	}
}
