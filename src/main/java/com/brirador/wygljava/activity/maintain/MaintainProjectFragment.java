/*
 * Shows a maintenance order's checklist items, taken from the host MaintainDetailActivity, as a
 * numbered list, and lets the user mark an unfinished item as done. onActivityCreated reads the
 * activity's MaintainBean and builds the adapter over its ItemList. Tapping an unfinished item of
 * an order whose Status is not "2" asks for confirmation, records the row in mCurrPos and sends an
 * update request. onHttpSuccess then flips that item's IsChecked and asks the activity to refresh.
 * update refills the item list in place from a newer bean.
 */
package com.brirador.wygljava.activity.maintain;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.Date;

public class MaintainProjectFragment extends BaseFragment {
    /**
     * Assigned by MaintainProjectFragment_ViewBinding in onCreateView and set back to null in
     * onDestroyView, so both views are usable only between those two calls.
     */
    PullToRefreshListView listView;
    TextView tvEmpty;

    private Unbinder mUnbinder;
    private MaintainBean mMaintainBean;
    private SimpleListAdapter<MaintainBean.MaintainProject> mAdapter;
    /**
     * Index in ItemList of the item whose update request is pending, or -1 when none is pending;
     * set in the confirm callback and reset in onHttpSuccess.
     */
    private int mCurrPos = -1;

    //创建时的本地时间
    private Date mLocalDate = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_maintain_project, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields; binding has to happen
        // here, before onActivityCreated touches listView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull gestures are turned off, so the widget behaves as a plain list, and tvEmpty is
        // shown while the adapter has no rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setEmptyView(tvEmpty);

