/*
 * Shows a customer's unpaid charges as a list of checkable rows and tracks which charges the user
 * has picked. A row can be picked only when its PrecinctID equals the precinct read from
 * LocalStoreSingleton when the adapter was built. Other rows get a gray checkbox and ignore taps.
 * Taps go through selectItem, while selectItemList picks every eligible row or clears the
 * selection; both redraw the list and then pass the selection to the one registered
 * OnItemSelectChangedListener.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerChargeNeedPayListE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋相关-未缴费用列表适配器
 */
public class WorkOwnerUnpayListAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;
	private Context context;
	private List<OwnerChargeNeedPayListE> ChargeNeedPayList = null; // 未缴费用列表
	private BOwnerInfoOtherQuery ownerInfoOtherQuery; // 业主详情其他数据集合
	/**
	 * Picked charges in the order they were picked; contains and remove match entries through
	 * equals, so the same entry object is found again on later binds.
	 */
	private List<OwnerChargeNeedPayListE> lstSelect = new ArrayList<>();
	/**
	 * Read once in the constructor, so a precinct change in the store after that does not affect
	 * which rows can be picked.
	 */
	private int precinctID;

	private OnItemSelectChangedListener listener;

	public interface OnItemSelectChangedListener
	{
		void onChanged(List<OwnerChargeNeedPayListE> list);
	}

	public WorkOwnerUnpayListAdapter(Context context,
			                         List<OwnerChargeNeedPayListE> list)
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.ChargeNeedPayList = list;

		precinctID = LocalStoreSingleton.getInstance().getPrecinctID();
	}

	@Override
	public int getCount()
	{
		return this.ChargeNeedPayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return ChargeNeedPayList.get(position);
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
		// Fetched before the inflate-or-reuse branch so that new and recycled rows are bound from
		// the same entry.
		final OwnerChargeNeedPayListE data = ChargeNeedPayList.get(position);

		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.a_work_owner_unpay_info_list_item, null);
			holder.unpay_title = (TextView) convertView
					.findViewById(R.id.unpay_title);
			holder.munpay_date = (TextView) convertView
					.findViewById(R.id.munpay_date);
			holder.unpay_house_name = (TextView) convertView
					.findViewById(R.id.unpay_house_name);
			holder.unpay_amount = (TextView) convertView
					.findViewById(R.id.unpay_amount);
			holder.checkBox = convertView.findViewById(R.id.checkBox);
			holder.lnlItem = convertView.findViewById(R.id.lnlItem);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

        holder.unpay_title.setText(data.ChargeItemName);
		// Concatenating with an empty string turns BillDate into text whatever its type; a null
		// value would show as "null".
		holder.munpay_date.setText(data.BillDate + "" );
		holder.unpay_house_name.setText(data.HouseName);
		// The amount is passed through Utils.getRound with 2 and followed by the yuan sign.
		holder.unpay_amount.setText(Utils.getRound(data.BillAmount, 2) + "元");

		//过滤非本小区的费用，不可勾选
		if (getSelectEnable(data)) {
			holder.checkBox.setButtonDrawable(R.drawable.service_chooseuser_checkbox_onoff);
			// The checked state is recomputed from lstSelect on every bind, so a recycled row does
			// not keep the check of the row it showed before.
			holder.checkBox.setChecked(lstSelect.contains(data));
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.service_chooseuser_checkbox_on_gray);
		}

		// The listener is replaced on every bind so that a tap reports the position this row is
		// bound to now.
		holder.lnlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(position);
			}
		});

		return convertView;
	}

	public void selectItem(int position) {
		OwnerChargeNeedPayListE data = ChargeNeedPayList.get(position);
		// Taps on rows from another precinct return here, without a redraw or a callback.
		if (!getSelectEnable(data)) return;

		// Toggles the entry: a second tap on the same row removes it again.
		if (lstSelect.contains(data)) {
			lstSelect.remove(data);
		}else {
			lstSelect.add(data);
		}
		notifyDataSetChanged();
		performChange(getSelectList());
	}

	public void selectItemList(boolean selectAll) {
		// Clearing first means false leaves nothing picked, and true rebuilds the list without
		// duplicates even if some rows were already picked.
		lstSelect.clear();
		if (selectAll) {
			for (OwnerChargeNeedPayListE data : ChargeNeedPayList) {
				if (getSelectEnable(data))
					lstSelect.add(data);
			}
		}

		notifyDataSetChanged();
		performChange(getSelectList());
	}

	/**
	 * Returns the adapter's own list, not a copy, so whoever holds it sees later picks and can
	 * change the selection.
	 */
	public List<OwnerChargeNeedPayListE> getSelectList() {
		return lstSelect;
	}

	/**
	 * 变化时回调函数
	 */
	public void performChange(List<OwnerChargeNeedPayListE> list) {
		if (listener != null) {
			listener.onChanged(list);
		}
	}

	/**
	 * Holds a single listener; a later call replaces it, and null stops the callbacks.
	 */
	public void setOnItemClickListener(OnItemSelectChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * For example, with a stored precinct of 5, an entry with PrecinctID 5 can be picked and one
	 * with 7 cannot.
	 */
	private boolean getSelectEnable(OwnerChargeNeedPayListE data) {
		return data.PrecinctID == precinctID;
	}

	private static class ViewHolder
	{
		public TextView unpay_title;
		public TextView munpay_date;
		public TextView unpay_house_name;
		public TextView unpay_amount;
		public CheckBox checkBox;
		public LinearLayout lnlItem;

	}


}
