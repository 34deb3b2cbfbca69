/*
 * Shows a pick list of one kind of entry and returns the user's choice as the activity result. The
 * kind is room parts, check targets, problem-attention items, response departments, check users or
 * received-house states, and the Intent extras decide which. initView reads those extras into the
 * mode fields and builds the title. initData then picks a presenter call from the same fields, and
 * each success callback refills mCacheList and runs filterKeyword, which rebuilds mList for the
 * adapter. A tap either returns one item at once or toggles it in mMultiMap for a batch return.
 * Tapping a check target opens a nested copy of this screen and relays its result with the target
 * attached.
 */
package com.brirador.wygljava.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckHouseSelectParamActivity extends BaseActivity implements CheckHouseSelectParamContract.View {
    /**
     * Input extras start here. initView tests them in a fixed order, so when a caller sets several
     * of them, the first matching branch decides the mode and later extras are ignored.
     */
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_BATCH_ID = "extra_batch_id";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_RECHECK_USER_ID = "extra_recheck_user_id";
    public static final String EXTRA_DELVER_TYPE = "extra_delver_type";
    public static final String EXTRA_IS_SINGLE = "extra_is_simple";
    public static final String EXTRA_TARGET_ID = "extra_target_id";
    public static final String EXTRA_TARGET_NAME = "extra_target_name";
    public static final String EXTRA_TARGET_ID_BATCH_ID = "extra_target_id_batch_id";
    public static final String EXTRA_TYPE_PART = "extra_type_part";
    public static final String EXTRA_RESPONSE_DEPARTMENT_UNIT_TYPE = "extra_response_department_unit_type";
    public static final String EXTRA_RESPONSE_DEPARTMENT_HOUSE_ID = "extra_response_department_house_id";
    public static final String EXTRA_UNIT_IDS = "extra_unit_ids";
    public static final String EXTRA_ATTENTION_ID = "extra_attention_id";
    public static final String EXTRA_RECEIVE_HOUSE_STATE = "extra_receive_house_state";
    /**
     * Result extras: the *_LIST keys carry an ArrayList from the multi-select done action, and the
     * *_BEAN keys carry one Serializable item from a single tap or from a relayed child result.
     */
    public static final String EXTRA_RESULT_TARGET_LIST = "extra_result_target_list";
    public static final String EXTRA_RESULT_ATTENTION_LIST = "extra_result_attention_list";
    public static final String EXTRA_RESULT_RESPONSE_DEPARTMENT_LIST = "extra_result_response_department_list";
    public static final String EXTRA_RESULT_ROOM_PART_LIST = "extra_result_room_part_list";
    public static final String EXTRA_RESULT_RECHECK_USER_LIST = "extra_result_recheck_user_list";
    public static final String EXTRA_RESULT_TARGET_BEAN = "extra_result_target_bean";
    public static final String EXTRA_RESULT_ATTENTION_BEAN = "extra_result_attention_bean";
    public static final String EXTRA_RESULT_RESPONSE_DEPARTMENT_BEAN = "extra_result_response_department_bean";
    public static final String EXTRA_RESULT_ROOM_PART_BEAN = "extra_result_room_part_bean";
    public static final String EXTRA_RESULT_RECHECK_USER_BEAN = "extra_result_recheck_user_bean";
    public static final String EXTRA_RESULT_RECEIVE_HOUSE_STATE = "extra_result_receive_house_state";
    public static final String EXTRA_POSITION = "extra_position";
    /**
     * Request code for the nested copy of this activity that is started when a check target is
     * tapped; onActivityResult matches on it.
     */
    private final static int RESULT_SELECT_REPORT_TYPE_SUCCESS = 1001;

    CommonTitleView titleView;
    EditText etSearch;
    PullToRefreshListView listView;
    TextView tvEmpty;

    @InjectPresenter
    private CheckHouseSelectParamPresenter mPresenter;

    /**
     * The filtered view of mCacheList that the adapter renders. filterKeyword edits it in place
     * rather than replacing it, because this exact instance was passed to the adapter constructor.
     */
    private List<Object> mList;
    /**
     * The full result of the latest load; keyword filtering always starts from here, so clearing
     * the search box restores every row.
     */
    private List<Object> mCacheList;
    private SimpleListAdapter<Object> mAdapter;

    private CheckStage mCheckStage;
    private int mTypePart = 0;// 归属类型
    private int mRoomId = -1;// 房屋id
    private int mBatchId = -1; // 批次Id
    private int mTargetId = -1;// 批次目标id
    private String mTargetName = "";// 批次目标名称
    private int mNeedLoadTargetBatchId = -1; // 需先加载查验对象的批次Id
    private int mResponseDepartmentUnitType = -1;// 责任单位/整改单位 : 1->整改单位 | 2->责任单位
    private int mResponseDepartmentHouseId = -1;// 责任单位/整改单位 houseId
    private String mUnitIds = "";// 责任单位/整改单位 unitIds
    private int mRecheckUserId = -1; // 复查人id
    private int mDelverType = -1; // 交付类型
    private int mProblemAttentionId = -1;
    /**
     * Defaults to 0 when EXTRA_POSITION is absent, and is passed on both to target-list loads and
     * to the nested activity.
     */
    private int mPositionId ;
    /**
     * Stays null unless the response-department unit type arrives as 2, in which case it becomes 0
     * and is passed through to the presenter.
     */
    private Integer isThird;

    /**
     * Set only in onGetTargetListSuccess when targets are preloaded by batch id; it then holds the
     * first target of that batch.
     */
    private CheckProblemTargetBean mTargetBean;//只接收第一步查验点的参数
    /**
     * True means one tap returns one item; false turns on the multi-select check icons and the
     * title-bar done action.
     */
    private boolean isSample = true;
    private List<CheckHouseRecordMeterActivity.ReceiveHouseState> mReceiveHouseState;
    /**
     * Multi-select state, keyed by the same per-type id that convert uses to draw the check icon
     * (id, position or userId). A second tap on the same key removes the entry.
     */
    private Map<Integer, Object> mMultiMap = new HashMap<>();
    /**
     * The target tapped on this screen, kept so onActivityResult can send it back together with
     * the child's problem-attention choice.
     */
    private CheckProblemTargetBean mResultTargetBean = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_select_param;
    }

    @Override
    protected void initView() {
        // mCheckStage must be present for the room-part, target, problem-attention and
        // response-department loads, because initData calls getStage() on it.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        StringBuffer titleBuffer = new StringBuffer();
        mProblemAttentionId = getIntent().getIntExtra(EXTRA_ATTENTION_ID,mProblemAttentionId);
        isSample = getIntent().getBooleanExtra(EXTRA_IS_SINGLE, isSample);
        if (getIntent().hasExtra(EXTRA_POSITION)) {
            mPositionId = getIntent().getIntExtra(EXTRA_POSITION, mPositionId);
        }
        // The done action exists only in multi-select mode; with nothing selected, it just shows
        // the current title as a toast prompt.
        if (!isSample){
            titleView.setRightText("完成").setRightTextClickListener(v -> {
                if (mMultiMap.isEmpty()){
                    ToastUtil.show(titleView.getTitle());
                }else {
                    List<Object> list = new ArrayList<>();
                    String tag = "";
                    CheckProblemTargetBean targetBean = null;
                    // HashMap iteration order is unspecified, so the returned list order need not
                    // match tap order. tag is overwritten on every entry, so the type of the last
                    // entry visited picks the result key.
                    for (Integer key :mMultiMap.keySet()){
                        Object obj = mMultiMap.get(key);
                        list.add(obj);
                        if (obj instanceof CheckProblemTargetBean){
                            tag = EXTRA_RESULT_TARGET_LIST;
                        }else if (obj instanceof ProblemAttentionBean){
                            tag = EXTRA_RESULT_ATTENTION_LIST;
                            // Only problem-attention selections carry a target bean along, and it
                            // is the preloaded mTargetBean, which may still be null.
                            if (targetBean == null) {
                                targetBean = mTargetBean;
                            }
                        }else if (obj instanceof ResponseDepartmentBean){
                            tag = EXTRA_RESULT_RESPONSE_DEPARTMENT_LIST;
                        }else if (obj instanceof RoomPartBean){
                            tag = EXTRA_RESULT_ROOM_PART_LIST;
                        }else if (obj instanceof CheckUserBean){
                            tag = EXTRA_RESULT_RECHECK_USER_LIST;
                        }
                    }
                    Bundle bundle = new Bundle();
                    if (targetBean!=null){
                        bundle.putSerializable(EXTRA_RESULT_TARGET_BEAN,targetBean);
                    }
                    bundle.putSerializable(tag,(ArrayList<Object>)list);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    ToastUtil.show("选择成功");
                    AppManager.getInstance().detachLastActivity();
                }
            });
        }



        // A room id always wins. A batch id also appears in the recheck-user mode, so the next
        // branch excludes that case explicitly.
        if (getIntent().hasExtra(EXTRA_ROOM_ID)) { // 功能分区
            mRoomId = getIntent().getIntExtra(EXTRA_ROOM_ID, -1);
            mBatchId = getIntent().getIntExtra(EXTRA_BATCH_ID, mBatchId);
            mDelverType = getIntent().getIntExtra(EXTRA_DELVER_TYPE, -1);
            titleBuffer.append("选择功能分区");
        } else if (getIntent().hasExtra(EXTRA_BATCH_ID) && !getIntent().hasExtra(EXTRA_RECHECK_USER_ID)) { // 报事分类
            mBatchId = getIntent().getIntExtra(EXTRA_BATCH_ID, -1);
            mDelverType = getIntent().getIntExtra(EXTRA_DELVER_TYPE, -1);
            mTypePart = getIntent().getIntExtra(EXTRA_TYPE_PART, 0);
            titleBuffer.append("选择报事分类");
        } else if (getIntent().hasExtra(EXTRA_TARGET_ID) || getIntent().hasExtra(EXTRA_TARGET_ID_BATCH_ID)) {
            mTargetId = getIntent().getIntExtra(EXTRA_TARGET_ID, -1);
            mTargetName = getIntent().getStringExtra(EXTRA_TARGET_NAME);
            mNeedLoadTargetBatchId = getIntent().getIntExtra(EXTRA_TARGET_ID_BATCH_ID, mNeedLoadTargetBatchId);
            mDelverType = getIntent().getIntExtra(EXTRA_DELVER_TYPE, -1);
            mTypePart = getIntent().getIntExtra(EXTRA_TYPE_PART, 0);
            titleBuffer.append("选择报事分类");
        } else if (getIntent().hasExtra(EXTRA_RESPONSE_DEPARTMENT_UNIT_TYPE)) {
            mResponseDepartmentUnitType = getIntent().getIntExtra(EXTRA_RESPONSE_DEPARTMENT_UNIT_TYPE, -1);
            mResponseDepartmentHouseId = getIntent().getIntExtra(EXTRA_RESPONSE_DEPARTMENT_HOUSE_ID, -1);
            if (getIntent().hasExtra(EXTRA_UNIT_IDS)) {
                mUnitIds = getIntent().getStringExtra(EXTRA_UNIT_IDS);
            }
            if (mResponseDepartmentUnitType == 1){
                if (mCheckStage == CheckStage.CheckFocusOnDelivering){
                    titleBuffer.append("选择维修单位");
                }else {
                    titleBuffer.append("选择整改单位");
                }
            }else if (mResponseDepartmentUnitType == 2){
                // Type 2 is sent to the presenter as type 1 with isThird = 0. Type 1 itself leaves
                // isThird null. Any other value gets no title text but still loads, because the
                // field is no longer -1.
                isThird = 0;
                mResponseDepartmentUnitType = 1;
                titleBuffer.append("选择责任单位");
            }
        } else if (getIntent().hasExtra(EXTRA_RECHECK_USER_ID)) {
            mRecheckUserId = getIntent().getIntExtra(EXTRA_RECHECK_USER_ID, -1);
            mBatchId = getIntent().getIntExtra(EXTRA_BATCH_ID, mBatchId);
            titleBuffer.append("选择选择报事销项人");
        } else if (getIntent().hasExtra(EXTRA_TITLE)) {
            titleBuffer.delete(0, titleBuffer.length());
            titleBuffer.append(getIntent().getStringExtra(EXTRA_TITLE));
        }else if (getIntent().hasExtra(EXTRA_RECEIVE_HOUSE_STATE)){
            titleBuffer.append("选择收房状态");
            mReceiveHouseState = (List<CheckHouseRecordMeterActivity.ReceiveHouseState>) getIntent().getSerializableExtra(EXTRA_RECEIVE_HOUSE_STATE);
        }
        titleView.setTitle(titleBuffer.toString());
        initListView();
        initAdapter();

        // Filtering runs on every text change, against data already loaded, with no new request.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterKeyword();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void filterKeyword() {
        mList.clear();
        // The keyword is trimmed, and the match is a case-sensitive substring test on the display
        // text. For example, keyword "A" keeps "Room A" but not "room a".
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mList.addAll(mCacheList);
        } else {
            for (Object object : mCacheList) {
                String content = parseString(object);
                // For problem-attention beans the display text may already include the "target->"
                // prefix added on tap, so a search for the target name matches those rows too.
                if (content.contains(keyword)) {
                    mList.add(object);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        listView.setEmptyView(tvEmpty);
        listView.setShowIndicator(false);
        // Pull-down refresh re-runs initData with the current mode fields. The
        // received-house-state mode turns this off again in initData.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    private void initAdapter() {
        mCacheList = new ArrayList<>();
        mList = new ArrayList<>();
        mAdapter = new SimpleListAdapter<Object>(mContext, mList, R.layout.adapter_dialog_list) {
            @Override
            public void convert(ViewHolder holder, Object object, int pos) {
                holder.setText(R.id.tv_name, parseString(object));
                // The check icon is drawn only in multi-select mode. Received-house-state rows
                // fall through every type test and always show the unchecked icon.
                if (!isSample){
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_check);
                    imageView.setVisibility(View.VISIBLE);
                    int imageId = R.drawable.icon_cb_normal;
                    if (object instanceof CheckProblemTargetBean){
                        if (mMultiMap.containsKey(((CheckProblemTargetBean) object).id)){
                            imageId = R.drawable.icon_cb_checked;
                        }
                    }else if (object instanceof ProblemAttentionBean){
                        if (mMultiMap.containsKey(((ProblemAttentionBean) object).id)){
                            imageId = R.drawable.icon_cb_checked;
                        }
                    }else if (object instanceof ResponseDepartmentBean){
                        if (mMultiMap.containsKey(((ResponseDepartmentBean) object).id)){
                            imageId = R.drawable.icon_cb_checked;
                        }
                    }else if (object instanceof RoomPartBean){
                        // Room parts are keyed by position and check users by userId. These keys
                        // must stay the same as the ones onItemClick puts into mMultiMap, or the
                        // icons will disagree with the selection.
                        if (mMultiMap.containsKey(((RoomPartBean) object).position)){
                            imageId = R.drawable.icon_cb_checked;
                        }
                    }else if (object instanceof CheckUserBean){
                        if (mMultiMap.containsKey(((CheckUserBean) object).userId)){
                            imageId = R.drawable.icon_cb_checked;
                        }
                    }
                    imageView.setImageResource(imageId);
                }

            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the pull-to-refresh list are one higher than mList
                // indices; a tap on position 1 reads mList[0].
                Object object = mList.get(position - 1);
                Bundle bundle = new Bundle();
                // Stays 0 for an item of any type not listed below, so such items all share key 0
                // in multi-select mode.
                int keyId = 0;
                if (object instanceof CheckProblemTargetBean) {
                    // A target tap never returns directly; it opens this activity again for that
                    // target's problem-attention items, and the early return keeps targets out of
                    // mMultiMap.
                    Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
                    intent.putExtra(EXTRA_TITLE, "选择报事分类");
                    intent.putExtra(EXTRA_CHECK_STAGE, mCheckStage);
                    intent.putExtra(EXTRA_DELVER_TYPE, mDelverType);
                    intent.putExtra(EXTRA_POSITION, mPositionId);
                    mResultTargetBean = (CheckProblemTargetBean) object;
                    intent.putExtra(EXTRA_TARGET_ID, ((CheckProblemTargetBean) object).id);
                    intent.putExtra(EXTRA_TARGET_NAME, ((CheckProblemTargetBean) object).checktargetName);
                    intent.putExtra(EXTRA_TYPE_PART, mTypePart);
                    startActivityForResult(intent, RESULT_SELECT_REPORT_TYPE_SUCCESS);
                    return;
                } else if (object instanceof ProblemAttentionBean) {
                    String prefix = "";
                    // The target name is prefixed onto the bean itself, so the list shows the
                    // prefix after returning. A bean that already carries the prefix keeps it
                    // once.
                    String content = ((ProblemAttentionBean) object).problemContent;
                    // Example: mTargetName "Kitchen" and content "Leak" give "Kitchen->Leak"; a
                    // later tap sees the "Kitchen->" start and adds nothing. An empty mTargetName
                    // adds no prefix.
                    if (!TextUtils.isEmpty(mTargetName)
                            && (content == null || !content.startsWith(mTargetName + "->"))) {
                        prefix += mTargetName + "->";
                    }
                    keyId = ((ProblemAttentionBean) object).id;
                    ((ProblemAttentionBean) object).problemContent = prefix + ((ProblemAttentionBean) object).problemContent;
                    bundle.putSerializable(EXTRA_RESULT_ATTENTION_BEAN, (ProblemAttentionBean) object);
                    // mTargetBean is non-null only after a preload by batch id, so a target-id
                    // launch returns the attention bean alone.
                    if (mTargetBean != null) {
                        bundle.putSerializable(EXTRA_RESULT_TARGET_BEAN, mTargetBean);
                    }
                } else if (object instanceof ResponseDepartmentBean) {
                    keyId= ((ResponseDepartmentBean) object).id;
                    bundle.putSerializable(EXTRA_RESULT_RESPONSE_DEPARTMENT_BEAN, (ResponseDepartmentBean) object);
                } else if (object instanceof RoomPartBean) {
                    keyId= ((RoomPartBean) object).position;
                    bundle.putSerializable(EXTRA_RESULT_ROOM_PART_BEAN, (RoomPartBean) object);
                } else if (object instanceof CheckUserBean) {
                    keyId= ((CheckUserBean) object).userId;
                    bundle.putSerializable(EXTRA_RESULT_RECHECK_USER_BEAN, (CheckUserBean) object);
                }else if (object instanceof CheckHouseRecordMeterActivity.ReceiveHouseState){
                    keyId = ((CheckHouseRecordMeterActivity.ReceiveHouseState) object).state;
                    bundle.putSerializable(EXTRA_RESULT_RECEIVE_HOUSE_STATE,(CheckHouseRecordMeterActivity.ReceiveHouseState) object);
                }
                // Single mode returns the bundle for whichever type was tapped and leaves through
                // AppManager; multi mode only toggles the key and redraws.
                if (isSample){
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    ToastUtil.show("选择成功");
                    AppManager.getInstance().detachLastActivity();
                }else {
                    if (mMultiMap.containsKey(keyId)){
                        mMultiMap.remove(keyId);
                    }else {
                        mMultiMap.put(keyId,object);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Maps each bean type to the text shown in its row and used for keyword filtering; unknown
     * types give "".
     */
    private String parseString(Object object) {
        if (object instanceof CheckProblemTargetBean) {
            return ((CheckProblemTargetBean) object).checktargetName;
        } else if (object instanceof ProblemAttentionBean) {
            return ((ProblemAttentionBean) object).problemContent;
        } else if (object instanceof ResponseDepartmentBean) {
            return ((ResponseDepartmentBean) object).unitName;
        } else if (object instanceof RoomPartBean) {
            return ((RoomPartBean) object).positionName;
        } else if (object instanceof CheckUserBean) {
            return ((CheckUserBean) object).userName;
        } else if (object instanceof CheckHouseRecordMeterActivity.ReceiveHouseState){
            return ((CheckHouseRecordMeterActivity.ReceiveHouseState) object).stateName;
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the nested problem-attention picker is relayed. A cancel leaves
        // this target list open for another choice.
        if (requestCode == RESULT_SELECT_REPORT_TYPE_SUCCESS && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The child's attention bean is copied into a new result, and mResultTargetBean is
            // added beside it, so the caller gets both the target and the item in one step.
            bundle.putSerializable(EXTRA_RESULT_ATTENTION_BEAN, (ProblemAttentionBean) data.getSerializableExtra(EXTRA_RESULT_ATTENTION_BEAN));
            if (mResultTargetBean != null) {
                bundle.putSerializable(EXTRA_RESULT_TARGET_BEAN, mResultTargetBean);
            }
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            AppManager.getInstance().detachLastActivity();
        }
    }

    @Override
    protected void initData() {
        showLoading();
        // The branch order mirrors initView. A batch id counts as a target-list load only when
        // neither a recheck user nor a room id was given, because those modes also set mBatchId.
        if (mBatchId != -1 && mRecheckUserId == -1 && mRoomId == -1) {
            mPresenter.loadTargetListByBatchId(mBatchId, mDelverType, mCheckStage == CheckStage.CheckFocusOnDelivering, mPositionId);
        } else if (mTargetId != -1) {
            mPresenter.loadProblemAttentionList(mTargetId, mTypePart, mCheckStage.getStage());
        } else if (mNeedLoadTargetBatchId != -1) {
            mPresenter.loadTargetListByBatchId(mNeedLoadTargetBatchId, mDelverType, mCheckStage == CheckStage.CheckFocusOnDelivering, mPositionId);
        } else if (mResponseDepartmentUnitType != -1) {
            // An attention id of -1 is sent as null; the community id is read from LocalManager
            // for the current stage.
            mPresenter.loadResponseDepartmentList(
                    LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mResponseDepartmentUnitType,
                    mCheckStage, mResponseDepartmentHouseId, mUnitIds.trim(),mProblemAttentionId==-1?null:mProblemAttentionId, isThird);
        } else if (mRoomId != -1) {
            mPresenter.loadRoomPartList(mRoomId, mBatchId, mCheckStage.getStage(), mDelverType);
        } else if (mRecheckUserId != -1) {
            mPresenter.loadRecheckUserList(mBatchId);
        }else if (mReceiveHouseState!=null){
            closeLoading();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            mCacheList.clear();
            mCacheList.addAll(mReceiveHouseState);
            filterKeyword();
        }
    }

    @Override
    public void onGetRoomPartListSuccess(List<RoomPartBean> beanList) {
        // Each success callback ends the refresh indicator, replaces the cache with the new list
        // and reapplies the current keyword.
        listView.onRefreshComplete();
        mCacheList.clear();
        mCacheList.addAll(beanList);
        filterKeyword();
    }

    @Override
    public void onGetTargetListSuccess(List<CheckProblemTargetBean> beanList) {
        // In preload mode the target list is never shown. An empty result closes the screen with a
        // toast; otherwise the first target becomes mTargetBean and mTargetId.
        if (mNeedLoadTargetBatchId != -1) {
            if (beanList.isEmpty()) {
                ToastUtil.show("获取查验对象失败");
                AppManager.getInstance().detachLastActivity();
                return;
            }
            // Loading is shown again for the follow-up attention request, and the refresh
            // indicator is left running until onGetProblemAttentionListSuccess completes it.
            showLoading();
            mTargetBean = beanList.get(0);
            mTargetId = mTargetBean.id;
            mPresenter.loadProblemAttentionList(mTargetId, mTypePart, mCheckStage.getStage());
        } else {
            listView.onRefreshComplete();
            mCacheList.clear();
            mCacheList.addAll(beanList);
            filterKeyword();
        }
    }

    @Override
    public void onGetProblemAttentionListSuccess(List<ProblemAttentionBean> beanList) {
        listView.onRefreshComplete();
        mCacheList.clear();
        mCacheList.addAll(beanList);
        filterKeyword();
    }

    @Override
    public void onGetResponseDepartmentListSuccess(List<ResponseDepartmentBean> beanList) {
        listView.onRefreshComplete();
        mCacheList.clear();
        mCacheList.addAll(beanList);
        filterKeyword();
    }

    @Override
    public void onGetRecheckUserListSuccess(List<CheckUserBean> beanList) {
        listView.onRefreshComplete();
        mCacheList.clear();
        mCacheList.addAll(beanList);
        filterKeyword();
    }
}
