/*
 * Runs a location-trace session on top of the TraceUtil singleton. start() asks the SDK client to
 * start the trace, and the trace listener's callbacks chain the next steps: a successful trace
 * start begins gathering, and a successful gather stop ends the trace. The started flags, the
 * receiver flag and the "track_conf" preferences live on TraceUtil and are shared with it;
 * getCurrentLocation reads them to choose its query. A self-reposting runnable polls the location,
 * writing results to TraceCurrentLocation and, once setMapView has run, to the map. initSDK must
 * have run first, because start, stop and polling use the client and trace it creates.
 */
package com.brirador.wygljava.agent.util.trace;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.trace.TraceMonitorService;

/**
 * Lazy singleton that owns the session listeners, the polling task and the fence-alarm
 * notifications.
 */
public class TraceOperateUtil {
	
	/**
	 * Application context, so the long-lived singleton keeps no Activity alive.
	 */
	private Context context;
	
	private static TraceOperateUtil instance = null;
	
    /**
     * Notification Manager
     */
    private NotificationManager notificationManager = null;

    /**
     * Power Manager
     */
    private PowerManager powerManager = null;

    /**
     * Wake Lock
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 广播接收器
     */
    private TraceReceiver traceReceiver = null;
    
	/**
	 * Shared holder of the client, the trace and the started flags that every callback reads and
	 * writes.
	 */
	private TraceUtil traceUtil;
	
	/**
	 * Stays null until setMapView; location callbacks then skip map updates and only record
	 * TraceCurrentLocation.
	 */
	private MapView mapView;
	
	private TraceMapUtil traceMapUtil = null;
	
	/**
     * 采集监听器
     */
    private OnTraceListener traceListener = null;

    /**
     * 轨迹监听器(用于接收纠偏后实时位置回调)
     */
    private OnTrackListener trackListener = null;

    /**
     * entity监听器(用于接收实时定位回调)
     */
    private OnEntityListener entityListener = null;
    
    /**
     * 实时定位任务
     */
    private RealTimeHandler realTimeHandler = new RealTimeHandler();
    
    /**
     * The polling task currently posted, kept so stopRealTimeLoc can remove it.
     */
    private RealTimeLocRunnable realTimeLocRunnable = null;

    /**
     * Incremented for each fence alarm, so every alarm gets its own notification id instead of
     * replacing the previous one.
     */
    private int notifyId = 0;

    /**
     * 打包周期（单位 : 秒）
     */
    private int packInterval = 30;
    
    /**
     * One Toast reused by showToast.
     */
    private Toast toast;
    
    /**
     * 操作监听器
     */
    private OnTraceOperateListener listener;
    
    /**
     * Takes application context, fetches TraceUtil (which also pushes an entity update) and builds
     * the three listeners once, so every later call passes the same listener objects.
     */
    private TraceOperateUtil(Context context) {
    	this.context = context.getApplicationContext();
    	
        traceUtil = TraceUtil.getInstance(this.context);
        
        initListener();
        
        if (null == powerManager) {
            powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
        }

        // 通知
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
    }
    
    /**
     * Builds the SDK client through the accessor that sends no entity update, since the client
     * does not exist yet at this point.
     */
    public static void initSDK(Context context) {
    	TraceUtil traceUtil = TraceUtil.getInstanceNotUpdateEntity(context);
    	traceUtil.init();
    }
    
    /**
     * Not synchronized; the context matters only on the first call, and later calls return the
     * same instance whatever context they pass.
     */
    public static TraceOperateUtil getInstance(Context context) {
    	if (instance == null) {
    		instance = new TraceOperateUtil(context);
    	}
    	
    	return instance;
    }
    
    /**
     * Restarts polling whenever a map is attached: every 10 seconds while no trace runs, or every
     * packInterval (30) seconds while one does.
     */
    public void setMapView(MapView mapView) {
    	this.mapView = mapView;
    	
    	traceMapUtil = TraceMapUtil.getInstance();
    	traceMapUtil.init(this.mapView);
    	traceMapUtil.setCenter(traceUtil);
    	
    	if (!isStarted()) {
    		// 每10秒获取一次实时位置
            startRealTimeLoc(10);
    	} else {
    		// 如果服务开启，马上启动轨迹纠偏
            startRealTimeLoc(packInterval);
    	}
    }
    
    /**
     * 设置操作监听器
     * 
     * @param listener
     */
    public void setOnTraceOperateListener(OnTraceOperateListener listener) {
        this.listener = listener;
    }
    
