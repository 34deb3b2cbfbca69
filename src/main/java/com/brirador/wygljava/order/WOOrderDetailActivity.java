/*
 * Shows one work order's detail screen and lets the user act on it. initData asks the presenter
 * for the order, its progress list, its action list and its permissions in one call, and the
 * success callback stores them together before the header is filled and the bottom action row is
 * built. Each action button carries its WOActionType as a tag, and tapping one opens a confirm
 * dialog or starts another screen for a result. The returned request code decides whether this
 * screen reloads or hands RESULT_OK back and detaches. When opened from the house-check flow with
 * a problem bean in certain states, an edit entry in the title bar opens the problem editor.
 */
package com.brirador.wygljava.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.AppUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.GridPhotoWall;
import com.brirador.delegate.widget.ViewPagerOnScrollView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.house.CheckHouseNewProblemActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.order.adapter.WOOrderListAdapter;
import com.brirador.wygljava.order.bean.WOActionBean;
import com.brirador.wygljava.order.bean.WOActionType;
import com.brirador.wygljava.order.bean.WOAuthorityBean;
import com.brirador.wygljava.order.bean.WOFileBean;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;
import com.brirador.wygljava.order.fragment.WOProcessProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as the View side of WOOrderDetailContract: it starts each request with showLoading and
 * gets results back through the contract callbacks below.
 */
public class WOOrderDetailActivity extends BaseActivity implements WOOrderDetailContract.View {

    // 操作按钮上存放 WOActionType 的 tag key
    private static final int ACTION_TAG = -101;

    /**
     * Intent key for the order id, read as a long in initView.
     */
    public static final String EXTRA_ID = "extra_id";
    /**
     * Bundle key under which parseAction passes the current WorkOrderBean to each screen it opens.
     */
    public static final String EXTRA_ORDER_DETAIL = "extra_order_detail";
    /**
     * Boolean intent key; when true, addAction keeps only follow-up and turn buttons, and
     * setAction adds follow-up at the end.
     */
    public static final String EXTRA_IS_FROM_TOTAL = "extra_is_from_total";

    /**
     * Request codes are chained from 1001: back access 1001, dispatch 1002, invalid 1003, turn
     * 1004, transfer 1005, follow-up 1006 and completion 1007. onActivityResult branches on these
     * values.
     */
    private static final int RESULT_ORDER_BACK_ACCESS_SUCCESS = 1001;
    private static final int RESULT_ORDER_DISPATCH_SUCCESS = RESULT_ORDER_BACK_ACCESS_SUCCESS + 1;
    private static final int RESULT_ORDER_INVALID_SUCCESS = RESULT_ORDER_DISPATCH_SUCCESS + 1;
    private static final int RESULT_ORDER_TURN_SUCCESS = RESULT_ORDER_INVALID_SUCCESS + 1;
    private static final int RESULT_ORDER_TRANSFER_SUCCESS = RESULT_ORDER_TURN_SUCCESS + 1;
    private static final int RESULT_ORDER_FOLLOW_UP_SUCCESS = RESULT_ORDER_TRANSFER_SUCCESS + 1;
    private static final int RESULT_ORDER_COMPLETION_SUCCESS = RESULT_ORDER_FOLLOW_UP_SUCCESS + 1;

    /**
     * Public so the problem editor flow can share it; its value works out to 1008.
     */
    public static final int RESULT_EDIT_CHECK_PROBLEM_SUCCESS = RESULT_ORDER_COMPLETION_SUCCESS + 1;

    @InjectPresenter
    private WOOrderDetailPresenter mPresenter;

    SwipeRefreshLayout srlRefresh;

    CommonTitleView titleView;

    ImageView ivOrderStyle;
    TextView tvOrderNo;
    TextView tvOrderTypeName;
    TextView tvOrderStatus;
    TextView tvOrderTitle;
    TextView tvOrderContent;
    GridPhotoWall gpwOrderAttach;

    XTextView tvOverTime;
    TextView tvRemainingDays;
    XTextView tvPrecinctName;
    XTextView tvRepairAddress;
    XTextView tvContacts;
    TextView tvContactsMobile;
    TextView tvSubmitTime;
    TextView tvCompleteTime;

    NavigationBar nbIndicator;
    ViewPagerOnScrollView viewPager;

    LinearLayout llAction;

    /**
     * Falls back to its own default of 0 when the intent has no EXTRA_ID, because initView passes
     * the field as the default value.
     */
    private long mOrderId;
    private boolean isFromTotal;
    private WorkOrderBean mOrderBean;
    /*验房传入的bean*/
    private CheckProblemBean mCheckProblemBean;

