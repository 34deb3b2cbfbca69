/*
 * Shows a paged, pull-to-refresh list of tasks for the current user, filtered by task category,
 * status, project and a date window. Every filter change and every pull-down goes through
 * reFreshListView, which resets to page 0 and clears lstTask; a pull-up advances PageIndex
 * instead. runRunnable turns the shared filter fields (TaskType, status, houseID, days) into a
 * condition string and sends it with a page size of 50 through BT.getTaskList and mHttpTask.
 * Replies are handled in onHttpSuccess, which appends parsed rows to lstTask and calls BindList to
 * attach or refresh the adapter and update the count badge. onHttpFailure rolls the page index
 * back, and onHttpFinish ends the pull animation.
 */
package com.brirador.wygljava.activity.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.TaskE_dateString;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务管理  任务列表
 */
public class TaskList extends BaseActivity
{
	private LinearLayout lnlTopBack, lnlTopTitle, lnlTopAdd 
													;
	private TextView txvTitle
						, txvTaskStatus, txvHouseID, txvDays, txvCountUndo, txvCountFollow, txvCountComp;
	//data
	private List<TaskE_dateString> lstTask = new ArrayList<>();
	/**
	 * Also the index of the chosen entry in lstType; runRunnable switches on it, and any value
	 * other than 1 to 3 uses the default "my pending" condition.
	 */
	private int TaskType = 0;	//0：我的待办；1：我发起的；2：我下属的；3：我指派的
	private PullToRefreshListView lsvTask;
	private TaskAdapter taskAdp;
	
	//请求码
	private int STEP_BACK_CODE = 0x9001, ADD_BACK_CODE = 0x9002
					, SELECT_HOUSE = 0x9003;
	//where拼接请求条件
	private String where = " and A.TaskStatus in(0) and A.FollowUserID=" + LocalStoreSingleton.getInstance().getUserId();
	
	/**
	 * Result of the last list response: Code above 0 lets BindList bind rows, while 0 or below
	 * makes it toast Summary instead. Only the two response codes checked in onHttpSuccess assign
	 * it; other codes leave the previous values in place.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	private B_Task BT = new B_Task();
	/**
	 * Valid values are 0 to 2. It indexes statusStr, fills the TaskStatus in(...) clause, and
	 * decides which count badge BindList shows.
	 */
	private int status = 0;		//任务状态
	private String[] statusStr = {"未处理", "跟进中", "已完成"};
	/**
	 * 0 means no project filter, because runRunnable only adds the HouseID clause when this is
	 * above 0.
	 */
	private int houseID = 0;	//项目ID
	private List<TaskTypeE> lstType;
	private AlertDialog.Builder dlg;
	private TaskTypeAdapter adp;
	private RadioGroup rdgTaskStatus;
	private RadioButton rb0, rb1, rb2;
	
	/**
	 * Replaced each time either popup is shown; item handlers dismiss whichever popup is current.
	 */
	private Solve7PopupWindow popupWindow;
	
