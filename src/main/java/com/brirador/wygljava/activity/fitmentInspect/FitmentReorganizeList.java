/*
 * Lists rectification items, split by two radio buttons into not yet rectified (followStatus 0)
 * and rectified (1), with pull-down reload and pull-up paging. reLoadData clears the list and
 * resets paging, and runRunnable sends the request through the base activity's mHttpTask.
 * onHttpSuccess parses records for methods 204111 and 204112 into lstReorganize, then bindData
 * refreshes the list. When launched with FitmentCheckItemID, it loads only that check item's
 * entries, without paging. Tapping a row opens FitmentReorganizeDetail with the entity, and a
 * RESULT_OK return reloads the list.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 整改项列表
 */
public class FitmentReorganizeList extends BaseActivity {
	private LinearLayout lnlTopBack;
	private TextView txvTopTitle;
	private RadioButton rb0;
	private RadioButton rb1;
	private PullToRefreshListView lsvReorganize;
	private TextView txvNoReorganize;
	
	/**
	 * Shared with the adapter, which holds the same list object; it is filled in place and emptied
	 * only by reLoadData.
	 */
	private List<FitmentInspectReorganizeE> lstReorganize;
	private ReorganizeAdapter adp;
	
	private final int GOTO_DETAIL = 10;

	/**
	 * Next page to request; reset to 0 on reload and advanced only after a non-empty page.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	
	private int followStatus = 0; //状态 0 代表未整改 1 整改完成
	
	/**
	 * 0 means the whole list with paging; a positive ID from the intent switches to that item's
	 * entries only.
	 */
	private int fitmentCheckItemID = 0;
	
	/**
	 * Lets bindData fall back to the rectified tab once, on the first empty result.
	 */
	private boolean isFirstLoad = true;
	
	/**
	 * Kept across responses, so a response code other than -999 or 0000 leaves Code and Summary as
	 * the previous response set them.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	
	public FitmentReorganizeList(){
		lstReorganize = new ArrayList<FitmentInspectReorganizeE>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_fitmentinspect_reorganize_list);

		initView();
		initData();
	}
	
	private void initView() {
		lnlTopBack = (LinearLayout)findViewById(R.id.lnlTopBack);
		txvTopTitle = (TextView)findViewById(R.id.txvTopTitle);
	
		//状态切换
		rb0 = (RadioButton)findViewById(R.id.rb0);
		rb1 = (RadioButton)findViewById(R.id.rb1);
		
		//页面
		lsvReorganize = (PullToRefreshListView)findViewById(R.id.lsvReorganize);
		lsvReorganize.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新的标签
		lsvReorganize.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		// 设置上拉加载的标签
		lsvReorganize.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		
		txvNoReorganize = (TextView)findViewById(R.id.txvNoReorganize);
	}
	
	private void initData() {
		Intent intent = getIntent();
		
		//如果是单个点击，要单独处理逻辑
		if(intent.hasExtra("FitmentCheckItemID")){
			fitmentCheckItemID = intent.getIntExtra("FitmentCheckItemID", 0);
			txvTopTitle.setText(intent.getStringExtra("ItemContent"));
			
			// Pull-down reload only; pull-up paging is off because this query takes no page index.
			lsvReorganize.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		
		adp = new ReorganizeAdapter(this, lstReorganize);
		lsvReorganize.setAdapter(adp);
		
		// Must come after the adapter is created, since reLoadData calls adp.notifyDataSetChanged.
		reLoadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rb0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFollowStatus(0);
			}
		});
		
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFollowStatus(1);
			}
		});
		
		// Pull-down restarts from page 0; pull-up requests the next page and appends it to the
		// rows already shown.
		lsvReorganize.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				reLoadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnable();
			}});
		
		lsvReorganize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// 减去下拉刷新的头部
				int position = pos - 1;
				Intent intent = new Intent(FitmentReorganizeList.this, FitmentReorganizeDetail.class);
				Bundle bundle = new Bundle();
				// The key is read by FitmentReorganizeDetail.initData.
				bundle.putSerializable("FitmentInspectReorganize", (Serializable) lstReorganize.get(position));
				intent.putExtras(bundle);
				// The request code lets onActivityResult reload only for results from the detail
				// screen.
				startActivityForResult(intent, GOTO_DETAIL);
			}
		});
	}
	
	/**
	 * Sets the status, updates both radio buttons' checked state and text color (the checked one
	 * turns white), then reloads from page 0.
	 */
	private void changeFollowStatus(int status){
		followStatus = status;
		
		boolean isRb0 = false;
		if(followStatus == 0)
			isRb0 = true;
		
		rb0.setChecked(isRb0);
		rb0.setTextColor(getResources().getColor(isRb0 ? R.color.white : R.color.MainColor));
		
		rb1.setChecked(!isRb0);
		rb1.setTextColor(getResources().getColor(isRb0 ? R.color.MainColor : R.color.white));
		reLoadData();
	}
	
