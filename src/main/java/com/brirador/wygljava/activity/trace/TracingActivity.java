/*
 * Shows a map and a start/stop button for location tracing; the collection work is delegated to
 * the shared TraceOperateUtil instance. The button only asks the util to start or stop. The util's
 * callbacks then redraw the button and start or stop the once-a-second clock that shows the
 * elapsed time since the util's start time. When tracing stops, the history screen opens with the
 * start and stop times. Activity resume and pause are forwarded to the util, and onDestroy clears
 * it and stops the clock.
 */
package com.brirador.wygljava.activity.trace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 开始轨迹 */
public class TracingActivity extends BaseActivity {

    private HomeTitleBar titleBar;
    private MapView mapView;
    private ImageView btnAction;
    private TextView txvStartTime;
    private TextView txvDuration;
    private ImageView imvMyLocation;

    private Runnable runnable;
    private long startTime;
    /**
     * Elapsed milliseconds since startTime, recomputed on every tick.
     */
    private long duration;

    private TraceOperateUtil traceOperateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_trace_tracing);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setCenterTitle("定位轨迹");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("历史");

        mapView = (MapView)findViewById(R.id.mapView);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
        // 隐藏比例尺
        mapView.showScaleControl(false);
        // 移动百度logo位置
        mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Depends on the MapView's child order: the child at index 1 gets 60 dp of bottom padding,
        // converted to pixels for this screen's density.
        mapView.getChildAt(1).setPadding(0, 0, 0, Utils.dp2px(this, 60));

        btnAction = (ImageView)findViewById(R.id.btnAction);
        txvStartTime = (TextView)findViewById(R.id.txvStartTime);
        txvDuration = (TextView)findViewById(R.id.txvDuration);
        imvMyLocation = (ImageView)findViewById(R.id.imvMyLocation);
    }

    private void initData() {
        traceOperateUtil = TraceOperateUtil.getInstance(this);
        traceOperateUtil.setMapView(mapView);

        // Called at startup because the util is obtained through getInstance. If it already
        // reports tracing as started, the clock resumes from its stored start time.
        setBtnActionStyle();
    }

    private void initListener() {
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                Intent intent = new Intent(TracingActivity.this,
                        TrackQueryActivity.class);
                startActivity(intent);
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始采集或停止
                if (traceOperateUtil.isStarted()){
                    traceOperateUtil.stop();
                }else{
                    traceOperateUtil.start();
                }
            }
        });
        
        traceOperateUtil.setOnTraceOperateListener(new TraceOperateUtil.OnTraceOperateListener() {
			@Override
			public void onStopTraceCallback() {
				setBtnActionStyle();

                // 跳转到查询轨迹页面
                Intent intent = new Intent(TracingActivity.this,
                        TrackQueryActivity.class);
                // startTime still holds the last start, because stopping only halts the clock. The
                // end time is the moment the stop callback fires.
                intent.putExtra("StartTime", startTime);
                intent.putExtra("EndTime", Calendar.getInstance().getTimeInMillis());
                startActivity(intent);
			}

			@Override
			public void onStartTraceCallback() {
			}

			@Override
			public void onStartGatherCallback() {
				setBtnActionStyle();
			}

			@Override
			public void onStopGatherCallback() {
			}
        });
        
        imvMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				traceOperateUtil.moveToMyLocation();
			}
        });
    }

    //设置按钮样式
    private void setBtnActionStyle(){
        if (traceOperateUtil.isStarted()){
            btnAction.setImageResource(R.drawable.play_stop);
            setStartTime();
            setDuration();
        }else{
            btnAction.setImageResource(R.drawable.play_start);
            stopTiming();
        }
    }

    // 获取启动时间
    private void setStartTime() {
        startTime = traceOperateUtil.getStartTime();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String date = formatter.format(new Date(startTime));
        txvStartTime.setText(date);
    }

    // 设置时长
    private void setDuration() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    duration = Calendar.getInstance().getTimeInMillis()
                            - startTime;
                    // Splits milliseconds into h:m:s. For example, 3,725,000 ms gives hours 1,
                    // then minutes (3,725,000 − 3,600,000) / 60,000 = 2, then seconds (125,000 −
                    // 120,000) / 1,000 = 5, shown as "01:02:05". Hours above 99 print with more
                    // digits.
                    long hours = duration / (1000 * 60 * 60);
                    long minutes = (duration - hours * (1000 * 60 * 60))
                            / (1000 * 60);
                    long seconds = (duration - hours * (1000 * 60 * 60) - minutes
                            * (1000 * 60))
                            / (1000);

                    String durations = (hours < 10 ? "0" : "") + hours + ":"
                            + (minutes < 10 ? "0" : "") + minutes + ":"
                            + (seconds < 10 ? "0" : "") + seconds;

                    txvDuration.setText(durations);
                    // Re-posts itself, so the display updates every second until removed.
                    mHandler.postDelayed(this, 1000);
                }
            };
        }
        // A zero delay shows the first value at once instead of after one second.
        mHandler.postDelayed(runnable, 0);
    }

    // 停止计时
    private void stopTiming() {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            // Clearing the field makes the next setDuration build a fresh Runnable.
            runnable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        traceOperateUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        traceOperateUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        // The util is cleared before the clock stops and before the base class tears down.
        traceOperateUtil.clear();
        stopTiming();
        super.onDestroy();
    }
}
