/*
 * Shows a to-do feed grouped by day. Each row shows a time, user, type, title, content and today's
 * count, and a date header appears only where the day differs from the row above it. RecordType is
 * fixed at construction and decides whether the status label is shown and whether the to-do marker
 * is hidden for javascript URLs. Row taps are passed to the OnItemClick callback with the row's
 * position.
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
import com.brirador.wygljava.agent.data.entity.common.NeedToDoE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.Calendar;
import java.util.List;

public class NeedToDoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	private OnItemClick onitemListener;

	private List<NeedToDoE> list;
	/**
	 * Value 0 or 9 shows the status label; value 2 hides tv_todo when the item's URL starts with
	 * javascript.
	 */
	private int RecordType;

	public NeedToDoListAdapter(Context context, List<NeedToDoE> list, int RecordType, OnItemClick onitemListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.RecordType = RecordType;
		this.onitemListener = onitemListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Stays null for the first row, which tells setdata to always show the header with a
		// relative day name.
		String lastTime = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_needtod_list_item, null);
			holder.lylt_all = (LinearLayout) convertView.findViewById(R.id.lylt_all);
			holder.lylt_date = (LinearLayout) convertView.findViewById(R.id.lylt_date);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.v_bottom = (View) convertView.findViewById(R.id.v_bottom);
			holder.tv_isImportant = (TextView) convertView.findViewById(R.id.tv_isImportant);
			holder.tv_todo = (TextView) convertView.findViewById(R.id.tv_todo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the last row shows the bottom view; both branches set visibility, so recycled rows
		// are reset.
		if (this.getCount() - 1 == position) {
			holder.v_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.v_bottom.setVisibility(View.GONE);
		}

		NeedToDoE detail = list.get(position);

		// The previous item's DateTime is passed along so setdata can decide whether a new day
		// starts here.
		if (position != 0) {
			lastTime = this.list.get(position - 1).DateTime;
		}
		setdata(holder, lastTime, detail.DateTime, detail.TodayNum + "", detail.UserName, detail.TypeName, detail.Title,
				detail.Content, detail.StatusName, detail.URL);

		// The listener is recreated on each bind so it captures this row's final position.
		holder.lylt_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onitemListener.gotoDetail(position);

			}
		});
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout lylt_all;
		public LinearLayout lylt_date;
		public TextView tv_num;
		public TextView tv_data;
		public ImageView iv_img;
		public TextView tv_username;
		public TextView tv_type_name;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_time;
		public TextView textView4;
		public View v_bottom;
		public TextView tv_isImportant;

		public TextView tv_todo;
	}

	/**
	 * Fills one row; url must be non-null whenever RecordType is 2, because it is lowercased
	 * there.
	 */
	private void setdata(ViewHolder holder, String lastTime, String dateTime, String todayNum, String userName,
			String typeName, String title, String content, String isImportant, String url) {

		// The status is shown with a "|  " prefix; INVISIBLE rather than GONE keeps its space in
		// the layout.
		if (RecordType == 0 || RecordType == 9) {
			holder.tv_isImportant.setVisibility(View.VISIBLE);
			holder.tv_isImportant.setText("|  " + isImportant);

		} else {
			holder.tv_isImportant.setVisibility(View.INVISIBLE);
		}
		holder.tv_type_name.setText(typeName);
		// The type name follows a count word, e.g. typeName "X" shows "条X".
		holder.textView4.setText("条" + typeName);
		holder.tv_username.setText(userName);
	
		holder.tv_title.setText(title);
		holder.tv_content.setText(content);
		holder.tv_num.setText(todayNum);

		holder.tv_time.setText(DataUtils.getDateTimeFormatCustom(dateTime, "HH:mm"));
		// 与上一条同一天时不显示日期栏
		if (lastTime != null) {
			// Hidden first, then shown only when the day changes; e.g. 09:00 after 18:00 of the
			// previous day shows the header with the date in yyyyMMdd form.
			holder.lylt_date.setVisibility(View.GONE);
			if (DataUtils.isSameDate(DataUtils.getDate(dateTime), DataUtils.getDate(lastTime))) {
				holder.lylt_date.setVisibility(View.GONE);
			} else {
				holder.lylt_date.setVisibility(View.VISIBLE);
				holder.tv_data.setText(DataUtils.getDateTimeFormatCustom(dateTime, "yyyyMMdd"));

			}
		} else {
			// The first row always has a header, labeled today or yesterday relative to the device
			// clock, otherwise with the date in yyyyMMdd form.
			holder.lylt_date.setVisibility(View.VISIBLE);
			if (DataUtils.isSameDate(DataUtils.getDate(dateTime), Calendar.getInstance().getTime())) {
				holder.tv_data.setText("今天");
			} else if (DataUtils.isSameDate(DataUtils.getDate(dateTime), DataUtils.getYesterdaymorning())) {
				holder.tv_data.setText("昨天");
			} else {
				holder.tv_data.setText(DataUtils.getDateTimeFormatCustom(dateTime, "yyyyMMdd"));
			}
		}

		// Because of && short-circuiting, url is only read when RecordType is 2; lowercasing makes
		// "JavaScript:" match as well.
		if (RecordType==2 && url.toLowerCase().startsWith("javascript")) {
			holder.tv_todo.setVisibility(View.GONE);
		} else {
			holder.tv_todo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Implemented by the host screen and handed the tapped row's list position.
	 */
	public interface OnItemClick {
		public void gotoDetail(int position);
	}

}
