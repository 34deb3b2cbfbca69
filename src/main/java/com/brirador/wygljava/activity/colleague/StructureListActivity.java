/*
 * Browses a department tree one level per activity instance. Each instance lists one department's
 * sub-departments and colleagues in pages of 50, and tapping a sub-department opens a new instance
 * for it. The static lastDepartmentName list is the breadcrumb trail that all open levels share.
 * Crumbs, title buttons and Back close levels through structureBack or dailyReportBack, which send
 * a "count" result that each parent's onActivityResult passes on until it reaches zero. In the
 * selection modes (Type 1, 2, 5), the picked colleagues and their count go down in extras and come
 * back up in results, and confirming returns result 123456 up the chain level by level.
 */
package com.brirador.wygljava.activity.colleague;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.ContactInfoActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.ListColleagueStructureAdapter;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelper;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.HomeTitleBar.CommonTopbarLeftBtnListenerFH;
import com.brirador.wygljava.views.basic_views.HomeTitleBar.CommonTopbarRightBtnListenerSS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StructureListActivity extends BaseActivity {

	/**
	 * Rows requested per page; initData sets it to 50.
	 */
	private int PageSize;
	/**
	 * Next page to request. Pull-down resets it to 0, and onHttpSuccess increments it after each
	 * handled response, so pull-up fetches the following page.
	 */
	private int PageIndex;

	private String DepartmentID;
	private String DepartmentName;
	/**
	 * Breadcrumb trail shared by every open level. Each new level appends its name in initView,
	 * the back methods pop from it, and the finishing paths clear it.
	 */
	public static List<String> lastDepartmentName = new ArrayList<String>();
	
	private PullToRefreshListView structure_listView;
	private ListColleagueStructureAdapter listColleagueStructureAdapter;

	private TextView structure_none_result;
	
	private TextView structure0;
	private LinearLayout structure_lay;
	private HorizontalScrollView navigationScroll;

	private LinearLayout confirm_LL;
	private View bottom_RL;
	private TextView pick_num, pick_num_of_all;

	public int UserId;
	public String UserName;
	public String MobilePhone;

	/**
	 * Passed unchanged to child levels; not otherwise read here.
	 */
	private String type;
	/**
	 * REQUESTCODE is used when opening a child level. RESULTCODE marks a finished user pick, and
	 * RESULTCODE_FOR_TOPBAR (99) marks a multi-level close that carries a "count".
	 */
	private final int REQUESTCODE = 1, RESULTCODE = 1,
			RESULTCODE_FOR_TOPBAR = 99;

	/**
	 * Rows accumulated across all loaded pages of the current department; the adapter and the item
	 * click handler index into it.
	 */
	private List<BColleagueInfo> bInfoListAll = new ArrayList<BColleagueInfo>();
	/**
	 * Colleagues that are shown but cannot be toggled; tapping one of them returns early.
	 */
	private List<BColleagueInfo> SyncChecklist = new ArrayList<BColleagueInfo>();
	/**
	 * Colleagues picked so far. Passed to child levels and replaced by the list a child returns,
	 * so picks survive moving between levels.
	 */
	private List<BColleagueInfo> bInfoListCheck = new ArrayList<BColleagueInfo>();

	private DatabaseHelper bllOff;
	
	/**
	 * Number of picked colleagues. Limited to 50 except in Type 5.
	 */
	private int picknum = 0;

	private Handler handler = new Handler();

	private int Type = 0;// 0：通讯录 1：群聊

	private boolean isDailyReport = false;
	private String forward_msg_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_colleague_structure);

		initView();
		initData();
		
		bllOff = DatabaseHelper.getInstance(this);
	}

	private void initView() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		UserId = intent.getIntExtra("UserId", 0);
		Type = intent.getIntExtra("Type", 0);
		picknum = intent.getIntExtra("picknum", 0);

		UserName = intent.getStringExtra("UserName");
		MobilePhone = intent.getStringExtra("MobilePhone");
		DepartmentID = intent.getStringExtra("DepartmentID");
		DepartmentName = intent.getStringExtra("DepartmentName");
		isDailyReport = intent.getBooleanExtra("IsDailyReport", false);

		// Both lists come from the intent and may be absent on the first level, in which case
		// empty lists are used.
		bInfoListCheck = (List<BColleagueInfo>) intent
				.getSerializableExtra("Checklist");
		SyncChecklist = (List<BColleagueInfo>) intent
				.getSerializableExtra("SyncChecklist");
		if (bInfoListCheck == null)
			bInfoListCheck = new ArrayList<BColleagueInfo>();
		if (SyncChecklist == null)
			SyncChecklist = new ArrayList<BColleagueInfo>();

		if (intent.hasExtra("forward_msg_id"))
			forward_msg_id = intent.getStringExtra("forward_msg_id");

		mTitleBar = (HomeTitleBar) findViewById(R.id.structure_list_title);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("同事");
		if (!isDailyReport) {
			mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
			mTitleBar.setRightBtnBackgroundSS(R.mipmap.tabicon_colleague_normal);
		}
		confirm_LL = (LinearLayout) findViewById(R.id.confirm_LL);
		bottom_RL = findViewById(R.id.bottom_layout);
		pick_num = (TextView) findViewById(R.id.pick_num);
		pick_num_of_all = (TextView) findViewById(R.id.pick_num_of_all);
		// Types 0 and 4 only browse, so the bottom bar with the pick count is hidden; types 1, 2
		// and 5 show it.
		if (Type == 0 || Type == 4) {
			bottom_RL.setVisibility(View.GONE);
		}
		if (Type == 1 || Type == 2 || Type == 5) {
			bottom_RL.setVisibility(View.VISIBLE);
		}
		pick_num.setText(picknum + "人");
		if (Type != 5) {
			pick_num_of_all.setText(picknum + "/" + 50);
		}
		structure_none_result = (TextView) findViewById(R.id.structure_none_result);
		structure_listView = (PullToRefreshListView) findViewById(R.id.structure_listView);
		structure_listView.setMode(Mode.BOTH);
		structure_listView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");
		structure_listView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载更多");

		structure0 = (TextView) findViewById(R.id.structure0);
		structure_lay = (LinearLayout) findViewById(R.id.structure_lay);
		navigationScroll = (HorizontalScrollView) findViewById(R.id.navigationScroll);
		// Normal mode pushes a name equal to "公司" only when the trail is empty; daily-report mode
		// always pushes the name.
		if (DepartmentName != null) {
			if (isDailyReport)
				lastDepartmentName.add(DepartmentName);
			if (!isDailyReport && lastDepartmentName.size() == 0)
				lastDepartmentName.add(DepartmentName);
			if (!isDailyReport && lastDepartmentName.size() > 0
					&& !DepartmentName.equals("公司"))
				lastDepartmentName.add(DepartmentName);
		}
		// Builds one crumb per trail entry, with the current level in grey and earlier levels in
		// blue.
		for (int i = 0; i < lastDepartmentName.size(); i++) {
			final TextView structureX = new TextView(this);
			structureX.setText(lastDepartmentName.get(i));
			if (i == lastDepartmentName.size() - 1) {
				structureX.setTextColor(Color.parseColor("#CCCCCC"));
			} else {
				structureX.setTextColor(Color.parseColor("#0284C3"));
			}
			structureX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			structureX.setGravity(Gravity.CENTER_VERTICAL);
			structureX.setCompoundDrawablesWithIntrinsicBounds(R.drawable.equip_arrow, 0, 0, 0);
			structureX.setCompoundDrawablePadding(Utils.dp2px(this, 10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			params.setMargins(Utils.dp2px(this, 10), 0, 0, 0);
			structureX.setLayoutParams(params);
			structure_lay.addView(structureX);
			structureX.setTag(i);
			structureX.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = (Integer) structureX.getTag();
					// Levels to close so that the tapped crumb becomes the top level. For example,
					// with 4 crumbs, tapping index 1 gives k = 2; tapping the last crumb gives 0,
					// which closes nothing.
					int k = lastDepartmentName.size() - i - 1;
					if(isDailyReport){
						dailyReportBack(k, 0);
					}
					else{
						structureBack(k);
					}
				}
			});
		}

		// Delayed so the added crumbs have been laid out before scrolling to the right end,
		// keeping the newest crumb in view.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				navigationScroll.fullScroll(ScrollView.FOCUS_RIGHT);
			}
		}, 200);
	}

	private void initData() {
		mTitleBar.setCenterTitle(DepartmentName);
		if (Type == 0)
			structure0.setText(TaskUserSelect.isUserSelect ? "人员选择" : "通讯录");
		if (Type == 1)
			structure0.setText(TaskUserSelect.isUserSelect ? "人员选择" : "发起群聊");
		if (Type == 2)
			structure0.setText(TaskUserSelect.isUserSelect ? "人员选择" : "添加群成员");
		if (Type == 4)
			structure0
					.setText(TaskUserSelect.isUserSelect ? "人员选择" : "选择联系人");
		if (Type == 5)
			structure0.setText(TaskUserSelect.isUserSelect ? "人员选择" : "选择联系人");
		if (isDailyReport)
			structure0.setText("公司");
		listColleagueStructureAdapter = new ListColleagueStructureAdapter(
				StructureListActivity.this, bInfoListAll, bInfoListCheck,
				SyncChecklist, Type);
		structure_listView.setAdapter(listColleagueStructureAdapter);
		PageSize = 50;
		PageIndex = 0;
		// First page for this department; "0" is passed as the user id.
		runRunnable(DepartmentID, "0", PageSize, PageIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mTitleBar
				.setCommonTopbarRightBtnListenerSS(new CommonTopbarRightBtnListenerSS() {

					@Override
					public void onAction() {

						// Closes as many levels as the trail holds, returning to the screen that
						// opened the first level.
						structureBack(lastDepartmentName.size());

					}
				});

		mTitleBar
				.setCommonTopbarLeftBtnListenerFH(new CommonTopbarLeftBtnListenerFH() {

					@Override
					public void onAction() {

						if(isDailyReport){
							dailyReportBack(1, 0);
						}
						else{
							structureBack(1);
						}

					}
				});
		confirm_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Type 2 and Type 5 confirm the same way: they return the picks with result 123456
				// and clear the trail, and each parent forwards that result and finishes. Type 1
				// has no action here.
				if (Type == 2)
				{
					Intent intent = new Intent();
					intent.putExtra("Checklist", (Serializable) bInfoListCheck);
					StructureListActivity.this.setResult(123456, intent);
					lastDepartmentName.clear();
					StructureListActivity.this.finish();
				}
				if (Type == 5)
				{
					Intent intent = new Intent();
					intent.putExtra("Checklist", (Serializable) bInfoListCheck);
					StructureListActivity.this.setResult(123456, intent);
					lastDepartmentName.clear();
					StructureListActivity.this.finish();

				}

			}
		});

		structure0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(isDailyReport){
					dailyReportBack(lastDepartmentName.size(), 0);
				}
				else{
					structureBack(lastDepartmentName.size());
				}
			}
		});

		structure_listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Starts over from page 0. The list is cleared and the adapter updated before the
				// request, so stale rows are not shown while loading.
				PageIndex = 0;
				bInfoListAll.clear();
				listColleagueStructureAdapter.update(bInfoListAll,
						bInfoListCheck);
				runRunnable(DepartmentID, "0", PageSize, PageIndex);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				runRunnable(DepartmentID, "0", PageSize, PageIndex);
			}
		});
	}

	/**
	 * Closes k levels in a chain. This level pops one crumb, sends count k-1 with result 99, and
	 * finishes the last entry of mApplication.mActivityList. Each parent's onActivityResult then
	 * calls structureBack with that count. For example, k = 3 closes three screens, and the fourth
	 * receives count 0 and stops. Selection types also send picknum and Checklist upward.
	 */
	private void structureBack(int k) {

		// This keeps at least one crumb, the root name, while popping one entry for the screen
		// it closes.
		for (int i = 0; i < Math.min(k, 1); i++) {
			if (lastDepartmentName.size() > 1)
				lastDepartmentName.remove(lastDepartmentName.size() - 1);
		}
		int t = mApplication.mActivityList.size();
		// With k of 0 the loop above removes nothing, so this returns without popping a crumb or
		// closing anything.
		if (k == 0)
			return;
		if (mApplication.mActivityList.get(t - 1) != null) {
			Intent intent = new Intent();
			intent.putExtra("count", k - 1);
			if (Type == 1 || Type == 2|| Type == 5) {
				intent.putExtra("picknum", picknum);
				intent.putExtra("Checklist", (Serializable) bInfoListCheck);
			}

			StructureListActivity.this.setResult(99, intent);
			mApplication.mActivityList.get(t - 1).finish();
			mApplication.mActivityList.remove(t - 1);
		}
	}

	/**
	 * Same chain as structureBack, but it may remove the last crumb as well. It signals with
	 * RESULT_OK and carries selectedUserId upward in "UserID" at every level.
	 */
	private void dailyReportBack(int k, int selectedUserId) {
		for (int i = 0; i < Math.min(k, 1); i++) {
			if (lastDepartmentName.size() > 0)
				lastDepartmentName.remove(lastDepartmentName.size() - 1);
		}
		int t = mApplication.mActivityList.size();
		if (k == 0)
			return;
		if (mApplication.mActivityList.get(t - 1) != null) {
			Intent intent = new Intent();
			intent.putExtra("count", k - 1);
			intent.putExtra("UserID", selectedUserId);
			setResult(RESULT_OK, intent);
			mApplication.mActivityList.get(t - 1).finish();
			mApplication.mActivityList.remove(t - 1);
		}
	}

	/**
	 * Builds a request for one page of a department. Daily-report mode uses getSubordinate;
	 * otherwise getBllUser is used while TaskUserSelect.isUserSelect is set, and getColleague when
	 * it is not. The response arrives in onHttpSuccess.
	 */
	private void runRunnable(String strDepartmentId, String strUserId,
			int pageSize, int pageIndex) {
		showLoadingMessage();
		BaseRequestBean requestDataBean = new BaseRequestBean<>();
		BColleagueInfo colleague = new BColleagueInfo();
		requestDataBean.t = colleague;
		if(isDailyReport){
			requestDataBean.Data = colleague.getSubordinate(strDepartmentId, strUserId, pageSize,
					pageIndex);
		}
		else{
			if (TaskUserSelect.isUserSelect) {
				requestDataBean.Data = colleague.getBllUser(strDepartmentId, strUserId,
						pageSize, pageIndex);
			} else {
				requestDataBean.Data = colleague.getColleague(strDepartmentId, strUserId,
						pageSize, pageIndex);
			}	
		}
		
		mHttpTask.doRequest(requestDataBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String taskId) {
		super.onHttpSuccess(responseData, taskId);
		String endUrl = taskId;
		// Only these task ids carry colleague records; other task ids are left to the base class.
		if (endUrl.equals("9005") || endUrl.equals("900501")
				|| endUrl.equals("900505")) {
			List<BColleagueInfo> allInfo = responseData.records;
			if (allInfo != null) {
				bInfoListAll.addAll(allInfo);
			}
			// An empty page after earlier pages means paging has reached the end, so a "没有更多了"
			// toast is shown. PageIndex is still incremented below.
			if (!bInfoListAll.isEmpty()) {
				structure_none_result.setVisibility(View.GONE);
				if (allInfo == null || allInfo.isEmpty()) {
					toastShow("没有更多了", Toast.LENGTH_SHORT);
				}
			}
			listColleagueStructureAdapter.update(bInfoListAll, bInfoListCheck);
			// The click listener is attached again after each load; each attach replaces the
			// previous listener.
			listViewOnClick();
			PageIndex++;
		}
	}

	private void listViewOnClick() {
		structure_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the pull-to-refresh header occupies the first row
				position = position - 1;
				Intent intent = new Intent(StructureListActivity.this,
						StructureListActivity.class);
				// A row with a non-zero UserId is a colleague, and one with UserId 0 is a
				// department. Types 0 and 4 act on one colleague, while types 1, 2 and 5 toggle
				// picks.
				if (!(bInfoListAll.get(position).UserId == 0)
						&& (Type == 0 || Type == 4)) {
					if(isDailyReport){
						// size+1 closes every open level, including the first one, and carries the
						// tapped UserId back to the caller.
						dailyReportBack(lastDepartmentName.size()+1, bInfoListAll.get(position).UserId);
					}
					else{
						if(Type == 4){
							//选择联系人
						}
						else{
							bllOff.saveCommonContactFromInfo(bInfoListAll.get(position) , TaskUserSelect.isUserSelect);
							
							// In user-pick mode the choice is stored in TaskUserSelect's static
							// fields. selectFinish then returns RESULTCODE, which each parent
							// handles in onActivityResult by calling selectFinish itself,
							// unwinding every level.
							if (TaskUserSelect.isUserSelect) {
								TaskUserSelect.isUserSelect = false;
								TaskUserSelect.UserIDsel = bInfoListAll.get(position).UserId;
								TaskUserSelect.UserNamesel = bInfoListAll.get(position).UserName;
								TaskUserSelect.DepartmentIDsel = bInfoListAll.get(position).DepartmentID;
								TaskUserSelect.DepartmentNamesel = bInfoListAll.get(position).DepartmentName;
								StructureListActivity.this.selectFinish();
							} else {
								if(bInfoListAll.get(position).IsHidePhone ==1) {
									toastShow("您没有权限查看该同事信息", Toast.LENGTH_SHORT);
									return;
								}
								
								Intent intent_contactinfo = new Intent(
										StructureListActivity.this,
										ContactInfoActivity.class);
								intent_contactinfo.putExtra("UserId",
										bInfoListAll.get(position).UserId);
								startActivity(intent_contactinfo);
							}
						}
					}
				} else if (!(bInfoListAll.get(position).UserId == 0)
						&& (Type == 1 || Type == 2|| Type == 5)) {
					for (int i = 0; i < SyncChecklist.size(); i++) {
						if (bInfoListAll.get(position).UserId == SyncChecklist.get(i).UserId) {
							return;
						}
					} 
					// In Type 1 the signed-in user cannot pick themselves.
					if (Type==1&&bInfoListAll.get(position).UserId == LocalStoreSingleton
							.getInstance().getUserId()) {
						return;
					}
					// The row's checkbox shows whether this colleague is already picked, which
					// decides whether this tap removes or adds them.
					CheckBox checkbox = (CheckBox)view
							.findViewById(R.id.checkbox);

					if (checkbox.isChecked()) {
						picknum--;

						for (int i = 0; i < bInfoListCheck.size(); i++) {
							if (bInfoListAll.get(position).UserId == bInfoListCheck
									.get(i).UserId) {
								bInfoListCheck.remove(i);
							}
						}
					} else {
						// Adding past 50 picks is refused except in Type 5, which has no limit.
						if (picknum == 50&&Type!=5) {
							showInfoMessage("单次最多添加50人");
							return;
						}
						picknum++;
						
						bInfoListCheck.add(bInfoListAll.get(position));
					 
					}
					pick_num.setText(picknum + "");
					if (Type != 5) {
						pick_num_of_all.setText(picknum + "/" + 50);
					}

					listColleagueStructureAdapter.update(bInfoListAll,
							bInfoListCheck);

				} else if (bInfoListAll.get(position).UserId == 0) {
					// Opens a child level for this department and passes the current picks, the
					// locked list, the mode and the count, so the child continues the same
					// selection.
					intent.putExtra("type", type);
					intent.putExtra("UserId", bInfoListAll.get(position).UserId);
					intent.putExtra("UserName", bInfoListAll.get(position).UserName);
					intent.putExtra("MobilePhone",
							bInfoListAll.get(position).MobilePhone);
					intent.putExtra("DepartmentID",
							bInfoListAll.get(position).DepartmentID);
					intent.putExtra("DepartmentName",
							bInfoListAll.get(position).DepartmentName);
					intent.putExtra("Checklist", (Serializable) bInfoListCheck);
					intent.putExtra("SyncChecklist",
							(Serializable) SyncChecklist);
					intent.putExtra("Type", Type);
					intent.putExtra("picknum", picknum);
					intent.putExtra("forward_msg_id", forward_msg_id);
					intent.putExtra("IsDailyReport", isDailyReport);
					StructureListActivity.this.startActivityForResult(intent,
							REQUESTCODE);
				}
			}
		});
	}

	@Override
	public void onHttpFinish() {
		// Waits 500 ms before ending the refresh animation and dismissing the loading dialog.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				structure_listView.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}

	@Override
	public void onBackPressed() {
		// Back closes one level through the chain so that the trail also loses its crumb.
		structureBack(1);
	}

	/**
	 * Clears the trail and returns RESULTCODE. A parent that receives it in a non-selection type
	 * calls this method too, so every level closes.
	 */
	private void selectFinish() {
		lastDepartmentName.clear();
		StructureListActivity.this.setResult(RESULTCODE);
		StructureListActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child opened by this level finished. Selection types adopt the child's picks and
		// count; other types end a user pick and pass it up.
		if (resultCode == RESULTCODE && requestCode == REQUESTCODE) {
			if (Type == 1 || Type == 2|| Type == 5) {
				picknum = data.getIntExtra("picknum", 0);
				bInfoListCheck = (List<BColleagueInfo>) data
						.getSerializableExtra("Checklist");
				pick_num.setText(picknum + "人");
				if (Type != 5) {
					pick_num_of_all.setText(picknum + "/" + 50);
				}
			} else
				selectFinish();
		}
		// A multi-level close from a child: picks are taken over first, then the remaining count
		// is passed on through structureBack.
		if (resultCode == RESULTCODE_FOR_TOPBAR) {
			if (Type == 1 || Type == 2|| Type == 5) {
				picknum = data.getIntExtra("picknum", 0);
				bInfoListCheck = (List<BColleagueInfo>) data
						.getSerializableExtra("Checklist");
				pick_num.setText(picknum + "人");
				if (Type != 5) {
					pick_num_of_all.setText(picknum + "/" + 50);
				}
			}
			structureBack(data.getIntExtra("count", 0));
		}
		// RESULT_OK is used here as the daily report unwind
		// signal.
		if(resultCode == RESULT_OK){
			dailyReportBack(data.getIntExtra("count", 0), data.getIntExtra("UserID", -1));			
		} 
		// Results 4 and 22 are passed to this level's parent unchanged, and this level finishes.
		if (resultCode == 4) {
			StructureListActivity.this.setResult(4, data);
			this.finish();
		}
		if (resultCode == 22) {

			StructureListActivity.this.setResult(22);
			this.finish();
		}
		// Confirmed picks from a deeper level. They are re-wrapped and returned upward, and this
		// level finishes.
		if (resultCode == 123456) {
			Intent intent = new Intent();

			List<BColleagueInfo> curBInfoListCheck = (List<BColleagueInfo>) data
					.getSerializableExtra("Checklist");

			intent.putExtra("Checklist",
					(Serializable) curBInfoListCheck);
			StructureListActivity.this.setResult(123456, intent);
			StructureListActivity.this.finish();
		}
	}

}
