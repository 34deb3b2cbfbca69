/*
 * Lists attendance rule sets (CheckAppE) in a pull-to-refresh list, under a title bar owned by the
 * host SignMainActivity. Showing the fragment and pulling to refresh both call
 * runRunnableGetCheckAppList. onHttpSuccess, for tag "HR_getWorkList", rebuilds lstCheckApp and
 * installs a new CheckAppAdapter over it, and onHttpFinish ends the refresh and closes the loading
 * dialog after 500 ms. Tapping a row opens SignSettingActivity with that rule set, and a RESULT_OK
 * return reloads the list.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.activity.signIn.SignSettingActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckAppE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 规则设置列表
 */
public class SignSettingFragment extends BaseFragment {

	/**
	 * Request code for SignSettingActivity, matched in onActivityResult.
	 */
	private final int GOTO_SETTING = 10;
	private SignMainActivity signMainActivity;
	private HomeTitleBar titleBar;

	private CheckAppAdapter adp;
	private PullToRefreshListView lsvCheckApp;

	private ReturnCodeE rc = new ReturnCodeE();
	private B_SignIn bllOn = new B_SignIn();
	/**
	 * Filled by onHttpSuccess; the adapter displays it and the click handler indexes into it.
	 */
	private List<CheckAppE> lstCheckApp = new ArrayList<CheckAppE>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View views = inflater.inflate(R.layout.fragment_sign_setting,
				container, false);

		// The host must be a SignMainActivity, because its titleBar field is used directly.
		signMainActivity = (SignMainActivity) getActivity();
		initTitleBar();
		initView(views);
		initData();

