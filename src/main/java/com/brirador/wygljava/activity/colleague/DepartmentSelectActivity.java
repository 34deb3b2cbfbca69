/*
 * Lets the user drill down a department or area tree one level per tap and return one chosen item
 * to the caller through setResult. A row tap records its position in the adapter and calls
 * runRunnableGetDepartment for that item's children. When children arrive, onHttpSuccess pushes
 * the tapped item onto the adapter's path, replaces the rows and calls bindNavigationBar so the
 * breadcrumb TextViews match the path length. Tapping a breadcrumb calls backPath, which trims the
 * path and reloads that level. In user-select mode, tapping a department with no children requests
 * its people and returns them instead.
 */
package com.brirador.wygljava.activity.colleague;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门/人员Activity <br>
 * 
 */
public class DepartmentSelectActivity extends BaseActivity {
	
	/**
	 * 顶部栏
	 */
	private HomeTitleBar titleBar;
	
	/**
	 * 导航滚动栏
	 */
	private HorizontalScrollView navigationScroll;
	
	/**
	 * 导航栏
	 */
	private LinearLayout structure_lay;
	
	/**
	 * 导航栏第一项
	 */
	private TextView structure0;
	
	/**
	 * 导航栏list
	 */
	private List<TextView> lstStructure = new ArrayList<TextView>();
	
	/**
	 * 部门ListView
	 */
	private ListView lsvDepartment;
	
	/**
	 * 暂无数据文本框
	 */
	private TextView txvNoDepartment;
	
	/**
	 * 部门/区域Adapter
	 */
	private DepartmentAdapter adp;
	
	/**
	 * 部门/区域List
	 */
	private List<BColleagueInfo> lstDepartment;
	
	/**
	 * 是否允许返回空选择<br>
	 * true：允许<br>
	 * false：不允许
	 */
	private boolean isAllowNoChoice;
	
	/**
	 * 是否是获取区域<br>
	 * true：是<br>
	 * false：否
	 */
	private boolean isGetArea;
	
	/**
	 * 点击部门的ID<br>
	 * 获取当前部门下人员时会用到
	 */
	private String currentDepartmentID;
	
	/**
	 * 是否是用户选择
	 */
	private boolean isUserSelect = false;
	
