/*
 * Renders the low-value asset items of an inventory plan. Each item gets its details, a coloured
 * status badge and detail sections chosen by its inventory state, plus check and recheck buttons
 * that both open AssetsWarehouseMaterialDialog for that item and the plan detail ID.
 * setLowValueAdapter must run before the adapter is attached, because it supplies the inflater,
 * the list, the plan detail ID and the isMoneyCount flag that getView reads. The state first
 * decides which button is usable; then isMoneyCount, the QR-scan flag and the material type can
 * disable both. Rows are recycled through a ViewHolder in the row tag, and callers can read the
 * live list back through getPlanDetailwithMaterialEs.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseMaterialDialog;

import java.util.List;

public class AssetsWareHouseLowValueAdapter extends BaseAdapter {

    /**
     * Null until setLowValueAdapter runs, so getCount throws if the adapter is used before that.
     */
    private List<AssetsWarehousePlanDetailwithMaterial> lowValueData;
    private Activity context;
    private LayoutInflater inflater;
    private String PlanDetailID;
    /**
     * Unboxed in getView, so a null passed to the setter throws NullPointerException when a row is
     * bound.
     */
    private Boolean isMoneyCount;


    /**
     * Stores the list itself rather than a copy, and returns this so it can be chained onto the
     * constructor.
     */
    public AssetsWareHouseLowValueAdapter setLowValueAdapter(Activity context, List<AssetsWarehousePlanDetailwithMaterial> lowValueData, String PlanDetailID, Boolean isMoneyCount) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lowValueData = lowValueData;
        this.PlanDetailID = PlanDetailID;
        this.isMoneyCount=isMoneyCount;
        return this;
    }

    @Override
    public int getCount() {
        return lowValueData.size();
    }

    @Override
    public Object getItem(int position) {
        return lowValueData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each call rebinds the row's text, section visibility, status badge, button state and click
     * listeners from the item at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated and has its views looked up. A recycled row brings its holder
        // back through getTag, so everything below must be set again for the current item.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_low_value, parent, false);
            holder.lnl_over_price = (LinearLayout) convertView.findViewById(R.id.lnl_over_price);
            holder.lnl_error_amount = (LinearLayout) convertView.findViewById(R.id.lnl_error_amount);
            holder.lnl_error_reason = (LinearLayout) convertView.findViewById(R.id.lnl_error_reason);
            holder.lnl_use_location = (LinearLayout) convertView.findViewById(R.id.lnl_use_location);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_material_name = (TextView) convertView.findViewById(R.id.tv_material_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_material_code = (TextView) convertView.findViewById(R.id.tv_material_code);
            holder.tv_asset_code = (TextView) convertView.findViewById(R.id.tv_asset_code);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
            holder.tv_account_unit = (TextView) convertView.findViewById(R.id.tv_account_unit);
            holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.tv_use_location = (TextView) convertView.findViewById(R.id.tv_use_location);
            holder.btn_check = (Button) convertView.findViewById(R.id.btn_check);
            holder.btn_recheck = (Button) convertView.findViewById(R.id.btn_recheck);
            holder.tv_over_price = (TextView) convertView.findViewById(R.id.tv_over_price);
            holder.tv_error_amount = (TextView) convertView.findViewById(R.id.tv_error_amount);
            holder.tv_error_reason = (TextView) convertView.findViewById(R.id.tv_error_reason);
            holder.lnl_item=(LinearLayout) convertView.findViewById(R.id.lnl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final for the click listeners below. Those listeners are replaced on every
        // bind, so a recycled row always opens the dialog for its current item.
        final AssetsWarehousePlanDetailwithMaterial data = lowValueData.get(position);

        // Section visibility is set for every state; states other than 3, 2 and 4 hide all
        // detail sections.
        if ("3".equals(data.InventoryState)) {
            holder.lnl_use_location.setVisibility(View.GONE);
            holder.lnl_over_price.setVisibility(View.VISIBLE);
            holder.lnl_error_amount.setVisibility(View.VISIBLE);
            holder.lnl_error_reason.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.InventoryState)) {
            holder.lnl_use_location.setVisibility(View.GONE);
            holder.lnl_over_price.setVisibility(View.GONE);
            holder.lnl_error_amount.setVisibility(View.GONE);
            holder.lnl_error_reason.setVisibility(View.VISIBLE);
        } else if ("4".equals(data.InventoryState)) {
            holder.lnl_over_price.setVisibility(View.GONE);
            holder.lnl_error_amount.setVisibility(View.GONE);
            holder.lnl_error_reason.setVisibility(View.GONE);
            holder.lnl_use_location.setVisibility(View.VISIBLE);
        } else {
            holder.lnl_use_location.setVisibility(View.GONE);
            holder.lnl_over_price.setVisibility(View.GONE);
            holder.lnl_error_amount.setVisibility(View.GONE);
            holder.lnl_error_reason.setVisibility(View.GONE);
        }
        if (null != data) {
            holder.tv_material_name.setText(data.MaterialName);
            holder.tv_material_code.setText(data.AssetCode);
            holder.tv_brand.setText(data.Brand);
            holder.tv_spec.setText(data.Spec);
            holder.tv_model.setText(data.Model);
            holder.tv_user.setText(data.OBApplyUserName);
            holder.tv_use_location.setText(data.ODUsePlace);

            // The surplus price, difference amount and reason are filled in for every item,
            // whether or not their sections are visible.
            holder.tv_over_price.setText("¥ " + data.InventorySurplusUnitPrice);
            holder.tv_error_amount.setText(data.AdjustAmount + "");
            holder.tv_error_reason.setText(data.DiffReason);

            // Switching on a String throws NullPointerException if InventoryState is null. State 5
            // enables only the check button, while states 4, 3 and 2 enable only recheck, so an
            // item is counted once and after that only re-counted. State 4 uses the green badge
            // colour; states 5, 3 and 2 use red.
            switch (data.InventoryState) {
                case "5":
                    holder.tv_status.setText("未盘物资");
                    // The background drawable is mutated before its stroke is recoloured, so other
                    // views sharing the same drawable resource keep their own stroke. The cast
                    // requires the status background to be a GradientDrawable. The stroke width
                    // comes from Utils.dp2px(context, 1).
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                    ((GradientDrawable) holder.tv_status.getBackground().mutate()).setStroke(Utils.dp2px(context, 1), context.getResources().getColor(R.color.red));
                    holder.btn_check.setBackgroundResource(R.drawable.equip_btn_save);
                    holder.btn_recheck.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                    holder.btn_recheck.setEnabled(false);
                    holder.btn_check.setEnabled(true);
                    break;
                case "4":
                    holder.tv_status.setText("盘实");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.state_green2));
                    ((GradientDrawable) holder.tv_status.getBackground().mutate()).setStroke(Utils.dp2px(context, 1), context.getResources().getColor(R.color.state_green2));
                    holder.btn_recheck.setBackgroundResource(R.drawable.assets_button_main_bg);
                    holder.btn_check.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                    holder.btn_check.setEnabled(false);
                    holder.btn_recheck.setEnabled(true);
                    break;
                case "3":
                    holder.tv_status.setText("盘盈");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                    ((GradientDrawable) holder.tv_status.getBackground().mutate()).setStroke(Utils.dp2px(context, 1), context.getResources().getColor(R.color.red));
                    holder.btn_check.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                    holder.btn_recheck.setBackgroundResource(R.drawable.assets_button_main_bg);
                    holder.btn_check.setEnabled(false);
                    holder.btn_recheck.setEnabled(true);
                    break;
                case "2":
                    holder.tv_status.setText("盘亏");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                    ((GradientDrawable) holder.tv_status.getBackground().mutate()).setStroke(Utils.dp2px(context, 1), context.getResources().getColor(R.color.red));
                    holder.btn_check.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                    holder.btn_recheck.setBackgroundResource(R.drawable.assets_button_main_bg);
                    holder.btn_check.setEnabled(false);
                    holder.btn_recheck.setEnabled(true);
                    break;
            }
            // Overrides the button states set above. If the plan counts by money, or the item was
            // not reached by QR scan and its material type is 3, both buttons are disabled and
            // greyed, and the row blocks focus from its children. Example: isMoneyCount false,
            // isQrScan false and MaterialType 3 disables both; the same item with MaterialType 1
            // keeps the state-based result.
            if (isMoneyCount || (
                    (!data.isQrScan) && data.MaterialType == 3)) {
                holder.btn_check.setEnabled(false);
                holder.btn_recheck.setEnabled(false);
                holder.lnl_item.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                holder.btn_check.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                holder.btn_recheck.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
            }
            // A QR-scanned item gets descendant focus back. This changes only focusability, so
            // buttons disabled above because of isMoneyCount stay disabled.
            if (data.isQrScan) {
                holder.lnl_item.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }

        }


        // Check and recheck open the same dialog, built on the Activity passed to the setter, with
        // the row's item and the plan detail ID given to setLowValueAdapter.
        holder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetsWarehouseMaterialDialog dialog = new AssetsWarehouseMaterialDialog(context, data,PlanDetailID);
                dialog.show();
            }
        });
        holder.btn_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetsWarehouseMaterialDialog dialog = new AssetsWarehouseMaterialDialog(context, data,PlanDetailID);
                dialog.show();
            }
        });

        return convertView;
    }

    /**
     * Holds the views found in one row; it is created once per inflated row and stored in that
     * row's tag.
     */
    private static class ViewHolder {
        public LinearLayout lnl_over_price, lnl_error_reason, lnl_error_amount, lnl_use_location;
        public ImageView iv_status;
        public TextView tv_material_name, tv_status;
        public TextView tv_material_code, tv_asset_code, tv_price, tv_brand, tv_spec, tv_model, tv_account_unit, tv_user, tv_use_location;
        public Button btn_check, btn_recheck;
        public TextView tv_over_price, tv_error_amount, tv_error_reason;
        public LinearLayout lnl_item;
    }

    /**
     * Set through setOnChooseStatusListener; its callback type takes a single plan item.
     */
    private OnChooseStatusListener listener;

    public interface OnChooseStatusListener {
        void onChoose(AssetsWarehousePlanDetailwithMaterial assetsWarehouseEquipment);
    }

    public void setOnChooseStatusListener(OnChooseStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stored list itself, so changes made through it show in the adapter on its next
     * refresh.
     */
    public List<AssetsWarehousePlanDetailwithMaterial> getPlanDetailwithMaterialEs() {
        return lowValueData;
    }

}