    private NavigationAdapter<String> mNBAdapter;
    /**
     * One tab title, matching the single fragment that initProcess adds to mFragmentList.
     */
    private List<String> mNBTitleList = new ArrayList<String>() {{
        add("处理进度");
    }};
    private List<BaseFragment> mFragmentList;

    /**
     * Permission flags that setAction reads (IsCanTransfer, IsCanCancel); it is replaced on every
     * successful load.
     */
    private WOAuthorityBean mAuthorityBean;
    /**
     * Kept as the same list instance. The load callback clears it and refills it, and only its
     * first element drives setAction.
     */
    private List<WOActionBean> mActionList = new ArrayList<>();

    /**
     * Returns silently when the caller is null or finishing. The caller's requestCode gets
     * RESULT_OK back when this screen closes after a completed action.
     */
    public final static void startOrderDetail(Activity context, long orderId, int requestCode) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, WOOrderDetailActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The problem bean is stored only when b is true, so the editor entry in initView appears only
     * for launches with b set. Stage, room, room problem and batch id are stored every time, and
     * the edit action later copies them on unchanged.
     */
    public final static void startOrderDetail(Activity context, long orderId, int requestCode, CheckProblemBean bean,
                                              CheckStage checkStage, RoomBean room, int batchId, RoomProblemBean mRoomProblemBean,
                                              boolean b) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, WOOrderDetailActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        Bundle bundle = new Bundle();
        if (b) {
            bundle.putSerializable("extra_check_house_detail", bean);
        }
        bundle.putSerializable("extra_check_stage", checkStage);
        bundle.putSerializable("extra_room", room);
        bundle.putSerializable("extra_room_problem_bean", mRoomProblemBean);
        intent.putExtras(bundle);
        intent.putExtra("extra_batch_id", batchId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // Reads the extras into the fields before initProcess and initRefresh run. The view setup
        // does not depend on the loaded order.
        mOrderId = getIntent().getLongExtra(EXTRA_ID, mOrderId);
        isFromTotal = getIntent().getBooleanExtra(EXTRA_IS_FROM_TOTAL, isFromTotal);
        /*如果是验房流程*/
        if (getIntent().hasExtra("extra_check_house_detail")) {
            /*获取验房的bean ，做编辑操作*/
            mCheckProblemBean = (CheckProblemBean) getIntent().getSerializableExtra("extra_check_house_detail");
            // The edit entry appears only for task states 0, 1, 2 and 6. For any other state the
            // bean is kept but the title bar gets no right text.
            if (mCheckProblemBean.taskStateId == 0 || mCheckProblemBean.taskStateId == 1 || mCheckProblemBean.taskStateId == 2 || mCheckProblemBean.taskStateId == 6) {
                titleView.setRightText("编辑").setRightTextClickListener(v -> {
                    Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_check_house_detail", mCheckProblemBean);
                    bundle.putSerializable("extra_check_stage", getIntent().getSerializableExtra("extra_check_stage"));
                    bundle.putSerializable("extra_room", getIntent().getSerializableExtra("extra_room"));
                    bundle.putSerializable("extra_room_problem_bean", getIntent().getSerializableExtra("extra_room_problem_bean"));
                    intent.putExtras(bundle);
                    // Falls back to -1 when the launch did not carry a batch id.
                    intent.putExtra("extra_batch_id", getIntent().getIntExtra("extra_batch_id", -1));
                    // A RESULT_OK from the editor comes back with this code, and onActivityResult
                    // then closes this screen too.
                    startActivityForResult(intent, RESULT_EDIT_CHECK_PROBLEM_SUCCESS);
                });
            }
        }
        initProcess();
        initRefresh();
    }

    private void initRefresh() {
        srlRefresh.setColorSchemeColors(UIUtil.getColor(R.color.theme_color));
        // A pull-to-refresh asks for fresh data with refresh=true. The first load in initData
        // passes false.
        srlRefresh.setOnRefreshListener(() -> loadOrder(true));
    }

    @Override
    protected void initData() {
        loadOrder(false);
    }

