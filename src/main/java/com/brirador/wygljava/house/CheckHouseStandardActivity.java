/*
 * Shows one check target of a room with the problems already recorded against it, and starts three
 * other screens for results: the attention picker, the new-problem form and a problem's detail. A
 * chosen attention is kept in mAttentionBean, shown in five fields and passed on to the
 * new-problem form if the user then adds a problem. A successful return from the form or from a
 * detail sets RESULT_OK here and detaches this screen, so the caller reloads.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查标准: one check target of a room with the problems already recorded against it. A problem
 * attention (the standard problem) can be chosen, and a new problem recorded for the target; a
 * problem opens its detail. Whatever is changed returns RESULT_OK, so the caller reloads.
 */
public class CheckHouseStandardActivity extends BaseActivity {
    /**
     * Used as request codes: attention selection is answered here, while adding a problem and
     * opening a detail share 101 and are handled alike.
     */
    private static final int RESULT_SELECT_ATTENTION_SUCCESS = 100;
    private static final int RESULT_OPERATE_SUCCESS = 101;

    CommonTitleView titleView;
    XTextView tvProblemTarget;
    XTextView tvProblemAttention;
    XTextView tvProblemDescribe;
    XTextView tvProblemNature;
    XTextView tvProblemCode;
    XTextView tvProblemType;
    ListViewOnScrollView listView;
    XTextView tvAddCheckProblem;

    /**
     * Required extra: its id and checktargetName are read without null checks.
     */
    private CheckProblemTargetBean mTargetBean;
    private CheckStage mCheckStage;
    /**
     * Only its id is used, as the batch id given to the new-problem form.
     */
    private BatchBean mBatchBean;
    private RoomBean mRoomBean;
    private RoomProblemBean mRoomProblemBean;
    /**
     * Null until an attention is chosen; while null, the new-problem form is started without one.
     */
    private ProblemAttentionBean mAttentionBean;
    /**
     * Filled once from the intent extra and shown by the adapter; it is not reloaded on this
     * screen.
     */
    private final List<CheckProblemBean> mProblemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_standard;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mTargetBean = (CheckProblemTargetBean) intent.getSerializableExtra("extra_target_bean");
        mCheckStage = (CheckStage) intent.getSerializableExtra("extra_check_stage");
        mBatchBean = (BatchBean) intent.getSerializableExtra("extra_batch_bean");
        mRoomBean = (RoomBean) intent.getSerializableExtra("extra_room_bean");
        mRoomProblemBean = (RoomProblemBean) intent.getSerializableExtra("extra_room_problem_bean");
        // A missing extra leaves the list empty instead of failing.
        List<CheckProblemBean> problemList = (List<CheckProblemBean>) intent.getSerializableExtra("extra_problem_list");
        if (problemList != null) {
            mProblemList.addAll(problemList);
        }

        titleView.setTitle("检查标准");
        tvProblemTarget.setText(mTargetBean.checktargetName);
        listView.setAdapter(new SimpleListAdapter<CheckProblemBean>(mContext, mProblemList, R.layout.adapter_check_house_problem) {
            @Override
            public void convert(ViewHolder holder, CheckProblemBean item, int position) {
                // Rows are numbered from 1 by position, not by problem id.
                holder.setText(R.id.tv_id, String.valueOf(position + 1));
                holder.setText(R.id.tv_problem_name, item.standardProblemContent);
                holder.setText(R.id.tv_room_name, item.houseFullName);
                XTextView tvState = holder.getView(R.id.tv_problem_state);
                tvState.setText(item.problemStateName2);
                // The badge colour comes from problemState2 through CheckProblemType, next to that
                // state's name.
                tvState.setBackgroundColor(CheckProblemType.parseColorByProblemState(item.problemState2));
                XTextView tvUser = holder.getView(R.id.tv_username_and_time);
                tvUser.setText(item.checkUsername);
                tvUser.setTagText(item.checkTime);
            }
        });
        // A detail is opened by problem id and stage only, with the same request code as adding,
        // so a successful detail also ends this screen.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent detail = new Intent(mContext, CheckHouseProblemDetailActivity.class);
            detail.putExtra(CheckHouseProblemDetailActivity.EXTRA_PROBLEM_BEAN_ID, mProblemList.get(position).id);
            detail.putExtra(CheckHouseProblemDetailActivity.EXTRA_CHECK_STAGE, mCheckStage);
            startActivityForResult(detail, RESULT_OPERATE_SUCCESS);
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Dispatches by view id; ids other than the two checked here do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_problem_attention) {
            Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
            // The picker gets the target's id and name, so the attentions it offers belong to this
            // target.
            intent.putExtra(CheckHouseSelectParamActivity.EXTRA_TARGET_ID, mTargetBean.id);
            intent.putExtra(CheckHouseSelectParamActivity.EXTRA_TARGET_NAME, mTargetBean.checktargetName);
            intent.putExtra(CheckHouseSelectParamActivity.EXTRA_CHECK_STAGE, mCheckStage);
            startActivityForResult(intent, RESULT_SELECT_ATTENTION_SUCCESS);
        } else if (id == R.id.tv_add_check_problem) {
            Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CheckHouseNewProblemActivity.EXTRA_CHECK_STAGE, mCheckStage);
            bundle.putSerializable(CheckHouseNewProblemActivity.EXTRA_ROOM, mRoomBean);
            bundle.putSerializable(CheckHouseNewProblemActivity.EXTRA_ROOM_PROBLEM_BEAN, mRoomProblemBean);
            bundle.putSerializable(CheckHouseNewProblemActivity.EXTRA_TARGET_BEAN, mTargetBean);
            // The attention extra is added only once one has been chosen; otherwise the form gets
            // no such key.
            if (mAttentionBean != null) {
                bundle.putSerializable(CheckHouseNewProblemActivity.EXTRA_ATTENTION_BEAN, mAttentionBean);
            }
            intent.putExtras(bundle);
            // The batch id is put beside the bundle rather than in it, read from mBatchBean, which
            // must therefore be present.
            intent.putExtra(CheckHouseNewProblemActivity.EXTRA_BATCH_ID, mBatchBean.id);
            startActivityForResult(intent, RESULT_OPERATE_SUCCESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing; a RESULT_OK return from the picker is
        // expected to carry the attention bean.
        if (resultCode != RESULT_OK) return;
        if (requestCode == RESULT_SELECT_ATTENTION_SUCCESS) {
            // The chosen attention replaces any earlier one and fills the attention, description,
            // nature, code and type fields.
            mAttentionBean = (ProblemAttentionBean) data.getSerializableExtra(CheckHouseSelectParamActivity.EXTRA_RESULT_ATTENTION_BEAN);
            tvProblemAttention.setText(mAttentionBean.problemContent);
            tvProblemDescribe.setText(mAttentionBean.problemStandard);
            tvProblemNature.setText(mAttentionBean.problemLevelName);
            tvProblemCode.setText(mAttentionBean.problemCode);
            tvProblemType.setText(mAttentionBean.problemTypeName);
        } else if (requestCode == RESULT_OPERATE_SUCCESS) {
            // RESULT_OK passes the change up to this screen's caller before the screen is
            // detached.
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        }
    }
}
