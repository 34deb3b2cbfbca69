/*
 * Shows the work orders of the chosen precinct as a paged, pull-to-refresh list filtered by state
 * tabs. Starting without a chosen precinct sends the user to the precinct picker and closes this
 * screen. Otherwise the tab menu is loaded first through the presenter. The selected tab's
 * StateType and the shared page counter then drive each list request, and replies for a tab that
 * is no longer selected are dropped. Refresh, tab clicks, a new precinct and returns from order
 * creation or order screens restart at page 0, while load-more continues from the current counter.
 */
package com.brirador.wygljava.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogActionListener;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.agent.data.bean.service.ServiceMenuBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.order.adapter.WOOrderListAdapter;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 工单列表 */
public class WOOrderListActivity extends BaseActivity implements WOOrderListContract.View {

    /**
     * Request codes for startActivityForResult; onActivityResult routes results on them.
     */
    private static final int RESULT_SELECT_PRECINCT_SUCCESS = 1011;
    private static final int RESULT_CREATE_ORDER_SUCCESS = 1012;

    CommonTitleView titleView;
    XRecyclerView recyclerView;
    NavigationBar nbIndicator;
    ImageView ivAddOrder;

    private List<ServiceMenuBean> mMenuList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, so it must not be replaced after initAdapter.
     */
    private List<WorkOrderBean> mOrderList;

    private NavigationAdapter<ServiceMenuBean> mNbAdapter;
    private SimpleRecyclerAdapter<WorkOrderBean> mAdapter;

