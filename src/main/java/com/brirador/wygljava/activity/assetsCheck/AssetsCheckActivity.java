/*
 * Shows a list of asset-check plans that is filtered by finished state and loaded either from the
 * server or from the local database. Each resume runs initData, as do a radio change and a pull in
 * either direction. initData picks status from the radio group. With a network, a request goes out
 * through mHttpTask and the reply fills listEs in onHttpSuccess. Without one, listEs is read from
 * bSql. The adapter reads the listEs field on each call, so each path replaces the list and then
 * calls notifyDataSetChanged. Tapping a row stores that plan locally and opens
 * AssetsCkeckListActivity with its department name and ID.
 */
package com.brirador.wygljava.activity.assetsCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.assets.AssetsCheck_Sql;
import com.brirador.wygljava.agent.data.bean.assets.AssetsList;
import com.brirador.wygljava.agent.data.entity.assets.AssetsListE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetsCheckActivity extends BaseActivity {

	private HomeTitleBar titleBar;
	private PullToRefreshListView lsvRecord;
	private RadioGroup rdgIsFinish;
	private RadioButton rb0;
	private RadioButton rb1;
	private Adapter adapter;
	private TextView txvNoRecord;
	/**
	 * Shared with the adapter and the click listener. Both load paths assign a new list here
	 * rather than filling the old one, which works only because the adapter reads the field on
	 * each call.
	 */
	private List<AssetsListE> listEs = new ArrayList<AssetsListE>();
	/**
	 * Set to 0 when rb0 is checked and to 1 otherwise. The same value goes into the server request
	 * and the local query, so both paths filter the same way.
	 */
	private int status=0;

	private AssetsCheck_Sql bSql;
	/**
	 * Passed as the result holder to every bSql call in this activity.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	private Boolean IsOffLine = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//获取db实例
		bSql = AssetsCheck_Sql.getInstance(this);
		this.setContentView(R.layout.a_assets_check_main);
		initView();
	}

	void initView(){
		titleBar = (HomeTitleBar) this.findViewById(R.id.title_lay);
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		titleBar.setCenterTitle("资产盘点");
		lsvRecord = (PullToRefreshListView) this.findViewById(R.id.lsvRecord);
		rdgIsFinish= (RadioGroup) this.findViewById(R.id.rdgIsFinish);
		txvNoRecord = (TextView) this.findViewById(R.id.txvNoRecord);
		rb0 = (RadioButton) this.findViewById(R.id.rb0);
		rb1 = (RadioButton) this.findViewById(R.id.rb1);
		txvNoRecord = (TextView)this.findViewById(R.id.txvNoRecord);
		adapter = new Adapter();
		// The adapter is attached only once. Later loads just swap listEs and notify.
		lsvRecord.setAdapter(adapter);
	}

	/**
	 * Shows the loading dialog and sends the plan-list request for the current status. The reply
	 * arrives later in onHttpSuccess. onHttpFinish then stops the refresh indicator and closes the
	 * dialog.
	 */
	void run(){
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		AssetsList assetsList = new AssetsList();
		baseRequestBean.t = assetsList;
		baseRequestBean.Data = assetsList.getReqData(status);
		mHttpTask.doRequest(baseRequestBean);
	}

	private void initData(){
		// For example, if rb1 is checked, status becomes 1 and only plans of that state are
		// requested or read.
		status = rdgIsFinish.getCheckedRadioButtonId() == rb0.getId() ? 0 : 1;
		if(PublicFunction.IsNetworkEnabled(AssetsCheckActivity.this))
		{
			//网络访问
			run();
		}
		else {
			//本地加载
			listEs = bSql.GetPlanLocal(status,rc);
			if(listEs.size() > 0) {
				lsvRecord.setVisibility(View.VISIBLE);
				txvNoRecord.setVisibility(View.GONE);
			}
			else{
				lsvRecord.setVisibility(View.GONE);
				txvNoRecord.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			// Mirrors onHttpFinish, so the offline path also ends the pull-to-refresh animation
			// and closes the dialog after half a second.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					lsvRecord.onRefreshComplete();
					dialogDismiss();
				}
			}, 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is reloaded after returning from the detail screen.
		initData();
		// The listeners are set again on each resume, and each call replaces the one set before.
		rdgIsFinish.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				initData();
			}

		});

		lsvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				//同步接口数据保存至本地
				bSql.Save_DownPlanFromLocal(listEs.get(i-1),rc);
				Intent intent = new Intent();
				intent.putExtra("DepartmentName",listEs.get(i-1).DepartmentName);
				intent.putExtra("ID",listEs.get(i-1).ID);
				intent.setClass(AssetsCheckActivity.this,AssetsCkeckListActivity.class);
				AssetsCheckActivity.this.startActivity(intent);
			}
		});
		// Both pull directions reload the whole list for the current status. There is no paging.
		lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
	}

	@Override
	public void onHttpSuccess(BaseResponseData resData, String requestCode) {
		super.onHttpSuccess(resData, requestCode);
		// Only the plan-list request code is handled here.
		switch (requestCode) {
			//获取盘点计划列表
			case "6001":
				List r = (List) resData.Record;
				// If the reply has no records, the cleared list stays in place and the empty-state
				// text is shown instead of the list.
				listEs.clear();
				if (r == null || r.isEmpty()) {

				}
				else {
					// The raw records are turned back into JSON text and then parsed as
					// AssetsListE, which gives typed objects from the untyped list.
					com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray(r);
					listEs = JSON.parseArray(jsonArray.toJSONString(), AssetsListE.class);
				}
				if(listEs.size() > 0) {
					lsvRecord.setVisibility(View.VISIBLE);
					txvNoRecord.setVisibility(View.GONE);
				}
				else {
					lsvRecord.setVisibility(View.GONE);
					txvNoRecord.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onHttpFinish() {
		// Runs after every request, whether it succeeded or not, so the refresh indicator and the
		// dialog are always cleared.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lsvRecord.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	//列表适配器
	public class Adapter extends BaseAdapter {
		private class ViewHolder{
			public TextView txvIdx,type,txvDepartmentName,txvCheckUserName,txvCheckDate;
			public DonutProgress donutProgress;
		}
		@Override
		public int getCount() {
			return listEs.size();
		}

		@Override
		public Object getItem(int i) {
			return listEs.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if(view == null){
				view = LayoutInflater.from(AssetsCheckActivity.this).inflate(R.layout.basic_list_item_assets_check,viewGroup,false);
				viewHolder = new ViewHolder();
				viewHolder.txvIdx = (TextView)view.findViewById(R.id.txvIdx);
				viewHolder.type = (TextView)view.findViewById(R.id.type);
				viewHolder.txvDepartmentName = (TextView)view.findViewById(R.id.txvDepartmentName);
				viewHolder.donutProgress = (DonutProgress)view.findViewById(R.id.prgBar);
				viewHolder.txvCheckUserName = (TextView)view.findViewById(R.id.txvCheckUserName);
				viewHolder.txvCheckDate = (TextView)view.findViewById(R.id.txvCheckDate);
				// Caching the holder in the view tag lets recycled rows skip the findViewById
				// lookups.
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)view.getTag();
			}
			AssetsListE assetsListE = listEs.get(i);
			// Row numbers start at 1, while i starts at 0.
			viewHolder.txvIdx.setText(String.valueOf(i + 1));
			//进度盘
			viewHolder.donutProgress.setProgress(assetsListE.AssetsCount == 0 ? 0 : assetsListE.CompCount*100/assetsListE.AssetsCount);
			viewHolder.donutProgress.setFinishedStrokeWidth(Utils.dp2px(AssetsCheckActivity.this,5));
			viewHolder.donutProgress.setFinishedStrokeColor(getResources().getColor(R.color.MainColor));
			viewHolder.donutProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.circle_unfinsh));
			viewHolder.donutProgress.setUnfinishedStrokeWidth(Utils.dp2px(AssetsCheckActivity.this,5));
			viewHolder.donutProgress.setTextSize(Utils.dp2px(AssetsCheckActivity.this,10));
			viewHolder.donutProgress.setStartingDegree(270);
			viewHolder.donutProgress.setTextColor(getResources().getColor(R.color.quality_list_item_text));
			viewHolder.donutProgress.setText(assetsListE.CompCount + "/" + assetsListE.AssetsCount);

			viewHolder.txvDepartmentName.setText(assetsListE.DepartmentName);
			viewHolder.txvCheckUserName.setText(assetsListE.UserName);

			Date date = DataUtils.getDate(assetsListE.BeginDate);
			// getYear counts from 1900, so adding 1900 gives the calendar year. A year of 2020
			// prints as yyyy-MM-dd, while a date in 1900 or earlier prints as blank.
			viewHolder.txvCheckDate.setText((date.getYear()+1900)>1900 ? DataUtils.getDateStrFormat(date,"yyyy-MM-dd") : "");
			//盘点状态
			if(assetsListE.Status == 0) {
				viewHolder.type.setText("盘点中");
			}
			if(assetsListE.Status == 1) {
				viewHolder.type.setText("已完成");
			}
			return view;
		}
	}
}
