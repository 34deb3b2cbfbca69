/*
 * Shows requisition or return bills as rows, each freshly inflated, with the bill number, a status
 * badge, the submit date and applicant details. The CheckStatus code picks the badge text, outline
 * and text color. The type given to the constructor switches the lower rows between the
 * requisition form (repair number, house and warehouse) and the return form (house name and
 * returned asset names). Items are read from the caller's list by reference, so that list must be
 * non-null, and changes to it show after a redraw.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAndBackBillE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

public class AssetsWareHouseUseToDoListAdapter extends BaseAdapter {
	private List<AssetsWarehouseInUseToDoAndBackBillE> assetsWarehouseInUseToDoBillEs;
	private LayoutInflater inflater;
	private Context context;
    /**
     * Only the value 1 changes the layout; any other value gives the requisition form.
     */
    private int type = 0;

    public AssetsWareHouseUseToDoListAdapter(Context context, List<AssetsWarehouseInUseToDoAndBackBillE> assetsWarehouseInUseToDoBillEs,int type) {
        this.assetsWarehouseInUseToDoBillEs = assetsWarehouseInUseToDoBillEs;
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {

		return assetsWarehouseInUseToDoBillEs.size();
	}

	@Override
	public Object getItem(int position) {

		return assetsWarehouseInUseToDoBillEs.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
        // Inflated anew on each call without reusing convertView, so the view hidden for type 1
        // cannot stay hidden in another row.
        convertView = inflater.inflate(R.layout.a_list_item_assetswarehouse_usetodo, null);
        holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
        holder.tv_Idx = (TextView) convertView.findViewById(R.id.tv_Idx);
        holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
        holder.tv_mid1 = (TextView) convertView.findViewById(R.id.tv_mid1);
        holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);
        holder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);
        holder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2);
        holder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);
        holder.tv_right3 = (TextView) convertView.findViewById(R.id.tv_right3);

        convertView.setTag(holder);
        AssetsWarehouseInUseToDoAndBackBillE assetsWarehouseInUseToDoBillE = assetsWarehouseInUseToDoBillEs.get(position);
        holder.tv_Idx.setText((position + 1) + "");
        holder.tv_left1.setText(assetsWarehouseInUseToDoBillE.BillNo);

        // These defaults apply to any status code without a case below: grey outline, common text
        // color and the unaudited label.
        String string = "未审核";
        int drawable = R.drawable.bg_grey_hollow_rectangle;
        int color = R.color.text_common_common_color;
        switch (assetsWarehouseInUseToDoBillE.CheckStatus) {
            // Code 0 keeps the unaudited label but draws it in red.
            case 0:
                drawable = R.drawable.bg_red_hollow_rectangle_no_corner;
                color = R.color.red;
                break;
            case 1:
                drawable = R.drawable.bg_green_hollow_rectangle_no_corner;
                color = R.color.green;
                string = "已审核";
                break;
            case 2:
                drawable = R.drawable.bg_red_hollow_rectangle_no_corner;
                color = R.color.red;
                string = "审核中";
                break;
            case 3:
                drawable = R.drawable.bg_grey_hollow_rectangle;
                color = R.color.light_gray_bg;
                string = "已退回";
                break;
            case 4:
                drawable = R.drawable.bg_grey_hollow_rectangle;
                color = R.color.light_gray_bg;
                string = "已拒绝";
                break;
            default:
                break;
        }

        holder.tv_mid1.setText(string);
        holder.tv_mid1.setBackgroundResource(drawable);
        holder.tv_mid1.setTextColor(context.getResources()
                .getColor(color));
        // Parses SubmitDate with a slash-separated pattern that includes the time, and reformats
        // it as a dash-separated date without the time. A null date shows an empty string, and if
        // DataUtils throws, the raw text is shown unchanged.
        try {
            if (assetsWarehouseInUseToDoBillE.SubmitDate == null) {
                holder.tv_right1.setText("");
            } else {
                holder.tv_right1.setText(DataUtils.getDateStrFormat(DataUtils
                        .getDate(assetsWarehouseInUseToDoBillE.SubmitDate,
                                "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd"));
            }
        } catch (Exception e1) {
            holder.tv_right1.setText(assetsWarehouseInUseToDoBillE.SubmitDate);
        }
        // The labels are built by string concatenation, so a null field shows as the word null
        // after its prefix.
        holder.tv_left2.setText("工单号：" + assetsWarehouseInUseToDoBillE.RepairNo);
        holder.tv_right2.setText("申请人：" + assetsWarehouseInUseToDoBillE.ApplyUserName);
        holder.tv_left3.setText(assetsWarehouseInUseToDoBillE.HouseName);
        holder.tv_right3.setText(assetsWarehouseInUseToDoBillE.StoreHouseName);

        // Type 1 overwrites the repair-number line with the house name and puts the returned asset
        // names into the third row, leaving the bill number, status, date and applicant as set
        // above.
        if (type == 1) {
            holder.tv_left2.setText(assetsWarehouseInUseToDoBillE.HouseName);
            holder.tv_right3.setVisibility(View.GONE); // 隐藏仓库名称

            holder.tv_left3.setText("归还资产明细：" + assetsWarehouseInUseToDoBillE.DetailMaterialNames);
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView iv_status;
        public TextView tv_Idx;
        public TextView tv_left1;
        public TextView tv_mid1;
        public TextView tv_right1;
        public TextView tv_left2;
        public TextView tv_right2;
        public TextView tv_left3;
        public TextView tv_right3;

    }
}