    /**
     * 启动轨迹服务
     */
    public void start() {
        // The start is asynchronous and isStarted stays false until onStartTraceCallback sets it,
        // so calling again before then repeats the request.
        if (!isStarted()) {
            showToast("\u670d\u52a1\u6b63\u5728\u5f00\u542f");
            traceUtil.mClient.startTrace(traceUtil.mTrace, traceListener);

            // 启动轨迹纠偏
            startRealTimeLoc(packInterval);
        }
    }

    /**
     * 停止轨迹服务
     */
    public void stop() {
        // Only gathering is stopped here; the trace itself is stopped in onStopGatherCallback once
        // the gather stop succeeds.
        if (isStarted()) {
            showToast("\u670d\u52a1\u6b63\u5728\u505c\u6b62");
            stopRealTimeLoc();
            traceUtil.mClient.stopGather(traceListener);
        }
    }

    /**
     * 退出操作类时 清楚回调
     */
    public void exit(){
        // The listener is cleared before stopping, so the stop callbacks that follow notify
        // nobody.
        this.listener = null;
        stop();
    }

    /**
     * 判断轨迹服务是否开启
     * 
     * @return
     */
    public boolean isStarted() {
        return traceUtil.isTraceStarted;
    }
    
    /**
     * 获取轨迹服务开启时间
     * 
     * @return
     */
    public long getStartTime() {
        // The start time is the notification's when field, which onStartTraceCallback sets to the
        // current time; 0 when no trace runs.
        return isStarted() ? traceUtil.mTrace.getNotification().when : 0;
    }
    
    /**
     * 挂起
     */
    public void onPause() {
        if (null != traceMapUtil) {
            traceMapUtil.onPause();
        }
    }

    /**
     * 重启
     */
    public void onResume() {
        if (null != traceMapUtil) {
            traceMapUtil.onResume();
        }
    }
    
    /**
     * 清除覆盖物
     */
    public void clear() {
        if (null != traceMapUtil) {
            traceMapUtil.clear();
        }

        // With a trace running, polling continues after the overlays are cleared; otherwise it
        // stops.
        if (!isStarted()) {
            stopRealTimeLoc();
        }

        TraceCommonUtil.saveCurrentLocation(traceUtil);
    }
    
    /**
     * 获取定位自己
     */
    public void moveToMyLocation() {
    	// A latitude or longitude of exactly 0 is taken as no fix yet, and then the map is not
    	// moved; the zoom is 15.
    	if (traceMapUtil != null && TraceCurrentLocation.latitude != 0d && TraceCurrentLocation.longitude != 0d) {
    		traceMapUtil.animateMapStatus(new LatLng(TraceCurrentLocation.latitude, TraceCurrentLocation.longitude), 15f);
    	}
    }
    
    /**
     * 开启实时定位
     * 
     * @param interval
     */
    private void startRealTimeLoc(int interval) {
        // Removes any earlier task first, so only one polling chain runs, at the new interval.
        stopRealTimeLoc();

        realTimeLocRunnable = new RealTimeLocRunnable(interval);
        // post runs the first query at once; the runnable then reposts itself after each run.
        realTimeHandler.post(realTimeLocRunnable);
    }
    
    /**
     * 停止实时定位
     */
    private void stopRealTimeLoc() {
        // The field keeps the removed runnable; the next startRealTimeLoc replaces it.
        if (null != realTimeHandler && null != realTimeLocRunnable) {
            realTimeHandler.removeCallbacks(realTimeLocRunnable);
        }
    }
    
    /**
     * 初始化监听器
     */
    private void initListener() {
    	// Handles latest-point responses. A nonzero status, a missing or zero point, or a failed
    	// map conversion leaves TraceCurrentLocation and the map untouched.
    	trackListener = new OnTrackListener() {

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                if (0 != response.getStatus()) {
                    return;
                }

                LatestPoint point = response.getLatestPoint();

                if (null == point || TraceCommonUtil.isZeroPoint(point.getLocation().getLatitude(), point.getLocation().getLongitude())) {
                    return;
                }

                LatLng currentLatLng = TraceMapUtil.convertTrace2Map(point.getLocation());

                if (null == currentLatLng) {
                    return;
                }

                // The point's time is stored as given, while the entity listener below converts
                // its time through toTimeStamp.
                TraceCurrentLocation.locTime = point.getLocTime();

                TraceCurrentLocation.latitude = currentLatLng.latitude;
                TraceCurrentLocation.longitude = currentLatLng.longitude;

                if (null != traceMapUtil) {
                    traceMapUtil.updateStatus(currentLatLng, true);
                }

            }

        };

