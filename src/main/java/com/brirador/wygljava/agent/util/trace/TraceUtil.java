/*
 * Keeps the trace SDK state for the process in one singleton. init builds the client, the Trace
 * and its notification, the "track_conf" preferences and the real-time location request, then
 * clears started flags left over from an earlier run. TraceOperateUtil sets the public flags and
 * preferences from SDK callbacks. getCurrentLocation reads them to choose between a denoised
 * latest-point query and a plain real-time location query.
 */
package com.brirador.wygljava.agent.util.trace;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.entity.UpdateEntityRequest;
import com.baidu.trace.api.entity.UpdateEntityResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.ProcessOption;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.trace.TracingActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceUtil {
	
	private Context mContext = null;
	
	/**
     * 轨迹服务ID
     */
    private long serviceId = 150690;

    /**
     * Entity标识
     */
    public String entityName = "myTrace";
    
    /**
     * 轨迹客户端
     */
    public LBSTraceClient mClient = null;

    /**
     * Null until init runs in the main process; getCurrentLocation and clearTraceStatus read it
     * directly.
     */
    public SharedPreferences trackConf = null;
    
    /**
     * 服务是否开启标识
     */
    public boolean isTraceStarted = false;

    /**
     * 采集是否开启标识
     */
    public boolean isGatherStarted = false;

    /**
     * 是否注册广播标识
     */
    public boolean isRegisterReceiver = false;
    
    /**
     * 实时定位
     */
    private LocRequest locRequest = null;
    
    /**
     * 轨迹
     */
    public Trace mTrace = null;
    
    /**
     * Built in initNotification and attached to the Trace; TraceOperateUtil later writes its when
     * field as the start time.
     */
    private Notification notification = null;
    
    /**
     * Request tags start at 1 and increase by one for each getTag call.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    private TraceUtil(Context context) {
    	mContext = context.getApplicationContext();
    }
    
    private static TraceUtil instance = null;
    
    /**
     * Every call rebuilds the entity id from the company id and the user account, joined by "_"
     * ("A" and "B" give "A_B"), and sends an entity update. The update reaches the server only
     * once init has created the client.
     */
    public static TraceUtil getInstance(Context context) {
        if (null == instance) {
            instance = new TraceUtil(context);
        }
        
        String entityID = LocalStoreSingleton.getInstance().getCompanyID() + "_" + LocalStoreSingleton.getInstance().getUserAccount();
        String entityDesc = LocalStoreSingleton.getInstance().getUserName();
        
        instance.updateEntity(entityID, entityDesc);
        
        return instance;
    }
    
    /**
     * Returns the singleton without touching the entity, for use before the client exists.
     */
    public static TraceUtil getInstanceNotUpdateEntity(Context context) {
        if (null == instance) {
            instance = new TraceUtil(context);
        }
        return instance;
    }
    
    public void init() {
    	
		// The entity name starts as the device IMEI; a later updateEntity replaces it.
		entityName = Utils.getDeviceIMEI(mContext);
		
        // In the SDK's remote process only the entity name is set; the client, trace and
        // preferences stay null there.
        if ("com.baidu.track:remote".equals(TraceCommonUtil.getCurProcessName(mContext))) {
            return;
        }
        
        initNotification();

        mClient = new LBSTraceClient(mContext);
        mClient.setLocationMode(LocationMode.High_Accuracy);
        // The Trace takes the current entity name; updateEntity later keeps it in step through
        // setEntityName.
        mTrace = new Trace(serviceId, entityName);
        mTrace.setNotification(notification);
        
        trackConf = mContext.getSharedPreferences("track_conf", Context.MODE_PRIVATE);

        // 实时定位
        locRequest = new LocRequest(serviceId);

        // Adds no custom attributes: the first callback returns an empty map and the time-keyed
        // one returns null.
        mClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {

            @Override
            public Map<String, String> onTrackAttributeCallback() {
                Map<String, String> map = new HashMap<>();
                return map;
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                return null;
            }
        });
        
        // Persisted flags from an earlier run are removed, because a new process starts with the
        // in-memory flags false and getCurrentLocation would otherwise trust stale values.
        clearTraceStatus();
        
    }
    
    /**
     * 更新EntityName
     *
     * @param entityName
     * @param entityDesc
     */
    public void updateEntity(String entityName, String entityDesc) {
        // An empty or null name is ignored. Ids built by getInstance always contain "_", so they
        // never hit this branch.
        if (TextUtils.isEmpty(entityName)) {
            return;
        }

        this.entityName = entityName;

        if (null != mTrace) {
            mTrace.setEntityName(entityName);
        }

        // 设置Entity属性
        UpdateEntityRequest request = new UpdateEntityRequest();

        // entity的service id
        request.setServiceId(serviceId);
        // entity标识
        request.setEntityName(entityName);
        // 终端呢称
        request.setEntityDesc(entityDesc);

        // Before init, only the field and the Trace name change; no request is sent.
        if (null != mClient) {
            mClient.updateEntity(request,
                    new OnEntityListener() {

                        @Override
                        public void onUpdateEntityCallback(
                                UpdateEntityResponse response) {
                            super.onUpdateEntityCallback(response);
                        }
                    });
        }
    }
    
    /**
     * 设置请求通用信息
     * @param request
     */
    public void setRequest(BaseRequest request) {
        // Stamps a fresh tag and this service id onto any request before it is sent.
        request.setTag(getTag());
        request.setServiceId(serviceId);
    }


    /**
     * 获取请求标识
     *
     * @return static request tag
     */
    public int getTag() {
        return mSequenceGenerator.incrementAndGet();
    }
    
    /**
     * 获取实时位置
     * @param entityListener
     * @param trackListener
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {

        // Latest-point queries need the network and both keys present and true; any other case
        // falls back to the real-time location query.
        if (TraceNetUtil.isNetworkAvailable(mContext)
                && trackConf.contains("is_trace_started")
                && trackConf.contains("is_gather_started")
                && trackConf.getBoolean("is_trace_started", false)
                && trackConf.getBoolean("is_gather_started", false)) {
            LatestPointRequest request = new LatestPointRequest(getTag(),
                    serviceId, entityName);

            ProcessOption processOption = new ProcessOption();
            // 设置需要去噪
            processOption.setNeedDenoise(true);
            // 设置定位精度过滤阈值
            processOption.setRadiusThreshold(100);

            request.setProcessOption(processOption);

            mClient.queryLatestPoint(request, trackListener);
        } else {
            // 无网络或未在采集时，查询实时定位
            mClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }
    
    /**
     * 清除Preference
     */
    private void clearTraceStatus() {
        // Writes only when one of the keys exists, so a clean start does no preference write.
        if (trackConf.contains("is_trace_started")
                || trackConf.contains("is_gather_started")) {
            SharedPreferences.Editor editor = trackConf.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }
    
	/**
	 * 初始化Notification
	 */
	private void initNotification() {

		// Tapping the notification opens TracingActivity through a PendingIntent with request code
		// 0 and no flags.
		Notification.Builder builder = new Notification.Builder(mContext);
		Intent notificationIntent = new Intent(mContext, TracingActivity.class);
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.ic_launcher);

		PendingIntent intent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);

		builder.setContentIntent(intent).setLargeIcon(bm)
				.setContentTitle("\u5b9a\u4f4d\u8f68\u8ff9")
				.setSmallIcon(R.drawable.trace_icon_tracing)
				.setContentText("\u670d\u52a1\u6b63\u5728\u8fd0\u884c...").setWhen(System.currentTimeMillis());

		notification = builder.getNotification();
		// Replacing defaults leaves only the default sound, dropping anything the builder had set
		// there.
		notification.defaults = Notification.DEFAULT_SOUND;

	}

}
