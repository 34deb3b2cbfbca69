/*
 * Lists charge orders page by page, filtered by a status tab, a date range from a popup, a keyword
 * and an optional customer ID taken from the intent. Each change of filter calls
 * runRunnableGetOrderList(true), which resets pageIndex to 0 and sends a request built from the
 * current fields. A pull-up sends the same request without the reset. onHttpSuccess handles
 * response code 5107: a first page replaces lstOrder, later pages are appended, and pageIndex
 * advances only when rows arrive. Tapping a row or its pay button opens the detail screen, and a
 * RESULT_OK return reloads the first page. initListener uses adpOrder and popWindow, so it needs
 * initView and initData to have run first.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeOrderListAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;
import com.brirador.wygljava.views.basic_views.RecentDatePopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeOrderListActivity extends ChargeBaseActivity {

	private HomeTitleBar titleBar;
	private TabLayout tblOrderStatus;
	private LinearLayout lnlSearch, lnlEmpty;
	private EditText edtSearch;
	private ImageView imvSearchReset, imvSearch;
	private PullToRefreshListView lsvOrder;

	private RecentDatePopWindow popWindow;

	/**
	 * The same list object is shared with the adapter, so it is changed in place and then the
	 * adapter is notified.
	 */
	private List<ChargePayOrderListE> lstOrder;
	private ChargeOrderListAdapter adpOrder;
	private B_Charge bllOn;

	private final int GOTO_ORDER_DETAIL = 1;

	/**
	 * pageIndex is the zero-based page to request next. orderStatus is the server status code
	 * mapped from the selected tab.
	 */
	private int precinctID, pageSize = 20, pageIndex = 0, orderStatus;
	/**
	 * Stays -1 when the intent has no CustomerID.
	 */
	private long customerID;
	private String precinctShortName, keyword = "";
	private Date beginDate, endDate;

	@Override
	protected void initListener() {
		titleBar.setmCommonTopbarLeftBtnListenerSM(new HomeTitleBar.CommonTopbarRightBtnListenerSM() {
			@Override
			public void onAction() {
				popWindow.showPopupWindow(titleBar);
			}
		});

		// A new range reloads from the first page with the new dates.
		popWindow.setOnConfirmListener(new RecentDatePopWindow.OnConfirmListener() {
			@Override
			public void confirm(String timeName, Date beginDate, Date endDate) {
				setBeginAndEndDate(timeName, beginDate, endDate);
				runRunnableGetOrderList(true);
			}
		});

		tblOrderStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				setOrderStatus(tblOrderStatus.getSelectedTabPosition());
				runRunnableGetOrderList(true);
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		imvSearch.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				doSearch();
			}
		});

		imvSearchReset.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				edtSearch.setText("");
				doSearch();
			}
		});

		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, including Enter, runs the search, and returning true consumes
				// it.
				doSearch();
				return true;
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				imvSearchReset.setVisibility(TextUtils.isEmpty(edtSearch.getText().toString()) ? View.GONE : View.VISIBLE);
			}
		});

		lsvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads page 0, and pull-up asks for pageIndex, the page after the
				// last one that had rows.
				runRunnableGetOrderList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnableGetOrderList(false);
			}
		});

		lsvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gotoOrderDetail(position);
			}
		});

		adpOrder.setOnActionListener(new ChargeOrderListAdapter.OnActionListener() {
			@Override
			public void onPayClick(int position) {
				gotoOrderDetail(position);
			}
		});

	}

	@Override
	protected int getContentView() {
		return R.layout.a_charge_order_list;
	}

	@Override
	protected void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("收费明细");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		titleBar.setRighVisibleSM(View.VISIBLE);
		titleBar.setRighBackgroundSM(R.drawable.charge_date);

		tblOrderStatus = (TabLayout) findViewById(R.id.tblOrderStatus);
		lnlSearch = (LinearLayout) findViewById(R.id.lnlSearch);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		imvSearchReset = (ImageView) findViewById(R.id.imvSearchReset);
		imvSearch = (ImageView) findViewById(R.id.imvSearch);
		lsvOrder = (PullToRefreshListView) findViewById(R.id.lsvOrder);
		lnlEmpty = (LinearLayout) findViewById(R.id.lnlEmpty);

		popWindow = new RecentDatePopWindow(this, null, true);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// The tab bar can be hidden, but orderStatus is still set from tab 0 below.
		tblOrderStatus.setVisibility(intent.getBooleanExtra("IsHiddenOrderStatusBar", false) ? View.GONE : View.VISIBLE);
		customerID = intent.getLongExtra("CustomerID", -1);
		edtSearch.setText(intent.getStringExtra("Keyword"));

		// Runs before any request, so a nonzero setting 16 removes the middle tab before the first
		// load.
		setOrderStatus(0);
		popWindow.setSelectedPosition(-1);
		// The first range is read from the popup's own state, so the popup and the first request
		// agree.
		setBeginAndEndDate(popWindow.getSelectedName(), popWindow.getSelectedDate(0), popWindow.getSelectedDate(1));

		precinctID = LocalStoreSingleton.getInstance().getPrecinctID();
		precinctShortName = LocalStoreSingleton.getInstance().getPrecinctName();

		lstOrder = new ArrayList<>();
		adpOrder = new ChargeOrderListAdapter(this, lstOrder);
		lsvOrder.setAdapter(adpOrder);

		bllOn = new B_Charge();

		// Sends the first request, using any keyword prefilled from the intent.
		doSearch();
	}

	private void setBeginAndEndDate(String timeName, Date beginDate, Date endDate){
		// A blank name shows the fixed date label instead of an empty button.
		titleBar.setRightBtnBCText(TextUtils.isEmpty(timeName) ? "日期" : timeName);
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	private void setOrderStatus(int position){
		//设置项16为0时显示三个选项卡，否则移除中间的选项卡
		boolean threeTabs = LocalStoreSingleton.getInstance().getAppSettingByIndex(16) == 0;
		// With three tabs, tab position 1 maps to status 3. With two tabs, position 1 maps to
		// status 0.
		int[] statusByTab = threeTabs ? new int[]{1, 3, 0} : new int[]{1, 0};

		// Once the tab is removed the count is 2, so the removal happens only once.
		if(!threeTabs && tblOrderStatus.getTabCount() == 3){
			tblOrderStatus.removeTabAt(1);
		}

		orderStatus = statusByTab[position];
	}

	private void runRunnableGetOrderList(boolean isRefresh) {
		if (isRefresh) {
			pageIndex = 0;
		}

		showLoadingMessage();
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t = bllOn;
		// Every filter, the page size and the page index are read from fields at send time.
		requestBean.Data = bllOn.getOrderList(precinctID, precinctShortName, orderStatus, beginDate, endDate, pageSize, pageIndex, customerID, keyword);
		mHttpTask.doRequest(requestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseRE, String code) {
		super.onHttpSuccess(baseRE, code);
		// Responses with other codes get only the base class handling.
		if (code.equals("5107")) {
			//获取订单列表
			List<JSONObject> lst = baseRE.Record;
			// pageIndex is still 0 here for a refresh, because it is increased further down, so a
			// reload replaces the list.
			if(pageIndex <= 0){
				lstOrder.clear();
			}

			List<ChargePayOrderListE> lstTemp = new ArrayList<>();
			if (null != lst && !lst.isEmpty()) {
				for (JSONObject obj : lst) {
					ChargePayOrderListE order = JSON.parseObject(obj.toString(), ChargePayOrderListE.class);
					String transSerial = order.TransSerial;
					if(!TextUtils.isEmpty(transSerial) && transSerial.contains("-")){
						// Cuts everything from the last hyphen on: "A-B-3" becomes "A-B".
						order.TransSerial = transSerial.substring(0, transSerial.lastIndexOf("-"));
					}

					lstTemp.add(order);
				}
			}

			lstOrder.addAll(lstTemp);
			adpOrder.notifyDataSetChanged();
			lnlEmpty.setVisibility(lstOrder.isEmpty() ? View.VISIBLE : View.GONE);

			if(!lstTemp.isEmpty()){
				if(pageIndex <= 0){
					lsvOrder.getRefreshableView().setSelection(0);
				}
				// An empty later page leaves pageIndex unchanged and shows the no-more toast, so
				// the next pull-up asks for the same page again.
				pageIndex++;
			}
			else if(pageIndex > 0){
				toastShow("没有更多了！", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onHttpFinish() {
		// Closing the dialog and the refresh indicator waits 500 ms.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				dialogDismiss();
				lsvOrder.onRefreshComplete();
			}
		}, 500);
	}

	private void doSearch(){
		PublicFunction.closeKeyBoard(mActivity);
		// The keyword is kept for the reloads and later pages that follow.
		keyword = edtSearch.getText().toString().trim();

		runRunnableGetOrderList(true);
	}

	private void gotoOrderDetail(int position) {
		Intent intent = new Intent(mActivity, ChargePayOrderDetailActivity.class);
		// List view positions count the pull-to-refresh header row, so position 1 is lstOrder
		// index 0.
		intent.putExtra("OrderNo", lstOrder.get(position - 1).OrderNo);
		startActivityForResult(intent, GOTO_ORDER_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case GOTO_ORDER_DETAIL:
				if(resultCode == RESULT_OK){
					// A changed order sends the list back to the first page with the current
					// filters.
					runRunnableGetOrderList(true);
				}
				break;
		}
	}

}
