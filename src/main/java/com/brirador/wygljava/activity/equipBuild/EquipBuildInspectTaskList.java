/*
 * Shows the signed-in user's inspection tasks for one day, filtered by a status radio group and an
 * optional precinct, and opens a task's equipment list when a row is tapped. onCreate binds the
 * views, reads the starting date and status from the launching intent, builds the adapter over a
 * shared list and runs the first query. The fields InspectStatus, PrecinctID and TASKDATE hold the
 * current filter. Each listener that changes one of them calls bind(), which rebuilds the
 * where-clause, reloads the shared list in place through bllOff and refreshes the adapter and the
 * empty-state text. Returning from the precinct picker or from a task also calls bind().
 */
package com.brirador.wygljava.activity.equipBuild;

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
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectTaskE;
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

/**  设备巡检 > 巡检任务 */
public class EquipBuildInspectTaskList extends BaseActivity {

	LinearLayout lnlTopBack;
	RadioGroup rdgIsCheck;//任务状态
	ListView lsvTask;
	TextView txvEmpty;
	
	/**
	 * Shared with the adapter by reference; bind() clears and refills this same list instead of
	 * replacing it, so the adapter always reads the current rows.
	 */
	List<InspectTaskE> lstTask;	
	InspectTaskAdapter itemAdp;
    B_InspectTask_Sql bllOff;
    
    /**
     * Request codes for the precinct picker and the task detail screen, matched in
     * onActivityResult.
     */
    final int DOWNCODE = 9010;
    final int GOTO_DETAIL = 9011;
    
    TextView txvDate;
    TextView txvPrecinct;
    LinearLayout lnlPrecinct;
    LinearLayout lnlDate;
    
