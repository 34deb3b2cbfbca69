/*
 * Renders payment orders as card rows showing serial, customer, house, amount, a time and a
 * coloured status, with a pay button shown for unpaid orders. getView fills a new or recycled row
 * from the held list, and it picks the card background from the row's position and the list size.
 * Taps on the pay button go to the single OnActionListener registered through setOnActionListener.
 * That listener may be null, in which case taps are ignored.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderListE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.listViewCardItem;

import java.util.List;

public class ChargeOrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChargePayOrderListE> list;

	public ChargeOrderListAdapter(Context context,
			List<ChargePayOrderListE> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Holds the card and its child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public listViewCardItem cardView;
		public TextView txvTransSerial;
		public TextView txvCustomerName;
		public TextView txvOrderStatus;
		public TextView txvHouseName;
		public TextView txvOrderAmount;
		public TextView txvOrderTime;
		public Button btnPay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChargePayOrderListE item = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.basic_list_item_charge_order,
					null);
			viewHolder = new ViewHolder();
			viewHolder.cardView = (listViewCardItem) convertView.findViewById(R.id.cardView);

			viewHolder.txvTransSerial = (TextView) convertView.findViewById(R.id.txvTransSerial);
			viewHolder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
			viewHolder.txvOrderStatus = (TextView) convertView.findViewById(R.id.txvOrderStatus);
			viewHolder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
			viewHolder.txvOrderAmount = (TextView) convertView.findViewById(R.id.txvOrderAmount);
			viewHolder.txvOrderTime = (TextView) convertView.findViewById(R.id.txvOrderTime);
			viewHolder.btnPay = (Button) convertView.findViewById(R.id.btnPay);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The background depends on both position and count, for example position 0 of 3 versus
		// position 2 of 3. It is therefore reset on every bind rather than only when the row is
		// inflated.
		viewHolder.cardView.setBackgroundByPosition(position, list.size());
		viewHolder.txvTransSerial.setText(item.TransSerial);
		viewHolder.txvCustomerName.setText(item.CustomerName);
		// OrderTime is the default shown here. A paid order replaces it with OrderPayTime in the
		// status branch below.
		viewHolder.txvOrderTime.setText(item.OrderTime);
		
		// Status text and colour start as an empty string in black. A status outside 0 to 3 keeps
		// these values.
		String status = "";
		int statusColor = Color.BLACK;
		// Each known status sets the button visibility explicitly, because a recycled row may come
		// from an order with a different status.
		if (item.OrderStatus == 1) {
			status = "已支付";
			statusColor = Color.parseColor("#36b96e");
			viewHolder.txvOrderTime.setText(item.OrderPayTime);
			viewHolder.btnPay.setVisibility(View.GONE);
		} else if (item.OrderStatus == 0) {
			status = "未支付";
			statusColor = Color.RED;
			viewHolder.btnPay.setVisibility(View.VISIBLE);
		} else if (item.OrderStatus == 2) {
			status = "已取消";
			statusColor = Color.parseColor("#666666");
			viewHolder.btnPay.setVisibility(View.GONE);
		} else if (item.OrderStatus == 3) {
			status = "已退款";
			statusColor = Color.parseColor("#FF6600");
			viewHolder.btnPay.setVisibility(View.GONE);
		}
		viewHolder.txvOrderStatus.setText(status);
		viewHolder.txvOrderStatus.setTextColor(statusColor);
		
		viewHolder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(item.HouseName));
		viewHolder.txvOrderAmount.setText("¥" + Utils.getRound(item.OrderAmount, 2));
				
		// A new listener is attached on every bind so a recycled button reports its current row.
		// It passes position + 1, so the first row reports 1, not 0.
		viewHolder.btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPayClick(position + 1);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Sets the receiver of pay taps. Passing null stops taps from being reported, since onClick
	 * checks for null.
	 */
	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	private OnActionListener listener;

	/**
	 * Callback for the pay button. Its argument is the one-based row number produced in getView.
	 */
	public interface OnActionListener {
		public void onPayClick(int position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

}
