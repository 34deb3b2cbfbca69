/*
 * Renders warehouse material entries as rows whose content depends on a display type fixed at
 * construction. Types 3 and 4 show a checkbox icon, types 2 and 3 show the related-code row, and
 * each type picks its own quantity label and value. The adapter never changes an entry's isSelect
 * flag. A tap on a row's status area only reports the position to the check listener, so the icon
 * changes only after the entries are updated and the list is redrawn, for example through
 * updateGoodslistActivity.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;

import java.util.ArrayList;
import java.util.List;

public class AssetsWareHouseUseToDoGoodsListAdapter extends BaseAdapter {
    private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty list assigned here is always replaced in the constructor by the caller's own
	 * instance, which must be non-null because getCount calls size on it.
	 */
	private List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs = new ArrayList<>();
	// 显示类型（1-4），决定数量标题与各行的显示
	private int type = 1;
	private boolean showWarehouse = true;

    public interface OnAssetsWareHouseUseCheckListener {
        void onCheck(int position);
    }

    /**
     * Null until set; taps on the status area do nothing while it is null.
     */
    private OnAssetsWareHouseUseCheckListener mOnAssetsWareHouseUseCheckListener;

    public void setOnAssetsWareHouseUseCheckListener(OnAssetsWareHouseUseCheckListener onAssetsWareHouseUseCheckListener) {
        this.mOnAssetsWareHouseUseCheckListener = onAssetsWareHouseUseCheckListener;
    }

	public AssetsWareHouseUseToDoGoodsListAdapter(Context context, List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs, int type) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
        this.type = type;
		this.assetsWarehouseGoodsEs = assetsWarehouseGoodsEs;
	}

	/**
	 * Does not trigger a redraw, so rows already drawn keep their old warehouse visibility until
	 * the list is refreshed.
	 */
	public void showWarehouse(boolean showWarehouse) {
		this.showWarehouse = showWarehouse;
	}

	@Override
	public int getCount() {
		return assetsWarehouseGoodsEs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so visibility set
		// for one position never carries over to another row.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.a_list_item_assetswarehouse_selectgoods, null);
		holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
        holder.rlStatus = (RelativeLayout) convertView.findViewById(R.id.rl_status);
		holder.tv_Idx = (TextView) convertView.findViewById(R.id.tv_Idx);
		holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
		holder.tv_right1_title = (TextView) convertView.findViewById(R.id.tv_right1_title);
		holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);
		holder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);
		holder.tv_right3 = (TextView) convertView.findViewById(R.id.tv_right3);
		holder.tv_left4 = (TextView) convertView.findViewById(R.id.tv_left4);
        holder.tv_right4 = (TextView) convertView.findViewById(R.id.tv_right4);
		holder.tv_left5 = (TextView) convertView.findViewById(R.id.tv_left5);
		holder.tv_right5 = (TextView) convertView.findViewById(R.id.tv_right5);
		holder.llRelateCode = (LinearLayout) convertView.findViewById(R.id.ll_relate_code);
		holder.llWarehouse = (LinearLayout) convertView.findViewById(R.id.ll_warehouse);

		convertView.setTag(holder);
		AssetsWarehouseMaterialE assetsWarehouseGoodsE = assetsWarehouseGoodsEs.get(position);
        // Types 3 and 4 show the checkbox icon; every other type, including values outside 1 to 4,
        // hides it.
        if (type == 4 || type == 3) {
            holder.iv_status.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status.setVisibility(View.GONE);
        }

        // Types 1 and 4 hide the related-code row and tv_right5, and any other type shows them,
        // but only types 2 and 3 fill tv_left5 and tv_right5 below.
        if (type == 1 || type == 4) {
            holder.llRelateCode.setVisibility(View.GONE);
            holder.tv_right5.setVisibility(View.GONE);
        } else {
            holder.llRelateCode.setVisibility(View.VISIBLE);
            holder.tv_right5.setVisibility(View.VISIBLE);
        }

        // Only types 1 to 3 set the quantity title; type 4 keeps the layout's own text.
        if (this.type == 1) {
            holder.tv_right1_title.setText("数量:");
        }
		
		if(this.type == 2)  {
			holder.tv_right1_title.setText("归还数量:");
		}
		
		if(this.type == 3)  {
			holder.tv_right1_title.setText("待归还数量:");
            StringBuffer buffer = new StringBuffer();
            try {
                // The outstanding quantity is the minimum-unit amount minus the returned amount,
                // so 5 and 2 give "3.00" followed by the unit name; if %.2f rejects the value
                // type, the raw difference is appended instead.
                buffer.append(String.format("%.2f", assetsWarehouseGoodsE.MinUnitAmount -
                        assetsWarehouseGoodsE.BackAmount));
            } catch(Exception ignored) {
                buffer.append(assetsWarehouseGoodsE.MinUnitAmount - assetsWarehouseGoodsE.BackAmount);
            }
            buffer.append(assetsWarehouseGoodsE.MinUnitName);
            holder.tv_right1.setText(buffer.toString());
		}
		
		holder.tv_Idx.setText((position + 1) + "");
		// The index is filled but always hidden in this list.
		holder.tv_Idx.setVisibility(View.GONE);

		if (assetsWarehouseGoodsE.isSelect) {
            holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
        } else {
            holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
        }

		holder.tv_left1.setText(assetsWarehouseGoodsE.MaterialName);

        holder.rlStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAssetsWareHouseUseCheckListener != null) {
                    mOnAssetsWareHouseUseCheckListener.onCheck(position);
                }
            }
        });

        if(this.type == 4) {
            try {
                // Type 4 shows Amount rather than MinUnitAmount; if formatting throws, the
                // quantity text stays as the layout gives it.
                holder.tv_right1.setText(String.format("%.2f", assetsWarehouseGoodsE.Amount) + assetsWarehouseGoodsE.MinUnitName);
            } catch(Exception ignored) {

            }
		}

        // Types 1 and 2 show the minimum-unit amount with two decimals, so 4 becomes "4.00" plus
        // the unit name, with the raw value as the fallback.
        if(this.type == 1|| this.type == 2) {
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append("" + String.format("%.2f", assetsWarehouseGoodsE.MinUnitAmount));
            } catch (Exception e) {
                buffer.append(assetsWarehouseGoodsE.MinUnitAmount);
            }
            buffer.append(assetsWarehouseGoodsE.MinUnitName);
            holder.tv_right1.setText(buffer.toString());
		}
		
		if (this.type == 2) {
			holder.tv_left5.setText(assetsWarehouseGoodsE.RepairNo);
			holder.tv_right5.setText(assetsWarehouseGoodsE.StoreHouseName);
		}
		
		// Type 3 pairs the repair number with the warehouse type name, while type 2 uses the
		// warehouse name.
		if (this.type == 3) {
			holder.tv_left5.setText(assetsWarehouseGoodsE.RepairNo);
			holder.tv_right5.setText(assetsWarehouseGoodsE.StoreHouseTypeName);
		}
		
		holder.tv_left3.setText(assetsWarehouseGoodsE.AssetCode);
		holder.tv_right3.setText(assetsWarehouseGoodsE.Brand);
		holder.tv_left4.setText(assetsWarehouseGoodsE.Spec);
		holder.tv_right4.setText(assetsWarehouseGoodsE.Model);
		holder.llWarehouse.setVisibility(showWarehouse ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	private static class ViewHolder {
		
		public ImageView iv_status;
        public RelativeLayout rlStatus;
		public TextView tv_Idx;
		public TextView tv_left1;
		public TextView tv_right1_title;
		public TextView tv_right1;
		public TextView tv_left2;
		public TextView tv_right2;
		public TextView tv_left3;
		public TextView tv_right3;
		public TextView tv_left4;
        public TextView tv_right4;
		public TextView tv_left5;
		public TextView tv_right5;
		public LinearLayout llRelateCode;
		public LinearLayout llWarehouse;
		
	}
	
	/**
	 * Keeps the given list instance itself and redraws at once.
	 */
	public void updateGoodslistActivity(List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs){
		this.assetsWarehouseGoodsEs = assetsWarehouseGoodsEs;
		notifyDataSetChanged();
	}
}
