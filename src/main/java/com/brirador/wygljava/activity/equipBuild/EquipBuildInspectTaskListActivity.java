/*
 * Shows the current user's inspection tasks for one day as a list, filtered by inspection status
 * and by cycle type, each chosen from a drop-down toggle. onCreate reads the starting status index
 * and the day from the intent, then sets up the views, then the adapter, and finally the filters.
 * That order matters because setting each filter calls executeSql, which refills the shared
 * mInspectTaskList and notifies mAdapter. Tapping a row opens that task's equipment list, and a
 * RESULT_OK return reruns the query so the progress counts refresh.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectTaskE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.HxPopWindowList2View;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 * 设备巡检—巡检任务列表
 */
public class EquipBuildInspectTaskListActivity extends BaseActivity {

    /**
     * These fields are assigned by EquipBuildInspectTaskListActivity_ViewBinding during
     * ButterKnife.bind, so they are not private and stay null until onCreate binds them.
     */
    HomeTitleBar titleBar;
    ListView listView;
    TextView tvEmpty;
    CustomToggleButton togTaskType, togTaskCycle;
    LinearLayout llTog;

    //默认等待巡检
    public static final String EXTRA_INSPECT_STATUS = "extra_inspect_status";
    //巡检任务日期
    public static final String EXTRA_TASK_DATE = "extra_task_date";
    /**
     * Used as the starting status filter and also as an index into mListType, which works because
     * each status entry's position equals its id (0, 1, 2).
     */
    private int mInspectStatus = 0;
    /**
     * The single day whose tasks are listed; it is also passed on to the detail screen.
     */
    private Date mTaskDate;

    /**
     * Backing list held by mAdapter; executeSql clears and refills it in place rather than
     * replacing it, so the adapter keeps the same reference.
     */
    private List<InspectTaskE> mInspectTaskList = new ArrayList<>();
    private B_InspectTask_Sql mInspectTaskSql;
    private SimpleListAdapter<InspectTaskE> mAdapter;

    private HxPopWindowList2View mPopTaskType, mPopCycleType;

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private final static int RESULT_DETAIL = 9011;

    private List<HxPopLeftE> mListType = new ArrayList<>();
    private List<HxPopLeftE> mListCycle = new ArrayList<>();