	private void reLoadData(){
		pageIndex = 0;
		lstReorganize.clear();
		// Notifies at once so the list empties before the new request returns.
		adp.notifyDataSetChanged();
		
		runRunnable();
	}

	private void runRunnable() {
		// The loading dialog is closed in onHttpFinish.
		showLoadingMessage();
		
		BaseRequestBean rd = new BaseRequestBean();
		B_FitmentInspect bHouse = new B_FitmentInspect();
		rd.t = bHouse;
		// Picks the per-item query (no paging) or the paged query; followStatus is read when the
		// request is sent.
		if(fitmentCheckItemID > 0)
			rd.Data = bHouse.getFitmentReorganizeList(fitmentCheckItemID, followStatus);
		else
			rd.Data = bHouse.getFitmentReorganizeList(pageIndex, pageSize, followStatus);
		mHttpTask.doRequest(rd);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData response, String method) {
		super.onHttpSuccess(response, method);
		if(response.NWRespCode.equals("-999")){
			rc.Code = -999;
			rc.Summary = response.NWErrMsg;
		}else if(response.NWRespCode.equals("0000")){
			rc.Code = 1;
			rc.Summary = response.NWErrMsg;
		}
		
		// A non-positive code such as -999 shows the server message and stops, leaving the list
		// unchanged.
		if(rc.Code <= 0){
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}
		
		List t = null;
		t = response.Record;
		int i = 0;
		
		// Only these two method codes are handled; other responses go no further here.
		if(method.equals("204111") || method.equals("204112")){
			if(t != null && !t.isEmpty()){
				//随访和整改 获取
				for(i = 0; i < t.size(); i ++){
					// Each record is turned back into JSON text and parsed into the entity class.
					FitmentInspectReorganizeE em = JSON.parseObject(((JSONObject) t.get(i)).toJSONString(), FitmentInspectReorganizeE.class);
					
					lstReorganize.add(em);
				}
				
				pageIndex ++;
				
			}else if(!lstReorganize.isEmpty()){
				toastShow("没有更多了", Toast.LENGTH_SHORT);
			}
			bindData();
		}
	}
	
	private void bindData(){
		adp.notifyDataSetChanged();
		if(lstReorganize.isEmpty()){
			txvNoReorganize.setVisibility(View.VISIBLE);
			// On the first empty result only, this switches to status 1, which reloads. If that is
			// empty too, the flag is already false, so it does not switch again.
			if(isFirstLoad){
				isFirstLoad = false;
				
				changeFollowStatus(1);
			}
		}else
			txvNoReorganize.setVisibility(View.GONE);
	}

