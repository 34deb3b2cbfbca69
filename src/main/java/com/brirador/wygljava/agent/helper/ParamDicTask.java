/*
 * Fetches parameter dictionary entries for a type ID in the background and hands them to a
 * listener on the thread that built the task. The public overloads fill in defaults and end in the
 * four-argument getParamList. That method can show a HUD, runs the request on a new thread through
 * runRunnableGetParamDic, and then posts the parsing and the callback back through handler. Each
 * request is built on a fresh instance from the private constructor, so the fields set by
 * getParamType do not touch the shared task.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParamDicTask extends  BBase  {

	private Context context;
	private HttpTask httpTask ;
	private Handler handler ;

	/**
	 * Used only for building requests; it links a new BaseRequestBean back to this instance.
	 */
	private ParamDicTask() {
		super();
		 t = new BaseRequestBean<ParamDicTask>();
		t.t = this ;
	}

	public ParamDicTask(Context context, HttpTask httpTask){
		this.context = context ;
		this.httpTask = httpTask ;
		// A Handler made without a Looper binds to the constructing thread's Looper, so this
		// constructor must run on a thread that has one, and results are delivered there.
		handler = new Handler() ;
	}
	/**
	 * Defaults to showing the loading HUD.
	 */
	public synchronized void getParamList(final String paramTypeID,final OnReceiveDataListener listener){
		getParamList(paramTypeID,listener,true) ;
	}

	public synchronized void getParamList(final String paramTypeID,final OnReceiveDataListener listener,final boolean isShowLoadingMessage){

		// isApp defaults to 0, which is sent as the string "0".
		getParamList(paramTypeID,0,listener,isShowLoadingMessage) ;
	}

	/**
	 * The lock covers only starting the thread, not the network call or the callback.
	 */
	public synchronized void getParamList(final String paramTypeID,final int isApp,final OnReceiveDataListener listener,final boolean isShowLoadingMessage){
		if(isShowLoadingMessage)
			SimpleHUD.showLoadingMessage(context, "请求中,请稍候...", false, false);

		new Thread(new Runnable() {
			@Override
			public void run() {
				final  BaseResponseData response = runRunnableGetParamDic(paramTypeID,isApp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						List<ParamDicE> dataResult = new ArrayList<ParamDicE>() ;
						// On failure the listener still receives an empty list; only the error
						// text is logged.
						if(response.isSuccess()){
							List<Object> records = response.Record ;
							if(records != null && !records.isEmpty()){
								// Records arrive as generic objects; serializing them and parsing
								// them back maps each one onto ParamDicE.
								JSONArray records_arr = new JSONArray(records);
								List<ParamDicE> recordsTemp = JSON.parseArray(records_arr.toJSONString(), ParamDicE.class);
								if(recordsTemp != null && !recordsTemp.isEmpty()){
									dataResult.clear();
									dataResult.addAll(recordsTemp) ;
								}
							}

						}else{
							Log.d(TAG,response.NWErrMsg);
						}
						listener.onReceive(dataResult);
						// Dismisses only a HUD this call showed, after the listener has run.
						if(isShowLoadingMessage)
							SimpleHUD.dismiss();
					}
				});
			}
		}).start() ;
	}

	private BaseResponseData runRunnableGetParamDic(final String paramTypeID,final  int isApp){
		BaseRequestBean<ParamDicTask> request = new BaseRequestBean<ParamDicTask>();
		request.t = new ParamDicTask() ;
		request.Data = request.t.getParamType(paramTypeID,isApp) ;
		return httpTask.doSyncRequest(request);
	}



	private HashMap<String, String> getParamType(String paramTypeID,int isApp) {
		// Set on this fresh instance together with the two request keys; an isApp of 1 is sent as
		// "1".
		APICode = "9904";
		HashMap<String, String> reqData = getReqData();
		reqData.put("ParamTypeID", paramTypeID);
		reqData.put("IsApp", "" + isApp);

		return reqData;
	}
	

	public int Code;
	public String Summary;

	BaseRequestBean t;
	
	private String TAG = ParamDicTask.class.getName();
	public static interface OnReceiveDataListener{
		public void onReceive(List<ParamDicE> dataResult);
	}
	



}
