/*
 * Loads one task with request 6202 and binds it to the screen. Every later change, whether an
 * added step, a hand-over or a removed step, reloads the task the same way but without the loading
 * dialog. The action buttons and step deletion share one gate: the current user must be the task's
 * handler and the task must not be finished. isChanged records that something changed, so leaving
 * through either back button returns RESULT_OK.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.HXTaskStepAdapter;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.ClickableGridView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情: one task (extra "ID", from the task list or a task notification) with its photos and
 * steps (6202). Its handler follows it up or finishes it with a remark and photos (a step through
 * TaskStepPhoto, 6211), hands it to a colleague (6204) or takes back the last step (6212); the
 * title bar's button shows the task's particulars (HXTaskDetailPopWindow).
 */
public class HXTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the step screen and the colleague picker.
     */
    private static final int ADD_STEP = 1, SELECT_USER = 2;
    /** TaskStatus of a finished task */
    private static final int STATUS_DONE = 4;

    private HomeTitleBar titleBar;
    private TextView txvClassType, txvTaskStatus, txvInfo, txvIsDelay, txvTaskContent, txvNoStep;
    private ClickableGridView gvPhotos;
    private FullSizeListView lsvStep;
    private LinearLayout lnlAction;
    private Button btnFollow, btnFinish, btnAssign;
    private HXTaskDetailPopWindow popWindow;

    private long ID;
    /**
     * Null until the first 6202 answer is bound; the details button does nothing before then.
     */
    private HXTaskDetailE task;
    private HX_B_Task bll = new HX_B_Task();
    /** set once the task changed here, so that the list reloads */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_detail);
        initView();
        // Without a positive ID nothing is requested, and the screen stays open and empty.
        ID = getIntent().getLongExtra("ID", 0);
        if (ID <= 0) {
            toastShow("参数错误！", Toast.LENGTH_SHORT);
            return;
        }
        runRunnable(true);
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("任务详情");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("详情");
        // The title bar's back button goes through onBackPressed, so it also sets the result.
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                if (task != null) {
                    popWindow.showPopupWindow(titleBar, task);
                }
            }
        });
        popWindow = new HXTaskDetailPopWindow(this);

        txvClassType = (TextView) findViewById(R.id.txvClassType);
        txvTaskStatus = (TextView) findViewById(R.id.txvTaskStatus);
        txvInfo = (TextView) findViewById(R.id.txvInfo);
        txvIsDelay = (TextView) findViewById(R.id.txvIsDelay);
        txvTaskContent = (TextView) findViewById(R.id.txvTaskContent);
        txvNoStep = (TextView) findViewById(R.id.txvNoStep);
        gvPhotos = (ClickableGridView) findViewById(R.id.gvPhotos);
        lsvStep = (FullSizeListView) findViewById(R.id.lsvStep);
        lnlAction = (LinearLayout) findViewById(R.id.lnlAction);
        btnFollow = (Button) findViewById(R.id.btnFollow);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        btnAssign = (Button) findViewById(R.id.btnAssign);
        btnFollow.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnAssign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnFollow) {
            // 1 and 2 are the step statuses of a follow-up and a finish; the step screen receives
            // them along with the task and the current user.
            addStep(1, "跟进任务");
        } else if (id == R.id.btnFinish) {
            addStep(2, "完成任务");
        } else if (id == R.id.btnAssign) {
            Intent intent = new Intent(this, TaskUserSelect.class);
            intent.putExtra(TaskUserSelect.EXTRA_IS_USER_SELECT, true);
            startActivityForResult(intent, SELECT_USER);
        }
    }

    /** A follow-up (1) or the finish (2) with its remark and photos, written on TaskStepPhoto. */
    private void addStep(int stepStatus, String stepName) {
        Intent intent = new Intent(this, TaskStepPhoto.class);
        intent.putExtra("TaskID", ID);
        intent.putExtra("StepStatus", stepStatus);
        intent.putExtra("StepName", stepName);
        intent.putExtra("OpUserID", (long) LocalStoreSingleton.getInstance().getUserId());
        intent.putExtra("IsLast", true);
        startActivityForResult(intent, ADD_STEP);
    }

    private void runRunnable(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        request(bll.getTaskDetail(ID));
    }

    /**
     * Every request of this screen goes through a bean whose t is bll; only the data map differs.
     */
    private void request(java.util.HashMap<String, String> data) {
        BaseRequestBean<HX_B_Task> requestBean = new BaseRequestBean<>();
        requestBean.t = bll;
        requestBean.Data = data;
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String strActionCode) {
        super.onHttpSuccess(responseData, strActionCode);
        // 6202 is the detail load; 6204 and 6212 are the hand-over and the step removal, and both
        // are answered with a reload.
        if ("6202".equals(strActionCode)) {
            List<JSONObject> records = responseData.Record;
            // An empty answer means the task no longer exists; confirming the dialog closes the
            // screen.
            if (records == null || records.isEmpty()) {
                showConfirmDialog("提醒", "该任务不存在", "确定", null, true, new OnDialogListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            }
            // Only the first record is read.
            task = JSON.parseObject(records.get(0).toJSONString(), HXTaskDetailE.class);
            bindData();
        } else if ("6204".equals(strActionCode) || "6212".equals(strActionCode)) {
            isChanged = true;
            runRunnable(false);
        }
    }

    private void bindData() {
        txvClassType.setText(task.ClassTypeName);
        txvTaskStatus.setText(task.TaskStatusName);
        String[] taskTags = {"", "一般", "重要", "紧急"};
        // The tag indexes the label table, and a tag outside 1 to 3, such as 0 or 5, picks the
        // empty first label. Example: tag 3 gives 紧急.
        txvInfo.setText(task.CreateUserName + " | " + DataUtils.getDateTimeFormatLong(task.CreateDate)
                + " | " + taskTags[task.TaskTag > 0 && task.TaskTag <= 3 ? task.TaskTag : 0]);
        // The delay mark shows only for a delayed task whose status is below 2.
        txvIsDelay.setVisibility(task.IsDelay == 1 && task.TaskStatus < 2 ? View.VISIBLE : View.GONE);
        txvTaskContent.setText(task.TaskContent);

        // The photo grid loads images by ID, so only the IDs from FileList are kept; when there
        // are none the grid is hidden.
        List<Long> photoIDs = new ArrayList<>();
        if (task.FileList != null) {
            for (PhotoE photo : task.FileList) {
                photoIDs.add(photo.ID);
            }
        }
        GridHttpImgAdapter imgAdapter = new GridHttpImgAdapter(this, photoIDs);
        imgAdapter.setOnItemClickCommonListener(gvPhotos);
        gvPhotos.setAdapter(imgAdapter);
        gvPhotos.setVisibility(photoIDs.isEmpty() ? View.GONE : View.VISIBLE);

        // A missing step list becomes an empty one, so the adapter still gets a list and the
        // no-step text shows.
        final List<TaskStepE> steps = task.StepList != null ? task.StepList : new ArrayList<TaskStepE>();
        HXTaskStepAdapter stepAdapter = new HXTaskStepAdapter(this, steps, mHttpTask);
        // Tapping a step offers to delete it; the checks are in deleteStep.
        stepAdapter.setOnItemClickListener(new HXTaskStepAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                deleteStep(steps, position);
            }
        });
        lsvStep.setAdapter(stepAdapter);
        txvNoStep.setVisibility(steps.isEmpty() ? View.VISIBLE : View.GONE);

        // Only the handler works on an open task.
        boolean isMine = task.FollowUserID == LocalStoreSingleton.getInstance().getUserId();
        lnlAction.setVisibility(isMine && task.TaskStatus != STATUS_DONE ? View.VISIBLE : View.GONE);
    }

    /** The handler may take back the last step of an open task, but not a hand-over. */
    private void deleteStep(List<TaskStepE> steps, int position) {
        final TaskStepE step = steps.get(position);
        // The action bar's visibility stands for handler of an open task. This repeats that check
        // and adds that the step must be the user's own; failing either does nothing and shows no
        // message.
        if (lnlAction.getVisibility() != View.VISIBLE || step.OpUserID != LocalStoreSingleton.getInstance().getUserId()) {
            return;
        }
        // Hand-over steps are recognised by their name alone.
        if ("指派任务".equals(step.StepName)) {
            toastShow("指派任务步骤不能操作！", Toast.LENGTH_SHORT);
            return;
        }
        // Only the last step can be taken back: with three steps, position 2 goes ahead and
        // positions 0 and 1 are refused.
        if (position != steps.size() - 1) {
            toastShow("只能操作最后一个步骤！", Toast.LENGTH_SHORT);
            return;
        }
        showConfirmDialog("提醒", "确定要删除步骤吗？", new OnDialogListener() {
            @Override
            public void confirm() {
                showLoadingMessage();
                // The step is identified to the server by its ID, not by its position.
                request(bll.deleleTaskStep(step.ID));
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A step written on the step screen only needs a reload here.
        if (requestCode == ADD_STEP && resultCode == RESULT_OK) {
            isChanged = true;
            runRunnable(false);
        } else if (requestCode == SELECT_USER && resultCode == RESULT_OK) {
            // A picker answer without a positive user ID cannot be used for a hand-over.
            final int userID = data.getIntExtra("UserID", 0);
            if (userID <= 0) {
                toastShow("处理失败！", Toast.LENGTH_SHORT);
                return;
            }
            // Handing the task to oneself is refused before any request is sent.
            if (userID == LocalStoreSingleton.getInstance().getUserId()) {
                toastShow("不能将任务指派给自己！", Toast.LENGTH_SHORT);
                return;
            }
            showConfirmDialog("提醒", "确定将任务指派给" + data.getStringExtra("UserName"), new OnDialogListener() {
                @Override
                public void confirm() {
                    showLoadingMessage();
                    // Sends the task ID, the current user's ID and the picked user's ID.
                    request(bll.assignTask(ID, LocalStoreSingleton.getInstance().getUserId(), userID));
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a change, so a visit that changed nothing does not make the
        // list reload.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
