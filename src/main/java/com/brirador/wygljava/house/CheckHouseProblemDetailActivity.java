/*
 * Shows one room-check problem, loaded by the ID in the intent, and offers the action the
 * problem's state and the current user allow. initView reads the extras and registers the location
 * callback, and initData asks mPresenter for the detail. onGetProblemDetailSuccess stores the
 * bean, and almost every later method reads it without a null check. setProblemDetail fills the
 * views and calls initProgress, which picks the action controls. Submit clicks go through
 * parseProcess to rectify or rollback, recheck, random check or re-dispatch. Each action either
 * stores an offline progress record with local photo paths joined by "§", or uploads the photos
 * first and then calls the presenter; onProcessSuccess closes the screen with RESULT_OK.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.MarkBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.house.adapter.NinePhotoLayoutAdapter;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.type.ProcessType;
import com.brirador.wygljava.house.widget.MarkImageView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查房问题 - 详情
 */
public class CheckHouseProblemDetailActivity extends BaseActivity implements CheckHouseProblemDetailContract.View {

    /**
     * Intent key for the problem ID, read as an int; when it is absent the ID becomes -1, which
     * initData treats as invalid.
     */
    public static final String EXTRA_PROBLEM_BEAN_ID = "extra_problem_bean_id";
    /**
     * Intent key for a serializable CheckStage; it is only passed on unchanged to
     * CheckHouseNewProblemActivity.
     */
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    /**
     * RECTIFICATION and ROLLBACK are the two values of mCurrProcess and are compared by reference
     * with ==; that matches because autoboxing small literals gives the same cached Integer
     * instances.
     */
    private static final Integer RECTIFICATION = 1;
    private static final Integer ROLLBACK = 2;
    /**
     * The right-hand title text toggles between rollback and rectify for the assigned repairer, or
     * becomes the edit entry set in onGetProblemDetailSuccess.
     */
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    /**
     * Shows the floor-plan image with one coloured mark at the problem's coordinates; it stays
     * hidden when no image URL is known.
     */
    @BindView(R.id.iv_house_model)
    MarkImageView ivHouseModel;
    @BindView(R.id.tv_room_id)
    XTextView tvRoomId;
    @BindView(R.id.tv_room_part)
    XTextView tvRoomPart;
    @BindView(R.id.tv_problem_state)
    XTextView tvProblemState;
    @BindView(R.id.tv_problem_target)
    XTextView tvProblemTarget;
    @BindView(R.id.tv_problem_attention)
    XTextView tvProblemAttention;
    @BindView(R.id.tv_problem_nature)
    XTextView tvProblemNature;
    @BindView(R.id.tv_problem_code)
    XTextView tvProblemCode;
    @BindView(R.id.tv_problem_type)
    XTextView tvProblemType;
    @BindView(R.id.tv_description)
    XTextView tvDescription;
    /**
     * Grid for the problem's own photos, separate from the per-entry grids in the process list.
     */
    @BindView(R.id.gv_photo_wall)
    GridView gvProblemPhotoWall;
    @BindView(R.id.tv_check_user)
    XTextView tvCheckUser;
    @BindView(R.id.tv_check_time)
    XTextView tvCheckTime;
    @BindView(R.id.tv_response_department)
    XTextView tvResponseDepartment;
    @BindView(R.id.tv_matter_source)
    XTextView tvMatterSource;
    /**
     * Lists the problem's process history, one row per CheckProblemProgressBean.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_process_title)
    TextView tvProcessTitle;
    /**
     * Memo for the current action; the watcher in initView cuts it to 200 characters, and the hint
     * doubles as the toast when it is empty.
     */
    @BindView(R.id.et_process)
    EditText etProcess;
    @BindView(R.id.photoPicker)
    MediaTakerGridView photoPicker;
    /**
     * Holds the pass or fail choice for recheck and random check; submit code maps checked to 1
     * and unchecked to 2.
     */
    @BindView(R.id.cb_result)
    CheckBox cbResult;
    @BindView(R.id.tv_submit)
    XTextView tvSubmit;
    /**
     * Second button, shown only in the recheck state, where it means "not passed".
     */
    @BindView(R.id.tv_submit_cancel)
    XTextView tvSubmitCancel;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    /**
     * Pass/fail row, shown only while random-check input is open.
     */
    @BindView(R.id.rl_recheck_result)
    RelativeLayout rlRecheckResult;
    /**
     * Loads the detail and submits actions; it answers through onGetProblemDetailSuccess and
     * onProcessSuccess.
     */
    @InjectPresenter
    private CheckHouseProblemDetailPresenter mPresenter;