	@Override
	public void onHttpFinish() {
		// Ends the pull indicator and closes the loading dialog 500 ms after the request finishes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lsvReorganize.onRefreshComplete();
				dialogDismiss();
			}}, 500);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK from the detail screen reloads; any other return keeps the current list
		// and page.
		if (requestCode == GOTO_DETAIL && resultCode == RESULT_OK) {
			reLoadData();
		}
	}
	
	/**
	 * Renders the shared list. Each row's status text and date come from the activity's current
	 * followStatus, not from the item.
	 */
	public class ReorganizeAdapter extends ArrayAdapter <FitmentInspectReorganizeE>{
		List<FitmentInspectReorganizeE> lst;
		private LayoutInflater INFLATER;	

		public ReorganizeAdapter(Context context, List <FitmentInspectReorganizeE> o){
			super(context, 0, o);
			this.lst = o;
			
			INFLATER = LayoutInflater.from(context);
		}
		
		@Override  
        public View getView(int position, View convertView, ViewGroup parent) {
			FitmentInspectReorganizeE item = this.getItem(position);
            ViewHolder holder;  
			
			if (convertView == null){
                convertView = INFLATER.inflate(R.layout.basic_list_item_fitmentinspect_reorganize, parent, false);
                holder = new ViewHolder();  
                // The holder is stored with the layout ID as its tag key and read back the same
                // way for recycled views.
                convertView.setTag(R.layout.basic_list_item_fitmentinspect_reorganize, holder);
                
                holder.txvIdx = (TextView)convertView.findViewById(R.id.txvIdx);
                holder.txvHouseName = (TextView)convertView.findViewById(R.id.txvHouseName);
                holder.txvFollowStatus = (TextView)convertView.findViewById(R.id.txvFollowStatus);
                
                holder.txvItemContent = (TextView)convertView.findViewById(R.id.txvItemContent);
                holder.txvCheckByName = (TextView)convertView.findViewById(R.id.txvCheckByName);
                holder.txvCheckDate = (TextView)convertView.findViewById(R.id.txvCheckDate);
            }else{
            	holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_fitmentinspect_reorganize);
            }
			
			// Row numbers are the 1-based positions in the list.
			holder.txvIdx.setText(""+(position + 1));
			
			holder.txvHouseName.setText(item.HouseName);
			holder.txvFollowStatus.setText(followStatus == 0 ? "未整改" : "已整改");
			holder.txvFollowStatus.setTextColor(Color.parseColor(followStatus == 0 ? "#ff0000" : "#999999"));
			
			holder.txvItemContent.setText(item.ItemContent);
			
			holder.txvCheckByName.setText(item.CheckByName);
			// Not rectified shows the ReworkLimit deadline, colored by how close it is; rectified
			// shows ReworkDate in grey.
			if(followStatus == 0){
				holder.txvCheckDate.setText(DataUtils.getDateTimeFormatShort(item.ReworkLimit));
				
				
				//整改时限颜色提示：（未整改） 
				//1，当前时间 < 当前时限 - 3天，文字 正常灰色
				//2，当前时间 > 当前时限 - 3天 && 当前时间 < 当前时限 —— 文字 橙色 
				//3，当前时间 > 当前时限 ： 文字 红色
				
				long itemCompareDateLong = DataUtils.getDate(item.ReworkLimit).getTime();
				long currentDateLong = new Date().getTime();
				// Three days in ms: 3 * 86,400,000 = 259,200,000, which fits in int arithmetic.
				long itemCompareDateLong1 = itemCompareDateLong - 3 * 24 * 60 * 60 * 1000; //往前 3 天
				
				String textColor = "#ff0000";
				// The result is grey until 3 days before the limit, orange from then until the
				// limit, and red from the limit on. For example, with the limit on day 10, day 6
				// is grey, day 8 orange and day 10 red.
				if(currentDateLong >= itemCompareDateLong1){
					if(currentDateLong >= itemCompareDateLong1 && currentDateLong < itemCompareDateLong)
						textColor =  "#ff9900";
					else if(currentDateLong < itemCompareDateLong)
						textColor = "#999999";
				}else{
					textColor = "#999999";
				}
				holder.txvCheckDate.setTextColor(Color.parseColor(textColor));
				
			}else{
				holder.txvCheckDate.setText(DataUtils.getDateTimeFormatShort(item.ReworkDate));
				holder.txvCheckDate.setTextColor(Color.parseColor("#999999"));
			}
			
			return convertView;  
		}
		
		//优化listView 避免重复findById
		private class ViewHolder{
    		public TextView txvIdx;
			public TextView txvHouseName;
			public TextView txvFollowStatus;
			
			public TextView txvItemContent;
			public TextView txvCheckByName;
			public TextView txvCheckDate;
    	}
	
	}

}
