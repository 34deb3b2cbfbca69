/*
 * A handler-picking screen: onCreate binds views and reads intent extras, then sends a request for
 * candidate users. onHttpSuccess parses up to 100 returned records on a worker thread and posts
 * them back to fill a checkbox list. A grid holds further users or department members picked on
 * other screens, and its last cell is an "add" placeholder that the grid adapter's methods keep at
 * the end. The confirm button in onResume joins comma-separated IDs and names from the list and
 * grid (only the grid when isTurn is set) and returns them with the advice text through setResult.
 */
package com.brirador.wygljava.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceUserE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceChooseUser extends BaseActivity {

	private FullSizeListView lsvUsers; 
	private FullSizeGridView gvUsers;
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a single-user
	 * pick from a department pick.
	 */
	private final int SELECTUSER = 10; 
	private final int SELECT_DEPARTMENT = 11;
	private CheckBox ckbServiceUserAll;
	private LinearLayout lylt_top;
	/*------顶部导航栏-----*/
	private LinearLayout lnlTopBack;
	private LinearLayout lnlTopOp;
	private TextView txvTopTitle;
	private LinearLayout lnlChoose;
	
	private RelativeLayout rtlServiceUserAll;
	
	private TextView txvServiceUserAll;
	private EditText edtAdvice;
	private LinearLayout lnlAdvice;
	/**
	 * Holds the outcome of the latest response; only the codes "-999" and "0000" overwrite it, so
	 * any other code leaves the previous value to decide the branch in onHttpSuccess.
	 */
	ReturnCodeE rc = new ReturnCodeE();
	B_Service bllOn = new B_Service();
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * on the UI thread.
	 */
	Handler handler = new Handler(); 
	/**
	 * Backs the list adapter; onHttpSuccess clears and refills it in place on the main thread.
	 */
	List<ServiceUserE> lstServiceUserE = new ArrayList<ServiceUserE>();
	lsvUsersAdapter lsvAdp;
	gvUsersAdapter gvAdp;
	
	/**
	 * Intent flags: isNext shows the advice field, isSingle allows only one handler across list
	 * and grid, isTurn hides the list so only the grid's picks are returned.
	 */
	private boolean isNext;
	private boolean isSingle;
	private boolean isTurn;
	private long FlowID;
	private int CurrStepID;
	private long PrecinctID;
	private long CustomerRoomID;
	private int IsGetCurrStepUser;
	private boolean isHd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_choose_user);
		// initView must run first because initData writes to the views it looks up.
		initView();
		initData();
	}
	
	/**
	 * 加载控件数据
	 */
	private void initView() {
		lnlTopBack = findViewById(R.id.lnlTopBack);
		lnlTopOp = findViewById(R.id.lnlTopOp);
		lylt_top = findViewById(R.id.lylt_top);
		lnlChoose = findViewById(R.id.lnlChoose);
		txvTopTitle = findViewById(R.id.txvTopTitle);
		txvTopTitle.setText("");
		rtlServiceUserAll = findViewById(R.id.rtlServiceUserAll);
		ckbServiceUserAll = (CheckBox) findViewById(R.id.ckbServiceUserAll);
		txvServiceUserAll = (TextView) findViewById(R.id.txvServiceUserAll);
		edtAdvice = (EditText) findViewById(R.id.edtAdvice);
		lnlAdvice = (LinearLayout) findViewById(R.id.lnlAdvice);
		lsvUsers = (FullSizeListView) this.findViewById(R.id.lsvUsers);
		gvUsers = findViewById(R.id.gvUsers);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		Intent intent = getIntent();
		txvTopTitle.setText(intent.getStringExtra("title"));
		FlowID = intent.getLongExtra("FlowID", 0);
		CurrStepID = intent.getIntExtra("CurrStepID", 0);
		PrecinctID = intent.getLongExtra("PrecinctID", 0);
		CustomerRoomID = intent.getLongExtra("HouseID", 0);
		IsGetCurrStepUser = intent.getIntExtra("IsGetCurrStepUser", 0);
		isNext = intent.getBooleanExtra("isNext", false);
		isSingle = intent.getBooleanExtra("isSingle", false);
		isTurn = intent.getBooleanExtra("isTurn", false);
		// The response handler builds its own list adapter, so it does not matter that the request
		// is sent before the adapter below is set.
		runRunnable();
		lsvAdp = new lsvUsersAdapter(this,lstServiceUserE);
		lsvUsers.setAdapter(lsvAdp);
		// The grid list starts empty; the grid adapter's constructor appends the add placeholder,
		// so the grid first shows one cell.
		List<ServiceUserE> lstgvUser = new ArrayList<ServiceUserE>();
		gvAdp = new gvUsersAdapter(this,lstgvUser);
		gvUsers.setAdapter(gvAdp);
		if(isNext){
			lnlAdvice.setVisibility(View.VISIBLE);
		}else{
			lnlAdvice.setVisibility(View.GONE);
		}
		if(isSingle){
			rtlServiceUserAll.setVisibility(View.GONE);
		}
		// When app setting 40 equals 1 the chooser area is hidden, but the isTurn check below runs
		// afterwards and makes it visible again.
		if(LocalStoreSingleton.getInstance().getAppSettingByIndex(40) == 1){
			lnlChoose.setVisibility(View.GONE);
		}
		if(isTurn){
			lylt_top.setVisibility(View.GONE);
			lnlChoose.setVisibility(View.VISIBLE);
		}
		isHd = GlobalApplication.getInstance().isPackageHengDa(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set on every resume, and each set call replaces the previous listener.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lnlTopOp.setOnClickListener(new OnNoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {

				// Both adapters return strings with a trailing comma, so joining "5,7," and "9,"
				// gives "5,7,9,", and the substring below cuts it to "5,7,9"; names are built and
				// cut the same way.
				String selectedUsersID;
				if(isTurn){
					selectedUsersID = gvAdp.getSelectedUsersID();
				}else{
					selectedUsersID = lsvAdp.getSelectedUsersID() + gvAdp.getSelectedUsersID();
				}
				String names;
				if(isTurn){
					names = gvAdp.getSelectedUsersName();
				}else{
					names = lsvAdp.getSelectedUsersName() + gvAdp.getSelectedUsersName();
				}

				// 至少选择一个处理人
				if (selectedUsersID.isEmpty()) {
					toastShow("请选择处理人", Toast.LENGTH_SHORT);
				} else {
					// 传Activity返回值
					Intent intent = new Intent();
					intent.putExtra("Users", selectedUsersID.substring(0, selectedUsersID.length() - 1));
					intent.putExtra("names", names.substring(0, names.length() - 1));
					intent.putExtra("Advice", edtAdvice.getText().toString().trim());
					setResult(RESULT_OK, intent);
					finish();
				}

			}

		});
		
		//点击全选所在的线性布局
		rtlServiceUserAll.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Tapping the row around the select-all box flips that box and applies the new
				// state to every list row.
				if(ckbServiceUserAll.isChecked()){
					ckbServiceUserAll.setChecked(false);
					lsvAdp.unSelectAll();
				}else{
					ckbServiceUserAll.setChecked(true);
					lsvAdp.selectAll();
				}
			}
		});
		
		//同全选所在的线性布局的监听；此处实现CheckBox直接被点击的事件
		ckbServiceUserAll.setOnTouchListener(new View.OnTouchListener() {			
			// Returning true consumes every touch, so the CheckBox never toggles itself; the flip
			// is done once on ACTION_UP, matching the row click, and other actions do nothing.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					if(ckbServiceUserAll.isChecked()){
						ckbServiceUserAll.setChecked(false);
						lsvAdp.unSelectAll();
					}else{
						ckbServiceUserAll.setChecked(true);
						lsvAdp.selectAll();
					}
					break;
					
				}
				return true;
			}
		});
		
		gvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The confirm button opens the department picker for any cell, while the cancel
				// button opens the single-user picker only when the tapped cell is the last one,
				// the add placeholder.
				showConfirmDialog("提示", "请选择指派人或者部门", "指派部门", "指派人", false, new BaseActivity.OnDialogListener() {
					
					@Override
					public void confirm() {
						Intent intent = new Intent(ServiceChooseUser.this,DepartmentSelectActivity.class);
						intent.putExtra("IsAllowNoChoice", true);
						intent.putExtra("isUserSelect", true);
						startActivityForResult(intent, SELECT_DEPARTMENT);
					}
					
					@Override
					public void cancel() {
						if(position == gvAdp.getCount() - 1){
							Intent intent = new Intent(ServiceChooseUser.this,TaskUserSelect.class);
							intent.putExtra("isUserSelect", true);
							startActivityForResult(intent, SELECTUSER);
						}
					}
				});
			}
		});
		
		gvUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only real entries can be removed; a long press on the placeholder is consumed
				// without a dialog.
				if(position < gvAdp.getCount() - 1){
					showConfirmDialog("提醒", "确定要删除该项吗？", new BaseActivity.OnDialogListener() {
						
						@Override
						public void confirm() {
							gvAdp.RemoveOneItem(position);
							gvAdp.notifyDataSetChanged();
						}
						
						@Override
						public void cancel() {
						}
					});
				}
				return true;
			}
		});
	}
	
	/**
	 * Shows the loading message and sends the request for candidate users of this flow step; the
	 * reply arrives in onHttpSuccess with its API code.
	 */
	private void runRunnable() {
		showLoadingMessage();
		BaseRequestBean<B_Service> baseRequestBean = new BaseRequestBean<B_Service>();
		B_Service bllService = new B_Service();
		baseRequestBean.t = bllService;
		baseRequestBean.Data = bllService.getServiceUsers(FlowID, CurrStepID, PrecinctID, CustomerRoomID, IsGetCurrStepUser);
		mHttpTask.doRequest(baseRequestBean);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String APICode) {
		super.onHttpSuccess(responseData, APICode);
		if(responseData.NWRespCode.equals("-999")){
			rc.Code = -999;
			rc.Summary = responseData.NWErrMsg;
		}else if(responseData.NWRespCode.equals("0000")){
			rc.Code = 1;
			rc.Summary = responseData.NWErrMsg;
		}
		if(rc.Code > 0){
			// Only API code 602004 is processed; a success with any other code does nothing here.
			if(APICode.equals("602004")){
				final List qRecord = responseData.Record;
				// With no records, select-all is disabled and labelled "无", and the list keeps its
				// empty adapter.
				if(qRecord == null || responseData.records == null){
					rtlServiceUserAll.setEnabled(false);
					ckbServiceUserAll.setEnabled(false);
					txvServiceUserAll.setText("无");
					return;
				}
				
				// 最多解析前100条，在子线程中完成后再回到主线程设置适配器
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Caps parsing at 100 rows: 250 records give 100 users, 40 records give
						// 40.
						int endmark = qRecord.size() <= 100 ? qRecord.size(): 100;
						final List<ServiceUserE> parsedUsers = new ArrayList<ServiceUserE>();
						for (int i = 0; i < endmark; i++) {
							JSONObject obj = (JSONObject) qRecord.get(i);
							ServiceUserE userItem = JSON.parseObject(obj.toJSONString(), ServiceUserE.class);
							parsedUsers.add(userItem);
						}
						// The list and adapter are touched only on the UI thread, so the list view
						// never sees a half-filled list.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								lstServiceUserE.clear();
								lstServiceUserE.addAll(parsedUsers);
								// lsvAdp is reassigned, so the selection methods, which check
								// lsvAdp, read the adapter holding the new data.
								lsvAdp = new lsvUsersAdapter(ServiceChooseUser.this, lstServiceUserE);
								lsvUsers.setAdapter(lsvAdp);
							}
						});
					}
				}).start();
			} 
		}else{
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//选择人
		if (resultCode == RESULT_OK && requestCode == SELECTUSER) {
			ServiceUserE serviceuser = new ServiceUserE();
			serviceuser.UserID = data.getIntExtra("UserID", 0);
			serviceuser.UserName = data.getStringExtra("UserName");
			serviceuser.DepartmentID = Integer.valueOf(data.getStringExtra("DepartmentID"));
			gvAdp.addOneItem(serviceuser);
			gvAdp.notifyDataSetChanged();
		}	
		
		//选择部门
		if (resultCode == RESULT_OK && requestCode == SELECT_DEPARTMENT) {
			@SuppressWarnings("unchecked")
			List<BColleagueInfo> departmentList = (List<BColleagueInfo>)data.getSerializableExtra("bInfoList");
			if(isTurn){
				gvAdp.RemoveAllItem();
			}
			for (BColleagueInfo departmentItem : departmentList) {
				ServiceUserE serviceuser = new ServiceUserE();
				serviceuser.UserID = departmentItem.UserId;
				serviceuser.UserName = departmentItem.UserName;
				serviceuser.DepartmentID = Integer.valueOf(departmentItem.DepartmentID);
				gvAdp.addOneItem(serviceuser);
			}
			gvAdp.notifyDataSetChanged();
		}	
	}

	/**
	 * Grid of extra handlers; its list ends with a placeholder whose UserID is -1, and add and
	 * remove work only in front of it.
	 */
	public class gvUsersAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private Context context;
		private List<ServiceUserE> list;
		
		public gvUsersAdapter(Context context,List<ServiceUserE> list){
			this.context = context;
			this.list = list;
			//list集合的最后一个Item始终为添加项,表示可以添加处理人或者部门
			ServiceUserE serviceuser = new ServiceUserE();
			serviceuser.UserID = -1;
			serviceuser.UserName = "";
			this.list.add(serviceuser);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on every call and ignores convertView; the placeholder cell
			// shows the add drawable instead of text.
			View view = LayoutInflater.from(context).inflate(R.layout.basic_grid_item_service_choose_user, null);
			TextView txvUser = (TextView)view.findViewById(R.id.txvUser);
		
			final ServiceUserE serviceUserItem = (ServiceUserE) getItem(position);
			if(serviceUserItem.UserID != -1){
				txvUser.setText(serviceUserItem.UserName);
			}else{
				txvUser.setText("");
				txvUser.setBackgroundResource(R.drawable.service_chooseuser_add);
			}
			return view;
		}
		/**
		 * Scans every entry, placeholder included: a matching UserID is ignored without a message,
		 * and in isTurn mode any entry whose DepartmentID differs and is not -9999 rejects the new
		 * user with a toast. In isSingle mode the list checks and grid are cleared first.
		 * Inserting at size-1 keeps the placeholder last: [A, +] plus B gives [A, B, +].
		 */
		public void addOneItem(ServiceUserE serviceUserItem){
			for(ServiceUserE item:list){
				if(item.UserID == serviceUserItem.UserID){
					return;
				}
				if(isTurn){
					if(item.DepartmentID != serviceUserItem.DepartmentID && item.DepartmentID != -9999){
						toastShow("不能添加其它部门的人", Toast.LENGTH_SHORT);
						return;
					}
				}
			}
			if(isSingle){
				lsvAdp.unSelectAll();
				gvAdp.RemoveAllItem();
				gvAdp.notifyDataSetChanged();
			}
			list.add(list.size() - 1,serviceUserItem);
		}
		
		public void RemoveOneItem(int position){
			// The guard keeps the placeholder from being removed.
			if(position < list.size() - 1){
				list.remove(position);
			}
		}
		
		public void RemoveAllItem(){
			// Removes count-1 entries from the front, leaving only the placeholder: [A, B, +]
			// loses two items and becomes [+].
			int count = list.size();
			for(int i = 0;i<count - 1;i++){
				list.remove(0);
			}
		}
		
		/**
		 * Joins the IDs of every entry except the last: [5, 7, +] gives "5,7,", and a grid holding
		 * only the placeholder gives "".
		 */
		public String getSelectedUsersID() {
			String selectedUsersID = "";
				for(int i=0;i< list.size();i++){
					if(i < list.size() - 1){
						selectedUsersID += list.get(i).UserID + ",";
					}
				}
			return selectedUsersID;
		}
		
		public  String getSelectedUsersName() {
			String names = "";
				for(int i=0;i< list.size();i++){
					if(i < list.size() - 1){
						names += list.get(i).UserName + ",";
					}
				}
			return names;
		}
	}
		
	/**
	 * Checkbox list of server-supplied candidates; the checked state lives only in the row
	 * CheckBox views, so the selection methods read child i of lsvUsers as list position i and
	 * need a child view for every item.
	 */
	public class lsvUsersAdapter extends BaseAdapter  {
		private LayoutInflater inflater;
		private Context context;
		private List<ServiceUserE> list;
		
		public lsvUsersAdapter(Context context,List<ServiceUserE> list){
			inflater=LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	    /**
	     * Cached in the row's tag so recycled rows skip the findViewById lookups.
	     */
	    private class ViewHolder {  
	        public TextView txvServiceUserName;
	        public TextView txvServiceUserDepartment; 
	        public CheckBox ckbServiceUser;
	        public RelativeLayout rtlServiceUser;
	        public TextView txvServiceNameForUserType;
	        public TextView txvUserServiceCount;
	    }
	    
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder=null;
			if(convertView == null){
				holder=new ViewHolder();
				//实例化数据适配器的Item项的界面
				convertView =inflater.inflate(R.layout.basic_list_item_service_users,null);  
				//绑定视图
				holder.rtlServiceUser = (RelativeLayout)convertView.findViewById(R.id.rtlServiceUser);
				holder.ckbServiceUser = (CheckBox)convertView.findViewById(R.id.ckbServiceUser);
				holder.txvServiceUserName=(TextView)convertView.findViewById(R.id.txvServiceUserName);
				holder.txvServiceUserDepartment=(TextView)convertView.findViewById(R.id.txvServiceUserDepartment);
				holder.txvServiceNameForUserType=(TextView)convertView.findViewById(R.id.txvServiceNameForUserType);
				holder.txvUserServiceCount = (TextView)convertView.findViewById(R.id.txvUserServiceCount);
				convertView.setTag(holder);
			}else{  
		        //取出holder对象  
		        holder = (ViewHolder) convertView.getTag();  
			}
			
			if(isHd) {
				holder.txvServiceNameForUserType.setTextColor(getResources().getColor(R.color.Hd_blue));
				holder.txvServiceNameForUserType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			
			//设置数据
			final ServiceUserE serviceItem=(ServiceUserE) getItem(position);
			if (serviceItem != null) {
				//绑定数据
				holder.txvServiceUserName.setText(serviceItem.UserName);
				holder.txvServiceUserDepartment.setText(serviceItem.DepartmentName);
				holder.txvServiceNameForUserType.setText(serviceItem.Asign);
				holder.txvUserServiceCount.setText(String.valueOf(serviceItem.ProcessingCount));
				// The count badge shows only when the count is positive and the stored company ID
				// is not "197"; INVISIBLE keeps its space in the row.
				if (serviceItem.ProcessingCount > 0 && !"197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
					holder.txvUserServiceCount.setVisibility(View.VISIBLE);
				} else {
					holder.txvUserServiceCount.setVisibility(View.INVISIBLE);
				}
			}

			//给item中的选择框添加监听器
			final ViewHolder finalHolder=holder;
			// Reattached on each bind so the click acts on this row's CheckBox; in isSingle mode,
			// checking a row first clears all list checks and the grid, leaving one pick across
			// both.
			holder.rtlServiceUser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(finalHolder.ckbServiceUser.isChecked()){
						finalHolder.ckbServiceUser.setChecked(false);
					}else{
						if(isSingle){
							lsvUsersAdapter.this.unSelectAll();
							gvAdp.RemoveAllItem();
							gvAdp.notifyDataSetChanged();
						}
						finalHolder.ckbServiceUser.setChecked(true);
					}
				}
			});
			
			// Every check change, including those made by selectAll or unSelectAll, recomputes the
			// select-all box.
			holder.ckbServiceUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					updateSelectStat();
				}
			});
			
			return convertView;
		}		
		
		/**
		 * Checks every row's box, and each of those changes triggers updateSelectStat.
		 */
		public void selectAll() {
			if (lsvAdp != null) {
				for (int i = 0; i < lsvAdp.getCount(); i++) {
					View itemView = lsvUsers.getChildAt(i);
					CheckBox	ckbItem = itemView.findViewById(R.id.ckbServiceUser);
					ckbItem.setChecked(true);
				}
			}
		}
		
		public void unSelectAll() {
			if (lsvAdp != null) {
				for (int i = 0; i < lsvAdp.getCount(); i++) {
					View itemView = lsvUsers.getChildAt(i);
					CheckBox	ckbItem = itemView.findViewById(R.id.ckbServiceUser);
					ckbItem.setChecked(false);
				}
			}
		}
		
		/**
		 * Sets select-all to false as soon as one row is unchecked, otherwise to true; with zero
		 * rows the loop does nothing and select-all becomes checked.
		 */
		private void updateSelectStat() {
			if (lsvAdp != null) {
				for (int i = 0; i < lsvAdp.getCount(); i++) {
					View itemView = lsvUsers.getChildAt(i);
					CheckBox	ckbItem = itemView.findViewById(R.id.ckbServiceUser);
					if (ckbItem.isChecked() == false) {
						ckbServiceUserAll.setChecked(false);
						return;
					}
				}
				ckbServiceUserAll.setChecked(true);
			}
		}
		
		/**
		 * Returns "id," for each checked row in list order: rows 0 and 2 checked with IDs 3 and 8
		 * give "3,8,".
		 */
		public String getSelectedUsersID() {
			String selectedUsersID = "";
			if (lsvAdp != null) {
				for (int i = 0; i < lsvAdp.getCount(); i++) {
					View itemView = lsvUsers.getChildAt(i);
					CheckBox ckbItem = itemView.findViewById(R.id.ckbServiceUser);
					if (ckbItem.isChecked() == true) {
						selectedUsersID += list.get(i).UserID + ",";
					}
				}
			}
			return selectedUsersID;
		}
		
		/**
		 * Same walk as getSelectedUsersID, so names come in the same order as the IDs they pair
		 * with.
		 */
		public  String getSelectedUsersName() {
			String names = "";
			if (lsvAdp != null) {
				for (int i = 0; i < lsvAdp.getCount(); i++) {
					View itemView = lsvUsers.getChildAt(i);
					CheckBox ckbItem = itemView.findViewById(R.id.ckbServiceUser);
					if (ckbItem.isChecked() == true) {
						names += list.get(i).UserName + ",";
					}
				}
			}
			return names;
		}
	}
}
