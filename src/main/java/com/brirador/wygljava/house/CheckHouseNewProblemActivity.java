/*
 * Collects one house-inspection problem and submits it. initView reads the room, stage, batch and
 * optional problem data from the launching Intent, then adjusts which fields show for the
 * CheckStage; initData then asks the presenter for a default recheck user and, in the
 * focus-on-delivering stage, a customer contact. onViewClicked opens picker screens with
 * startActivityForResult, and onActivityResult stores their answers in the fields that checkParam
 * later validates. checkParam edits the problem, saves a new one to the local database when
 * offline, or uploads photos and then creates it online. The presenter's View callbacks then set
 * the activity result and close the screen.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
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
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.house.adapter.NinePhotoLayoutAdapter;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the View of CheckHouseNewProblemContract: it starts requests on the two injected
 * presenters and receives their results through the overridden on… callbacks.
 */
public class CheckHouseNewProblemActivity extends BaseActivity implements CheckHouseNewProblemContract.View {

    // 选择问题位置
    private static final int RESULT_MARK_PROBLEM_LOCATION = 100;
    // 选择检查目标
    private static final int RESULT_SELECT_TARGET_SUCCESS = 101;
    // 选择问题类型分类
    private static final int RESULT_SELECT_ATTENTION_SUCCESS = 102;
    // 选择责任单位、维修单位、责任部门、维修部门
    private static final int RESULT_SELECT_RESPONSE_DEPARTMENT = 103;
    // 选择功能区域
    private static final int RESULT_SELECT_PART_SUCCESS = 104;
    // 抽检时-抄送人员
    private static final int RESULT_SELECT_RECHECK_USER = 105;
    // 选择复检人员
    private static final int RESULT_SELECT_RECHECK_USER2 = 106;
    // 责任单位
    private static final int RESULT_SELECT_RESPONSE_UNIT = 107;
    // 报事分类
    private static final int RESULT_SELECT_REPORT_CLASS_SUCCESS = 108;

    // 完成验房成功
    public static final int RESULT_COMPLETE_SUCCESS = 10;
    // 完成验房失败
    public static final int RESULT_COMPLETE_ERROR = 20;

    /**
     * Intent extra keys shared with the launching screen and the picker screens. Only
     * EXTRA_EDIT_PROBLEM turns on edit mode; EXTRA_PROBLEM_BEAN also fills mCheckProblemBean but
     * leaves isEditModel false.
     */
    public final static String EXTRA_EDIT_PROBLEM = "extra_check_house_detail";
    public final static String EXTRA_ROOM_PROBLEM_BEAN = "extra_room_problem_bean";
    public final static String EXTRA_PROBLEM_COORDINATE_BEAN = "extra_problem_coordinate_bean";
    public final static String EXTRA_ROOM = "extra_room";
    public final static String EXTRA_CHECK_STAGE = "extra_check_stage";
    public final static String EXTRA_BATCH_ID = "extra_batch_id";
    public static final String EXTRA_TARGET_BEAN = "extra_target_bean";
    public static final String EXTRA_ATTENTION_BEAN = "extra_attention_bean";
    public static final String EXTRA_PROBLEM_BEAN = "extra_problem_bean";
    /**
     * Result extra: false after a problem is saved, created or stored offline, and true when the
     * user confirms the title bar's completion button.
     */
    public static final String EXTRA_RESULT_COMPILE = "extra_result_compile";

    /**
     * Used only to upload the picked photos before an online create in checkParam.
     */
    @InjectPresenter
    CheckHouseUploadPresenter2 mUploadPresenter;
    /**
     * Loads defaults and creates, edits or locally saves problems; each request answers through
     * one of the View callbacks further down.
     */
    @InjectPresenter
    private CheckHouseNewProblemPresenter mPresenter;

    CommonTitleView titleView;
    XTextView tvMarkLocation;
    EditText etDescription;
    XTextView tvMatterSource;
    XTextView tvCheckUser;
    GridView gvPhotoWall;
    MediaTakerGridView photoPicker;
    TextView tvSubmit;
    XTextView tvProblemPart;
    XTextView tvProblemAttention;
    XTextView tvProblemNature;
    XTextView tvProblemCode;
    XTextView tvProblemType;
    XTextView tvResponseDepartment;
    XTextView tvProblemTarget;
    XTextView tvRecheckUser;
    XTextView tvResponseUnit;
    XTextView tvResponseEndTime;
    EditText etCustomName;
    EditText etCustomPhone;
    LinearLayout llCustomInfo;