        // The host must be a MaintainDetailActivity or this cast throws ClassCastException;
        // mMaintainBean has to be set before initAdapter reads its ItemList.
        mMaintainBean = ((MaintainDetailActivity)getActivity()).getMaintainBean();
        initAdapter();
    }

    private void initAdapter() {
        // update refills this same list object in place and then calls notifyDataSetChanged, so
        // the rows follow ItemList as long as the adapter reads this list.
        mAdapter = new SimpleListAdapter<MaintainBean.MaintainProject>(getContext(), mMaintainBean.ItemList, R.layout.adapter_maintain_project) {
            @Override
            public void convert(ViewHolder holder, MaintainBean.MaintainProject projectE, int pos) {
                // The int addition runs before the string concatenation, so row 0 shows "1" and
                // row 4 shows "5".
                holder.setText(R.id.tv_order, pos + 1 + "");
                holder.setText(R.id.tv_maintain_item_name, projectE.ItemName);
                TextView tvStatus = (TextView)holder.getView(R.id.tv_maintain_item_status);
                GradientDrawable gd = new GradientDrawable();

                // Unfinished item: the "完成" (complete) action and its arrow appear only when
                // Status is not "2", the user and time columns show the "未完成" placeholder, and the
                // badge is filled with the action bar color. An IsChecked value other than 0 or 1
                // takes neither branch and only gets the blank drawable below.
                if(projectE.IsChecked == 0){
                    if(mMaintainBean.Status.equals(String.valueOf(2))){
                        holder.setVisible(R.id.tv_do_item_status, View.GONE);
                        holder.setVisible(R.id.iv_arrow, View.GONE);
                    }
                    else{
                        holder.setVisible(R.id.tv_do_item_status, View.VISIBLE);
                        holder.setVisible(R.id.iv_arrow, View.VISIBLE);
                        holder.setText(R.id.tv_do_item_status, "完成");
                    }
                    holder.setText(R.id.tv_maintain_item_status, "未完成");
                    holder.setText(R.id.tv_operate_user, "未完成");
                    holder.setText(R.id.tv_operate_time, "未完成");

                    tvStatus.setTextColor(getResources().getColor(R.color.white));
                    gd.setColor(getResources().getColor(R.color.text_action_bar_color));
                    gd.setCornerRadius(10);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setStroke(2, getResources().getColor(R.color.text_action_bar_color));
                }
                else if(projectE.IsChecked == 1){
                    holder.setText(R.id.tv_do_item_status, "");
                    holder.setVisible(R.id.tv_do_item_status, View.GONE);
                    holder.setVisible(R.id.iv_arrow, View.GONE);
                    holder.setText(R.id.tv_maintain_item_status, "已完成");
                    holder.setText(R.id.tv_operate_user, projectE.ProjectCompletorName);
                    holder.setText(R.id.tv_operate_time, projectE.ProjectCompletTime);

                    tvStatus.setTextColor(getResources().getColor(R.color.gray_6));
                    gd.setColor(getResources().getColor(R.color.white));
                    gd.setCornerRadius(10);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setStroke(2, getResources().getColor(R.color.gray_8));
                }
                // A new GradientDrawable is built on every bind, so no two rows share one
                // background object.
                tvStatus.setBackground(gd);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps list positions to ItemList indices, so a tap reported at
                // position 1 reads index 0.
                final MaintainBean.MaintainProject mp = mMaintainBean.ItemList.get(position-1);
                // This is the same rule that shows the action: only unfinished items of an order
                // whose Status is not "2" can be completed, and other taps do nothing.
                if(mp.IsChecked == 0 && !mMaintainBean.Status.equals(String.valueOf(2))){
                    showConfirmDialog("完成操作不可撤销", "确认", "取消", new OnDialogListener() {
                        @Override
                        public void confirm() {
                            // The index is recorded only on confirm, so cancelling leaves no
                            // pending item.
                            mCurrPos = position-1;
                            // With IsChecked at 0, as tested before the dialog, this sends 1.
                            int status = mp.IsChecked != 0 ? 2:1;
                            runUpdateStatus(status, mp.ID);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseE, String requestCode) {

        super.onHttpSuccess(responseE, requestCode);
        // Only code "203033" is handled here. The toggle swaps 0 and 1, so an unfinished item
        // becomes 1 and a finished one becomes 0, and updateMaintain then lets the activity
        // refresh.
        if(requestCode.equals("203033")){
            if(mCurrPos != -1){
                if(mMaintainBean.ItemList.get(mCurrPos).IsChecked == 0){
                    mMaintainBean.ItemList.get(mCurrPos).IsChecked = 1;
                }
                else{
                    mMaintainBean.ItemList.get(mCurrPos).IsChecked = 0;
                }
                ((MaintainDetailActivity)getActivity()).updateMaintain();
            }
            // The index is reset even when nothing was pending, so a repeated response cannot flip
            // the same item again.
            mCurrPos = -1;
        }
    }

    private void runUpdateStatus(int status, int id) {
        // Closes the confirm dialog, then shows the loading message while the request runs.
        dialogDismiss();
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        MaintainBean mb = new MaintainBean();
        request.t = mb;
        // The payload carries the item id, the logged-in user id from LocalStoreSingleton, the
        // target status and the current device time formatted as yyyy-MM-dd HH:mm:ss.
        request.Data = mb.updateMaintainItemStatus(id, LocalStoreSingleton.getInstance().UserId, status,
                DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The reply comes back through onHttpSuccess or onHttpFailure.
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseE, String requestCode) {
        super.onHttpFailure(responseE, requestCode);
        // On failure only the dialog is closed; mCurrPos keeps its value until the next "203033"
        // success.
        dialogDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listView and tvEmpty; a second unbind would throw IllegalStateException from the
        // binding.
        mUnbinder.unbind();
    }

    public void update(MaintainBean m) {
        // Clearing and refilling keeps the same list object in place, and notifyDataSetChanged
        // then redraws every row.
        mMaintainBean.ItemList.clear();
        mMaintainBean.ItemList.addAll(m.ItemList);
        mAdapter.notifyDataSetChanged();
    }
}