	/**
	 * initView must run before initData, because initData sets up the title bar and attaches the
	 * adapter to views that initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_department_select);
		initView();
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		titleBar.setRightBtnVisibleBC(View.VISIBLE);
		titleBar.setRightBtnBCText("确定");
		navigationScroll = (HorizontalScrollView) findViewById(R.id.navigationScroll);
		structure_lay = (LinearLayout) findViewById(R.id.structure_lay);
		structure0 = (TextView) findViewById(R.id.structure0);
		lsvDepartment = (ListView) findViewById(R.id.lsvDepartment);
		txvNoDepartment = (TextView) findViewById(R.id.txvNoDepartment);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//获取intent传递的数据（是否允许返回空选择）
		isAllowNoChoice = getIntent().getBooleanExtra("IsAllowNoChoice", false);
		//是否是获取区域
		isGetArea = getIntent().getBooleanExtra("IsGetArea", false);
		//是否只获取人员
		isUserSelect = getIntent().getBooleanExtra("isUserSelect", false);
		// In user-select mode the confirm button is hidden, so a result is returned only by
		// runRunnableGetPeoPle after a department with no sub-departments is tapped.
		if (isUserSelect){
			titleBar.setRightBtnVisibleBC(View.GONE);
		}
		titleBar.setCenterTitle(isGetArea ? "组织架构" : "选择部门");
		//初始化部门/区域List数据
		lstDepartment = new ArrayList<BColleagueInfo>();
		//实例化部门/区域Adapter
		adp = new DepartmentAdapter(this, lstDepartment);
		//向listView中添加部门/区域Adapter
		lsvDepartment.setAdapter(adp);
		//获取根部门/区域
		runRunnableGetDepartment("", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//设置顶部栏右侧按钮的文字点击事件
		titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			@Override
			public void onAction() {
				// lstChoice never holds more than one item, because the check click clears it
				// before adding.
				List<BColleagueInfo> lstChoice = adp.getSelected();
				List<BColleagueInfo> lstPath = adp.getPath();
				//如果不允许返回空选择且当前选择的list为空
				if (!isAllowNoChoice && lstChoice.isEmpty()) {
					toastShow("没有选中项！", Toast.LENGTH_SHORT);
					return;
				}
				// "0" and an empty name are returned only when nothing is chosen, which passes the
				// check above only if isAllowNoChoice is true.
				String DepartmentID = "0";
				String DepartmentName = "";
				if (!lstChoice.isEmpty()) {
					//获取选择的部门/区域ID
					DepartmentID = lstChoice.get(0).DepartmentID;
					//获取选择的部门/区域姓名
					DepartmentName = lstChoice.get(0).DepartmentName;
				}
				Intent data = new Intent();
				//返回数据中部门/区域ID的键值对
				data.putExtra("DepartmentID", DepartmentID);
				//返回数据中部门/区域匹配名字的键值对
				data.putExtra("DepartmentName", DepartmentName);
				//获取所有选择的部门/区域名并以“ > ”隔开
				StringBuilder sb = new StringBuilder();
				// Joins the path names, then the choice: path [A, B] with choice C gives "A > B >
				// C". With no choice the result is "A > B > ".
				for (int i = 0; i < lstPath.size(); i++) {
					BColleagueInfo item = lstPath.get(i);
					sb.append(item.DepartmentName + " > ");
				}
				sb.append(DepartmentName);
				//返回数据中部门/区域所有选择名的键值对
				data.putExtra("DepartmentNamePath", sb.toString());
				//是否是获取区域数据
				if (isGetArea && !lstChoice.isEmpty()) {
					//区域级别
					data.putExtra("Level", lstChoice.get(0).AreaLevel);
				}
				setResult(RESULT_OK, data);
				finish();
			}
		});
		//设置导航栏第一项的点击监听
		structure0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing the full path size removes every entry, so backPath reloads the root
				// with ID "" and level 0.
				adp.backPath(adp.getPath().size());
			}
		});
	}
	
	/**
	 * 获取部门/区域请求
	 * 
	 * @param departmentID 部门/区域ID
	 * @param level 区域级别
	 */
	private void runRunnableGetDepartment(String departmentID, int level) {
		// In area mode an empty ID is sent as "0". In department mode the ID is stored in
		// currentDepartmentID so that a later people request targets the same department.
		showLoadingMessage();
		BaseRequestBean<BColleagueInfo> request = new BaseRequestBean<>();
		BColleagueInfo bInfo = new BColleagueInfo();
		request.t = bInfo;
		//是否是获取区域
		if (isGetArea) {
			//如果当前部门ID是空，则部门ID赋初值0
			departmentID = TextUtils.isEmpty(departmentID) ? "0" : departmentID;
			//获取区域Data参数
			request.Data = bInfo.getArea(LocalStoreSingleton.getInstance().getUserId(), departmentID, level);
		} else {
			currentDepartmentID = departmentID;
			//获取当前部门信息Data参数
			request.Data = bInfo.getColleague(departmentID, "2", 9999, 0);
		}
		mHttpTask.doRequest(request);
	}
	
