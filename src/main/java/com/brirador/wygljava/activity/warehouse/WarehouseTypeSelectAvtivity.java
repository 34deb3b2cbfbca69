/*
 * Shows a list of material types fetched from the server for the business type sent in the "Type"
 * extra. The extra is read before the list is built and the request sent, so the request carries
 * that type. The response tagged 6000101 is parsed into WarehouseDataE items, and the inner
 * adapter shows each StoreHouseName as a white row. The title bar shows a back button and a fixed
 * centre title.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseDataE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class WarehouseTypeSelectAvtivity extends BaseActivity{

	private HomeTitleBar title;
	private ListView lv_data;
	private WarehouseSelectListAdapter adapter;
	/**
	 * Backing list for the adapter; replaced as a whole on a successful response, and the adapter
	 * reads this field on each call, so the new list shows after notifyDataSetChanged.
	 */
	private List<WarehouseDataE> warehouseDataEs = new ArrayList<>();
	/**
	 * Key of the intent extra holding the business type.
	 */
	public final String Type = "Type";

	/**
	 * Stays 0 when the extra is missing; sent as the request parameter.
	 */
	private int type = 0;
	private int ParamValueID;
	private String ParamValueName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_warehouse_select);

		setdata();
		initView();
	}

	private void initView(){
		title = (HomeTitleBar)findViewById(R.id.title);
		lv_data = (ListView)findViewById(R.id.lv_data);
		title.setLeftBtnVisibleFH(View.VISIBLE);
		title.setCenterTitle("选择业务类型");
		adapter = new WarehouseSelectListAdapter(this);
		lv_data.setAdapter(adapter);
		// This request runs from initView, after setdata has read the type passed in.
		rungetWarehouseList();
	}

	private void setdata(){
		if (getIntent().hasExtra(Type))
		type = getIntent().getIntExtra(Type, 0);
	}

	/**
	 * 获取物资类型
	 */
	private void rungetWarehouseList() {
		showLoadingMessage();
		BaseRequestBean<BWarehouseAbout> inData = new BaseRequestBean<>();
		BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
		inData.t = bWarehouseAbout;
		// Passes the type read from the intent as the parameter of this request.
		inData.Data = bWarehouseAbout.getMaterialTypeWithoutPickMaterial(type);
		mHttpTask.doRequest(inData);
	}

	public class WarehouseSelectListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public WarehouseSelectListAdapter(Context context) {
			super();
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Counts through the outer field, so the count follows when warehouseDataEs is
			// replaced.
			return warehouseDataEs.size();
		}

		@Override
		public Object getItem(int position) {
			return warehouseDataEs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given and keeps its TextView in a
			// holder tag, so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.a_work_house_grid_item, null);

				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text1.setText(warehouseDataEs.get(position).StoreHouseName);
			// Set on every bind so recycled rows keep the same white background.
			holder.text1.setBackgroundResource(R.color.white);
			return convertView;
		}

		private class ViewHolder {
			public TextView text1;
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData, String tag) {
		super.onHttpSuccess(baseResponseData, tag);
		// Only responses tagged 6000101 are handled; a null or empty Record leaves the current
		// list untouched.
		if (tag.equals("6000101")){
			List re = baseResponseData.Record;
			if (re == null) return;
			if (!re.isEmpty() ){
				// Record is turned into JSON text with toString and parsed back into typed items
				// with fastjson.
				warehouseDataEs = JSON.parseArray(re.toString(),WarehouseDataE.class);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData baseResponseData, String tag) {
		super.onHttpFailure(baseResponseData, tag);
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
}
