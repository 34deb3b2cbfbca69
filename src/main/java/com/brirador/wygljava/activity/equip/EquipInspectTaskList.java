/*
 * Shows the current user's equipment inspection tasks for one day, read through a local SQL-backed
 * store and filtered by inspection status and, optionally, by precinct. onCreate binds the views,
 * takes the start date and status from the intent extras, then calls bind(), which builds a query
 * clause and refills the shared lstTask list that the inner adapter renders. onResume registers
 * the back, item, status, date and precinct listeners. Each of them changes TASKDATE,
 * InspectStatus or PrecinctID, or opens another screen whose return reaches onActivityResult, and
 * bind() runs again.
 */
package com.brirador.wygljava.activity.equip;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EquipInspectTaskList extends BaseActivity {

	/**
	 * Request code for the precinct setting screen; GOTO_DETAIL below is the one for the task's
	 * equipment screen. onActivityResult tells the two apart by these codes.
	 */
	final int DOWNCODE = 9010;
	final int GOTO_DETAIL = 9011;
	
	LinearLayout lnlTopBack;
	LinearLayout lnlPrecinct;
	RadioGroup rdgIsCheck;
	ListView lsvTask;
	TextView txvEmpty;
	TextView txvDate;
	TextView txvPrecinct;
	LinearLayout lnlDate;
	/**
	 * The adapter holds this same list instance, so bind() clears and refills it in place and only
	 * needs notifyDataSetChanged to redraw.
	 */
	List<InspectTaskE> lstTask;
	B_InspectTask_Sql bllOff;
	InspectTaskAdapter itemAdp;
	// -1 means no status filter
	short InspectStatus = -1;
	/**
	 * Zero means no precinct filter; bind() adds a precinct condition only when this is above
	 * zero.
	 */
	long PrecinctID = 0;
	
	/**
	 * The day being listed. It is formatted as yyyy-MM-dd both for the query and for the extra
	 * passed to the detail screen.
	 */
	Date TASKDATE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_inspect_task_list);

		/******************  初始化控件及变量  *****************************/
		initView();
		
		/******************  绑定数据  *****************************/
		initData();
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/******************  注册事件  *****************************/
		lnlTopBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				EquipInspectTaskList.this.finish();
			}
		});
		
		lsvTask.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent(EquipInspectTaskList.this, EquipInspectEquipList.class);
				intent.putExtra("TaskID", lstTask.get(position).ID);
				intent.putExtra("TaskName", lstTask.get(position).TaskName);
				intent.putExtra("TASKDATE", new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
				startActivityForResult(intent, GOTO_DETAIL);
			}
		});
		
		rdgIsCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The status code is the index of the checked id in options, falling back to 0 if
				// none matches. For example, checking R.id.rb2 gives InspectStatus 2, which also
				// indexes optionsStr in the empty message.
				int sel = 0; 
				for (int i = 0; i < options.length; i++) {
					if(options[i]==checkedId)
						sel=i;
				}
				InspectStatus = (short)sel;
				bind();
			}
		});
		
		lnlDate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is built once, on first tap, starting at today's date rather than
				// TASKDATE; later taps reuse the same instance.
				if(dpg==null)
				{
					Calendar c = Calendar.getInstance();
					dpg = new DatePickerDialog(EquipInspectTaskList.this, new DatePickerDialog.OnDateSetListener(){
						@Override
						public void onDateSet(DatePicker arg0, int y, int m, int d) {
							Calendar temp = Calendar.getInstance();
							// The picker's month is zero-based, as Calendar expects. The time of
							// day is left at the current time, which does not matter because the
							// query compares only the yyyy-MM-dd part.
							temp.set(y, m, d);
							TASKDATE = temp.getTime();
							bind();
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				}
				dpg.show();
			}
		});
		
		lnlPrecinct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EquipInspectTaskList.this, SettingPrecinctActivity.class);
				startActivityForResult(intent, DOWNCODE);
			}
		});
	}
	
	DatePickerDialog dpg;
	
	int[] options = new int[] { R.id.rb0, R.id.rb1, R.id.rb2};
	String[] optionsStr = new String[] { "待巡检", "巡检中" ,"已完成"};
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == DOWNCODE){
			// A result code of 1 means a precinct was chosen, and its id and name are read from
			// LocalStoreSingleton rather than from the returned intent. Any other code, such as a
			// cancel, clears the precinct filter.
			if (resultCode == 1) {
				PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
				String PrecinctName = LocalStoreSingleton.getInstance().getPrecinctName();
				txvPrecinct.setText((PrecinctID > 0) ? PrecinctName : "房产项目");
			} else {
				PrecinctID = 0;
				txvPrecinct.setText("房产项目");
			}
			
			bind();
		}else if(requestCode==GOTO_DETAIL){
			bind();
		}
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		rdgIsCheck = (RadioGroup) findViewById(R.id.rdgIsCheck);
		lsvTask = (ListView) findViewById(R.id.lsvTask);
		txvEmpty = (TextView) findViewById(R.id.txvEmpty);
		txvDate = (TextView) findViewById(R.id.txvDate);
		txvPrecinct = (TextView) findViewById(R.id.txvPrecinct);
		lnlPrecinct = (LinearLayout) findViewById(R.id.lnlPrecinct);
		lnlDate = (LinearLayout) findViewById(R.id.lnlDate);
	}

	private void initData() {
		String strTask = getIntent().getExtras().getString("TASKDATE");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A missing or unparsable TASKDATE extra falls back to the current date.
		try { TASKDATE = strTask == null ? new Date() : sdf.parse(strTask);
		} catch (ParseException e) { TASKDATE = new Date();	}
		
		// This runs before onResume registers the radio listener, so check() here does not trigger
		// bind(); bind() is called once at the end instead. Status defaults to -1, meaning
		// unfiltered.
		InspectStatus = getIntent().getExtras().getShort("InspectStatus",(short)-1);
		if(InspectStatus >= 0)
			rdgIsCheck.check(options[InspectStatus]);
		
		bllOff = new B_InspectTask_Sql(this);
		lstTask = new ArrayList<InspectTaskE>();
		itemAdp = new InspectTaskAdapter(this, lstTask);
		lsvTask.setAdapter(itemAdp);
		bind();
	}

	private void bind(){
		Calendar c = Calendar.getInstance();
		c.setTime(TASKDATE);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each single digit is
		// replaced by its Chinese weekday character. For example, a Wednesday the 15th gives 4 and
		// shows "15日 周三".
		txvDate.setText(DataUtils.getDateStrFormat(TASKDATE, "dd日")+" 周"+(""+c.get(Calendar.DAY_OF_WEEK)).replace("1", "日").replace("2", "一").replace("3", "二").replace("4", "三").replace("5", "四").replace("6", "五").replace("7", "六"));
		// The clause is a string of " and ..." conditions handed to task_GetByQuery through
		// GetListByQueryE. It always restricts to the date part of a.TaskDate and the logged-in
		// user, and adds status and precinct conditions only when those filters are active.
		String sqlQuery = " and Date(a.TaskDate)='"+DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd")+"' and a.TaskUserID="+LocalStoreSingleton.getInstance().getUserId();
		sqlQuery += InspectStatus>=0 ? " and A.inspectStatus="+InspectStatus : "";
		sqlQuery += PrecinctID>0 ? " and a.PrecinctID="+PrecinctID : "";
		ReturnCodeE returnCode = new ReturnCodeE();
		List<InspectTaskE> mInfo = bllOff.task_GetByQuery(new GetListByQueryE(sqlQuery), returnCode);
		
		// The list is emptied before the result is checked, so a failed query shows no rows
		// instead of the previous day's tasks.
		lstTask.clear();
		itemAdp.notifyDataSetChanged();

		// A code of zero or below is treated as failure and only its summary is shown.
		if (returnCode.Code <= 0) {
			toastShow(returnCode.Summary, 500);
		} else if (mInfo != null) {
			lstTask.addAll(mInfo);
			itemAdp.notifyDataSetChanged();
			// The empty hint is visible only when no task came back, and it names the status label
			// only when a status filter is set.
			txvEmpty.setVisibility((lstTask != null && !lstTask.isEmpty()) ? View.GONE : View.VISIBLE);
			txvEmpty.setText("该日无"+(InspectStatus >= 0 ? optionsStr[InspectStatus] : "")+"任务或您未下载");
		}
	}
	
	/**
	 * Renders each InspectTaskE as a row with an index, names, the planned hours, actual
	 * inspection times and a completion donut.
	 */
	public class InspectTaskAdapter extends BaseAdapter {
		private LayoutInflater INFLATER;

		private List<InspectTaskE> list;

		private Context context;

		public InspectTaskAdapter(Context context, List<InspectTaskE> list) {
			this.list = list;
			this.INFLATER = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so the id passed to onItemClick equals position.
			return position;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InspectTaskE model = (InspectTaskE) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_equip_task,parent, false);

				holder = new ViewHolder();

				// The holder is stored under the row layout's resource id as the tag key, and read
				// back with the same key when the view is recycled.
				convertView.setTag(R.layout.basic_list_item_equip_task, holder);

				holder.txvId = (TextView) convertView.findViewById(R.id.txvId);
				holder.txvTaskName = (TextView) convertView.findViewById(R.id.txvTaskName);
				holder.txvHourBeginEnd = (TextView) convertView.findViewById(R.id.txvHourBeginEnd);
				holder.lnlOpBeginEnd = (LinearLayout) convertView.findViewById(R.id.lnlOpBeginEnd);
				holder.txvOpBeginEnd = (TextView) convertView.findViewById(R.id.txvOpBeginEnd);
				holder.txvPrecinctName = (TextView) convertView.findViewById(R.id.txvPrecinctName);
				holder.prgBar = (DonutProgress) convertView.findViewById(R.id.prgBar);
				holder.viewTop = (View) convertView.findViewById(R.id.viewTop);

			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_task);
			}

			holder.txvId.setText(""+(position+1));
			holder.txvPrecinctName.setText(model.PrecinctName);
			holder.txvTaskName.setText(model.TaskName);
			// BeginHour and EndHour are parsed as "yyyy-MM-dd HH:mm" and shown as hours only, for
			// example "08时~17时".
			holder.txvHourBeginEnd.setText(DataUtils.getDateStrFormat(model.BeginHour,"yyyy-MM-dd HH:mm", "HH时")+"~"+DataUtils.getDateStrFormat(model.EndHour, "yyyy-MM-dd HH:mm","HH时"));
			// Status 0, the first radio option, has no actual start or end times, so that row is
			// hidden. Every other status shows it.
			if(model.InspectStatus!=0){
				holder.lnlOpBeginEnd.setVisibility(View.VISIBLE);
				holder.txvOpBeginEnd.setText(DataUtils.getDateStrFormat(model.InspectStartDate,"yyyy-MM-dd HH:mm", "dd日HH:mm")+"~"+DataUtils.getDateStrFormat(model.InspectEndDate, "yyyy-MM-dd HH:mm","dd日HH:mm"));
			}else{
				holder.lnlOpBeginEnd.setVisibility(View.GONE);
			}
			holder.prgBar.setMax(100);
			// Integer percentage of completed equipment; for example, 3 of 8 gives 300/8 = 37. A
			// zero EquipCount shows 0 and so avoids dividing by zero.
			holder.prgBar.setProgress(model.EquipCount!=0 ? model.CompCount*100/model.EquipCount : 0);
			holder.prgBar.setText(model.CompCount+"/"+model.EquipCount);
			
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.viewTop.getLayoutParams();
			// Only the first row gets a 10dp top margin. Other rows are explicitly set to 0
			// because a recycled view may still carry the 10dp from position 0.
			lParams.setMargins(lParams.leftMargin, Utils.dp2px(context, position==0 ? 10 : 0), lParams.rightMargin, lParams.bottomMargin);
			holder.viewTop.setLayoutParams(lParams);
			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			public TextView txvId;
			public TextView txvPrecinctName;
			public TextView txvTaskName;
			public TextView txvHourBeginEnd;
			public LinearLayout lnlOpBeginEnd;
			public TextView txvOpBeginEnd; 
			public DonutProgress prgBar; 
			public View viewTop; 
		}
	}
}
