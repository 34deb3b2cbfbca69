/*
 * Shows service work orders as list rows and downloads a single order for offline use. getView
 * reuses each row through a ViewHolder and fills in its text, badges and report photos. Photos
 * come from the item when online, or from the local photo table when offline. Row clicks open
 * ServiceDetail on different tabs. The download label starts five HTTP requests on the shared
 * mHttpTask. onHttpSuccess stores each reply in shared fields and sets a flag for it. Once all
 * five flags are set, it may accept the order first and then calls save, which writes everything
 * to the local database and refreshes the list.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.widget.DotView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceList;
import com.brirador.wygljava.activity.service.ServiceListYGCActivity;
import com.brirador.wygljava.activity.service.ServiceSearch;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragment;
import com.brirador.wygljava.views.basic_views.ClickableGridView;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 服务工单列表适配器
 * 
 */
public class ServiceYGCAdapter extends ArrayAdapter<ServiceE> implements HttpTask.HttpTaskImplements {
	/**
	 * Host activity, used to inflate rows, build the database helpers, show dialogs and toasts,
	 * and call startActivityForResult in gotoDetail.
	 */
	private final Activity context;
	private HttpTask mHttpTask;
	/**
	 * Same list that is handed to the ArrayAdapter superclass; rows are read through getItem,
	 * which reads the superclass's list.
	 */
	private List<ServiceE> lst;
	private B_Service bllOn;// 网络请求服务
	private B_Service_Sql bllOff;// 数据库操作服务

	/**
	 * Shared result holder. getView passes it to the local count and photo queries, onHttpSuccess
	 * writes the response status into it, and save replaces it with the database result.
	 */
	private ReturnCodeE rc;
	/**
	 * Download state for the order being fetched. The download click sets sE to the clicked item,
	 * and the detail reply replaces sdE.
	 */
	private ServiceE sE = new ServiceE();
	private ServiceDetailE sdE = new ServiceDetailE();
	/**
	 * Step and dictionary replies are appended, not replaced, so reInitParam must clear these
	 * lists before each download. lstDdE holds both parameter types (3015 and 60203010) together.
	 */
	private List<ServiceStepNowE> lstSsnE = new ArrayList<ServiceStepNowE>();
	private List<DataDicE> lstDdE = new ArrayList<DataDicE>();

	List<ServiceProcessE> lstProcess = new ArrayList<ServiceProcessE>();
	private B_Photo_Sql bPhotoSql;
	private FileTask fileTask;

	private LayoutInflater INFLATER;
	private boolean isDisplayStateName = false;// 是否SateID分类显示标识

	/**
	 * One flag per download request. onHttpSuccess sets each flag when its reply arrives,
	 * reInitParam clears them, and the accept and save step waits until all five are true.
	 */
	private boolean isDownloadDetail = false;
	private boolean isDownloadStep = false;
	private boolean isDownloadSource = false;
	private boolean isDownloadMustPhoto = false;
	private boolean isDownloadProcess = false;

	/**
	 * When true, the download and downloaded labels are hidden on every row, whatever the list
	 * mode.
	 */
	private boolean IsMyServices = false;
	private Date mCurrDate = new Date();
	/** 是否定制包 */
	private boolean isHengDa = false;

	/**
	 * Set only when the host is a ServiceListYGCActivity, otherwise null. The click handlers check
	 * it for null before reading mCheckTab or isFinishing.
	 */
	private ServiceListYGCActivity mActivity;

	/**
	 * Switches rows between showing the state name and showing local download status, then
	 * redraws.
	 */
	public void notifyDataSetChanged(boolean isDisplayStateName) {
		this.isDisplayStateName = isDisplayStateName;
		super.notifyDataSetChanged();
	}

