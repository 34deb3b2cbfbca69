/*
 * Shows one day's attendance check rows and starts a check, an update or a remark edit for a
 * chosen row. Showing, resuming, pulling to refresh or picking a date sends a request. A
 * successful response is merged into checkE, and a failure replaces it with an empty CheckE.
 * bindData then sorts the rows, refills the list shared with the adapter, and stamps every row
 * with the current WiFi and a one-shot location fix. A check tap can pass through face detection
 * and onActivityResult before gotoCheck validates the row and opens the check screen with a
 * CheckSaveE. The loading dialog and pull-to-refresh end either when the location callback arrives
 * or when a 3-second timer fires, and each new request cancels that timer first.
 */
package com.brirador.wygljava.fragment.signIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.faceDetect.FaceDetectExpActivity;
import com.brirador.wygljava.activity.signIn.SignCheckActivity;
import com.brirador.wygljava.activity.signIn.SignCheckMapActivity;
import com.brirador.wygljava.activity.signIn.SignDeviceInfoActivity;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.adapter.SignInCheckAdapter;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckInfoE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SignInFragment extends BaseFragment {
	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on the two face-check
	 * codes, where it re-enters gotoCheck with the cached row.
	 */
	private final int GOTO_CHECK = 10;
	private final int GOTO_FACECHECK_FIRST = 11;
	private final int GOTO_FACECHECK_UPDATE = 12;
	private SignMainActivity signMainActivity;
	private HomeTitleBar titleBar;
	private RelativeLayout rllDate;
	private TextView txvDate;
	private TextView txvLocDebug;
	private TextView txvLocClear;
	private PullToRefreshListView lsvCheckInfo;
	private LinearLayout lnlNoCheck;
	/**
	 * Row remembered while the face detection screen is open, so onActivityResult can continue
	 * with it. It is overwritten on every check tap and on every confirmed update.
	 */
	private CheckInfoE checkInfoECacheForFace;

	private ReturnCodeE rc = new ReturnCodeE();
	private B_SignIn bllOn = new B_SignIn();
	/**
	 * Day whose records are requested. It starts as today and only the date picker changes it;
	 * only its yyyy-MM-dd part reaches the request.
	 */
	private Calendar selectCal = Calendar.getInstance();
	/**
	 * Replaced on every HTTP success or failure before bindData runs, and bindData expects it to
	 * be non-null.
	 */
	private CheckE checkE;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced. getWifi and getLocation write their local fields into its elements.
	 */
	private ArrayList<CheckInfoE> checkInfoList;
	private SignInCheckAdapter adp;
	private LocationClient mLocationClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
		// signMainActivity must be set before initTitleBar reads its titleBar, and initView must
		// run before initData because setDate writes to txvDate; click listeners are attached
		// later in onResume.
		signMainActivity = (SignMainActivity) getActivity();
		initTitleBar();
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The title bar belongs to the host activity and is shared, so it is reset each time this
		// fragment becomes visible, and the list is reloaded at the same moment.
		if (!hidden) {
			initTitleBar();
			runRunnableGetCheckList();
		}
	}

	private void initTitleBar() {
		titleBar = signMainActivity.titleBar;
		titleBar.setCenterTitle("考勤");

		titleBar.setRightBtnVisibleBC(View.GONE);
		titleBar.setRightBtnBCText("");
	}

	private void initView(View view) {
		rllDate = (RelativeLayout) view.findViewById(R.id.rllDate);
		txvDate = (TextView) view.findViewById(R.id.txvDate);
		txvLocDebug = (TextView) view.findViewById(R.id.txvLocDebug);
		txvLocClear = (TextView) view.findViewById(R.id.txvLocClear);
		lsvCheckInfo = (PullToRefreshListView) view.findViewById(R.id.lsvCheckInfo);
		lnlNoCheck = (LinearLayout) view.findViewById(R.id.lnlNoCheck);
	}

	private void initData() {
		setDate(selectCal.getTime());
	}

	@Override
	public void onResume() {
		super.onResume();

		// A hidden fragment does not load here; onHiddenChanged loads it when it is shown. The
		// listeners below are reassigned on every resume and replace the previous ones.
		if (!isHidden()) {
			runRunnableGetCheckList();
		}
		rllDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar today = Calendar.getInstance();
				int y = today.get(Calendar.YEAR);
				int m = today.get(Calendar.MONTH);
				int d = today.get(Calendar.DAY_OF_MONTH);
				// The picker always opens on today rather than on selectCal. It has no date-set
				// listener because the positive button reads the picker directly.
				final DatePickerDialog dpd = new DatePickerDialog(getActivity(), null, y, m, d);

				dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DatePicker dp = dpd.getDatePicker();
						// Only year, month and day are replaced, and the time of day left in
						// selectCal is dropped when the request formats the date.
						selectCal.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
						setDate(selectCal.getTime());

						ListView lsvActTrack = lsvCheckInfo.getRefreshableView();
						// Scrolls back to the first row so the newly chosen day's list starts at
						// its top.
						lsvActTrack.setSelection(0);

						runRunnableGetCheckList();
					}
				});
				dpd.show();
			}
		});

		txvLocDebug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the location log that storeLocationLog writes to the same path, or the
				// text "null" when nothing was read.
				String msg = Utils.readFileSdcardFile(Constants.APK_CRASH_LOG + "/loc.txt");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(TextUtils.isEmpty(msg) ? "null" : msg);
				builder.show();
			}
		});

		txvLocClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog("提醒", "确定要清除吗", new BaseFragment.OnDialogListener() {
					@Override
					public void confirm() {
						// The file is deleted only after confirmation, and the success toast
						// appears whether or not the file existed.
						File loc = new File(Constants.APK_CRASH_LOG + "/loc.txt");
						if (loc.exists()) {
							loc.delete();
						}
						toastShow("清除成功", Toast.LENGTH_SHORT);
					}

					@Override
					public void cancel() {
					}
				});
			}
		});

		lsvCheckInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnableGetCheckList();
			}
		});
	}

	private void setDate(Date date) {
		// The Date getters are offset: getYear counts from 1900 and getMonth counts from 0, so
		// both are adjusted before display.
		txvDate.setText("星期" + DataUtils.getWeekDay(date) + " "
				+ (date.getYear() + 1900) + "年"
				+ (date.getMonth() + 1) + "月"
				+ date.getDate() + "日");
	}

	private void runRunnableGetCheckList() {
		// Cancels the previous request's pending 3-second completion so it cannot close the
		// loading dialog that the new request is about to show.
		mHandler.removeCallbacks(runnableRefreshComplete);

		showLoadingMessage();
		BaseRequestBean data = new BaseRequestBean();
		data.t = bllOn;
		data.Data = bllOn.getCheckList(DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"));
		mHttpTask.doRequest(data);
	}

	@Override
	public void onHttpSuccess(BaseResponseData result, String action) {
		super.onHttpSuccess(result, action);

		// Only this action updates the screen; other actions reach just the superclass handler.
		if (action.equals("HR_getWorkAndCheck_New")) {
			// 如果打卡记录list不为空
			List<?> list = result.Record;
			if (list != null && !list.isEmpty()) {
				// Every returned record's rows are appended to the first record, so fields such as
				// IsAdmin, AppID and LocationList come only from that first one. For example,
				// records holding 2 rows, null rows and 1 row merge into one CheckE with 3 rows.
				List<CheckE> checkList = JSON.parseArray(list.toString(), CheckE.class);
				checkE = checkList.get(0);
				if (checkE.CheckInfoList == null) {
					checkE.CheckInfoList = new ArrayList<>();
				}
				for (int i = 1; i < checkList.size(); i++) {
					if (checkList.get(i).CheckInfoList != null) {
						checkE.CheckInfoList.addAll(checkList.get(i).CheckInfoList);
					}
				}
			} else {
				// With no records, the empty CheckE yields an empty list, and bindData(true) then
				// shows the no-check panel.
				checkE = new CheckE();
			}
			bindData(true);
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData result, String action) {
		super.onHttpFailure(result, action);

		// 请求失败给checkE赋空对象
		checkE = new CheckE();
		// Passing false keeps the no-check panel hidden, so a failed request is not shown as a day
		// without records.
		bindData(false);
	}

	@Override
	public void onHttpFinish() {
		// 最多等3s
		mHandler.postDelayed(runnableRefreshComplete, 3000);
	}

	/**
	 * Ends pull-to-refresh and dismisses the loading dialog. It runs from the 3-second timer and
	 * also directly from the location callback, whichever comes first.
	 */
	private Runnable runnableRefreshComplete = new Runnable() {
		@Override
		public void run() {
			lsvCheckInfo.onRefreshComplete();
			dialogDismiss();
		}
	};

	private void bindData(boolean isOnHttpSuccess) {
		// Replaces null lists with empty ones so the sort, the loops, the adapter and the map
		// screen never receive null.
		if (checkE.CheckInfoList == null) {
			checkE.CheckInfoList = new ArrayList<>();
		}
		if (checkInfoList == null) {
			checkInfoList = new ArrayList<>();
		}
		if (checkE.LocationList == null) {
			checkE.LocationList = new ArrayList<>();
		}
		if (checkE.WifiList == null) {
			checkE.WifiList = new ArrayList<>();
		}

		// After detach, nothing but the null replacement above happens, because the views and the
		// adapter need an activity.
		if (getActivity() != null) {
			// 先按时间排一下序
			Collections.sort(checkE.CheckInfoList, new Comparator<CheckInfoE>() {
				@Override
				public int compare(CheckInfoE lhs, CheckInfoE rhs) {
					// Orders rows by the time the adapter builds from WorkTime, CheckDate and
					// WorkTimeType. The comparator never returns 0, so two equal times compare as
					// -1.
					Date dt1 = SignInCheckAdapter.formatWorkTime(lhs.WorkTime, lhs.CheckDate, lhs.WorkTimeType);
					Date dt2 = SignInCheckAdapter.formatWorkTime(rhs.WorkTime, rhs.CheckDate, rhs.WorkTimeType);
					return dt1.getTime() > dt2.getTime() ? 1 : -1;
				}
			});

			checkInfoList.clear();
			// Compares the short-formatted SystemDate and CheckDate strings of the earliest row; a
			// result of 0 or more means the system date has reached the check date. Rows are shown
			// when there is a schedule (isEmpty false) or when this holds.
			boolean isTodayCheck = !checkE.CheckInfoList.isEmpty() && DataUtils.getDateTimeFormatShort(checkE.CheckInfoList.get(0).SystemDate).compareTo(DataUtils.getDateTimeFormatShort(checkE.CheckInfoList.get(0).CheckDate)) >= 0;
			if (!checkE.isEmpty || isTodayCheck) { // 如果有排班 开启打卡（包括数据为空信息）
				checkInfoList.addAll(checkE.CheckInfoList);
			}
			// The adapter is built once around checkInfoList. Later responses pass it the new
			// checkE object, because checkE is replaced on every response.
			if (adp == null) {
				adp = new SignInCheckAdapter(getActivity(), checkE, checkInfoList);
				lsvCheckInfo.setAdapter(adp);
			} else {
				adp.notifyDataSetChanged(checkE);
			}

			// The no-check panel appears only when the list is empty after a successful request.
			lnlNoCheck.setVisibility(checkInfoList.isEmpty() && isOnHttpSuccess ? View.VISIBLE : View.GONE);
			setAdpOnClickListener();
			setBottomBarSettingItem();
			// 获取wifi与位置
			getWifiAndLocation();
		}
	}

	/**
	 * 判断是否管理员, 显示隐藏底部Bar中的设置选项
	 */
	private void setBottomBarSettingItem() {
		// Only IsAdmin equal to 1 adds the settings tab, and any other value removes it, so every
		// bind refreshes this choice.
		if (checkE.IsAdmin == 1) { // 管理员
			signMainActivity.addSignSettingFragment();
		} else {
			signMainActivity.removeSignSettingFragment();
		}
	}

	private void setAdpOnClickListener() {
		adp.setOnClickListener(new SignInCheckAdapter.OnClickListener() {
			@Override
			public void onCheckClick(final CheckInfoE checkE) {
				checkInfoECacheForFace = checkE;
				// App setting 19 equal to 1 sends a check through face detection first; the row is
				// cached so onActivityResult can continue with it.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1) {// 考勤人脸识别
					BaiduFaceUtils.getInstance().setFaceConfig(false);
					startActivityForResult(new Intent(getActivity(), FaceDetectExpActivity.class), GOTO_FACECHECK_FIRST);
				} else {
					gotoCheck(checkE, true, false);
				}
			}

			@Override
			public void onUpdateClick(final CheckInfoE checkE) {
				// An update needs a confirmation, then follows the same face-detection choice but
				// with the update request code.
				new AlertDialog.Builder(getActivity()).setMessage("确定要更新此次打卡记录吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkInfoECacheForFace = checkE;
						if (LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1) {// 考勤人脸识别
							BaiduFaceUtils.getInstance().setFaceConfig(false);
							startActivityForResult(new Intent(getActivity(), FaceDetectExpActivity.class), GOTO_FACECHECK_UPDATE);
						} else {
							gotoCheck(checkE, true, true);
						}
					}
				}).show();
			}

			@Override
			public void onRemarkClick(CheckInfoE checkE) {
				// A remark edit passes isCheckNow false, which skips every validation in gotoCheck
				// and sends the stored record values.
				gotoCheck(checkE, false, false);
			}

			@Override
			public void onNoteResolveClick(CheckInfoE checkE) {
				// The parameter hides the checkE field, so the field is reached through
				// SignInFragment.this. An abnormal device opens the device info screen, and
				// otherwise the map of allowed check places opens.
				if (adp.getIsDeviceAbnormal()) {
					Intent intent = new Intent(getActivity(), SignDeviceInfoActivity.class);
					intent.putExtra("AppID", SignInFragment.this.checkE.AppID);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), SignCheckMapActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CheckPlaceList", SignInFragment.this.checkE.LocationList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void getWifiAndLocation() {
		getWifi();
		getLocation();
	}

	private void getWifi() {
		// The SSID and the value returned by getConnectWifiMac are written to every row, where
		// getCheckDetail reads them for WiFi-type checks.
		String ssid = Utils.getConnectWifiSsid(getActivity());
		String ip = Utils.getConnectWifiMac(getActivity());
		for (CheckInfoE info2 : checkInfoList) {
			info2.CheckWIFILocal = ssid;
			info2.CheckWIFIIPLocal = ip;
		}
		if (adp != null) {
			adp.notifyDataSetChanged();
		}
	}

	private void getLocation() {
		mLocationClient = mApplication.getLocationClient();
		mLocationClient.getLocOption().setScanSpan(0); // 每次实时获取
		mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
			@Override
			public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
				// Stopping on the first callback means each start delivers only one fix.
				mLocationClient.stop();
				String checkAddress = "";
				// A non-empty errMsg marks the fix as failed. In that case the coordinates are
				// forced to 0,0 and the address stays empty, and every row still receives these
				// values.
				if (TextUtils.isEmpty(errMsg)) {
					// The address is chosen in this order: the first POI name, then the location
					// description, then the street address string.
					List<Poi> poiList = location.getPoiList();
					if (poiList != null && !poiList.isEmpty()) {
						checkAddress = poiList.get(0).getName();
					} else if (!TextUtils.isEmpty(location.getLocationDescribe())) {
						checkAddress = location.getLocationDescribe();
					} else {
						checkAddress = location.getAddrStr();
					}
				} else {
					location.setLatitude(0);
					location.setLongitude(0);

					// Location types other than the three checked keep the generic failure
					// message.
					String str = "未知原因定位失败！";
					if (location.getLocType() == BDLocation.TypeServerError) {
						str = "服务端网络定位失败！";
					} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
						str = "网络不通定位失败！";
					} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
						str = "无法获取有效定位依据导致定位失败！";
					}
					toastShow(str, Toast.LENGTH_SHORT);
				}

				// Every row receives the same coordinates and address, and getCheckDetail later
				// sends them for a check-now.
				for (CheckInfoE info : checkInfoList) {
					info.LatitudeLocal = location.getLatitude();
					info.LongitudeLocal = location.getLongitude();
					info.CheckAddressLocal = checkAddress;
				}

				if (adp != null) {
					// Clears the adapter's locating state and then ends loading at once, without
					// waiting for the 3-second timer.
					adp.setIsLocating(false);
					adp.notifyDataSetChanged();
				}
				runnableRefreshComplete.run();
			}
		});
		// The callback is registered before the client restarts, so the fresh fix reaches the
		// listener set above.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient.start();
	}

	/**
	 * Builds a text block with the current time, coordinates, address, description, first POI name
	 * and location type, and writes it to loc.txt on a separate thread. The first two time lines
	 * both use the current time.
	 */
	private void storeLocationLog(final BDLocation location) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder log = new StringBuilder("\n--------------------")
						.append("\n系统时间：" + DataUtils.getNowToFormatLong())
						.append("\n定位时间：" + DataUtils.getNowToFormatLong())
						.append("\n经纬：" + location.getLatitude() + " " + location.getLongitude())
						.append("\n地址：" + location.getAddrStr())
						.append("\n描述：" + location.getLocationDescribe())
						;
				List<Poi> poiList = location.getPoiList();
				log.append("\nPoi：" + (poiList != null && !poiList.isEmpty() ? poiList.get(0).getName() : ""));

				log.append("\n输出：" + location.getLocTypeDescription())
						.append("\n--------------------")
				;
				Utils.writeFileSdcardFile(Constants.APK_CRASH_LOG + "/loc.txt", log.toString());
			}
		}).start();
	}

	private void gotoCheck(CheckInfoE checkInfo, boolean isCheckNow, boolean isUpdate) {
		// Checks run in this order: an abnormal device blocks every check-now, including updates;
		// a row that is not yet due (CheckResultLocal -1) blocks only new checks; an outside check
		// (type 3) is blocked when outside checks are forbidden and a schedule exists.
		if (isCheckNow) {
			if (adp.getIsDeviceAbnormal()) {
				showDialog("当前设备不是您常用的打卡设备");
				return;
			} else if (!isUpdate) {// 更新时不要判断是否时候打卡的问题
				if (checkInfo.CheckResultLocal == -1) { // 如果还没到该时间段，不可打卡
					// A null text makes showDialog show the countdown to the current row's start
					// time.
					showDialog(null);
					return;
				}
			}
			if (checkInfo.LocationTypeLocal == 3 && checkE.IsForbiddenOut.equals("1") && !checkE.isEmpty) { // 3外勤 && 禁止外勤 && 排班啥的数据正常情况下
				showDialog("当前不在考勤范围内");
				return;
			}
		}

		Intent intent = new Intent(getActivity(), SignCheckActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("IsCheckNow", isCheckNow);
		bundle.putSerializable("CheckSave", getCheckDetail(checkInfo, isCheckNow, isUpdate));
		intent.putExtras(bundle);
		startActivityForResult(intent, GOTO_CHECK);

	}

	private CheckSaveE getCheckDetail(CheckInfoE checkInfo, boolean isCheckNow, boolean isUpdate) {
		CheckSaveE csd = new CheckSaveE();
		// A check-now sends the live local values: location, WiFi, device and the adapter's clock.
		// Any other call copies the stored record and leaves coordinates, place and device fields
		// blank.
		if (isCheckNow) { // 如果是立即打卡
			csd.ID = checkInfo.ID;
			csd.LocationType = checkInfo.LocationTypeLocal;
			csd.CheckResult = setCheckResult(checkInfo, isUpdate);
			// The check time comes from the adapter's system time, not from the device clock.
			csd.CheckTime = DataUtils.getDateTimeFormatLong("" + adp.getSystemTime());
			csd.CheckAddress = checkInfo.CheckAddressLocal;
			csd.CheckLng = "" + checkInfo.LongitudeLocal;
			csd.CheckLat = "" + checkInfo.LatitudeLocal;

			// Type 1 sends the WiFi fields and type 2 the place name; any other type, such as 3,
			// sends neither.
			if (csd.LocationType == 1) {
				csd.CheckWIFI = checkInfo.CheckWIFILocal;
				csd.CheckWIFIIP = checkInfo.CheckWIFIIPLocal;
			} else if (csd.LocationType == 2) {
				csd.CheckPlace = checkInfo.CheckPlaceLocal;
			}
			csd.IsEmpty = checkE.isEmpty;
			csd.DeviceId = Utils.getDeviceIMEI(getActivity());
			csd.DeviceInfo = Utils.getDeviceInfo(getActivity());
			csd.AppID = checkE.AppID;
			csd.InOff = checkInfo.InOff;
		} else {
			csd.ID = checkInfo.ID;
			csd.LocationType = checkInfo.LocationType;
			csd.CheckResult = checkInfo.CheckResult;
			csd.CheckTime = DataUtils.getDateTimeFormatLong(checkInfo.CheckTime);
			csd.CheckAddress = checkInfo.CheckAddress;
			csd.CheckLng = "";
			csd.CheckLat = "";
			csd.CheckPlace = "";
			csd.CheckWIFI = checkInfo.WifiSsid;
			csd.CheckWIFIIP = "";
			csd.Remark = checkInfo.Remark;
			csd.CheckFileID = checkInfo.CheckFileID;
			csd.IsEmpty = checkE.isEmpty;
			csd.DeviceId = "";
			csd.DeviceInfo = "";
			csd.AppID = checkE.AppID;
			csd.InOff = checkInfo.InOff;
		}

		return csd;
	}

	/**
	 * Updating a stored result of 3 gives 1, and updating a stored 1 keeps 1. Updating any other
	 * stored result, and every new check, uses the locally computed CheckResultLocal.
	 */
	private int setCheckResult(CheckInfoE checkInfo, boolean isUpdate) {
		int result = 1;
		if (isUpdate) {
			if (checkInfo.CheckResult == 3) {
				result = 1;
			} else {
				if (checkInfo.CheckResult == 1) { // 如果是立即打卡更新（非下班更新）
					result = checkInfo.CheckResult;
				} else {
					result = checkInfo.CheckResultLocal;
				}
			}
		} else {
			result = checkInfo.CheckResultLocal;
		}
		return result;
	}

	private void showDialog(String str) {
		// The dialog cannot be cancelled, so only the OK text closes it.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_TRADITIONAL).setCancelable(false).create();
		dialog.show();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.basic_sign_in_dialog_check_fail, null);
		TextView txvWords = (TextView) view.findViewById(R.id.txvWords);
		TextView txvOk = (TextView) view.findViewById(R.id.txvOk);
		dialog.setContentView(view);

		long delta = 0;
		// delta is the start time of the adapter's current row minus the adapter's system time,
		// and it stays 0 when the index is out of range, giving 0 hours 0 minutes. For example,
		// 5,400,000 ms gives hour 1 and min (5,400,000 − 3,600,000) / 60,000 = 30.
		if (adp.nowCheckPosInList >= 0 && adp.nowCheckPosInList < checkInfoList.size()) {
			long timeBegin = adp.getTimestamp(checkInfoList.get(adp.nowCheckPosInList).WorkTimeBegin);
			long timeSystem = adp.getSystemTime();
			delta = timeBegin - timeSystem;
		}

		long hour = delta / 3600000L;
		long min = (delta - 3600000L * hour) / 60000L;
		String defalutStr = "距离打卡时间还有" + hour + "小时" + min + "分钟";
		txvWords.setText(TextUtils.isEmpty(str) ? defalutStr : str);

		txvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onPause() {
		// Stops the location client and cancels the pending completion so neither touches the
		// views while the fragment is paused.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(runnableRefreshComplete);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adp != null) {
			// Stops the adapter's timer.
			adp.stopTime();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues the check, so cancelling face detection leaves the row
		// untouched; the null test covers the case where the cached row is unset.
		if (requestCode == GOTO_FACECHECK_FIRST && resultCode == Activity.RESULT_OK) {
			if (checkInfoECacheForFace != null) {
				gotoCheck(checkInfoECacheForFace, true, false);
			}
		}
		if (requestCode == GOTO_FACECHECK_UPDATE && resultCode == Activity.RESULT_OK) {
			if (checkInfoECacheForFace != null) {
				gotoCheck(checkInfoECacheForFace, true, true);
			}
		}
	}
}
