/*
 * Fills a grid with one clickable name per house query item, reusing views through a holder. Each
 * label carries its item as a tag, and a click passes that item to the listener given at
 * construction. update swaps the list and redraws.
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

import java.util.List;

public class WorkHouseGridAdHouse extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<BHouseQuery> list;
	private OnGridListener gridListener;

	public WorkHouseGridAdHouse(Context context, List<BHouseQuery> list, OnGridListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.gridListener = listener;
	}

	public interface OnGridListener {
		void onGridAction(BHouseQuery act);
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
		ViewHolder holder;
		// A recycled view already holds its holder in the tag, so only a view's first use inflates
		// the layout.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_work_house_grid_item, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text1.setText(list.get(position).ResName);
		// The tag is reset on every bind, so a recycled label reports the item it currently shows
		// rather than the one it was built for.
		holder.text1.setTag(list.get(position));
		holder.text1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The listener is called with no null check, so it must be non-null whenever
				// labels can be clicked.
				gridListener.onGridAction((BHouseQuery)view.getTag());
			}
		});

		return convertView;
	}

	public void update(List<BHouseQuery> listNew) {
		list = listNew;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public TextView text1;
	}
}