	public ServiceYGCAdapter(Activity context, List<ServiceE> lst, boolean isDisplayStateName, boolean IsMyServices) {
		super(context, 0, lst);
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		if (context instanceof ServiceListYGCActivity) {
			mActivity = (ServiceListYGCActivity) context;
		}
		this.lst = lst;
		this.isDisplayStateName = isDisplayStateName;
		this.IsMyServices = IsMyServices;
		bllOn = new B_Service();
		bllOff = new B_Service_Sql(context);
		mHttpTask = new HttpTask(context, this);
		bPhotoSql = new B_Photo_Sql(context);
		fileTask = new FileTask(this.context, mHttpTask);
		rc = new ReturnCodeE();
		// Read once here; it decides whether the build-reason name from the item may replace the
		// indexed reason text in getView.
		isHengDa = GlobalApplication.getInstance().isPackageHengDa(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceE item = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = INFLATER.inflate(R.layout.basic_list_item_service_ygc, parent, false);
			holder = new ViewHolder();
			// The holder is stored under this resource id as a key. The lookup in the else branch
			// uses the same key, so the two must stay in sync.
			convertView.setTag(R.layout.basic_list_item_service, holder);

			holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);

			holder.rlAging = (RelativeLayout) convertView.findViewById(R.id.rl_aging);
			holder.tvAging = (TextView) convertView.findViewById(R.id.tv_aging);
			holder.tvUpdateTime = (TextView) convertView.findViewById(R.id.tv_update_time);

			holder.txvStateName = (TextView) convertView.findViewById(R.id.txvStateName);
			holder.txvRoomName = (TextView) convertView.findViewById(R.id.txvRoomName);
			holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
			holder.txvCustomerClass = (TextView) convertView.findViewById(R.id.txvCustomerClass);

			holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
			holder.txvContent = (TextView) convertView.findViewById(R.id.txvContent);
			holder.gvPhotos = (ClickableGridView) convertView.findViewById(R.id.gvPhotos);
			holder.lnlCall = (LinearLayout) convertView.findViewById(R.id.lnlCall);
			holder.lnlProcess = (LinearLayout) convertView.findViewById(R.id.lnlProcess);
			holder.rllFollow = (RelativeLayout) convertView.findViewById(R.id.rllFollow);

			holder.imvLastFollowID = (ImageView) convertView.findViewById(R.id.imvLastFollowID);
			holder.txvLevel = (TextView) convertView.findViewById(R.id.txvLevel);
			holder.txvUpgrade = (TextView) convertView.findViewById(R.id.txvUpgrade);
			holder.txvDelay = (TextView) convertView.findViewById(R.id.txvDelay);

			holder.txvIsBuildReason = (TextView) convertView.findViewById(R.id.txvIsBuildReason);
			holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
			holder.txvDownLoad = (TextView) convertView.findViewById(R.id.txvDownLoad);
			holder.txvHasDown = (TextView) convertView.findViewById(R.id.txvHasDown);
			holder.imvWaitOrder = (ImageView) convertView.findViewById(R.id.imvWaitOrder);

			holder.dvLight = (DotView) convertView.findViewById(R.id.dv_light);
		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_service);
		}

		// 设置警示灯
		holder.dvLight.setVisibility(item.LightColor > 0 ? View.VISIBLE : View.GONE);
		if (item.LightColor == 1) {
			holder.dvLight.setColor(Color.RED);
		} else if (item.LightColor == 2) {
			holder.dvLight.setColor(Color.YELLOW);
		} else if (item.LightColor == 3) {
			holder.dvLight.setColor(Color.GREEN);
		}
		holder.dvLight.setVisibility(item.ServiceState == 3 || item.LightColor <= 0 ? View.GONE : View.VISIBLE);

		holder.txvTitle.setText(item.ServiceTypeName);
		// In this package the title becomes the report subject, and an aging line is rendered as
		// HTML with updateDays in red. An empty level, or level "0", shows as "--". For example,
		// updateDays "3" with LevelName "0" shows "工单时效: 3/--" with the 3 in red.
		if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
			holder.txvTitle.setText("报事主题:  " + item.Title);
			holder.rlAging.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			sb.append("工单时效:  ").append(
					TextUtils.isEmpty(item.updateDays) ? "--" : ("<font color=\"#FF0000\">" + item.updateDays + "</font>")).append(
					"/").append(
					TextUtils.isEmpty(item.LevelName) ? "--" : (item.LevelName.equals("0") ? "--" : item.LevelName));
			holder.tvAging.setText(Html.fromHtml(sb.toString()));

			StringBuffer sb1 = new StringBuffer();
			sb1.append("升级时间:  ").append(TextUtils.isEmpty(item.LastUpdateDay) ? "--" : item.LastUpdateDay);
			holder.tvUpdateTime.setText(sb1.toString());
		}

		// State-name mode hides both download labels and colours the state text by name: completed
		// is green, voided is grey, upgraded is orange, and every other state is blue.
		if (isDisplayStateName) {
			holder.txvDownLoad.setVisibility(View.GONE);
			holder.txvHasDown.setVisibility(View.GONE);

			holder.txvStateName.setVisibility(View.VISIBLE);
			holder.txvStateName.setText(item.ServiceStateName);
			switch (item.ServiceStateName) {
			case "待提交":
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			case "已完成":
				holder.txvStateName.setTextColor(Color.parseColor("#50ae5d"));
				break;
			case "处理中":
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			case "已作废":
				holder.txvStateName.setTextColor(Color.parseColor("#999999"));
				break;
			case "未接收":
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			case "已接收":
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			case "待回访":
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			case "已升级":
				holder.txvStateName.setTextColor(Color.parseColor("#f4700b"));
				break;
			default:
				holder.txvStateName.setTextColor(Color.parseColor("#008bec"));
				break;
			}
		} else {
			holder.txvStateName.setVisibility(View.GONE);
			// Counts how many copies of this order are in the local database. A negative count
			// hides both labels, 0 offers the download label, and more than 0 shows the downloaded
			// label.
			int count = bllOff.getServiceCountFromList(item.BusinessID, rc);
			if (count < 0) {
				holder.txvDownLoad.setVisibility(View.GONE);
				holder.txvHasDown.setVisibility(View.GONE);
			} else if (count == 0) {
				holder.txvDownLoad.setVisibility(View.VISIBLE);
				holder.txvHasDown.setVisibility(View.GONE);
			} else {
				holder.txvDownLoad.setVisibility(View.GONE);
				holder.txvHasDown.setVisibility(View.VISIBLE);
			}
		}
		// This check runs after both branches, so in "my services" mode it overrides whatever
		// download label was chosen above.
		if (IsMyServices == true) {
			holder.txvDownLoad.setVisibility(View.GONE);
			holder.txvHasDown.setVisibility(View.GONE);
		}
		// Removes every ">" from the room path, so "A栋>1单元>101" shows as "A栋1单元101".
		holder.txvRoomName.setText(item.CustomerRoomName.replace(">", ""));
		holder.txvCustomerName.setText(item.CustomerName);

		// The customer-class badge is shown only when CustomerClass is exactly "1".
		holder.txvCustomerClass.setVisibility("1".equals(item.CustomerClass) ? View.VISIBLE : View.GONE);

		String dateTxt = "";
		// 8099年表示无效日期
		if (DataUtils.getDate(item.ReceptionDate).getYear() != 8099)
			dateTxt = DataUtils.getDateTimeFormatNormal(item.ReceptionDate);

		holder.txvDate.setText(dateTxt);

		if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
			holder.txvDate.setVisibility(View.GONE);
		}
		holder.txvContent.setText("报事内容:  " + item.Content);

		holder.txvLevel.setText(item.LevelName);

		// The level tag stays visible only when the stored company ID is "206".
		if (!"206".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
			int mServiceLevel = item.ServiceLevel;
			holder.txvLevel.setVisibility(View.GONE);
		}

		// Shows the upgrade count, e.g. UpgradeTimes 2 shows "升级2"; a count of 0 or less hides the
		// badge.
		if (item.UpgradeTimes > 0) {
			holder.txvUpgrade.setVisibility(View.VISIBLE);
			holder.txvUpgrade.setText("升级" + item.UpgradeTimes);
		} else {
			holder.txvUpgrade.setVisibility(View.GONE);
		}
		holder.txvDelay.setVisibility(item.IsDelay == 0 ? View.GONE : View.VISIBLE);
		holder.imvLastFollowID.setVisibility(item.LastFollowID > 0 ? View.VISIBLE : View.GONE);

		// IsBuildReason is a 1-based index into arrBuildReason, and this check keeps it inside the
		// array. For example, value 1 shows arrBuildReason[0] followed by "责任".
		if (item.IsBuildReason > 0 && item.IsBuildReason <= ServiceDetailFragment.arrBuildReason.length) {
			holder.txvIsBuildReason.setText(ServiceDetailFragment.arrBuildReason[item.IsBuildReason - 1] + "责任");
			holder.txvIsBuildReason.setVisibility(View.VISIBLE);
		} else
			holder.txvIsBuildReason.setVisibility(View.GONE);

		// Runs after the indexed text is set, so a non-empty reason name from the server replaces
		// it, except in the HengDa package.
		if (!TextUtils.isEmpty(item.IsBuildReasonName) && !isHengDa) {
			holder.txvIsBuildReason.setText(item.IsBuildReasonName);
			holder.txvIsBuildReason.setVisibility(View.VISIBLE);
		}

		// The same label is set to GONE again just before getView returns, so it always ends up
		// hidden.
		holder.imvWaitOrder.setVisibility(TextUtils.isEmpty(item.SubUserName) ? View.VISIBLE : View.GONE);

		holder.lnlCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.callPhone(context, item.ContactPhone);
			}
		});

		// Opens the detail screen on tab page 1. The follow area below opens page 2, and
		// gotoDetail opens page 0.
		holder.lnlProcess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mActivity != null && mActivity.isFinishing()) {
					return;
				}
				Intent intent = new Intent(context, ServiceDetail.class);
				intent.putExtra("ViewPagerItem", 1);
				// extra_from_total is true when the host has no tab bar, or when the checked tab's
				// text is "全部".
				if (mActivity != null)
					intent.putExtra("extra_from_total", mActivity.mCheckTab == null ? true : mActivity.mCheckTab.getText().toString().trim().equals("全部"));
				// From the search screen, orders with ServiceState 7 always pass extra_from_total
				// as true, overriding the value above.
				if (context != null && context instanceof ServiceSearch && item.ServiceState == 7) {
					intent.putExtra("extra_from_total", true);
				}

				intent.putExtra("ServiceID", item.BusinessID);
				context.startActivity(intent);
			}
		});

		holder.rllFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mActivity != null && mActivity.isFinishing()) {
					return;
				}
				Intent intent = new Intent(context, ServiceDetail.class);
				intent.putExtra("ViewPagerItem", 2);
				if (mActivity != null)
					intent.putExtra("extra_from_total", mActivity.mCheckTab == null ? true : mActivity.mCheckTab.getText().toString().trim().equals("全部"));
				if (context != null && context instanceof ServiceSearch && item.ServiceState == 7) {
					intent.putExtra("extra_from_total", true);
				}
				intent.putExtra("ServiceID", item.BusinessID);
				context.startActivity(intent);
			}
		});

		// 离线时从本地数据库读取报事图片
		if (!ServiceList.isOnLine) {
			item.ReportPhotoList = new ArrayList<ServiceE.ReportPhotoE>();
			String strPhotoSql = "and a.ClientTableID = " + item.BusinessID + " and FileKind = 50";

			List<PhotoE> lstPe = bPhotoSql.GetByQuery(strPhotoSql, rc);

			// ReportPhotoE is an inner class, so a throwaway ServiceE is needed as the outer
			// instance to create each entry.
			ServiceE temp = new ServiceE();
			for (PhotoE pe : lstPe) {
				ServiceE.ReportPhotoE report = temp.new ReportPhotoE();
				report.FileName = pe.FileName;
				item.ReportPhotoList.add(report);
			}
		}

		if (item.ReportPhotoList != null && item.ReportPhotoList.size() > 0) {
			holder.gvPhotos.setVisibility(View.VISIBLE);
			// Online, the grid gets photo IDs and URLs. Offline, it gets local file paths, shown
			// as 80 by 80 thumbnails.
			if (ServiceList.isOnLine) {
				List<Long> alist = new ArrayList<Long>();
				List<String> urlList = new ArrayList<String>();
				for (int i = 0; i < item.ReportPhotoList.size(); i++) {
					alist.add(item.ReportPhotoList.get(i).ID);
					urlList.add(item.ReportPhotoList.get(i).Url);
				}
				GridHttpImgAdapter gridAdapter = new GridHttpImgAdapter(context, alist, urlList);
				holder.gvPhotos.setAdapter(gridAdapter);
			} else {
				ArrayList<Integer> images = new ArrayList<Integer>();// 图片ID列表，此处为空
				GridImageAdapter gridAdapter = new GridImageAdapter(context, images, 80, 80);// 新建适配器，传入上下文、图片ID列表以及图片的宽和高
				for (int i = 0; i < item.ReportPhotoList.size(); i++) {
					gridAdapter.addOneItem(item.ReportPhotoList.get(i).FileName);// 把图片的路径一个个加到适配器里
				}
				holder.gvPhotos.setAdapter(gridAdapter);
			}

		} else {
			holder.gvPhotos.setVisibility(View.GONE);
		}

		holder.gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ServiceList.isOnLine) {
					String url = item.ReportPhotoList.get(position).Url;
					// Whether to pass URLs or IDs is decided from the clicked photo alone. If its
					// URL starts with "http", all URLs are joined with ",,,"; otherwise all IDs
					// are joined with ",". For example, IDs 5, 6 and 7 give "5,6,7".
					boolean urlSame = !TextUtils.isEmpty(url) && url.startsWith("http") ? true : false;

					String imgIds = "";
					String imgUrls = "";
					for (int i = 0; i < item.ReportPhotoList.size(); i++) {
						if (i == 0) {
							if (urlSame)
								imgUrls = item.ReportPhotoList.get(i).Url;
							else
								imgIds = String.valueOf(item.ReportPhotoList.get(i).ID);
						} else {
							if (urlSame)
								imgUrls += ",,," + item.ReportPhotoList.get(i).Url;
							else
								imgIds = imgIds + "," + item.ReportPhotoList.get(i).ID;
						}
					}

					Intent mintent = new Intent(context, ImageActivity.class);
					mintent.putExtra("Position", position);
					if (urlSame)
						mintent.putExtra("extra_url_splice", imgUrls);
					else
						mintent.putExtra("ImgUrls", imgIds);

					context.startActivity(mintent);
				} else {
					// Offline, the path is handed over through a static setter on
					// PhotoShowViewActivity, not through an intent extra.
					PhotoShowViewActivity.setPaperSource(item.ReportPhotoList.get(position).FileName);// 设置要显示的图片路径
					Intent intent = new Intent(context, PhotoShowViewActivity.class);
					context.startActivity(intent);
				}
			}
		});

		// Touching empty space in the photo grid opens the detail screen, the same as tapping the
		// row.
		holder.gvPhotos.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {
			//空白处点击事件
			@Override
			public void onTouchBlank(MotionEvent event) {
				gotoDetail(item);
			}
		});

		holder.lnlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoDetail(item);
			}
		});

		holder.txvDownLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Must run first, because the step, dictionary and process lists are appended to
				// by every reply.
				reInitParam();
				sE = item;
				// All five requests are sent at once and their replies can arrive in any order.
				// onHttpSuccess therefore uses the flags instead of a call sequence.
				runRunnable_Detail(item.BusinessID);
				runRunnableStepNow(item.BusinessID);
				runRunnableParamType("3015");// 来源
				runRunnableParamType("60203010");// 固定图片病害
				runRunnable_Process(item.BusinessID);
			}
		});

		// 取消“待派单”标签
		holder.imvWaitOrder.setVisibility(View.GONE);
		return convertView;
	}
	/**
	 * Opens the detail screen on its first tab. Unlike the process and follow handlers, it uses
	 * request code 11 so the host activity gets a result back.
	 */
	private void gotoDetail(ServiceE e) {
		if (mActivity != null && mActivity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(context, ServiceDetail.class);
		intent.putExtra("ViewPagerItem", 0);
		if (mActivity != null)
			intent.putExtra("extra_from_total", mActivity.mCheckTab == null ? true : mActivity.mCheckTab.getText().toString().trim().equals("全部"));
		if (context != null && context instanceof ServiceSearch && e.ServiceState == 7) {
			intent.putExtra("extra_from_total", true);
		}
		intent.putExtra("ServiceID", e.BusinessID);
		context.startActivityForResult(intent, 11);
	}

	/**
	 * Sends the accept-order request. Its reply comes back through onHttpSuccess, which updates
	 * the steps and calls save.
	 */
	public void runRunnableAccept(long paramID) {
		this.showLoadingMessage();
		// Each request builds a fresh B_Service as the request's t and takes its payload from that
		// object.
		BaseRequestBean request = new BaseRequestBean();
		B_Service service = new B_Service();
		request.t = service;
		request.Data = service.serviceAccept(paramID);
		mHttpTask.doRequest(request);
	}

	private void runRunnable_Detail(long paramID) {
		this.showLoadingMessage();
		BaseRequestBean request = new BaseRequestBean();
		B_Service service = new B_Service();
		request.t = service;
		request.Data = service.getServiceDetail(paramID);
		mHttpTask.doRequest(request);
	}

	public void runRunnableStepNow(long paramID) {
		this.showLoadingMessage();
		BaseRequestBean request = new BaseRequestBean();
		B_Service service = new B_Service();
		request.t = service;
		request.Data = service.getServiceStepNow(paramID);
		mHttpTask.doRequest(request);
	}

	public void runRunnableParamType(String paramID) {
		this.showLoadingMessage();
		BaseRequestBean request = new BaseRequestBean();
		B_Service service = new B_Service();
		request.t = service;
		request.Data = service.getServiceParamType(paramID);
		mHttpTask.doRequest(request);
	}

	private void runRunnable_Process(long paramID) {
		this.showLoadingMessage();
		BaseRequestBean request = new BaseRequestBean();
		B_Service service = new B_Service();
		request.t = service;
		request.Data = service.getServiceProcess(paramID);
		mHttpTask.doRequest(request);
	}

	@Override
	public void onHttpSuccess(BaseResponseData resData, String requestCode) {
		// "-999" and "0000" are the only codes mapped here. Any other code leaves rc.Code at
		// whatever value the last query or reply put there.
		if (resData.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = resData.NWErrMsg;
		} else if (resData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = resData.NWErrMsg;
		}
		if (rc.Code > 0) {
			List<JSONObject> lstJo = resData.Record;
			if (lstJo != null && lstJo.size() > 0) {
				// The request code decides which shared field this reply fills.
				if (requestCode.equals("602014")) {
					// 获取详细信息
					sdE = JSON.parseObject(lstJo.get(0).toJSONString(), ServiceDetailE.class);
					sdE.ReportPhotoList = ServiceDetailFragment.initPhoto(sdE.ReportPhotoList);
					sdE.PhotoAnnexList = ServiceDetailFragment.initPhoto(sdE.PhotoAnnexList);
					sdE.DealPhotoList = ServiceDetailFragment.initPhoto(sdE.DealPhotoList);
					sdE.ConfirmationFormList = ServiceDetailFragment.initPhoto(sdE.ConfirmationFormList);// 对方签字确认(图片)
					sdE.AcceptancePhotoList = ServiceDetailFragment.initPhoto(sdE.AcceptancePhotoList);// 验收照片
					sdE.ThirdUnitPhotoList = ServiceDetailFragment.initPhoto(sdE.ThirdUnitPhotoList);// 第三方工作照片

					isDownloadDetail = true;
				} else if (requestCode.equals("602005")) {
					// 获取StepNow信息
					for (int i = 0; i < lstJo.size(); i++) {
						ServiceStepNowE ssnE = JSON.parseObject(lstJo.get(i).toJSONString(), ServiceStepNowE.class);
						lstSsnE.add(ssnE);
					}
					isDownloadStep = true;
				} else if (requestCode.equals("9904")) {
					// 获取枚举值
					if (lstJo.get(0).get("ParamTypeID").toString().equals("3015")) {
						for (int i = 0; i < lstJo.size(); i++) {
							DataDicE ddE = JSON.parseObject(lstJo.get(i).toJSONString(), DataDicE.class);
							lstDdE.add(ddE);
						}
						isDownloadSource = true;
					} else if (lstJo.get(0).get("ParamTypeID").toString().equals("60203010")) {
						// 获取固定图片病害
						for (int i = 0; i < lstJo.size(); i++) {
							DataDicE ddE = JSON.parseObject(lstJo.get(i).toJSONString(), DataDicE.class);
							lstDdE.add(ddE);
						}
						isDownloadMustPhoto = true;
					}

				} else if (requestCode.equals("2522")) {
					for (int i = 0; i < lstJo.size(); i++) {
						ServiceProcessE spE = JSON.parseObject(lstJo.get(i).toJSONString(), ServiceProcessE.class);
						lstProcess.add(spE);
					}
					isDownloadProcess = true;
				} else if (requestCode.equals("602006")) {
					// Accept reply. A Code of 0 or more marks every cached step as accepted
					// (IsCanAccept 0, reason -103). The method then saves and returns, so the
					// all-flags check below cannot save the order a second time.
					int recordCode = (Integer) lstJo.get(0).get("Code");
					if (recordCode >= 0) {
						// 改变StepNow信息
						for (ServiceStepNowE item : lstSsnE) {
							item.IsCanAccept = 0;
							item.CanNotAcceptReason = -103;
						}
					}
					save();
					return;// 接单就return
				}
				// 全部数据下载完成后处理
				if (isDownloadDetail && isDownloadStep && isDownloadSource && isDownloadMustPhoto && isDownloadProcess) {
					// Only the first step decides. IsCanAccept 1 asks the user to accept, and the
					// HUD is dismissed so the dialog can be used. Reason -106 accepts without
					// asking. Any other step state saves straight away.
					if (lstSsnE.get(0).IsCanAccept == 1) {
						// 如果未接单则提示接单
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setTitle("提醒");
						dialog.setMessage("该任务未接单,下载将自动接单?");
						dialog.setNegativeButton("取消", null);
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								runRunnableAccept(sdE.BusinessID);
							}
						});
						dialog.show();
						SimpleHUD.dismiss();
					} else {
						if (lstSsnE.get(0).CanNotAcceptReason == -106) {
							runRunnableAccept(sdE.BusinessID);
						} else {
							save();
						}
					}
				}
			} else {
				// Any request that returns no records ends with a failure toast, and its flag
				// stays false.
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				SimpleHUD.dismiss();
			}
		} else {
			Toast.makeText(context, rc.Summary, Toast.LENGTH_SHORT).show();
			SimpleHUD.dismiss();
		}
	}

	@Override
	public void onHttpFinish() {
	}

	@Override
	public void onHttpFailure(BaseResponseData resData, String requestCode) {
		// A failed accept request shows its own message; every other failed request is reported as
		// a download failure.
		if (requestCode.equals("602006")) {
			// 接单失败
			Toast.makeText(context, "接单失败,请重新尝试", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
		}
		SimpleHUD.dismiss();
	}

	/**
	 * Writes the detail, steps, dictionary entries, list item and process records in one call.
	 * Photos are saved only if that succeeds, and the completion callback redraws the list so the
	 * row switches to the downloaded label.
	 */
	private void save() {
		rc = bllOff.saveService(sdE, lstSsnE, lstDdE, sE, lstProcess, rc);
		if (rc.Code < 0) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			SimpleHUD.dismiss();
			return;
		}
		ServiceDetailFragment.savePhoto(bPhotoSql, fileTask, sdE.BusinessID, sdE, true, new Runnable() {
			@Override
			public void run() {
				// 刷新列表
				notifyDataSetChanged();
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
				SimpleHUD.dismiss();
			}
		});

	}

	/**
	 * sE and sdE are not cleared here because each download assigns them new values.
	 */
	private void reInitParam() {
		isDownloadDetail = false;
		isDownloadStep = false;
		isDownloadSource = false;
		isDownloadMustPhoto = false;
		isDownloadProcess = false;

		lstSsnE.clear();
		lstDdE.clear();
		lstProcess.clear();
	}

	/**
	 * Every request calls this. The HUD is closed only by the success, failure or save paths, not
	 * by onHttpFinish.
	 */
	public void showLoadingMessage() {
		SimpleHUD.showLoadingMessage(context, "请求中,请稍候...", false, false);
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView txvTitle;

		public RelativeLayout rlAging;// 工单时效布局
		public TextView tvAging;// 工单时效
		public TextView tvUpdateTime; // 升级时间

		public TextView txvStateName;// ServiceStateName
		public TextView txvRoomName;
		public TextView txvCustomerName;
		public TextView txvCustomerClass;
		public TextView txvDate;
		public TextView txvContent;
		public ClickableGridView gvPhotos;
		public LinearLayout lnlCall;
		public LinearLayout lnlProcess;
		public RelativeLayout rllFollow;
		public ImageView imvLastFollowID;
		public TextView txvLevel;
		public TextView txvUpgrade;
		public TextView txvDelay;
		public TextView txvIsBuildReason;
		public LinearLayout lnlItem;
		public TextView txvDownLoad;
		public TextView txvHasDown;
		public ImageView imvWaitOrder;
		public DotView dvLight; // 警示灯
	}

}
