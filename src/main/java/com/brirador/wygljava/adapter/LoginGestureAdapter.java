/*
 * Draws a fixed nine-cell gesture grid and colors each cell by whether its 1-based point number is
 * in the current list of chosen points; update swaps in a new list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.List;

public class LoginGestureAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<Integer> list;



	public LoginGestureAdapter(Context context , List<Integer> list ) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The grid always has nine cells, whatever the list size; positions 0 to 8 stand for
		// points 1 to 9.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_login_gesture_item, null);
			holder.point = (TextView) convertView.findViewById(R.id.point);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Position is 0-based but the list holds 1-based numbers, so position 0 lights up when the
		// list contains 1.
		if(list.contains(position + 1)){
			holder.point.setBackgroundResource(R.drawable.basic_login_gesture_point1);
		}else{
			holder.point.setBackgroundResource(R.drawable.basic_login_gesture_point);
		}

		
		return convertView;
	}

	/**
	 * The new list replaces the old reference, and notifyDataSetChanged redraws all nine cells
	 * against it.
	 */
	public void update(List<Integer> list){
		this.list = list;
		this.notifyDataSetChanged();
		
	}

	private static class ViewHolder {
		TextView point ;
	}
}
