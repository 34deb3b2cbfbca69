/*
 * Shows the charge records of one service as a pull-to-refresh list that ends with an add row, and
 * lets the user start a new charge. The host ServiceDetail activity supplies the service ID, the
 * online flag and the service detail. The charge-list request goes out through mHttpTask from
 * BaseFragment, and replies come back through onHttpSuccess, onHttpFailure and onHttpFinish.
 * lstRecord is shared with the adapter by reference, so each rebuild of it is followed by
 * notifyDataSetChanged. Showing the fragment, pulling to refresh and returning from a successful
 * add all reload through onHiddenChanged(false).
 */
package com.brirador.wygljava.fragment.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServicePayActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceChargeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceChargeFragment extends BaseFragment {
	/**
	 * Set in onCreateView by casting getActivity() to ServiceDetail, so hosting this fragment in
	 * any other activity throws ClassCastException.
	 */
	private ServiceDetail activity;
	private PullToRefreshListView lsvRecord;
	/**
	 * Handed to the adapter by reference and always ending with btnAdd, so a size of 1 means there
	 * are no real records.
	 */
	private List<ServiceChargeE> lstRecord;
	private ServiceChargeAdapter adp;
	/**
	 * Placeholder entry with ID -1 that the adapter draws as the add row instead of as a record.
	 */
	private ServiceChargeE btnAdd;
	private long serviceID;
	private TextView txvEmpty;
	
	/**
	 * Request code for the add screen, matched again in onActivityResult.
	 */
	private final int ADD = 10;
	/**
	 * Set on return from a successful add and cleared after the next list reply; nothing else in
	 * this class reads it.
	 */
	private boolean isAddNew = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.basic_viewpager_service_detail_4, container, false);
		activity=(ServiceDetail) getActivity();
		initView(mView);
		// initData needs the views found by initView, because it sets the adapter and the empty
		// text on them.
		initData();
		return mView;
	}
	
	private void initView(View mView) {
		lsvRecord = (PullToRefreshListView) mView.findViewById(R.id.lsvRecord);
		txvEmpty = (TextView) mView.findViewById(R.id.txvEmpty);
	}
	
	private void initData() {
		serviceID = activity.ServiceID;

		lstRecord = new ArrayList<>();
		
		//生成“+”项
		btnAdd = new ServiceChargeE();
		// The adapter draws the add row only for a negative ID at the last position.
		btnAdd.ID = -1;
		lstRecord.add(btnAdd);

		adp = new ServiceChargeAdapter(getActivity(), lstRecord);
		lsvRecord.setAdapter(adp);
		
		// Only the placeholder is in the list here, so the empty label shows the loading text
		// until a reply arrives.
		setEmptyView("正在加载...");

		onHiddenChanged(false);
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
        if (!hidden) {
        	runRunnableGetRecord();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // The listener is set again on every resume, and each pull simply reissues the load.
        lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
    		@Override
    		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    			onHiddenChanged(false);
    		}
    	});
    }

	/**
	 * Online, shows the loading dialog and requests the charge list for serviceID. Offline, sends
	 * nothing, stops the refresh indicator and dialog through onHttpFinish, and switches the empty
	 * label to the offline text.
	 */
	private void runRunnableGetRecord() {
		if (activity.isOnLine) {
			showLoadingMessage();
			
			BaseRequestBean baseRequestBean = new BaseRequestBean();
			B_Service bService = new B_Service();
			baseRequestBean.t = bService;
			baseRequestBean.Data = bService.getChargeList(serviceID);
			
			mHttpTask.doRequest(baseRequestBean);
		} else {
			onHttpFinish();
			setEmptyView(null);
		}
	}
	
	/**
	 * Opens ServicePayActivity with the service, customer, room and precinct taken from the host's
	 * detail and with payment by the owner turned off; the result returns to onActivityResult
	 * under ADD.
	 */
	private void addRecord() {
		Intent intent = new Intent(activity, ServicePayActivity.class);
		intent.putExtra("ServicesID", serviceID);
		intent.putExtra("CustomerID", activity.getServiceDetail().CustomerID);
		String customerRoomID = activity.getServiceDetail().CustomerRoomID;
		// Long.valueOf throws NumberFormatException on an empty or null string, so a missing room
		// ID is sent as 0. For example, "" becomes 0L, while a non-numeric value would still
		// throw.
		if(TextUtils.isEmpty(customerRoomID)){
			customerRoomID="0";
		}
		intent.putExtra("HouseID", Long.valueOf(customerRoomID));
		intent.putExtra("PrecinctID", activity.getServiceDetail().PrecinctID);
		intent.putExtra("IsNeedPay", false);//这里不需要业主自己支付
		
		startActivityForResult(intent, ADD);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String tag) {
		super.onHttpSuccess(responseData, tag);
		
		if (tag.equals("5130")) {
			List jsonArr = responseData.Record;			
			// The list is rebuilt from scratch: records are added only when both Record and
			// records are non-null, then btnAdd goes back last. An empty reply therefore leaves
			// just the add row and shows the empty label.
			lstRecord.clear();
			if (jsonArr != null) {
				if (responseData.records != null) {		//是否有记录
					// Record is turned back into JSON text and parsed into ServiceChargeE objects
					// with fastjson.
					List<ServiceChargeE> list = JSON.parseArray(jsonArr.toString(), ServiceChargeE.class);
					lstRecord.addAll(list);
				}
			}
			
			//生成“+”项
			lstRecord.add(btnAdd);
			
			adp.notifyDataSetChanged();
			setEmptyView(null);
			
			if (isAddNew) {		//重置新增标记
				isAddNew = false;
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String tag) {
		super.onHttpFailure(responseData, tag);
		
		// On failure the existing rows stay; only the empty label is refreshed, and it shows if
		// the list holds just the add row.
		if(tag.equals("5130")){
			setEmptyView(null);
		}
	}

	@Override
	public void onHttpFinish() {
		// Waits 500 ms before ending the pull-to-refresh animation and closing the dialog. The
		// offline path also calls this directly.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lsvRecord.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}
	
	private void setEmptyView(String msg) {
		// Visible only while lstRecord holds exactly one element, the add row. A null msg picks
		// the text from the online flag.
		txvEmpty.setVisibility(lstRecord.size() == 1 ? View.VISIBLE : View.GONE);
		if (msg == null) {
			txvEmpty.setText(activity.isOnLine ? "没有记录" : "当前处于离线状态");
		} else {
			txvEmpty.setText(msg);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
				
		//Activity返回后刷新
		if (requestCode == ADD && resultCode == Activity.RESULT_OK) {
			// Reached only for ADD with RESULT_OK, so a cancelled add screen leaves the list
			// unchanged.
			isAddNew = true;
			onHiddenChanged(false);
		}
	}
	
	/**
	 * Keeps the fragment's own list reference, so list.size() in getView follows every rebuild
	 * done by the fragment.
	 */
	public class ServiceChargeAdapter extends ArrayAdapter<ServiceChargeE> {
		private LayoutInflater INFLATER;
		private Context context;
		private List<ServiceChargeE> list;

		public ServiceChargeAdapter(Context appContext, List<ServiceChargeE> list) {
			super(appContext, 0, list);
			INFLATER = LayoutInflater.from(appContext);
			context = appContext;
			this.list = list;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ServiceChargeE item = getItem(position);
			ViewHolder holder;
			// Each row is inflated once, and its child views are cached in a ViewHolder stored as
			// the tag for reuse.
			if (view == null) {
				view = INFLATER.inflate(R.layout.basic_list_item_service_charge, parent, false);
				holder = new ViewHolder();
				view.setTag(holder);

				holder.lnlItem = (LinearLayout) view.findViewById(R.id.lnlItem);
				holder.dividerBottom = (View) view.findViewById(R.id.dividerBottom);
				holder.lnlAdd = (LinearLayout) view.findViewById(R.id.lnlAdd);
				holder.txvCustomerName = (TextView) view.findViewById(R.id.txvCustomerName);
				holder.txvRealDoDate = (TextView) view.findViewById(R.id.txvRealDoDate);
				holder.txvStatus = (TextView) view.findViewById(R.id.txvStatus);
				holder.txvHouseName = (TextView) view.findViewById(R.id.txvHouseName);
				holder.txvAmount = (TextView) view.findViewById(R.id.txvAmount);
				holder.txvChargeItemNameAndChargeCycle = (TextView) view.findViewById(R.id.txvChargeItemNameAndChargeCycle);
			}
			else {
				holder = (ViewHolder) view.getTag();
			}
			
			// A recycled view may last have shown either kind of row, so both branches set all
			// three visibilities. For example, with two records plus the placeholder, only
			// position 2 with ID -1 becomes the add row.
			if (position == list.size() - 1 && item.ID < 0) {		//最后一项显示“添加+”按钮
				holder.lnlItem.setVisibility(View.GONE);
				holder.dividerBottom.setVisibility(View.GONE);
				holder.lnlAdd.setVisibility(View.VISIBLE);
				
				// A new click listener is attached each time the add row is bound.
				holder.lnlAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addRecord();
					}
				});
			} else {
				holder.lnlItem.setVisibility(View.VISIBLE);
				holder.dividerBottom.setVisibility(View.VISIBLE);
				holder.lnlAdd.setVisibility(View.GONE);
				
				holder.txvCustomerName.setText(item.CustomerName);
				holder.txvRealDoDate.setText(DataUtils.getDateTimeFormatLong(item.CreateDate));
				
				//支付状态
				if (item.IsPaid == 1) {
					// Only IsPaid equal to 1 counts as paid; any other value is shown as unpaid in
					// red.
					holder.txvStatus.setText("已支付");
					holder.txvStatus.setTextColor(Color.parseColor("#36b96e"));
				}
				else {
					holder.txvStatus.setText("未支付");
					holder.txvStatus.setTextColor(Color.RED);
				}
				
				holder.txvHouseName.setText(item.HouseName);
				// The amount is prefixed with the yuan sign, and 2 is passed to Utils.getRound.
				holder.txvAmount.setText("¥" + Utils.getRound(item.ActualChargeSum, 2));
				// Item name and calculation-date string are joined with no separator.
				holder.txvChargeItemNameAndChargeCycle.setText(item.ChargeItemName + item.CalcDateStr);
			}

			return view;
		}

		/**
		 * Holds one row's child views so that getView looks them up only when a row is first
		 * inflated.
		 */
		private class ViewHolder {
			public LinearLayout lnlItem;	//基本信息区
			public View dividerBottom;
			public LinearLayout lnlAdd;	//添加区
			public TextView txvCustomerName;
			public TextView txvRealDoDate;
			public TextView txvStatus;
			public TextView txvHouseName;
			public TextView txvAmount;
			public TextView txvChargeItemNameAndChargeCycle;
		}
	}
}
