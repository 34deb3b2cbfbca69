/*
 * Lists one day's inspection tasks for the current user, read from a local database through
 * B_InspectTask_Sql and shown with a completion donut per row. The date and starting status come
 * from the intent, and two toggle buttons open drop-down lists that set the status and cycle
 * filters. Every filter change or OK result calls executeSql, which rebuilds the WHERE clause,
 * sorts the rows by the number at the end of each task name, loads the plan rows and refreshes the
 * shared mInspectTaskList behind the adapter. Tapping a row finds its plan by TaskID and opens
 * EquipInspectItemList with the plan's equipment data.
 */
package com.brirador.wygljava.activity.equip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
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

public class EquipInspectTaskListActivity extends BaseActivity {
	public static final String EXTRA_INSPECT_STATUS = "extra_inspect_status";
	public static final String EXTRA_TASK_DATE = "extra_task_date";

	/**
	 * Request code checked in onActivityResult; a RESULT_OK under it triggers a re-query.
	 */
	private final static int RESULT_DETAIL = 9011;

	@BindView(R.id.title_bar)
	HomeTitleBar titleBar;
	@BindView(R.id.list_view)
	ListView listView;
	@BindView(R.id.tv_empty)
	TextView tvEmpty;

	@BindView(R.id.tog_task_type)
	CustomToggleButton togTaskType;
	@BindView(R.id.tog_task_cycle)
	CustomToggleButton togTaskCycle;
	@BindView(R.id.ll_tog)
	LinearLayout llTog;

	private Date mTaskDate;
	private int mTaskTypeId, mCycleTypeId;
	/**
	 * Used both as the status filter and as the index into mListType, so it must be 0, 1 or 2.
	 */
	private int mInspectStatus = 0;
	private B_InspectTask_Sql mInspectTaskSql;
	private SimpleListAdapter<InspectTaskE> mAdapter;
	private List<InspectTaskE> mInspectTaskList = new ArrayList<>();

	private List<HxPopLeftE> mListType = new ArrayList<>();
	private List<HxPopLeftE> mListCycle = new ArrayList<>();

	private HxPopWindowList2View mPopTaskType, mPopCycleType;