    /**
     * Created on the first date tap with today's date, then reused for later taps.
     */
    DatePickerDialog dpg;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_build_inspect_task_list);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are assigned on every resume; each call replaces the previous listener on the
		// same view.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//巡检任务
		lsvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(EquipBuildInspectTaskList.this,EquipBuildInspectEquipList.class);
				// position indexes lstTask directly, which matches the rows because the adapter
				// reads the same list. The date goes out as yyyy-MM-dd, the format initData
				// parses.
				intent.putExtra("TaskID", lstTask.get(position).ID);
				intent.putExtra("TaskName", lstTask.get(position).TaskName);
				intent.putExtra("TASKDATE", new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
				startActivityForResult(intent,GOTO_DETAIL);				
			}
		});
		//选择状态
		rdgIsCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button id to its index in options, which is also the
				// inspectStatus value used in the query; R.id.rb1 gives 1. If no id matches, such
				// as -1 when the group is cleared, sel stays 0 and status 0 is used, not "all".
				int sel = 0;
				for (int i = 0; i < options.length;i++){
					if (options[i] == checkedId){
						sel =i;
						break;
					}
				}
				InspectStatus = (short) sel;
				bind();
			}
		}) ;
		
		//日期选择
		lnlDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
	            if(dpg == null) {  
	                Calendar ca = Calendar.getInstance();  
	                dpg = new DatePickerDialog(EquipBuildInspectTaskList.this,new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
		                    Calendar cy = Calendar.getInstance();  
		                    // DatePicker months are zero-based like Calendar months, so they pass
		                    // straight through. The current time of day is kept, but bind() only
		                    // formats the date part.
		                    cy.set(year,monthOfYear,dayOfMonth);
		                    TASKDATE = cy.getTime();
		                    bind();
						}
					},ca.get(Calendar.YEAR),ca.get(Calendar.MONTH),ca.get(Calendar.DAY_OF_MONTH));  
	            }  
	            dpg.show();				
			}
		});
		
		//项目选择
		lnlPrecinct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EquipBuildInspectTaskList.this,SettingPrecinctActivity.class);
			    startActivityForResult(intent,DOWNCODE);
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 1 means a precinct was chosen and its ID and name are read from
		// LocalStoreSingleton. Any other result, including backing out, resets PrecinctID to 0,
		// which bind() treats as no precinct filter.
		if (requestCode == DOWNCODE){
			if (resultCode == 1){
				PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
				
				String PrecinctName = LocalStoreSingleton.getInstance().getPrecinctName();
				// A stored ID of zero or less shows the placeholder label instead of a name.
				txvPrecinct.setText(PrecinctID<=0?"房产项目":PrecinctName);			

				bind();
			}else{
				PrecinctID = 0;
				txvPrecinct.setText("房产项目");
				bind();
			}				
		}else if(requestCode == GOTO_DETAIL){
		    // Reloads on return from a task, whatever the result code.
		    bind();
		}
	}

	private void initView(){
		lnlTopBack = (LinearLayout)findViewById(R.id.lnlTopBack);
	    rdgIsCheck = (RadioGroup)findViewById(R.id.rdgIsCheck);
		lsvTask = (ListView)findViewById(R.id.lsvTask);
		txvEmpty = (TextView)findViewById(R.id.txvEmpty);
		txvDate = (TextView)findViewById(R.id.txvDate);
		txvPrecinct = (TextView)findViewById(R.id.txvPrecinct);
		lnlPrecinct = (LinearLayout)findViewById(R.id.lnlPrecinct);
		lnlDate = (LinearLayout)findViewById(R.id.lnlDate);
	}
	
	private void initData(){
		//提取参数
        Bundle bundle = getIntent().getExtras();
        String taskDate = bundle.getString("TASKDATE");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A missing or unparseable TASKDATE extra falls back to today.
			TASKDATE = taskDate == null ? new Date() : sdf.parse(taskDate);
		} catch (ParseException e) {
			TASKDATE = new Date();
		}
        
        // The default of -1 means no status filter; 0 to 2 preselects that radio button. The
        // listener is only attached in onResume, so this check does not trigger bind() itself.
        InspectStatus = bundle.getShort("InspectStatus", (short) -1);
        if (InspectStatus>=0){
        	rdgIsCheck.check(options[InspectStatus]);
        }
		// bllOff, lstTask and itemAdp must all exist before the bind() call below, which uses each
		// of them.
		bllOff = new B_InspectTask_Sql(this);
		lstTask = new ArrayList<InspectTaskE>();	
		
		itemAdp = new InspectTaskAdapter(this, lstTask);
		lsvTask.setAdapter(itemAdp);

		bind();
	}
	
	
	/**
	 * Index order matches both the inspectStatus values and the labels in optionsStr.
	 */
	int[] options = new int[]{
	        R.id.rb0, R.id.rb1, R.id.rb2
	    };
	
	String[] optionsStr = new String[]{
        "待巡检","巡检中","已完成"
    };
	
	/**
	 * -1 means all statuses. A PrecinctID of 0 means all precincts.
	 */
	short InspectStatus = -1;
	long PrecinctID = 0;
	Date TASKDATE;
	private void bind(){
		//重置日期
		Calendar c = Calendar.getInstance();
		c.setTime(TASKDATE);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is turned into a Chinese
		// weekday by single-digit replacement. A Wednesday gives 4, then "三", so the label reads
		// like "15日 周三".
		txvDate.setText(DataUtils.getDateStrFormat(TASKDATE, "dd日") + " 周" + (c.get(Calendar.DAY_OF_WEEK) + "").replace("1","日").replace("2", "一").replace("3","二").replace("4","三").replace("5","四").replace("6","五").replace("7","六"));
		
		//绑定查询条件
		String sqlWhere = "";
		// Each part starts with " and" so it can be appended to the query's own base condition.
		// The task date is compared by day only, and results are always limited to the current
		// user's ID.
		sqlWhere = " and Date(a.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") +"' and a.TaskUserID="+LocalStoreSingleton.getInstance().getUserId();
		if (InspectStatus>=0){
			sqlWhere += " and A.inspectStatus="+InspectStatus;
		}
		
		if (PrecinctID>0){
			sqlWhere += " and a.PrecinctID="+PrecinctID;
		}
		
		ReturnCodeE rce = new ReturnCodeE();
		List<InspectTaskE> tempList = bllOff.task_GetByQuery(new GetListByQueryE(sqlWhere),rce);
		
		// The list is cleared before the result code is checked, so a failed query leaves the list
		// empty. The adapter and the empty-state view are updated in every case.
		lstTask.clear();
        // A Code of zero or less counts as failure, and its Summary is shown as a toast.
        if(rce.Code <= 0)
        {
            toastShow(rce.Summary,500);
        }
        else{

        	if (tempList!=null){
        		lstTask.addAll(tempList);
        	}
        }
        itemAdp.notifyDataSetChanged();
        txvEmpty.setVisibility(lstTask==null || lstTask.isEmpty()?View.VISIBLE:View.GONE);
        // Names the status filter when one is set. Status 2 gives "该日无已完成任务或您未下载". With no filter,
        // the label part is empty.
        txvEmpty.setText("该日无"+(InspectStatus>=0?optionsStr[InspectStatus]:"")+"任务或您未下载");
	}
	
	/**
	 * Cached child views for one row, stored on the row view as a tag keyed by the row layout's
	 * resource id.
	 */
	private class ViewHolder
	{
	    public TextView txvId;
	    public TextView txvTaskName;
	    public TextView txvPrecinctName;
	    public TextView txvHourBeginEnd;
	    public LinearLayout lnlOpBeginEnd;
	    public TextView txvOpBeginEnd;
	    public DonutProgress prgBar;
	    public View viewTop;
	}
	
	public class InspectTaskAdapter extends BaseAdapter {
		 private List<InspectTaskE> list;
	     private LayoutInflater INFLATER;
	     private Context context;
	 	
		/**
		 * Keeps the caller's list reference, so later changes to lstTask show up here after
		 * notifyDataSetChanged.
		 */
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
		public int getCount() {
			return list.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InspectTaskE item = (InspectTaskE)getItem(position);
		 		
	        ViewHolder holder = null;
	        if (convertView == null)   
	        {   
	        	convertView = INFLATER.inflate(R.layout.basic_list_item_equip_task, parent,false);
	            holder = new ViewHolder();
	            // The tag key must match the getTag call in the recycled branch below.
	            convertView.setTag(R.layout.basic_list_item_equip_task, holder);
	            holder.txvId = (TextView)convertView.findViewById(R.id.txvId);
	            holder.txvTaskName = (TextView)convertView.findViewById(R.id.txvTaskName);
	            holder.txvHourBeginEnd = (TextView)convertView.findViewById(R.id.txvHourBeginEnd);
	            holder.lnlOpBeginEnd = (LinearLayout)convertView.findViewById(R.id.lnlOpBeginEnd);
	            holder.txvOpBeginEnd = (TextView)convertView.findViewById(R.id.txvOpBeginEnd);
	            holder.txvPrecinctName = (TextView)convertView.findViewById(R.id.txvPrecinctName);
	            holder.prgBar = (DonutProgress)convertView.findViewById(R.id.prgBar);
	            holder.viewTop = (View)convertView.findViewById(R.id.viewTop);
	        }
	        else  
	        {   
	        	holder = (ViewHolder)convertView.getTag(R.layout.basic_list_item_equip_task);
	        }
	        
	        // Row numbers are 1-based.
	        holder.txvId.setText((position + 1) + "");
	        holder.txvPrecinctName.setText(item.PrecinctName);
	        holder.txvTaskName.setText(item.TaskName);
            // Times are parsed as yyyy-MM-dd HH:mm and shown as hours only, for example "08时~17时".
            holder.txvHourBeginEnd.setText(DataUtils.getDateStrFormat(item.BeginHour,"yyyy-MM-dd HH:mm","HH时")+"~"+DataUtils.getDateStrFormat(item.EndHour,"yyyy-MM-dd HH:mm","HH时"));
            // Status 0 hides the actual start/end row. Visibility is set in both branches because
            // a recycled row may carry the other state.
            if (item.InspectStatus ==0){
            	holder.lnlOpBeginEnd.setVisibility(View.GONE);
            }else{
            	holder.lnlOpBeginEnd.setVisibility(View.VISIBLE);	
            	holder.txvOpBeginEnd.setText(DataUtils.getDateStrFormat(item.InspectStartDate,"yyyy-MM-dd HH:mm","dd日HH:mm")+"~"+DataUtils.getDateStrFormat(item.InspectEndDate,"yyyy-MM-dd HH:mm","dd日HH:mm"));
            }
            
            holder.prgBar.setMax(100);
            // Integer percentage, truncated: 2 of 3 buildings gives 66. A BuildCount of 0 shows 0
            // instead of dividing; the label reads like "2/3".
            holder.prgBar.setProgress(item.BuildCount==0?0:(item.CompCount*100/(item.BuildCount)));
            holder.prgBar.setText(item.CompCount+"/"+item.BuildCount);
            
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.viewTop.getLayoutParams();
            // Only the first row gets a 10dp top margin. Other rows are reset to 0 because a
            // recycled view may still carry the first row's margin.
            params.setMargins(params.leftMargin, position==0?Utils.dp2px(context, 10):Utils.dp2px(context, 0), params.rightMargin, params.bottomMargin);
            holder.viewTop.setLayoutParams(params);
	        
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

	}

}
