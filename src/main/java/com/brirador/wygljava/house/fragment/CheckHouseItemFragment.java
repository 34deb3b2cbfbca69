/*
 * Shows one room's inspection targets as collapsible groups, one group per check type, each target
 * with its count of recorded problems. The host passes the room's problems to notifyData, which
 * stores them and asks the presenter for the batch's targets. onGetTargetListSuccess then tallies
 * problems per target, groups the targets and refreshes the outer list. mTargetList and
 * mWrapperExpendList are parallel, holding one expanded flag per group at the same index. Tapping
 * a target opens CheckHouseStandardActivity with that target's problems, and an OK result asks the
 * hosting CheckHouseDetailActivity to reload its problems.
 */
package com.brirador.wygljava.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.CheckHouseDetailActivity;
import com.brirador.wygljava.house.CheckHouseStandardActivity;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckHouseItemFragment extends BaseFragment<RoomProblemBean> implements CheckHouseItemContract.View {

    /**
     * The caller must put all three of these keys into the fragment's arguments, because initView
     * reads them without checks.
     */
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public static final String EXTRA_ROOM_BEAN = "extra_room_bean";

    // 点进来 检要标准 然后操作成功后返回，需要刷新问题列表，返回结果码
    private static final int RESULT_OPERATE_SUCCESS = 100;

    @InjectPresenter
    private CheckHouseItemPresenter mPresenter;

    /**
     * Filled in by the generated view binding and used by initView, so binding has to happen
     * before initView runs.
     */
    ListView listView;
    TextView tvEmpty;

    /**
     * Outer adapter: each item is one check-type group, and its header name comes from the group's
     * first target.
     */
    private SimpleListAdapter<List<CheckProblemTargetBean>> mAdapter;
    // 检查任务
    private BatchBean mBatchBean;
    private RoomBean mRoomBean;
    /**
     * Set only by notifyData and read when counting and filtering problems, so it must be set
     * before targets arrive or a row is tapped.
     */
    private RoomProblemBean mRoomProblemBean;

    /**
     * Each inner list is non-empty and holds targets of one checkType with distinct ids. Index i
     * here matches index i in mWrapperExpendList.
     */
    private List<List<CheckProblemTargetBean>> mTargetList;
    private List<Boolean> mWrapperExpendList;

    // 检查阶段
    private CheckStage mCheckStage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_house_item;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null here, or these reads throw NullPointerException.
        mCheckStage = (CheckStage) bundle.getSerializable(EXTRA_CHECK_STAGE);
        mBatchBean = (BatchBean) bundle.getSerializable(EXTRA_BATCH_BEAN);
        mRoomBean = (RoomBean) bundle.getSerializable(EXTRA_ROOM_BEAN);

        // 设置空布局
        listView.setEmptyView(tvEmpty);

        initAdapter();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        mWrapperExpendList = new ArrayList<>();
        mTargetList = new ArrayList<List<CheckProblemTargetBean>>();
        // Both lists are created empty and handed to the adapter once. Later updates clear and
        // refill these same instances so the adapter keeps seeing them.
        mAdapter = new SimpleListAdapter<List<CheckProblemTargetBean>>(mContext, mTargetList,R.layout.adapter_check_house_item_wrapper) {

            @Override
            public void convert(ViewHolder holder, final List<CheckProblemTargetBean> list, int position) {
                final int position1 = position;
                // Reads the group's flag by position, so mWrapperExpendList must hold at least as
                // many entries as mTargetList.
                final boolean isExpend = mWrapperExpendList.get(position);
                TextView tv_name = (TextView) holder.setText(R.id.tv_name, list.get(0).checkTypeName)
                        .setBackgroundColor(UIUtil.getColor(isExpend ? R.color.theme_color : R.color.color_gray_E3))
                        .setTextColor(UIUtil.getColor(isExpend ? R.color.white : R.color.black))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing and then inserting at the same index flips the flag
                                // without shifting the flags of the other groups;
                                // notifyDataSetChanged then re-runs convert with the new state.
                                mWrapperExpendList.remove(position1);// 删掉原来的
                                mWrapperExpendList.add(position1,!isExpend);// 添加新的
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .getView();
                // 设置drawable在左右上下的位置
                Drawable top = UIUtil.getDrawable(R.drawable.arrow_top);
                // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow
                // gets its intrinsic size first.
                top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
                Drawable down = UIUtil.getDrawable(R.drawable.arrow_down);
                down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
                tv_name.setCompoundDrawables(null, null, !isExpend ? down : top, null);

                // 拿样板房和销售验房 - 不需要折叠
                if (mCheckStage == CheckStage.CheckAdvanceDelivery || mCheckStage == CheckStage.CheckFocusOnDelivering) {
                    tv_name.setVisibility(View.GONE);
                }

                // 设置子ListView
                ListView detailListView = (ListView) holder.getView(R.id.list_view);
                // The details are shown when the group is expanded, or when the header is hidden
                // for the two stages above; otherwise they are hidden.
                detailListView.setVisibility(isExpend ? View.VISIBLE : (tv_name.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
                // A new inner adapter is built on every outer convert, over the group's own target
                // list.
                detailListView.setAdapter(new SimpleListAdapter<CheckProblemTargetBean>(mContext, list, R.layout.adapter_check_house_item_wrapper_detail) {

                    @Override
                    public void convert(ViewHolder holder, final CheckProblemTargetBean data, int position) {
                        holder.setText(R.id.tv_name, data.checktargetName);
                        holder.setText(R.id.tv_problem_count, Integer.valueOf(data.mItemCount));
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CheckHouseStandardActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("extra_target_bean", data);
                                bundle.putSerializable("extra_check_stage", mCheckStage);

                                // 问题相关
                                bundle.putSerializable("extra_problem_list", getProblemList(data));
                                bundle.putSerializable("extra_batch_bean", mBatchBean);
                                bundle.putSerializable("extra_room_bean", mRoomBean);
                                bundle.putSerializable("extra_room_problem_bean", mRoomProblemBean);
                                intent.putExtras(bundle);
                                // Started from the fragment rather than the activity, so the
                                // result comes back to this fragment's onActivityResult under
                                // RESULT_OPERATE_SUCCESS.
                                CheckHouseItemFragment.this.startActivityForResult(intent, RESULT_OPERATE_SUCCESS);
                            }
                        });
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * Picks the problems whose checkType equals the target's checkType and whose targetId equals
     * the target's id. For example, a target with type 2 and id 7 gets only the problems with type
     * 2 and targetId 7; if nothing matches, the result is an empty list.
     */
    private ArrayList<CheckProblemBean> getProblemList(CheckProblemTargetBean targetBean) {
        ArrayList<CheckProblemBean> problemList = new ArrayList<>();
        for (CheckProblemBean problemBean : mRoomProblemBean.problemList) {
            if (targetBean.checkType == problemBean.checkType && targetBean.id == problemBean.targetId) {
                problemList.add(problemBean);
            }
        }
        return problemList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request triggers a reload, and only when the host is a
        // CheckHouseDetailActivity; any other result is ignored.
        if (requestCode == RESULT_OPERATE_SUCCESS && resultCode == Activity.RESULT_OK) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CheckHouseDetailActivity) {
                ((CheckHouseDetailActivity) activity).loadProblem();
            }
        }
    }

    @Override
    public void notifyData(RoomProblemBean roomProblemBean) {
        // Stored before the load starts, because onGetTargetListSuccess and getProblemList read it
        // once the targets arrive.
        mRoomProblemBean = roomProblemBean;
        // The room's houseId is passed as the second id, the presenter's room or space argument.
        mPresenter.loadTargetListByBatchId(mBatchBean.id, mRoomBean.houseId);
    }

    @Override
    public void onGetTargetListSuccess(List<CheckProblemTargetBean> targetList) {
        // Clears both parallel lists together so that rebuilding them keeps the index pairing.
        mTargetList.clear();
        mWrapperExpendList.clear();
        // Counts, for each target, the problems matching on checkType and targetId. For example,
        // two problems with type 1 and targetId 10 raise mItemCount of the target with type 1 and
        // id 10 by 2.
        for (CheckProblemBean problemBean : mRoomProblemBean.problemList) {
            for (CheckProblemTargetBean targetBean : targetList) {
                if (targetBean.checkType == problemBean.checkType && targetBean.id == problemBean.targetId) {
                    targetBean.mItemCount++;
                }
            }
        }
        // Grouping runs after counting, so each bean placed in a group already carries its count.
        classifyTarget(targetList);

        mAdapter.notifyDataSetChanged();
    }

    // 按检查类型分类
    private void classifyTarget(List<CheckProblemTargetBean> targetList) {
        List<CheckProblemTargetBean> subList;
        for (CheckProblemTargetBean targetBean : targetList) {
            boolean isFound = false;
            for (List<CheckProblemTargetBean> list : mTargetList) {
                if (list.get(0).checkType == targetBean.checkType) {
                    isFound = true;
                    // 如果 checktarget 已经有 则不差入直接跳出 因为问题个数已经再之前+1了
                    boolean targetExist = false;
                    for (CheckProblemTargetBean bean : list) {
                        if (bean.id == targetBean.id) {
                            targetExist = true;
                            break;
                        }
                    }
                    // The first bean with a given id stays in the group and a later duplicate is
                    // dropped, so the row shows the count already on that first bean.
                    if (!targetExist) {
                        list.add(targetBean);
                    }
                    break;
                }
            }

            if (!isFound) {
                subList = new ArrayList<CheckProblemTargetBean>();
                subList.add(targetBean);
                mTargetList.add(subList);
                // Each new group starts collapsed, adding exactly one flag so the two lists stay
                // the same length.
                mWrapperExpendList.add(false);
            }
        }
    }

}