        // Receives plain real-time fixes, which getCurrentLocation requests when the network is
        // down or the trace or gather is not recorded as started.
        entityListener = new OnEntityListener() {

            @Override
            public void onReceiveLocation(TraceLocation location) {
                if (0 != location.getStatus()
                        || TraceCommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                    return;
                }

                LatLng latLng = TraceMapUtil.convertTraceLocation2Map(location);

                if (null == latLng) {
                    return;
                }

                TraceCurrentLocation.locTime = TraceCommonUtil.toTimeStamp(location.getTime());

                TraceCurrentLocation.latitude = latLng.latitude;
                TraceCurrentLocation.longitude = latLng.longitude;

                if (null != traceMapUtil) {
                    traceMapUtil.updateStatus(latLng, true);
                }

            }
        };

        // Drives the start and stop chain; each success branch updates TraceUtil's flags and the
        // preferences before notifying the listener.
        traceListener = new OnTraceListener() {

            /**
             * 绑定服务回调接口
             * 
             * @param errorNo
             *            状态码，0：成功
             * 
             * @param message
             *            消息
            */
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                if (0 != errorNo) {
                    showToast(String.format(
                            "onBindServiceCallback, errorNo:%d, message:%s ",
                            errorNo, message));
                }
            }

            /**
             * 开启服务回调接口
             * 
             * @param errorNo
             *            状态码，0：成功
             *
             * @param message
             *            消息
             */
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                // Ignores a repeat callback once the trace is marked started, so the receiver, the
                // gather and the service are set up only once.
                if (traceUtil.isTraceStarted) {
                    return;
                }

                // Any code at or above 10003 also counts as started; for example 10004 marks the
                // trace started and then the toast below shows its message.
                if (0 == errorNo || 10003 <= errorNo) {
                    traceUtil.isTraceStarted = true;
                    traceUtil.mTrace.getNotification().when = System.currentTimeMillis();

                    // This persisted flag is what getCurrentLocation checks before it switches to
                    // latest-point queries.
                    SharedPreferences.Editor editor = traceUtil.trackConf.edit();
                    editor.putBoolean("is_trace_started", true);
                    editor.apply();

                    registerReceiver();

                    if (null != listener) {
                        listener.onStartTraceCallback();
                    }

                    // Gathering starts only after the trace is up; its result arrives in
                    // onStartGatherCallback.
                    traceUtil.mClient.startGather(traceListener);

                    TraceMonitorService.startService();
                }

