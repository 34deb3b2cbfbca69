/*
 * Binds owner query results to the rows of a compact list used in a popup: name, customer type and
 * display phone. Rows reuse the recycled view and its tagged ViewHolder, the same way as the full
 * query list, but use the popup row layout. update replaces the list and redraws, and getCount and
 * getItem read that field.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerQuery;

import java.util.List;

/**
 * 客户查询列表适配器（弹窗用）
 */
public class WorkSearchMulCusListAdapter extends BaseAdapter{
	private List<BOwnerQuery> list;

	private LayoutInflater inflater = null;
	private Context context;

	public WorkSearchMulCusListAdapter(Context context, List<BOwnerQuery> list)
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
					R.layout.a_work_ownerquery_list_item_forpop, null);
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

		// Hidden on every bind, not only when the row is inflated, so every row, new or recycled,
		// leaves out the address and house type.
		holder.txtAddress.setVisibility(View.GONE);
		holder.txtHouse_type.setVisibility(View.GONE);

		BOwnerQuery model = (BOwnerQuery) getItem(position);

		// A null entry leaves the name, type and phone from the row's previous item in place.
		if (model != null)
		{
			holder.txtName.setText(model.CustomerName);
			holder.txtPeople_type.setText(model.CustomerTypeName);
			holder.txtPhoneNum.setText(model.DisplayPhone);

		}


		return convertView;
	}


	/**
	 * Keeps a reference to the passed list, so the caller's later changes to it appear on the next
	 * redraw.
	 */
	public void update(List<BOwnerQuery> list) {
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
