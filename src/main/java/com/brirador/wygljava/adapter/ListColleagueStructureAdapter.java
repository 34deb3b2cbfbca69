/*
 * Lists colleague entries from an organisation tree, where an entry with UserId 0 is a department
 * and any other entry is a person. list_all supplies the rows, and list_check holds the users
 * whose checkbox is ticked. syncChecklist holds the users whose box gets a grey drawable in type
 * 2. The int type picks the mode: types 1, 2 and 5 show checkboxes on person rows, and type 1 also
 * greys the current user's box. Rows are inflated afresh on every getView call, and update swaps
 * in new lists.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListColleagueStructureAdapter extends BaseAdapter
{
	/**
	 * Each list starts empty, so a null constructor argument leaves an empty list in place instead
	 * of null.
	 */
	private List<BColleagueInfo> list_all=new ArrayList<>(),list_check=new ArrayList<>(),syncChecklist= new ArrayList<>();
	/**
	 * Display mode: 1, 2 and 5 enable checkboxes on person rows, and 1 and 2 each add their own
	 * grey-background rule.
	 */
	private int Type=0;
	private LayoutInflater inflater;
	private Context context;
	private ColorHeadPhotoUtils colorHeadPhotoUtils;
	public ListColleagueStructureAdapter(Context context,List<BColleagueInfo> list_all,List<BColleagueInfo> list_check,List<BColleagueInfo> syncChecklist,int type)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;

		if(list_all != null){
			this.list_all = list_all;
		}

		if(list_check != null){
			this.list_check = list_check;
		}

		if(syncChecklist != null){
			this.syncChecklist = syncChecklist;
		}

		Type=type;
		colorHeadPhotoUtils = new ColorHeadPhotoUtils();
	}
	
	
	@Override
	public int getCount()
	{
		return list_all.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return list_all.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is discarded and a fresh row inflated every time, so no checkbox state or
		// drawable from another position carries over.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(com.brirador.wygljava.R.layout.basic_list_item_colleague_structure, null);
		
		holder.txvOrg = (TextView) convertView.findViewById(com.brirador.wygljava.R.id.txvOrgItem);
		holder.txvDescribe = (TextView) convertView.findViewById(com.brirador.wygljava.R.id.txvDescribeItem);
		holder.imvOrgTitle = (TextView) convertView.findViewById(com.brirador.wygljava.R.id.imvOrgTitle);
		holder.imvOrgBg = (CircleImageView) convertView.findViewById(R.id.imvOrgBg);
		holder.txvPhone = (TextView) convertView.findViewById(com.brirador.wygljava.R.id.txvPhone);

		holder.checkBox = (CheckBox) convertView.findViewById(com.brirador.wygljava.R.id.checkbox);
		holder.line1 = convertView.findViewById(R.id.line1);
		holder.line2 = convertView.findViewById(R.id.line2);
		holder.tvUserAccount =  (TextView) convertView.findViewById(com.brirador.wygljava.R.id.tv_user_account);
		
		convertView.setTag(holder);
		
		// Person rows in checkbox modes show the box with line1. Every other case hides the box
		// and shows line2, so outside types 1, 2 and 5 both inner branches give the same result.
		if (Type==1||Type==2||Type==5) {
			if (list_all.get(position).UserId!=0) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.line1.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.GONE);
			}else {
				holder.checkBox.setVisibility(View.GONE);
				holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.VISIBLE);
			}
		}else {
			if (list_all.get(position).UserId!=0) {
				holder.checkBox.setVisibility(View.GONE);
				holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.VISIBLE);

			}else {
				holder.checkBox.setVisibility(View.GONE);
				holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.VISIBLE);
				
			}
		}
		
		//判断是否选中
		if (list_all.get(position).UserId!=0) {
			// The box starts unticked, then a linear scan of list_check by UserId ticks it on the
			// first match. With m checked users each bind costs up to m comparisons.
			holder.checkBox.setChecked(false);
			for (int i = 0; i < list_check.size(); i++) {
				if (list_all.get(position).UserId==list_check.get(i).UserId) {
					holder.checkBox.setChecked(true);
					break;
				}
			}
			
			//当前用户
			if (Type==1) {
				// Compared against the logged-in user id from LocalStoreSingleton. A match only
				// swaps the background drawable, and the checked state set above stays as it is.
				if (list_all.get(position).UserId==LocalStoreSingleton.getInstance().getUserId()) {
					holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.service_chooseuser_checkbox_on_gray));
				}					
			}
			
			// The scan runs for every mode, but only type 2 changes the drawable. The break stops
			// at the first matching UserId.
			for (int i = 0; i < syncChecklist.size(); i++) {
				if (list_all.get(position).UserId==syncChecklist.get(i).UserId) {
					if (Type==2) {
						holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.service_chooseuser_checkbox_on_gray));
					}	
					break;
				}
			}
		}
		
		// Person rows show name, account, department and phone, and the phone is hidden when
		// IsHidePhone is 1. Department rows show the department name, a fixed department label,
		// and blank account and phone.
		if (list_all.get(position).UserId!=0) {
			holder.txvOrg.setText(list_all.get(position).UserName);
			holder.tvUserAccount.setText(list_all.get(position).Account);
			holder.txvDescribe.setText(list_all.get(position).DepartmentName);

			holder.txvPhone.setText(list_all.get(position).MobilePhone);

			if(list_all.get(position).IsHidePhone==1){
				holder.txvPhone.setVisibility(View.GONE);
			}else{
				holder.txvPhone.setVisibility(View.VISIBLE);
			}
		}else {
			holder.txvOrg.setText(list_all.get(position).DepartmentName);
			holder.tvUserAccount.setText("");
			holder.txvDescribe.setText("部门");
			holder.txvPhone.setText("");
		}
		
		// Person rows clear any compound drawable and get a head photo. Department rows get an
		// arrow on the right of txvPhone and the department icon as background.
		if (list_all.get(position).UserId!=0) {
			holder.txvPhone.setCompoundDrawables(null, null, null, null);
			
			String portrait = null;
			// A PhotoUrl that is empty or the literal text "null" leaves portrait null. Otherwise
			// MenuUtils.GetAccessUrl turns it into the address passed on.
			if (!TextUtils.isEmpty(list_all.get(position).PhotoUrl)&&!list_all.get(position).PhotoUrl.equals("null")) {
				portrait = MenuUtils.GetAccessUrl(list_all.get(position).PhotoUrl);		
			}
			
			colorHeadPhotoUtils.setPhoto(list_all.get(position).UserId,list_all.get(position).UserName, portrait, holder.imvOrgTitle, holder.imvOrgBg,list_all.get(position).UserId);
		}else {
			holder.txvPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.equip_arrow), null);
			holder.imvOrgTitle.setText("");
			ImageLoader.getInstance().displayImage(null, holder.imvOrgBg );
			holder.imvOrgBg.setBackgroundResource(R.drawable.icon_dept);
		}

		return convertView;
	}
	
	/**
	 * Unlike the constructor, this replaces list_all even when the argument is null, so callers
	 * must pass a non-null list. A null list_check keeps the previous selection.
	 */
	public void update(List<BColleagueInfo> list_all,List<BColleagueInfo> list_check) {

		this.list_all = list_all;

		if(list_check != null){
			this.list_check = list_check;
		}

		notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView txvOrg,txvDescribe,imvOrgTitle,txvPhone,tvUserAccount;
		private CircleImageView imvOrgBg;
        private CheckBox checkBox;
		private View line1,line2;

	}
}
