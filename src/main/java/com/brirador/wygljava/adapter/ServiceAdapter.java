/*
 * Binds ServiceE items to rows of a service list and lets a row's download button copy that
 * service into local storage for offline use. getView fills a recycled row from its item, choosing
 * between a colored state label and download markers, and between server photos and local photos,
 * based on the isDisplayStateName flag and ServiceList.isOnLine. A download clears the shared
 * buffers with reInitParam and then sends five requests through one HttpTask. onHttpSuccess, the
 * callback for every response, parses each reply into the fields and sets one flag per reply; once
 * all five flags are set it either asks to accept the service, accepts it directly, or calls save.
 * save writes everything through B_Service_Sql, stores the photos, then refreshes the list.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceList;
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
 * Also serves as the HttpTask callback, so every response from mHttpTask and from fileTask, which
 * shares it, arrives at onHttpSuccess or onHttpFailure here.
 */
public class ServiceAdapter extends ArrayAdapter<ServiceE> implements
		HttpTask.HttpTaskImplements {

	private final Activity context;
	private List<ServiceE> lst;
	private LayoutInflater INFLATER;
	/**
	 * When true, rows show the service state label; when false, they show whether the service is
	 * already stored locally.
	 */
	private boolean isDisplayStateName;

	/**
	 * Shared result holder: passed into the local-storage calls and overwritten by onHttpSuccess
	 * and save, so its Code reflects whichever of these ran last.
	 */
	private ReturnCodeE rc;
	private HttpTask mHttpTask;
	private B_Service bllOn;
	private B_Service_Sql bllOff;
	/**
	 * The list item being downloaded; set by the download click and handed to saveService together
	 * with the downloaded detail.
	 */
	private ServiceE sE = new ServiceE();
	private ServiceDetailE sdE = new ServiceDetailE();
	/**
	 * Buffers that hold one download's replies; reInitParam clears the lists and flags before each
	 * download, so replies from an earlier download do not mix in.
	 */
	private List<ServiceStepNowE> lstSsnE = new ArrayList<ServiceStepNowE>();
	private List<DataDicE> lstDdE = new ArrayList<DataDicE>();
	List<ServiceProcessE> lstProcess = new ArrayList<ServiceProcessE>();
	/**
	 * One flag per expected reply; onHttpSuccess acts only when all five are true, whatever order
	 * the replies come back in.
	 */
	private boolean isDownloadDetail = false, isDownloadStep = false,
			isDownloadSource = false, isDownloadMustPhoto = false;
	private boolean isDownloadProcess = false;
	private boolean IsMyServices = false;
	private B_Photo_Sql bPhotoSql;
	private FileTask fileTask;
	private boolean isHengDa;

	public ServiceAdapter(Activity context, List<ServiceE> values,
			boolean isDisplayStateName, boolean IsMyServices) {
		super(context, 0, values);
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		this.lst = values;
		this.isDisplayStateName = isDisplayStateName;
		this.IsMyServices = IsMyServices;

		bllOn = new B_Service();
		bllOff = new B_Service_Sql(context);
		// The adapter passes itself as the callback, and fileTask reuses the same HttpTask, so
		// photo transfers report back through this adapter too.
		mHttpTask = new HttpTask(context, this);
		bPhotoSql = new B_Photo_Sql(context);
		fileTask = new FileTask(this.context, mHttpTask);

		rc = new ReturnCodeE();
		isHengDa = GlobalApplication.getInstance().isPackageHengDa(context);
	}

	/**
	 * Stores the new display mode before redrawing, because getView reads isDisplayStateName for
	 * every row.
	 */
	public void notifyDataSetChanged(boolean isDisplayStateName) {
		this.isDisplayStateName = isDisplayStateName;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceE item = getItem(position);
		View rowView = convertView;
		final ViewHolder holder;

		// A new row is inflated only when there is nothing to recycle; the holder is stored under
		// the layout id as the tag key and read back with the same key in the else branch.
		if (rowView == null) {
			rowView = INFLATER.inflate(R.layout.basic_list_item_service, parent,
					false);
			holder = new ViewHolder();

			rowView.setTag(R.layout.basic_list_item_service, holder);
			holder.txvTitle = (TextView) rowView.findViewById(R.id.txvTitle);
			holder.tvAging = (TextView) rowView.findViewById(R.id.tv_aging);
			holder.txvStateName = (TextView) rowView
					.findViewById(R.id.txvStateName);
			holder.txvRoomName = (TextView) rowView
					.findViewById(R.id.txvRoomName);
			holder.txvCustomerName = (TextView) rowView
					.findViewById(R.id.txvCustomerName);
			holder.txvCustomerClass = (TextView) rowView
					.findViewById(R.id.txvCustomerClass);
			holder.txvDate = (TextView) rowView.findViewById(R.id.txvDate);
			holder.txvContent = (TextView) rowView.findViewById(R.id.txvContent);
			holder.gvPhotos = (ClickableGridView) rowView
					.findViewById(R.id.gvPhotos);
			holder.lnlCall = (LinearLayout) rowView.findViewById(R.id.lnlCall);
			holder.lnlProcess = (LinearLayout) rowView
					.findViewById(R.id.lnlProcess);
			holder.rllFollow = (RelativeLayout) rowView
					.findViewById(R.id.rllFollow);
			holder.imvLastFollowID = (ImageView) rowView
					.findViewById(R.id.imvLastFollowID);
			holder.txvLevel = (TextView) rowView.findViewById(R.id.txvLevel);
			holder.txvUpgrade = (TextView) rowView
					.findViewById(R.id.txvUpgrade);
			holder.txvDelay = (TextView) rowView.findViewById(R.id.txvDelay);
			holder.txvIsBuildReason = (TextView) rowView
					.findViewById(R.id.txvIsBuildReason);
			holder.lnlItem = (LinearLayout) rowView.findViewById(R.id.lnlItem);

			holder.txvDownLoad = (TextView) rowView
					.findViewById(R.id.txvDownLoad);
			holder.txvHasDown = (TextView) rowView.findViewById(R.id.txvHasDown);

			holder.imvWaitOrder = (ImageView) rowView.findViewById(R.id.imvWaitOrder);
		} else {
			holder = (ViewHolder) rowView
					.getTag(R.layout.basic_list_item_service);
		}

		holder.txvTitle.setText(item.ServiceTypeName);

		// In this package mode the title shows the item's Title instead of its type name, and an
		// extra line lists the level, last upgrade day and remaining days, with "--" in place of
		// an empty value.
		if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
			holder.txvTitle.setText(item.Title);
			holder.tvAging.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			sb.append("当前时效:  ");
			sb.append(item.LevelName);
			sb.append("    " + "升级时间:  ");
			sb.append(TextUtils.isEmpty(item.LastUpdateDay) ? "--"
					: item.LastUpdateDay);
			sb.append("    " + "升级剩余天数(天):  ");
			sb.append(TextUtils.isEmpty(item.updateDays) ? "--"
					: item.updateDays);
			holder.tvAging.setText(sb.toString());
		}

		// In state mode both download markers are hidden; only three state labels get a color
		// other than the shared default, which unknown labels also use.
		if (isDisplayStateName) {
			holder.txvDownLoad.setVisibility(View.GONE);
			holder.txvHasDown.setVisibility(View.GONE);
			holder.txvStateName.setVisibility(View.VISIBLE);
			holder.txvStateName.setText(item.ServiceStateName);

			switch (item.ServiceStateName) {
				case "待提交" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
				case "未接收" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
				case "处理中" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
				case "已完成" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#50ae5d"));
					break;
				case "已作废" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#999999"));
					break;
				case "已接收" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
				case "待回访" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
				case "已升级" :
					holder.txvStateName
							.setTextColor(Color.parseColor("#f4700b"));
					break;

				default :
					holder.txvStateName
							.setTextColor(Color.parseColor("#008bec"));
					break;
			}
		} else {
			holder.txvStateName.setVisibility(View.GONE);

			// Outside state mode the local copy count decides the marker: a negative count (an
			// error) hides both, 0 shows the download button, and any positive count shows the
			// downloaded marker.
			int count = bllOff.getServiceCountFromList(item.BusinessID, rc);
			if (count < 0) {// 错误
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

		// For the user's own services both download markers stay hidden, whatever the branch above
		// chose.
		if (IsMyServices) {
			holder.txvDownLoad.setVisibility(View.GONE);
			holder.txvHasDown.setVisibility(View.GONE);
		}

		// Removes every '>' character from the room name; for example "A>1>02" becomes "A102".
		holder.txvRoomName.setText(item.CustomerRoomName.replace(">", ""));
		holder.txvCustomerName.setText(item.CustomerName);
		holder.txvCustomerClass.setVisibility("1".equals(item.CustomerClass)
				? View.VISIBLE
				: View.GONE);
		// Date.getYear counts from 1900, so 8099 matches year 9999; a reception date in that year
		// is shown as an empty string.
		Date DReceptionDate = DataUtils.getDate(item.ReceptionDate);
		String receptionDate = (DReceptionDate.getYear() == 8099) ? "" : DataUtils
				.getDateTimeFormatNormal(item.ReceptionDate);
		holder.txvDate.setText(receptionDate);
		if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
			holder.txvDate.setVisibility(View.GONE);
		}
		holder.txvContent.setText(item.Content);
		holder.txvLevel.setText(item.LevelName);
		// When the company ID is 206 this visibility is not set at all, so the level label keeps
		// whatever state the recycled row had.
		if (!("206".equals(LocalStoreSingleton.getInstance().getCompanyID())))
			if (item.ServiceLevel > 2)
				holder.txvLevel.setVisibility(View.VISIBLE);
			else
				holder.txvLevel.setVisibility(View.GONE);

		if (item.UpgradeTimes > 0) {
			holder.txvUpgrade.setVisibility(View.VISIBLE);
			holder.txvUpgrade.setText("升级" + item.UpgradeTimes);
		} else {
			holder.txvUpgrade.setVisibility(View.GONE);
		}

		holder.txvDelay.setVisibility(item.IsDelay == 0 ? View.GONE
				: View.VISIBLE);
		holder.imvLastFollowID
				.setVisibility(item.LastFollowID > 0 ? View.VISIBLE : View.GONE);

		// IsBuildReason is 1-based: a value of 1 shows arrBuildReason[0] followed by a suffix, and
		// 0 or any value past the array length hides the label.
		if (item.IsBuildReason > 0
				&& item.IsBuildReason <= ServiceDetailFragment.arrBuildReason.length) {
			holder.txvIsBuildReason
					.setText(ServiceDetailFragment.arrBuildReason[item.IsBuildReason
							- 1] + "责任");
			holder.txvIsBuildReason.setVisibility(View.VISIBLE);
		} else
			holder.txvIsBuildReason.setVisibility(View.GONE);

		// A non-empty IsBuildReasonName replaces the text chosen above and forces the label
		// visible, except in the isHengDa package.
		if (!TextUtils.isEmpty(item.IsBuildReasonName) && !isHengDa) {
			holder.txvIsBuildReason.setText(item.IsBuildReasonName);
			holder.txvIsBuildReason.setVisibility(View.VISIBLE);
		}

		// The wait-order icon shows only while no SubUserName is assigned.
		holder.imvWaitOrder.setVisibility(TextUtils.isEmpty(item.SubUserName)?View.VISIBLE:View.GONE);

		// Listeners are set again on every bind because rows are recycled; each one must capture
		// the item now in this position.
		holder.lnlCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.callPhone(context, item.ContactPhone);
			}
		});

		// The process and follow areas open the same detail screen as the row itself, at pager
		// pages 1 and 2 instead of 0.
		holder.lnlProcess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServiceDetail.class);
				intent.putExtra("ViewPagerItem", 1);
				intent.putExtra("ServiceID", item.BusinessID);
				context.startActivity(intent);
			}
		});

		holder.rllFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServiceDetail.class);
				intent.putExtra("ViewPagerItem", 2);
				intent.putExtra("ServiceID", item.BusinessID);
				context.startActivity(intent);
			}
		});


		// Offline, the item's photo list is rebuilt from local photo rows whose ClientTableID
		// equals this BusinessID and whose FileKind is 50, replacing whatever list the item had.
		if (!ServiceList.isOnLine) {
			item.ReportPhotoList = new ArrayList<ServiceE.ReportPhotoE>();
			String query = "and a.ClientTableID = " + item.BusinessID
					+ " and FileKind = 50";
			List<PhotoE> lstPhoto = bPhotoSql.GetByQuery(query, rc);
			// Used only as the outer instance required to create the inner ReportPhotoE objects.
			ServiceE s = new ServiceE();

			for (PhotoE pe : lstPhoto) {
				ServiceE.ReportPhotoE rpe = s.new ReportPhotoE();
				rpe.FileName = pe.FileName;
				item.ReportPhotoList.add(rpe);
			}
		}
		if (item.ReportPhotoList != null && item.ReportPhotoList.size() > 0) {
			holder.gvPhotos.setVisibility(View.VISIBLE);
			// Online photos are shown from their IDs and URLs; offline photos are shown from local
			// file names at 80 by 80.
			if(ServiceList.isOnLine){
				List<Long> list = new ArrayList<>();
				List<String> urls = new ArrayList<>();
				for (int j = 0; j < item.ReportPhotoList.size(); j++) {
					list.add(Long.valueOf(item.ReportPhotoList.get(j).ID));
					urls.add(item.ReportPhotoList.get(j).Url);
				}
				GridHttpImgAdapter gAdapter = new GridHttpImgAdapter(context,list,urls);
				holder.gvPhotos.setAdapter(gAdapter);
			}else{
				ArrayList<Integer> imgIds = new ArrayList<Integer>();
				GridImageAdapter gAdapter = new GridImageAdapter(context,imgIds, 80,80);

				for (int j = 0; j < item.ReportPhotoList.size(); j++) {
					gAdapter.addOneItem(item.ReportPhotoList.get(j).FileName);
				}
				holder.gvPhotos.setAdapter(gAdapter);
			}
		} else {
			holder.gvPhotos.setVisibility(View.GONE);
		}

		holder.gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The clicked photo alone decides the format. If its URL starts with "http", all
				// URLs are joined with ",,,"; otherwise all IDs are joined with commas, so IDs 5
				// and 9 give "5,9". Position tells the viewer which image to open first.
				if(ServiceList.isOnLine){
					String url = item.ReportPhotoList.get(pos).Url;
					boolean urlNoHttp = !TextUtils.isEmpty(url) && url.startsWith("http");
					String imgUrls = "";
					String url_splice = "";
					for(int j = 0; j < item.ReportPhotoList.size(); j++){
						if(j == 0) {
							if(urlNoHttp) {
								url_splice = item.ReportPhotoList.get(j).Url;
							} else {
								imgUrls = String.valueOf(item.ReportPhotoList.get(j).ID);
							}
						} else{
							if(urlNoHttp) {
								url_splice = url_splice + ",,," + item.ReportPhotoList.get(j).Url;
							} else {
								imgUrls = imgUrls + "," + item.ReportPhotoList.get(j).ID;
							}
						}
					}

					Intent intent = new Intent(context, ImageActivity.class);
					intent.putExtra("Position", pos);
					if(urlNoHttp) {
						intent.putExtra("extra_url_splice", url_splice);
					} else {
						intent.putExtra("ImgUrls", imgUrls);
					}
					context.startActivity(intent);
				}else{
					// 设置本地查看
					PhotoShowViewActivity.setPaperSource(item.ReportPhotoList
							.get(pos).FileName);
					Intent intent = new Intent(context,
							PhotoShowViewActivity.class);
					context.startActivity(intent);
				}
			}
		});

		// A touch on empty grid space opens the detail screen, the same as a tap on the row.
		holder.gvPhotos
				.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {

					@Override
					public void onTouchBlank(MotionEvent event) {
						gotoDetail(item);
					}
				});

		holder.lnlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoDetail(item);
			}
		});

		// Clears the previous download's buffers before storing the item and sending the five
		// requests; each request shows the loading HUD, and onHttpSuccess waits for every reply.
		holder.txvDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reInitParam();
				sE = item;
				runRunnable_Detail(item.BusinessID);
				runRunnableStepNow(item.BusinessID);
				runRunnableParamType("3015");
				runRunnableParamType("60203010");
				runRunnable_Process(item.BusinessID);
			}
		});

		return rowView;
	}

	/**
	 * Opens the detail screen at its first page; the result arrives in the hosting activity's
	 * onActivityResult under request code 11.
	 */
	private void gotoDetail(ServiceE serviceE) {
		Intent intent = new Intent(context, ServiceDetail.class);
		intent.putExtra("ViewPagerItem", 0);
		intent.putExtra("ServiceID", serviceE.BusinessID);
		context.startActivityForResult(intent, 11);
	}

	/**
	 * Sends the accept request; its reply comes back under code 602006, and onHttpSuccess then
	 * marks the buffered steps and calls save.
	 */
	public void runRunnableAccept(long id) {
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = new B_Service();
		bean.Data = ((B_Service) bean.t).serviceAccept(id);
		mHttpTask.doRequest(bean);
	}

	private void runRunnable_Detail(long id) {
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = new B_Service();
		bean.Data = ((B_Service) bean.t).getServiceDetail(id);
		mHttpTask.doRequest(bean);
	}

	public void runRunnableStepNow(long id) {
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = new B_Service();
		bean.Data = ((B_Service) bean.t).getServiceStepNow(id);
		mHttpTask.doRequest(bean);
	}

	public void runRunnableParamType(String id) {
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = new B_Service();
		bean.Data = ((B_Service) bean.t).getServiceParamType(id);
		mHttpTask.doRequest(bean);
	}

	private void runRunnable_Process(long id) {
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = new B_Service();
		bean.Data = ((B_Service) bean.t).getServiceProcess(id);
		mHttpTask.doRequest(bean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responeData, String requestCode) {
		if (responeData.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = responeData.NWErrMsg;
		} else if (responeData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = responeData.NWErrMsg;
		}

		if (rc.Code <= 0) {
			Toast.makeText(context, rc.Summary, Toast.LENGTH_SHORT).show();
			SimpleHUD.dismiss();
			return;
		}

		// An empty or missing record list is treated as a failed download for every request code,
		// including the accept reply.
		List<JSONObject> lst = responeData.Record;
		if (lst != null && lst.size() > 0) {
			// The detail reply fills sdE, and every photo list in it is run through
			// ServiceDetailFragment.initPhoto before the detail counts as downloaded.
			if (requestCode.equals("602014")) {
				sdE = JSON.parseObject(lst.get(0).toJSONString(),
						ServiceDetailE.class);
				sdE.ReportPhotoList = ServiceDetailFragment
						.initPhoto(sdE.ReportPhotoList);
				sdE.PhotoAnnexList = ServiceDetailFragment
						.initPhoto(sdE.PhotoAnnexList);
				sdE.DealPhotoList = ServiceDetailFragment
						.initPhoto(sdE.DealPhotoList);
				sdE.ConfirmationFormList = ServiceDetailFragment
						.initPhoto(sdE.ConfirmationFormList);
				sdE.AcceptancePhotoList = ServiceDetailFragment
						.initPhoto(sdE.AcceptancePhotoList);
				sdE.ThirdUnitPhotoList = ServiceDetailFragment
						.initPhoto(sdE.ThirdUnitPhotoList);
				isDownloadDetail = true;
			} else if (requestCode.equals("602005")) {
				for (int j = 0; j < lst.size(); j++) {
					ServiceStepNowE srE = JSON.parseObject(lst.get(j)
							.toJSONString(), ServiceStepNowE.class);
					lstSsnE.add(srE);
				}
				isDownloadStep = true;
			} else if (requestCode.equals("9904")) {
				if ((lst.get(0)).get("ParamTypeID").toString().equals("3015")) {
					for (int j = 0; j < lst.size(); j++) {
						DataDicE dde = JSON.parseObject(
								(lst.get(j)).toJSONString(), DataDicE.class);
						lstDdE.add(dde);
					}
					isDownloadSource = true;
				} else if (lst.get(0).get("ParamTypeID").toString()
						.equals("60203010")) {
					for (int j = 0; j < lst.size(); j++) {
						DataDicE dde = JSON.parseObject(lst.get(j)
								.toJSONString(), DataDicE.class);
						lstDdE.add(dde);
					}
					isDownloadMustPhoto = true;
				}

			} else if (requestCode.equals("2522")) {
				for (int j = 0; j < lst.size(); j++) {
					ServiceProcessE process = JSON.parseObject(lst.get(j)
							.toJSONString(), ServiceProcessE.class);
					lstProcess.add(process);
				}
				isDownloadProcess = true;
			} else if (requestCode.equals("602006")) {
				Integer code = (Integer) (lst.get(0)).get("Code");
				if (code >= 0) {
					for (ServiceStepNowE sse : lstSsnE) {
						sse.IsCanAccept = 0;
						sse.CanNotAcceptReason = -103;
					}
				}
				save();
				return;
			}

			// lstSsnE.get(0) is safe here, because isDownloadStep is set only after a non-empty
			// step reply has added at least one entry.
			if (isDownloadDetail && isDownloadStep && isDownloadSource
					&& isDownloadMustPhoto && isDownloadProcess) {
				// If the first step can still be accepted, the user is asked first; confirming
				// sends the accept request, and cancelling saves nothing. The HUD is dismissed
				// because the dialog now waits on the user.
				if (lstSsnE.get(0).IsCanAccept == 1) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提醒");
					dialog.setMessage("该任务未接单,下载将自动接单?");
					dialog.setNegativeButton("取消", null);
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ServiceAdapter.this
											.runRunnableAccept(sdE.BusinessID);
								}
							});
					dialog.show();
					SimpleHUD.dismiss();
					return;
				} else if (lstSsnE.get(0).CanNotAcceptReason == -106) {
					runRunnableAccept(sdE.BusinessID);
				} else
					save();
			}
		} else {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			SimpleHUD.dismiss();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responeData, String requestCode) {
		// Only a failed accept request gets its own message; every other failed request reports a
		// download failure.
		if (requestCode.equals("602006")) {
			Toast.makeText(context, "接单失败,请重新尝试", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

		SimpleHUD.dismiss();
	}

	@Override
	public void onHttpFinish() {
	}

	/**
	 * Writes the detail, steps, dictionary entries, list item and process records in one call.
	 * Photos are saved only when that call succeeds, and the list is refreshed once the photo
	 * save's callback runs, so the row switches to the downloaded marker.
	 */
	private void save() {
		rc = bllOff.saveService(sdE, lstSsnE, lstDdE, sE, lstProcess, rc);

		if (rc.Code < 0) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			SimpleHUD.dismiss();
			return;
		}
		ServiceDetailFragment.savePhoto(bPhotoSql, fileTask, sdE.BusinessID, sdE,
				true, new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
						Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
						SimpleHUD.dismiss();
					}
				});
	}

	/**
	 * sdE and sE are not cleared here; the download click sets sE right after, and sdE is replaced
	 * when the next detail reply arrives.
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
	 * Shows the loading HUD; each request calls this, and the HUD is dismissed on save, on failure
	 * or when the accept dialog appears.
	 */
	public void showLoadingMessage() {
		SimpleHUD.showLoadingMessage(context, "请求中,请稍候...", false, false);
	}

	/**
	 * Caches the row's child views so that a recycled row does not repeat findViewById.
	 */
	private class ViewHolder {
		public TextView txvTitle;
		public TextView tvAging;
		public TextView txvStateName;
		public TextView txvCustomerName;
		public TextView txvRoomName;
		public TextView txvCustomerClass;
		public TextView txvDate;
		public TextView txvContent;
		public TextView txvLevel;
		public TextView txvUpgrade;
		public TextView txvDelay;
		public TextView txvIsBuildReason;
		public TextView txvDownLoad;
		public TextView txvHasDown;
		public ClickableGridView gvPhotos;
		public LinearLayout lnlCall;
		public LinearLayout lnlProcess;
		public RelativeLayout rllFollow;
		public LinearLayout lnlItem;
		public ImageView imvLastFollowID;
        public ImageView imvWaitOrder;
	}
}