    /**
     * Null until onGetProblemDetailSuccess runs, so the click and submit paths work only after the
     * detail has loaded.
     */
    private CheckProblemBean mCheckProblemBean;
    private int mCheckProblemId;
    private CheckStage mCheckStage;
    /**
     * Label copied into locationE.functionName by initPhotoPicker; setRandomCheck uses an empty
     * value to tell that the picker has not been set up yet.
     */
    private String mMarkName = "";
    /**
     * Flipped by each setRandomCheck call; it decides whether the random-check input views are
     * visible.
     */
    private boolean isRandomCheck;
    @InjectPresenter
    CheckHouseUploadPresenter2 mUploadPresenter2;
    /**
     * Created only in initPhotoPicker; every submit path reads getFileNames from it, so an action
     * can only run after the picker has been set up.
     */
    private GridImageAdapter mPhotoAdapter;
    private LocationClient mLocationClient;
    /**
     * Shared with the photo picker; the location callback fills Addr later, and initPhotoPicker
     * sets the function and user names.
     */
    private LocationE locationE = new LocationE();
    private GlobalApplication mApplication;
    private Integer mCurrProcess = RECTIFICATION; // 处理方式：1-整改，2-退单

    @Override
    protected void initView() {
        // initData relies on these two fields having been read here first.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        mCheckProblemId = getIntent().getIntExtra(EXTRA_PROBLEM_BEAN_ID, -1);

        titleView.setTitle("问题详情");
        listView.setFocusable(false);

        // Of the standard-problem rows only the category row stays visible; the target, nature,
        // code and type rows are hidden below.
        tvProblemAttention.setTagText("报事分类");
        tvProblemAttention.setHint("请选择报事分类");
        tvProblemAttention.setLineBottomSize(0);
        tvProblemTarget.setVisibility(View.GONE);
        tvProblemNature.setVisibility(View.GONE);
        tvProblemCode.setVisibility(View.GONE);
        tvProblemType.setVisibility(View.GONE);

        etProcess.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 250 characters shows the toast, resets the text to the first
                // 200 and puts the cursor at the end. The setText call runs this method again with
                // length 200, which does not match, so it does not loop.
                if (s.length() > 200) {
                    ToastUtil.show("最多输入200个字");
                    String content = s.toString().substring(0, 200);
                    etProcess.setText(content);
                    etProcess.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registers the location callback early, so the address can be in locationE before photos
        // are taken.
        getLocation();
    }


    /**
     * Does nothing until the bean is loaded. It fills the labels and both photo and process lists,
     * then runs initProgress and setHouseImage, which both read the bean.
     */
    private void setProblemDetail() {
        if (null == mCheckProblemBean) {
            return;
        }
        tvRoomId.setText(mCheckProblemBean.houseFullName);
        tvRoomPart.setText(mCheckProblemBean.housePositionName);
        tvProblemState.setText(mCheckProblemBean.problemStateName2);
        // The status text colour comes from problemState2, while the floor-plan mark colour comes
        // from problemState.
        tvProblemState.setTextColor(CheckProblemType.parseColorByProblemState(mCheckProblemBean.problemState2));
        tvProblemTarget.setText(mCheckProblemBean.targetName);
        tvProblemAttention.setText(mCheckProblemBean.standardProblemContent);
        tvProblemNature.setText(mCheckProblemBean.standardProblemLevel);
        tvProblemCode.setText(mCheckProblemBean.standardProblemCode);
        tvProblemType.setText(mCheckProblemBean.standardProblemType);
        tvDescription.setText(mCheckProblemBean.checkMemo);
        tvCheckUser.setText(mCheckProblemBean.checkUsername);
        tvCheckTime.setText(mCheckProblemBean.checkTime);
        tvMatterSource.setText(mCheckProblemBean.checkStageName);
        tvResponseDepartment.setText(mCheckProblemBean.mendUnitName);
        // The grid gets an adapter only when fileList is non-null; an empty list gives an empty
        // grid.
        if (null != mCheckProblemBean.fileList) {
            List<String> photoUrls = new ArrayList<>();
            for (FileResultBean fileBean : mCheckProblemBean.fileList) {
                photoUrls.add(fileBean.fileUrl);
            }
            gvProblemPhotoWall.setAdapter(new NinePhotoLayoutAdapter(mContext, photoUrls));
        }
        // 处理过程
        if (null != mCheckProblemBean.checkresultProcessList) {
            // Each row's labels depend on the entry's processType. Only recheck and sampling rows
            // show a pass/fail result.
            listView.setAdapter(new SimpleListAdapter<CheckProblemProgressBean>(mContext, mCheckProblemBean.checkresultProcessList, R.layout.adapter_check_house_problem_detail) {
                @Override
                public void convert(ViewHolder holder, CheckProblemProgressBean item, int position) {
                    XTextView tvProcessUser = holder.getView(R.id.tv_process_user);
                    XTextView tvProcessTime = holder.getView(R.id.tv_process_time);
                    XTextView tvProcessResult = holder.getView(R.id.tv_process_result);
                    XTextView tvProcessDescribe = holder.getView(R.id.tv_process_describe);
                    GridView gvPhotoWall = holder.getView(R.id.gv_photo_wall);

                    // Rows are recycled, so the result view is hidden again on every bind before
                    // the switch may show it.
                    tvProcessResult.setVisibility(View.GONE);
                    switch (ProcessType.parseType(item.processType)) {
                        case RECTIFY: // 整改
                            tvProcessUser.setTagText("整改人");
                            tvProcessTime.setTagText("整改时间");
                            tvProcessDescribe.setTagText("整改描述");
                            break;
                        case RECHECK: // 销项
                            tvProcessUser.setTagText("销项人");
                            tvProcessTime.setTagText("销项时间");
                            tvProcessDescribe.setTagText("销项描述");

                            tvProcessResult.setVisibility(View.VISIBLE);
                            tvProcessResult.setTagText("销项结果");
                            // A processResult of 1 reads as passed; any other value reads as not
                            // passed.
                            tvProcessResult.setText(item.processResult == 1 ? "通过" : "不通过");
                            break;
                        case SAMPLING: // 抽检
                            tvProcessUser.setTagText("抽检人");
                            tvProcessTime.setTagText("抽检时间");
                            tvProcessDescribe.setTagText("抽检描述");

                            tvProcessResult.setVisibility(View.VISIBLE);
                            tvProcessResult.setTagText("抽检结果");
                            tvProcessResult.setText(item.processResult == 1 ? "通过" : "不通过");
                            break;
                        case ROLLBACK: // 退单
                            tvProcessUser.setTagText("整改人");
                            tvProcessTime.setTagText("退单时间");
                            tvProcessDescribe.setTagText("退单描述");
                            break;
                    }
                    tvProcessUser.setText(item.processUsername);
                    tvProcessTime.setText(item.processTime);
                    tvProcessDescribe.setText(item.processMemo);
                    // Hidden by default on every bind for the same recycling reason; either block
                    // below can show it again.
                    gvPhotoWall.setVisibility(View.GONE);
                    // Entries saved offline by the execute methods keep local paths in
                    // processFileid joined by "§"; for example "a.jpg§b.jpg" splits back into two
                    // paths.
                    if(item.isNewAdd == 1 && !TextUtils.isEmpty(item.processFileid)){
                        gvPhotoWall.setVisibility(View.VISIBLE);
                        List<String> photoUrls = new ArrayList<>();
                        String[] photos = item.processFileid.split("§");
                        for(String photo:photos){
                            photoUrls.add(photo);
                        }
                        gvPhotoWall.setAdapter(new NinePhotoLayoutAdapter(mContext, photoUrls));
                    }
                    // Entries from the server carry fileList. If an entry has both, this adapter
                    // replaces the one set just above.
                    if (item.fileList != null && !item.fileList.isEmpty()) {
                        gvPhotoWall.setVisibility(View.VISIBLE);
                        List<String> photoUrls = new ArrayList<>();
                        for (FileResultBean fileBean : item.fileList) {
                            photoUrls.add(fileBean.fileUrl);
                        }
                        gvPhotoWall.setAdapter(new NinePhotoLayoutAdapter(mContext, photoUrls));
                    }
                }
            });
        }
        // Runs only after the labels are set, because initProgress and setHouseImage read the same
        // bean.
        initProgress();
        setHouseImage();
    }

    /**
     * The view stays hidden unless a URL is emitted. The lookup runs on the IO scheduler and the
     * image load on the main thread.
     */
    private void setHouseImage() {
        ivHouseModel.setVisibility(View.GONE);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Offline, with a positive image file ID, the URL is replaced in the bean itself by
            // the local path stored in CheckHouseDb.
            if(LocalManager.getInstance().isCheckHouseOffline()&&mCheckProblemBean.layoutimgId>0){ //离线状态
                FileImageBean imageBean = CheckHouseDb.getInstance().getLocalImageByFileId(mCheckProblemBean.layoutimgId);
                if(imageBean!= null){
                    LogUtil.d("----->"+imageBean.toString());
                    mCheckProblemBean.layoutImgUrl = imageBean.localPath;
                }
            }
            // An empty URL completes without emitting, so the subscriber never runs and the view
            // stays hidden.
            if (!TextUtils.isEmpty(mCheckProblemBean.layoutImgUrl)) {
                emitter.onNext(mCheckProblemBean.layoutImgUrl);
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    ivHouseModel.setVisibility(View.VISIBLE);
                    ImageLoader.with(mContext).url(s).diskCache().into(ivHouseModel).request();
                    // Mark size is 10dp converted to pixels for the current screen density.
                    ivHouseModel.setMarkWidth(DensityUtil.dp2px(mContext, 10));
                    PointF centerPoint = new PointF((float) mCheckProblemBean.xnumber, (float) mCheckProblemBean.ynumber);
                    // The centre comes from xnumber and ynumber; the colour uses problemState,
                    // while the status label uses problemState2.
                    ivHouseModel.addMarkList(new MarkBean(centerPoint, CheckProblemType.parseColorByProblemState(mCheckProblemBean.problemState)));
                });

    }

