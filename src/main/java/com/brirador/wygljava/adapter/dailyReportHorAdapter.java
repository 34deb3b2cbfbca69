/*
 * A RecyclerView adapter that shows subordinates as items with a head photo and a name. The item
 * whose UserID equals ChooseUserID shows a check icon. Views are inflated with the parent but not
 * attached, and the holder's fields are filled in onCreateViewHolder, so onBindViewHolder only
 * sets the data. Item clicks go to the OnItemClickLitener given to the constructor, and update
 * swaps in a new list and chosen ID and then redraws every item.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.dailyReport.mySubordinateE;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class dailyReportHorAdapter extends RecyclerView.Adapter<dailyReportHorAdapter.ViewHolder>
{
	private List<mySubordinateE> mySubordinateEList = new ArrayList<mySubordinateE>();
	private LayoutInflater inflater = null;
	private ColorHeadPhotoUtils colorHeadPhotoUtils;
	private Context context;
	/**
	 * User ID of the item that shows the check icon; a value that matches no UserID leaves every
	 * icon hidden.
	 */
	private int ChooseUserID = -1;
	private OnItemClickLitener mOnItemClickLitener;

	/**
	 * 点击子项接口，用于重写AdapterView 的OnItemClickListener.
	 */
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}

	public dailyReportHorAdapter(Context context,
			List<mySubordinateE> mySubordinateEList,int ChooseUserID, OnItemClickLitener mOnItemClickLitener)
	{
		this.inflater = LayoutInflater.from(context);
		this.mySubordinateEList = mySubordinateEList;
		this.context = context;
		this.colorHeadPhotoUtils = new ColorHeadPhotoUtils();
		this.ChooseUserID = ChooseUserID;
		this.mOnItemClickLitener = mOnItemClickLitener;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Passing the parent with attachToRoot false lets the item's layout parameters come from
		// the RecyclerView while the RecyclerView itself attaches the view.
		View view = inflater.inflate(R.layout.a_dailyreport_horlist_item,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.imvOrgBg = view.findViewById(R.id.imvOrgBg);
		holder.owner = view.findViewById(R.id.owner);
		holder.isMyChecked_icon = view.findViewById(R.id.isMyChecked_icon);
		holder.imvOrgTitle = view.findViewById(R.id.imvOrgTitle);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{

		// Visibility is set in both branches, because a recycled holder may still show the icon
		// from the item it displayed before.
		if(ChooseUserID == mySubordinateEList.get(position).UserID){
			holder.isMyChecked_icon.setVisibility(View.VISIBLE);
		}else{
			holder.isMyChecked_icon.setVisibility(View.GONE);
		}

		// Entries with UserID 0 skip the name and photo, so a recycled holder keeps the name and
		// photo of its previous item.
		if(mySubordinateEList.get(position).UserID != 0){

			holder.owner.setText(mySubordinateEList.get(position).UserName);
			MenuUtils.GetImageUrlByFileID(mySubordinateEList.get(position).PhotoID);
			// ColorHeadPhotoUtils.setPhoto gets the user's ID, name and photo ID together with the
			// title text view and the circle image view, which it uses to show the head photo.
			colorHeadPhotoUtils.setPhoto(mySubordinateEList.get(position).UserID, mySubordinateEList.get(position).UserName, mySubordinateEList.get(position).PhotoID, true, holder.imvOrgTitle,
					holder.imvOrgBg,mySubordinateEList.get(position).UserID);

		}

		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null)
		{
			// The listener is set again at each bind and captures that bind's position, which is
			// the index it passes to the callback.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					mOnItemClickLitener.onItemClick(holder.itemView,
							position);
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		return mySubordinateEList.size();
	}

	/**
	 * Replaces the list reference and the chosen ID together, then rebinds all items so that the
	 * check icon moves to the new user.
	 */
	public void update(List<mySubordinateE> mySubordinateEList,int ChooseUserID) {
		this.mySubordinateEList = mySubordinateEList;
		this.ChooseUserID = ChooseUserID;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Uses the position as the item ID, so an ID names a place in the list, not a particular user.
	 */
	public  long getItemId(int position)
	{
		return position;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		public CircleImageView imvOrgBg;
		public TextView imvOrgTitle;
		public ImageView isMyChecked_icon;
		public TextView owner;

		public ViewHolder(View view) {
		    super(view);
        }
	}

}