    @InjectPresenter
    private WOOrderListPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_list;
    }

    @Override
    protected void initView() {
        // A precinct ID of zero or below means none is chosen yet. The picker is started and this
        // screen finishes before any view setup runs.
        if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
            // 选择小区
            Intent intent = new Intent(mContext, SettingPrecinctActivity.class);
            intent.putExtra("isGetJustPrecinct", true);
            intent.putExtra("extra_report_or_repair", true);
            intent.putExtra("extra_start_type", 3);
            intent.putExtra("isAutoChooseWhenSinglePrecinct", true);
            startActivity(intent);
            finish();
            return;
        }

        titleView.setTitle(LocalStoreSingleton.getInstance().getPrecinctName())
                .setTitleDrawableRight(R.drawable.equip_top_down)
                .setRightImage(R.drawable.service_list_search)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WOOrderSearchActivity.class);
                        startActivity(intent);
                    }
                })
                .setTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SettingPrecinctActivity.class);
                        intent.putExtra("isGetJustPrecinct", true);
                        intent.putExtra("extra_report_or_repair", true);
                        // Started for a result so that a changed precinct can refresh the title
                        // and reload the list.
                        startActivityForResult(intent, RESULT_SELECT_PRECINCT_SUCCESS);
                    }
                });

        initNavigation();

        initXRecyclerView(recyclerView, 1, 2);

        initAdapter();
    }

    private void initAdapter() {
        mOrderList = new ArrayList<>();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0, so onLoadOrderListSuccess clears the list before
                // adding the reply; load-more keeps the counter.
                mPageNumV8 = 0;
                loadOrderList();
            }

            @Override
            public void onLoadMore() {
                loadOrderList();
            }
        });
        recyclerView.setAdapter(mAdapter = new WOOrderListAdapter(mContext, mOrderList, this));
    }

    private void initNavigation() {
        nbIndicator.setFixed(true);

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Tabs share the screen width equally. The selected tab is bold with its underline
        // visible; the others use the default face with the line hidden.
        nbIndicator.setAdapter(mNbAdapter = new NavigationAdapter<ServiceMenuBean>(mContext, mMenuList, R.layout.adapter_wo_order_navigation) {

            @Override
            protected void convert(NavigationViewHolder holder, ServiceMenuBean item, int position, int currPosition) {

                TextView tvName = holder.getView(R.id.tv_navigation_name);
                ViewGroup.LayoutParams params = tvName.getLayoutParams();
                params.width = getItemWidth();
                tvName.setLayoutParams(params);

                tvName.setText(item.MenuName);
                tvName.setTypeface(Typeface.DEFAULT);

                holder.setVisible(R.id.view_line, View.GONE);
                if (position == currPosition) {
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.setVisible(R.id.view_line, View.VISIBLE);
                }
            }

            @Override
            protected int getItemWidth() {
                // With a 1080 px wide display and four tabs, each tab is 1080 / 4 = 270 px. Once
                // the menu has loaded it always holds at least the added all tab.
                return dm.widthPixels / mMenuList.size();
            }
        });

        mNbAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Switching tabs starts the new state's list from page 0.
                mPageNumV8 = 0;
                loadOrderList();
            }
        });
    }

    /**
     * True when the selected tab has StateType 0, which is the value given to the all tab built in
     * onLoadOrderMenuSuccess.
     */
    public boolean isFromTotal() {
        return mNbAdapter.getCurrItem().StateType == 0;
    }

    @Override
    protected void initData() {
        loadOrderMenu();
    }

    private void loadOrderMenu() {
        showLoading();
        mPresenter.loadOrderMenu();
    }

    private void loadOrderList() {
        showLoading();
        // Requests the current precinct's orders with no flow style and no keyword, using query
        // type 1. The list is filtered by the selected tab's state and paged by the shared
        // counter.
        mPresenter.loadOrderList(LocalStoreSingleton.getInstance().getPrecinctID(), null, null, 1, mNbAdapter.getCurrItem().StateType, mPageNumV8, mPageSize);
    }

    @Override
    public void onLoadOrderMenuSuccess(List<ServiceMenuBean> data) {
        LogUtil.d(data.toString());

        // Clearing first lets a repeated menu load replace the tabs rather than extend them; the
        // all tab is appended after the server items.
        mMenuList.clear();
        mMenuList.addAll(data);

        ServiceMenuBean menuBean = new ServiceMenuBean();
        menuBean.MenuName = "全部";
        menuBean.StateType = 0;
        mMenuList.add(menuBean);

        mNbAdapter.notifyData();
        // Position 0 is the first server item when any came back, otherwise the all tab.
        mNbAdapter.setCurrPosition(0);
    }

    @Override
    public void onLoadOrderListSuccess(List<WorkOrderBean> data, int stateType) {
        LogUtil.d(data.toString());
        // A reply whose state does not match the selected tab belongs to an earlier tab, so it is
        // discarded to keep it out of this list.
        if (stateType != mNbAdapter.getCurrItem().StateType)
            return;

        if (mPageNumV8 == 0)
            mOrderList.clear();
        mOrderList.addAll(data);
        mAdapter.notifyDataSetChanged();
        if (mPageNumV8 == 0)
            recyclerView.scrollToPosition(0);

        // The counter moves on only after a full page. With a page size of 10, a reply of 10 items
        // advances it and stores false under tag -101. A reply of 4 leaves it unchanged and stores
        // true, marking the list as exhausted.
        if (data.size() == mPageSize)
            mPageNumV8++;
        recyclerView.setTag(-101, data.size() < mPageSize);
    }

    @Override
    public void onHttpFinish() {
        // Ends the refresh or load-more indicator whether the request succeeded or failed.
        refreshComplete(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_SELECT_PRECINCT_SUCCESS:

                // 若选择小区有变
                if (resultCode == Math.abs(RESULT_OK)) {
                    // The title is refreshed before reloading so that it names the new precinct.
                    updatePage();
                }
                break;
            case RESULT_CREATE_ORDER_SUCCESS:
            // An order opened from the list is handled the same way as order creation: a page-0
            // reload on RESULT_OK.
            case WOOrderListAdapter.RESULT_OPERATE_ORDER_SUCCESS:
                if (resultCode == RESULT_OK) {
                    mPageNumV8 = 0;
                    loadOrderList();
                }
                break;
            default:
                break;
        }
    }

    private void updatePage() {
        titleView.setTitle(LocalStoreSingleton.getInstance().getPrecinctName());
        mPageNumV8 = 0;
        loadOrderList();
    }

    public void onViewClicked() {
        showCreateOrderDialog();
    }

    /** 创建工单 */
    private void showCreateOrderDialog() {

        // The add button is hidden while the type dialog is open and shown again from the dialog's
        // dismiss listener.
        ivAddOrder.setVisibility(View.GONE);

        // Every WOStyleType is offered. The chosen one's styleCode is passed as FlowStyleID to the
        // create screen, whose result comes back under RESULT_CREATE_ORDER_SUCCESS.
        DialogManager.getInstance().showOrderTypeDialog(mContext, Arrays.asList(WOStyleType.values()), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivAddOrder.setVisibility(View.VISIBLE);
            }
        }, new OnDialogActionListener<WOStyleType>() {
            @Override
            public void onAction(WOStyleType data) {
                Intent intent = new Intent(mContext, ServiceAddFlowstyleW.class);
                intent.putExtra("FlowStyleID", data.styleCode);
                startActivityForResult(intent, RESULT_CREATE_ORDER_SUCCESS);
            }
        });
    }
}
