/*
 * Binds a list of RFIDE records to list-view rows. The type given at construction decides which
 * record fields fill the row's text slots. Taps on each row's relate button go to a BtnListener as
 * the row position. Rows are reused through a ViewHolder kept in the view tag. update swaps in a
 * new list and refreshes the view, and getSelectItem gathers the records whose IsSelect flag is
 * set from whichever list is current.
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
import com.brirador.wygljava.agent.data.entity.common.RFIDE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class RFIDListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RFIDE> list = new ArrayList<RFIDE>();
	/**
	 * Buffer that getSelectItem returns; it is cleared and refilled on every call, so a list
	 * obtained earlier changes contents when the method is called again.
	 */
	private List<RFIDE> listselect = new ArrayList<RFIDE>();
	/**
	 * Chooses the field mapping in getView. The values 1, 2 and 3 each fill the text slots from
	 * different RFIDE fields; any other value fills only the relation text, checkbox and house
	 * name.
	 */
	private int type = 0;

	private BtnListener listener;
	private Context context;

	public interface BtnListener {
		void btnAction(int index);
	}

	public RFIDListAdapter(Context context, List<RFIDE> list, BtnListener listener, int type) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated once and
		// its child views are cached in a holder stored as the tag. Later calls read the holder
		// back instead of searching the view tree again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_list_item_rfid, null);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
			holder.tv_mid_1 = (TextView) convertView.findViewById(R.id.tv_mid_1);
			holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);
			holder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);
			holder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2);
			holder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);
			holder.tv_right3 = (TextView) convertView.findViewById(R.id.tv_right3);
			holder.tv_gl = (TextView) convertView.findViewById(R.id.tv_gl);
			holder.lylt_gl = (LinearLayout) convertView.findViewById(R.id.lylt_gl);
			holder.lylt_all = (LinearLayout) convertView.findViewById(R.id.lylt_all);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RFIDE wo = list.get(position);

		/* 关联与重新关联 */
		if (wo.IsRelated == 0) {
			// An IsRelated of 0 marks the record as unrelated and shows the status in red; every
			// other value, not just 1, takes the related branch in gray.
			holder.tv_gl.setText("关联标签");

			holder.tv_right1.setTextColor(context.getResources().getColor(R.color.red));
			holder.tv_right1.setText("未关联");
		} else {
			holder.tv_gl.setText("重新标签");
			holder.tv_right1.setTextColor(context.getResources().getColor(R.color.gray));
			holder.tv_right1.setText("已关联");
		}
		// The checkbox image only mirrors IsSelect; nothing in this adapter changes that flag.
		if (wo.IsSelect) {
			holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
		} else {
			holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
		}

		holder.tv_right2.setText(wo.HouseName);

		// 资产
		if (this.type == 1) {
			holder.tv_mid_1.setVisibility(View.INVISIBLE);
			holder.tv_right3.setVisibility(View.GONE);
			holder.tv_left1.setText(wo.AncestorName);
			holder.tv_left2.setText(wo.ParkingName);
			holder.tv_left3.setText(wo.UpdateDate);
		}
		// 设备
		if (this.type == 2) {
			holder.tv_left1.setText(wo.EquipName);
			holder.tv_mid_1.setText(wo.EquipID);
			holder.tv_left2.setText(wo.ClassName);
			holder.tv_left3.setText(wo.Location);
			// Only InstallDate goes through DataUtils formatting; the other fields are shown as
			// stored in the record.
			holder.tv_right3.setText(DataUtils.getDateTimeFormatLong(wo.InstallDate));
		}
		// 公区
		if (this.type == 3) {
			holder.tv_mid_1.setVisibility(View.INVISIBLE);
			holder.tv_left1.setText(wo.PointName);
			holder.tv_left2.setText(wo.PointTypeName);
			holder.tv_left3.setText(wo.PointAddr);
		}

		// The position is stored on the button and read back in the click handler, so a recycled
		// row reports the position it shows now. Each bind replaces the previous click listener.
		holder.lylt_gl.setTag(position);
		holder.lylt_gl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.btnAction((Integer) v.getTag());
			}
		});
		return convertView;
	}

	/**
	 * The passed list is kept by reference, and notifyDataSetChanged makes getCount and getView
	 * read the new contents.
	 */
	public void update(List<RFIDE> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public List<RFIDE> getSelectItem() {
		listselect.clear();
		// The current list is scanned in order, so the result keeps list order; an empty list or
		// one with no selected records gives an empty result.
		for (RFIDE rfide : list) {
			if (rfide.IsSelect) {
				listselect.add(rfide);
			}
		}
		return listselect;
	}

	private static class ViewHolder {
		public ImageView iv_status;
		public TextView tv_left1;
		public TextView tv_mid_1;
		public TextView tv_right1;
		public TextView tv_left2;
		public TextView tv_right2;
		public TextView tv_left3;
		public TextView tv_right3;
		public TextView tv_gl;
		private LinearLayout lylt_gl;
		private LinearLayout lylt_all;

	}
}
