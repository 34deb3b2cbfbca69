/*
 * Shows subordinates with a head photo, name and ancestor name in a list that can be narrowed by a
 * typed name. mySubordinateEList is the list on screen and copymySubordinateEList keeps the full
 * set that searches read from. getFilter returns one UserFilter that is created on first use. Its
 * performFiltering collects the copy entries whose UserName contains the trimmed text.
 * publishResults then refills the on-screen list in place and redraws it.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.dailyReport.mySubordinateE;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class dailyReportSraechListAdapter extends ArrayAdapter<mySubordinateE>
{

	private List<mySubordinateE> mySubordinateEList = new ArrayList<>();
	/**
	 * A copy of the full list made at construction, so entries removed from the on-screen list by
	 * a search can come back when the search text is cleared.
	 */
	private List<mySubordinateE> copymySubordinateEList = new ArrayList<>();

	private LayoutInflater inflater = null;
	private Context context;
	private UserFilter userFilter;
	private List<String> list = new ArrayList<String>();
	private ColorHeadPhotoUtils colorHeadPhotoUtils;

	public dailyReportSraechListAdapter(Context context,
			List<mySubordinateE> mySubordinateEList)
	{
		super(context,0,mySubordinateEList);
		this.inflater = LayoutInflater.from(context);
		this.mySubordinateEList = mySubordinateEList;
		this.copymySubordinateEList = new ArrayList<>(mySubordinateEList);
		this.context = context;
		this.colorHeadPhotoUtils = new ColorHeadPhotoUtils();

	}

	/**
	 * getCount and getItem read mySubordinateEList directly, so they follow the list that update
	 * assigns rather than the list first given to the ArrayAdapter constructor.
	 */
	@Override
	public int getCount()
	{
		return this.mySubordinateEList.size();
	}

	@Override
	public mySubordinateE getItem(int position)
	{
		return mySubordinateEList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_dailyreport_list_item,
					null);
			holder.imvOrgBg  = convertView
					.findViewById(R.id.imvOrgBg);
			holder.txvDescribeItem  = (TextView) convertView
					.findViewById(R.id.txvDescribeItem);
			holder.txvOrgItem  = (TextView) convertView
					.findViewById(R.id.txvOrgItem);
			holder.imvOrgTitle = (TextView) convertView
					.findViewById(R.id.imvOrgTitle);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Entries with UserID 0 skip the photo, so a recycled row keeps the photo of its previous
		// item, but the two texts below are set for every row.
		if(mySubordinateEList.get(position).UserID != 0){
			MenuUtils.GetImageUrlByFileID(mySubordinateEList.get(position).PhotoID);
			colorHeadPhotoUtils.setPhoto(mySubordinateEList.get(position).UserID, mySubordinateEList.get(position).UserName, mySubordinateEList.get(position).PhotoID, true, holder.imvOrgTitle,
					holder.imvOrgBg,mySubordinateEList.get(position).UserID);

		}
		holder.txvDescribeItem.setText(mySubordinateEList.get(position).AncestorName);
		holder.txvOrgItem.setText(mySubordinateEList.get(position).UserName);
		return convertView;

	}

	@Override
	public Filter getFilter()
	{
		// Built once and then reused, so every search goes through the same filter object.
		if(userFilter == null){
			userFilter = new UserFilter(mySubordinateEList);
		}
		return userFilter;
	}

	private class UserFilter extends Filter
	{
		List<mySubordinateE> mOriginalValues = null;

		public UserFilter(List<mySubordinateE> mySubordinateEList){
			this.mOriginalValues = mySubordinateEList;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults results = new FilterResults();
			if(mOriginalValues==null){
				mOriginalValues = new ArrayList<mySubordinateE>();
			}
			// A null or empty search returns the whole copy list, which publishResults then copies
			// back into the on-screen list.
			if(constraint==null || constraint.length()==0){
				results.values = copymySubordinateEList;
				results.count = copymySubordinateEList.size();
				return results;
			}
			// Trimming lets stray spaces around the typed text still match, for example "  Li "
			// searches for "Li".
			String fString = constraint.toString().trim();
			int count = copymySubordinateEList.size();
			ArrayList<mySubordinateE> newValues = new ArrayList<mySubordinateE>();
			for(int i = 0; i < count; i++){
				mySubordinateE e = copymySubordinateEList.get(i);
				String desc = e.UserName;
				// The match is a case-sensitive substring test: "Wang Li" matches "Li" and "Wang"
				// but not "li".
				if(desc.contains(fString)){
					newValues.add(e);
				}
				else{
					String[] spilt = desc.split(" ");
					for(String res : spilt){
						if(res.contains(fString)){
							newValues.add(e);
							break;
						}
					}
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;

		}

		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results)
		{
			// The on-screen list is cleared and refilled in place, so the list object the caller
			// passed in changes too.
			mySubordinateEList.clear();
			if(results.values!=null){
				mySubordinateEList.addAll((List<mySubordinateE>)results.values);
			}
			// A search with no hits calls notifyDataSetInvalidated, which tells the list view the
			// data is no longer valid instead of only redrawing it.
			if(results.count>0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}


	}

	/**
	 * The new list becomes the on-screen list, and its entries are added to the end of the
	 * existing copy rather than replacing it, so later searches read both the earlier and the new
	 * entries.
	 */
	public void update(List<mySubordinateE> mySubordinateEList) {
		this.mySubordinateEList = mySubordinateEList;
		this.copymySubordinateEList.addAll(this.mySubordinateEList);
		notifyDataSetChanged();
	}

	private static class ViewHolder
	{
		public CircleImageView imvOrgBg;
		public TextView txvDescribeItem;
		public TextView txvOrgItem;
		public TextView imvOrgTitle;
	}

}
