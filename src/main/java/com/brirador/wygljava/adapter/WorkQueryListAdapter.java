/*
 * Binds owner query results to list rows that show the name, customer type, display phone, house
 * name and room status. getView inflates the row layout only when no recycled view is offered and
 * keeps its text views in a ViewHolder stored as the view's tag, so later binds skip findViewById.
 * update swaps in a new list and redraws; because getCount and getItem read the field, they follow
 * the swap.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.work.OwnerQueryE;

import java.util.List;

public class WorkQueryListAdapter extends BaseAdapter
{
	private List<OwnerQueryE> list;
	
	private LayoutInflater inflater = null;
	private Context context;
	
	public WorkQueryListAdapter(Context context,
			List<OwnerQueryE> list)
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.a_work_ownerquery_list_item, null);
			holder.txtName  = (TextView) convertView
					.findViewById(R.id.txtName);
			
			holder.txtPeople_type  = (TextView) convertView
					.findViewById(R.id.txtPeople_type);
			
			holder.txtPhoneNum  = (TextView) convertView
					.findViewById(R.id.txtPhoneNum);
			
			holder.txtAddress  = (TextView) convertView
					.findViewById(R.id.txtAddress);
			
			holder.txtHouse_type  = (TextView) convertView
					.findViewById(R.id.txtHouse_type);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads through getItem so that the row and the count come from the same list field.
		OwnerQueryE model = (OwnerQueryE) getItem(position);

		// When the entry is null, the texts are not set, so a recycled row keeps the values of the
		// item it showed before.
		if (model != null)
		{
			holder.txtName.setText(model.getCustomerName());
			holder.txtPeople_type.setText(model.getCustomerTypeName());
			holder.txtPhoneNum.setText(model.getDisplayPhone());
			holder.txtAddress.setText(model.getHouseName());
			holder.txtHouse_type.setText(model.getRoomStatusName());
			
		}
	
		
		return convertView;
	}


	/**
	 * Replaces the list reference rather than copying into it; later changes to the passed list
	 * show up after the next redraw.
	 */
	public void update(List<OwnerQueryE> list) {
		this.list = list;
		this.notifyDataSetChanged();
		
	}

	private static class ViewHolder
	{
		public TextView txtName;
		public TextView txtPeople_type;
		public TextView txtPhoneNum;
		public TextView txtAddress;
		public TextView txtHouse_type;
	}

}
