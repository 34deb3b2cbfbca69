/*
 * Shows the follow-up records of one service order in a pull-to-refresh list whose last entry is
 * always a placeholder record (ID -1) drawn as the "add follow-up" row. The list is reloaded when
 * the view is created, when the fragment becomes visible, on pull-to-refresh and after the add
 * screen returns RESULT_OK. Each reload goes through mHttpTask, and results come back to
 * onHttpSuccess or onHttpFailure keyed by tag. Tapping the add row first requests a parameter, and
 * its value decides whether an add screen is opened and with which IsNeedFollowType flag. The
 * nested adapter loads each record's photo ID list on a background thread, caches it per file ID
 * and binds it on the handler thread.
 */
package com.brirador.wygljava.fragment.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceFollowAddActivity;
import com.brirador.wygljava.activity.service.ServiceFollowAddActivityYGC;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.ImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFollowFragment extends BaseFragment {
	private PullToRefreshListView lsvFollow;
	private ServiceProcessAdapter adp;
	private List<ServiceFollowE> lstFollow;
	private ServiceDetail activity;
	/**
	 * Placeholder record kept as the final element of lstFollow; the adapter recognises it by its
	 * negative ID at the last position and renders the add row instead of record content.
	 */
	private ServiceFollowE addNewFollowE;
	// Data for Param
	private long serviceID;
	private TextView txvNoFollow;

	/**
	 * Request code matched in onActivityResult to tell the add-follow-up result apart from other
	 * results.
	 */
	private final int ADD_FOLLOW = 10;// 新增跟进的请求码

	// 标识位
	private boolean isAddNew = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.basic_viewpager_service_detail_3, container, false);
		// The cast requires the host activity to be ServiceDetail; the fields isOnLine, ServiceID
		// and getServiceDetail() are all read from it later.
		activity = (ServiceDetail) getActivity();

		// initView must run before initData, because initData uses lsvFollow and txvNoFollow
		// through setAdapter and setEmptyView.
		initView(view);
		initData();

		return view;
	}

	private void initView(View view) {
		lsvFollow = (PullToRefreshListView) view.findViewById(R.id.lsvFollow);
		txvNoFollow = (TextView) view.findViewById(R.id.txvNoFollow);
	}

	private void initData() {
		serviceID = activity.ServiceID;

		lstFollow = new ArrayList<>();
		addNewFollowE = new ServiceFollowE();
		// A negative ID marks this entry as the add row; real records from the server are expected
		// to have non-negative IDs.
		addNewFollowE.ID = -1;
		lstFollow.add(addNewFollowE);

		adp = new ServiceProcessAdapter(getActivity(), lstFollow);
		lsvFollow.setAdapter(adp);

		// 设置默认显示
		setEmptyView("正在加载...");
		// Calling the visibility hook with false is how the first load is started; the same call
		// is reused for refresh and after adding.
		onHiddenChanged(false);
	}

	/**
	 * Reloads the list whenever the fragment is shown; it is also called directly as the single
	 * reload entry point.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			runRunnableGetFollowList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 下拉刷新
		lsvFollow
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onHiddenChanged(false);
					}
				});
	}

	private void runRunnableGetFollowList() {
		// 在线状态
		if (activity.isOnLine) {
			// Only the online branch sends a request; offline, nothing is fetched and the current
			// list stays as it is.
			showLoadingMessage();

			BaseRequestBean mBean = new BaseRequestBean();
			B_Service bservice = new B_Service();
			mBean.t = bservice;

			// extendedFlag is 1 when isYangGuangCheng returns true and 0 otherwise, and it is
			// passed to getServiceFollow along with the service ID.
			int extendedFlag = 0;
			if (GlobalApplication.getInstance().isYangGuangCheng(getContext())){
				extendedFlag = 1;
			}
			mBean.Data = bservice.getServiceFollow(serviceID,extendedFlag);

			mHttpTask.doRequest(mBean);
			// 离线状态
		} else {
			// Offline there is no HTTP callback, so onHttpFinish is called directly to stop the
			// refresh indicator, and the empty view shows the offline text.
			onHttpFinish();
			setEmptyView(null);
		}
	}
	/**
	 * Unlike the list load, this request does not check isOnLine; its answer is handled under tag
	 * "9991" in onHttpSuccess.
	 */
	private void runRunnablegetaddFollowParamValue() {

			showLoadingMessage();

			BaseRequestBean mBean = new BaseRequestBean();
			B_Service bservice = new B_Service();
			mBean.t = bservice;

			mBean.Data = bservice.getaddFollow();

		    mHttpTask.doRequest(mBean);
	}
	@Override
	public void onHttpSuccess(BaseResponseData response, String tag) {
		super.onHttpSuccess(response, tag);
		// Tag "602021" carries the follow-up list.
		if (tag.equals("602021")) {
			// 成功拿到列表数据
			List data = response.Record;
			// The list is rebuilt and the placeholder re-appended, so it stays last; for example 3
			// records give 4 entries, positions 0 to 2 being records and 3 the add row.
			lstFollow.clear();
			// When data or records is null only the placeholder remains, which makes setEmptyView
			// show the no-records message.
			if (data != null && response.records != null) {
				// Round-trips the raw records through a JSON string so fastjson can convert them
				// into typed ServiceFollowE objects.
				String json = new JSONArray(data).toJSONString();
				List<ServiceFollowE> follows = JSON.parseArray(json,
						ServiceFollowE.class);
				lstFollow.addAll(follows);
			}
			lstFollow.add(addNewFollowE);
			adp.notifyDataSetChanged();
			// Called after the rebuild because the empty-view visibility depends on the new list
			// size.
			setEmptyView(null);

			// 是否需要滚动到最底部（记录为新增）
			if (isAddNew) {
				// The flag is cleared first so only the reload following an add scrolls to the
				// end.
				isAddNew = false;
				// Posting defers the scroll until the list has taken the new count; scrolling to
				// getCount() reaches past the last index, showing the add row.
				lsvFollow.post(new Runnable() {
					@Override
					public void run() {
						((ListView) lsvFollow.getRefreshableView())
								.smoothScrollToPosition(adp.getCount());
					}
				});
			}
		}
		// 新增跟进参数结果回调
		if (tag.equals("9991")){
			B_Service mservice = (B_Service) response.record;
			// ParamValue "0" opens the add screen with IsNeedFollowType false and "2" opens it
			// with true; any other value starts nothing.
			if (mservice.ParamValue.equals("0")){
				Intent intent = new Intent();
				// 按版本选择新增跟进界面
				if (GlobalApplication.getInstance().isYangGuangCheng(getContext())){
					intent.setClass(getActivity(),ServiceFollowAddActivityYGC.class);
				}else{
					intent.setClass(getActivity(),ServiceFollowAddActivity.class);
				}

				// The customer name and phone are passed as empty strings when null.
				intent.putExtra("ServiceID", serviceID);							// 服务单标识
				String LinkCustomerName = activity.getServiceDetail().CustomerName;					// 联系客户姓名
				String LinkPhone = activity.getServiceDetail().ContactPhone;								// 联系电话
				intent.putExtra("LinkCustomerName", LinkCustomerName == null ? "" : LinkCustomerName);
				intent.putExtra("LinkPhone",  LinkPhone == null ? "" : LinkPhone);
				intent.putExtra("IsNeedFollowType", false);
				startActivityForResult(intent,ADD_FOLLOW);
			}
			// Same launch as the "0" branch except that IsNeedFollowType is true.
			if (mservice.ParamValue.equals("2")){
					Intent intent = new Intent();
					// 按版本选择新增跟进界面
					if (GlobalApplication.getInstance().isYangGuangCheng(getContext())){
						intent.setClass(getActivity(),ServiceFollowAddActivityYGC.class);
					}else{
						intent.setClass(getActivity(),ServiceFollowAddActivity.class);
					}

					intent.putExtra("ServiceID", serviceID);							// 服务单标识
					String LinkCustomerName = activity.getServiceDetail().CustomerName;					// 联系客户姓名
					String LinkPhone = activity.getServiceDetail().ContactPhone;								// 联系电话
					intent.putExtra("LinkCustomerName", LinkCustomerName == null ? "" : LinkCustomerName);
					intent.putExtra("LinkPhone",  LinkPhone == null ? "" : LinkPhone);
					intent.putExtra("IsNeedFollowType", true);
					startActivityForResult(intent,ADD_FOLLOW);
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData response, String tag) {
		super.onHttpFailure(response, tag);
		// A failed list load keeps the current entries and only refreshes the empty-view text.
		if (tag.equals("602021")) {
			setEmptyView(null);
		}
	}

	@Override
	public void onHttpFinish() {
		// The refresh indicator and loading dialog are closed after a 500 ms delay on mHandler,
		// not at once.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lsvFollow.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}

	/**
	 * A size of 1 means only the placeholder is present; a null argument picks the online or
	 * offline message, any other text is shown as given.
	 */
	private void setEmptyView(String setContent) {
		txvNoFollow.setVisibility(lstFollow.size() == 1 ? View.VISIBLE
				: View.GONE);
		if (setContent == null) {
			txvNoFollow.setText(activity.isOnLine ? "没有跟进记录"
					: "当前处于离线状态");
		} else {
			txvNoFollow.setText(setContent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the add screen reloads, and isAddNew makes that reload scroll to
		// the end.
		if (requestCode == ADD_FOLLOW && resultCode == Activity.RESULT_OK) {
			isAddNew = true;
			onHiddenChanged(false);
		}
	}

	/**
	 * 设置发起跟进状态
	 */
	public void setFollowVisible(String ObjectState){
		// States "3" and "4" hide the add row; other states leave isShowAdd as it is, so it is
		// never turned back on here.
		if(ObjectState.equals("3") || ObjectState.equals("4")) {
			adp.isShowAdd = false;
			adp.notifyDataSetChanged();
		}
	}

	/**
	 * Renders real records as numbered timeline entries and the final placeholder as the add row,
	 * depending on position and ID.
	 */
	public class ServiceProcessAdapter extends ArrayAdapter<ServiceFollowE> {

		private LayoutInflater INFLATER;
		private Context context;
		List<ServiceFollowE> lst;
		private GridHttpImgAdapter imgAdapter;
		private FileTask fileTask;
		/**
		 * Caches photo ID lists by file ID so each file ID is fetched once; it is written from
		 * background threads, hence the concurrent map.
		 */
		private Map<Long, List<Long>> mapPhotoIDs = new ConcurrentHashMap<Long, List<Long>>();
		/**
		 * Read in getView for the add row; setFollowVisible changes it.
		 */
		boolean isShowAdd = true;

		public ServiceProcessAdapter(Context context,
				List<ServiceFollowE> lst) {
			super(context, 0, lst);
			this.INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.lst = lst;
			// The file task shares the fragment's mHttpTask and is used off the main thread in
			// setGridView.
			fileTask = new FileTask(getActivity(), mHttpTask);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ServiceFollowE follow = getItem(position);
			ViewHolder viewHolder;

			// 默认列表单项
			if (view == null) {
				view = INFLATER.inflate(
						R.layout.basic_list_item_service_follow, parent, false);
				viewHolder = new ViewHolder();
				// The holder is stored under the layout ID as tag key and read back with the same
				// key when the view is recycled.
				view.setTag(R.layout.basic_list_item_service_follow, viewHolder);

				viewHolder.txvFollowUserName = (TextView) view
						.findViewById(R.id.txvFollowUserName);
				viewHolder.txvFollowTime = (TextView) view
						.findViewById(R.id.txvFollowTime);
				viewHolder.txvLinkCustomerName = (TextView) view
						.findViewById(R.id.txvLinkCustomerName);
				viewHolder.txvTreatmentLink = view.findViewById(R.id.txvTreatmentLink);
				viewHolder.txvLinkPhone = (TextView) view
						.findViewById(R.id.txvLinkPhone);
				viewHolder.txvProcessInfo = (TextView) view
						.findViewById(R.id.txvProcessInfo);
				viewHolder.gvPhotos = (FullSizeGridView) view
						.findViewById(R.id.gvPhotos);

				viewHolder.txvTag = (TextView) view.findViewById(R.id.txvTag);
				viewHolder.viewTag1 = view.findViewById(R.id.viewTag1);
				viewHolder.viewTag2 = view.findViewById(R.id.viewTag2);
				viewHolder.viewDivider = view.findViewById(R.id.viewDivider);
				viewHolder.viewTop = view.findViewById(R.id.viewTop);
				viewHolder.viewBottom = view.findViewById(R.id.viewBottom);

				viewHolder.fmlContent = (FrameLayout) view
						.findViewById(R.id.fmlContent);
				viewHolder.lnlAddFollow = (LinearLayout) view.findViewById(R.id.lnlAddFollow);
				viewHolder.tvFollowType = view.findViewById(R.id.tv_follow_type);
				viewHolder.tvFinishTime = view.findViewById(R.id.tv_finish_time);
				viewHolder.tvPurveyCompanyName = view.findViewById(R.id.tv_purvey_company_name);
			} else {
				viewHolder = (ViewHolder) view
						.getTag(R.layout.basic_list_item_service_follow);
			}
			// Only the first row shows the top view, whether it is a record or the add row.
			viewHolder.viewTop.setVisibility(position == 0 ? View.VISIBLE
					: View.GONE);
			// With only the placeholder present, position 0 is both the first and the last row, so
			// it shows the top view and the add row together.
			if (position == lst.size() - 1 && follow.ID < 0) {
				viewHolder.viewBottom.setVisibility(View.VISIBLE);
				viewHolder.fmlContent.setVisibility(View.GONE);
				viewHolder.lnlAddFollow.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
				viewHolder.lnlAddFollow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击发起跟进
						runRunnablegetaddFollowParamValue(); //判断跳转哪个新增管理界面
					}
				});
			} else {
				viewHolder.viewBottom.setVisibility(View.GONE);
				viewHolder.fmlContent.setVisibility(View.VISIBLE);
				viewHolder.lnlAddFollow.setVisibility(View.GONE);

				viewHolder.txvFollowUserName.setText(follow.FollowUserName);
				viewHolder.txvFollowTime.setText(DataUtils
						.getDateTimeFormatNormal(follow.FollowTime));
				viewHolder.txvLinkCustomerName.setText("联系客户："
						+ ((follow.LinkCustomerName == null) ? "" : follow.LinkCustomerName));
				viewHolder.txvLinkPhone.setText(follow.LinkPhone);

				// 跟进环节
				if(follow.TreatmentLink.equals("")){
					viewHolder.txvTreatmentLink.setVisibility(View.GONE);
				}else{
					viewHolder.txvTreatmentLink.setVisibility(View.VISIBLE);

					if(follow.TreatmentLink.equals("1")){
						viewHolder.txvTreatmentLink.setText("跟进环节：联系施工单位");
					}
					if(follow.TreatmentLink.equals("2")){
						viewHolder.txvTreatmentLink.setText("跟进环节：处理1");
					}
				}

				viewHolder.txvProcessInfo.setText(follow.ProcessInfo);

				setGridView(follow.FileID, viewHolder.gvPhotos);

				// isLatest marks the last real record, at index size - 2; with 4 entries that is
				// position 2.
				boolean isLatest = position == (lst.size() - 1 - 1);

				// Records are numbered from 1, so position 0 shows "1".
				viewHolder.txvTag.setText("" + (1 + position));
				viewHolder.txvTag
						.setBackgroundResource(isLatest ? R.drawable.fitment_reorganize_follow_tag_green
								: R.drawable.fitment_reorganize_follow_tag_gray);
				viewHolder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE
						: View.VISIBLE);
				viewHolder.viewTag2
						.setVisibility(isLatest ? View.INVISIBLE : View.VISIBLE);

				FrameLayout.LayoutParams lytp = (FrameLayout.LayoutParams) viewHolder.viewDivider
						.getLayoutParams();
				// The latest record's divider starts at the left edge; the others are indented by
				// 40 dp.
				lytp.setMargins(Utils.dp2px(context, isLatest ? 0 : 40), 0, 0,
						0);
				viewHolder.viewDivider.setLayoutParams(lytp);

				// 跟进类型、处理时限、供方单位等附加字段
				viewHolder.tvFinishTime.setVisibility(View.GONE);
				viewHolder.tvFollowType.setVisibility(View.GONE);
				viewHolder.tvPurveyCompanyName.setVisibility(View.GONE);
				if (GlobalApplication.getInstance().isYangGuangCheng(getContext())){
					viewHolder.tvFollowType.setVisibility(View.VISIBLE);
					viewHolder.tvFollowType.setText("跟进类型："+follow.FollowTypeName);
					// Completion time and supplier name are shown only when FollowType, as a
					// string, equals "2".
					if(String.valueOf(follow.FollowType).equals("2")) {
						viewHolder.tvFinishTime.setVisibility(View.VISIBLE);
						viewHolder.tvPurveyCompanyName.setVisibility(View.VISIBLE);
						viewHolder.tvFinishTime.setText("处理时限：" + DataUtils.getDateTimeFormatNormal(follow.FinishiTime));
						viewHolder.tvPurveyCompanyName.setText(follow.PurveyCompanyName);
					}
				}

			}
			return view;

		}
		private void setGridView(final long fileID, final FullSizeGridView gvPhotos) {
			// 获取文件，并加入缓存
			gvPhotos.setTag(R.id.gvPhotos, fileID);
			// Each bind starts a new thread so the file list lookup runs off the main thread;
			// cached IDs skip the lookup.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<Long> lstLong;
					if (mapPhotoIDs.containsKey(fileID)) {
						lstLong = mapPhotoIDs.get(fileID);
					} else {
						lstLong = new ArrayList<Long>();
						List<SystemFileE> files = fileTask.getFileList(fileID);
						for (SystemFileE file : files) {
							lstLong.add(file.ID);
						}
						mapPhotoIDs.put(fileID, lstLong);
					}

					// 设置grid
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// When the fragment is no longer attached, getActivity returns null
							// and the result is dropped.
							if (getActivity() == null) {
								return;
							}
							// The row view may have been recycled for another record meanwhile.
							if (!Long.valueOf(fileID).equals(gvPhotos.getTag(R.id.gvPhotos))) {
								return;
							}
							// A fresh image adapter is built for each bound grid; the imgAdapter
							// field holds only the latest one.
							imgAdapter = new GridHttpImgAdapter(getActivity(),
									lstLong);
							gvPhotos.setAdapter(imgAdapter);

							// 图片点击事件
							setonGridItemClick(gvPhotos, lstLong);
						}
					});
				}
			}).start();
		}

		private void setonGridItemClick(FullSizeGridView gvPhotos,
				final List<Long> fileIDs) {
			gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Joins the IDs with commas, for example [5, 8, 9] gives "5,8,9", and passes
					// it with the tapped index to ImageActivity.
					String result = "";
					for (int i = 0; i < fileIDs.size(); i++) {
						if (i == 0) {
							result += fileIDs.get(i);
						} else {
							result += "," + fileIDs.get(i);
						}
					}
					Intent intent = new Intent(getActivity(),
							ImageActivity.class);
					intent.putExtra("Position", position);
					intent.putExtra("ImgUrls", result);

					startActivity(intent);
				}
			});
		}

		/**
		 * Caches a row's child views so recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			public TextView txvFollowUserName;
			public TextView txvFollowTime;
			public TextView txvLinkCustomerName;
			public TextView txvLinkPhone;
			public TextView txvProcessInfo;
			public TextView txvTreatmentLink;
			public FullSizeGridView gvPhotos;

			public TextView txvTag;
			public View viewTag1;
			public View viewTag2;
			public View viewDivider;
			public View viewTop;
			public View viewBottom;

			public FrameLayout fmlContent;
			public LinearLayout lnlAddFollow;
			public TextView tvFollowType;
			public TextView tvFinishTime;
			public TextView tvPurveyCompanyName;
		}
	}
}
