/*
 * RecyclerView adapter for grouped unpaid charges, one row per charge-type-and-year entry showing
 * item name, year and group amount. The first unpaid record of each entry supplies a
 * house-and-customer line. That line is visible only while the show-detail flag is set. The flag
 * starts false and is read at bind time, so setIsShowDetail affects only rows bound after the
 * call.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class ChargePrePayTurnListAdapter extends RecyclerView.Adapter<ChargePrePayTurnListAdapter.ViewHolder> {
	private Context context;
	private List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> list;
	/**
	 * Defaults to false, which hides the house-and-customer line.
	 */
	private boolean isShowDetail;

	public ChargePrePayTurnListAdapter(Context context, List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.basic_list_item_charge_pre_pay_turn, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ChargePrePayTurnListAdapter.ViewHolder holder, int position) {
		ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE item = list.get(position);

		// The divider is hidden only on the first row, so there are lines between rows but none
		// above the list.
		holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		holder.txvChargeItemName.setText(item.ChargeItemName);
		holder.txvYear.setText(item.Year);

		holder.txvHouseNameAndCustomerName.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);
		// When lstChargeUnpay is null or empty, the text is cleared so a recycled holder shows no
		// stale name. Only element 0 is used even when there are several records.
		if (item.lstChargeUnpay != null && !item.lstChargeUnpay.isEmpty()) {
			ChargeQueryUnpayE unpay = item.lstChargeUnpay.get(0);
			holder.txvHouseNameAndCustomerName.setText(ChargeBaseActivity.getHouseNameFormatStr(unpay.HouseName, false) + " " + unpay.CustomerName);
		} else {
			holder.txvHouseNameAndCustomerName.setText("");
		}
		// The group amount gets a yuan sign and is passed through Utils.getRound with 2.
		holder.txvGroupAmount.setText("¥" + Utils.getRound(item.GroupAmount, 2));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * The adapter is not notified here, so rows already on screen keep their old visibility until
	 * they are bound again.
	 */
	public void setIsShowDetail(boolean isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	/**
	 * The constructor looks up the five child views once for each inflated row.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public View divider;
		public TextView txvChargeItemName;
		public TextView txvYear;
		public TextView txvHouseNameAndCustomerName;
		public TextView txvGroupAmount;

		public ViewHolder(View itemView) {
			super(itemView);
			divider = itemView.findViewById(R.id.divider);
			txvChargeItemName = (TextView) itemView.findViewById(R.id.txvChargeItemName);
			txvYear = (TextView) itemView.findViewById(R.id.txvYear);
			txvHouseNameAndCustomerName = (TextView) itemView.findViewById(R.id.txvHouseNameAndCustomerName);
			txvGroupAmount = (TextView) itemView.findViewById(R.id.txvGroupAmount);
		}
	}
}