    /**
     * Typed as GlobalApplication so getLocation can reach the shared location client and register
     * its callback.
     */
    private GlobalApplication mApplication;
    // 是否抽检
    private boolean isRandomCheck;
    // 编辑模式
    private boolean isEditModel;
    // 编辑问题
    private CheckProblemBean mCheckProblemBean;
    // 数据字典-问题位置分区
    private RoomPartBean mRoomPartBean;
    // 问题标注坐标
    private ProblemCoordinateBean mProblemCoordinateBean;
    // 当前验房阶段
    private CheckStage mCheckStage;
    // 房间信息
    private RoomBean mRoomBean;
    // 问题关注点
    private ProblemAttentionBean mAttentionBean;
    // 选择的报事分类
    private ReportClassBean mReportClass;
    // 问题目标
    private CheckProblemTargetBean mTargetBean;
    /**
     * Holds the photos picked for a new problem, up to 9; checkParam reads its file names either
     * to upload them or to store them offline.
     */
    private GridImageAdapter mPhotoAdapter;
    // 上传后的附件id
    String mFileIds;
    // 批次id
    private int mBatchId;
    private boolean mCanHintTarget;
    // 期望完工时间
    private Date mMendEndTime;
    // 选择责任部门
    private List<ResponseDepartmentBean> mResponseDepartmentList = new ArrayList<>();
    // 接收 新增的房屋/公共区域 问题所在部位
    private RoomProblemBean mRoomProblemBean;
    // 选择责任单位
    private List<ResponseDepartmentBean> mResponseUnitList = new ArrayList<>();
    // 客户联系人、电话
    private CustomInfoBean mCustomInfoBean;
    /**
     * Filled by the default-user load, by a picker result, or left null; checkParam requires it
     * whenever tvRecheckUser is visible.
     */
    private CheckUserBean mRecheckUserBean;
    // 责任部门默认传值进1  选择责任部门进2
    private int mUnitType = 1;
    /**
     * Taken from the application in getLocation; stopped in the location callback.
     */
    private LocationClient mLocationClient;
    // 位置信息
    private LocationE locationE = new LocationE();
    /**
     * Null unless the customer block is visible at submit; checkParam resets it on every call
     * before working it out again.
     */
    private Integer customId = null;

    /**
     * Order matters here. The Intent extras are read first, then the title and stage-specific
     * layout are set, and edit-mode values are filled last so they overwrite the defaults.
     * mCheckStage and mRoomBean must be present in the Intent, because both are dereferenced
     * unconditionally.
     */
    @Override
    protected void initView() {
        // 隐藏问题来源
        tvMatterSource.setVisibility(View.GONE);

        // Uses the same offline flag that checkParam uses to choose between a local save and an
        // online create.
        tvSubmit.setText(LocalManager.getInstance().isCheckHouseOffline() ? "暂存" : "提交");
        mApplication = (GlobalApplication) getApplication();

        // 获取当前抽检的开关
        isRandomCheck = LocalManager.getInstance().getIsRandomCheck();

        //获取验房阶段
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);

        // 获取房间信息
        mRoomBean = (RoomBean) getIntent().getSerializableExtra(EXTRA_ROOM);
        // 批次id
        mBatchId = getIntent().getIntExtra(EXTRA_BATCH_ID, 0);

        // 接收房间问题部位
        if (getIntent().hasExtra(EXTRA_ROOM_PROBLEM_BEAN)) {
            mRoomProblemBean = (RoomProblemBean) getIntent().getSerializableExtra(EXTRA_ROOM_PROBLEM_BEAN);
        }

        // 接收编辑问题的信息
        if (getIntent().hasExtra(EXTRA_EDIT_PROBLEM)) {
            // Edit mode depends only on this extra. mCheckProblemBean may also be filled below
            // from EXTRA_PROBLEM_BEAN; in that case the screen is titled and filled like an edit,
            // but checkParam still takes the new-problem path.
            isEditModel = true;
            mCheckProblemBean = (CheckProblemBean) getIntent().getSerializableExtra(EXTRA_EDIT_PROBLEM);
        }

        // 没有标注坐标时，隐藏标注问题
        if (mRoomPartBean != null) {
            if (mRoomProblemBean.problemXYList == null || mRoomProblemBean.problemXYList.isEmpty()) {
                tvMarkLocation.setVisibility(View.GONE);
            }
        }

            if (getIntent().hasExtra(EXTRA_PROBLEM_COORDINATE_BEAN)) {
                // 传递进来的标注信息
                mProblemCoordinateBean = (ProblemCoordinateBean) getIntent().getSerializableExtra(EXTRA_PROBLEM_COORDINATE_BEAN);
            }

            if (getIntent().hasExtra(EXTRA_PROBLEM_BEAN)) {
                mCheckProblemBean = (CheckProblemBean) getIntent().getSerializableExtra(EXTRA_PROBLEM_BEAN);
                // Overwrites the houseId of the RoomBean read from the Intent, and the batch id,
                // with the values of the passed problem, so later loads and submits use that
                // problem's house and batch.
                mRoomBean.houseId = mCheckProblemBean.houseId;
                mBatchId = mCheckProblemBean.batchId;
            }

            // 接收目标
            if (getIntent().hasExtra(EXTRA_TARGET_BEAN)) {
                mTargetBean = (CheckProblemTargetBean) getIntent().getSerializableExtra(EXTRA_TARGET_BEAN);
            }

            // 接收 关注点
            if (getIntent().hasExtra(EXTRA_ATTENTION_BEAN)) {
                mAttentionBean = (ProblemAttentionBean) getIntent().getSerializableExtra(EXTRA_ATTENTION_BEAN);
            }

            // The title follows mCheckProblemBean, whichever extra supplied it, not isEditModel.
            if (mCheckProblemBean == null) {
                titleView.setTitle("新增问题");
            } else {
                titleView.setTitle("编辑问题");
            }