	/**
	 * Plan rows from the last query; both the adapter and the click handler look up a task's plan
	 * here by TaskID, and a task with no match shows an empty location and cannot be opened.
	 */
	private List<InspectPlanE> mListInspectPlan = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_inspect_task_list);
		ButterKnife.bind(this);

		mInspectStatus = getIntent().getIntExtra(EXTRA_INSPECT_STATUS, 0);
		// A date string that does not parse falls back to today.
		String strDate = getIntent().getExtras().getString(EXTRA_TASK_DATE);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			mTaskDate = df.parse(strDate);
		} catch (ParseException e) {
			mTaskDate = new Date();
		}
		// initAdapter must run before initFilter, because initFilter's update calls reach
		// executeSql, which calls mAdapter.notifyDataSetChanged.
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

		// This query runs before the cycle list exists, with mCycleTypeId still at its default 0,
		// so it filters on CycleTypeID=0; updateTogCycle below sets -1 ("all") and queries again.
		updateTogType(mListType.get(mInspectStatus).LeftItemId, mListType.get(mInspectStatus).name);

		mListCycle.add(createPopBean(-1, "全部", true));
		mListCycle.add(createPopBean(1, "日巡检", false));
		mListCycle.add(createPopBean(2, "周巡检", false));
		mListCycle.add(createPopBean(3, "双周巡检", false));
		mListCycle.add(createPopBean(4, "半月巡检", false));
		mListCycle.add(createPopBean(5, "月巡检", false));
		mListCycle.add(createPopBean(6, "季巡检", false));
		// Ids are not in list order: 10 sits between 6 and 7, so entries must be matched by
		// LeftItemId, not by position.
		mListCycle.add(createPopBean(10, "半季巡检", false));
		mListCycle.add(createPopBean(7, "半年巡检", false));
		mListCycle.add(createPopBean(8, "年巡检", false));

		updateTogCycle(mListCycle.get(0).LeftItemId, mListCycle.get(0).name);

		// The pop-up windows are created below; this listener only reads mPopTaskType when tapped,
		// after initFilter has finished.
		togTaskType.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
			@Override
			public void changed(boolean isChecked) {
				if (isChecked) {
					mPopTaskType.createWindow().showAsDropDownNew(llTog);
					mPopTaskType.setShowClearView(false);
				}
			}
		});

		togTaskCycle.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
			@Override
			public void changed(boolean isChecked) {
				if (isChecked) {
					mPopCycleType.createWindow().showAsDropDownNew(llTog);
					mPopCycleType.setShowClearView(false);
				}
			}
		});

		mPopTaskType = new HxPopWindowList2View(0, this, mListType, new HxPopWindowList2View.OnHxPopListener() {
			@Override
			public void onMainAction(List<HxPopLeftE> listLeft, String showContent, int leftIndex, int leftItemId, int rightIndex) {
				// The toggle is unchecked on every callback; an empty selection keeps the current
				// filter and skips the re-query.
				togTaskType.setChecked(false);
				if (TextUtils.isEmpty(showContent)) return;
				updateTogType(leftItemId, showContent);
			}
		});

		mPopCycleType = new HxPopWindowList2View(0, this, mListCycle, new HxPopWindowList2View.OnHxPopListener() {
			@Override
			public void onMainAction(List<HxPopLeftE> listLeft, String showContent, int leftIndex, int leftItemId, int rightIndex) {
				togTaskCycle.setChecked(false);
				if (TextUtils.isEmpty(showContent)) return;
				updateTogCycle(leftItemId, showContent);
			}
		});
	}

	private void updateTogType(int leftItemId, String showContent) {
		mTaskTypeId = leftItemId;
		togTaskType.setText(showContent);
		executeSql();
	}

	private void updateTogCycle(int leftItemId, String showContent) {
		mCycleTypeId = leftItemId;
		togTaskCycle.setText(showContent);
		executeSql();
	}

	private HxPopLeftE createPopBean(int leftItemId, String name, boolean isSelect) {
		HxPopLeftE popLeftE = new HxPopLeftE();
		popLeftE.LeftItemId = leftItemId;
		popLeftE.name = name;
		popLeftE.picId = -1;
		popLeftE.isSelect = isSelect;
		return popLeftE;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RESULT_DETAIL:
				if (resultCode == Activity.RESULT_OK) {
					executeSql();
				}
				break;
		}
	}

	/**
	 * Builds a SQL fragment appended to the task query: the date as yyyy-MM-dd, the user id, and
	 * each filter only when its id is 0 or more, so the cycle id -1 drops the cycle filter. For
	 * example status 1 and cycle 2 add "and a.inspectStatus=1 and a.CycleTypeID=2".
	 */
	private void executeSql() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(mTaskDate);
		String innerSql = " and Date(a.TaskDate)='" + DataUtils.getDateStrFormat(mTaskDate, "yyyy-MM-dd")
				+ "' and a.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId()
				+ (mTaskTypeId >= 0 ? " and a.inspectStatus=" + mTaskTypeId : "")
				+ (mCycleTypeId >= 0 ? (" and a.CycleTypeID=" + mCycleTypeId) : "");
		GetListByQueryE queryE = new GetListByQueryE(innerSql);
		ReturnCodeE returnCodeE = new ReturnCodeE();
		List<InspectTaskE> taskList = mInspectTaskSql.task_GetByQuery(queryE, returnCodeE);
		// Sorting and plan loading run before the return code is checked; on a failed code the
		// list is cleared and the toast shows Summary instead.
		taskList = sortList(taskList);
		getInspectTaskLocation(taskList);

		mInspectTaskList.clear();
		if (returnCodeE.Code <= 0) {
			toastShow(returnCodeE.Summary, 500);
		} else {
			if (taskList != null) {
				mInspectTaskList.addAll(taskList);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private void getInspectTaskLocation(List<InspectTaskE> taskList) {
		mListInspectPlan.clear();
		// The plan query runs with an empty fragment, so it loads every plan row, not only those
		// of these tasks.
		if (taskList.isEmpty()) return;

		GetListByQueryE plan_QueryE = new GetListByQueryE("");
		List<InspectPlanE> list = mInspectTaskSql.plan_GetByQuery(plan_QueryE, new ReturnCodeE());
		mListInspectPlan.addAll(list);
	}

	// Orders tasks by the number at the end of the task name; falls back to the original order if a name can't be parsed
	private List<InspectTaskE> sortList(List<InspectTaskE> taskList) {
		// Insertion sort into a new list: each task goes before the first entry with a strictly
		// larger Index, else at the end, so equal indexes keep their input order. Indexes 3, 1, 2
		// give [3], then [1, 3], then [1, 2, 3].
		List<InspectTaskE> mNewTaskList;
		if (taskList.isEmpty()) return taskList;

		try {
			for (InspectTaskE taskE : taskList) {
				String[] strs = taskE.TaskName.split("_");
				// Takes the last "_"-separated part without "任务" as the index; a name like
				// "X_任务12" gives 12, and any name that does not give a number throws, which sends
				// the unsorted list back.
				taskE.Index = Integer.valueOf(strs[strs.length - 1].replace("任务", ""));
			}
			mNewTaskList = new ArrayList<>();
			for (int i = 0; i < taskList.size(); i++) {
				InspectTaskE taskE = taskList.get(i);
				if (i != 0) {
					for (int j = 0; j < mNewTaskList.size(); j++) {
						if (mNewTaskList.get(j).Index > taskE.Index) {
							mNewTaskList.add(j, taskE);
							break;
						}
					}
					// Set when no larger Index was found in the inner loop, so the task goes at
					// the end.
					if (!mNewTaskList.contains(taskE)) {
						mNewTaskList.add(taskE);
					}
				} else {
					mNewTaskList.add(taskE);
				}
			}
		} catch (Exception e) {
			return taskList;
		}
		return mNewTaskList;
	}

	private void initAdapter() {
		mAdapter = new SimpleListAdapter<InspectTaskE>(mContext, mInspectTaskList, R.layout.adapter_equip_inspect_task_list) {
			@Override
			public void convert(ViewHolder holder, final InspectTaskE itemData, int position) {
				holder.setText(R.id.tv_id, "" + (position + 1));

				// Same TaskID lookup as the click handler; it runs once per row on every bind.
				InspectPlanE plan = null;
				for (InspectPlanE planE : mListInspectPlan) {
					if (planE.TaskID == itemData.ID) {
						plan = planE;
						break;
					}
				}
				holder.setText(R.id.tv_precinct_name, plan != null ? plan.Location : "");

				holder.setText(R.id.tv_task_name, itemData.TaskName);
				holder.setText(R.id.tv_hour_begin_end, DataUtils.getDateStrFormat(itemData.BeginHour, "yyyy-MM-dd HH:mm", "HH时")
						+ "~" + DataUtils.getDateStrFormat(itemData.EndHour, "yyyy-MM-dd HH:mm", "HH时"));

				// Status 0 (to be inspected) has no actual start and end times, so that row part
				// is hidden.
				if (itemData.InspectStatus != 0) {
					holder.setVisible(R.id.ll_op_begin_end, View.VISIBLE);
					holder.setText(R.id.tv_op_begin_end, DataUtils.getDateStrFormat(itemData.InspectStartDate,
							"yyyy-MM-dd HH:mm", "dd日HH:mm")
							+ "~" + DataUtils.getDateStrFormat(itemData.InspectEndDate, "yyyy-MM-dd HH:mm", "dd日HH:mm"));
				} else {
					holder.setVisible(R.id.ll_op_begin_end, View.GONE);
				}

				DonutProgress progressBar = (DonutProgress) holder.getView(R.id.progress_bar);
				progressBar.setMax(100);
				// Integer percentage: 3 of 8 done gives 300 / 8 = 37; the zero check avoids
				// dividing by zero for tasks with no equipment.
				progressBar.setProgress(itemData.EquipCount == 0 ? 0 : (itemData.CompCount * 100 / itemData.EquipCount));
				progressBar.setText(itemData.CompCount + "/" + itemData.EquipCount);

				View viewTop = holder.getView(R.id.view_top);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
				// Only the first row gets a 10dp top margin; the margin is reset to 0 on other
				// positions because row views are reused.
				layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(mContext, position == 0 ? 10 : 0), layoutParams.rightMargin, layoutParams.bottomMargin);
				viewTop.setLayoutParams(layoutParams);

				holder.setText(R.id.tv_cycle_name, itemData.CycleName);
				holder.setText(R.id.tv_frequency, itemData.CycleName);
				String s = DataUtils.getDateTimeFormatShort(itemData.CycErrBeginDateStr)
						+ " -- " + DataUtils.getDateTimeFormatShort(itemData.CycErrEndDateStr);
				holder.setText(R.id.tv_cyc_start_and_end_time, s);
			}
		};
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes mInspectTaskList directly, which is the list the adapter
				// displays.
				InspectTaskE taskE = mInspectTaskList.get(position);
				InspectPlanE plan = null;
				for (InspectPlanE planE : mListInspectPlan) {
					if (planE.TaskID == taskE.ID) {
						plan = planE;
						break;
					}
				}
				if (plan == null) {
					ToastUtil.show("获取巡检计划失败");
					return;
				}
				Intent intent = new Intent(mContext, EquipInspectItemList.class);
				intent.putExtra("NotAllowCheck", true);
				intent.putExtra("ID", plan.ID);
				intent.putExtra("EquipID", plan.EquipID);
				intent.putExtra("EquipCode", plan.EquipCode);
				intent.putExtra("EquipName", plan.EquipName);
				intent.putExtra("OperationType", plan.OperationType);
				intent.putExtra("TASKDATE", DataUtils.getDateStrFormat(mTaskDate, "yyyy-MM-dd"));
				startActivity(intent);
			}
		});
	}
}
