/*
 * Shows a charge dashboard with two tabbed pagers of pie charts: today's collections (two
 * breakdowns) and the charge amount for a chosen period (two kinds). Each request body is built by
 * B_Charge and sent through mHttpTask, and the reply comes back in onHttpSuccess, where its module
 * code picks the parser. The pager a reply fills is chosen from the shared fields
 * viewPageTodayType, viewPageChargeType and viewPageChargeDate, which the tab and grid listeners
 * also set. initData expects the views found in initView. The drawer and the "my" fragment come
 * from the host activity, which is cast to ChargeMainActivity.
 */
package com.brirador.wygljava.fragment.charge;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.activity.charge.ChargeMenuAddPopWindow;
import com.brirador.wygljava.activity.charge.ChargeQueryDetailActivity;
import com.brirador.wygljava.activity.charge.ChargeQueryListActivity;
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
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.VpSwipeRefreshLayout;
import com.brirador.wygljava.views.basic_views.WrapContentViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChargeIndexMobileFragment extends ChargeBaseFragment {
    public TextView txvPhoto;
    public CircleImageView imvPhoto;
    public TextView txvUserName;

    private RelativeLayout titleBar;
    private TextView txvTitle;
    private LinearLayout lnlTitleLeft;
    private ImageView imvMore;
    private TextView txvSearch;
    private ImageView imvSearchReset;

    private FullSizeGridView gvChargeAmountDate;
    private VpSwipeRefreshLayout swipeRefreshLayout;

    private TabLayout tabToday;
    private WrapContentViewPager vpToday;

    private TabLayout tabChargeAmount;
    private WrapContentViewPager vpChargeAmount;

    private View todayChargeTypePager;
    private View todayPayTypePager;

    private View chargePayPager;
    private View chargeTempPager;


    /**
     * Slice colours for the today charts. ChargeTodayAdapter gets the same array, so each grid row
     * can match its slice by index.
     */
    private final String[] chartColor1 = new String[]{"#6be392", "#face66", "#a299ff", "#ff9f6f", "#6f94ff", "#ff80e0"};
    /**
     * Colours for the paid/unpaid charts. Index 0 is the paid slice and index 1 the unpaid slice,
     * and the two legend dots in setChargePayPagerData use the same indexes.
     */
    private final String[] chartColor2 = new String[]{"#c779ff", "#6387f9", "#66c9fa"};

    private List<String> lstChargeAmountDate;
    private ChargeAmountDateAdapter adpChargeAmountDate;

    private final int[] VIEW_PAGER_TODAY_TYPE = new int[]{0, 1};   //今日收款页面类型
    private int viewPageTodayType;
    private final int[] VIEW_PAGER_CHARGE_TYPE = new int[]{0, 1};   //收费数据页面类型
    private int viewPageChargeType;
    /**
     * Four [start, end] periods, indexed the same way as the labels in VIEW_PAGER_CHARGE_DATE_NAME
     * and the grid positions. One second is taken off each end date before it is formatted as
     * yyyy-MM-dd. Row 3 has a null start, so no begin date is sent. All dates are computed once,
     * when the fragment object is constructed.
     */
    private final Date[][] VIEW_PAGER_CHARGE_DATE = new Date[][]{{DataUtils.getTimesMonthmorning(), new Date(DataUtils.getTimesMonthnight().getTime() - 1000)},
            {DataUtils.getCurrentYearStartTime(), new Date(DataUtils.getCurrentYearEndTime().getTime() - 1000)},
            {DataUtils.getCurrentYearEndTime(), new Date(DataUtils.getNextYearEndTime().getTime() - 1000)},
            {null, new Date(DataUtils.getCurrentYearStartTime().getTime() - 1000)}};   //收费数据时间段
    /**
     * The selected row of VIEW_PAGER_CHARGE_DATE. The grid listener swaps it, and both the amount
     * request and the rate click handlers read it when they run.
     */
    private Date[] viewPageChargeDate;
    private final String[] VIEW_PAGER_CHARGE_DATE_NAME = new String[]{"本月", "本年", "次年", "历年"};

    /**
     * One B_Charge instance is shared by both requests, as the request body builder and as the
     * request's t field.
     */
    private B_Charge bllOn;

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_index_mobile;
    }

    @Override
    protected void initView(View view) {
        titleBar = (RelativeLayout) view.findViewById(R.id.titleBar);
        txvTitle = (TextView) view.findViewById(R.id.txvTitle);
        lnlTitleLeft = (LinearLayout) view.findViewById(R.id.lnlTitleLeft);
        imvPhoto = (CircleImageView) view.findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) view.findViewById(R.id.txvPhoto);
        txvUserName = (TextView) view.findViewById(R.id.txvUserName);
        // The header shows the stored user name once, at view creation.
        txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        imvMore = (ImageView) view.findViewById(R.id.imvMore);
        txvSearch = (TextView) view.findViewById(R.id.txvSearch);
        imvSearchReset = (ImageView) view.findViewById(R.id.imvSearchReset);
        swipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        tabToday = (TabLayout) view.findViewById(R.id.tabToday);
        vpToday = (WrapContentViewPager) view.findViewById(R.id.vpToday);

        tabChargeAmount = (TabLayout) view.findViewById(R.id.tabChargeAmount);
        vpChargeAmount = (WrapContentViewPager) view.findViewById(R.id.vpChargeAmount);
        gvChargeAmountDate = (FullSizeGridView) view.findViewById(R.id.gvChargeAmountDate);
    }

    @Override
    protected void initData() {
        // bllOn must exist before the pagers are built and refreshData runs, because every request
        // reads it.
        bllOn = new B_Charge();

        // Both pagers start on their first page, so the first requests ask for type 0.
        viewPageTodayType = VIEW_PAGER_TODAY_TYPE[0];
        initViewPagerToday(tabToday, vpToday);

        viewPageChargeType = VIEW_PAGER_CHARGE_TYPE[0];
        // The starting period is row 1 of VIEW_PAGER_CHARGE_DATE, not the month row.
        viewPageChargeDate = VIEW_PAGER_CHARGE_DATE[1];
        initViewPagerCharge(tabChargeAmount, vpChargeAmount);
        lstChargeAmountDate = Arrays.asList(VIEW_PAGER_CHARGE_DATE_NAME);
        adpChargeAmountDate = new ChargeAmountDateAdapter(mActivity, lstChargeAmountDate, 1);
        gvChargeAmountDate.setAdapter(adpChargeAmountDate);

        // Today's data and the charge amount for the starting period are both fetched here.
        refreshData();
    }

    @Override
    protected void initListener() {
        //抽屉打开，隐藏键盘，关闭，显示键盘
        if (getDrawerLayout() == null || (getDrawerLayout() != null && !getDrawerLayout().isDrawerOpen(Gravity.START))) {
            showKeyBoard(300);
        }

        // The drawer listener is only installed when the host activity exposes a drawer.
        if (getDrawerLayout() != null) {
            getDrawerLayout().setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Assumes mActivity is a ChargeMainActivity. The "my" fragment is refreshed
                    // first, then asked to update this fragment's header.
                    ChargeMyFragment chargeMyFragment = ((ChargeMainActivity) mActivity).chargeMyFragment;
                    if (chargeMyFragment != null) {
                        //先刷新"我的"界面数据
                        chargeMyFragment.refreshData();
                        chargeMyFragment.updateChargeIndexFragmentHead();
                    }
                    // Gestures are unlocked only while the drawer is open.
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);  //允许手势操作抽屉
                    setAlwaysShowInput(false);
                    PublicFunction.closeKeyBoard(mActivity);    //隐藏输入法
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Once closed, the drawer is locked shut, so it can be reopened only through
                    // the title-left tap, which calls openDrawer from code.
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);       //锁定抽屉为关闭状态
                    setAlwaysShowInput(true);
                    showKeyBoard(0);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        }

        lnlTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title left area does nothing when the host has no drawer.
                if (getDrawerLayout() != null)
                    getDrawerLayout().openDrawer(Gravity.START);
            }
        });

        imvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeMenuAddPopWindow chargeMenuAddPopWindow = new ChargeMenuAddPopWindow(mActivity);
                chargeMenuAddPopWindow.showPopupWindow(titleBar);
            }
        });


        txvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChargeQueryDetailActivity.class));
            }
        });

        // Pull to refresh reloads both sections. The spinner is cleared in onHttpFinish.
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
                // The page position is mapped to a type through the array. With two pages,
                // position 0 gives type 0 and position 1 gives type 1. Only today's data is
                // fetched again.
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
                // Changing the amount tab fetches only the amount data again, for the period that
                // is already selected.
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
                // The grid position indexes VIEW_PAGER_CHARGE_DATE directly. For example, tapping
                // position 3 sends a null begin date and an end date one second before this year
                // starts.
                adpChargeAmountDate.setSelectPosition(position);
                viewPageChargeDate = VIEW_PAGER_CHARGE_DATE[position];
                runRunnableGetChargeAmount();
            }
        });
    }

    private void setAlwaysShowInput(boolean isShow) {
    }

    private void showKeyBoard(long delayMillis) {
    }

    /**
     * Returns the host activity's drawer, or null when there is no activity or the activity has no
     * drawer. Callers check for null before each use.
     */
    private DrawerLayout getDrawerLayout() {
        if (mActivity != null && ((ChargeMainActivity) mActivity).drawerLayout != null) {
            return ((ChargeMainActivity) mActivity).drawerLayout;
        } else {
            return null;
        }
    }

    /**
     * Issues two separate requests. Their replies arrive in onHttpSuccess independently and in no
     * fixed order.
     */
    private void refreshData() {
        runRunnableGetChargeToday();
        runRunnableGetChargeAmount();
    }

    //region ***** 服务器获取数据 *****

    private void runRunnableGetChargeToday() {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // The request is built for the current precinct and the today type that is selected now.
        requestBean.Data = bllOn.getChargeToday(LocalStoreSingleton.getInstance().getPrecinctID(), 0, viewPageTodayType);
        mHttpTask.doRequest(requestBean);
    }

    private void runRunnableGetChargeAmount() {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // A null period end stays null rather than being formatted. For row 1, the begin date is
        // the first day of the current year and the end date is the year's last day.
        String beginDate = null;
        if (viewPageChargeDate[0] != null) {
            beginDate = DataUtils.getDateStrFormat(viewPageChargeDate[0], "yyyy-MM-dd");
        }
        String endDate = null;
        if (viewPageChargeDate[1] != null) {
            endDate = DataUtils.getDateStrFormat(viewPageChargeDate[1], "yyyy-MM-dd");
        }

        // The chosen amount type and the formatted period bounds go to B_Charge, together with the
        // stored precinct ID.
        requestBean.Data = bllOn.getChargeAmount(LocalStoreSingleton.getInstance().getPrecinctID(), viewPageChargeType, beginDate, endDate);
        mHttpTask.doRequest(requestBean);
    }


    @Override
    public void onHttpSuccess(BaseResponseData baseResponseData, String moduleCode) {
        super.onHttpSuccess(baseResponseData, moduleCode);
        // Replies to today requests are handled under code 5116. The target page is picked from
        // viewPageTodayType as it stands when the reply arrives.
        if (moduleCode.equals("5116")) {
            List<JSONObject> jsonObjectList = baseResponseData.Record;
            List<ChargeTodayE> lstChargeTodayE = new ArrayList<>();
            if (jsonObjectList != null && !jsonObjectList.isEmpty()) {
                for (JSONObject jsonObject : jsonObjectList) {
                    ChargeTodayE chargeTodayE = JSON.parseObject(jsonObject.toString(), ChargeTodayE.class);
                    // Rows with TypeID 3 are dropped when app setting 30 equals 1. Rows with
                    // TypeID 4 are dropped when app setting 29 equals 1. An empty or null Record
                    // gives an empty list, and setTodayChargeTypeData then leaves the chart as it
                    // was.
                    if ((chargeTodayE.TypeID == 3 && LocalStoreSingleton.getInstance().getAppSettingByIndex(30) == 1) || (chargeTodayE.TypeID == 4 && LocalStoreSingleton.getInstance().getAppSettingByIndex(29) == 1)) {
                        continue;
                    }
                    lstChargeTodayE.add(chargeTodayE);
                }
            }
            if (viewPageTodayType == VIEW_PAGER_TODAY_TYPE[0]) {
                setTodayChargeTypeData(todayChargeTypePager, lstChargeTodayE);
            } else if (viewPageTodayType == VIEW_PAGER_TODAY_TYPE[1]) {
                setTodayPayTypeData(lstChargeTodayE);
            }
        } else if (moduleCode.equals("5115")) {
            // For code 5115, only the first record is used. An empty reply falls back to a default
            // ChargeRateE, so the page is still redrawn.
            List<JSONObject> jsonObjectList = baseResponseData.Record;
            ChargeRateE chargeRateE;
            if (jsonObjectList != null && !jsonObjectList.isEmpty()) {
                JSONObject jsonObject = jsonObjectList.get(0);
                chargeRateE = JSON.parseObject(jsonObject.toString(), ChargeRateE.class);
            } else {
                chargeRateE = new ChargeRateE();
            }
            // The reply fills the pager of the amount type selected at arrival time.
            if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[0]) {
                setChargePayPagerData(chargePayPager, chargeRateE);
            } else if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[1]) {
                setChargeTempPagerData(chargeRateE);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Clears the pull-to-refresh spinner when a request finishes, whether it succeeded or not.
        swipeRefreshLayout.setRefreshing(false);
    }


