/*
 * Backs an Android list with ImportantDetailListInfoE records, showing each record's user name,
 * date and content in one row. The list passed to the constructor or to updateListActivity is held
 * by reference, so count, item lookup and row binding all read that same list. updateListActivity
 * swaps the list and asks the list view to redraw. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantDetailListInfoE;

import java.util.ArrayList;
import java.util.List;

public class ImportantDetailInfoListAdapter extends BaseAdapter
{
	private List<ImportantDetailListInfoE> infoEs = new ArrayList<ImportantDetailListInfoE>();
	private LayoutInflater inflater;
	private Context context;
	public ImportantDetailInfoListAdapter(Context context,List<ImportantDetailListInfoE> infoEs)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		// The caller's list replaces the empty default as given, so it must be non-null because
		// getCount calls size() on it.
		this.infoEs = infoEs;
	}
	
	
	@Override
	public int getCount()
	{
		return infoEs.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return infoEs.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// The position itself is the id, so an id follows the row slot rather than the record
		// after an update.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so the three findViewById lookups
		// run only when a new row is inflated.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(com.brirador.wygljava.R.layout.a_list_item_importantlistinfo, null);

			holder.tv_name = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_name);
			holder.tv_time = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_time);
			holder.tv_mark = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_mark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All three texts are rebound on every call, recycled rows included, so nothing from a
		// previous position stays on screen.
		ImportantDetailListInfoE generalDeviceE = infoEs.get(position);
		
		holder.tv_name.setText(generalDeviceE.TrackUserName);
		holder.tv_time.setText(generalDeviceE.TrackDate);
		holder.tv_mark.setText(generalDeviceE.TrackContent);
		
		return convertView;
	}
	
	public void updateListActivity(List<ImportantDetailListInfoE> infoEs) {
		this.infoEs = infoEs;
		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		public TextView tv_name,tv_mark,tv_time;

	}
}
