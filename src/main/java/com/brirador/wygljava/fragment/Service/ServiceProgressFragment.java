/*
 * Shows the process nodes for the service held by the hosting ServiceDetail activity. At creation,
 * and each time the fragment becomes visible, runRunnable_Process runs. It reads the nodes from
 * the activity's offline store while offline or while the service is in edit state, and otherwise
 * requests them from the server. onHttpSuccess records the network result in the shared rc,
 * replaces the list from a 2522 response and saves it locally unless the service is in edit state.
 */
package com.brirador.wygljava.fragment.Service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.adapter.ServiceProcessAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情-工单流程节点
 *
 */
public class ServiceProgressFragment extends BaseFragment {
	
	private ListView lsvProcess;
	private TextView txvNoProcess;
	
	private ServiceProcessAdapter serviceProcessAdapter;
	private List<ServiceProcessE> lstProcess;
	
	/**
	 * Reused across calls; it is also passed to the offline store methods. onHttpSuccess only
	 * overwrites it for the two network codes it knows, so other codes leave the previous outcome
	 * in place.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	
	private ServiceDetail activity;
	
	private long ServiceID;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.basic_viewpager_service_detail_2, container, false);
		
		activity = (ServiceDetail) getActivity();
		
		initView(rootView);
		initData();
		return rootView;
	}
	
	/**
	 * 初始化UI组件
	 *
	 * @param view
	 */
	private void initView(View view) {
		
		lsvProcess = (ListView) view.findViewById(R.id.lsvProcess);
		txvNoProcess = (TextView) view.findViewById(R.id.txvNoProcess);
	}
	
	/**
	 * 初始化数据
	 *
	 */
	private void initData() {
		ServiceID = activity.ServiceID;
		
		lstProcess = new ArrayList<ServiceProcessE>();
		
		serviceProcessAdapter = new ServiceProcessAdapter(activity, lstProcess);
		lsvProcess.setAdapter(serviceProcessAdapter);
		
		setEmptyView("正在加载...");
		
		// Called directly so that the first load uses the same path as later visibility changes.
		onHiddenChanged(false);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			runRunnable_Process(true);
		}
	}
	
	/**
	 * 请求服务单流程
	 *
	 * @param isManual 是否显示加载提示
	 */
	public void runRunnable_Process(boolean isManual) {
		
		// 无网络或是编辑时,读取本地流程节点
		if (!activity.isOnLine || activity.bllOff.isEdit(ServiceID)) {
			// A null result is treated as an empty list, so the adapter's list stays non-null and
			// the no-process text shows.
			List<ServiceProcessE> localProcess = activity.bllOff.getServiceProcess(ServiceID, rc);
			if (null == localProcess) {
				localProcess = new ArrayList<ServiceProcessE>();
			}
			lstProcess.clear();
			lstProcess.addAll(localProcess);
			serviceProcessAdapter.notifyDataSetChanged();
			setEmptyView(null);
			return;
		}
		
		// Controls only the loading dialog; the callers shown here pass true.
		if (isManual) {
			showLoadingMessage();
		}
		BaseRequestBean bean = new BaseRequestBean();
		B_Service bean_ = new B_Service();
		bean.t = bean_;
		bean.Data = bean_.getServiceProcess(ServiceID);
		mHttpTask.doRequest(bean);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData data, String respCode) {
		super.onHttpSuccess(data, respCode);
		
		if (data.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = data.NWErrMsg;
		} else if (data.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = data.NWErrMsg;
		}
		
		// A code of 0 or less shows the summary as a toast and skips the list update.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
			return;
		}
		
		if (respCode.equals("2522")) {
			List<Object> rspRecord = data.Record;
			lstProcess.clear();
			if (rspRecord != null && data.records != null) {

				// 流程节点
				for (int i = 0; i < rspRecord.size(); i++) {
					// Each record is cast to JSONObject and converted into a process entity one at
					// a time.
					ServiceProcessE process = JSON.parseObject(((JSONObject) rspRecord.get(i)).toJSONString(), ServiceProcessE.class);
					lstProcess.add(process);
				}
				
				// 只有在非草稿状态下,才更新本地流程节点
				boolean isEdit = activity.bllOff.isEdit(ServiceID);
				if (!isEdit) {
					activity.bllOff.saveServiceProcess(ServiceID, lstProcess, rc);
				}
				
			} else {
				// An empty response still clears the list, so the no-process text shows after the
				// toast.
				toastShow("过程为空", Toast.LENGTH_SHORT);
			}
			serviceProcessAdapter.notifyDataSetChanged();
			setEmptyView(null);
			
		}
		
	}
	
	@Override
	public void onHttpFailure(BaseResponseData data, String respCode) {
		super.onHttpFailure(data, respCode);
		
		if (respCode.equals("2522")) {
			
			setEmptyView(null);
		}
	}
	
	/**
	 * setEmptyView
	 *
	 * @param text 提示文字,为空时按网络状态显示默认提示
	 */
	private void setEmptyView(String text) {
		// Visible only when the list is empty; text is replaced in either case.
		txvNoProcess.setVisibility(lstProcess.isEmpty() ? View.VISIBLE : View.GONE);
		
		if (text == null) {
			txvNoProcess.setText(activity.isOnLine ? "没有过程记录" : "当前处于离线状态");
		} else {
			txvNoProcess.setText(text);
		}
	}
	
}
