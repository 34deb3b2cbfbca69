/*
 * Shows one room's floor-plan images during a house check or handover stage. Tapping a plan opens
 * the new-problem screen at that point. The screen also runs the customer-visit, check-complete
 * and receive-house flows. initView reads the room, batch and stage from the arguments, builds the
 * status tabs, registers the location callback, prepares the media taker and, in the handover
 * stage, asks the user to confirm the visit. Each presenter result passed to notifyData rebuilds
 * the tab counts, the buttons and the pager, and several later actions read that stored result, so
 * they depend on notifyData having run. Results from started activities return through
 * onActivityResult under three request codes, and most paths then reload or close the host detail
 * activity.
 */
package com.brirador.wygljava.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.MarkBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomModelBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.DotView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.house.CheckHouseDetailActivity;
import com.brirador.wygljava.house.CheckHouseNewProblemActivity;
import com.brirador.wygljava.house.CheckHouseRecordMeterActivity;
import com.brirador.wygljava.house.CheckHouseRoomContract;
import com.brirador.wygljava.house.CheckHouseUploadContract;
import com.brirador.wygljava.house.CheckHouseUploadPresenter;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.widget.MarkImageView;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckHouseRoomModelFragment extends BaseFragment<RoomProblemBean>
        implements CheckHouseRoomModelContract.View, CheckHouseUploadContract.View {

    /**
     * Argument keys. initView reads the arguments with literal strings of the same values, so a
     * key and its literal must change together.
     */
    public static final String EXTRA_ROOM_BEAN = "extra_room_bean";
    public static final String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";

    /**
     * Request codes for startActivityForResult, each handled by its own branch in
     * onActivityResult. RESULT_TAKE_PHOTO is also handed to MediaTaker.takeImage, so the photo
     * result comes back under it.
     */
    private static final int RESULT_CREATE_PROBLEM_SUCCESS = 100;
    private static final int RESULT_TAKE_PHOTO = 101;
    private static final int RESULT_RECEIVE_SUCCESS = 102;
    /**
     * mPresenter runs the visit, complete-check and receive-house calls and delivers notifyData.
     * mUploadPresenter only uploads files, and its result arrives at onUploadFileSuccess.
     */
    @InjectPresenter
    private CheckHouseRoomModelPresenter mPresenter;
    @InjectPresenter
    private CheckHouseUploadPresenter mUploadPresenter;

    /**
     * Read from the arguments in initView. Its visitTime and takeHouseState fields are changed
     * here after successful visit and receive operations, and updateCheckComplete and notifyData
     * read them back.
     */
    RoomBean mRoomBean;
    TextView tvAddProblem;
    TextView tvCheckComplete;
    TextView tvReceiveComplete;
    NavigationBar navigationBar;
    ViewPager viewPager;
    TextView tvUpdateVisit;

    /**
     * Filled only by onGetRoomModelSuccess. The pager itself is built from
     * mRoomProblemBean.problemXYList.
     */
    private List<RoomModelBean> mRoomModelList;
    private NavigationAdapter<CheckProblemType> mNavigationAdapter;
    private List<CheckProblemType> mNavigationList;
    /**
     * One MarkImageView per floor plan, index-aligned with mRoomProblemBean.problemXYList, so the
     * pager and notifyMark can use the same position in both lists.
     */
    private List<MarkImageView> mMarkViewList;
    private BatchBean mBatchBean;
    private CheckStage mCheckStage;
    private MediaTaker mMediaTaker;
    /**
     * Null until notifyData runs. The tab adapter and notifyMark check for null, but
     * updateCheckComplete, checkCompile and the check-complete click dereference it directly.
     */
    private RoomProblemBean mRoomProblemBean;
    private GlobalApplication mApplication;
    private LocationClient mLocationClient;
    /**
     * One shared instance: initMark sets its function and user name, the location callback sets
     * Addr, and the same object is handed to the MediaTaker.
     */
    private LocationE locationE = new LocationE();
    /**
     * Text of the dialog shown by onCompleteCheckHouseSuccess. The check-complete click sets it to
     * match the toggle direction; other paths that reach completion use the last value set.
     */
    private String mCompleteMsg = "检查完成";

    /**
     * Runs after getLocation in initView, so the callback is registered before the MediaTaker
     * receives locationE.
     */
    private void initMark() {
        locationE.functionName = "收房完成";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        mMediaTaker = new MediaTaker(Integer.valueOf(1), locationE, true);
    }

    /**
     * Registers the callback on the application-wide listener but does not start the client, so
     * the callback runs only when a location request is made elsewhere.
     */
    private void getLocation() {
        mApplication = (GlobalApplication) getActivity().getApplication();
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // Stops the client on every callback, including error ones, so each start yields
                // one result at most.
                mLocationClient.stop();
                // When an error message is present the address is not copied, so locationE.Addr is
                // only set on callbacks without one.
                if (!TextUtils.isEmpty(errMsg)) {
                    return;
                }
                // An empty address leaves any earlier Addr value in place.
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    LogUtil.e(location.getAddrStr());
                    locationE.Addr = location.getAddrStr();
                }
            }
        });
    }


    /**
     * Order matters: the arguments must be read first, because initNavigation needs mCheckStage
     * and checkVisit needs mRoomBean and mBatchBean.
     */
    @Override
    protected void initView() {
        mRoomBean = (RoomBean) getArguments().getSerializable("extra_room_bean");
        mCheckStage = (CheckStage) getArguments().getSerializable("extra_check_stage");
        mBatchBean = (BatchBean) getArguments().getSerializable("extra_batch_bean");
        mRoomModelList = new ArrayList<>();
        initNavigation();
        getLocation();
        initMark();
        checkVisit();
    }

    /**
     * Acts only in the handover stage. If a visit time is already recorded, it just shows the
     * cancel-visit button. Otherwise it shows a dialog with no cancel option; answering no, or a
     * failed update, detaches the last activity and leaves the screen.
     */
    private void checkVisit() {
        if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
            if (!TextUtils.isEmpty(mRoomBean.visitTime)) {//客户已到访
                tvUpdateVisit.setVisibility(View.VISIBLE);
            } else {
                DialogManager.getInstance().showConfirmNoTitleDialogNoCancel(mContext, "是否确认客户到访?", "否", "是", (dialog, view) -> {
                    dialog.dismiss();
                    showLoading();
                    // The community id is looked up per stage, so the same room in another stage
                    // may use a different community.
                    mPresenter.updateVisitState(mBatchBean.id, LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mRoomBean.houseId, new CheckHouseRoomContract.VisitCallback() {
                        @Override
                        public void onVisitSuccess() {
                            getActivity().setResult(Activity.RESULT_OK);
                            // Stamps the visit with the device's local time, making visitTime
                            // non-empty so a later check takes the first branch.
                            mRoomBean.visitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            dialog.dismiss();
                            tvUpdateVisit.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVisitFailure(String error) {
                            dialog.dismiss();
                            ToastUtil.show(error);
                            AppManager.getInstance().detachLastActivity();
                        }
                    });
                }, (dialog, view) -> {
                    dialog.dismiss();
                    AppManager.getInstance().detachLastActivity();
                });
            }
        }
    }

    private boolean isCheckFocusOnDelivering() {
        return mCheckStage == CheckStage.CheckFocusOnDelivering;
    }

    /**
     * In the handover stage the tabs are ALREADY_DISPATCH, ALREADY_REPAIR and ALREADY_PASS; other
     * stages omit the first tab. Counts are read from mRoomProblemBean at bind time, so every tab
     * shows (0) until notifyData calls notifyView.
     */
    private void initNavigation() {
        mNavigationList = new ArrayList<>();
        if (isCheckFocusOnDelivering()) {
            mNavigationList.add(CheckProblemType.ALREADY_DISPATCH);
        }
        mNavigationList.add(CheckProblemType.ALREADY_REPAIR);
        mNavigationList.add(CheckProblemType.ALREADY_PASS);
        navigationBar.setAdapter(mNavigationAdapter = new NavigationAdapter<CheckProblemType>(mContext, mNavigationList, R.layout.adapter_navigation_problem) {
            @Override
            protected void convert(NavigationViewHolder holder, CheckProblemType s, int type, int position) {
                View convertView = holder.getConvertView();
                convertView.setBackgroundColor(Color.TRANSPARENT);
                holder.setText(R.id.tv_problem_type, s.getProblemStateName());
                holder.setVisible(R.id.line_bottom, View.GONE);
                holder.setVisible(R.id.line_right, View.GONE);
                DotView dotView = holder.getView(R.id.dot_view);
                TextView tvCount = holder.getView(R.id.tv_problem_count);
                int problemCount = 0;
                // Four dispatch and repair states share one pending label, orange colour and
                // waitRepairCount, even though the tab list holds only one of them.
                switch (s) {
                    case ALREADY_DISPATCH:
                    case NOT_DISPATCH:
                    case ALREADY_ROLLBACK:
                    case NEED_REPAIR:
                        holder.setText(R.id.tv_problem_type, "待修复");
                        dotView.setColor(UIUtil.getColor(R.color.color_orange_pending));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                        problemCount = mRoomProblemBean == null ? 0 : mRoomProblemBean.waitRepairCount;
                        break;
                    case ALREADY_PASS:
                        // Outside the handover stage the label set from getProblemStateName is
                        // overwritten; in the handover stage it is kept.
                        if (!isCheckFocusOnDelivering()) {
                            holder.setText(R.id.tv_problem_type, "已关闭");
                        }
                        dotView.setColor(UIUtil.getColor(R.color.color_green_pass));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                        problemCount = mRoomProblemBean == null ? 0 : mRoomProblemBean.hasclosedCount;
                        break;
                    case ALREADY_REPAIR:
                        if (!isCheckFocusOnDelivering()) {
                            holder.setText(R.id.tv_problem_type, "处理中");
                        }
                        dotView.setColor(UIUtil.getColor(R.color.color_blue_proceed));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_blue_proceed));
                        problemCount = mRoomProblemBean == null ? 0 : mRoomProblemBean.hasRepairedCount;
                        break;
                }
                // For example, a hasRepairedCount of 3 on the ALREADY_REPAIR tab shows "(3)".
                tvCount.setText("(" + problemCount + ")");
            }
        });
    }

    /**
     * Called on every notifyData and from onGetRoomModelSuccess. It rebuilds all mark views and
     * installs a new adapter, so mRoomProblemBean must be non-null here. Page count equals
     * problemXYList.size().
     */
    private void initViewPager() {
        mMarkViewList = new ArrayList<>();
        for (RoomProblemBean.FloorPlanBean problemBean : mRoomProblemBean.problemXYList) {
            MarkImageView markImageView = new MarkImageView(mContext);
            markImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            markImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            markImageView.setMarkWidth(DensityUtil.dp2px(mContext, 10));
            mMarkViewList.add(markImageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mRoomProblemBean.problemXYList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses the prebuilt view for this position instead of creating one, and reloads
                // the plan image from the disk cache each time the page is instantiated.
                MarkImageView markImageView = mMarkViewList.get(position);
                ImageLoader.with(mContext)
                        .url(mRoomProblemBean.problemXYList.get(position).layoutImgUrl)
                        .diskCache()
                        .into(markImageView)
                        .request();
                // A tap gives coordinates on the image, which are paired with this page's
                // layoutImgId so the new problem is tied to the right plan.
                markImageView.setOnImageClickPositionListener(new MarkImageView.OnImageClickPositionListener() {
                    @Override
                    public void onClick(float xnumber, float ynumber) {
                        ProblemCoordinateBean coordinateBean = new ProblemCoordinateBean();
                        coordinateBean.layoutimgId = mRoomProblemBean.problemXYList.get(position).layoutImgId;
                        coordinateBean.xnumber = xnumber;
                        coordinateBean.ynumber = ynumber;
                        toCreateProblem(coordinateBean);
                    }
                });
                container.addView(markImageView);
                return markImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // A newly selected page has its marks redrawn. Setting the adapter does not fire
        // onPageSelected for the first page, so page 0 is drawn explicitly below when at least one
        // plan exists.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                notifyMark(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (!mMarkViewList.isEmpty()) {
            notifyMark(0);
        }
    }

    /**
     * Blocks new problems for an already checked room (checkstate 1) outside the handover stage
     * unless this is a random check. This is the same condition updateCheckComplete uses to hide
     * the add button.
     */
    private void toCreateProblem(ProblemCoordinateBean coordinateBean) {
        if (mRoomBean.checkstate == 1 && !isCheckFocusOnDelivering() && !LocalManager.getInstance().getIsRandomCheck()) {
            //非交房阶段已检查的房屋不能新增问题（抽查除外）
        } else {
            addProblem(coordinateBean);
        }
    }

    /**
     * The coordinate extra is added only when a point was tapped; the toolbar button and the
     * reopen after a save pass null.
     */
    private void addProblem(ProblemCoordinateBean coordinateBean) {
        Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);
        intent.putExtra("extra_batch_id", mBatchBean.id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_room", mRoomBean);
        bundle.putSerializable("extra_check_stage", mCheckStage);
        bundle.putSerializable("extra_room_problem_bean", mRoomProblemBean);
        if (coordinateBean != null) {
            bundle.putSerializable("extra_problem_coordinate_bean", coordinateBean);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_CREATE_PROBLEM_SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CREATE_PROBLEM_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    // A true compile flag means the user asked to finish from the new-problem
                    // screen. The handover stage goes to meter recording, and other stages
                    // complete the check directly.
                    if (data.getBooleanExtra("extra_result_compile", false)) {
                        if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
                            takeHouseCompile();
                        } else {
                            checkCompile();
                        }
                    } else {
                        // After a problem is saved, the new-problem screen is reopened for the
                        // next one, and the host reloads its problems and is marked RESULT_OK.
                        toCreateProblem(null);
                        Activity activity = getActivity();
                        if (activity instanceof CheckHouseDetailActivity) {
                            ((CheckHouseDetailActivity) activity).loadProblem();
                            activity.setResult(Activity.RESULT_OK);
                        }
                    }
                } else if (resultCode == CheckHouseNewProblemActivity.RESULT_COMPLETE_SUCCESS) {
                    onCompleteCheckHouseSuccess();
                } else if (resultCode == CheckHouseNewProblemActivity.RESULT_COMPLETE_ERROR) {
                    onCompleteCheckHouseError();
                }
                break;
            case RESULT_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo path is read from the "ImagaName" extra, keyed as it stands.
                    uploadFile(data.getStringExtra("ImagaName"));
                }
                break;
            // Receive succeeded: takeHouseState becomes 2, the receive button is hidden, the host
            // reloads, and the activity is finished.
            case RESULT_RECEIVE_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    tvReceiveComplete.setVisibility(View.GONE);
                    mRoomBean.takeHouseState = 2;
                    Activity activity = getActivity();
                    if (activity instanceof CheckHouseDetailActivity) {
                        ((CheckHouseDetailActivity) activity).loadProblem();
                        activity.setResult(Activity.RESULT_OK);
                    }
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flattens the current plan's coordinates into marks. Each summary's problemState sets the
     * colour of all its points. For example, summaries with 2 and 1 points give 3 marks, and the
     * first two share one colour.
     */
    private void notifyMark(int currentItem) {
        if (mRoomProblemBean == null) {
            return;
        }
        List<MarkBean> markBeanList = new ArrayList<>();
        for (RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean summaryBean : mRoomProblemBean.problemXYList.get(currentItem).layoutProblemXy) {
            int color = CheckProblemType.parseColorByProblemState(summaryBean.problemState);
            for (RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean.CoordinatesBean coordinatesBean : summaryBean.xyList) {
                markBeanList.add(MarkBean.createMarkBean((float) coordinatesBean.xnumber, (float) coordinatesBean.ynumber, color));
            }
        }
        mMarkViewList.get(currentItem).setMarkList(markBeanList);
    }

    @Override
    protected void initData() {

    }

    /**
     * Stores the list, but the pager it rebuilds still reads mRoomProblemBean.
     */
    @Override
    @Deprecated
    public void onGetRoomModelSuccess(List<RoomModelBean> data) {
        mRoomModelList.clear();
        mRoomModelList.addAll(data);
        initViewPager();
    }

    /**
     * Shows mCompleteMsg with a single confirm button. Confirming refreshes the buttons from the
     * current mRoomProblemBean, and only when the host is the detail activity does it reload, set
     * RESULT_OK and detach the last activity.
     */
    @Override
    public void onCompleteCheckHouseSuccess() {
        DialogManager.getInstance().showConfirmNoTitleDialogNoCancel(mContext, mCompleteMsg, "", "确定",
                (dialog, view) -> {
                    updateCheckComplete();
                    Activity activity = getActivity();
                    if (activity instanceof CheckHouseDetailActivity) {
                        ((CheckHouseDetailActivity) activity).loadProblem();
                        activity.setResult(Activity.RESULT_OK);
                        AppManager.getInstance().detachLastActivity();
                    }
                }, null);
    }

    /**
     * Even on failure the host reloads and closes, so the user returns to the previous screen.
     */
    @Override
    public void onCompleteCheckHouseError() {
        Activity activity = getActivity();
        if (activity instanceof CheckHouseDetailActivity) {
            ((CheckHouseDetailActivity) activity).loadProblem();
            activity.setResult(Activity.RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        }
    }

    /**
     * Later rules override earlier ones. For example, in the handover stage with takeHouseState 3,
     * the add button and the check-complete button both end up hidden.
     */
    private void updateCheckComplete() {
        //默认可以新增问题
        tvAddProblem.setVisibility(View.VISIBLE);
        //非交房阶段，已检查房屋不可以新增问题（抽查除外）
        if (mRoomBean.checkstate == 1 && !isCheckFocusOnDelivering() && !LocalManager.getInstance().getIsRandomCheck()) {
            tvAddProblem.setVisibility(View.GONE);
        }
        //交房阶段，且交房完成，不能新增问题
        if (mCheckStage == CheckStage.CheckFocusOnDelivering && (mRoomBean.takeHouseState == 2 || mRoomBean.takeHouseState == 3)) {
            tvAddProblem.setVisibility(View.GONE);
        }

        //已检查过的房间显示取消检查完成
        if (mRoomProblemBean.checkState == 1 || LocalManager.getInstance().getIsRandomCheck()) {
            tvCheckComplete.setVisibility(View.VISIBLE);
            tvCheckComplete.setText("取消检查完成");
        } else {
            tvCheckComplete.setVisibility(View.VISIBLE);
            tvCheckComplete.setText("检查完成");
        }

        //交房阶段，不显示检查完成按钮
        if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
            tvCheckComplete.setVisibility(View.GONE);
        }
    }

    /**
     * The bean is stored first because the tab adapter, updateCheckComplete and initViewPager all
     * read it. The receive button shows only in the handover stage while takeHouseState is neither
     * 2 nor 3.
     */
    @Override
    public void notifyData(RoomProblemBean data) {
        this.mRoomProblemBean = data;
        mNavigationAdapter.notifyView();
        updateCheckComplete();
        if (mCheckStage == CheckStage.CheckFocusOnDelivering && mRoomBean.takeHouseState != 2 && mRoomBean.takeHouseState != 3) {
            tvReceiveComplete.setVisibility(View.VISIBLE);
            tvReceiveComplete.setText("验房完成");
        } else {
            tvReceiveComplete.setVisibility(View.GONE);
        }
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_house_room_model;
    }

    /**
     * Dispatches on the clicked view's id. Each branch confirms, toggles or opens another screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_visit:
                DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认取消客户到访?", "否", "是", (dialog, view1) -> {
                    dialog.dismiss();
                    showLoading();
                    mPresenter.updateVisitState(mBatchBean.id, LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mRoomBean.houseId, new CheckHouseRoomContract.VisitCallback() {
                        @Override
                        public void onVisitSuccess() {
                            // The callback may arrive after the screen is closed, so the activity
                            // is checked before setResult and finish.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            ToastUtil.show("取消到访成功");
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void onVisitFailure(String error) {
                            ToastUtil.show(error);
                        }
                    });
                });
                break;
            case R.id.tv_check_complete:
                // 2 means cancel completion and 1 means complete, using the same rule as
                // checkCompile. The message is set before the dialog so the success dialog matches
                // the chosen direction.
                int checkState = mRoomProblemBean.checkState == 1 || LocalManager.getInstance().getIsRandomCheck() ? 2 : 1;
                String title = checkState == 2 ? "是否确认取消检查完成?" : "确认已完成所有检查项检查?";
                mCompleteMsg = checkState == 2 ? "已取消检查完成" : "检查完成";
                DialogManager.getInstance().showConfirmNoTitleDialog(mContext, title,
                        (dialog, view1) -> {
                            dialog.dismiss();
                            checkCompile();
                        });
                break;
            case R.id.tv_add_problem:
                addProblem(null);
                break;
            case R.id.tv_receive_complete:
                takeHouseCompile();
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the toggle value. Offline, it sends the house id, the current local time and that
     * value. Online, it sends only community, batch and house ids. The outcome comes back through
     * onCompleteCheckHouseSuccess or onCompleteCheckHouseError.
     */
    public void checkCompile() {
        int checkState = mRoomProblemBean.checkState == 1 || LocalManager.getInstance().getIsRandomCheck() ? 2 : 1;
        showLoading();
        //离线时，使用离线模式
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mPresenter.completeCheckHouseOffline(mRoomBean.houseId, sdf.format(new Date()), checkState);
        } else {
            mPresenter.completeCheckHouse(LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mBatchBean.id, mRoomBean.houseId);
        }
    }

    /**
     * Opens meter recording with the room, problems, stage and batch. Its OK result is handled
     * under RESULT_RECEIVE_SUCCESS.
     */
    public void takeHouseCompile() {
        Intent intent = new Intent(mContext, CheckHouseRecordMeterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_room_problem", mRoomProblemBean);
        bundle.putSerializable("extra_room", mRoomBean);
        bundle.putSerializable("extra_check_stage", mCheckStage);
        bundle.putSerializable("extra_batch", mBatchBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_RECEIVE_SUCCESS);
    }

    /**
     * Offers a photo and a signature. The photo returns through onActivityResult under
     * RESULT_TAKE_PHOTO, the signature through the draw callback, and both end in uploadFile.
     */
    private void showReceiveDialog() {
        ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(getActivity());
        builder.addItem("拍照", new ItemAlertDialog.ItemBuilder.Callback() {
            @Override
            public void onItemClick(String item) {
                mMediaTaker.takeImage(CheckHouseRoomModelFragment.this, RESULT_TAKE_PHOTO);
            }
        });
        builder.addItem("签名", new ItemAlertDialog.ItemBuilder.Callback() {
            @Override
            public void onItemClick(String item) {
                mMediaTaker.draw(getActivity(), new MediaTaker.OnDrawListener() {

                    @Override
                    public void drawResult(String drawPath) {
                        uploadFile(drawPath);
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * Offline, the file name goes straight to the offline receive call with a timestamp. Online,
     * the file is uploaded first, and receiveHouse runs in onUploadFileSuccess.
     */
    private void uploadFile(String fileName) {
        showLoading("提交数据...");
        //离线时，使用离线模式
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mPresenter.completeReceiveHouseOffline(mRoomBean.houseId, sdf.format(new Date()), fileName);
        } else {
            mUploadPresenter.uploadFile(fileName);
        }
    }

    @Override
    public void onUploadFileSuccess(List<FileResultBean> data) {
        // Uses only the first result's fileId, so the upload must return at least one entry.
        mPresenter.receiveHouse(LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mBatchBean.id, mRoomBean.houseId, data.get(0).fileId);
    }

    /**
     * Does the same as the RESULT_RECEIVE_SUCCESS branch, plus a toast: it marks takeHouseState 2,
     * reloads the host and finishes the activity.
     */
    @Override
    public void onReceiveHouseSuccess() {
        ToastUtil.show("操作成功");
        tvReceiveComplete.setVisibility(View.GONE);
        mRoomBean.takeHouseState = 2;
        Activity activity = getActivity();
        if (activity instanceof CheckHouseDetailActivity) {
            ((CheckHouseDetailActivity) activity).loadProblem();
            activity.setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }
}
