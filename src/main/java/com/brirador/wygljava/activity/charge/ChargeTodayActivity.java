/*
 * Shows the collection summary for the current precinct as two pairs of swipeable pie-chart pages.
 * The first pair shows today's collections by charge type and by pay type; the second shows
 * receivable against paid amounts and temporary payments for a date range picked in a grid. Tab
 * swipes, grid clicks and pull-to-refresh record the current selection in fields and send a
 * request. onHttpSuccess tells replies apart by request code and draws each into the page matching
 * the selection at the moment the reply arrives. Amount rows open ChargeQueryListActivity with the
 * current date range.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeAmountDateAdapter;
import com.brirador.wygljava.adapter.ChargeTodayAdapter;
import com.brirador.wygljava.adapter.CommonPagerAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeRateE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTodayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.VpSwipeRefreshLayout;
import com.brirador.wygljava.views.basic_views.WrapContentViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChargeTodayActivity extends ChargeBaseActivity {
	// Controls
	private HomeTitleBar titleBar;
	private VpSwipeRefreshLayout swipeRefreshLayout;
	private TabLayout tabToday;
	private WrapContentViewPager vpToday;
	private TabLayout tabChargeAmount;
	private WrapContentViewPager vpChargeAmount;
	private FullSizeGridView gvChargeAmountDate;

	// ViewPage
	private View todayChargeTypePager;
	private View todayPayTypePager;
	private View chargePayPager;
	private View chargeTempPager;

	// Data
	private B_Charge bllOn;
	/**
	 * Today page type, always one of VIEW_PAGER_TODAY_TYPE; it is read both when sending a "today"
	 * request and when choosing which page a reply is drawn into.
	 */
	private int viewPageTodayType;
	/**
	 * Current [begin, end] pair from VIEW_PAGER_CHARGE_DATE, used for amount requests and read
	 * again at click time by the amount rows.
	 */
	private Date[] viewPageChargeDate;
	private int viewPageChargeType;

	private List<String> lstChargeAmountDate;
	private ChargeAmountDateAdapter adpChargeAmountDate;
	/**
	 * Slice colours for today's pages; the same array is passed to ChargeTodayAdapter so list
	 * items can match slices by index.
	 */
	private final String[] chartColor1 = new String[] { "#6be392", "#face66", "#a299ff", "#ff9f6f", "#6f94ff", "#ff80e0" };
	/**
	 * Index 0 colours the paid slice and its dot, index 1 the unpaid slice and its dot.
	 */
	private final String[] chartColor2 = new String[] { "#c779ff", "#6387f9", "#66c9fa" };

	/**
	 * Values equal the pager positions, so onPageSelected can index these arrays directly with the
	 * page position.
	 */
	private final int[] VIEW_PAGER_TODAY_TYPE = new int[] { 0, 1 };
	private final int[] VIEW_PAGER_CHARGE_TYPE = new int[] { 0, 1 };
	/**
	 * Each row is [begin, end], built once when the activity is constructed. Ends are pulled back
	 * 1000 ms so they fall on the last second of the period, not on the next period's first
	 * instant. The last row has a null begin, so no begin date is sent for it.
	 */
	private final Date[][] VIEW_PAGER_CHARGE_DATE = new Date[][] { new Date[] { DataUtils.getTimesMonthmorning(), new Date(DataUtils.getTimesMonthnight().getTime() - 1000) }, // 本月
			new Date[] { DataUtils.getCurrentYearStartTime(), new Date(DataUtils.getCurrentYearEndTime().getTime() - 1000) }, // 今年
			new Date[] { DataUtils.getCurrentYearEndTime(), new Date(DataUtils.getNextYearEndTime().getTime() - 1000) }, // 明年
			new Date[] { null, new Date(DataUtils.getCurrentYearStartTime().getTime() - 1000) } }; // 往年
	/**
	 * Labels for the date grid, in the same order as VIEW_PAGER_CHARGE_DATE rows, so a grid
	 * position indexes both arrays.
	 */
	private final String[] VIEW_PAGER_CHARGE_DATE_NAME = new String[] { "本月", "本年", "次年", "历年" };

	@Override
	protected int getContentView() {
		return R.layout.a_charge_today;
	}

	@Override
	protected void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("今日收款");
		titleBar.setLeftBtnVisibleFH(0);

		swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		tabToday = (TabLayout) findViewById(R.id.tabToday);
		vpToday = (WrapContentViewPager) findViewById(R.id.vpToday);
		tabChargeAmount = (TabLayout) findViewById(R.id.tabChargeAmount);
		vpChargeAmount = (WrapContentViewPager) findViewById(R.id.vpChargeAmount);
		gvChargeAmountDate = (FullSizeGridView) findViewById(R.id.gvChargeAmountDate);
	}

	@Override
	protected void initData() {
		// Shared by both request builders; the same instance is set as the request's t field.
		bllOn = new B_Charge();

		viewPageTodayType = VIEW_PAGER_TODAY_TYPE[0];
		initViewPagerToday(tabToday, vpToday);

		viewPageChargeType = VIEW_PAGER_CHARGE_TYPE[0];
		// Row 1 is this year; the grid's labels come from VIEW_PAGER_CHARGE_DATE_NAME in the same
		// order.
		viewPageChargeDate = VIEW_PAGER_CHARGE_DATE[1];
		// Pagers must be built before any reply arrives, since the success handler draws into the
		// page views these calls inflate.
		initViewPagerCharge(tabChargeAmount, vpChargeAmount);

		lstChargeAmountDate = Arrays.asList(VIEW_PAGER_CHARGE_DATE_NAME);
		adpChargeAmountDate = new ChargeAmountDateAdapter(mActivity, lstChargeAmountDate, 1);
		gvChargeAmountDate.setAdapter(adpChargeAmountDate);

		// Both the today request and the amount request are sent at start.
		refreshData();
	}

	@Override
	protected void initListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		vpToday.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Set before the request so the reply is drawn into the newly selected page.
				viewPageTodayType = VIEW_PAGER_TODAY_TYPE[position];
				runRunnableGetChargeToday();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		vpChargeAmount.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The amount reply reads this field to choose between the receivable page and the
				// temporary page.
				viewPageChargeType = VIEW_PAGER_CHARGE_TYPE[position];
				runRunnableGetChargeAmount();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		gvChargeAmountDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Highlights the tapped label, then switches the date range that the next request
				// and later row clicks use.
				adpChargeAmountDate.setSelectPosition(position);
				viewPageChargeDate = VIEW_PAGER_CHARGE_DATE[position];
				runRunnableGetChargeAmount();
			}
		});
	}

	// 方法
	private void refreshData() {
		// A pull-to-refresh reloads today's collections and the amount pages.
		runRunnableGetChargeToday();
		runRunnableGetChargeAmount();
	}

	// 请求今日收款
	private void runRunnableGetChargeToday() {
		BaseRequestBean<B_Charge> mRequestBean = new BaseRequestBean<>();
		mRequestBean.t = bllOn;
		mRequestBean.Data = bllOn.getChargeToday(LocalStoreSingleton.getInstance().getPrecinctID(), 0, viewPageTodayType);
		mHttpTask.doRequest(mRequestBean);
	}

	// 请求应收、已收、暂存
	private void runRunnableGetChargeAmount() {
		BaseRequestBean<B_Charge> mRequestBean = new BaseRequestBean<>();
		mRequestBean.t = bllOn;
		// Holds the same array reference as the field, not a copy.
		Date[] viewPageChargeDateClone = viewPageChargeDate;
		String beginDateStr = null;
		String endDateStr = null;
		// A null bound, as in the last date row, is sent as a null string.
		if (viewPageChargeDateClone[0] != null) {
			beginDateStr = DataUtils.getDateStrFormat(viewPageChargeDateClone[0], "yyyy-MM-dd");
		}
		if (viewPageChargeDateClone[1] != null) {
			endDateStr = DataUtils.getDateStrFormat(viewPageChargeDateClone[1], "yyyy-MM-dd");
		}
		mRequestBean.Data = bllOn.getChargeAmount(LocalStoreSingleton.getInstance().getPrecinctID(), viewPageChargeType, beginDateStr, endDateStr);
		mHttpTask.doRequest(mRequestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData mBaseResponseData, String requestCode) {
		super.onHttpSuccess(mBaseResponseData, requestCode);

		// "5116" replies carry today's list, and "5115" replies carry one amount record.
		if (requestCode.equals("5116")) {
			// 当日收款
			List<JSONObject> lstRecord = mBaseResponseData.Record;
			List<ChargeTodayE> lstChargeToday = new ArrayList<>();
			if (lstRecord != null && !lstRecord.isEmpty()) {
				for (JSONObject jobjChargeToday : lstRecord) {
					ChargeTodayE chargeToday = JSON.parseObject(jobjChargeToday.toString(), ChargeTodayE.class);
					// Records with TypeID 3 are skipped when app setting 30 is 1, and records with
					// TypeID 4 are skipped when setting 29 is 1; all other records are kept in
					// reply order.
					if ((chargeToday.TypeID == 3 && LocalStoreSingleton.getInstance().getAppSettingByIndex(30) == 1) || (chargeToday.TypeID == 4 && LocalStoreSingleton.getInstance().getAppSettingByIndex(29) == 1)) {
						continue;
					}
					lstChargeToday.add(chargeToday);
				}
			}

			// Draws into whichever today page is selected now, not the one that was selected when
			// the request was sent.
			if (viewPageTodayType == VIEW_PAGER_TODAY_TYPE[0]) { // 按费用
				setTodayChargeTypeData(todayChargeTypePager, lstChargeToday);
			} else if (viewPageTodayType == VIEW_PAGER_TODAY_TYPE[1]) { // 按支付类型
				setTodayPayTypeData(lstChargeToday);
			}
		} else if (requestCode.equals("5115")) {
			List<JSONObject> lstRecord = mBaseResponseData.Record;
			ChargeRateE chargeAmount = null;
			if (lstRecord != null && !lstRecord.isEmpty()) {
				// Only the first record is used; any further records are ignored.
				chargeAmount = JSON.parseObject(lstRecord.get(0).toString(), ChargeRateE.class);
			} else {
				// An empty reply still redraws the page from a freshly constructed ChargeRateE.
				chargeAmount = new ChargeRateE();
			}

			if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[0]) { // 近期应收已收
				setChargePayPagerData(chargePayPager, chargeAmount);
			} else if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[1]) { // 历史暂存
				setChargeTempPagerData(chargeAmount);
			}
		}
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();

		// Ends the pull-to-refresh spinner after every request, whether it succeeded or not.
		swipeRefreshLayout.setRefreshing(false);
	}

	// 设置 Chart
	private void initChart(PieChart pieChart, float holeRadius) {
		// Every caller passes 88; the chart shows percentages with no description, labels, legend,
		// rotation or touch.
		pieChart.setHoleRadius(holeRadius);
		pieChart.setUsePercentValues(true);
		pieChart.setDescription("");
		pieChart.setDrawSliceText(false);
		pieChart.getLegend().setEnabled(false);
		pieChart.setRotationEnabled(false); // 旋转动画
		pieChart.setTouchEnabled(false);

		// Starts each chart with the grey placeholder so it is not empty before data arrives.
		setChartData(pieChart, null, null, null, true);
	}

	// 设置 Chart 数据
	private void setChartData(PieChart pieChart, String[] names, float[] values, String[] colors, boolean isFake) {
		// Placeholder case: one grey slice worth 100. This case covers a null or empty name list,
		// or isFake, which callers set when the total is zero or negative and the percentages
		// would be meaningless.
		if (names == null || names.length == 0 || isFake) {
			names = new String[] { "" };
			values = new float[] { 100 };
			colors = new String[] { "#DDDDDD" };
		}
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < names.length; ++i) {
			xVals.add(i, names[i]);
			// Values and names pair by index, so values must be at least as long as names.
			yVals.add(new Entry(values[i], i));
		}
		PieDataSet pieDataSet = new PieDataSet(yVals, "");
		ArrayList<Integer> data = new ArrayList<Integer>();
		for (String color : colors) {
			data.add(Color.parseColor(color));
		}
		pieDataSet.setColors(data);

		PieData pieData = new PieData(xVals, pieDataSet);
		pieData.setValueFormatter(new PercentFormatter());
		pieData.setValueTextColor(Color.WHITE);
		// Slice values stay hidden; the chart itself only shows proportions.
		pieData.setDrawValues(false);

		pieChart.setData(pieData);
		pieChart.animateY(1000);
	}

	// vpToday、vpChargeAmount init
	private void initViewPagerToday(TabLayout tabLayout, WrapContentViewPager vp) {
		List<View> listViewPage = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Both today pages inflate the same layout, so setTodayChargeTypeData can fill either one
		// by its view IDs.
		todayChargeTypePager = inflater.inflate(R.layout.basic_view_charge_today, null);
		PieChart todayChargeTypeChart = (PieChart) todayChargeTypePager.findViewById(R.id.chartChargeToday);
		initChart(todayChargeTypeChart, 88);
		todayPayTypePager = inflater.inflate(R.layout.basic_view_charge_today, null);
		PieChart todayPayTypeChart = (PieChart) todayPayTypePager.findViewById(R.id.chartChargeToday);
		initChart(todayPayTypeChart, 88);

		listViewPage.add(todayChargeTypePager);
		listViewPage.add(todayPayTypePager);

		vp.setAdapter(new CommonPagerAdapter(listViewPage));
		// Tabs are created from the adapter here, so the titles can only be set after this call;
		// getTabAt(1) relies on there being two pages.
		tabLayout.setupWithViewPager(vp);

		tabLayout.getTabAt(0).setText("费用类别");
		tabLayout.getTabAt(1).setText("支付方式");
	}

	private void initViewPagerCharge(TabLayout tabLayout, WrapContentViewPager vp) {
		List<View> listViewPage = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Both amount pages share one layout, so setChargePayPagerData can fill either one.
		chargePayPager = inflater.inflate(R.layout.basic_view_charge_pay, null);
		PieChart chargePayChart = (PieChart) chargePayPager.findViewById(R.id.chartChargePay);
		initChart(chargePayChart, 88);
		chargeTempPager = inflater.inflate(R.layout.basic_view_charge_pay, null);
		PieChart chargeTempChart = (PieChart) chargeTempPager.findViewById(R.id.chartChargePay);
		initChart(chargeTempChart, 88);

		listViewPage.add(chargePayPager);
		listViewPage.add(chargeTempPager);

		vp.setAdapter(new CommonPagerAdapter(listViewPage));
		tabLayout.setupWithViewPager(vp);

		tabLayout.getTabAt(0).setText("应收已收");
		tabLayout.getTabAt(1).setText("临时缴款");
	}

	private void setTodayChargeTypeData(View todayViewPage, List<ChargeTodayE> lstChargeToday) {
		// An empty or null list leaves the page showing its previous content.
		if (todayViewPage != null && lstChargeToday != null && !lstChargeToday.isEmpty()) {
			PieChart todayChargeTypeChart = (PieChart) todayViewPage.findViewById(R.id.chartChargeToday);
			TextView txvChargeSum = (TextView) todayViewPage.findViewById(R.id.txvChargeSum);
			FullSizeGridView gvChargeToday = (FullSizeGridView) todayViewPage.findViewById(R.id.gvChargeItems);

			int chargeItemSize = lstChargeToday.size();

			double chargeSum = 0;
			for (int i = 0; i < chargeItemSize; i++) {
				chargeSum += lstChargeToday.get(i).ChargePaid;
			}

			String[] names = new String[chargeItemSize];
			float[] data = new float[chargeItemSize];
			for (int i = 0; i < chargeItemSize; i++) {
				names[i] = lstChargeToday.get(i).TypeName;
				// Each slice is its share of the total in percent; for example, paid amounts 30
				// and 70 give a sum of 100 and slices of 30 and 70. When the sum is 0 the division
				// gives NaN, but the call below then draws the placeholder instead.
				data[i] = (float) (lstChargeToday.get(i).ChargePaid * 100 / chargeSum);
			}

			txvChargeSum.setText(Utils.getRound(chargeSum, 2));
			setChartData(todayChargeTypeChart, names, data, chartColor1, chargeSum <= 0);

			// A new adapter is created on every reply, replacing the previous list.
			ChargeTodayAdapter adpChargeItems = new ChargeTodayAdapter(mActivity, lstChargeToday, chartColor1);
			gvChargeToday.setAdapter(adpChargeItems);
			adpChargeItems.setOnActionListener(new ChargeTodayAdapter.OnActionListener() {
				@Override
				public void onItemClick(int pos) {
				}
			});
		}
	}

	private void setTodayPayTypeData(List<ChargeTodayE> lstChargeToday) {
		setTodayChargeTypeData(todayPayTypePager, lstChargeToday);
	}

	private void setChargePayPagerData(View chargePayViewPage, ChargeRateE chargeAmount) {
		if (chargePayViewPage != null) {
			PieChart chargePayChart = (PieChart) chargePayViewPage.findViewById(R.id.chartChargePay);
			TextView txvChargePercent = (TextView) chargePayViewPage.findViewById(R.id.txvChargePercent);
			CircleImageView imvPaid = (CircleImageView) chargePayViewPage.findViewById(R.id.imvPaid);
			CircleImageView imvUnPay = (CircleImageView) chargePayViewPage.findViewById(R.id.imvUnPay);
			TextView txvNeedPay = (TextView) chargePayViewPage.findViewById(R.id.txvNeedPay);
			TextView txvPaid = (TextView) chargePayViewPage.findViewById(R.id.txvPaid);
			TextView txvUnPay = (TextView) chargePayViewPage.findViewById(R.id.txvUnPay);
			RelativeLayout rllNeedPayView = (RelativeLayout) chargePayViewPage.findViewById(R.id.rllNeedPayView);
			RelativeLayout rllPaidView = (RelativeLayout) chargePayViewPage.findViewById(R.id.rllPaidView);
			RelativeLayout rllUnPayView = (RelativeLayout) chargePayViewPage.findViewById(R.id.rllUnPayView);

			// Paid and unpaid amounts as percentages of ChargeSum; when ChargeSum is 0 or less,
			// the placeholder is drawn instead.
			float paidPercent = (float) (chargeAmount.PaidChargeSum * 100 / chargeAmount.ChargeSum);
			float unPayPercent = (float) (chargeAmount.UnPaidChargeSum * 100 / chargeAmount.ChargeSum);
			setChartData(chargePayChart, new String[] { "已收", "未收" }, new float[] { paidPercent, unPayPercent }, chartColor2, chargeAmount.ChargeSum <= 0);
			// The displayed rate comes from the record's Rate field, not from the percentages
			// computed above.
			txvChargePercent.setText(Utils.getRound(chargeAmount.Rate, 2) + "%");

			// Amounts are divided by 10000.0 before Utils.getRound(…, 2), so 123456 is passed as
			// 12.3456.
			txvNeedPay.setText(Utils.getRound(chargeAmount.ChargeSum / 10000.0, 2));
			txvPaid.setText(Utils.getRound(chargeAmount.PaidChargeSum / 10000.0, 2));
			txvUnPay.setText(Utils.getRound(chargeAmount.UnPaidChargeSum / 10000.0, 2));

			imvPaid.setImageDrawable(tintDrawable(mActivity, chartColor2[0]));
			imvUnPay.setImageDrawable(tintDrawable(mActivity, chartColor2[1]));

			// Decided from the selected amount tab at drawing time: -1 for the receivable tab, 1
			// for the temporary tab.
			int isTemp = -1;
			if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[1]) {
				isTemp = 1;
			}

			// 点击事件
			setOnRateClickListener(rllNeedPayView, "应收款查询", 0, isTemp);
			setOnRateClickListener(rllPaidView, "已收款查询", 1, isTemp);
			setOnRateClickListener(rllUnPayView, "未收款查询", 0, isTemp);
		}
	}

	public static Drawable tintDrawable(Context mContext, String color) {
		// Wraps the basic_oval drawable and tints it with one solid colour, giving the legend dots
		// their slice colours.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.basic_oval);
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(color)));
		return drawable;
	}

	private void setChargeTempPagerData(ChargeRateE chargeAmount) {
		setChargePayPagerData(chargeTempPager, chargeAmount);
	}

	// Chart 点击事件
	private void setOnChartClickListener(String titleName, boolean isShowTitleBarRight, int chargeListQueryType, int isTemp, int payType, Date beginDate, Date endDate, int dateMode) {
		Intent intent = new Intent(mActivity, ChargeQueryListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TitleName", titleName);
		bundle.putBoolean("IsShowTitleBarRight", isShowTitleBarRight);
		// Query type 1 maps to list type 2, and any other value maps to 1.
		bundle.putInt("ChargeQueryListType", chargeListQueryType == 1 ? 2 : 1);
		bundle.putInt("IsTemp", isTemp);
		bundle.putInt("PayType", payType);
		// Dates travel as Serializable extras; a null begin, as for the last date row, is put as
		// null.
		bundle.putSerializable("BeginChargeDate", beginDate);
		bundle.putSerializable("EndChargeDate", endDate);
		bundle.putInt("DateMode", dateMode);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	private void setOnTodayClickListener(int isTemp, int payType) {
		// Begin and end are the same current instant, sent with DateMode 1.
		Date beginDate = Calendar.getInstance().getTime();
		Date endDate = beginDate;

		setOnChartClickListener("今日收款", true, 1, isTemp, payType, beginDate, endDate, 1);
	}

	private void setOnRateClickListener(View rllView, final String titleName, final int chargeListQueryType, final int isTemp) {
		rllView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date range is read when the row is clicked, so a later grid selection
				// changes what an already drawn row opens; pay type is always -1 and DateMode 0
				// here.
				setOnChartClickListener(titleName, true, chargeListQueryType, isTemp, -1, viewPageChargeDate[0], viewPageChargeDate[1], 0);
			}
		});
	}
}
