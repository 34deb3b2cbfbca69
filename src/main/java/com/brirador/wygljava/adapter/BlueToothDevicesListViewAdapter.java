/*
 * Lists discovered Bluetooth devices, each with a button whose label shows whether it matches the
 * connected device. update swaps in a new device list and connected device, then redraws. getView
 * compares each row's name and address against that device and forwards button clicks to the
 * OnbtnClick callback with the computed connected flag. An empty list still produces one row with
 * all its views hidden.
 */
package com.brirador.wygljava.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class BlueToothDevicesListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BluetoothDevice> list = new ArrayList<>();
	/**
	 * Currently connected device, or null when none; set only through update.
	 */
	private BluetoothDevice device = null;
	private Context context;
	private OnbtnClick onbtnClick;//连接与断开按钮的点击接口

	@Override
	public int getCount() {
		// 无设备时仍返回一项空白行
		if (list.size()==0){
			return 1;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public BlueToothDevicesListViewAdapter(Context context,List<BluetoothDevice> list,OnbtnClick onClick) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The constructor replaces the empty default list, so a null argument would break
		// getCount.
		this.list = list;
		this.onbtnClick = onClick;
	}

	private static class ViewHolder {
			// 蓝牙设备名称
			TextView device_name_text;
			// 蓝牙设备地址
			TextView device_addr_text;
			// 连接 按钮
			Button connect_btn;
			View line1;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
		if (convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_bluetooth_search_devices_item,null);
			// 蓝牙设备名称
			holder.device_name_text = (TextView) convertView.findViewById(R.id.device_name_text);
			//线
			holder.line1 = (View)convertView.findViewById(R.id.line1);
			// 蓝牙设备地址
			holder.device_addr_text = (TextView) convertView.findViewById(R.id.device_addr_text);
			// 连接 按钮
			holder.connect_btn = (Button) convertView.findViewById(R.id.connect_btn);
			convertView.setTag(holder);
		}else if (convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}
		// Placeholder row for the empty list: everything is hidden, and the other branch makes the
		// views visible again once devices arrive.
		if (list.size()==0){
			holder.connect_btn.setVisibility(View.GONE);
			holder.device_name_text.setVisibility(View.GONE);
			holder.device_addr_text.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
		}else{
			if (device!=null){
				// A row counts as connected only when both name and address match;
				// TextUtils.equals tolerates null names.
				if (TextUtils.equals(list.get(position).getName(), device.getName()) && list.get(position).getAddress().equals(device.getAddress())){
					holder.connect_btn.setText("断开");
				}else{
					holder.connect_btn.setText("连接");
				}
			}else{
				holder.connect_btn.setText("连接");
			}
			holder.connect_btn.setVisibility(View.VISIBLE);
			holder.device_name_text.setVisibility(View.VISIBLE);
			holder.device_addr_text.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			// The device is stored on the button so the click handler reads the bound device from
			// the view.
			holder.connect_btn.setTag(list.get(position));
			holder.device_name_text.setText(list.get(position).getName());
			holder.device_addr_text.setText(list.get(position).getAddress());
			holder.connect_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BluetoothDevice b = (BluetoothDevice) v.getTag();
					// The flag is recomputed at click time against the current device field, so an
					// update made after binding is reflected; true means the row matches the
					// connected device.
					boolean s = device!=null && TextUtils.equals(b.getName(), device.getName()) && b.getAddress().equals(device.getAddress());
					onbtnClick.Onbtn(list.get(position),s);
				}
			});
		}
		return convertView;
	}
	public interface OnbtnClick{
		void Onbtn(BluetoothDevice device,boolean isConnected);
	}
	/**
	 * Callers pass the new list and the connected device together; a null device makes every row
	 * show the connect label.
	 */
	public void update(List<BluetoothDevice> list,BluetoothDevice device) {
		this.device = device;
		this.list = list;
		this.notifyDataSetChanged();
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

}