    /**
     * Shows the loading state, then delegates to the presenter. The result arrives through
     * onLoadOrderAndProcessAndActionAndAuthoritySuccess, or through showErrorMsg, which also stops
     * the refresh spinner.
     */
    private void loadOrder(boolean refresh) {
        showLoading();
        mPresenter.loadOrderAndProcessAndActionAndAuthorityById(mOrderId, refresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_detail;
    }

    /**
     * Does nothing until the first load has set mOrderBean, so a tap on the phone before data
     * arrives is ignored.
     */
    public void onViewClicked(View view) {
        if(mOrderBean == null){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_contacts_mobile:
                AppUtil.callPhone(WOOrderDetailActivity.this, mOrderBean.ContactPhone.trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadOrderAndProcessAndActionAndAuthoritySuccess(WorkOrderBean orderDetail,
                                                                  List<WOProgressBean> processList,
                                                                  List<WOActionBean> actionList,
                                                                  WOAuthorityBean authorityBean) {
        // The refresh spinner is stopped first so it ends even if a later step changes.
        srlRefresh.setRefreshing(false);
        // Only the first WOProcessProgressFragment gets the order and progress list; the break
        // stops after it.
        for (BaseFragment fragment : mFragmentList) {
            if (fragment instanceof WOProcessProgressFragment) {
                ((WOProcessProgressFragment) fragment).mOrderBean = orderDetail;
                fragment.notifyData(processList);
                break;
            }
        }
        // mOrderBean and mAuthorityBean have to be set before setAction runs, because setAction
        // reads mOrderBean.SubTransferShowMode and mAuthorityBean's flags.
        mOrderBean = orderDetail;
        setView();
        mActionList.clear();
        mActionList.addAll(actionList);
        mAuthorityBean = authorityBean;
        setAction();
    }

    @Override
    public void onLoadOrderProcessSuccess(List<WOProgressBean> processList) {
        for (BaseFragment fragment : mFragmentList) {
            if (fragment instanceof WOProcessProgressFragment) {
                fragment.notifyData(processList);
                break;
            }
        }
    }

    @Override
    public void onAcceptOrderSuccess() {
        ToastUtil.show("接单成功");
        loadOrder(true);
    }

    @Override
    public void onTransferResultSuccess(String msg) {
        ToastUtil.show(msg);
        loadOrder(true);
    }

    @Override
    public void showErrorMsg(String code, String msg) {
        super.showErrorMsg(code, msg);
        srlRefresh.setRefreshing(false);
    }

    /**
     * Copies the loaded order into the header views. It runs on every successful load, so each
     * view it touches is set again on a refresh.
     */
    private void setView() {
        ivOrderStyle.setImageResource(WOStyleType.getStyleIconById(mOrderBean.StyleCatalog));
        tvOrderNo.setText(mOrderBean.ServicesID);
        tvOrderTypeName.setText(mOrderBean.ServiceTypeName);
        tvOrderStatus.setText(mOrderBean.ServiceStateName);
        tvOrderTitle.setText(mOrderBean.Title);
        tvOrderContent.setText(mOrderBean.Content);
        // The photo URLs are built through WOOrderListAdapter.getFileUrl. When the list is null or
        // empty the wall is left untouched.
        if (mOrderBean.ReportPhotoList != null && !mOrderBean.ReportPhotoList.isEmpty()) {
            List<String> photoList = new ArrayList<>();
            for (WOFileBean fileBean : mOrderBean.ReportPhotoList) {
                photoList.add(WOOrderListAdapter.getFileUrl(fileBean));
            }
            gpwOrderAttach.notifyData(photoList);
        }

        tvPrecinctName.setText(mOrderBean.PrecinctName);
        tvRepairAddress.setText(mOrderBean.CustomerRoomName);
        // The name is prefixed with four spaces for display.
        tvContacts.setText("    " + mOrderBean.CustomerName);

        tvContactsMobile.setText(mOrderBean.ContactPhone.trim());
        // With an empty phone number the drawables are cleared, so no dial icon shows next to a
        // blank field.
        if (TextUtils.isEmpty(mOrderBean.ContactPhone.trim())) {
            tvContactsMobile.setCompoundDrawables(null,null,null,null);
        }

        tvSubmitTime.setText(DataUtils.getDateTimeFormatCustom(mOrderBean.CreateDate, "yyyy-MM-dd HH:mm:ss"));
        tvCompleteTime.setText(mOrderBean.LastUpdateDay);

        // Hidden first, so a refresh that no longer qualifies does not leave an old color visible.
        tvOverTime.setVisibility(View.GONE);
        // The badge shows only when ServiceState is not 3 and LightColor is 1 to 3: 1 gives red, 2
        // gives yellow and 3 gives green. For example, LightColor 2 with ServiceState 1 shows a
        // yellow badge, while LightColor 0 or 4 keeps it hidden.
        if (mOrderBean.ServiceState != 3) {
            if (mOrderBean.LightColor > 0 && mOrderBean.LightColor <= 3) {
                tvOverTime.setVisibility(View.VISIBLE);
                switch (mOrderBean.LightColor) {
                    case 1:
                        tvOverTime.setBackgroundColor(Color.RED);
                        break;
                    case 2:
                        tvOverTime.setBackgroundColor(Color.YELLOW);
                        break;
                    case 3:
                        tvOverTime.setBackgroundColor(Color.GREEN);
                        break;
                    default:
                        break;
                }
            }
        }
        tvRemainingDays.setText(mOrderBean.UpdateDays);
    }

    /**
     * Wires the tab bar and the pager both ways: a tab click moves the pager, and a page change
     * moves the tab highlight.
     */
    private void initProcess() {
        // 处理进度Fragment+NavigationBar
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        nbIndicator.setAdapter(mNBAdapter = new NavigationAdapter<String>(mContext, mNBTitleList, R.layout.adapter_wo_detail_navigation) {
            @Override
            protected void convert(NavigationViewHolder holder, String title,
                                   int position, int currentPosition) {
                TextView tvNavigationName = (TextView) holder.getView(R.id.tv_navigation_name);
                ViewGroup.LayoutParams layoutParams = tvNavigationName.getLayoutParams();
                // Each tab is as wide as the screen divided by the bar's fixed item count. For
                // example, a 1080-px-wide screen and a count of 1 gives one 1080-px tab.
                layoutParams.width = getItemWidth();
                tvNavigationName.setLayoutParams(layoutParams);
                tvNavigationName.setText(title);
                // The selected tab is bold and shows its underline; the other tabs use the default
                // typeface and hide the line.
                tvNavigationName.setTypeface(position == currentPosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
                holder.setVisible(R.id.view_line, position == currentPosition ? View.VISIBLE : View.GONE);
            }

            @Override
            protected int getItemWidth() {
                return metrics.widthPixels / nbIndicator.getFixedItemCount();
            }
        });
        mNBAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new WOProcessProgressFragment());

        // The pager reads mFragmentList directly, so the list must be filled before setAdapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                mNBAdapter.setCurrPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Marks the first tab selected and shows the first page, since the page listener does not
        // run for the starting page.
        mNBAdapter.setCurrPosition(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Rebuilds the bottom row from scratch on each load. It starts hidden, so an empty action list
     * leaves no buttons and no bar.
     */
    private void setAction() {
        llAction.removeAllViews();
        llAction.setVisibility(View.GONE);
        if (mActionList == null || mActionList.isEmpty()) {
            return;
        }
        // Only the first action bean decides the buttons. If accepting is allowed, the only button
        // is accept (hidden when isFromTotal) plus a trailing follow-up when isFromTotal.
        WOActionBean woActionBean = mActionList.get(0);
        if (woActionBean.IsCanAccept == 1) {
            addAction(WOActionType.accept);
        } else {
            // Transfer show mode 3 offers only accept-transfer and refuse-transfer. The reason
            // code is not consulted in that case.
            if (mOrderBean.SubTransferShowMode == 3) {
                llAction.removeAllViews();
                addAction(WOActionType.transferAccept, WOActionType.transferRefused);
            } else {
                switch (woActionBean.CanNotAcceptReason) {
                    case -106:
                        // Reason -106 accepts the order at once without a confirm dialog and adds
                        // no buttons.
                        acceptOrder(mOrderBean.BusinessID);
                        break;
                    case -105:
                    case -104:
                        if (mAuthorityBean.IsCanTransfer == 1) {
                            llAction.removeAllViews();
                            // Sets the shared enum constant, so the value stays on
                            // WOActionType.turn for later calls. With type 3, addAction draws turn
                            // as a plain text button.
                            WOActionType.turn.type = 3;
                            addAction(WOActionType.turn);
                        }
                        break;
                    case -103:
                        llAction.setVisibility(View.VISIBLE);
                        if (mAuthorityBean.IsCanCancel == 1) {
                            addAction(WOActionType.invalid);
                        }
                        if (mOrderBean.SubTransferShowMode == 2) {
                            addAction(WOActionType.transfer);
                        }
                        if (mAuthorityBean.IsCanTransfer == 1) {
                            // For example, with isFromTotal true, turn gets type 3 and becomes a
                            // plain button. Invalid and transfer are filtered out by addAction,
                            // and the follow-up added after the switch leaves turn plus follow-up,
                            // both with weight 1.
                            WOActionType.turn.type = isFromTotal ? 3 : 2;
                            addAction(WOActionType.turn);
                        }
                        if (!isFromTotal) {
                            addAction(WOActionType.followUp);
                        }
                        if (!TextUtils.isEmpty(woActionBean.InterfaceID)) {
                            // A trailing comma is removed before splitting. For example, "9,18,"
                            // becomes "9,18", splits into ["9","18"], and the last id "18" adds a
                            // dispatch button.
                            woActionBean.InterfaceID = woActionBean.InterfaceID.endsWith(",") ? woActionBean.InterfaceID.substring(0, woActionBean.InterfaceID.length() - 1) : woActionBean.InterfaceID;
                            String[] array = woActionBean.InterfaceID.split(",");
                            if (array.length > 0) {
                                // 按最后一个接口ID决定显示的操作
                                String lastID = array[array.length - 1];
                                switch (lastID) {
                                    case "15":
                                    case "16":
                                    case "17":
                                    case "1":
                                        // The server's ActionName replaces the button label on the
                                        // shared enum constant before the button is drawn.
                                        WOActionType.complete.actionName = woActionBean.ActionName;
                                        addAction(WOActionType.complete);
                                        break;
                                    case "9":
                                        WOActionType.backAccess.actionName = woActionBean.ActionName;
                                        addAction(WOActionType.backAccess);
                                        break;
                                    case "18":
                                        WOActionType.dispatch.actionName = woActionBean.ActionName;
                                        addAction(WOActionType.dispatch);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Follow-up goes last for the isFromTotal case, because the -103 branch adds it only when
        // isFromTotal is false.
        if (isFromTotal) {
            addAction(WOActionType.followUp);
        }

        // Listeners are attached after every button exists. Each one reads the WOActionType back
        // from its tag and sends it to parseAction.
        for (int i = 0; i < llAction.getChildCount(); i++) {
            View childView = llAction.getChildAt(i);
            childView.setOnClickListener(v -> {
                WOActionType actionType = (WOActionType) childView.getTag(ACTION_TAG);
                if (actionType != null) {
                    parseAction(actionType);
                }
            });
        }
    }

    /**
     * Inflates one view per action type into llAction. When isFromTotal is true, only follow-up
     * and turn get past the filter.
     */
    private void addAction(WOActionType ... actionTypes) {
        if (actionTypes == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (WOActionType actionType : actionTypes) {
            if (isFromTotal &&
                    actionType != WOActionType.followUp && actionType != WOActionType.turn) {
                continue;
            }
            // These types become full-width text buttons. Follow-up gets weight 1 and the others
            // get 1.5, so next to a follow-up button they take the larger share of the row.
            switch (actionType) {
                case accept:
                case dispatch:
                case complete:
                case backAccess:
                case transferAccept:
                case transferRefused:
                case followUp:
                    TextView textView = (TextView) inflater.inflate(R.layout.layout_wo_detail_action_tv, llAction, false);
                    textView.setText(actionType.actionName);
                    textView.setBackgroundColor(actionType.pureColor);
                    textView.setTag(ACTION_TAG, actionType);
                    if (actionType == WOActionType.followUp) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        params.weight = 1;
                        textView.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        params.weight = 1.5f;
                        textView.setLayoutParams(params);
                    }
                    llAction.addView(textView);
                    break;
                case invalid:
                case turn:
                case transfer:
                    // A type of 3 makes the action a plain text button, shows the row, and returns
                    // at once. The remaining varargs and the weight and visibility steps below are
                    // skipped in that case.
                    if (actionType.type == 3) {
                        textView = (TextView) inflater.inflate(R.layout.layout_wo_detail_action_tv, llAction, false);
                        textView.setText(actionType.actionName);
                        textView.setBackgroundColor(actionType.pureColor);
                        textView.setTag(ACTION_TAG, actionType);
                        llAction.addView(textView);
                        llAction.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Other cases use the icon-and-label layout, with the tag set on the outer
                    // layout so the click handler finds it.
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_wo_detail_action_ll, llAction, false);
                    ImageView ivActionIcon = layout.findViewById(R.id.iv_action_icon);
                    TextView tvActionName = layout.findViewById(R.id.tv_action_name);
                    ivActionIcon.setImageResource(actionType.actionIcon);
                    tvActionName.setText(actionType.actionName);
                    layout.setTag(ACTION_TAG, actionType);
                    llAction.addView(layout);
                    break;
                default:
                    break;
            }
        }
        // In the isFromTotal case, every button so far gets weight 1, which overrides the 1.5
        // given above.
        if (isFromTotal) {
            for (int i = 0; i < llAction.getChildCount(); i++) {
                View itemView = llAction.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.weight = 1;
                itemView.setLayoutParams(layoutParams);
            }
        }
        if (llAction.getChildCount() > 0) {
            llAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Screen actions pass the current order under EXTRA_ORDER_DETAIL and start for a request code
     * that onActivityResult handles. Accept and transfer answers use confirm dialogs and go to the
     * presenter instead.
     */
    private void parseAction(WOActionType actionType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WOOrderDetailActivity.EXTRA_ORDER_DETAIL, mOrderBean);
        intent.putExtras(bundle);
        switch (actionType) {
        case accept:
            DialogManager.getInstance().showWOConfirmDialog(
                    mContext, "是否确定接单?", "确定", "取消",
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View v) {
                            dialog.dismiss();
                            acceptOrder(mOrderBean.BusinessID);
                        }
                    }
            );
            break;
        case dispatch:
            intent.setClass(mContext, WOOrderDispatchActivity.class);
            startActivityForResult(intent, RESULT_ORDER_DISPATCH_SUCCESS);
            break;
        case complete:
            intent.setClass(mContext, WOOrderCompletionActivity.class);
            startActivityForResult(intent, RESULT_ORDER_COMPLETION_SUCCESS);
            break;
        case backAccess:
            intent.setClass(mContext, WOBackAccessActivity.class);
            startActivityForResult(intent, RESULT_ORDER_BACK_ACCESS_SUCCESS);
            break;
        case followUp:
            intent.setClass(mContext, WOOrderFollowUpActivity.class);
            startActivityForResult(intent, RESULT_ORDER_FOLLOW_UP_SUCCESS);
            break;
        case transferAccept:
            DialogManager.getInstance().showWOConfirmDialog(
                    mContext, "是否确认接受?", "确定", "取消",
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View v) {
                            dialog.dismiss();
                            showLoading();
                            // 1 answers the transfer as accepted; the refuse dialog below sends 2.
                            mPresenter.transferResult(mOrderBean.BusinessID, 1);
                        }
                    }
            );
            break;
        case transferRefused:
            DialogManager.getInstance().showWOConfirmDialog(
                    mContext, "是否拒绝接受?", "确定", "取消",
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View v) {
                            dialog.dismiss();
                            showLoading();
                            mPresenter.transferResult(mOrderBean.BusinessID, 2);
                        }
                    }
            );
            break;
        case invalid:
            intent.setClass(mContext, WOOrderInvalidActivity.class);
            startActivityForResult(intent, RESULT_ORDER_INVALID_SUCCESS);
            break;
        case turn:
            intent.setClass(mContext, WOOrderTurnActivity.class);
            startActivityForResult(intent, RESULT_ORDER_TURN_SUCCESS);
            break;
        case transfer:
            intent.setClass(mContext, WOOrderTransferActivity.class);
            startActivityForResult(intent, RESULT_ORDER_TRANSFER_SUCCESS);
            break;
        default:
            break;
        }
    }

    /**
     * 接单
     */
    private void acceptOrder(long orderId) {
        showLoading();
        mPresenter.acceptOrder(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a child screen leaves this one
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_EDIT_CHECK_PROBLEM_SUCCESS://编辑验房问题成功 关闭当前页面
                case RESULT_ORDER_BACK_ACCESS_SUCCESS:
                case RESULT_ORDER_DISPATCH_SUCCESS:
                case RESULT_ORDER_INVALID_SUCCESS:
                case RESULT_ORDER_TURN_SUCCESS:
                case RESULT_ORDER_TRANSFER_SUCCESS:
                case RESULT_ORDER_COMPLETION_SUCCESS:
                    // A completed change to the order ends this screen: it reports RESULT_OK to
                    // its own caller and asks AppManager to detach the last activity.
                    setResult(RESULT_OK);
                    AppManager.getInstance().detachLastActivity();
                    break;
                case RESULT_ORDER_FOLLOW_UP_SUCCESS:
                    // Follow-up keeps the screen open and only reloads, so the new progress entry
                    // and actions appear.
                    loadOrder(true);
                    break;
                default:
                    // Any other request code returned with RESULT_OK is treated as an error and
                    // throws.
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
    }
}