                if (0 != errorNo) {
                    showToast(message);
                }

            }

            /**
             * 停止服务回调接口
             * 
             * @param errorNo
             *            状态码，0：成功
             *
             * @param message
             *            消息
             */
            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // 0 or 11004 count as stopped; both flags and both keys are cleared, so polling
                // falls back to real-time location queries.
                if (0 == errorNo || 11004 == errorNo) {
                    traceUtil.isTraceStarted = false;
                    traceUtil.isGatherStarted = false;

                    SharedPreferences.Editor editor = traceUtil.trackConf.edit();
                    editor.remove("is_trace_started");
                    editor.remove("is_gather_started");
                    editor.apply();

                    unregisterPowerReceiver();

                    if (null != listener) {
                        listener.onStopTraceCallback();
                    }

                    TraceMonitorService.stopService();
                }

                if (0 != errorNo) {
                    showToast(message);
                }

            }

            /**
             * 开启采集回调接口
             * 
             * @param errorNo
             *            状态码，0：成功
             *
             * @param message
             *            消息
             */
            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                if (traceUtil.isGatherStarted) {
                    return;
                }

                // 0 or 12003 count as gathering; the flag guard above keeps a repeat callback from
                // firing the listener twice.
                if (0 == errorNo || 12003 == errorNo) {
                    traceUtil.isGatherStarted = true;

                    SharedPreferences.Editor editor = traceUtil.trackConf.edit();
                    editor.putBoolean("is_gather_started", true);
                    editor.apply();

                    if (null != listener) {
                        listener.onStartGatherCallback();
                    }
                }

                if (0 != errorNo) {
                    showToast(message);
                }

            }

            /**
             * 停止采集回调接口
             *
             * @param errorNo
             *            状态码，0：成功
             *
             * @param message
             *            消息
             */
            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                // 0 or 13003 count as gathering stopped, which then issues the trace stop that
                // completes stop().
                if (0 == errorNo || 13003 == errorNo) {
                    traceUtil.isGatherStarted = false;

                    SharedPreferences.Editor editor = traceUtil.trackConf.edit();
                    editor.remove("is_gather_started");
                    editor.apply();

                    if (null != listener) {
                        listener.onStopGatherCallback();
                    }

                    traceUtil.mClient.stopTrace(traceUtil.mTrace, traceListener);
                }

                if (0 != errorNo) {
                    showToast(message);
                }

            }

            /**
             * 推送回调接口
             * 
             * @param messageType
             *            消息类型
             *            0x03 : 云端围栏报警消息
             *            0x04 : 本地围栏报警消息
             *
             * @param pushMessage
             *            消息
             */
            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {
                // Message types other than 0x03 and 0x04 are just shown as a toast of their text.
                if (messageType < 0x03 || messageType > 0x04) {
                    showToast(pushMessage.getMessage());
                    return;
                }

                FenceAlarmPushInfo alarmPushInfo = pushMessage.getFenceAlarmPushInfo();

                if (null == alarmPushInfo) {
                    showToast(String.format(
                            "onPushCallback, messageType:%d, messageContent:%s ",
                            messageType, pushMessage));
                    return;
                }

                // locTime is multiplied by 1000 before formatting, so a time of 60 is passed as
                // 60000.
                StringBuffer alarmInfo = new StringBuffer();

                alarmInfo.append("\u60a8\u4e8e")
                        .append(TraceCommonUtil.getHMS(alarmPushInfo.getCurrentPoint().getLocTime() * 1000L))
                        .append(alarmPushInfo.getMonitoredAction() == MonitoredAction.enter ? "\u8fdb\u5165" : "\u79bb\u5f00")
                        .append(messageType == 0x03 ? "\u4e91\u7aef" : "\u672c\u5730")
                        .append("\u56f4\u680f\uff1a")
                        .append(alarmPushInfo.getFenceName());

                Notification notification = new Notification.Builder(context)
                        .setContentTitle("\u767e\u5ea6\u9e70\u773c\u62a5\u8b66\u63a8\u9001").setContentText(alarmInfo.toString())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis()).getNotification();

                notificationManager.notify(notifyId++, notification);

            }

            @Override
            public void onInitBOSCallback(int errorNo, String message) {
            }

        };
    	
    }
    
    /**
     * Guarded by the flag on TraceUtil, so a repeated trace-start callback cannot register the
     * receiver twice. The partial wake lock and the receiver are created once and reused across
     * later registrations.
     */
    private void registerReceiver() {
        if (traceUtil.isRegisterReceiver) {
            return;
        }

        if (null == wakeLock) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }

        if (null == traceReceiver) {
            traceReceiver = new TraceReceiver(wakeLock);
        }

        IntentFilter filter = new IntentFilter();
        
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Beside the screen and unlock broadcasts, the receiver also gets the SDK's GPS status
        // action.
        filter.addAction("com.baidu.trace.action.GPS_STATUS");

        context.registerReceiver(traceReceiver, filter);

        traceUtil.isRegisterReceiver = true;
    }

    /**
     * 注销广播接收器
     */
    private void unregisterPowerReceiver() {
        // The flag is reset even when no receiver object exists, keeping it in step with
        // registerReceiver.
        if (!traceUtil.isRegisterReceiver) {
            return;
        }

        if (null != traceReceiver) {
            context.unregisterReceiver(traceReceiver);
        }

        traceUtil.isRegisterReceiver = false;
    }
    
    /**
     * 操作监听器
     */
    public interface OnTraceOperateListener {
        /**
         * Each method is called only from the success branch of the matching SDK callback.
         */
        void onStartTraceCallback();

        void onStopTraceCallback();

        void onStartGatherCallback();

        void onStopGatherCallback();
    }
    
    /**
     * Reusing one Toast makes a new message replace the current text instead of queueing behind
     * it.
     */
    private void showToast(String message) {
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
    
    
    /**
     * 获取实时位置任务
     */
    private class RealTimeLocRunnable implements Runnable {

        private int interval = 0;
        
        public RealTimeLocRunnable(int interval) {
            this.interval = interval;
        }
        @Override
        public void run() {

            traceUtil.getCurrentLocation(entityListener, trackListener);
            // The interval is in seconds, so 30 reposts the task after 30000 ms.
            realTimeHandler.postDelayed(this, interval * 1000);
        }
    }

    /**
     * Created by a field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that first calls getInstance. It is used only to post the polling
     * runnable.
     */
    private static class RealTimeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


}
