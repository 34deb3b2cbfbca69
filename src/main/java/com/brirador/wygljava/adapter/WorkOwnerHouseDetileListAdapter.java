/*
 * Lists one owner's properties in one of three modes fixed at construction: houses, parking-type
 * entries found among the houses, or parking spaces. The constructor walks the query's house list
 * once, sorting entries by ResKind code into two filtered lists with their counts, and copies the
 * parking-space list with its count. getCount and getView then use the list and count that match
 * Type. Houses with a null ResKind are skipped, and codes outside both groups appear in no list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerHouseListE;
import com.brirador.wygljava.agent.data.entity.work.OwnerParkingListE;

import java.util.ArrayList;
import java.util.List;

public class WorkOwnerHouseDetileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;
	/**
	 * 0, 1 or 2 picks the list to show; any other non-null value gives zero rows.
	 */
	private Integer Type;

	/**
	 * Each count is raised in the same step that adds to its list, so it always equals that list's
	 * size.
	 */
	private Integer Parking_Count=0;
	private Integer Parking_CountForHouse=0;
	private Integer House_Count=0;
	private List<OwnerHouseListE>HouseList=new ArrayList<OwnerHouseListE>();
	private List<OwnerHouseListE> HouseList1=new ArrayList<OwnerHouseListE>();
	private List<OwnerParkingListE>ParkingList=new ArrayList<OwnerParkingListE>();

	public WorkOwnerHouseDetileListAdapter(Context context,BOwnerInfoOtherQuery ownerInfoOtherQuery,Integer Type) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.ownerInfoOtherQuery = ownerInfoOtherQuery;
		this.Type = Type;
		for (int i = 0; i < ownerInfoOtherQuery.HouseList.size(); i++) {
			String ResKind = ownerInfoOtherQuery.HouseList.get(i).ResKind;
			if (ResKind == null) {
				continue;
			}
			// The two code groups do not overlap, so each house lands in at most one list. For
			// example, codes 5, 9, 13 and 2 give one house and two parking-type entries, and the 2
			// is dropped.
			if (ResKind.equals("5") || ResKind.equals("6") || ResKind.equals("7") || ResKind.equals("8")) {
				House_Count++;
				HouseList.add(ownerInfoOtherQuery.HouseList.get(i));
			}
			if (ResKind.equals("9") || ResKind.equals("13")) {
				Parking_CountForHouse++;
				HouseList1.add(ownerInfoOtherQuery.HouseList.get(i));
			}
		}
		// Copies every parking space with no filtering, so Parking_Count equals the size of
		// ParkingSpaceList.
		for (int i = 0; i < ownerInfoOtherQuery.ParkingSpaceList.size(); i++) {
			Parking_Count++;
			ParkingList.add(ownerInfoOtherQuery.ParkingSpaceList.get(i));
		}
	}

	@Override
	public int getCount() {
		if(Type==0){
			return House_Count;
		}else if(Type==1){
			return Parking_CountForHouse;
		}else if(Type==2){
			return Parking_Count;
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates only when no recycled view is given, and keeps the three text views in the
		// view's tag for later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_work_owner_house_detail_list_item, null);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.subtitleTxt = (TextView) convertView.findViewById(R.id.subtitleTxt);
			holder.House_typeTxt = (TextView) convertView.findViewById(R.id.House_typeTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Mode 0 shows the house name, the charge area with a 平米 suffix (89.5 becomes 89.5平米) and
		// the type name.
		if (Type==0) {
			holder.titleTxt.setVisibility(View.VISIBLE);
			holder.subtitleTxt.setVisibility(View.VISIBLE);
			holder.House_typeTxt.setVisibility(View.VISIBLE);
			holder.titleTxt.setText(HouseList.get(position).HouseName);
			holder.subtitleTxt.setText(HouseList.get(position).ChargeArea + "平米");
			holder.House_typeTxt.setText(HouseList.get(position).TypeName);
		} if (Type==1) {
			holder.titleTxt.setVisibility(View.VISIBLE);
			holder.subtitleTxt.setVisibility(View.VISIBLE);
			holder.House_typeTxt.setVisibility(View.GONE);
			holder.titleTxt.setText(HouseList1.get(position).HouseName);
			holder.subtitleTxt.setText(HouseList1.get(0).TypeName);
		}
		// Reads the query's parking-space list directly; it holds the same entries in the same
		// order as ParkingList, so each row shows AutoID-AutoTypeName, for example 12-A for ID 12
		// and type name A.
		if (Type==2) {
			holder.titleTxt.setVisibility(View.VISIBLE);
			holder.subtitleTxt.setVisibility(View.GONE);
			holder.House_typeTxt.setVisibility(View.GONE);
			holder.titleTxt.setText(ownerInfoOtherQuery.ParkingSpaceList.get(position).AutoID + "-" + ownerInfoOtherQuery.ParkingSpaceList.get(position).AutoTypeName);
		}
		return convertView;
	}

	private static class ViewHolder {
		public TextView titleTxt;
		public TextView subtitleTxt;
		public TextView House_typeTxt;
	}

}
