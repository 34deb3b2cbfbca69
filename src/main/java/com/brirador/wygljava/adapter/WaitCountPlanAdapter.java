/*
 * Shows pending warehouse asset count plans as rows and handles the button that starts or
 * continues a count. No constructor sets state, so setWaitCountPlanAdapter must be called first to
 * supply the host Activity, Fragment and plan list; it returns the adapter for chaining. Tapping a
 * plan still in the 未开盘 status sends the row position to the OnStartCountListener registered
 * through setOnStartCountListener. Tapping any other plan starts AssetsWarehouseCheckActivity for
 * a result from the host Activity.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCheckDataE;

import java.util.List;

public class WaitCountPlanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AssetsWarehouseCheckDataE> waitCountPlanData;
    private Fragment fragment;
    /**
     * Held as an Activity rather than a plain Context because the click handler calls
     * startActivityForResult on it; getView also reads colours from it.
     */
    private Activity context;
    private OnStartCountListener listener;

    /**
     * Until this runs, inflater and list are null, so getCount and getView depend on it being
     * called first. The list is kept by reference, not copied.
     */
    public WaitCountPlanAdapter setWaitCountPlanAdapter(Fragment fragment, Activity context, List<AssetsWarehouseCheckDataE> waitCountPlanData) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.waitCountPlanData = waitCountPlanData;
        this.fragment = fragment;
        return this;
    }

    @Override
    public int getCount() {
        return waitCountPlanData.size();
    }

    @Override
    public Object getItem(int position) {
        return waitCountPlanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        public TextView tvNum;
        public TextView tv_plan_name;
        public TextView tv_asset_type;
        public TextView tv_date;
        public TextView tv_store_name;
        public TextView tv_start_count;
        public TextView tv_inventory_type;
        public TextView tv_scheme_status;
        public TextView tv_status_sign;
        public TextView tv_manage_name;

    }

    /**
     * @param position 第几个item
     * @return 该item的布局文件对应的View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // When there is no row to reuse, the layout is inflated with the parent for layout params
        // but not attached, and its views are cached in a holder set as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_wait_count_pan, parent, false);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_plan_name = (TextView) view.findViewById(R.id.tv_plan_name);
            holder.tv_asset_type = (TextView) view.findViewById(R.id.tv_asset_type);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            holder.tv_start_count = (TextView) view.findViewById(R.id.tv_start_count);
            holder.tv_inventory_type = (TextView) view.findViewById(R.id.tv_inventory_type);
            holder.tv_scheme_status = (TextView) view.findViewById(R.id.tv_scheme_status);
            holder.tv_status_sign = (TextView) view.findViewById(R.id.tv_status_sign);
            holder.tv_manage_name = (TextView) view.findViewById(R.id.tv_manage_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AssetsWarehouseCheckDataE assetsWarehouseCheckDataE = waitCountPlanData.get(position);
        // Row numbers are 1-based, so position 0 shows "1".
        holder.tvNum.setText((position + 1) + "");
        holder.tv_plan_name.setText(assetsWarehouseCheckDataE.PlanName);
        // The begin and end dates are shown as stored, joined by " - ".
        holder.tv_date.setText(assetsWarehouseCheckDataE.PlanBeginDate +" - "+ assetsWarehouseCheckDataE.PlanEndDate);
        holder.tv_store_name.setText(assetsWarehouseCheckDataE.StoreHouseName);
        holder.tv_inventory_type.setText(assetsWarehouseCheckDataE.InventoryType);
        holder.tv_asset_type.setText(assetsWarehouseCheckDataE.InventoryAssetType);
        holder.tv_scheme_status.setText(assetsWarehouseCheckDataE.SchemeStatus);
        holder.tv_manage_name.setText(assetsWarehouseCheckDataE.SHManageUserName);
        // The two known status strings set the button text and background and the badge's text,
        // colour and frame. 未开盘 gives 开始盘点 with a red badge; 已开盘 gives 继续盘点 with an orange-framed
        // badge.
        if("未开盘".equals(assetsWarehouseCheckDataE.SchemeStatus)){
            holder.tv_start_count.setText("开始盘点");
            holder.tv_start_count.setBackgroundResource(R.drawable.hx_task_button_main_bg);
            holder.tv_status_sign.setText("未开盘");
            holder.tv_status_sign.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_status_sign.setBackgroundResource(R.drawable.bg_red_hollow_rectangle_no_corner);
        }else if("已开盘".equals(assetsWarehouseCheckDataE.SchemeStatus)){
            holder.tv_start_count.setText("继续盘点");
            holder.tv_start_count.setBackgroundResource(R.drawable.assets_button_main_bg);
            holder.tv_status_sign.setText("已开盘");
            holder.tv_status_sign.setTextColor(context.getResources().getColor(R.color.text_needto_text_color));
            holder.tv_status_sign.setBackgroundResource(R.drawable.bg_orange_hollow_rectangle_no_corner);
        }
        // A new listener is attached on each bind and captures this row's item and position
        // through the final locals.
        holder.tv_start_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked when the button is tapped, from the captured item object.
                // Any value other than 未开盘, including 已开盘 and unknown strings, takes the activity
                // branch.
                if("未开盘".equals(assetsWarehouseCheckDataE.SchemeStatus)){
                    // Calls the listener from setOnStartCountListener with the row position, so
                    // that listener must be set before such a tap.
                    listener.onClick(position);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context, AssetsWarehouseCheckActivity.class);
                    // The check screen receives the plan detail id, plan name, store house name
                    // and status under these exact keys.
                    intent.putExtra("PlanDetailID",assetsWarehouseCheckDataE.PlanDetailID);
                    intent.putExtra("PlanName",assetsWarehouseCheckDataE.PlanName);
                    intent.putExtra("StoreHouseName",assetsWarehouseCheckDataE.StoreHouseName);
                    intent.putExtra("SchemeStatus",assetsWarehouseCheckDataE.SchemeStatus);
                    // The screen is started from the host Activity with request code 110, so the
                    // result reaches that Activity's onActivityResult rather than the Fragment's.
                    context.startActivityForResult(intent, 110);
                }
            }
        });
        return view;
    }

    /**
     * Replaces any earlier listener; only one receives start-count taps.
     */
    public void setOnStartCountListener(OnStartCountListener listener) {
        this.listener = listener;
    }

    public interface OnStartCountListener {
        void onClick(int position);
    }
}
