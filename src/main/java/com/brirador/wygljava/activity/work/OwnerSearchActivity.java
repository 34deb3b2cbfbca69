/*
 * Lets the user find an owner by typing a search or by walking a tree of property resources, then
 * either opens that owner's details or returns the pick to the caller. runHouse loads the tree for
 * the node held in ID, and tapping a row, a grid cell or a breadcrumb changes ID and reloads it;
 * unit-level cells instead request that unit's customers. Text searches go through search and
 * runRunnable, which page through results with pull-to-refresh and show up to six recent terms
 * from a stored history. Replies are handled in onHttpSuccess, which branches on methodCode, and
 * the paths that end in a choice call onSelected.
 */
package com.brirador.wygljava.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.WorkHouseGridAdHouse;
import com.brirador.wygljava.adapter.WorkHouseListAdHouse;
import com.brirador.wygljava.adapter.WorkQueryListAdapter;
import com.brirador.wygljava.adapter.WorkSearchMulCusListAdapter;
import com.brirador.wygljava.agent.data.bean.work.BHouseQuery;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoQuery;
import com.brirador.wygljava.agent.data.bean.work.BOwnerQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerQueryE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelper;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

// 业主搜索界面
public class OwnerSearchActivity extends BaseActivity implements
		WorkHouseListAdHouse.OnListListener,
		WorkHouseGridAdHouse.OnGridListener {
	/**
	 * Grid adapter over searchHistorys. It reads the field on every call, so callers reassign
	 * searchHistorys and then call mAdapter.update to refresh it.
	 */
	private MyAdapter mAdapter;
	private LayoutInflater inflater;
	private WorkQueryListAdapter listContentAdapter;
	/**
	 * Rows shown in the result list, rebuilt or appended from tempList on each "2015" reply. Its
	 * size also drives paging in runRunnable and onPullUpToRefresh.
	 */
	private List<OwnerQueryE> listItems;
	/**
	 * Raw records of the latest "2015" reply. The popup's click handler reads this field when a
	 * row is tapped, not a copy made when the popup opened.
	 */
	private List<BOwnerQuery> tempList;
	private DatabaseHelper bllOff;
	private List<String> searchHistorys = new ArrayList<String>();
	private EditText mEditText;
	private GridView mGridView;
	private TextView clearSearch, empty_txt, txvTopTitle;// 清除搜索记录
	private LinearLayout empty_message, historyLL;// 没有搜索记录;搜索历史记录布局；
	private FullSizeListView owner_query_list_content_list, house_info_list;
	private TextView txvTopRight,house_name;
	private LinearLayout lnlTopBack;
	private Intent intent;
	private WorkHouseListAdHouse aHouselist;
	private boolean searched = false;
	/**
	 * Resource node whose children runHouse requests and whose owners runRunnableOwner requests.
	 * It starts at the stored precinct and is replaced by grid, list and breadcrumb taps and by a
	 * precinct change.
	 */
	private String ID = LocalStoreSingleton.getInstance().getPrecinctID() + "";
	/**
	 * Key that picks which stored history set the getSearchHistory, addSearchHistory and
	 * delSearchHistory calls use.
	 */
	private int type = 11;
	/**
	 * True while a pull-up page request is pending, so the next "2015" reply appends to listItems
	 * instead of replacing it. Success and failure both reset it.
	 */
	private boolean loadMoreFlag = false;
	private static final int TITLECODE = 2;// 营销部、楼盘
	/**
	 * Total record count from the last "2015" reply. It stays 0 until one arrives, so a pull-up
	 * before then only shows the no-more toast.
	 */
	private Integer maxRecodeCount = 0;
	/**
	 * Last submitted search text, reused by the pull-to-refresh requests.
	 */
	private String SearchContent = null;
	/**
	 * Current tree level from the last "2050" reply. Breadcrumb taps read its first entry's
	 * AncestorID, and it becomes null if a reply carries no records.
	 */
	private List<BHouseQuery> bHouseQueries = new ArrayList<BHouseQuery>();
	private LinearLayout house_info_LL;
	private boolean isHousePicked = false;
	private PopupWindow popupWindow;
	private String ResName;
	private WorkSearchMulCusListAdapter popWindowList;
	private TextView house_name_1, house_name_2, house_name_3, house_name_4;
	private LinearLayout house_name_2_LL, house_name_3_LL, house_name_4_LL;
	/**
	 * True from a submitted search until the cancel button is pressed. It decides what an empty
	 * reply does and whether a precinct change reruns the search.
	 */
	private boolean isSearch = false;
	private boolean isOwnerSearch = true;// 查询业主资料 还是选择业主
	private boolean isSelectPrecinct = false;// 是否选择营销部
	private String HouseName;
	/**
	 * Segments of the first entry's HouseName split on "->", which drive the breadcrumb views.
	 */
	private String[] HouseNamelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_work_owner_search);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// bllOff must exist before initView runs, because initView reads the search history from
		// it.
		bllOff = new DatabaseHelper(this);

		initView();
		initData();
		onClick();

		// Loads the first tree level for the starting ID.
		runHouse();
	}

	private void initView() {
		house_name_1 = (TextView) findViewById(R.id.house_name_1);
		house_name_2 = (TextView) findViewById(R.id.house_name_2);
		house_name_3 = (TextView) findViewById(R.id.house_name_3);
		house_name_4 = (TextView) findViewById(R.id.house_name_4);
		empty_txt = (TextView) findViewById(R.id.empty_txt);

		house_name_2_LL = (LinearLayout) findViewById(R.id.house_name_2_LL);
		house_name_3_LL = (LinearLayout) findViewById(R.id.house_name_3_LL);
		house_name_4_LL = (LinearLayout) findViewById(R.id.house_name_4_LL);

		mGridView = (GridView) findViewById(R.id.search_grid_list);
		mEditText = (EditText) findViewById(R.id.search_content);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		txvTopRight = (TextView) findViewById(R.id.txvTopRight);
		clearSearch = (TextView) findViewById(R.id.owner_search_clear);
		empty_message = (LinearLayout) findViewById(R.id.empty_message);
		historyLL = (LinearLayout) findViewById(R.id.historyLL);
		house_info_LL = (LinearLayout) findViewById(R.id.house_info_LL);
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);

		owner_query_list_content_list = (FullSizeListView) findViewById(R.id.ownerquery_menu_list);
		house_info_list = (FullSizeListView) findViewById(R.id.house_info_list);
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);

		// Starts in browse mode, with history and tree shown and the result list hidden until
		// search switches them.
		historyLL.setVisibility(View.VISIBLE);
		house_info_LL.setVisibility(View.VISIBLE);
		mRefreshLayout.setVisibility(View.GONE);
		// Example: three stored terms show the clear button and the grid, while none shows
		// empty_txt instead.
		searchHistorys = bllOff.getSearchHistory(type);
		if (searchHistorys.size() > 0) {
			clearSearch.setVisibility(View.VISIBLE);
			empty_txt.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		} else {
			empty_txt.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
		mAdapter = new MyAdapter();
		mGridView.setAdapter(mAdapter);

		// Keeps the layout's default title when no precinct name is stored.
		if (!LocalStoreSingleton.getInstance().getPrecinctName().equals("")) {
			txvTopTitle
					.setText(LocalStoreSingleton.getInstance().getPrecinctName());
		}
		listItems = new ArrayList<OwnerQueryE>();
		tempList = new ArrayList<BOwnerQuery>();
		listContentAdapter = new WorkQueryListAdapter(OwnerSearchActivity.this,
				listItems);
		owner_query_list_content_list.setAdapter(listContentAdapter);
		// The activity is passed in as listener, so row and grid taps come back as onListAction
		// and onGridAction.
		aHouselist = new WorkHouseListAdHouse(OwnerSearchActivity.this,
				bHouseQueries, this, OwnerSearchActivity.this);
		house_info_list.setAdapter(aHouselist);
	}

	private void initData() {
		// IsOwnerSearch (default true) chooses between opening owner details and returning the
		// pick. IsSelectPrecinct (default false) shows the top-right button that picks the whole
		// precinct.
		this.isOwnerSearch = getIntent()
				.getBooleanExtra("IsOwnerSearch", true);
		this.isSelectPrecinct = getIntent().getBooleanExtra(
				"IsSelectPrecinct", false);

		txvTopRight.setVisibility(isSelectPrecinct ? View.VISIBLE
				: View.INVISIBLE);
	}

	/**
	 * Requests one page of search results for SearchContent. Its reply is handled in the "2015"
	 * branch of onHttpSuccess.
	 */
	private void runRunnable(boolean showloadingdialog) {
		if (showloadingdialog)
			showLoadingMessage();
		int skipCount = 0;

		// skipCount is a page index, not a row count. With a page size of 20 and 40 rows loaded it
		// is 2, which asks for the third page; a fresh search or pull-down uses 0.
		if (loadMoreFlag) {
			skipCount = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
		}

		BaseRequestBean requestData = new BaseRequestBean();
		BOwnerQuery query = new BOwnerQuery();
		requestData.t = query;
		requestData.Data = query.getReqData(skipCount,
				LocalStoreSingleton.Fetch_PageSize, SearchContent, "2015");
		mHttpTask.doRequest(requestData);
	}

	/**
	 * Requests the children of the node in ID for the tree list. The reply fills bHouseQueries in
	 * the "2050" branch.
	 */
	private void runHouse() {
		showLoadingMessage();

		BaseRequestBean baseRequestData = new BaseRequestBean();
		BHouseQuery houseQuery = new BHouseQuery();

		baseRequestData.t = houseQuery;
		baseRequestData.Data = houseQuery.getReqData(ID);
		mHttpTask.doRequest(baseRequestData);
	}

	/**
	 * Requests the customers linked to the resource in ID. onGridAction calls it with
	 * isHousePicked set, so the reply can select or offer them directly.
	 */
	private void runRunnableOwner(boolean showloadingdialog) {
		if (showloadingdialog)
			showLoadingMessage();

		BaseRequestBean requestData = new BaseRequestBean();
		BOwnerQuery query = new BOwnerQuery();
		requestData.t = query;
		requestData.Data = query.getReqData(ID);
		mHttpTask.doRequest(requestData);
	}

	@Override
	public void onHttpFinish() {
		if (mRefreshLayout != null)
			mRefreshLayout.onRefreshComplete();
		dialogDismiss();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);

		// Example: with 40 rows loaded and maxRecodeCount 40 it stops here. With 40 of 55 it sets
		// loadMoreFlag and requests the next page.
		if (listItems.size() >= maxRecodeCount) {
			toastShow("已经没有更多了", Toast.LENGTH_SHORT);
			listContentAdapter.notifyDataSetChanged();
			mRefreshLayout.onRefreshComplete();
			return;
		}
		loadMoreFlag = true;
		runRunnable(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);

		// Pull-down leaves loadMoreFlag as it is, normally false, so the first page reloads and
		// replaces the list.
		runRunnable(false);
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseData, String methodCode) {
		super.onHttpSuccess(baseData, methodCode);
		// On an empty-data reply during a search, the list is emptied. Otherwise the current node
		// itself is selected with customer 0, using ID and HouseName, and execution then continues
		// to the methodCode checks below.
		if (baseData.NWRespCode.equals("-1")
				&& baseData.NWErrMsg.equals("数据为空")) {
			if (isSearch) {
				listItems.clear();
				empty_message.setVisibility(View.VISIBLE);
				owner_query_list_content_list.setVisibility(View.GONE);
				listContentAdapter.notifyDataSetChanged();
				return;
			} else {
				onSelected(0, "", Integer.valueOf(ID), HouseName);
			}
		} else {
			if (methodCode.equals("2015")) {
				tempList = (List<BOwnerQuery>) baseData.records;

				// isHousePicked is set only by onGridAction for unit-level resources (ResKind 5 to 9). In
				// that case one customer is selected at once, and several customers are offered in
				// a popup instead of only being listed.
				if (isHousePicked) {
					if (tempList == null) {
						showConfirmDialog("提醒", "该套房产下没有客户!", "确定", null,
								false, null);
						return;
					} else if (tempList.size() == 1) {
						// A single customer is selected at once, and the flag is cleared so later
						// replies list normally.
						onSelected(tempList.get(0).CustomerID,
								tempList.get(0).CustomerName,
								tempList.get(0).HouseID,
								tempList.get(0).HouseName);

						isHousePicked = false;
						return;
					} else if (!isSearch && tempList.size() >= 1) {
						View contentView = getLayoutInflater().inflate(
								R.layout.a_workowner_popwindow, null, false);
						popupWindow = new PopupWindow(contentView,
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						((TextView) contentView.findViewById(R.id.build_num))
								.setText(this.ResName);
						((TextView) contentView.findViewById(R.id.cus_num))
								.setText("" + tempList.size());

						ListView list = (ListView) contentView
								.findViewById(R.id.list);
						popWindowList = new WorkSearchMulCusListAdapter(this,
								tempList);
						list.setAdapter(popWindowList);
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								onSelected(tempList.get(position).CustomerID,
										tempList.get(position).CustomerName,
										tempList.get(position).HouseID,
										tempList.get(position).HouseName);

								isHousePicked = false;
							}
						});
						popupWindow.showAtLocation(
								owner_query_list_content_list, Gravity.CENTER,
								0, 0);

						// Any touch on the popup content dismisses it. Returning false leaves the
						// touch unconsumed.
						contentView.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (popupWindow != null
										&& popupWindow.isShowing()) {
									popupWindow.dismiss();
									popupWindow = null;
								}
								return false;
							}
						});
					}
				}

				maxRecodeCount = baseData.RecordCount;

				// An append only clears the flag. Otherwise the old rows are removed first, so a
				// new search or a pull-down replaces the list.
				if (loadMoreFlag) {
					loadMoreFlag = false;
				} else {
					listItems.clear();
				}

				// Copies each record field by field into an OwnerQueryE row for the list adapter.
				for (int i = 0; i < tempList.size(); i++) {
					OwnerQueryE Mode = new OwnerQueryE();
					Mode.CustomerID = tempList.get(i).CustomerID;
					Mode.CustomerName = tempList.get(i).CustomerName;
					Mode.HouseID = tempList.get(i).HouseID;
					Mode.HouseName = tempList.get(i).HouseName;
					Mode.RoomStatus = tempList.get(i).RoomStatus;
					Mode.RoomStatusName = tempList.get(i).RoomStatusName;
					Mode.WorkPhone = tempList.get(i).WorkPhone;
					Mode.MobilePhone = tempList.get(i).MobilePhone;
					Mode.LinkPhone = tempList.get(i).LinkPhone;
					Mode.LinkMobilePhone = tempList.get(i).LinkMobilePhone;
					Mode.DisplayPhone = tempList.get(i).DisplayPhone;
					Mode.CustomerType = tempList.get(i).CustomerType;
					Mode.CustomerTypeName = tempList.get(i).CustomerTypeName;
					listItems.add(Mode);
				}

				listContentAdapter.update(listItems);

				if (listItems.size() == 0) {
					empty_message.setVisibility(View.VISIBLE);
					owner_query_list_content_list.setVisibility(View.GONE);
				} else {
					empty_message.setVisibility(View.GONE);
					owner_query_list_content_list.setVisibility(View.VISIBLE);
				}
			}
		}
		if (methodCode.equals("2050")) {
			dialogDismiss();
			// Replaces the field rather than its contents, so breadcrumb taps see only the latest
			// level.
			bHouseQueries = (List<BHouseQuery>) baseData.records;
			aHouselist.update(bHouseQueries);
			if (bHouseQueries != null) {
				if (bHouseQueries.size() > 0) {
					 // Example: "A->B->C" gives three segments. The switch then shows A in bule_bg
					 // and B in gray, and the last segment is never displayed.
					 HouseNamelist = bHouseQueries.get(0).HouseName.split("->");
				}
				// HouseNamelist keeps its value from an earlier "2050" reply when this reply's
				// list is empty, and is null if no earlier reply filled it, which counts as
				// length 0. Lengths outside 1 to 5 change no breadcrumb view.
				switch (HouseNamelist == null ? 0 : HouseNamelist.length) {
				// A single segment changes no view. In the other cases one view fewer is shown
				// than there are segments, and the last shown view is gray while those before it
				// are bule_bg.
				case 1:
					break;
				case 2:
					house_name_1.setVisibility(View.VISIBLE);
					house_name_2_LL.setVisibility(View.GONE);
					house_name_3_LL.setVisibility(View.GONE);
					house_name_4_LL.setVisibility(View.GONE);
					house_name_1.setText(HouseNamelist[0]);
					house_name_1.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_2.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_3.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_4.setTextColor(getResources().getColor(
							R.color.gray));
					break;
				case 3:
					house_name_1.setVisibility(View.VISIBLE);
					house_name_2_LL.setVisibility(View.VISIBLE);
					house_name_3_LL.setVisibility(View.GONE);
					house_name_4_LL.setVisibility(View.GONE);
					house_name_1.setText(HouseNamelist[0]);
					house_name_1.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_2.setText(HouseNamelist[1]);
					house_name_2.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_3.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_4.setTextColor(getResources().getColor(
							R.color.gray));
					break;
				case 4:
					house_name_1.setVisibility(View.VISIBLE);
					house_name_2_LL.setVisibility(View.VISIBLE);
					house_name_3_LL.setVisibility(View.VISIBLE);
					house_name_4_LL.setVisibility(View.GONE);
					house_name_1.setText(HouseNamelist[0]);
					house_name_1.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_2.setText(HouseNamelist[1]);
					house_name_2.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_3.setText(HouseNamelist[2]);
					house_name_3.setTextColor(getResources().getColor(
							R.color.gray));
					house_name_4.setTextColor(getResources().getColor(
							R.color.gray));
					break;
				case 5:
					house_name_1.setVisibility(View.VISIBLE);
					house_name_2_LL.setVisibility(View.VISIBLE);
					house_name_3_LL.setVisibility(View.VISIBLE);
					house_name_4_LL.setVisibility(View.VISIBLE);
					house_name_1.setText(HouseNamelist[0]);
					house_name_1.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_2.setText(HouseNamelist[1]);
					house_name_2.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_3.setText(HouseNamelist[2]);
					house_name_3.setTextColor(getResources().getColor(
							R.color.bule_bg));
					house_name_4.setText(HouseNamelist[3]);
					house_name_4.setTextColor(getResources().getColor(
							R.color.gray));
					break;
				}
			}
		}

		if (methodCode.equals("2008")) {
			// The record's ID is passed on as the customer ID. A null ID selects nothing.
			BOwnerInfoQuery data = (BOwnerInfoQuery) baseData.record;

			if (data.ID != null) {
				onSelected(data.ID, data.CustomerName, data.HouseID,
						data.HouseName);
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData baseData, String methodCode) {
		super.onHttpFailure(baseData, methodCode);

		// Clears any pending append, so the next reply replaces the list.
		if (loadMoreFlag) {
			loadMoreFlag = false;
		}

		// Visibility follows the rows already loaded, so a failed page request leaves earlier
		// results on screen.
		if (listItems.size() == 0) {
			empty_message.setVisibility(View.VISIBLE);
			owner_query_list_content_list.setVisibility(View.GONE);
		} else {
			empty_message.setVisibility(View.GONE);
			owner_query_list_content_list.setVisibility(View.VISIBLE);
		}
	}

	private void onClick() {
		findViewById(R.id.search_icon).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same path as Enter and history taps. Blank text is ignored inside
						// search.
						search(mEditText.getText().toString().trim());
					}
				});

		findViewById(R.id.search_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A press while a search is shown only leaves search mode, and a press
						// when not searching closes the activity. Both clear the box and restore
						// the history and tree panels.
						if (isSearch) {
							isSearch = false;
						} else {
							finish();
						}
						mEditText.setText("");

						historyLL.setVisibility(View.VISIBLE);
						house_info_LL.setVisibility(View.VISIBLE);
						mRefreshLayout.setVisibility(View.GONE);
					}
				});

		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the stored set and then rereads it, so the grid shows the emptied list.
				bllOff.delSearchHistory(type);
				searchHistorys = bllOff.getSearchHistory(type);

				clearSearch.setVisibility(View.GONE);
				mAdapter.update();
				empty_txt.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
			}
		});

		owner_query_list_content_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes listItems directly, because the adapter was built on
						// the same list.
						onSelected(listItems.get(position).CustomerID,
								listItems.get(position).CustomerName,
								listItems.get(position).HouseID,
								listItems.get(position).HouseName);
					}
				});
	}

	@Override
	protected void onResume() {
		// The listeners below are set again on every resume, each one replacing the previous
		// listener of its view. mAdapter.update redraws the history after returning from another
		// screen.
		super.onResume();

		// 大楼楼盘切换
		txvTopTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 业主切换楼盘
				intent = new Intent(OwnerSearchActivity.this,
						SettingPrecinctActivity.class);
				// The result comes back in onActivityResult under TITLECODE.
				startActivityForResult(intent, TITLECODE);
			}
		});

		txvTopRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Selects the whole stored precinct, with customer 0 and an empty name.
				onSelected(
						0,
						"",
						LocalStoreSingleton.getInstance().getPrecinctID(),
						LocalStoreSingleton.getInstance().getPrecinctName());
			}
		});
		// 顶部返回按钮
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		house_name_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Breadcrumb taps jump to an ancestor taken from the first entry's AncestorID
				// split on "|". Here it is element 2 when there are more than three parts, so
				// "p|q|r|s" sets ID to "r"; the next two breadcrumbs use elements 3 and 4 with
				// limits of four and five parts.
				if (bHouseQueries != null && !bHouseQueries.isEmpty()
						&& bHouseQueries.get(0).AncestorID.split("\\|").length > 3) {
					ID = bHouseQueries.get(0).AncestorID.split("\\|")[2];
					runHouse();
				}

			}
		});
		house_name_2_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bHouseQueries != null && !bHouseQueries.isEmpty()
						&& bHouseQueries.get(0).AncestorID.split("\\|").length > 4) {
					ID = bHouseQueries.get(0).AncestorID.split("\\|")[3];
					bHouseQueries.get(0).AncestorID.split("\\|");
					runHouse();
				}
			}
		});
		house_name_3_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bHouseQueries != null && !bHouseQueries.isEmpty()
						&& bHouseQueries.get(0).AncestorID.split("\\|").length > 5) {
					ID = bHouseQueries.get(0).AncestorID.split("\\|")[4];
					runHouse();
				}
			}
		});
		mAdapter.update();
	}

	/**
	 * Switches to results mode, saves the term to history and requests the first page.
	 */
	private void search(String content) {
		if (content.length() == 0) {
			return;
		}
		isSearch = true;
		// Rewrites the box so that a history tap also shows its term.
		mEditText.setText(content);
		PublicFunction.closeKeyBoard(OwnerSearchActivity.this);

		// Old rows are cleared before the request, so they vanish at once.
		listItems.clear();
		listContentAdapter.notifyDataSetChanged();

		clearSearch.setVisibility(View.VISIBLE);
		// The term is stored and the history reread before the request, so the grid shows the term
		// immediately.
		bllOff.addSearchHistory(content, type);
		searchHistorys = bllOff.getSearchHistory(type);
		mAdapter.update();
		empty_txt.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		SearchContent = content;
		runRunnable(true);
		historyLL.setVisibility(View.GONE);
		house_info_LL.setVisibility(View.GONE);
		mRefreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Either opens OwnerInfoActivity with the int extras OwnerID and HouseID, or, when picking,
	 * returns CustomerID, CustomerName, HouseID and HouseName as a result and finishes. The IDs
	 * are widened to long in that case, so the caller must read them as long.
	 */
	private void onSelected(int CustomerID, String CustomerNmae, int HouseID,
			String HouseName) {
		if (isOwnerSearch) {
			Intent intent = new Intent();
			intent.setClass(OwnerSearchActivity.this, OwnerInfoActivity.class);
			intent.putExtra("OwnerID", CustomerID);
			intent.putExtra("HouseID", HouseID);

			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("CustomerID", (long) CustomerID);
			intent.putExtra("CustomerName", CustomerNmae);
			intent.putExtra("HouseID", (long) HouseID);
			intent.putExtra("HouseName", HouseName);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 66 is Enter. It starts a search from the box on key down. Every other key is
		// passed through.
		if (event.getKeyCode() == 66) {
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				search(mEditText.getText().toString().trim());
			// true is also returned for key up, so Enter never reaches the focused view.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the slide-out animation on every close, including the ones from onSelected and
		// cancel.
		overridePendingTransition(0, R.anim.basic_push_right_out);
	}

	@Override
	public void onGridAction(BHouseQuery bHouseQuery) {
		ID = bHouseQuery.ID + "";
		// ResName and HouseName are kept for the popup title and for the empty-data selection.
		ResName = bHouseQuery.ResName;
		HouseName = bHouseQuery.HouseName;
		if (bHouseQuery.ResKind == 5 || bHouseQuery.ResKind == 6
				|| bHouseQuery.ResKind == 7 || bHouseQuery.ResKind == 8
				|| bHouseQuery.ResKind == 9) {
			isHousePicked = true;
			runRunnableOwner(true);
		} else {
			ID = bHouseQuery.ID + "";
			runHouse();
		}

	}

	@Override
	public void onListAction(BHouseQuery bHouseQuery) {
		// A list row always drills down, whatever its ResKind.
		ID = bHouseQuery.ID + "";

		runHouse();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than cancel reloads the title and tree for the stored precinct. An
		// active search is rerun with a new list adapter.
		if (requestCode == TITLECODE && resultCode != RESULT_CANCELED) {
			txvTopTitle.setText(LocalStoreSingleton.getInstance()
					.getPrecinctName());
			ID = LocalStoreSingleton.getInstance().getPrecinctID() + "";
			runHouse();
			if (isSearch) {
				listContentAdapter = new WorkQueryListAdapter(
						OwnerSearchActivity.this, listItems);
				owner_query_list_content_list.setAdapter(listContentAdapter);
				search(mEditText.getText().toString().trim());
			}
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Caps the grid at six items: nine stored terms show the first six in searchHistorys
			// order.
			if (searchHistorys.size() <= 6) {
				return searchHistorys.size();
			} else {
				return 6;
			}
		}

		@Override
		public Object getItem(int arg0) {
			return searchHistorys.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Holder pattern: a recycled view reuses its looked-up TextView.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.basic_grid_item_title, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.grid_item_title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(searchHistorys.get(position));

			// The listener is set again on every bind, so a recycled cell searches the term at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					search(searchHistorys.get(position));
				}
			});

			return convertView;
		}

		/**
		 * Callers reassign searchHistorys first, and this only redraws from it.
		 */
		void update() {
			notifyDataSetChanged();
		}

		class ViewHolder {
			public TextView name;
		}
	}
}
