/*
 * Lists the check details of one check in a ListView, showing each point's name, its state label
 * and, once checked, the update time. Rows are recycled through a ViewHolder kept in the view's
 * tag. update swaps in a new list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck_Detail;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

/***
 * 质检相关竖列适配器
 */
public class HXQualityCheckListDetailViewAdapter extends BaseAdapter {

	private List<HX_B_QualityCheck_Detail> detaiListcheck;
	private LayoutInflater inflater;
	private Context context;

	public HXQualityCheckListDetailViewAdapter(Context context,List<HX_B_QualityCheck_Detail> detaiListcheck) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.detaiListcheck = detaiListcheck;
	}

	@Override
	public int getCount() {
		return detaiListcheck.size();
	}

	/**
	 * Returns null for every position, so callers must read items from their own list.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Views are looked up only when a row is first inflated; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_hx_quality_check_detail_listview_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.isPass = (TextView) convertView.findViewById(R.id.isPass);
			holder.chcekDate = (TextView) convertView.findViewById(R.id.chcekDate);
			holder.lnlCheckDate = (LinearLayout) convertView.findViewById(R.id.lnlCheckDate);
			holder.isdely = (TextView) convertView.findViewById(R.id.isdely);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		holder.name.setText(detaiListcheck.get(position).PointName);
		
		holder.isPass.setText(detaiListcheck.get(position).CheckStateStr);
		
		// Only the exact label 未检查 counts as unchecked: it gets the alternate background and hides
		// the date row. Any other label shows the normal background and the date row.
		if(detaiListcheck.get(position).CheckStateStr.equals("未检查"))
		{
			holder.isPass.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.quality_check_list_item_type_bg2));
			holder.lnlCheckDate.setVisibility(View.GONE);
		}
		else
		{
			holder.isPass.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.quality_check_list_item_type_bg));
			holder.lnlCheckDate.setVisibility(View.VISIBLE);
		}
		
		// Hidden on every row, whatever the data.
		holder.isdely.setVisibility(View.GONE);
		
		// The date text is set on every row, including rows whose date line is hidden.
		holder.chcekDate.setText(DataUtils.getDateTimeFormatNormal(detaiListcheck.get(position).UpdateDate));
				
		return convertView;
	}

	public void update(List<HX_B_QualityCheck_Detail> checks) {
		this.detaiListcheck = checks;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		
		TextView name;
		TextView isPass;
		TextView chcekDate;
		LinearLayout lnlCheckDate;
		TextView isdely;
	}
}
