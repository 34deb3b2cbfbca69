/*
 * Builds a list of house groups in which each row is a heading above a full-size grid, and
 * WorkHouseGridAdHouse fills that grid with the group's children. The first item decides whether
 * the data is grouped: if it has no child list, the whole list is treated as flat and shown as a
 * single row holding one grid of every item. Heading clicks go to the list listener and grid item
 * clicks go to the grid listener. update replaces the list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BHouseQuery;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;

import java.util.Collections;
import java.util.List;

public class WorkHouseListAdHouse extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<BHouseQuery> list;

	private OnListListener listListener;
	private WorkHouseGridAdHouse.OnGridListener gridListener;

	public WorkHouseListAdHouse(Context context, List<BHouseQuery> list, OnListListener listener,
			WorkHouseGridAdHouse.OnGridListener gridListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.listListener = listener;
		this.gridListener = gridListener;
	}

	public interface OnListListener {
		void onListAction(BHouseQuery act);
	}

	@Override
	public int getCount() {
		// For example, three items whose first has a null lsChild give one row, three grouped
		// items give three rows, and an empty list gives 0.
		if (list.size() > 0 && list.get(0).lsChild == null) {
			return 1;
		} else {
			return list.size();
		}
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_work_house_list_item, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.mygrid = (FullSizeGridView) convertView.findViewById(R.id.grid);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// No children: no header; in the flat case the grid gets the full list, otherwise just this item.
		if (list.get(position).lsChild == null) {
			holder.text1.setVisibility(View.GONE);
			List<BHouseQuery> gridItems = list.get(0).lsChild == null ? list
					: Collections.singletonList(list.get(position));
			// A new grid adapter is made on every bind, so the grid matches the current list even
			// when the row view is recycled.
			WorkHouseGridAdHouse gridAdapter = new WorkHouseGridAdHouse(context, gridItems, gridListener);
			holder.mygrid.setAdapter(gridAdapter);
		} else {
			// Visibility is set in both branches because a recycled row may have last been filled
			// by the other branch.
			holder.text1.setVisibility(View.VISIBLE);
			holder.text1.setText(list.get(position).ResName);
			holder.text1.setTag(list.get(position));
			holder.text1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					listListener.onListAction((BHouseQuery) view.getTag());
				}
			});
			// lsChild is non-null here because of the check above, and the grid reads its size to
			// count cells.
			WorkHouseGridAdHouse gridAdapter = new WorkHouseGridAdHouse(context,list.get(position).lsChild, gridListener);
			holder.mygrid.setAdapter(gridAdapter);
		}

		return convertView;
	}

	public void update(List<BHouseQuery> listNew) {
		list = listNew;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public TextView text1;
		public FullSizeGridView mygrid;
	}
}