    /**
     * Filter ids placed into the query; a negative value drops that clause.
     */
    private int mTaskTypeId;
    private int mCycleTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equip_build_inspect_task_list);

        ButterKnife.bind(this);

        mInspectStatus = getIntent().getIntExtra(EXTRA_INSPECT_STATUS, 0);
        // Expected as yyyy-MM-dd text; if parsing throws ParseException, today's date is used
        // instead.
        String strDate = getIntent().getExtras().getString(EXTRA_TASK_DATE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            mTaskDate = dateFormat.parse(strDate);
        } catch (ParseException e) {
            mTaskDate = new Date();
        }
        // initAdapter must run before initFilter, because the filter setup triggers executeSql,
        // which calls notifyDataSetChanged on mAdapter.
        initView();
        initAdapter();
        initFilter();
    }

    private void initView() {
        titleBar.setCenterTitle("巡检任务");
        listView.setEmptyView(tvEmpty);
        mInspectTaskSql = new B_InspectTask_Sql(this);
    }

    private void initFilter() {
        mListType.add(createPopBean(0, "待巡检", true));
        mListType.add(createPopBean(1, "巡检中", false));
        mListType.add(createPopBean(2, "已完成", false));
        // Applies the starting status, which also runs the first query.
        updateTogType(mListType.get(mInspectStatus).LeftItemId, mListType.get(mInspectStatus).name);

        mListCycle.add(createPopBean(-1, "全部", true));
        mListCycle.add(createPopBean(1, "日巡检", false));
        mListCycle.add(createPopBean(2, "周巡检", false));
        mListCycle.add(createPopBean(3, "双周巡检", false));
        mListCycle.add(createPopBean(4, "半月巡检", false));
        mListCycle.add(createPopBean(5, "月巡检", false));
        mListCycle.add(createPopBean(6, "季巡检", false));
        mListCycle.add(createPopBean(10, "半季巡检", false));
        mListCycle.add(createPopBean(7, "半年巡检", false));
        mListCycle.add(createPopBean(8, "年巡检", false));
        // Selects all cycles (id -1) and queries again, now with both filters set.
        updateTogCycle(mListCycle.get(0).LeftItemId, mListCycle.get(0).name);

        // The pop-up fields are assigned further down; these listeners read them only when the
        // user checks a toggle, and by then they exist.
        togTaskType.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean checked) {
                if (checked) {
                    mPopTaskType.createWindow().showAsDropDownNew(llTog);
                    mPopTaskType.setShowClearView(false);
                }

            }
        });
        togTaskCycle.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean checked) {
                if (checked) {
                    mPopCycleType.createWindow().showAsDropDownNew(llTog);
                    mPopCycleType.setShowClearView(false);
                }

            }
        });

        mPopTaskType = new HxPopWindowList2View(0, this, mListType, new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> info, String key,
                                     int itemId, int parentId, int itemId2) {
                // Unchecks the toggle so it can open the pop-up again; an empty key leaves the
                // current filter unchanged.
                togTaskType.setChecked(false);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // The chosen entry's parentId is stored as the status id.
                updateTogType(parentId, key);

            }
        });


        mPopCycleType = new HxPopWindowList2View(0, this, mListCycle, new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> info, String key,
                                     int itemId, int parentId, int itemId2) {
                togTaskCycle.setChecked(false);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                updateTogCycle(parentId, key);

            }
        });
    }

    /**
     * Each filter change stores the id, updates the toggle label and reruns the query at once.
     */
    private void updateTogType(int itemId, String name) {
        mTaskTypeId = itemId;
        togTaskType.setText(name);
        executeSql();
    }

    private void updateTogCycle(int itemId, String name) {
        mCycleTypeId = itemId;
        togTaskCycle.setText(name);
        executeSql();
    }

    /**
     * Builds a flat pop-up entry with no icon (picId -1).
     */
    private HxPopLeftE createPopBean(int LeftItemId, String name, boolean isSelected) {
        HxPopLeftE bean = new HxPopLeftE();
        bean.LeftItemId = LeftItemId;
        bean.name = name;
        bean.picId = -1;
        bean.isSelect = isSelected;
        return bean;
    }

    /**
     * Builds an SQL condition suffix for task_GetByQuery from the day, the logged-in user id and
     * the two filters. For example, status id 1 with cycle id -1 adds " and a.inspectStatus=1" but
     * no CycleTypeID clause, because only ids of 0 or more are appended.
     */
    private void executeSql() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mTaskDate);
        String condition = " and Date(a.TaskDate)='" + DataUtils.getDateStrFormat(mTaskDate, "yyyy-MM-dd") + "'"
                + " and a.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId()
                + (mTaskTypeId >= 0 ? (" and a.inspectStatus=" + mTaskTypeId) : "")
                + (mCycleTypeId >= 0 ? (" and a.CycleTypeID=" + mCycleTypeId) : "");
        ReturnCodeE rc = new ReturnCodeE();
        List<InspectTaskE> items = mInspectTaskSql.task_GetByQuery(new GetListByQueryE(condition), rc);
        // The list is cleared before the result is checked. On an error code (0 or less), the
        // summary is shown as a toast and the list stays empty, so tvEmpty appears; a null result
        // on success also leaves it empty.
        mInspectTaskList.clear();
        if (rc.Code <= 0) {
            toastShow(rc.Summary, 500);
        } else {
            if (items != null) {
                mInspectTaskList.addAll(items);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each task row: its 1-based number, precinct, name, hour range, cycle name and a
     * completion donut.
     */
    private void initAdapter() {
        mAdapter = new SimpleListAdapter<InspectTaskE>(mContext, mInspectTaskList, R.layout.adapter_equip_inspect_task_list) {
            @Override
            public void convert(ViewHolder holder, InspectTaskE inspectTask, int position) {
                holder.setText(R.id.tv_id, (position + 1) + "");
                holder.setText(R.id.tv_precinct_name, inspectTask.PrecinctName);
                holder.setText(R.id.tv_task_name, inspectTask.TaskName);
                //时段
                holder.setText(R.id.tv_hour_begin_end,
                        DataUtils.getDateStrFormat(inspectTask.BeginHour, "yyyy-MM-dd HH:mm", "HH时") + "~" +
                                DataUtils.getDateStrFormat(inspectTask.EndHour, "yyyy-MM-dd HH:mm", "HH时"));

                //任务执行日期
                if (inspectTask.InspectStatus != 0) {
                    // Tasks with status 0 hide the actual start-to-end row; all others show it as
                    // day plus hour and minute.
                    holder.setVisible(R.id.ll_op_begin_end, View.VISIBLE);
                    holder.setText(R.id.tv_op_begin_end,
                            DataUtils.getDateStrFormat(inspectTask.InspectStartDate, "yyyy-MM-dd HH:mm", "dd日HH:mm") + "~" +
                                    DataUtils.getDateStrFormat(inspectTask.InspectEndDate, "yyyy-MM-dd HH:mm", "dd日HH:mm"));
                } else {
                    holder.setVisible(R.id.ll_op_begin_end, View.GONE);
                }
                //进度条
                DonutProgress progressBar = holder.getView(R.id.progress_bar);
                progressBar.setMax(100);
                // Integer percentage of completed items, guarded against a zero total; for
                // example, 3 of 8 gives 100*3/8 = 37.
                progressBar.setProgress(inspectTask.BuildCount == 0 ? 0 : 100 * inspectTask.CompCount / inspectTask.BuildCount);
                progressBar.setText(inspectTask.CompCount + "/" + inspectTask.BuildCount);
                View viewTop = holder.getView(R.id.view_top);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
                // Only the first row gets a 10dp top gap; the margin is reset on every bind
                // because row views are reused.
                params.setMargins(params.leftMargin, Utils.dp2px(mContext, position == 0 ? 10 : 0), params.rightMargin, params.bottomMargin);
                viewTop.setLayoutParams(params);
                holder.setText(R.id.tv_cycle_name, inspectTask.CycleName);
            }
        };
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EquipBuildInspectEquipList.class);
                // The click position indexes mInspectTaskList directly, which lines up because the
                // list has no header rows.
                intent.putExtra("TaskID", mInspectTaskList.get(position).ID);
                intent.putExtra("TaskName", mInspectTaskList.get(position).TaskName);
                intent.putExtra("TASKDATE", (new SimpleDateFormat("yyyy-MM-dd")).format(mTaskDate));
                startActivityForResult(intent, RESULT_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the detail screen reloads the tasks; any other result
        // keeps the current list.
        if (requestCode == RESULT_DETAIL && resultCode == RESULT_OK) {
            executeSql();
        }
    }
}