            // 添加完成验房功能
            if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
                // The completion action is offered in this stage unless takeHouseState is 2 or 3.
                // In every other stage it depends on mRoomProblemBean.checkState not being 1, so
                // those stages need EXTRA_ROOM_PROBLEM_BEAN.
                if (mRoomBean.takeHouseState != 2 && mRoomBean.takeHouseState != 3) {
                    // Tapping the right text first asks for confirmation; only a confirm reaches
                    // rightBtnTapped, which returns EXTRA_RESULT_COMPILE true to the caller.
                    titleView.setRightText("收房完成").setRightTextClickListener(v ->
                            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "请确认已完成所有检查项检查\n并且无待上传房间问题", (dialog, v1) -> {
                                dialog.dismiss();

                                rightBtnTapped();
                            }));
                }
            } else {
                if (mRoomProblemBean.checkState != 1) {
                    titleView.setRightText("检查完成").setRightTextClickListener(v ->
                            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "请确认已完成所有检查项检查\n并且无待上传房间问题", (dialog, v1) -> {
                                dialog.dismiss();

                                rightBtnTapped();
                            }));
                }
            }

            // 新增问题且抽检时才显示
            tvRecheckUser.setVisibility(View.GONE);
            // The recheck user row stays hidden when a problem is passed in or random check is
            // off. initData and checkParam both test this visibility to decide whether to load or
            // require the user.
            if (mCheckProblemBean == null && isRandomCheck) {
                tvRecheckUser.setVisibility(View.VISIBLE);
            }

            // 根据验房阶段调整界面
            switch (mCheckStage) {
                // 提前交房
                case CheckAdvanceDelivery:
                    // The labels and hints set for the target and attention rows in both cases are
                    // overridden after the switch, where every stage gets the attention label 报事分类
                    // and a hidden target row.
                    mCanHintTarget = true;
                    tvProblemTarget.setTagText("问题分类");
                    tvProblemTarget.setHint("请选择问题分类");

                    tvProblemAttention.setTagText("问题主题");
                    tvProblemAttention.setHint("请选择问题主题");

                    tvProblemNature.setVisibility(View.GONE);
                    tvProblemCode.setVisibility(View.GONE);
                    tvProblemType.setVisibility(View.GONE);
                    break;

                case CheckFocusOnDelivering:
                    mCanHintTarget = true;
                    tvProblemTarget.setTagText("问题分类");
                    tvProblemTarget.setHint("请选择问题分类");

                    tvProblemAttention.setTagText("问题主题");
                    tvProblemAttention.setHint("请选择问题主题");

                    tvProblemNature.setVisibility(View.GONE);
                    tvProblemCode.setVisibility(View.GONE);
                    tvProblemType.setVisibility(View.GONE);

                    // This is the only stage that shows response unit, expected end time and
                    // customer info. initData loads the customer contact only for this stage, and
                    // checkParam reads llCustomInfo's visibility to decide whether to send a
                    // contact.
                    tvResponseDepartment.setVisibility(View.VISIBLE);
                    tvResponseDepartment.setTagText("维修单位");
                    tvResponseUnit.setVisibility(View.VISIBLE);
                    tvResponseEndTime.setVisibility(View.VISIBLE);
                    llCustomInfo.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }


        // Runs after the switch for every stage, so these settings win over the stage-specific
        // ones above.
        tvProblemAttention.setTagText("报事分类");

        tvProblemNature.setVisibility(View.GONE);
        tvProblemCode.setVisibility(View.GONE);
        tvProblemType.setVisibility(View.GONE);
        tvProblemTarget.setVisibility(View.GONE);

        // Starts with the logged-in user's name; edit-mode filling below replaces it with the
        // problem's checkUsername.
        tvCheckUser.setText(LocalStoreSingleton.getInstance().getUserName());

        tvMatterSource.setText(mCheckStage.getName());

        // Shows 已标注 when a coordinate came in with the Intent, and an empty text otherwise.
        setMark();

            // 限制输入最多200字
            etDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Pasting 250 characters keeps the first 200 and moves the cursor to the end.
                    // setText fires this watcher again, but the new length is 200, so the branch
                    // is not entered a second time.
                    if (s.length() > 200) {
                        ToastUtil.show("最多输入200个字");

                        String newStr = s.toString().substring(0, 200);
                        etDescription.setText(newStr);
                        etDescription.setSelection(newStr.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // getLocation runs before initPhotoPicker, which passes the same locationE object to
            // the picker; an address found later is written into that object, not into a copy.
            getLocation();
            initPhotoPicker();

            // Prefills from target and attention extras; when a problem is present, the block
            // below overwrites these texts.
            if (mTargetBean != null) {
                tvProblemTarget.setText(mTargetBean.checktargetName);
            }

            if (mAttentionBean != null) {
                tvProblemAttention.setText(mAttentionBean.problemContent);

                tvProblemNature.setText(mAttentionBean.problemLevelName);
                tvProblemCode.setText(mAttentionBean.problemCode);
                tvProblemType.setText(mAttentionBean.problemTypeName);
            }

            // Rebuilds mRoomPartBean and mReportClass from the stored problem, so checkParam's
            // required-field checks pass without the user picking the area and report class again.
            if (mCheckProblemBean != null) {
                tvMarkLocation.setText("已标注");

                mRoomPartBean = new RoomPartBean();
                mRoomPartBean.checkStage = mCheckStage.getStage();
                mRoomPartBean.position = mCheckProblemBean.housePositionid;
                mRoomPartBean.positionName = mCheckProblemBean.housePositionName;
                tvProblemPart.setText(mCheckProblemBean.housePositionName);

                mReportClass = new ReportClassBean();
                mReportClass.id = mCheckProblemBean.standardProblemid;
                mReportClass.serviceTypename = mCheckProblemBean.standardProblemContent;
                tvProblemAttention.setText(mCheckProblemBean.standardProblemContent);

                tvProblemTarget.setText(mCheckProblemBean.targetName);
                tvProblemNature.setText(mCheckProblemBean.standardProblemLevel);
                tvProblemCode.setText(mCheckProblemBean.standardProblemCode);
                tvProblemType.setText(mCheckProblemBean.standardProblemType);

                tvCheckUser.setText(mCheckProblemBean.checkUsername);

                tvMatterSource.setText(mCheckProblemBean.checkStageName);

                tvResponseDepartment.setText(mCheckProblemBean.mendUnitName);
                // The shown rectify and responsible units are kept as chosen, so an unchanged edit is saved with them.
                for (String unitId : TextUtils.isEmpty(mCheckProblemBean.mendUnitid) ? new String[0] : mCheckProblemBean.mendUnitid.split(",")) {
                    ResponseDepartmentBean unit = new ResponseDepartmentBean();
                    unit.id = Integer.parseInt(unitId.trim());
                    mResponseDepartmentList.add(unit);
                }
                tvResponseUnit.setText(mCheckProblemBean.checkUnitName);
                // Same parsing for the responsible units, kept in mResponseUnitList.
                for (String unitId : TextUtils.isEmpty(mCheckProblemBean.checkUnitid) ? new String[0] : mCheckProblemBean.checkUnitid.split(",")) {
                    ResponseDepartmentBean unit = new ResponseDepartmentBean();
                    unit.id = Integer.parseInt(unitId.trim());
                    mResponseUnitList.add(unit);
                }

                etDescription.setText(mCheckProblemBean.checkMemo);

                // Contact fields become read-only when a problem is shown; checkParam also skips
                // the contact checks in edit mode.
                UIUtil.setEdit2ReadOnly(etCustomName, true);
                UIUtil.setEdit2ReadOnly(etCustomPhone, true);

                // Removes the drawables and click handling so the expected end time can't be
                // picked for a stored problem.
                tvResponseEndTime.setCompoundDrawables(null, null, null, null);
                tvResponseEndTime.setClickable(false);

                // Empties the title's right text, replacing the completion action set earlier.
                titleView.setRightText("");

                // New photos can't be added to a stored problem; its existing files are listed by
                // URL in the read-only gvPhotoWall instead.
                photoPicker.setVisibility(View.GONE);

                if (mCheckProblemBean.fileList != null && !mCheckProblemBean.fileList.isEmpty()) {
                    gvPhotoWall.setVisibility(View.VISIBLE);
                    List<String> files = new ArrayList<>();
                    for(FileResultBean f : mCheckProblemBean.fileList) {
                        files.add(f.fileUrl);
                    }
                    gvPhotoWall.setAdapter(new NinePhotoLayoutAdapter(mContext, files));
                }
            }
        }


    /**
     * Shows whether a problem coordinate is held: 已标注 when set, an empty text when null.
     */
    private void setMark() {
        if (mProblemCoordinateBean == null) {
            tvMarkLocation.setText("");
        } else {
            tvMarkLocation.setText("已标注");
        }
    }

    private void initPhotoPicker() {
        mPhotoAdapter = new GridImageAdapter(mContext);
        // The same maximum of 9 is passed on to the picker through getMaxCount.
        mPhotoAdapter.setMaxCount(9);
        locationE.functionName = "检查";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        photoPicker.setMeidaAdapter(this, true, false, false, false,
                mPhotoAdapter.getMaxCount(), mPhotoAdapter, 1, locationE, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        photoPicker.getMeidaPath(requestCode, resultCode, data);

        switch (requestCode) {
            // 选择问题位置
            case RESULT_MARK_PROBLEM_LOCATION:
                if (resultCode == RESULT_OK) {
                    mProblemCoordinateBean = (ProblemCoordinateBean) data.getSerializableExtra(EXTRA_PROBLEM_COORDINATE_BEAN);
                    setMark();
                }
                break;

            // 选择功能区域   
            case RESULT_SELECT_PART_SUCCESS:
                if (resultCode == RESULT_OK) {
                    mRoomPartBean = (RoomPartBean) data.getSerializableExtra("extra_result_room_part_bean");
                    tvProblemPart.setText(mRoomPartBean.positionName);
                }

                break;

            // 选择检查目标
            case RESULT_SELECT_TARGET_SUCCESS:

            // 选择报事分类
            case RESULT_SELECT_REPORT_CLASS_SUCCESS:
                if (resultCode == RESULT_OK) {
                    mReportClass = (ReportClassBean) data.getSerializableExtra("extra_result");
                    // Shows the class as ancestor and name, e.g. "水电->漏水". loadDefaultResponseUnit
                    // then asks for default units for this class, and its answer replaces the
                    // current unit selection.
                    tvProblemAttention.setText(mReportClass.ancestorName + "->" + mReportClass.serviceTypename);
                    loadDefaultResponseUnit((int)mReportClass.id);
                }
                break;

            // 选择责任单位
            case RESULT_SELECT_RESPONSE_DEPARTMENT:
                if (resultCode == RESULT_OK) {
                    // A new selection replaces the old one instead of adding to it.
                    mResponseDepartmentList.clear();
                    List<ResponseDepartmentBean> list = (List<ResponseDepartmentBean>) data.getSerializableExtra("extra_result_response_department_list");
                    mResponseDepartmentList.addAll(list);
                    tvResponseDepartment.setText(getUnitName(list));
                }
                break;

            // 选择抄送验房人
            case RESULT_SELECT_RECHECK_USER:
                if (resultCode == RESULT_OK) {
                    mRecheckUserBean = (CheckUserBean)data.getSerializableExtra("extra_result_recheck_user_bean");
                    tvRecheckUser.setText(mRecheckUserBean.userName);
                }
                break;

            // 选择复检人员
            case RESULT_SELECT_RECHECK_USER2:
                if (resultCode == RESULT_OK) {

                    // Builds the user from the plain UserID and UserName extras, with userId 0
                    // when the id is missing.
                    int userId = data.getIntExtra("UserID", 0);
                    String userName = data.getStringExtra("UserName");

                    CheckUserBean bean = new CheckUserBean();
                    bean.userId = userId;
                    bean.userName = userName;
                    mRecheckUserBean = bean;
                    tvRecheckUser.setText(mRecheckUserBean.userName);
                }
                break;

            // 选择责任部门
            case RESULT_SELECT_RESPONSE_UNIT:
                if (resultCode == RESULT_OK) {

                    mResponseUnitList.clear();

                    List<ResponseDepartmentBean> list = (List<ResponseDepartmentBean>) data.getSerializableExtra("extra_result_response_department_list");
                    mResponseUnitList.addAll(list);

                    // "维修单位"与"责任单位"一致
                    tvResponseUnit.setText(getUnitName(list));
                    // From here on both fields refer to the same list object, so a later clear or
                    // add on one also changes the other.
                    mResponseDepartmentList = mResponseUnitList;
                    tvResponseDepartment.setText(getUnitName(list));
                }
                break;

            default:
                break;

        }
    }

    /**
     * Joins the ids with commas and deletes the trailing comma: ids 3 and 7 give "3,7". A null or
     * empty list gives "".
     */
    private String getUnitId(List<ResponseDepartmentBean> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && !list.isEmpty()) {
            for (ResponseDepartmentBean r : list) {
                sb.append(r.id).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Same joining as getUnitId, but over unitName, for display and offline storage.
     */
    private String getUnitName(List<ResponseDepartmentBean> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && !list.isEmpty()) {
            for (ResponseDepartmentBean r : list) {
                sb.append(r.unitName).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     *  加载缺省维修单位名称
     */
    private void loadDefaultResponseUnit(Integer attentionId) {
        showLoading();

        mPresenter.loadResponseDepartmentList(LocalManager.getInstance().getCommunityId(mCheckStage.getStage()),
                1,
                mCheckStage,
                mRoomBean.houseId,
                TextUtils.isEmpty(mRoomBean.mendUnitIds) ? "" : mRoomBean.mendUnitIds.trim(),
                attentionId,
                mCheckStage == CheckStage.CheckFocusOnDelivering ? 0 : null);
    }

    /**
     * 定位
     */
    private void getLocation(){
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                // The location client is stopped on the first callback, so each opening of this
                // screen records at most one address. The address is stored only when errMsg is empty
                // and the location has an address.
                mLocationClient.stop();
                if(TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())){
                    LogUtil.e(bdLocation.getAddrStr());
                    locationE.Addr = bdLocation.getAddrStr();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 请求默认抽检人
        if (tvRecheckUser.getVisibility() == View.VISIBLE) {
            if (LocalManager.getInstance().isCheckHouseOffline()) {
                CheckUserBean bean = new CheckUserBean();
                bean.userId = LocalManager.getInstance().getReCheckUserId();
                bean.userName = LocalManager.getInstance().getReCheckUserName();
                onGetDefaultRecheckUserSuccess(bean);
                // In offline mode the default recheck user comes from local settings, and no
                // request is made.
            } else {
                showLoading();
                // The default recheck user is looked up by batch and house, and the answer comes
                // back in onGetDefaultRecheckUserSuccess.
                mPresenter.loadDefaultRecheckUser(mBatchId, mRoomBean.houseId);
            }
        }

        // 请求默认客户联系人
        if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
            showLoading();
            // The answer comes back in onLoadCustomInfoSuccess, which fills the contact fields and
            // keeps the loaded customer for comparison at submit.
            mPresenter.loadCustomInfo(mRoomBean.houseId, mBatchId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_new_problem;
    }

    /**
     * Dispatches on the clicked view's id. Picker branches use startActivityForResult with the
     * request code that onActivityResult switches on.
     */
    public void onViewClicked(View view) {
        int id = view.getId();

            // 标注问题
        if (id == R.id.tv_mark_location) {
                toMarkLocation();
        }
            // 选择功能区域
        else if (id == R.id.tv_problem_part) {
                Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);

                intent.putExtra("extra_room_id", mRoomBean.houseId);
                intent.putExtra(EXTRA_BATCH_ID, mBatchId);
                intent.putExtra(EXTRA_CHECK_STAGE, mCheckStage);
                intent.putExtra("extra_delver_type", mRoomBean.deilverType);
                startActivityForResult(intent, RESULT_SELECT_PART_SUCCESS);
        }
            // 选择目标分类
        else if (id == R.id.tv_problem_target) {
                Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
                // Position 0 is sent when no functional area has been chosen yet.
                intent.putExtra("extra_position", mRoomPartBean == null ? 0 : mRoomPartBean.position);
                intent.putExtra(EXTRA_BATCH_ID, mBatchId);
                intent.putExtra("extra_delver_type", mRoomBean.houseId);
                intent.putExtra("extra_title", "选择" + tvProblemTarget.getTagText().toString());
                intent.putExtra(EXTRA_CHECK_STAGE, mCheckStage);
                intent.putExtra("extra_type_part", mRoomPartBean == null ? 0 : mRoomPartBean.position);
                startActivityForResult(intent, RESULT_SELECT_TARGET_SUCCESS);
        }
            // 选择报事分类
        else if (id == R.id.tv_problem_attention) {
                // Stage and room go in a Bundle as Serializable extras for the report class
                // picker.
                Intent intent = new Intent(mContext, CheckHouseSelectReportClassActivity.class);
                intent.putExtra("extra_position", mRoomPartBean == null ? 0 : mRoomPartBean.position);
                Bundle bundle = new Bundle();

                bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
                bundle.putSerializable("extra_house", mRoomBean);

                intent.putExtras(bundle);

                startActivityForResult(intent, RESULT_SELECT_REPORT_CLASS_SUCCESS);
        }
            // 选择责任单位
        else if (id == R.id.tv_response_department) {
                Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
                // mUnitType is 1 here. The picker answers with
                // extra_result_response_department_list, and -1 is sent as the attention id when
                // no report class has been chosen.
                intent.putExtra("extra_response_department_unit_type", mUnitType);
                intent.putExtra("extra_is_simple", false);

                intent.putExtra("extra_attention_id", mReportClass == null ? -1 : (int)mReportClass.id);
                intent.putExtra("extra_response_department_house_id", mRoomBean.houseId);
                intent.putExtra("extra_check_stage", mCheckStage);
                intent.putExtra("extra_unit_ids", TextUtils.isEmpty(mRoomBean.mendUnitIds) ? "" : mRoomBean.mendUnitIds);

                startActivityForResult(intent, RESULT_SELECT_RESPONSE_DEPARTMENT);
        }
            // 选择责任部门
        else if (id == R.id.tv_response_unit) {
                Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
                // Type 2 with the same filters as the department picker; the answer arrives under
                // RESULT_SELECT_RESPONSE_UNIT.
                intent.putExtra("extra_response_department_unit_type", 2);
                intent.putExtra("extra_is_simple", false);

                intent.putExtra("extra_attention_id", mReportClass == null ? -1 : (int)mReportClass.id);
                intent.putExtra("extra_response_department_house_id", mRoomBean.houseId);
                intent.putExtra("extra_check_stage", mCheckStage);
                intent.putExtra("extra_unit_ids", TextUtils.isEmpty(mRoomBean.mendUnitIds) ? "" : mRoomBean.mendUnitIds);


                startActivityForResult(intent, RESULT_SELECT_RESPONSE_UNIT);
        }
            // 选择期望完工时间
        else if (id == R.id.tv_response_end_time) {
                // The picker starts at the current time. The chosen milliseconds become
                // mMendEndTime, which is shown to the minute here and formatted to the second when
                // submitted.
                DateTimerWheelPicker.showDateTimePicker(this, "请选择", System.currentTimeMillis(), 0, 0, (dialog, millSeconds) -> {
                    mMendEndTime = new Date(millSeconds);
                    String endTime = DataUtils.getDateStrFormat(mMendEndTime, "yyyy-MM-dd HH:mm");
                    tvResponseEndTime.setText(endTime);
                });
        }
            // 选择验房人 抄送
        else if (id == R.id.tv_recheck_user) {
                Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
                // userId 0 is sent when no recheck user is held yet.
                intent.putExtra("extra_recheck_user_id", mRecheckUserBean == null ? 0 : mRecheckUserBean.userId);
                intent.putExtra(EXTRA_BATCH_ID, mBatchId);
                intent.putExtra(EXTRA_CHECK_STAGE, mCheckStage);
                startActivityForResult(intent, RESULT_SELECT_RECHECK_USER);
        } else if (id == R.id.tv_submit) {
                checkParam();
        }
    }

    /**
     * Re-marking is refused whenever a problem was passed in. Otherwise the room's layout data and
     * the current coordinate are handed to the marking screen, which returns the new coordinate
     * under RESULT_MARK_PROBLEM_LOCATION.
     */
    private void toMarkLocation() {
        if (mCheckProblemBean != null) {
            ToastUtil.show("编辑问题,不能重新标注");
            return;
        }

        Intent intent = new Intent(mContext, CheckHouseMarkProblemLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ROOM_PROBLEM_BEAN, mRoomProblemBean);
        bundle.putSerializable(EXTRA_PROBLEM_COORDINATE_BEAN, mProblemCoordinateBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_MARK_PROBLEM_LOCATION);
    }

    /**
     * Checks run in a fixed order, and the first missing value shows a toast and stops. Once all
     * pass, the path is chosen: edit, offline local save, or photo upload followed by online
     * create.
     */
    private void checkParam() {
        if (!isEditModel) {
            // A mark is required only for a new problem in a room whose layout has coordinates.
            if (mRoomProblemBean.problemXYList != null && !mRoomProblemBean.problemXYList.isEmpty()) {
                if (mProblemCoordinateBean == null) {
                    ToastUtil.show("请标注问题");
                    return;
                }
            }
        }

        // 功能分区
        if (mRoomPartBean == null) {
            ToastUtil.show("请选择功能分区");
            return;
        }

        // 报事分类
        if (mReportClass == null) {
            ToastUtil.show("请选择报事分类");
            return;
        }

        // 整改单位
        if (mCheckStage != CheckStage.CheckFocusOnDelivering) {
            if (mResponseDepartmentList == null || mResponseDepartmentList.size() == 0) {
                ToastUtil.show("请选择整改单位");
                return;
            }
        }

        // 收房维修签字编辑时不做校验
        if (!isEditModel && mCheckStage == CheckStage.CheckFocusOnDelivering) {
            // 责任单位
            if (mResponseUnitList == null || mResponseUnitList.isEmpty()) {
                ToastUtil.show("请选择责任单位");
                return;
            }

            // 维修单位
            if (mResponseDepartmentList == null || mResponseDepartmentList.isEmpty()) {
                ToastUtil.show("请选择维修单位");
                return;
            }
        }

        // 抄送人
        if (tvRecheckUser.getVisibility() == View.VISIBLE) {
            if (mRecheckUserBean == null) {
                ToastUtil.show("请选择报事销项人");
                return;
            }
        }

        // Reset here so a stale value from an earlier failed submit is never reused.
        customId = null;
        String customName = etCustomName.getText().toString().trim();
        String customPhone = etCustomPhone.getText().toString().trim();

        if (llCustomInfo.getVisibility() == View.VISIBLE) {
            // 编辑时 收房签字问题不受校验
            if (!isEditModel) {
                if (TextUtils.isEmpty(customName)) {
                    ToastUtil.show("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(customPhone)) {
                    ToastUtil.show("请输入联系号码");
                    return;
                }
            }

            customId = mCustomInfoBean == null ? 0 : mCustomInfoBean.customerId;
            // A contact that differs from the one the server returned is sent with customId 0, so
            // it is treated as a new contact. If name and phone are unchanged, the loaded
            // customerId is sent. If no customer info was loaded, the contact is sent with
            // customId 0. It is only requested for the focus-on-delivering stage, which is also
            // the only stage that shows llCustomInfo.
            if (mCustomInfoBean == null || !(mCustomInfoBean.customerName.equals(customName) && mCustomInfoBean.customerPhone.equals(customPhone))) {
                customId = 0;
            }
        }

        // 编辑
        if (isEditModel) {
            showLoading();

            mPresenter.editProblem(
                    mCheckProblemBean.id,
                    etDescription.getText().toString().trim(),
                    mRoomPartBean.position,
                    mResponseDepartmentList.isEmpty() ? "" : getUnitId(mResponseDepartmentList),
                    (int)mReportClass.id,
                    mResponseUnitList.isEmpty() ? "" : getUnitId(mResponseUnitList));
        } else {
            // 新增
            // 暂存
            if (LocalManager.getInstance().isCheckHouseOffline()) {
                // Builds the full problem locally from the current selections and the logged-in
                // user, then stores it through the presenter; onSaveResult reports the outcome.
                CheckProblemBean bean = new CheckProblemBean();

                bean.projectId = LocalManager.getInstance().getCommunityId(mCheckStage.getStage());
                bean.projectName = LocalManager.getInstance().getCommunityName(mCheckStage.getStage());
                bean.checkStage = mCheckStage.getStage();
                bean.checkStageName = mCheckStage.getName();
                bean.batchId = mBatchId;
                // Joins the photo file names with "§" and drops the final separator: a.jpg and
                // b.jpg give "a.jpg§b.jpg"; no photos give "".
                String checkFileUrls = "";
                for (String name : mPhotoAdapter.getFileNames()) {
                    checkFileUrls += name;
                    checkFileUrls += "§";
                }
                if (checkFileUrls.contains("§"))
                checkFileUrls = checkFileUrls.substring(0, checkFileUrls.length() - 1);
                bean.checkFileUrls = checkFileUrls;
                bean.checkMemo = etDescription.getText().toString().trim();
                bean.checkType = mTargetBean == null ? 0 : mTargetBean.checkType;
                bean.checkTypeName = mTargetBean == null ? "" : mTargetBean.checkTypeName;
                bean.houseId = mRoomBean.houseId;
                bean.housePositionid = mRoomPartBean.position;
                bean.housePositionName = mRoomPartBean.positionName;
                bean.mendUnitid = getUnitId(mResponseDepartmentList);
                bean.mendUnitName = getUnitName(mResponseDepartmentList);
                // Only the report class id is kept offline; the standard problem text fields are
                // stored empty.
                bean.standardProblemid = (int)mReportClass.id;
                bean.standardProblemContent = "";
                bean.standardProblemCode = "";
                bean.standardProblemLevel = "";
                bean.standardProblemType = "";
                bean.targetId = mTargetBean == null ? 0 : mTargetBean.id;
                bean.targetName = mTargetBean == null ? "" : mTargetBean.checktargetName;
                bean.randomcheckCreate = LocalManager.getInstance().getIsRandomCheck() ? 1 : 0;
                bean.recheckUserid = mRecheckUserBean == null ? 0 : mRecheckUserBean.userId;
                bean.recheckUsername = mRecheckUserBean == null ? null : mRecheckUserBean.userName;
                // -1 marks a problem stored without a coordinate.
                bean.layoutimgId = mProblemCoordinateBean == null ? -1 : mProblemCoordinateBean.layoutimgId;
                bean.xnumber = mProblemCoordinateBean == null ? -1.0 : mProblemCoordinateBean.xnumber;
                bean.ynumber = mProblemCoordinateBean == null ? -1.0 : mProblemCoordinateBean.ynumber;
                // Check time is the device's local time, formatted to the second.
                bean.checkTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                bean.createUserid = LocalStoreSingleton.getInstance().getUserId();
                bean.createUsername = LocalStoreSingleton.getInstance().getUserName();
                // Marks the record as newly added and starts it in the 待修复 state under both state
                // fields.
                bean.isNewAdd = 1;

                bean.problemState = 1;
                bean.problemStateName = "待修复";
                bean.problemState2 = 20;
                bean.problemStateName2 = "待修复";

                if (LocalManager.getInstance().getIsRandomCheck()) {
                    bean.source = "抽检新增";
                } else {
                    bean.source = "检查新增";
                }

                if (mRecheckUserBean != null) {
                    bean.randomRecheckUserid = mRecheckUserBean.userId;
                    bean.randomRecheckUsername = mRecheckUserBean.userName;
                }

                bean.customId = customId == null ? 0 : customId;
                bean.customerName = customName;
                bean.customerPhone = customPhone;
                bean.checkUnitid = getUnitId(mResponseUnitList);
                bean.checkUnitName = getUnitName(mResponseUnitList);
                bean.mendEndtime = mMendEndTime == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mMendEndTime);

                saveProblemToDb(bean);
            } else {
                // 先上传附件，再提交问题
                Observable<Boolean> observable = Observable.create(emitter -> {
                    if (TextUtils.isEmpty(mFileIds) && !mPhotoAdapter.getFileNames().isEmpty()) {
                        mUploadPresenter.uploadFile(mPhotoAdapter.getFileNames(), new CheckHouseUploadContract.OnUploadResultListener() {
                            @Override
                            public void onSuccess(List<FileResultBean> files) {
                                mFileIds = CheckHouseUploadPresenter2.parseFileResult(files);
                                LogUtil.e("上传附件成功: " + mFileIds);
                                emitter.onNext(true);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                emitter.onError(e);
                            }
                        });
                    } else {
                        emitter.onNext(true);
                    }
                });
                // On the single emission the problem is created with the uploaded ids. An upload
                // error closes the loading indicator and shows the error message in a dialog, and
                // the problem is not created.
                observable.subscribe(r -> {
                    showLoading();

                    mPresenter.createProblem(LocalManager.getInstance().getCommunityId(mCheckStage.getStage()),
                            mBatchId, mFileIds, etDescription.getText().toString().trim(), mProblemCoordinateBean,
                            mCheckStage.getStage(), mTargetBean == null ? 0 : mTargetBean.checkType, mRoomBean.houseId,
                            mRoomPartBean.position, getUnitId(mResponseDepartmentList), (int)mReportClass.id, mTargetBean == null ? 0 : mTargetBean.id,
                            LocalManager.getInstance().getIsRandomCheck() ? 1 : 0,
                            mRecheckUserBean == null ? null : mRecheckUserBean.userId,
                            mRecheckUserBean == null ? null : mRecheckUserBean.userName,
                            customId,
                            customName,
                            customPhone,
                            getUnitId(mResponseUnitList),
                            mMendEndTime == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mMendEndTime));

                }, e -> {
                    closeLoading();
                    DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "上传附件失败，" + e.getMessage(), "", "确定", (dialog, v) -> {
                        dialog.dismiss();
                    });

                });
            }
        }
    }

    /**
     * Shows loading before the database write; onSaveResult receives the outcome.
     */
    private void saveProblemToDb(CheckProblemBean bean) {
        showLoading();
        mPresenter.saveProblemToDb(bean);
    }

    @Override
    public void onProcessProblemSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_COMPILE, false);
        setResult(RESULT_OK, intent);

        ToastUtil.show("操作成功");
        AppManager.getInstance().detachLastActivity();
    }

    private void dispatchAgain() {

    }

    @Override
    public void onGetDefaultRecheckUserSuccess(CheckUserBean checkUserBean) {
        if (checkUserBean != null && checkUserBean.userName != null) {
            mRecheckUserBean = checkUserBean;
            tvRecheckUser.setText(mRecheckUserBean.userName);
        }
    }

    @Override
    public void onSaveResult(boolean ret) {
        if (ret) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_COMPILE, false);
            setResult(RESULT_OK, intent);

            ToastUtil.show("暂存成功");
            AppManager.getInstance().detachLastActivity();
        } else {
            ToastUtil.show("暂存失败");
        }
    }

    /**
     * Returns RESULT_OK with EXTRA_RESULT_COMPILE true and closes without saving anything.
     */
    private void rightBtnTapped() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_COMPILE, true);
        setResult(RESULT_OK, intent);

        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onLoadCustomInfoSuccess(CustomInfoBean customInfo) {
        mCustomInfoBean = customInfo;
        if (mCustomInfoBean == null) {
            mCustomInfoBean = new CustomInfoBean();
        }
        mCustomInfoBean.customerName = mCustomInfoBean.customerName == null ? "" : mCustomInfoBean.customerName;
        mCustomInfoBean.customerPhone = mCustomInfoBean.customerPhone == null ? "" : mCustomInfoBean.customerPhone;

        updateCustomInfo();
    }

    @Override
    public void onCompleteCheckHouseSuccess() {
        setResult(RESULT_COMPLETE_SUCCESS);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onCompleteCheckHouseError() {
        setResult(RESULT_COMPLETE_ERROR);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetResponseDepartmentListSuccess(List<ResponseDepartmentBean> departments) {
        if (departments == null || departments.isEmpty())
            return;

        if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
            mResponseUnitList.clear();
            mResponseUnitList.add(departments.get(0));

            tvResponseUnit.setText(getUnitName(mResponseUnitList));
            mResponseDepartmentList = mResponseUnitList;
            tvResponseDepartment.setText(getUnitName(mResponseDepartmentList));

        } else {
            mResponseDepartmentList.clear();
            mResponseDepartmentList.add(departments.get(0));

            tvResponseDepartment.setText(getUnitName(mResponseDepartmentList));
        }
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        ToastUtil.show("编辑成功");
        AppManager.getInstance().detachLastActivity();
    }

    /**
     * Writes the loaded contact into the fields, using "" for missing values.
     */
    private void updateCustomInfo() {
        if (mCustomInfoBean == null) {
            etCustomName.setText("");
            etCustomPhone.setText("");
        } else {
            etCustomName.setText(TextUtils.isEmpty(mCustomInfoBean.customerName) ? "" : mCustomInfoBean.customerName);
            etCustomPhone.setText(TextUtils.isEmpty(mCustomInfoBean.customerPhone) ? "" : mCustomInfoBean.customerPhone);
        }
    }
}