		return views;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
		    // The title bar belongs to the activity, so its title and hidden right button are set
		    // again whenever this fragment becomes visible.
		    initTitleBar();
			initData();
		}
	}

	private void initTitleBar() {
		titleBar = signMainActivity.titleBar;
		titleBar.setCenterTitle("规则设置");
		titleBar.setRightBtnVisibleBC(View.GONE);
		titleBar.setRightBtnBCText("");
	}

	@SuppressWarnings("unused")
    private void initView(View views) {
		lsvCheckApp = (PullToRefreshListView) views
				.findViewById(R.id.lsvCheckApp);
	}

	private void initData() {
		runRunnableGetCheckAppList();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		lsvCheckApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent toCheckAppSetting = new Intent(getActivity(),
						SignSettingActivity.class);
				Bundle bdCheckApp = new Bundle();
				// The list reports positions one higher than the data index (the first rule set
				// arrives as 1), so one is subtracted before reading lstCheckApp.
				bdCheckApp.putSerializable("CheckApp",
						(Serializable) lstCheckApp.get(position-1));
				toCheckAppSetting.putExtras(bdCheckApp);
				startActivityForResult(toCheckAppSetting, GOTO_SETTING);
			}
		});
		lsvCheckApp
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						runRunnableGetCheckAppList();
					}
				});
	}

	private void runRunnableGetCheckAppList() {
		showLoadingMessage();
		BaseRequestBean as = new BaseRequestBean();
		as.t = bllOn;
		as.Data = bllOn.getCheckAppList();
		mHttpTask.doRequest(as);
	}

	@Override
	public void onHttpSuccess(BaseResponseData data, String requestTag) {
		super.onHttpSuccess(data, requestTag);

		// 根据返回码设置rc.Code值：1-请求成功；负数-失败
		if (data.NWRespCode.equals("-999"))
		{
		    rc.Code = -999;
            rc.Summary = data.NWErrMsg;
		}
		else if (data.NWRespCode.equals("0000"))
		{
		    rc.Code = 1;
            rc.Summary = data.NWErrMsg;
		}

		// rc is rewritten only for "-999" and "0000"; any other code is judged by the value rc
		// held before.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}

		if (requestTag.equals("HR_getWorkList")) {
			List jsonObject = data.Record;
			// Cleared before refilling, so an empty or null Record leaves an empty list on screen.
			lstCheckApp.clear();
			if(jsonObject!=null&&!jsonObject.isEmpty()){
				for (int i = 0; i < jsonObject.size(); i++) {
					JSONObject object = (JSONObject)jsonObject.get(i);
					CheckAppE checkAppE = JSON.parseObject(object.toJSONString(), CheckAppE.class);
					// Null location or WiFi lists are replaced with empty ones, so getView can
					// call isEmpty and size on them without null checks.
					if(checkAppE.LocationList==null)checkAppE.LocationList = new ArrayList<>();
					if(checkAppE.WifiList==null)checkAppE.WifiList = new ArrayList<>();
					lstCheckApp.add(checkAppE);
				}
			}
			adp = new CheckAppAdapter(getActivity(),lstCheckApp);
			lsvCheckApp.setAdapter(adp);
		}
	}
	
	@Override
	public void onHttpFinish() {
		lsvCheckApp.onRefreshComplete();
		// The loading dialog is dismissed 500 ms later through mHandler rather than at once.
		mHandler.postDelayed(new Runnable() {
			@Override
            public void run() {
				dialogDismiss();
			}
		}, 500);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the settings screen reloads the list; cancelling leaves it
		// unchanged.
		if(requestCode==GOTO_SETTING&&resultCode==getActivity().RESULT_OK){
			initData();
		}
	};

	public class CheckAppAdapter extends ArrayAdapter<CheckAppE> {

		private LayoutInflater INFLATER = null;
		Context context;

		public CheckAppAdapter(Context context, List<CheckAppE> objects) {
			super(context, 0, objects);
			INFLATER = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			CheckAppE item = getItem(position);
			if (convertView == null) {
				convertView = INFLATER.inflate(
						R.layout.basic_list_item_sign_in_check_app, parent,
						false);
				holder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_sign_in_check_app,
						holder);
				holder.txvName = (TextView) convertView
						.findViewById(R.id.txvName);
				holder.txvNumber = (TextView) convertView
						.findViewById(R.id.txvNumber);
				holder.txvLocation = (TextView) convertView
						.findViewById(R.id.txvLocation);
				holder.txvPlace = (TextView) convertView
						.findViewById(R.id.txvPlace);
				holder.txvPlaceSize = (TextView) convertView
						.findViewById(R.id.txvPlaceSize);
				holder.txvWifi = (TextView) convertView
						.findViewById(R.id.txvWifi);
				holder.txvWifiSize = (TextView) convertView
						.findViewById(R.id.txvWifiSize);
				holder.lnlPlace = (LinearLayout) convertView
						.findViewById(R.id.lnlPlace);
				holder.lnlWifi = (LinearLayout) convertView
						.findViewById(R.id.lnlWifi);
			} else {
				holder = (ViewHolder) convertView
						.getTag(R.layout.basic_list_item_sign_in_check_app);
			}

			holder.txvName.setText(item.AppName);
			holder.txvNumber.setText(item.AppCode);
			holder.txvLocation.setText(item.AncestorName);
			// Only the first place name is shown, and a count line is added when there are more.
			// For example, three locations show the first CheckPlace and 等3个考勤地址 with the 3 in
			// blue.
			if(item.LocationList.isEmpty()){
				holder.lnlPlace.setVisibility(View.GONE);
			}else{
				holder.lnlPlace.setVisibility(View.VISIBLE);
				holder.txvPlace.setText(item.LocationList.get(0).CheckPlace);
				if(item.LocationList.size()==1){
					holder.txvPlaceSize.setVisibility(View.GONE);
				}else{
					holder.txvPlaceSize.setVisibility(View.VISIBLE);
					holder.txvPlaceSize.setText(Html.fromHtml("等<font color='#5e97f6'>"+item.LocationList.size()+"</font>个考勤地址"));
				}
			}
			// WiFi follows the same rule: the first SSID, plus 等N个WIFI地址 when there are two or
			// more.
			if(item.WifiList.isEmpty()){
				holder.lnlWifi.setVisibility(View.GONE);
			}else{
				holder.lnlWifi.setVisibility(View.VISIBLE);
				holder.txvWifi.setText(item.WifiList.get(0).WifiSsid);
				if(item.WifiList.size()==1){
					holder.txvWifiSize.setVisibility(View.GONE);
				}else{
					holder.txvWifiSize.setVisibility(View.VISIBLE);
					holder.txvWifiSize.setText(Html.fromHtml("等<font color='#5e97f6'>"+item.WifiList.size()+"</font>个WIFI地址"));
				}
			}

			return convertView;
		}

		private class ViewHolder {
			public TextView txvName;
			public TextView txvNumber;
			public TextView txvLocation;
			public TextView txvPlace;
			public TextView txvPlaceSize;
			public TextView txvWifi;
			public TextView txvWifiSize;
			public LinearLayout lnlPlace;
			public LinearLayout lnlWifi;
		}
	}
}
