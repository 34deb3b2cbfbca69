/*
 * Shows one task's details, its step history and its photos, and lets the user add a follow-up or
 * finishing step, delete the last step, or assign the task to another user. onCreate binds the
 * views and reads the task ID from the intent, then requests the task. onHttpSuccess dispatches on
 * the request code string: "6202" loads the task, "6211" and "6204" append a returned step, and
 * "6212" reloads. New and existing steps are edited in TaskStepPhoto, started for result, and an
 * OK result reloads the task. Button and status visibility is recomputed from the last step's
 * StepStatus, where 1 means following up and 2 means finished.
 */
package com.brirador.wygljava.activity.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.TaskE_dateString;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.ImageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskStep extends BaseActivity {

	private LinearLayout lnlTopBack;
	private TextView txvTitle;

	private TextView txvTaskIdx, txvTaskName, txvTaskContent;
	private TextView txvSendUserName, txvTaskCode, txvTaskLayerName;
	private TextView txvFollowUserName, txvHouseName;
	private TextView txvTaskStatusName;

	private FullSizeListView lsvStep;

	private List<OpTypeE> lstType;
	private OpTypeAdapter adp;

	private RelativeLayout rlBottom;
	private Button btnSave, btnFinish, btnAssign;
	private EditText txtOpRemark;
	private AlertDialog.Builder dlg;
	private ScrollView scrollView1;
	private FullSizeGridView gvPhotos;

	private List<Long> arrPhoto;
	private GridHttpImgAdapter gridImageAdapter;

	/**
	 * Task ID read from the "ID" extra and used by the load and assign requests; a missing extra
	 * leaves it 0, and initData then stops before sending anything.
	 */
	private long ID;
	/**
	 * Step ID copied into new steps built by the save and finish buttons; BindList_Save resets it
	 * to 0 after each appended step.
	 */
	private long STEP_ID = 0;

	/**
	 * Request codes for startActivityForResult, which let onActivityResult tell a return from
	 * TaskStepPhoto apart from a return from TaskUserSelect.
	 */
	private int WIN_MODEL_REQUEST_Photo = 0x236;
	private int user_sel = 0x237;
	/**
	 * Stays 0 until BindList_Save appends a step and sets it to 1; both back paths then return
	 * RESULT_OK to the caller.
	 */
	private int REFRESH_LIST = 0;

	/**
	 * Outcome of the latest response. Only NWRespCode "-999" and "0000" overwrite it, so for any
	 * other code the previous Code and Summary decide what onHttpSuccess does.
	 */
	ReturnCodeE rc = new ReturnCodeE();
	private B_Task BT = new B_Task();

	/**
	 * Null until a "6202" response with records arrives; until then the save and finish clicks
	 * return without doing anything.
	 */
	private TaskE_dateString TASKE;

	private StepAdapter stepAdp;

	/**
	 * Posts the delayed scroll to the bottom after a step is appended.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_task_step);
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		// Tells the caller to refresh only when a step has been appended during this visit.
		if (REFRESH_LIST == 1) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvTitle = (TextView) findViewById(R.id.txvTopTitle);
		txvTaskIdx = (TextView) findViewById(R.id.txvTaskIdx);
		txvTaskName = (TextView) findViewById(R.id.txvTaskName);
		txvTaskContent = (TextView) findViewById(R.id.txvTaskContent);
		txvSendUserName = (TextView) findViewById(R.id.txvSendUserName);
		txvTaskCode = (TextView) findViewById(R.id.txvTaskCode);
		txvTaskLayerName = (TextView) findViewById(R.id.txvTaskLayerName);
		txvFollowUserName = (TextView) findViewById(R.id.txvFollowUserName);
		txvHouseName = (TextView) findViewById(R.id.txvHouseName);
		txvTaskStatusName = (TextView) findViewById(R.id.txvTaskStatusName);
		lsvStep = (FullSizeListView) findViewById(R.id.lsvStep);

		btnSave = (Button) findViewById(R.id.btnSave);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		btnAssign = (Button) findViewById(R.id.btnAssign);
		rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
		txtOpRemark = (EditText) findViewById(R.id.txtOpRemark);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		gvPhotos = (FullSizeGridView) findViewById(R.id.gvPhotos);

		dlg = new AlertDialog.Builder(this);
		dlg.setCancelable(true);
		dlg.setTitle("操作选项");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// back function
		lnlTopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (REFRESH_LIST == 1) {
					setResult(RESULT_OK);
				}

				finish();

			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks are ignored until the task has loaded.
				if (TASKE == null) {
					return;
				}
				// Builds a follow-up step with StepStatus 1; Save then checks the finished state
				// and opens TaskStepPhoto instead of sending the step directly.
				TaskStepE es = new TaskStepE();
				es.ID = STEP_ID;
				es.TaskID = TASKE.ID;
				es.OpUserID = LocalStoreSingleton.getInstance().getUserId();
				es.OpRemark = txtOpRemark.getText().toString().trim();
				es.OpDate = new SimpleDateFormat("yyyy-MM-dd MM:ss")
						.format(new Date());
				es.StepStatus = 1;
				es.StepName = "跟进任务";

				Save(es);

			}

		});

		// Same as the save button, except StepStatus 2, which getIsFinish and ShowByStep read as
		// finished.
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TASKE == null) {
					return;
				}
				TaskStepE es = new TaskStepE();
				es.ID = STEP_ID;
				es.TaskID = TASKE.ID;
				es.OpUserID = LocalStoreSingleton.getInstance().getUserId();
				es.OpRemark = txtOpRemark.getText().toString().trim();
				es.OpDate = new SimpleDateFormat("yyyy-MM-dd MM:ss")
						.format(new Date());
				es.StepStatus = 2;
				es.StepName = "完成任务";

				Save(es);

			}
		});

		btnAssign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TaskStep.this,
						TaskUserSelect.class);
				// The chosen user comes back in onActivityResult under user_sel.
				intent.putExtra("isUserSelect", true);
				startActivityForResult(intent, user_sel);

			}

		});

		gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Joins the photo file IDs with commas, so [5, 9, 12] becomes "5,9,12";
				// ImageActivity receives this string together with the clicked position.
				String ImgUrls = "";
				for (int i = 0; i < arrPhoto.size(); i++) {
					if (i == 0) {
						ImgUrls = String.valueOf(arrPhoto.get(i));
					} else {
						ImgUrls += "," + String.valueOf(arrPhoto.get(i));
					}
				}

				Intent intent = new Intent(TaskStep.this, ImageActivity.class);
				intent.putExtra("Position", position);
				intent.putExtra("ImgUrls", ImgUrls);
				startActivity(intent);

			}

		});

		lsvStep.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Opens the clicked step in TaskStepPhoto; IsLast is true only for the final row.
				TaskStepE step = (TaskStepE) stepAdp.getItem(position);

				Intent intent = new Intent(TaskStep.this, TaskStepPhoto.class);
				intent.putExtra("ID", step.ID);
				intent.putExtra("StepStatus", (int) step.StepStatus);
				intent.putExtra("StepName", step.StepName);
				intent.putExtra("OpRemark", step.OpRemark);
				intent.putExtra("FileCount", step.FileCount);
				intent.putExtra("FileID", step.FileID);
				intent.putExtra("Position", position);
				intent.putExtra("IsLast", position == stepAdp.getCount() - 1);
				startActivityForResult(intent, WIN_MODEL_REQUEST_Photo);

			}
		});

		lsvStep.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						TaskStep.this);
				builder.setTitle("提醒");
				builder.setMessage("确定要删除步骤吗？");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Reads the item again at confirm time and deletes it by its step
								// ID, not by the task ID.
								TaskStepE step = (TaskStepE) stepAdp
										.getItem(position);

								// 执行删除
								runRunnable_Del(step.ID);

							}
						});

				// The dialog is built first but shown only after these checks pass: "指派任务" steps
				// are refused, and only the last row may be deleted.
				TaskStepE step = (TaskStepE) stepAdp.getItem(position);
				if (step.StepName.equals("指派任务")) {
					toastShow("指派任务步骤不能操作！", Toast.LENGTH_SHORT);
					return true;
				}

				// 只能删除最后一条记录的步骤
				if (position == stepAdp.getCount() - 1) {
					builder.show();
				} else {
					toastShow("只能操作最后一个步骤！", Toast.LENGTH_SHORT);
				}

				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}

		});

	}

	private void initData() {
		txvTitle.setText("任务详细");
		txvTaskName.setText("");
		txvTaskContent.setText("");
		txvSendUserName.setText("");
		txvTaskStatusName.setText("");

		txvTaskCode.setText("");
		txvTaskLayerName.setText("");
		txvHouseName.setText("");
		txvFollowUserName.setText("");

		// Builds the two operation options and their adapter before the intent checks.
		lstType = GetTypeList();
		adp = new OpTypeAdapter(TaskStep.this, lstType);

		// Created before the ID check, so the photo list exists even when initData returns early.
		arrPhoto = new ArrayList<Long>();
		ID = getIntent().getLongExtra("ID", 0);
		// A missing or non-positive ID shows an error and returns without any request, which
		// leaves TASKE null.
		if (ID * 1 <= 0) {
			toastShow("参数错误！", Toast.LENGTH_SHORT);
			return;
		}

		if (getIntent().hasExtra("PushMsgID")) {
			int Id = getIntent().getIntExtra("PushMsgID", 0);
			// Marks the push message that opened this screen as read.
			runRunnable_SetReaded(Id);
		}

		if (getIntent().hasExtra("BusinessKind")) {
			int kind = getIntent().getIntExtra("BusinessKind", 0);
			// The BusinessKind extra is used as an index into MsgPushCount and zeroes that kind's
			// pending count.
			BriradorNotify.MsgPushCount[kind] = 0;
		}

		runRunnable();
	}

	private void runRunnable() {
		showLoadingMessage();

		BaseRequestBean rr = new BaseRequestBean();
		rr.t = BT;
		// Requests the task with its steps; the reply is handled in onHttpSuccess.
		rr.Data = BT.getTaskStep(ID);

		mHttpTask.doRequest(rr);

	}

	/**
	 * The parameter shadows the task ID field and holds the step ID to delete.
	 */
	private void runRunnable_Del(long ID) {
		showLoadingMessage();

		BaseRequestBean rr = new BaseRequestBean();
		rr.t = BT;
		rr.Data = BT.delTaskStep(ID);

		mHttpTask.doRequest(rr);

	}

	private void runRunnable_Ass(int UserID) {
		showLoadingMessage();

		BaseRequestBean rr = new BaseRequestBean();
		rr.t = BT;
		// Sends the task ID, the current user as the assigner and the chosen user.
		rr.Data = BT.AssignTaskStep(ID,
				LocalStoreSingleton.getInstance().getUserId(), UserID);

		mHttpTask.doRequest(rr);
	}

	private void runRunnable_Save(TaskStepE es) {
		showLoadingMessage();

		BaseRequestBean rr = null;
		// saveTaskStep returns the complete request bean, so t and Data are not set here as in the
		// other requests.
		rr = BT.saveTaskStep(es);
		mHttpTask.doRequest(rr);

	}
	private void runRunnable_SetReaded(int MessageID) {
		// Uses a separate BMessageCenter and shows no loading message, so this request runs
		// alongside the task load.
		BMessageCenter bm = new BMessageCenter();
		BaseRequestBean rr = new BaseRequestBean();
		rr.t = bm;
		rr.Data = bm.setMessageReaded(this, MessageID);
		mHttpTask.doRequest(rr);
	}

	@Override
	public void onHttpSuccess(BaseResponseData result, String requestCode) {

		super.onHttpSuccess(result, requestCode);

		// "-999" maps to an error code and "0000" to 1; the server's message is kept as the
		// summary in both cases.
		if (result.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = result.NWErrMsg;
		} else if (result.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = result.NWErrMsg;
		}

		// A non-positive code shows the summary and stops before any request code is handled.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}

		if (requestCode.equals("6202")) {
			List JOs = result.Record;
			// An empty or missing record list means the task does not exist, and the confirm
			// dialog closes the screen.
			if (JOs != null && JOs.size() > 0) {
				// Only the first record is used; it is re-serialized and parsed into
				// TaskE_dateString.
				TASKE = JSON.parseObject(((JSONObject) JOs.get(0)).toJSONString(), TaskE_dateString.class);
				BindList();
			} else {
				this.showConfirmDialog("提醒", "该任务不存在", "确定", null, true,
						new OnDialogListener() {

							@Override
							public void confirm() {
								finish();
							}

							@Override
							public void cancel() {
							}
						});
			}
		} else if (requestCode.equals("6211") || requestCode.equals("6204")) {
			// The first record is the saved step, and it is appended locally without reloading the
			// task.
			TaskStepE es = JSON.parseObject(
					((JSONObject) result.Record.get(0)).toJSONString(), TaskStepE.class);

			// 添加刚保存好的步骤
			BindList_Save(es);

			// Only a "6204" reply hides the assign button.
			if (requestCode.equals("6204")) {
				// 已经成功保存，隐藏指派任务按钮...
				btnAssign.setVisibility(View.GONE);
			}
		} else if (requestCode.equals("6212")) {
			// A "6212" reply reloads the whole task.
			runRunnable();
		}
	}

	private void BindList() {
		// A new adapter is built on each load; ArrayAdapter keeps the given list, so later add
		// calls change TASKE.StepList as well.
		stepAdp = new StepAdapter(TaskStep.this, TASKE.StepList);

		arrPhoto.clear();
		// Photo IDs are rebuilt from FileList, and a null or empty FileList leaves the grid empty.
		if (TASKE.FileList != null && TASKE.FileList.size() > 0) {
			for (int i = 0; i < TASKE.FileList.size(); i++) {
				arrPhoto.add(Long.valueOf(TASKE.FileList.get(i).ID));
			}
		}
		gridImageAdapter = new GridHttpImgAdapter(TaskStep.this, arrPhoto);
		txvTaskName.setText(TASKE.TaskName);
		txvTaskContent.setText(TASKE.TaskContent);
		txvSendUserName.setText("发起人：" + TASKE.SendUserName);
		txvTaskCode.setText(TASKE.TaskCode);
		txvTaskLayerName.setText(TASKE.TaskLayerName);
		txvFollowUserName.setText("处理人：" + TASKE.FollowUserName);
		txvHouseName
				.setText((TASKE.HouseName == null || TASKE.HouseName.isEmpty()) ? ""
						: TASKE.HouseName);
		txvTaskStatusName.setText(TASKE.TaskStatusName);
		lsvStep.setAdapter(stepAdp);
		gvPhotos.setAdapter(gridImageAdapter);

		// ShowByStep overwrites the status text set just above with one derived from the last
		// step.
		ShowByStep(stepAdp);

		// Assigning is offered only when the current user is the task's follow-up user.
		btnAssign
				.setVisibility((TASKE.FollowUserID == LocalStoreSingleton
						.getInstance().getUserId()) ? View.VISIBLE
						: View.GONE);

		// 任务完成，隐藏底部区域
		rlBottom.setVisibility(getIsFinish() ? View.GONE : View.VISIBLE);

		// 任务完成, 按钮要隐藏掉
		if (TASKE.TaskStatus >= 2) {
			// Task status 2 or higher hides both buttons, overriding what ShowByStep set.
			btnSave.setVisibility(View.GONE);
			btnAssign.setVisibility(View.GONE);
		}
	}

	private void BindList_Save(TaskStepE step) {
		// Marks that the caller's list must refresh, and clears the step ID so the next save
		// starts a new step.
		REFRESH_LIST = 1;
		STEP_ID = 0;
		// Needs the adapter made by BindList, so it depends on a task load having completed first.
		stepAdp.add(step);
		stepAdp.notifyDataSetChanged();

		txtOpRemark.setText("");

		ShowByStep(stepAdp);
		// The 200 ms delay lets the list lay out the new row before the view scrolls to the
		// bottom.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
			}

		}, 200);

	}

	private void Save(TaskStepE es) {

		// 是否已经完成
		if (getIsFinish()) {
			if (es.StepStatus == 1) {
				toastShow("任务已完成，不能跟进！", Toast.LENGTH_SHORT);
			} else if (es.StepStatus == 2) {
				toastShow("任务已完成，不能重复已完成！", Toast.LENGTH_SHORT);
			}

			return;
		}
		// 跳转填写窗口
		Intent intent = new Intent(TaskStep.this, TaskStepPhoto.class);
		intent.putExtra("ID", es.ID);
		intent.putExtra("StepStatus", (int) es.StepStatus);
		intent.putExtra("StepName", es.StepName);
		intent.putExtra("OpRemark", es.OpRemark);
		intent.putExtra("FileCount", es.FileCount);
		intent.putExtra("FileID", es.FileID);
		intent.putExtra("IsLast", true);
		intent.putExtra("OpUserID", es.OpUserID);
		intent.putExtra("TaskID", es.TaskID);
		startActivityForResult(intent, WIN_MODEL_REQUEST_Photo);

	}

	private boolean getIsFinish() {

		// No adapter or no steps counts as not finished, so a new task stays editable.
		if (stepAdp == null || stepAdp.getCount() <= 0) {
			return false;
		}
		// 获取最后一个步骤，判断是否已经完成
		TaskStepE step = (TaskStepE) stepAdp.getItem(stepAdp.getCount() - 1);
		if (step.StepStatus == 2) {
			return true;
		}

		return false;
	}

	/**
	 * The parameter shadows the adapter field; both callers pass that same field.
	 */
	private void ShowByStep(StepAdapter stepAdp) {

		if (stepAdp.getCount() > 0) {

			int stepCount = stepAdp.getCount();
			TaskStepE step = (TaskStepE) stepAdp.getItem(stepCount - 1);

			// Status 1 shows "跟进中", status 2 shows "已完成" and hides the save button, and any other
			// status, like an empty list, shows "未处理".
			switch (step.StepStatus) {
			case 1:
				txvTaskStatusName.setText("跟进中");
				btnSave.setVisibility(View.VISIBLE);
				break;
			case 2:
				txvTaskStatusName.setText("已完成");
				btnSave.setVisibility(View.GONE);
				break;
			default:
				txvTaskStatusName.setText("未处理");
				btnSave.setVisibility(View.VISIBLE);
				break;
			}

		} else {
			txvTaskStatusName.setText("未处理");
			btnSave.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns two fixed options: "照片" with type 0 and "删除" with type 2.
	 */
	private List<OpTypeE> GetTypeList() {

		List<OpTypeE> mLst = new ArrayList<OpTypeE>();

		OpTypeE st0 = new OpTypeE();
		st0.TypeName = "照片";
		st0.TypeID = 0;

		mLst.add(st0);

		OpTypeE st1 = new OpTypeE();
		st1.TypeName = "删除";
		st1.TypeID = 2;

		mLst.add(st1);

		return mLst;
	}

	/**
	 * Renders each step row, using a holder stored on the row view under the layout ID key so
	 * recycled rows skip the lookups.
	 */
	public class StepAdapter extends ArrayAdapter<TaskStepE> {

		Activity context;
		private LayoutInflater INFLATER;

		public StepAdapter(Activity act, List<TaskStepE> arr) {

			super(act, 0, arr);
			context = act;
			INFLATER = LayoutInflater.from(act);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TaskStepE item = getItem(position);
			ViewHolder vh;
			if (convertView == null) {
				convertView = INFLATER.inflate(
						R.layout.basic_list_item_task_step, parent, false);
				vh = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_task_step, vh);

				vh.txvStepIdx = (TextView) convertView
						.findViewById(R.id.txvStepIdx);
				vh.txvStepName = (TextView) convertView
						.findViewById(R.id.txvStepName);
				vh.txvOpUserName = (TextView) convertView
						.findViewById(R.id.txvOpUserName);
				vh.txvOpRemark = (TextView) convertView
						.findViewById(R.id.txvOpRemark);
				vh.txvOpDate = (TextView) convertView
						.findViewById(R.id.txvOpDate);
				vh.txvStepStatusName = (TextView) convertView
						.findViewById(R.id.txvStepStatusName);
				vh.txvFileCount = (TextView) convertView
						.findViewById(R.id.txvFileCount);


			} else {

				vh = (ViewHolder) convertView
						.getTag(R.layout.basic_list_item_task_step);

			}

			// Numbers the rows from 1, so position 0 shows "1".
			vh.txvStepIdx.setText((position + 1) + "");
			vh.txvStepName.setText(item.StepName);
			vh.txvOpUserName.setText(item.OpUserName);
			vh.txvOpRemark.setText(item.OpRemark);
			vh.txvOpDate.setText(DataUtils.getDateTimeFormatNormal(item.OpDate));
			vh.txvStepStatusName.setText(item.StepStatusName);
			vh.txvFileCount.setText("附件(" + item.FileCount + ")");
			// The attachment label turns red when the step has files and grey otherwise.
			if (item.FileCount > 0) {
				vh.txvFileCount.setTextColor(Color.parseColor("#ff0000"));
			} else {
				vh.txvFileCount.setTextColor(Color.parseColor("#999999"));
			}

			return convertView;
		}

		private class ViewHolder {

			public TextView txvStepIdx;
			public TextView txvStepName;
			public TextView txvOpUserName;
			public TextView txvOpRemark;
			public TextView txvOpDate;
			public TextView txvStepStatusName;
			public TextView txvFileCount;

		}

	}

	/**
	 * Renders operation options; only the title view is filled, though the holder also finds three
	 * other views.
	 */
	public class OpTypeAdapter extends ArrayAdapter<OpTypeE> {

		private LayoutInflater INFLATER;

		public OpTypeAdapter(Activity act, List<OpTypeE> arr) {

			super(act, 0, arr);
			INFLATER = LayoutInflater.from(act);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OpTypeE item = getItem(position);
			ViewHolder vh;
			if (convertView == null) {
				convertView = INFLATER.inflate(
						R.layout.basic_list_item_task_alert, parent, false);
				vh = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_task_alert, vh);

				vh.tvListViewItemTitle = (TextView) convertView
						.findViewById(R.id.tvListViewItemTitle);
				vh.tvListViewItemTitleRight = (TextView) convertView
						.findViewById(R.id.tvListViewItemTitleRight);
				vh.tvListViewItemInfo1 = (TextView) convertView
						.findViewById(R.id.tvListViewItemInfo1);
				vh.tvListViewItemInfo2 = (TextView) convertView
						.findViewById(R.id.tvListViewItemInfo2);

			} else {

				vh = (ViewHolder) convertView
						.getTag(R.layout.basic_list_item_task_alert);

			}

			vh.tvListViewItemTitle.setText(item.TypeName);

			return convertView;
		}

		private class ViewHolder {

			public TextView tvListViewItemTitle;
			public TextView tvListViewItemTitleRight;
			public TextView tvListViewItemInfo1;
			public TextView tvListViewItemInfo2;

		}

	}

	public class OpTypeE {

		public String TypeName;
		public int TypeID;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any OK return from TaskStepPhoto reloads the whole task rather than patching the list.
		if (requestCode == WIN_MODEL_REQUEST_Photo) {
			if (resultCode == RESULT_OK) {
				runRunnable();
			}

		} else if (requestCode == user_sel) {
			if (resultCode == RESULT_OK) {

				// A missing UserID extra gives 0, which leads to the failure toast below.
				int userID = data.getIntExtra("UserID", 0);
				if (userID > 0) {
					// 判断是否给自己指派任务可处理
					if (userID == LocalStoreSingleton.getInstance().getUserId()) {
						toastShow("不能将任务指派给自己！", Toast.LENGTH_SHORT);
						return;
					}

					this.showConfirmDialog("提醒",
							"确定将任务指派给" + data.getStringExtra("UserName"),
							new OnDialogListener() {

								@Override
								public void confirm() {
									runRunnable_Ass(userID);
								}

								@Override
								public void cancel() {
								}

							});

				} else {
					toastShow("处理失败，请重试！", Toast.LENGTH_SHORT);
					return;
				}
			}
		}

	}

}