	/**
	 * 获取当前部门下的人员
	 */
	private void runRunnableGetPeoPle() {
		showLoadingMessage();
		BaseRequestBean<BColleagueInfo> request = new BaseRequestBean<>();
		BColleagueInfo bInfo = new BColleagueInfo();
		request.t = bInfo;
		//获取当前部门人员Data参数
		request.Data = bInfo.getBllUser(currentDepartmentID, "0", 9999, 0);
		// Uses its own HttpTask and callback, so people records are handled here. An empty list
		// shows a toast and leaves the screen open. Otherwise the records are returned under the
		// "bInfoList" extra.
		HttpTask httpTask = new HttpTask(this, new HttpTask.HttpTaskImplements() {
			@Override
			public void onHttpSuccess(BaseResponseData responseData, String statusCode) {
				//通信成功
				if (statusCode.equals("9005") || statusCode.equals("900501") || statusCode.equals("602022")) {
					List<BColleagueInfo> records = responseData.records;
					if (records == null || records.isEmpty()) {
						toastShow("该部门下没有人员", Toast.LENGTH_SHORT);
						return;
					}
					Intent intent=new Intent();
					intent.putExtra("bInfoList", (Serializable) records);
					//当前人员数据返回
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
			@Override
			public void onHttpFinish() {
			}
			
			@Override
			public void onHttpFailure(BaseResponseData responseData, String statusCode) {
			}
		});
		httpTask.doRequest(request);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String statusCode) {
		super.onHttpSuccess(responseData, statusCode);
		//当通信成功
		if (statusCode.equals("9005") || statusCode.equals("900501") || statusCode.equals("602022")) {
			List<BColleagueInfo> records = responseData.records;
			//若获取部门有数据
			if (records != null && !records.isEmpty()) {
				// The path must grow before the rows are replaced, because addPath reads
				// list.get(position) from the current level. For the first root load and for
				// backPath reloads the position is -1, so nothing is added.
				adp.addPath(adp.getClickPosition());
				//如果是获取区域数据
				if (isGetArea) {
					//遍历所有的区域返回信息并赋值相应的键值对
					for (BColleagueInfo item : records) {
						// Area records carry AreaID and AreaName. Copying them into DepartmentID
						// and DepartmentName lets the adapter, the path and the result code use
						// the same fields in both modes.
						item.DepartmentID = "" + item.AreaID;
						item.DepartmentName = item.AreaName;
					}
				}
				// lstDepartment is the same list the adapter holds, so it is refilled in place
				// rather than replaced. clearChoice drops the tapped item's check, since that item
				// is now a path entry and not a row.
				lstDepartment.clear();
				lstDepartment.addAll(records);
				adp.clearChoice();
				adp.notifyDataSetChanged();
				bindNavigationBar();
			} else {
				//清除点击位置
				adp.clearClickPosition();
				//若是用户选择
				if (isUserSelect){
					runRunnableGetPeoPle();
				}
			}
			//根据部门List是否是空来显示或隐藏暂无数据的文本框
			txvNoDepartment.setVisibility(lstDepartment.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onHttpFailure(BaseResponseData responseData, String statusCode) {
		//没有数据时不交给父类处理
		if (!statusCode.equals("602022")) {
			super.onHttpFailure(responseData, statusCode);
		}
		//清除点击位置
		adp.clearClickPosition();
	}
	
	/**
	 * 选择部门Adapter<br>
	 * ArrayAdapter<BColleagueInfo>
	 * 
	 */
	public class DepartmentAdapter extends ArrayAdapter<BColleagueInfo> {
		/**
		 * Keeps the single selection, the path of items drilled into, and clickPosition, which
		 * links a row tap to the response that follows it.
		 */
		private LayoutInflater INFLATER;
		
		private List<BColleagueInfo> list;
		
		private Context context;
		
		/**
		 * 选择的List
		 */
		private List<BColleagueInfo> lstChoice = new ArrayList<BColleagueInfo>();
		
		/**
		 * 点击的路径List
		 */
		private List<BColleagueInfo> lstPath = new ArrayList<BColleagueInfo>();
		
		/**
		 * 点击的位置，默认为-1
		 */
		private int clickPosition = -1;
		
		/**
		 * list is the activity's lstDepartment, the same instance handed to ArrayAdapter, so the
		 * activity's clear and addAll show up after notifyDataSetChanged.
		 */
		public DepartmentAdapter(Context ctx, List<BColleagueInfo> list) {
			super(ctx, 0, list);
			INFLATER = LayoutInflater.from(ctx);
			this.context = ctx;
			this.list = list;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final BColleagueInfo t = (BColleagueInfo) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_department_select, parent, false);
				holder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_department_select, holder);
				holder.rllItem = (RelativeLayout) convertView.findViewById(R.id.rllItem);
				holder.lnlCheck = (LinearLayout) convertView.findViewById(R.id.lnlCheck);	
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
				holder.viewDivider = (View) convertView.findViewById(R.id.viewDivider);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_department_select);
			}
			// The check state is set on every bind because rows are recycled. contains matches
			// items through BColleagueInfo.equals.
			holder.checkBox.setChecked(lstChoice.contains(t) ? true : false);
			holder.txvName.setText(t.DepartmentName);
			// In user-select mode the check area is hidden and the name gets a 10dp margin on the
			// left and right.
			if (isUserSelect){
				holder.lnlCheck.setVisibility(View.GONE);
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.txvName.getLayoutParams();
				rl.setMargins(Utils.dp2px(context,10), 0, Utils.dp2px(context,10), 0);
				holder.txvName.setLayoutParams(rl);
			}
			// The divider is hidden on the last row only, so with 5 rows position 4 has none.
			holder.viewDivider.setVisibility(position >= list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
			holder.lnlCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lstChoice.clear();
					lstChoice.add(t);
					notifyDataSetChanged();
				}
			});
			final ViewHolder finalHolder = holder;
			holder.rllItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is stored before the request, so onHttpSuccess can push this
					// row onto the path. performClick also selects the row, so it stays chosen if
					// it turns out to have no children.
					clickPosition = position;
					finalHolder.lnlCheck.performClick();
					runRunnableGetDepartment(t.DepartmentID, t.AreaLevel);
				}
			});
			return convertView;
		}
		
		/**
		 * 清除选中List
		 */
		private void clearChoice() {
			lstChoice.clear();
		}
		
		/**
		 * 获得选中List
		 * 
		 * @return 选中List
		 */
		private List<BColleagueInfo> getSelected() {
			return lstChoice;
		}
		
		/**
		 * 往回走几个路径
		 * 
		 * @param count 返回的路径个数
		 */
		public void backPath(int count) {
			// If count exceeds the path size nothing is removed and the current level reloads. For
			// path [A, B, C] and count 2, the path becomes [A] and A's children load with
			// A.AreaLevel. clickPosition is -1, so the reload adds no path entry, and
			// bindNavigationBar drops the extra breadcrumbs.
			clearClickPosition();
			if (count <= lstPath.size()) {
				for (int i = 0; i < count; i++) {
					lstPath.remove(lstPath.size() - 1);
				}
			}
			String DepartmentID = lstPath.isEmpty() ? "" : lstPath.get(lstPath.size() - 1).DepartmentID;
			int level = lstPath.isEmpty() ? 0 : lstPath.get(lstPath.size() - 1).AreaLevel;
			runRunnableGetDepartment(DepartmentID, level);
		}
		
		/**
		 * 增加路径
		 * 
		 * @param position 选择项的位置
		 */
		public void addPath(int position) {
			// A negative position means the load did not come from a row tap.
			if (position >= 0) {
				lstPath.add(list.get(position));
			}
			clearClickPosition();
		}
		
		/**
		 * 获取被点击的位置
		 * 
		 * @return 被点击的位置
		 */
		public int getClickPosition() {
			return clickPosition;
		}
		
		/**
		 * 清除被点击的位置
		 */
		public void clearClickPosition() {
			clickPosition = -1;
		}
		
		/**
		 * 获取点击的路径List
		 * 
		 * @return 点击的路径List
		 */
		private List<BColleagueInfo> getPath() {
			return lstPath;
		}
		
		private class ViewHolder {
			public RelativeLayout rllItem;
			public LinearLayout lnlCheck;
			public CheckBox checkBox;
			public TextView txvName;
			public View viewDivider;
		}
	}
	
	/**
	 * 绑定导航栏
	 * 
	 */
	private void bindNavigationBar() {
		// Breadcrumbs are added one at a time. This keeps them in step because a tap load grows
		// the path by exactly one, while backPath may shrink it by several, which backToPre
		// handles in a loop.
		if (adp.getPath().size() < lstStructure.size()) {
			backToPre();
		} else if (adp.getPath().size() > lstStructure.size()) {
			goToNext();
		}
	}
	
	/**
	 * 返回上一条
	 * 
	 */
	private void backToPre() {
		// For 3 breadcrumbs and a path of 1, two views are removed. Each time, the new last
		// breadcrumb gets the color used for trailing items.
		int count = lstStructure.size() - adp.getPath().size();
		for (int i = 0; i < count; i++) {
			//移除Layout
			structure_lay.removeView(lstStructure.get(lstStructure.size() - 1));
			//移除List
			lstStructure.remove(lstStructure.size() - 1);
			//导航栏是空则返回
			if(lstStructure.isEmpty()) {
				return;
			}
			//设置最后一项的字体颜色
			lstStructure.get(lstStructure.size() - 1).setTextColor(Color.parseColor("#888888"));
		}
	}
	
	/**
	 * 进入下一条
	 * 
	 */
	private void goToNext() {
		//定义TextView并向list中添加
		final TextView structure = new TextView(this);
		// The new breadcrumb becomes the trailing item, and the previous one switches to
		// MainColor.
		lstStructure.add(structure);
		//如果list不少于2项，使倒数第二项的文字颜色变成主颜色
		if(lstStructure.size() >= 2) {
			lstStructure.get(lstStructure.size() - 2).setTextColor(getResources().getColor(R.color.MainColor));
		}
		structure.setTextColor(Color.parseColor("#888888"));
		structure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		structure.setGravity(Gravity.CENTER_VERTICAL);
		//Layout配置
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		structure.setText(adp.getPath().get(adp.getPath().size() - 1).DepartmentName);
		//设置文本框左侧箭头图标
		structure.setCompoundDrawablesWithIntrinsicBounds(R.drawable.equip_arrow, 0, 0, 0);
		//设置文本框边距
		ll.setMargins(0, 0, Utils.dp2px(this, 10), 0);
		//设置图标与文字之间的间距
		structure.setCompoundDrawablePadding(Utils.dp2px(this, 10));
		//设置布局参数
		structure.setLayoutParams(ll);
		//设置list标签
		structure.setTag(lstStructure.size()-1);
		//设置文本框点击事件
		structure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = (Integer) structure.getTag();
				// For 3 breadcrumbs, tapping index 0 gives count 2, so backPath(2). Tapping the
				// last breadcrumb gives 0 and does nothing.
				int count = lstStructure.size() - tag - 1;
				if (count > 0) {
					adp.backPath(count);
				}
			}
		});
		//layout中添加view
		structure_lay.addView(structure);
		// The scroll is posted with a delay, so it runs after the added view is part of the layout
		// and can reach the new breadcrumb.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				navigationScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		}, 200);
	}
	
}