    /**
     * Decides which action controls to show, based on the problem state, the current check-house
     * user ID and the random-check flag. Users who match no case see the detail read-only.
     */
    private void initProgress() {
        switch (CheckProblemType.parseTypeByProblemState(mCheckProblemBean.problemState)) {
            case ALREADY_DISPATCH:
                // In random-check mode the dispatched, rolled-back and repaired states show no
                // controls.
                if (LocalManager.getInstance().getIsRandomCheck()) return;
                // 只有整改人才能进行操作
                if (mCheckProblemBean.mendUserid == LocalManager.getInstance().getCheckHouseUserId()) {
                    // Starts in rectify mode. The first tap switches from the default rectify
                    // mode to rollback.
                    titleView.setRightText("").setRightTextClickListener(v -> {
                        setProcess(mCurrProcess == ROLLBACK ? RECTIFICATION : ROLLBACK);
                    });
                    // Sets the initial hint and submit label and replaces the empty right text
                    // with the rollback label.
                    setProcess(RECTIFICATION);

                    llProcess.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    mMarkName = "整改";
                    initPhotoPicker();

                    // Builds the section title with the expected recheck user's name.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("处理操作    ");
                    buffer.append("(预计销项人: ").append(mCheckProblemBean.expectCheckUsername).append(" )");
                    tvProcessTitle.setText(buffer.toString());
                }
                break;
            case ALREADY_ROLLBACK:
                if (LocalManager.getInstance().getIsRandomCheck()) return;
                // 只有分派人才能进行操作，也就是检查人
                if (mCheckProblemBean.checkUserid == LocalManager.getInstance().getCheckHouseUserId()) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("重新分派");
                }
                break;
            case ALREADY_REPAIR:
                if (LocalManager.getInstance().getIsRandomCheck()) return;
                // 只有销项人才能进行操作
                if (mCheckProblemBean.recheckUserid == LocalManager.getInstance().getCheckHouseUserId()) {
                    llProcess.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("完成销项");
                    etProcess.setHint("请输入问题销项情况");
                    // Starts unchecked; onViewClicked sets it from whichever of the two buttons is
                    // pressed before recheck reads it. The later setText call decides the submit
                    // label.
                    cbResult.setChecked(false);
                    tvSubmit.setText("销项通过");
                    tvSubmitCancel.setText("销项不通过");
                    tvSubmitCancel.setVisibility(View.VISIBLE);
                    mMarkName = "销项";
                    initPhotoPicker();
                }
                break;
            case ALREADY_PASS:
                // When randomCheckResult equals 1, no random-check control is offered.
                if (mCheckProblemBean.randomCheckResult == 1) return;

                // The button text "抽检" set here is the value parseProcess checks to tell a first
                // press from a final submit.
                if (LocalManager.getInstance().getIsRandomCheck()) {
                    tvSubmit.setText("抽检");
                    tvSubmit.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Gets the shared LocationClient from the application and installs this screen's callback on
     * it.
     */
    private void getLocation() {
        mApplication = (GlobalApplication) getApplication();

        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {

                // The client is stopped on the first callback it delivers.
                mLocationClient.stop();
                // Only the address string is kept, and only when no error message came back.
                // locationE is passed to the photo picker.
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    LogUtil.e(bdLocation.getAddrStr());
                    locationE.Addr = bdLocation.getAddrStr();
                }
            }
        });
    }

    /**
     * Each call builds a new adapter with a 9-photo limit and hands it to the picker, replacing
     * any earlier adapter and its picked files.
     */
    private void initPhotoPicker() {
        mPhotoAdapter = new GridImageAdapter(mContext);
        mPhotoAdapter.setMaxCount(9);
        locationE.functionName = mMarkName;
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        photoPicker.setMeidaAdapter(this, true, false, false,
                false, mPhotoAdapter.getMaxCount(), mPhotoAdapter, 1,
                locationE, true);
    }

    /**
     * Any result that has data goes to the picker first, so it can collect the taken or chosen
     * media.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            photoPicker.getMeidaPath(requestCode, resultCode, data);
        }
        // A successful re-dispatch ends this screen with RESULT_OK, since the problem has moved
        // on.
        if (requestCode == RESULT_DISPATCH_AGAIN && resultCode == RESULT_OK) { // 重新分派
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        }
        // 1008 is the request code used by the edit button in onGetProblemDetailSuccess; a
        // successful edit also ends this screen with RESULT_OK.
        if(requestCode == 1008 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        }
    }

    /**
     * Shows the loader and requests the detail; the answer arrives in onGetProblemDetailSuccess,
     * which closes the loader.
     */
    @Override
    protected void initData() {
        // A missing ID shows a toast and asks AppManager to close the screen.
        if (mCheckProblemId == -1) {
            ToastUtil.show("获取问题信息的ID无效");
            AppManager.getInstance().detachLastActivity();
        }
        showLoading();
        mPresenter.loadProblemDetail(mCheckProblemId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_problem_detail;
    }

    /**
     * Both buttons end in parseProcess. In the repaired state they first set cbResult, so submit
     * means passed and cancel means not passed.
     */
    @OnClick({R.id.tv_submit, R.id.tv_submit_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: // 提交
                if (CheckProblemType.parseTypeByProblemState(mCheckProblemBean.problemState) == CheckProblemType.ALREADY_REPAIR) {
                    cbResult.setChecked(true);
                }
                break;
            case R.id.tv_submit_cancel: // 销项不通过
                if (CheckProblemType.parseTypeByProblemState(mCheckProblemBean.problemState) == CheckProblemType.ALREADY_REPAIR) {
                    cbResult.setChecked(false);
                }
                break;
        }
        parseProcess(false);
    }

    /**
     * Routes a submit to the action for the current problem state. In the passed state, nothing
     * happens unless random-check mode is on.
     */
    private void parseProcess(boolean isRandomCheck) {
        switch (CheckProblemType.parseTypeByProblemState(mCheckProblemBean.problemState)) {
            case ALREADY_DISPATCH:
                processProblemCheckValue();
                break;
            case ALREADY_ROLLBACK:
                dispatchAgain();
                break;
            case ALREADY_REPAIR:
                recheck();
                break;
            case ALREADY_PASS:
                if (LocalManager.getInstance().getIsRandomCheck()) {
                    // The first press finds the text "抽检" and only opens the input, because
                    // setRandomCheck renames the button to "完成抽检". The next press gets past this
                    // test into randomCheck.
                    if (tvSubmit.getText().toString().trim().equals("抽检")) {
                        setRandomCheck();
                        return;
                    }
                    randomCheck();
                }
                break;
        }
    }

    /**
     * 显示抽检页面
     */
    private void setRandomCheck() {
        // Can toggle, but it is reached once per load: after the first call the button text no
        // longer matches in parseProcess. The picker is set up with the "抽查" label only if no
        // earlier state has set one.
        isRandomCheck = !isRandomCheck;
        if (TextUtils.isEmpty(mMarkName)) {
            mMarkName = "抽查";
            initPhotoPicker();
        }
        llProcess.setVisibility(isRandomCheck ? View.VISIBLE : View.GONE);
        tvSubmit.setVisibility(isRandomCheck ? View.VISIBLE : View.GONE);
        rlRecheckResult.setVisibility(isRandomCheck ? View.VISIBLE : View.GONE);
        cbResult.setChecked(false);
        etProcess.setHint("请输入问题抽检情况");
        tvSubmit.setText("完成抽检");
    }

    /**
     * 问题抽检
     */
    private void randomCheck() {
        // The memo is required; an empty memo shows the hint as the toast and stops before the
        // dialog.
        String memo = etProcess.getText().toString().trim();
        if (TextUtils.isEmpty(memo)) {
            ToastUtil.show(etProcess.getHint().toString());
            return;
        }
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认抽检", (dialog, which) -> {
            dialog.dismiss();
            executeRandomCheck(memo);
        });
    }

    /**
     * Offline, it saves a local progress record and lets the presenter store it. Online, it
     * uploads any photos, then sends the memo, file IDs and pass or fail to randomCheckProblem.
     */
    private void executeRandomCheck(String memo) {
        if(LocalManager.getInstance().isCheckHouseOffline()){  //离线处理问题
            // 离线时不上传图片，直接记录本地文件路径
            CheckProblemProgressBean progressBean = new CheckProblemProgressBean();
            progressBean.id = mCheckProblemBean.id;
            // isNewAdd = 1 marks the entry as locally added, which makes the process list read
            // photos from processFileid.
            progressBean.isNewAdd = 1;
            progressBean.checkresultId = mCheckProblemBean.id;
            progressBean.batchId = mCheckProblemBean.batchId;
            progressBean.processMemo = TextUtils.isEmpty(memo) ? "" : memo;
            progressBean.processResult = cbResult.isChecked() ? 1 : 2;
            progressBean.processType = 3;
            // The time is formatted from the device clock in the default locale and time zone.
            progressBean.processTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            progressBean.processUserid = (int) LocalManager.getInstance().getCheckHouseUserId();
            progressBean.processUsername = LocalManager.getInstance().getCheckHouseUserName();

            // Example: the files ["/p/a.jpg", "/p/b.jpg"] become "/p/a.jpg§/p/b.jpg§", and the
            // trailing separator is cut to give "/p/a.jpg§/p/b.jpg". The list adapter splits on
            // that same character.
            StringBuffer buffer = new StringBuffer();
            if (!mPhotoAdapter.getFileNames().isEmpty()) {

                for (String fileName : mPhotoAdapter.getFileNames()) {
                    buffer.append(fileName).append("§");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
            progressBean.processFileid = buffer.toString();
            showLoading();
            // The code argument depends on cbResult. The final true is passed only from this
            // random-check path; recheck and rectify pass false.
            mPresenter.processOfflineProblem(progressBean, cbResult.isChecked() ? 7 : 4, mCheckProblemBean.houseId, true);
            return ;
        }
        // No scheduler is set, so the create block runs on the calling thread at subscribe time.
        // The upload listener later emits either the joined file ID string or an error.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!mPhotoAdapter.getFileNames().isEmpty()) {
                showLoading("上传附件...");
                mUploadPresenter2.uploadFile(mPhotoAdapter.getFileNames(), new CheckHouseUploadContract.OnUploadResultListener() {
                    @Override
                    public void onSuccess(List<FileResultBean> fileIds) {
                        LogUtil.d("销项附件上传成功, " + fileIds.toString());
                        emitter.onNext(CheckHouseUploadPresenter2.parseFileResult(fileIds));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            } else {
                // With no photos, an empty ID string is emitted, so the presenter is still called.
                emitter.onNext("");
            }
        }).subscribe(fileIds -> {
            // 获取附件ID集合成功
            showLoading();
            mPresenter.randomCheckProblem(mCheckProblemBean.id, memo, fileIds, cbResult.isChecked() ? 1 : 2);
        }, throwable -> {
            // 获取附件ID集合失败
            closeLoading();
            // An upload failure closes the loader and shows the throwable's message in a
            // single-button dialog; nothing is submitted.
            DialogManager.getInstance()
                    .showConfirmNoTitleDialog(mContext, throwable.getMessage(), "", "确定",
                            (dialog, which) -> dialog.dismiss());
        });
    }

    /**
     * The memo is optional here. The confirm text says passed or not passed from cbResult, which
     * onViewClicked has just set.
     */
    private void recheck() {
        String content = etProcess.getText().toString().trim();
        //销项不用进行输入校验
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认销项" + (cbResult.isChecked() ? "通过?" : "不通过?"), (dialog, which) -> {
            dialog.dismiss();
            executeRecheck(content);
        });
    }

    /**
     * Follows the same offline and online split as executeRandomCheck. It uses processType 2, an
     * offline code of 5 or 4 from cbResult, and recheckProblem online.
     */
    private void executeRecheck(String content) {
        if(LocalManager.getInstance().isCheckHouseOffline()){  //离线处理问题
            // 离线时不上传图片，直接记录本地文件路径
            CheckProblemProgressBean progressBean = new CheckProblemProgressBean();
            progressBean.id = mCheckProblemBean.id;
            progressBean.isNewAdd = 1;
            progressBean.checkresultId = mCheckProblemBean.id;
            progressBean.batchId = mCheckProblemBean.batchId;
            progressBean.processMemo = TextUtils.isEmpty(content) ? "" : content;
            progressBean.processResult = cbResult.isChecked() ? 1 : 2;
            progressBean.processType = 2;
            progressBean.processTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            progressBean.processUserid = (int) LocalManager.getInstance().getCheckHouseUserId();
            progressBean.processUsername = LocalManager.getInstance().getCheckHouseUserName();

            StringBuffer buffer = new StringBuffer();
            if (!mPhotoAdapter.getFileNames().isEmpty()) {

                for (String fileName : mPhotoAdapter.getFileNames()) {
                    buffer.append(fileName).append("§");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
            progressBean.processFileid = buffer.toString();
            showLoading();
            mPresenter.processOfflineProblem(progressBean, cbResult.isChecked() ? 5 : 4, mCheckProblemBean.houseId, false);
            return ;
        }
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!mPhotoAdapter.getFileNames().isEmpty()) {
                showLoading("上传附件...");
                mUploadPresenter2.uploadFile(mPhotoAdapter.getFileNames(), new CheckHouseUploadContract.OnUploadResultListener() {
                    @Override
                    public void onSuccess(List<FileResultBean> fileIds) {
                        emitter.onNext(CheckHouseUploadPresenter2.parseFileResult(fileIds));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            } else {
                emitter.onNext("");
            }
        }).subscribe(fileIds -> {
            // 获取附件ID集合成功
            showLoading();
            mPresenter.recheckProblem(mCheckProblemBean.id, content, fileIds, cbResult.isChecked() ? 1 : 2);
        }, throwable -> {
            // 获取附件ID集合失败
            closeLoading();
            DialogManager.getInstance()
                    .showConfirmNoTitleDialog(mContext, throwable.getMessage(), "", "确定",
                            (dialog, which) -> dialog.dismiss());
        });
    }

    /**
     * Request code for the re-dispatch screen; onActivityResult closes this screen when it returns
     * RESULT_OK.
     */
    private static final int RESULT_DISPATCH_AGAIN = 100;

    /**
     * Opens the new-problem screen with the stage and the whole loaded bean, so the problem can be
     * dispatched again.
     */
    private void dispatchAgain() {
        Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_check_stage", mCheckStage);
        bundle.putSerializable("extra_problem_bean", mCheckProblemBean);

        intent.putExtras(bundle);

        startActivityForResult(intent, RESULT_DISPATCH_AGAIN);
    }

    /**
     * Stores the mode and updates the hint, submit label and title toggle to match;
     * processProblemCheckValue and processProblem read mCurrProcess later.
     */
    private void setProcess(Integer process) {
        mCurrProcess = process;
        if (process == RECTIFICATION) {
            etProcess.setHint("请输入问题整改情况");
            tvSubmit.setText("完成修复");
            titleView.setRightText("退单");
        } else if (process == ROLLBACK) {
            etProcess.setHint("请输入问题退单理由");
            tvSubmit.setText("退单");
            titleView.setRightText("取消退单");
        }
    }

    /**
     * An empty memo shows the current hint as a toast. Otherwise the confirm text follows
     * mCurrProcess, and confirming runs processProblem.
     */
    private void processProblemCheckValue() {
        String memo = etProcess.getText().toString().trim();
        if (TextUtils.isEmpty(memo)) {
            ToastUtil.show(etProcess.getHint().toString().trim());
            return;
        }

        String content = mCurrProcess == RECTIFICATION ? "确认完成修复?" : "确认退单?";
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, content, (dialog, which) -> {
            dialog.dismiss();
            processProblem(memo);
        });
    }

    /**
     * The memo has already been checked as non-empty. Offline uses the fixed code 4 whatever the
     * mode; online uploads photos first, then calls processProblem with mCurrProcess.
     */
    private void processProblem(String memo) {
        // 1-整改，2-退单
        if(LocalManager.getInstance().isCheckHouseOffline()){  //离线处理问题
            // 离线时不上传图片，直接记录本地文件路径
            CheckProblemProgressBean progressBean = new CheckProblemProgressBean();
            progressBean.id = mCheckProblemBean.id;
            progressBean.isNewAdd = 1;
            progressBean.checkresultId = mCheckProblemBean.id;
            progressBean.batchId = mCheckProblemBean.batchId;
            progressBean.processMemo = memo;
            // processResult holds the mode itself, 1 or 2, and processType is 1 for rectification
            // and 4 for rollback.
            progressBean.processResult = mCurrProcess;
            progressBean.processType = mCurrProcess == RECTIFICATION?1:4;
            progressBean.processTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            progressBean.processUserid = (int) LocalManager.getInstance().getCheckHouseUserId();
            progressBean.processUsername = LocalManager.getInstance().getCheckHouseUserName();

            StringBuffer buffer = new StringBuffer();
            if (!mPhotoAdapter.getFileNames().isEmpty()) {

                for (String fileName : mPhotoAdapter.getFileNames()) {
                    buffer.append(fileName).append("§");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
            progressBean.processFileid = buffer.toString();
            showLoading();
            mPresenter.processOfflineProblem(progressBean, 4, mCheckProblemBean.houseId, false);
            return ;
        }
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!mPhotoAdapter.getFileNames().isEmpty()) {
                showLoading("上传附件...");
                mUploadPresenter2.uploadFile(mPhotoAdapter.getFileNames(), new CheckHouseUploadContract.OnUploadResultListener() {
                    @Override
                    public void onSuccess(List<FileResultBean> fileIds) {
                        emitter.onNext(CheckHouseUploadPresenter2.parseFileResult(fileIds));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            } else {
                emitter.onNext("");
            }
        }).subscribe(fileIds -> {
            // 获取附件ID集合成功
            showLoading();
            mPresenter.processProblem(mCheckProblemBean.id, memo, fileIds, mCurrProcess);
        }, throwable -> {
            // 获取附件ID集合失败
            closeLoading();
            DialogManager.getInstance()
                    .showConfirmNoTitleDialog(mContext, throwable.getMessage(), "", "确定",
                            (dialog, which) -> dialog.dismiss());
        });
    }

    /**
     * setProblemDetail runs first, so a dispatched problem's rollback toggle is already on the
     * title. If the edit conditions below hold, both its text and listener are replaced.
     */
    @Override
    public void onGetProblemDetailSuccess(CheckProblemBean checkProblemBean) {
        closeLoading();
        mCheckProblemBean = checkProblemBean;
        setProblemDetail();
        // 报事详情的进工单 没有问题编辑的按钮
        if(!LocalManager.getInstance().isCheckHouseOffline()&&this.mCheckProblemBean.problemState!=5&&getIntent().hasExtra("extra_room_problem_bean")){
            titleView.setRightText("编辑")
                    .setRightTextClickListener(v -> {
                        Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_check_house_detail", this.mCheckProblemBean);
                        bundle.putSerializable("extra_check_stage", mCheckStage);
                        bundle.putSerializable("extra_room", this.getIntent().getSerializableExtra("extra_room"));
                        bundle.putSerializable("extra_room_problem_bean", this.getIntent().getSerializableExtra("extra_room_problem_bean"));
                        intent.putExtras(bundle);
                        // The batch ID is passed as an int extra, -1 when the caller gave none.
                        intent.putExtra("extra_batch_id", this.getIntent().getIntExtra("extra_batch_id", -1));

                        startActivityForResult(intent, 1008);
                    });
        }
    }

    @Override
    public void onProcessSuccess() {
        ToastUtil.show("处理成功");
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }
}