	//时间
	private int days = 30;		//默认查询最近30天的任务
	/**
	 * Indices 0 to 5 pair with days 7, 15, 30, 60, 180 and 0 in showPopupWindowDays; 0 means no
	 * limit.
	 */
	private String[] daysStr = {"最近7天", "最近15天", "最近30天", "最近60天"
			, "最近180天", "不限"};
	//分页
	private int PageIndex = 0;	//List Page Index
	/**
	 * Total matching rows from RecordCount, shown in the badge rather than the number of rows
	 * loaded.
	 */
	private int ListCount = 0;	//List Data Count(后台返回的全部数据总和)
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_task_list);
		// initView must run first, because initData uses dlg, adp and txvTitle created there.
		initView();
		initData();
	}
	private void initView()
	{
		lnlTopBack 		= (LinearLayout) findViewById(R.id.lnlTopBack);
		lnlTopTitle 	= (LinearLayout) findViewById(R.id.lnlTopTitle);
		lnlTopAdd		= (LinearLayout) findViewById(R.id.lnlTopAdd);
		txvTitle 		= (TextView) findViewById(R.id.txvTopTitle);
		
		rdgTaskStatus	= (RadioGroup) findViewById(R.id.rdgTaskStatus);
		rb0				= (RadioButton) findViewById(R.id.rb0);
		rb1				= (RadioButton) findViewById(R.id.rb1);
		rb2				= (RadioButton) findViewById(R.id.rb2);
		txvCountFollow	= (TextView) findViewById(R.id.txvCountFollow);
		txvCountUndo	= (TextView) findViewById(R.id.txvCountUndo);
		txvCountComp	= (TextView) findViewById(R.id.txvCountComp);
		txvTaskStatus	= (TextView) findViewById(R.id.txvTaskStatus);	//任务状态
		txvHouseID		= (TextView) findViewById(R.id.txvHouseID);		//项目ID
		txvDays			= (TextView) findViewById(R.id.txvDays);		//时间
		dlg = new AlertDialog.Builder(this);
		dlg.setCancelable(true);
		dlg.setTitle("请选择");
		//任务列表(PullToRefreshListView)
		lsvTask = (PullToRefreshListView) findViewById(R.id.lsvTask);
		// BOTH enables pull-down and pull-up; the listener set in onResume maps them to a page-0
		// reload and to loading the next page.
		lsvTask.setMode(Mode.BOTH);
		ILoadingLayout startLabels = lsvTask.getLoadingLayoutProxy(true,false); 
		startLabels.setPullLabel("下拉刷新");
		ILoadingLayout endLabels = lsvTask.getLoadingLayoutProxy(false,true); 
		endLabels.setPullLabel("上拉加载更多");
		
		// The list order matches the TaskType codes, so the dialog position can be stored directly
		// as TaskType.
		lstType = GetTypeList();
		adp = new TaskTypeAdapter(this, lstType);
		
	}
	/**
	 * Starts over at page 0. Clearing and notifying before the request empties the visible list at
	 * once, so rows from the previous filter are not shown while the new page loads.
	 */
	private void reFreshListView()
	{
		PageIndex = 0;
		lstTask.clear();
		if (taskAdp != null)
		{
			taskAdp.notifyDataSetChanged();
		}
		runRunnable();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Listeners are assigned in onResume, so each resume replaces them with fresh instances.
		lsvTask.setOnRefreshListener(new OnRefreshListener2<ListView>()
		{	
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				reFreshListView();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// If the request fails, onHttpFailure decrements this again so the next pull-up
				// asks for the same page.
				PageIndex++;
				runRunnable();
			}	
		});
		lnlTopBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		//任务状态点击事件
		rdgTaskStatus.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Maps the checked radio button to status 0, 1 or 2; an unmatched id keeps the old
				// status but still reloads.
				if (checkedId == rb0.getId())
				{
					status = 0;
				}
				else if (checkedId == rb1.getId())
				{
					status = 1;
				}
				else if (checkedId == rb2.getId())
				{
					status = 2;
				}
				reFreshListView();
			}
		});
		lnlTopTitle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dlg.show();
			}
		});
		//新建
		lnlTopAdd.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(TaskList.this, TaskAdd.class);
				it.putExtra("TaskName", "");
				it.putExtra("TaskContent", "");
				startActivityForResult(it, ADD_BACK_CODE);
			}
		});
		
		lsvTask.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long viewid)
			{
				Intent it = new Intent(TaskList.this, TaskStep.class);
				// The click position runs one ahead of lstTask: position 1 opens lstTask.get(0).
				it.putExtra("ID", lstTask.get(index - 1).ID);
				startActivityForResult(it, STEP_BACK_CODE);
			}
		});
		//任务状态
		txvTaskStatus.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v) {
				showPopupWindowStatus(v);
			}
		});
		//项目ID
		txvHouseID.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TaskList.this,SettingPrecinctActivity.class);
				// The project chosen on that screen comes back in onActivityResult as PrecinctID
				// and PrecinctName under SELECT_HOUSE.
				i.putExtra("isSavePrecinct", false);
				startActivityForResult(i, SELECT_HOUSE);
			}
		});
		//查询天数
		txvDays.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPopupWindowDays(v);
			}
		});
	}
	private void initData()
	{
		//设置标题
		txvTitle.setText("我的待办任务");
		// which is the row position in lstType, which equals its TypeID, so it becomes TaskType
		// before the page-0 reload.
		dlg.setAdapter(adp, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				txvTitle.setText(lstType.get(which).TypeName);
				TaskType = which;
				reFreshListView();
			}

		});
		reFreshListView();
	}
	//http通讯
	private void runRunnable()
	{	
		showLoadingMessage();
		// Example: TaskType 0, status 1 and user id 42 give " and A.TaskStatus in(1) and
		// A.FollowUserID=42". Then houseID 5 appends " and A.HouseID in(5)", and days 30 appends a
		// StartDate bound 30 days before today in yyyy-MM-dd form.
		switch (TaskType)
		{
		case 1:
			where = " and A.TaskStatus in(" + status + ") and A.SendUserID=" + LocalStoreSingleton.getInstance().getUserId();
			break;
		case 2:
			// An empty underling value becomes "0" so both IN(...) lists still contain a value.
			// Otherwise its string form is placed in both lists, matching tasks followed by those
			// users or having a step operated by them.
			String users = LocalStoreSingleton.getInstance().getUnderLings().isEmpty() ? "0" : "" + LocalStoreSingleton.getInstance().getUnderLings();
			where = " and A.TaskStatus in(" + status + ")" + " and (A.FollowUserID IN(" + users + ") or "
					+ " a.ID IN( select TaskID from Quality_TaskStep where OpUserID in(" + users + ")))" ;
			break;
		case 3:
			where = " and A.TaskStatus in(" + status + ")" + " and A.ID IN ( select TaskID from Quality_TaskStep where AssignFromUserID = "
					+ LocalStoreSingleton.getInstance().getUserId() + ")" ;
			break;
		default:
			where = " and A.TaskStatus in(" + status + ") and A.FollowUserID=" + LocalStoreSingleton.getInstance().getUserId();
			break;
		}
		if (houseID > 0) {
			where += " and A.HouseID in(" + houseID + ")";
		}
		if (days > 0) {
			// The date clause is only added when days is above 0, so the "不限" choice (days 0)
			// leaves StartDate unbounded.
			Date startDate = DataUtils.getDateBefore(new Date(), days);
			where += " and A.StartDate >='" + DataUtils.getDateStrFormat(startDate, "yyyy-MM-dd") + "'";
		}
		GetListByQueryE e = new GetListByQueryE();
		e.Condition = where;
		e.PageIndex = PageIndex;
		e.PageSize = 50;

		BaseRequestBean mRequestBean =BT.getTaskList(e);
		// The reply arrives later in onHttpSuccess under request code "6201"; lstTask is changed
		// only there and in reFreshListView.
		mHttpTask.doRequest(mRequestBean);	
	}
	@Override
	public void onHttpSuccess(BaseResponseData data, String requestCode)
	{
		super.onHttpSuccess(data, requestCode);
		//当前请求为获得任务列表
		if (requestCode.equals("6201"))
		{
			//根据返回码设置结果
			if (data.NWRespCode.equals("-999"))
			{
				rc.Code = -999;
				rc.Summary = data.NWErrMsg;
			}
			else if (data.NWRespCode.equals("0000"))
			{
				rc.Code = 1;
				rc.Summary = data.NWErrMsg;
			}
			// A missing Record turns a success result into Code -998 with "数据为空", so BindList
			// toasts instead of binding; an error result keeps its own summary.
			if (data.Record == null)
			{
				if (rc.Code > 0)
				{
					rc.Code = -998;
					rc.Summary = "数据为空";
				}
				BindList();
				return;
			}
			
			List lstData = data.Record;
			ListCount = data.RecordCount;
			// An empty later page only toasts and returns, leaving the rows already loaded and the
			// adapter untouched.
			if (PageIndex > 0 && lstData.size() == 0)
			{
				toastShow("没有更多了", Toast.LENGTH_SHORT);
				return;
			}
			for (int i = 0; i < lstData.size(); i++)
			{
				// Each record is re-serialized from its JSONObject and parsed by fastjson into a
				// TaskE_dateString, then appended, so pages accumulate in order.
				TaskE_dateString et = JSON.parseObject(((JSONObject) lstData.get(i)).toJSONString(), TaskE_dateString.class);
				lstTask.add(et);
			}
			BindList();
		}
	}
	@Override
	public void onHttpFailure(BaseResponseData data, String requestCode)
	{
		super.onHttpFailure(data, requestCode);
		// Page 0 is never decremented; for later pages this undoes the increment from the pull-up.
		if (PageIndex > 0)
		{
			PageIndex--;
		}
	}
	@Override
	public void onHttpFinish()
	{
		super.onHttpFinish();
		// Runs after either outcome. Posting with a 500 ms delay keeps the pull header showing for
		// at least that long before it resets.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				lsvTask.onRefreshComplete();
			}
		}, 500);
	}
	/**
	 * A new TaskAdapter is created only for page 0. Later pages append to the same lstTask object
	 * the adapter already wraps, so notifying is enough.
	 */
	private void BindList()
	{
		if (rc.Code <= 0)
		{
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}
		if (PageIndex == 0)
		{
			taskAdp = new TaskAdapter(this, lstTask);
			lsvTask.setAdapter(taskAdp);
		}
		else
		{
			taskAdp.notifyDataSetChanged();
		}
		
		// Example: status 1 with ListCount 12 sets the follow badge to "12", shows it, and hides
		// the other two badges.
		if (status == 0) {
			txvCountUndo.setText(String.valueOf(ListCount));
			txvCountUndo.setVisibility(View.VISIBLE);
			txvCountFollow.setVisibility(View.GONE);
			txvCountComp.setVisibility(View.GONE);
		} else if (status == 1) {
			txvCountFollow.setText(String.valueOf(ListCount));
			txvCountUndo.setVisibility(View.GONE);
			txvCountFollow.setVisibility(View.VISIBLE);
			txvCountComp.setVisibility(View.GONE);
		} else if (status == 2) {
			txvCountComp.setText(String.valueOf(ListCount));
			txvCountUndo.setVisibility(View.GONE);
			txvCountFollow.setVisibility(View.GONE);
			txvCountComp.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Renders one task row from the lstTask list it wraps, so rows appended in onHttpSuccess
	 * appear once the adapter is notified.
	 */
	public class TaskAdapter extends ArrayAdapter<TaskE_dateString>
	{
		private LayoutInflater INFLATER;
		private class ViewHolder
		{
			public TextView txvTaskIdx, txvTaskName, txvSendUserName, txvTaskCode, txvTaskLayerName, txvTaskStartEnd,
				txvTaskStatusName, txvFollowUserName, txvTaskTag, txvHouseName;
		}
		Activity context;
		public TaskAdapter(Activity context, List<TaskE_dateString> lstData)
		{
			super(context, 0, lstData);
			this.context = context;
			INFLATER = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			TaskE_dateString et = getItem(position);
			ViewHolder mHolder;
			if (view == null) 
			{
				view = INFLATER.inflate(R.layout.basic_list_item_task_list, parent, false);
				mHolder = new ViewHolder();
				// The holder is stored under the layout id as tag key, and getTag uses the same
				// key when a row view is recycled.
				view.setTag(R.layout.basic_list_item_task_list, mHolder);
				mHolder.txvTaskIdx 			= (TextView)view.findViewById(R.id.txvTaskIdx);
				mHolder.txvTaskName 		= (TextView)view.findViewById(R.id.txvTaskName);
				mHolder.txvSendUserName 	= (TextView)view.findViewById(R.id.txvSendUserName);
				mHolder.txvTaskCode 		= (TextView)view.findViewById(R.id.txvTaskCode);
				mHolder.txvTaskLayerName 	= (TextView)view.findViewById(R.id.txvTaskLayerName);
				mHolder.txvTaskStartEnd 	= (TextView)view.findViewById(R.id.txvTaskStartEnd);
				mHolder.txvHouseName		= (TextView)view.findViewById(R.id.txvHouseName);
				mHolder.txvTaskStatusName	= (TextView)view.findViewById(R.id.txvTaskStatusName);
				mHolder.txvFollowUserName	= (TextView)view.findViewById(R.id.txvFollowUserName);
				mHolder.txvTaskTag			= (TextView)view.findViewById(R.id.txvTaskTag);
			} 
			else 
			{
				mHolder = (ViewHolder) view.getTag(R.layout.basic_list_item_task_list);
			}		
			// The shown number is one-based: position 0 displays "1".
			mHolder.txvTaskIdx.setText(String.valueOf(position + 1));
			mHolder.txvTaskName.setText(et.TaskName);
			mHolder.txvSendUserName.setText(et.SendUserName);
			mHolder.txvTaskCode.setText(et.TaskCode);
			mHolder.txvTaskLayerName.setText(et.TaskLayerName);
			mHolder.txvTaskStartEnd.setText(DataUtils.getDateTimeFormatShort(et.StartDate) + "~" 
													+ DataUtils.getDateTimeFormatShort(et.EndDate));
			// A null or empty house name shows as empty text, so a recycled row never keeps the
			// previous row's name.
			mHolder.txvHouseName.setText((et.HouseName != null && !et.HouseName.isEmpty()) ? et.HouseName : "");
			mHolder.txvTaskStatusName.setText(et.TaskStatusName);
			mHolder.txvFollowUserName.setText("处理人：" + et.FollowUserName);

			Date today = new Date();
			// A task is overdue when now is after EndDate and TaskStatus is below 2 (0 or 1; 2 is
			// the completed state in statusStr). The else branch resets the colour, because
			// recycled views keep the red from earlier rows.
			if (today.after(DataUtils.getDate(et.EndDate)) && et.TaskStatus < 2) {
				mHolder.txvTaskStatusName.append("(超期)");
				mHolder.txvTaskStatusName.setTextColor(Color.parseColor("#ff0000"));
			} else {
				mHolder.txvTaskStatusName.setTextColor(Color.parseColor("#999999"));
			}
			// Layer 3 is red, 2 orange and 1 grey; other values set no colour.
			if (et.TaskLayer == 3) {
				mHolder.txvTaskLayerName.setTextColor(Color.parseColor("#ff0000"));	//红
			} else if (et.TaskLayer == 2) {
				mHolder.txvTaskLayerName.setTextColor(Color.parseColor("#ff9900"));	//橙
			} else if (et.TaskLayer == 1) {
				mHolder.txvTaskLayerName.setTextColor(Color.parseColor("#999999"));	//灰
			}
			// Each tag value sets both a colour and a label; values outside 1 to 3 change neither.
			if (et.TaskTag == 3) {
				//任务标识：1：一般；2：重要；3：紧急
				mHolder.txvTaskTag.setTextColor(Color.parseColor("#ff0000"));	//红
				mHolder.txvTaskTag.setText("紧急");
			} else if (et.TaskTag == 2) {
				mHolder.txvTaskTag.setTextColor(Color.parseColor("#ff9900"));	//橙
				mHolder.txvTaskTag.setText("重要");
			} else if (et.TaskTag == 1) {
				mHolder.txvTaskTag.setTextColor(Color.parseColor("#999999"));	//灰
				mHolder.txvTaskTag.setText("一般");
			}
			return view;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a project selection returning resultCode 1 is handled here; results for the other
		// request codes go only to the base class.
		if (requestCode == SELECT_HOUSE && resultCode == 1)
		{
			// A missing PrecinctID defaults to 0, which clears the project filter in runRunnable;
			// an empty name falls back to "房产项目" for the label.
			houseID = data.getIntExtra("PrecinctID", 0);
			String houseName = data.getStringExtra("PrecinctName");
			houseName = houseName.isEmpty() ? "房产项目" :houseName;
			txvHouseID.setText(houseName);
			//更新
			reFreshListView();
		}
	}
	/**
	 * Each of the three items dismisses the popup, sets status, shows statusStr[status] in
	 * txvTaskStatus, and reloads from page 0.
	 */
	private void showPopupWindowStatus(View view){
		View popupView = LayoutInflater.from(this).inflate(R.layout.basic_pop_menu_tasklist_status, null);
		TextView tvStatus0 = (TextView) popupView.findViewById(R.id.tasklist_pop_status_0);
		tvStatus0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				//设置任务状态(0:未处理)
				status = 0;
				txvTaskStatus.setText(statusStr[status]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvStatus1 = (TextView) popupView.findViewById(R.id.tasklist_pop_status_1);
		tvStatus1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				//设置任务状态(1:跟进中)
				status = 1;
				txvTaskStatus.setText(statusStr[status]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvStatus2 = (TextView) popupView.findViewById(R.id.tasklist_pop_status_2);
		tvStatus2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				//设置任务状态(2:已完成)
				status = 2;
				txvTaskStatus.setText(statusStr[status]);
				//请求task
				reFreshListView();
			}
		});
		// The popup is rebuilt on every tap. A touch interceptor that returns false leaves touches
		// to normal handling, and it drops down below the tapped view.
		popupWindow = new Solve7PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
            	return false;
            }
        });  
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_pop_menu_bg));
		popupWindow.showAsDropDown(view);
	}
	/**
	 * Each item dismisses the popup, sets days, shows the matching daysStr entry, and reloads from
	 * page 0.
	 */
	private void showPopupWindowDays(View view){
		View popupView = LayoutInflater.from(this).inflate(R.layout.basic_pop_menu_tasklist_days, null);
		
		TextView tvDays7 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_7);
		tvDays7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				days = 7;
				txvDays.setText(daysStr[0]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvDays15 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_15);
		tvDays15.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				days = 15;
				txvDays.setText(daysStr[1]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvDays30 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_30);
		tvDays30.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				days = 30;
				txvDays.setText(daysStr[2]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvDays60 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_60);
		tvDays60.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				days = 60;
				txvDays.setText(daysStr[3]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvDays180 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_180);
		tvDays180.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				days = 180;
				txvDays.setText(daysStr[4]);
				//请求task
				reFreshListView();
			}
		});
		TextView tvDays0 = (TextView) popupView.findViewById(R.id.tasklist_pop_days_0);
		tvDays0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				// 0 is the "no limit" choice: runRunnable then skips the StartDate clause.
				days = 0;
				txvDays.setText(daysStr[5]);
				//请求task
				reFreshListView();
			}
		});
		popupWindow = new Solve7PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
            	return false;
            }
        });  
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_pop_menu_bg));
		popupWindow.showAsDropDown(view);
	}
	/**
	 * Each TypeID equals its list position, which the dialog handler in initData relies on when it
	 * stores the position as TaskType.
	 */
	private List<TaskTypeE> GetTypeList()
	{
		List<TaskTypeE> list = new ArrayList<TaskTypeE>();
		TaskTypeE e = new TaskTypeE();
		e.TypeID = 0;
		e.TypeName = "我的待办任务";
		list.add(e);
		TaskTypeE e1 = new TaskTypeE();
		e1.TypeID = 1;
		e1.TypeName = "我发起的任务";
		list.add(e1);
		TaskTypeE e2 = new TaskTypeE();
		e2.TypeID = 2;
		e2.TypeName = "我下属的任务";
		list.add(e2);
		TaskTypeE e3 = new TaskTypeE();
		e3.TypeID = 3;
		e3.TypeName = "我指派的任务";
		list.add(e3);
		return list;
	}
	public class TaskTypeE
	{
		public int TypeID;
		public String TypeName;
	}
	/**
	 * Rows for the category dialog; only the title view is filled, with TypeName.
	 */
	public class TaskTypeAdapter extends ArrayAdapter<TaskTypeE>
	{
		private LayoutInflater INFLATER;
		private class ViewHolder
		{
			public TextView tvListViewItemTitle,
			tvListViewItemTitleRight,tvListViewItemInfo1,tvListViewItemInfo2;
		}
		public TaskTypeAdapter(Activity context, List<TaskTypeE> lstData)
		{
			super(context, 0, lstData);
			INFLATER = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			TaskTypeE et = getItem(position);
			ViewHolder mHolder;
			if (view == null) 
			{
				view = INFLATER.inflate(R.layout.basic_list_item_task_alert, parent, false);
				mHolder = new ViewHolder();
				view.setTag(R.layout.basic_list_item_task_alert, mHolder);
				mHolder.tvListViewItemTitle = (TextView)view.findViewById(R.id.tvListViewItemTitle);
				mHolder.tvListViewItemTitleRight = (TextView)view.findViewById(R.id.tvListViewItemTitleRight);
				mHolder.tvListViewItemInfo1 = (TextView)view.findViewById(R.id.tvListViewItemInfo1);
				mHolder.tvListViewItemInfo2 = (TextView)view.findViewById(R.id.tvListViewItemInfo2);
			} 
			else 
			{
				// The holder is fetched with the same layout-id key that was used to store it when
				// the row was inflated.
				mHolder = (ViewHolder) view.getTag(R.layout.basic_list_item_task_alert);
			}		
			mHolder.tvListViewItemTitle.setText(et.TypeName);
			return view;
		}
	}
}