//endregion


    private void initChart(PieChart chart, float radius) {
        // MPAndroidChart takes the hole radius as a percentage of the chart radius, so 88 leaves a
        // thin ring.
        chart.setHoleRadius(radius);
        String name[] = null;
        float y[] = null;
        String color[] = null;

        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setDrawSliceText(false);
        chart.getLegend().setEnabled(false);
        chart.setRotationEnabled(false);    //禁止旋转
        chart.setTouchEnabled(false);   //配置图表触屏的交互响应
        // The nulls and the true flag make setChartData draw the single grey placeholder slice
        // until real data arrives.
        setChartData(chart, name, y, color, true);
    }

    private void setChartData(PieChart chart, String[] name, float[] y, String[] color, boolean isEmpty) {
        // With no names, or when the caller flags the data as empty, the chart shows one grey
        // slice worth 100 instead. This also covers a zero total, whose percentages would be NaN
        // or infinite.
        if (name == null || name.length == 0 || isEmpty) {      //没有数据，默认灰色状态数据
            name = new String[1];
            name[0] = "";
            y = new float[1];
            y[0] = 100;
            color = new String[1];
            color[0] = "#DDDDDD";
        }
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        // Each name becomes an x label, and its value becomes an Entry at the same x index. name
        // and y must have the same length.
        for (int i = 0; i < name.length; i++) {
            xValues.add(i, name[i]);
            lineEntries.add(new Entry(y[i], i));
        }
        PieDataSet pieDataSet = new PieDataSet(lineEntries, "");

        // Colours are passed to the data set separately from the entries, so their count does not
        // need to match the slice count.
        ArrayList<Integer> colors = new ArrayList<>();
        for (String strColor : color) {
            colors.add(Color.parseColor(strColor));
        }
        pieDataSet.setColors(colors);   //扇区颜色

        // The value formatter and text colour are set but not visible while setDrawValues is
        // false.
        PieData lineData = new PieData(xValues, pieDataSet);    //饼图数据
        lineData.setValueFormatter(new PercentFormatter());    //显示百分比
        lineData.setValueTextColor(Color.WHITE);
        lineData.setDrawValues(false);    //不绘制数据点的值文本
        chart.setData(lineData);
        chart.animateY(1000);
    }


    /**
     * Both today pages inflate the same layout, so the data setters find their chart, total and
     * grid by the same IDs. Each page gets a placeholder chart first.
     */
    private void initViewPagerToday(TabLayout tabToday, WrapContentViewPager vpToday) {
        List<View> lst = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        todayChargeTypePager = layoutInflater.inflate(R.layout.basic_view_charge_today, null);
        PieChart chartChargeTypeToday = todayChargeTypePager.findViewById(R.id.chartChargeToday);
        initChart(chartChargeTypeToday, 88);

        todayPayTypePager = layoutInflater.inflate(R.layout.basic_view_charge_today, null);
        PieChart chartPayTypeToday = todayPayTypePager.findViewById(R.id.chartChargeToday);
        initChart(chartPayTypeToday, 88);

        lst.add(todayChargeTypePager);
        lst.add(todayPayTypePager);
        CommonPagerAdapter adpViewPager = new CommonPagerAdapter(lst);
        vpToday.setAdapter(adpViewPager);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1)
        // exist only because two views were added.
        tabToday.setupWithViewPager(vpToday);
        tabToday.getTabAt(0).setText("费用类别");
        tabToday.getTabAt(1).setText("支付方式");
    }

    /**
     * Builds the paid/unpaid and temporary pages from one shared layout, in the same way as
     * initViewPagerToday.
     */
    private void initViewPagerCharge(TabLayout tabChargeAmount, WrapContentViewPager vpChargeAmount) {
        List<View> lst = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        chargePayPager = layoutInflater.inflate(R.layout.basic_view_charge_pay, null);
        PieChart chartChargeTypeToday = chargePayPager.findViewById(R.id.chartChargePay);
        initChart(chartChargeTypeToday, 88);

        chargeTempPager = layoutInflater.inflate(R.layout.basic_view_charge_pay, null);
        PieChart chartPayTypeToday = chargeTempPager.findViewById(R.id.chartChargePay);
        initChart(chartPayTypeToday, 88);

        lst.add(chargePayPager);
        lst.add(chargeTempPager);
        CommonPagerAdapter adpViewPager = new CommonPagerAdapter(lst);
        vpChargeAmount.setAdapter(adpViewPager);
        tabChargeAmount.setupWithViewPager(vpChargeAmount);
        tabChargeAmount.getTabAt(0).setText("应收已收");
        tabChargeAmount.getTabAt(1).setText("临时缴款");
    }

    private void setTodayChargeTypeData(View todayChargeTypePager, List<ChargeTodayE> lstChargeTodayE) {
        // Returns early on a missing page or an empty list, which leaves the previous chart and
        // total on screen.
        if (todayChargeTypePager == null || lstChargeTodayE == null || lstChargeTodayE.isEmpty())
            return;
        PieChart chartChargeToday = (PieChart) todayChargeTypePager.findViewById(R.id.chartChargeToday);
        TextView txvChargeSum = (TextView) todayChargeTypePager.findViewById(R.id.txvChargeSum);
        FullSizeGridView gvChargeItems = (FullSizeGridView) todayChargeTypePager.findViewById(R.id.gvChargeItems);
        int size = lstChargeTodayE.size();//饼图中用到的数据的个数
        double sumPaid = 0;
        for (int i = 0; i < size; i++) {
            sumPaid += lstChargeTodayE.get(i).ChargePaid;
        }
        String[] chartName = new String[size];
        float[] chartPercent = new float[size];
        for (int i = 0; i < size; i++) {
            chartName[i] = lstChargeTodayE.get(i).TypeName;
            // Each slice is its share of the total paid. For example, paid amounts of 30 and 70
            // give a total of 100 and slices of 30 and 70. A total of zero is caught by the
            // sumPaid <= 0 flag below.
            chartPercent[i] = (float) (lstChargeTodayE.get(i).ChargePaid * 100 / sumPaid);
        }
        txvChargeSum.setText(Utils.getRound(sumPaid, 2));
        setChartData(chartChargeToday, chartName, chartPercent, chartColor1, sumPaid <= 0);
        // A new adapter is bound on every reply. Its item click listener has an empty body.
        ChargeTodayAdapter adpChargeToday = new ChargeTodayAdapter(mActivity, lstChargeTodayE, chartColor1);
        gvChargeItems.setAdapter(adpChargeToday);
        adpChargeToday.setOnActionListener(new ChargeTodayAdapter.OnActionListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * The pay-type page shares all of its logic with the charge-type page. Only the target view
     * differs.
     */
    private void setTodayPayTypeData(List<ChargeTodayE> lstChargeTodayE) {
        setTodayChargeTypeData(todayPayTypePager, lstChargeTodayE);
    }

    /**
     * Fills either the paid/unpaid page or the temporary page from one ChargeRateE.
     */
    private void setChargePayPagerData(View chargePayPager, ChargeRateE chargeRateE) {
        if (chargePayPager == null) return;
        PieChart chartChargePay = (PieChart) chargePayPager.findViewById(R.id.chartChargePay);
        TextView txvChargePercent = (TextView) chargePayPager.findViewById(R.id.txvChargePercent);
        CircleImageView imvPaid = (CircleImageView) chargePayPager.findViewById(R.id.imvPaid);
        CircleImageView imvUnPay = (CircleImageView) chargePayPager.findViewById(R.id.imvUnPay);
        TextView txvNeedPay = (TextView) chargePayPager.findViewById(R.id.txvNeedPay);
        TextView txvPaid = (TextView) chargePayPager.findViewById(R.id.txvPaid);
        TextView txvUnPay = (TextView) chargePayPager.findViewById(R.id.txvUnPay);
        RelativeLayout rllNeedPayView = (RelativeLayout) chargePayPager.findViewById(R.id.rllNeedPayView);
        RelativeLayout rllPaidView = (RelativeLayout) chargePayPager.findViewById(R.id.rllPaidView);
        RelativeLayout rllUnPayView = (RelativeLayout) chargePayPager.findViewById(R.id.rllUnPayView);

        // Example: sums of 200 total, 150 paid and 50 unpaid give slices of 75 and 25. When
        // ChargeSum is 0 these divisions give NaN or Infinity, and the ChargeSum <= 0 flag swaps
        // in the placeholder.
        float paidPercent = (float) (chargeRateE.PaidChargeSum * 100 / chargeRateE.ChargeSum);
        float unPayPercent = (float) (chargeRateE.UnPaidChargeSum * 100 / chargeRateE.ChargeSum);

        setChartData(chartChargePay, new String[]{"已收", "未收"}, new float[]{paidPercent, unPayPercent}, chartColor2, chargeRateE.ChargeSum <= 0);

        txvChargePercent.setText(Utils.getRound(chargeRateE.Rate, 2) + "%");
        // Amounts are divided by 10000 before display, so a ChargeSum of 125000 is passed to
        // getRound as 12.5.
        txvNeedPay.setText(Utils.getRound(chargeRateE.ChargeSum / 10000, 2));
        txvPaid.setText(Utils.getRound(chargeRateE.PaidChargeSum / 10000, 2));
        txvUnPay.setText(Utils.getRound(chargeRateE.UnPaidChargeSum / 10000, 2));


        // The legend dots are tinted with the same colours as the paid and unpaid slices.
        imvPaid.setImageDrawable(tintDrawable(mActivity, chartColor2[0]));
        imvUnPay.setImageDrawable(tintDrawable(mActivity, chartColor2[1]));

        // isTemp is fixed when the data is bound: -1 on the first amount tab and 1 on the second.
        // It comes from viewPageChargeType at that moment.
        int isTemp = -1;
        if (viewPageChargeType == VIEW_PAGER_CHARGE_TYPE[1]) {
            isTemp = 1;
        }

        setOnRateClickListener(rllNeedPayView, "应收款查询", 0, isTemp);
        setOnRateClickListener(rllPaidView, "已收款查询", 1, isTemp);
        // The unpaid view passes 0 like the needs-pay view, so both open the same list type. Only
        // the paid view opens the history list (1).
        setOnRateClickListener(rllUnPayView, "未收款查询", 0, isTemp);
    }

    /**
     * Wraps the basic_oval drawable with DrawableCompat and tints it with the parsed colour
     * string. A malformed string makes Color.parseColor throw.
     */
    public static Drawable tintDrawable(Context context, String colorString) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.basic_oval);//获得drawable资源
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(colorString)));
        return wrappedDrawable;
    }

    /**
     * The temporary page reuses the paid/unpaid layout and logic on its own view.
     */
    private void setChargeTempPagerData(ChargeRateE chargeRateE) {
        setChargePayPagerData(chargeTempPager, chargeRateE);
    }

    /**
     * Opens ChargeQueryListActivity with the query parameters packed into a Bundle under fixed
     * keys.
     */
    private void setOnChartClickListener(String titleName, boolean isShowTitleBarRight, int isHistoryChargeQueryList, int isTemp, int payType, Date beginChargeDate, Date endChargeDate, int dateMode) {
        Intent intent = new Intent(mActivity, ChargeQueryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TitleName", titleName);
        bundle.putBoolean("IsShowTitleBarRight", isShowTitleBarRight);
        // A value of 1 is sent as list type 2. Any other value, including 0, is sent as list type
        // 1.
        bundle.putInt("ChargeQueryListType", isHistoryChargeQueryList == 1 ? 2 : 1);//0 应收款查询,1 历史缴费查询
        bundle.putInt("IsTemp", isTemp);
        bundle.putInt("PayType", payType);
        bundle.putSerializable("BeginChargeDate", beginChargeDate);
        bundle.putSerializable("EndChargeDate", endChargeDate);
        bundle.putInt("DateMode", dateMode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setOnTodayClickListener(int isContain, int payType) {     //今日收款点击
        Date beginChargeDate = Calendar.getInstance().getTime();
        Date endChargeDate = beginChargeDate;
        setOnChartClickListener("今日收款", true, 1, isContain, payType, beginChargeDate, endChargeDate, 1);
    }

    /**
     * The period is read inside onClick, so a later grid selection applies without rebinding. The
     * title, list type and isTemp are captured when the listener is set.
     */
    private void setOnRateClickListener(View view, final String titleName, final int isHistoryChargeQueryList, final int isTemp) {       //费用收款点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate clicks pass pay type -1, the selected period's bounds (a possibly null
                // start), and date mode 0.
                setOnChartClickListener(titleName, true, isHistoryChargeQueryList, isTemp, -1, viewPageChargeDate[0], viewPageChargeDate[1], 0);
            }
        });
    }
}
