/*
 * Activity screen that lists shared flow records from the server and lets the user tick some or
 * all of them, then send the ticked ones back to be fetched. onCreate builds the views, creates
 * the adapter over a list the activity owns, starts the list request, then wires the listeners.
 * Replies arrive in onHttpSuccess and are routed by method code: "2546" refills the list and
 * rebinds it, while "2547" reloads the list and sets RESULT_OK. The adapter holds the selection
 * and reports every change through OnSelectListener, which drives the select-all checkbox and the
 * get button. onHttpFinish ends the pull-to-refresh and the loading dialog after a 500 ms delay.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.matter.B_Matter_OA;
import com.brirador.wygljava.agent.data.entity.matter.OAFlowSharedE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 共享流程
 */
public class MatterFlowShared extends BaseActivity {

	private HomeTitleBar titleBar;
	
	private PullToRefreshListView lsvFlowShared;
	private LinearLayout lnlEmpty;
	
	private RelativeLayout rllAll;
	private CheckBox cbAll;
	private Button btnGet;
	
	/**
	 * The adapter is built over this same list object, so clearing it or adding to it in
	 * onHttpSuccess changes what the adapter shows once it is notified.
	 */
	private List<OAFlowSharedE> lstFlowShared;
	private FlowSharedAdapter adp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_matter_flow_shared);

		initView();

		// Must run before initListener, which calls adp.setOnSelectListener and would hit a null
		// adapter otherwise. The first clearSelected inside the initial request therefore fires
		// before any listener is set.
		initData();
		
		initListener();
	}

	private void initView() {

		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("共享流程");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		
		lsvFlowShared = (PullToRefreshListView) findViewById(R.id.lsvFlowShared);
		lnlEmpty = (LinearLayout) findViewById(R.id.lnlEmpty);
		
		rllAll = (RelativeLayout) findViewById(R.id.rllAll);
		cbAll = (CheckBox) findViewById(R.id.cbAll);
		btnGet = (Button) findViewById(R.id.btnGet);
	}

	private void initData() {
		
		lstFlowShared = new ArrayList<OAFlowSharedE>();
		adp = new FlowSharedAdapter(MatterFlowShared.this, lstFlowShared);
		lsvFlowShared.setAdapter(adp);
		
		runRunnableGetSharedFlowList();
		
	}

	private void initListener() {
		
		lsvFlowShared.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnableGetSharedFlowList();
			}
		});
		
		adp.setOnSelectListener(new FlowSharedAdapter.OnSelectListener() {
			@Override
			public void onChanged(List<OAFlowSharedE> lstSelect) {
				
				cbAll.setChecked(adp.isSelectAll());
				
				// An empty selection disables the button and greys it out. With 3 rows ticked the
				// button is enabled, gets the main background and reads "获取(3)".
				boolean isEnability = lstSelect.isEmpty() ? false : true;
				btnGet.setEnabled(isEnability);
				btnGet.setBackgroundResource(isEnability ? R.drawable.matter_owner_pay_button_main_bg : R.drawable.matter_owner_pay_button_gray_bg);
				btnGet.setText(String.format("获取(%d)", lstSelect.size()));
				
			}
		});
		
		rllAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adp.selectAll();
			}
		});
		
		btnGet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the comma-joined Flag values of the ticked rows. An empty selection would
				// give "", but the listener keeps the button disabled in that case.
				runRunnableGetSharedFlow(adp.getSelectIDs());
			}
		});
		
	}
	
	private void runRunnableGetSharedFlowList() {
		
		showLoadingMessage();
		
		// Drops any old selection before the list is replaced, and its listener callback resets
		// the select-all checkbox and the button.
		adp.clearSelected();

		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Matter_OA b_matter_oa = new B_Matter_OA();
		baseRequestBean.t = b_matter_oa;
		baseRequestBean.Data = b_matter_oa.getSharedFlowList("");
		
		// Both this request and the fetch request go through mHttpTask, and their replies come
		// back to onHttpSuccess under their method codes.
		mHttpTask.doRequest(baseRequestBean);
	}
	
	private void runRunnableGetSharedFlow(String shareGUID) {
		
		showLoadingMessage();
		
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_Matter_OA b_matter_oa = new B_Matter_OA();
		baseRequestBean.t = b_matter_oa;
		baseRequestBean.Data = b_matter_oa.getSharedFlow(shareGUID);
		
		mHttpTask.doRequest(baseRequestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData, String method) {
		super.onHttpSuccess(baseResponseData, method);
		
		//查询列表
		if (method.equals("2546")) {
			
			// Record is read as a list whose first element is a JSONObject holding a "RecordList"
			// array. The list is cleared first, so a missing or empty reply leaves the screen
			// showing the empty view.
			List<Object> lstObj = baseResponseData.Record;
			
			lstFlowShared.clear();
			
			if (lstObj != null && !lstObj.isEmpty()) {
				JSONObject objs = (JSONObject) lstObj.get(0);			
				
				JSONArray array = objs.getJSONArray("RecordList");
				
				if (array != null && !array.isEmpty()) {
					List<OAFlowSharedE> lst = JSON.parseArray(array.toString(), OAFlowSharedE.class);
					lstFlowShared.addAll(lst);
				}				
			}
			
			//数据绑定
			bindData();
			
		}
		//获取选中的共享流程
		else if (method.equals("2547")) {
			
			//刷新页面
			runRunnableGetSharedFlowList();
			
			toastShow("获取成功", Toast.LENGTH_SHORT);
			
			// The reload above has already cleared the selection. RESULT_OK tells the calling
			// screen that the fetch succeeded.
			setResult(RESULT_OK);
		}
		
	}
	
	@Override
	public void onHttpFinish() {
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				lsvFlowShared.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}
	
	private void bindData() {
		
		adp.notifyDataSetChanged();
		// The empty placeholder is shown only when the list has no rows.
		lnlEmpty.setVisibility(lstFlowShared.isEmpty() ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Adapter that renders each shared flow row and owns the set of ticked items. Row clicks,
	 * selectAll and clearSelected each update that set and call the listener if one is set.
	 */
	public static class FlowSharedAdapter extends ArrayAdapter<OAFlowSharedE> {

		private List<OAFlowSharedE> lst;
		private List<OAFlowSharedE> lstSelect;
		private LayoutInflater INFLATER;
		private Context context;

		public FlowSharedAdapter(Context context, List<OAFlowSharedE> lst) {
			super(context, 0, lst);

			INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.lst = lst;
			this.lstSelect = new ArrayList<OAFlowSharedE>();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OAFlowSharedE item = lst.get(position);

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_matter_oa_flow_shared, parent, false);

				holder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_matter_oa_flow_shared, holder);

				holder.lnlAll = (LinearLayout) convertView.findViewById(R.id.lnlAll);
				holder.lnlTop = (LinearLayout) convertView.findViewById(R.id.lnlTop);
				holder.ckbSel = (CheckBox) convertView.findViewById(R.id.ckbSel);
				holder.txvUser = (TextView) convertView.findViewById(R.id.txvUser);
				holder.imvUser = (ImageView) convertView.findViewById(R.id.imvUser);
				holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
				holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
				holder.txvContent = (TextView) convertView.findViewById(R.id.txvContent);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_matter_oa_flow_shared);
			}
			
			try {
				if (Utils.hasChineseChar(item.CreateUserName)) {
					// Shows a short tag for the creator: the last 2 characters if the name
					// contains Chinese, otherwise the last 5. For "Bob" the start index is 3 - 5 =
					// -2, which throws, so the catch shows the full name instead.
					holder.txvUser.setText(item.CreateUserName.substring(item.CreateUserName.length() - 2, item.CreateUserName.length()));
				} else {
					holder.txvUser.setText(item.CreateUserName.substring(item.CreateUserName.length() - 5, item.CreateUserName.length()));
				}
			} catch (StringIndexOutOfBoundsException e) {
				holder.txvUser.setText(item.CreateUserName);
			}
			
			// Each distinct creator name gets the next iconIndex the first time it is seen. The
			// index wraps over the 10 icons, so the 11th new name (index 10) gets user_icon_0.
			// Because the map lives in the adapter, a name keeps its icon across rows and
			// refreshes.
			if (userImg.containsKey(item.CreateUserName)) {
				holder.imvUser.setImageResource(userIconArr[userImg.get(item.CreateUserName) % userIconArr.length]);
			} else {
				holder.imvUser.setImageResource(userIconArr[iconIndex % userIconArr.length]);
				userImg.put(item.CreateUserName, iconIndex);
				iconIndex++;
			}

			// A final copy of the holder, so the click listener can reach this row's checkbox.
			final ViewHolder h = holder;
			holder.lnlAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					select(item, h.ckbSel);
				}
			});

			// The top block appears only above the first row.
			holder.lnlTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			// Recycled row views keep their old checked state, so it is reset here from lstSelect
			// on every bind.
			holder.ckbSel.setChecked(lstSelect.contains(item));

			holder.txvTitle.setText(item.Title);
			holder.txvDate.setText(item.CreateDateTimeDisplayStr);
			holder.txvContent.setText(item.Content);

			return convertView;
		}

		private void select(OAFlowSharedE item, CheckBox ckb) {

			// Toggles the item in or out of the selection, and sets the row's checkbox directly so
			// the row does not need a full redraw.
			if (lstSelect.contains(item)) {
				lstSelect.remove(item);
				ckb.setChecked(false);
			} else {
				lstSelect.add(item);
				ckb.setChecked(true);
			}
			if (listener != null) {
				listener.onChanged(lstSelect);
			}
		}

		public void selectAll() {

			// Acts as a toggle: when everything is already ticked it clears the selection,
			// otherwise it replaces the selection with all rows. notifyDataSetChanged then redraws
			// the checkboxes.
			if (isSelectAll()) {
				lstSelect.clear();
			} else {
				lstSelect.clear();
				lstSelect.addAll(lst);
			}

			notifyDataSetChanged();

			if (listener != null) {
				listener.onChanged(lstSelect);
			}
		}
		
		public void clearSelected() {

			lstSelect.clear();
			
			notifyDataSetChanged();

			if (listener != null) {
				listener.onChanged(lstSelect);
			}
		}

		public boolean isSelectAll() {

			// Returns false for an empty list, so the select-all box stays unchecked when there
			// are no rows. It compares sizes only and does not check item by item.
			return !lst.isEmpty() && lstSelect.size() >= lst.size();
		}

		public String getSelectIDs() {

			String SelectIDs = "";
			for (OAFlowSharedE obj : lstSelect) {
				// Flags are joined in the order they were selected. Ticking rows with Flags A,
				// then C, then B gives "A,C,B".
				SelectIDs += SelectIDs.isEmpty() ? obj.Flag : "," + obj.Flag;
			}
			return SelectIDs;
		}

		public interface OnSelectListener {

			void onChanged(List<OAFlowSharedE> lstSelect);
		}

		/**
		 * Optional listener; every caller checks it for null before use.
		 */
		private OnSelectListener listener;

		public void setOnSelectListener(OnSelectListener listener) {
			this.listener = listener;
		}

		private class ViewHolder {

			public LinearLayout lnlAll;
			public LinearLayout lnlTop;
			public CheckBox ckbSel;
			public TextView txvUser;
			public ImageView imvUser;
			public TextView txvTitle;
			public TextView txvDate;
			public TextView txvContent;
		}
		
		/**
		 * Ten icons; users are spread over them by their index modulo the array length.
		 */
		private int[] userIconArr = {
				R.drawable.user_icon_0, R.drawable.user_icon_1, R.drawable.user_icon_2, R.drawable.user_icon_3, R.drawable.user_icon_4,  
				R.drawable.user_icon_5, R.drawable.user_icon_6, R.drawable.user_icon_7, R.drawable.user_icon_8, R.drawable.user_icon_9};
		/**
		 * Maps a creator name to the icon index it was first given.
		 */
		private HashMap<String, Integer> userImg = new HashMap<String, Integer>();
		/**
		 * Next index to hand out; it grows by one for each new name and never resets.
		 */
		private int iconIndex = 0;
	}
	
}
