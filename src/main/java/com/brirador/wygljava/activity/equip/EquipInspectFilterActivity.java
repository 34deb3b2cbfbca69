/*
 * Shows the current user's equipment inspection tasks for the stored precinct in a pull-to-refresh
 * list. initView sets up the list and adapter, and initData then calls loadTask, which shows the
 * loading indicator and asks EquipInspectFilterPresenter for the tasks; a pull-down refresh calls
 * loadTask again. On success the presenter passes the list back through onLoadTaskSuccess, which
 * replaces the contents of mTaskList and redraws. mTaskList is the same list object the adapter
 * renders. Each row shows the task's schedule, its actual inspection times once started, and a
 * completion ring.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.bean.EquipTaskBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class EquipInspectFilterActivity extends BaseActivity implements EquipInspectFilterContract.View{
    @InjectPresenter
    private EquipInspectFilterPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Created once in initAdapter and handed to the adapter; it is only cleared and refilled in
     * place, so the adapter keeps rendering this same object.
     */
    private List<EquipTaskBean> mTaskList;
    private SimpleRecyclerAdapter<EquipTaskBean> mAdapter;

    @Override
    protected void initView() {
        initXRecyclerView(recyclerView, 1, 1);
        initAdapter();
    }

    private void initAdapter() {
        mTaskList = new ArrayList<>();
        // Pull-down refresh reloads the whole list; onLoadMore is left empty and loadTask always
        // asks for one page of size 9999.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTask();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new SimpleRecyclerAdapter<EquipTaskBean>(mContext, mTaskList, R.layout.adapter_equip_inspect_task_list) {
            @Override
            protected void convert(ViewHolder holder, EquipTaskBean data, int position) {
                // Row numbers are one-based: position 0 shows 1.
                holder.setText(R.id.tv_id, (position + 1) + "");
                holder.setText(R.id.tv_task_name, data.TaskName);
                holder.setText(R.id.tv_precinct_name, data.Location);
                /**
                 * 计划完成时间
                 */
                holder.setText(R.id.tv_hour_begin_end, DataUtils.getDateStrFormat(DataUtils.getDateTimeFormatLong(data.DeviationBegin), "yyyy-MM-dd HH:mm", "HH时")
                        + "~" + DataUtils.getDateStrFormat(DataUtils.getDateTimeFormatLong(data.DeviationEnd), "yyyy-MM-dd HH:mm", "HH时"));

                // Status 0 hides the actual start/end row; any other status shows it with the day
                // and hour:minute of each end.
                if (data.InspectStatus == 0) {
                    holder.setVisible(R.id.ll_op_begin_end, View.GONE);
                } else {
                    holder.setVisible(R.id.ll_op_begin_end, View.VISIBLE);
                    holder.setText(R.id.tv_op_begin_end, DataUtils.getDateStrFormat(data.InspectStartDate, "yyyy-MM-dd HH:mm", "dd日HH:mm")
                            + "~" + DataUtils.getDateStrFormat(data.InspectEndDate, "yyyy-MM-dd HH:mm", "dd日HH:mm"));
                }

                DonutProgress donutProgress = (DonutProgress) holder.getView(R.id.progress_bar);
                donutProgress.setMax(100);
                // The percentage uses integer division, so 3 done of 4 gives 300 / 4 = 75 and 2 of
                // 3 gives 66; an EquipCount of 0 shows 0 instead of dividing by zero.
                donutProgress.setProgress(data.EquipCount == 0 ? 0 : data.CompCount * 100 / data.EquipCount);
                donutProgress.setText(data.CompCount + "/" + data.EquipCount);

                View topView = holder.getView(R.id.view_top);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                // Only the first row gets a 10dp top margin. Other rows are set back to 0 because
                // a recycled holder would otherwise keep the 10dp from an earlier first row.
                layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(mContext, position == 0 ? 10 : 0),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                topView.setLayoutParams(layoutParams);

                holder.setText(R.id.tv_cycle_name, data.CycleName);
                holder.setText(R.id.tv_frequency, data.CycleName);
                holder.setText(R.id.tv_cyc_start_and_end_time, DataUtils.getDateTimeFormatShort(data.CycErrBeginDate) + "~" + DataUtils.getDateTimeFormatShort(data.CycErrEndDate));
            }
        };
        recyclerView.setAdapter(mAdapter);
        // While mTaskList is empty, the adapter shows this empty layout with the text set below.
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无数据");
    }

    @Override
    protected void initData() {
        // First load; later loads come only from pull-to-refresh.
        loadTask();
    }

    private void loadTask() {
        showLoading();
        long userID = LocalStoreSingleton.getInstance().getUserId();
        long keyBuilding = LocalStoreSingleton.getInstance().getPrecinctID();
        // Keyword and building filters are empty strings and the page size is 9999; the user and
        // precinct IDs are read from local storage on every call.
        mPresenter.loadEquipTask("", "", mPageNumV8, 9999,  userID, keyBuilding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_insepct_filter;
    }

    @Override
    public void onLoadTaskSuccess(List<EquipTaskBean> taskList) {
        // Ends the pull-refresh indicator in case this load was started by a refresh.
        recyclerView.refreshComplete();
        // Clears before adding, so a refresh replaces the rows rather than appending duplicates.
        mTaskList.clear();
        mTaskList.addAll(taskList);
        mAdapter.notifyDataSetChanged();
    }
}
