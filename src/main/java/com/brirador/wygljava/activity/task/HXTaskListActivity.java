/*
 * Shows a paged, pull-to-refresh list of tasks for one task kind and state, fetched 20 a page
 * through HX_B_Task and the shared mHttpTask. onCreate reads the two extras, builds the views and
 * loads page 0. The status tabs, a pull down and a return from a task's detail all call refresh,
 * which resets pageIndex to 0, while a pull up advances pageIndex before it sends the request.
 * onHttpSuccess clears the list only for page 0 and appends otherwise, and onHttpFailure undoes a
 * page advance, so pageIndex names the last page actually shown.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HXTaskListAdapter;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskListReqE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表: the tasks of one block of the task desk (HXTaskDesk), 20 a page from 6221. Extra
 * "taskStatePos" is the kind of list (0 我的待办, 1 我经办的, 2 我发起的, 3 我指派的) and
 * "TaskStatus" the state shown first (2 待处理, 3 处理中, 4 已完成; -1 all states, without tabs).
 * A task opens its detail; coming back reloads the list.
 */
public class HXTaskListActivity extends BaseActivity {

    /**
     * Indexed by taskStatePos. A value outside 0..3 falls back to the first title (see initView),
     * though the request still sends the raw value.
     */
    private static final String[] TITLES = {"我的待办", "我经办的", "我发起的", "我指派的"};
    private static final int PAGE_SIZE = 20;
    private static final int GOTO_DETAIL = 1;

    private HomeTitleBar titleBar;
    private RadioGroup rdgTaskStatus;
    private PullToRefreshListView lsvTask;
    private TextView txvEmpty;

    private int taskStatePos;
    private int taskStatus;
    /**
     * Zero-based page number sent as PageIndex. A value of 0 also tells onHttpSuccess to replace
     * lstTask rather than extend it.
     */
    private int pageIndex = 0;

    private HX_B_Task bll = new HX_B_Task();
    /**
     * Backing list shared with the adapter, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<HXTaskDetailE> lstTask = new ArrayList<>();
    private HXTaskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_list);
        taskStatePos = getIntent().getIntExtra("taskStatePos", 0);
        taskStatus = getIntent().getIntExtra("TaskStatus", -1);
        initView();
        refresh(true);
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(TITLES[taskStatePos >= 0 && taskStatePos < TITLES.length ? taskStatePos : 0]);

        rdgTaskStatus = (RadioGroup) findViewById(R.id.rdgTaskStatus);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        lsvTask = (PullToRefreshListView) findViewById(R.id.lsvTask);
        lsvTask.setMode(PullToRefreshBase.Mode.BOTH);

        // A negative status means every state: the tabs are hidden and taskStatus stays negative
        // in each request. Otherwise 3 checks rb1, 4 checks rb2 and any other value checks rb0.
        if (taskStatus < 0) {
            rdgTaskStatus.setVisibility(View.GONE);
        } else {
            rdgTaskStatus.check(taskStatus == 3 ? R.id.rb1 : taskStatus == 4 ? R.id.rb2 : R.id.rb0);
        }
        // The listener is attached after the initial check, so selecting the starting tab does not
        // fire a second load on top of the one in onCreate. Each tab maps back to 2, 3 or 4 and
        // reloads from page 0 with the loading message.
        rdgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                taskStatus = checkedId == R.id.rb1 ? 3 : checkedId == R.id.rb2 ? 4 : 2;
                refresh(true);
            }
        });

        adapter = new HXTaskListAdapter(this, lstTask);
        adapter.setOnItemClickListener(new HXTaskListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(HXTaskListActivity.this, HXTaskDetailActivity.class);
                intent.putExtra("ID", lstTask.get(position).ID);
                startActivityForResult(intent, GOTO_DETAIL);
            }
        });
        lsvTask.setAdapter(adapter);
        // BOTH mode enables the two callbacks: a pull down restarts at page 0 without the loading
        // dialog, and a pull up asks for the next page.
        lsvTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                runRunnable(false);
            }
        });
    }

    private void refresh(boolean isShowLoading) {
        pageIndex = 0;
        runRunnable(isShowLoading);
    }

    private void runRunnable(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        // Every request carries the stored precinct and user, the list kind as TaskState, the
        // state as TaskStatus and the current page with the fixed page size.
        HXTaskListReqE req = new HXTaskListReqE();
        req.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
        req.UserID = LocalStoreSingleton.getInstance().getUserId();
        req.TaskState = taskStatePos;
        req.TaskStatus = taskStatus;
        req.PageIndex = pageIndex;
        req.PageSize = PAGE_SIZE;
        mHttpTask.doRequest(bll.getTaskList(req));
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String strActionCode) {
        super.onHttpSuccess(responseData, strActionCode);
        // Answers to any other action code are left to the superclass call above.
        if (!"6221".equals(strActionCode)) {
            return;
        }
        if (pageIndex == 0) {
            lstTask.clear();
        }
        List<JSONObject> records = responseData.Record;
        // An empty page after a pull up means the end was reached. pageIndex steps back, e.g. from
        // 3 to 2, so the next pull up asks for page 3 again, and the user is told there is no
        // more. An empty page 0 just leaves the list cleared.
        if (records == null || records.isEmpty()) {
            if (pageIndex > 0) {
                pageIndex--;
                toastShow("没有更多了", Toast.LENGTH_SHORT);
            }
        } else {
            for (JSONObject record : records) {
                // Each record is serialized again and parsed by fastjson into an HXTaskDetailE.
                lstTask.add(JSON.parseObject(record.toJSONString(), HXTaskDetailE.class));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text follows the list size after the merge, so a refresh that returns no tasks
        // shows it.
        txvEmpty.setVisibility(lstTask.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String strActionCode) {
        super.onHttpFailure(responseData, strActionCode);
        // Undoes the increment from onPullUpToRefresh, so the failed page is asked for again on
        // the next pull up.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull-to-refresh animation once the request is done.
        lsvTask.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_DETAIL) {
            // Steps added, assigned or finished there change the list, so it is read again.
            refresh(false);
        }
    }
}
