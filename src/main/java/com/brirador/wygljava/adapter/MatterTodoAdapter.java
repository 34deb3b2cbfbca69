/*
 * Backs a list of OA to-do items. setMatterTodoAdapter must run before the list asks for rows,
 * because it sets the inflater and context that getView relies on. getView inflates or reuses a
 * row and caches its child views in a ViewHolder. It then fills in a shortened creator label, an
 * avatar icon, the title, the content, a department/date/serial line and a colored state label.
 * Avatar choices are kept per creator name in userImg across calls, so a name keeps the same icon
 * while the adapter lives.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.matter.OATodoE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatterTodoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before data is set; the setter stores the caller's list
	 * itself, so later changes to that list show up here.
	 */
	private List<OATodoE> matterTodoData = new ArrayList<>();
	private int[] userIconArr = { R.drawable.user_icon_0,
			R.drawable.user_icon_1, R.drawable.user_icon_2,
			R.drawable.user_icon_3, R.drawable.user_icon_4,
			R.drawable.user_icon_5, R.drawable.user_icon_6,
			R.drawable.user_icon_7, R.drawable.user_icon_8,
			R.drawable.user_icon_9, };
	/**
	 * Next avatar slot to hand out; it only grows, and the icon array is indexed with it modulo
	 * 10.
	 */
	private int iconIndex = 0;
	/**
	 * Maps a creator name to its avatar slot; HashMap accepts a null key, so all items without a
	 * creator share one slot.
	 */
	private HashMap<String, Integer> userImg = new HashMap<>();

	/**
	 * Returns this so the call can be chained; until it runs, inflater and context are null.
	 */
	public MatterTodoAdapter setMatterTodoAdapter(Context context,
			List<OATodoE> matterTodoData) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.matterTodoData = matterTodoData;
		return this;
	}

	@Override
	public int getCount() {
		return matterTodoData.size();
	}

	@Override
	public Object getItem(int position) {
		return matterTodoData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		public TextView tv_isurgent;
		public TextView txvUser;
		public ImageView imvUser;
		public TextView txvTitle;// 标题
		public TextView txvContent;// 内容
		public TextView tv_dep_date_serial;// 部门、时间、编号
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		final OATodoE item = (OATodoE) getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(
					R.layout.basic_list_item_matter_oa_flow_done, parent, false);
			
			// The tag is set before the holder is filled; that is fine because the view keeps a
			// reference to the same holder object.
			view.setTag(holder);
			holder.txvUser = (TextView) view.findViewById(R.id.txvUser);
			holder.imvUser = (ImageView) view.findViewById(R.id.imvUser);
			holder.txvTitle = (TextView) view.findViewById(R.id.txvTitle);
				// 标题
			holder.tv_dep_date_serial = (TextView) view
					.findViewById(R.id.tv_dep_date_serial);
			holder.tv_isurgent = (TextView) view.findViewById(R.id.tv_isurgent);
		
			holder.txvContent = (TextView) view.findViewById(R.id.txvContent);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// A null name shows an empty label so a recycled row does not keep the previous creator.
		if (item.CreateUserName == null) {
			holder.txvUser.setText("");
		} else {
			try {
				// Names with Chinese characters show their last two characters, and others show
				// their last five; "Alexander" becomes "ander", while "Bob" (3 - 5 = -2) throws
				// and is caught below, so the full name is shown.
				if(Utils.hasChineseChar(item.CreateUserName)){
					holder.txvUser.setText(item.CreateUserName.substring(
							item.CreateUserName.length() - 2,
							item.CreateUserName.length()));
				}else{
					holder.txvUser.setText(item.CreateUserName.substring(
							item.CreateUserName.length() - 5,
							item.CreateUserName.length()));
				}
				
			} catch (StringIndexOutOfBoundsException ex) {
				holder.txvUser.setText(item.CreateUserName);
			}
		}
		// 名字头像
		if (userImg.containsKey(item.CreateUserName)) {
			holder.imvUser.setImageResource(userIconArr[userImg
					.get(item.CreateUserName) % userIconArr.length]);
		} else {
			holder.imvUser.setImageResource(userIconArr[iconIndex
					% userIconArr.length]);
			userImg.put(item.CreateUserName, iconIndex);
			iconIndex++;
		}

		holder.txvTitle.setText(item.Title);
		holder.txvContent.setText(item.Content);
		// 部门
		if(item.CreateDepartment!=null){
			holder.tv_dep_date_serial.setText(item.CreateDepartment  + "   "
					+ item.CreateDateTimeDisplayStr + "   " +item.SerialNum);
		}else{
			holder.tv_dep_date_serial.setText(item.CreateDateTimeDisplayStr + "   " +item.SerialNum);
		}
      
		// Four known states map to a fixed label and color; any other non-null state clears the
		// text.
		if (item.StateName != null) {
			if (item.StateName.equals("处理中")) {
				holder.tv_isurgent.setText("处理中");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(
						R.color.state_yellow));
			} else if (item.StateName.equals("已批准")) {
				holder.tv_isurgent.setText("已批准");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(
						R.color.state_green));
			} else if (item.StateName.equals("已拒绝")) {
				holder.tv_isurgent.setText("已拒绝");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(
						R.color.state_red));
			} else if (item.StateName.equals("已撤销")) {
				holder.tv_isurgent.setText("已撤销");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(
						R.color.text_input_hint));
			} else {
				holder.tv_isurgent.setText("");
			}
		}
		return view;
	}

}
