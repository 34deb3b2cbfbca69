/*
 * Shows a walking track for a chosen time range on a map. onCreate must run initView, initListener
 * and initData in that order: the listeners need the views, and initData's first query needs
 * mTrackListener. Each query requests one page of history points through the trace client. The
 * callback collects the usable points in trackPoints and asks for the next page until the total is
 * covered, then draws them all. startTime, endTime, pageIndex and trackPoints are shared by the
 * pickers, the action button, the query method and the callback.
 */
package com.brirador.wygljava.activity.trace;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceCommonUtil;
import com.brirador.wygljava.agent.util.trace.TraceMapUtil;
import com.brirador.wygljava.agent.util.trace.TraceUtil;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 轨迹查询activity
 */
public class TrackQueryActivity extends BaseActionBarActivity {

    private TraceUtil traceUtil;

    //返回
    private HomeTitleBar titleBar;
    //地图
    private MapView mapView;
    private TraceMapUtil mapUtil;
    private ImageView imvMyLocation;

    private TextView txvStartTime;
    private TextView txvEndTime;
    private Button btnAction;

    private List<LatLng> trackPoints;
    private OnTrackListener mTrackListener;

    /**
     * The page index is 1-based and changes only in queryHistoryTrack and the callback. With
     * pageSize 5000 and a total of 12000, pages 1, 2 and 3 are fetched, because 5000 and 10000 are
     * both below 12000 but 15000 is not.
     */
    private int pageIndex = 1;    //页码
    private int pageSize = 5000;    //页面大小
    private SortType sortType = SortType.asc;//排序方式

    private HistoryTrackRequest historyTrackRequest;//历史轨迹

    private long startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_trace_track_query);
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("历史轨迹");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        mapView = findViewById(R.id.mapView);
        mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Adds 60 dp of bottom padding to the MapView's child at index 1 so it is not covered by
        // the bottom controls.
        mapView.getChildAt(1).setPadding(0, 0, 0, Utils.dp2px(TrackQueryActivity.this, 60));
        imvMyLocation = findViewById(R.id.imvMyLocation);

        txvStartTime = findViewById(R.id.txvStartTime);
        txvEndTime = findViewById(R.id.txvEndTime);
        btnAction = findViewById(R.id.btnAction);
    }

    /**
     * 初始化工具集合
     */
    private void initData() {

        traceUtil = TraceUtil.getInstance(this);
        mapUtil = TraceMapUtil.getInstance();
        mapUtil.init(mapView);
        mapUtil.setCenter(traceUtil);
        trackPoints = new ArrayList<>();

        // The default start is midnight today, since parsing the short date back gives a time-less
        // Date. The default end is the current time cut to the minute. Intent extras in
        // milliseconds replace either default.
        Date nowDate = DataUtils.getDate(DataUtils.getNowToFormatShort(), "yyyy-MM-dd");
        Date endDate = DataUtils.getDate(DataUtils.getNowToFormatNormal(), "yyyy-MM-dd HH:mm");
        setQueryTime(
                getIntent().getLongExtra("StartTime", nowDate.getTime()),
                getIntent().getLongExtra("EndTime", endDate.getTime())
        );

        // Passes true so the first query starts from page 1 with an empty point list.
        queryHistoryTrack(true);
    }

    /**
     * 按钮事件
     */
    private void initListener() {
        mTrackListener = new OnTrackListener() {
            /**
             * 轨迹查询
             */
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                // After any of the three branches the paging check below still runs. So with a
                // total of 0 or an error status, the points gathered so far are drawn, or an empty
                // list if nothing was gathered.
                int total = historyTrackResponse.getTotal();
                if (historyTrackResponse.getStatus() != 0) {
                    toastShow(historyTrackResponse.getMessage(), Toast.LENGTH_SHORT);
                } else if (total == 0) {
                    toastShow("未查询到轨迹", Toast.LENGTH_SHORT);
                } else {
                    List<TrackPoint> points = historyTrackResponse.getTrackPoints();
                    if (null != points) {
                        for (TrackPoint trackPoint : points) {
                            // Points at zero latitude and longitude are dropped. Each remaining
                            // point is converted to a map LatLng and added in the order the server
                            // returned it.
                            if (!TraceCommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                                trackPoints.add(TraceMapUtil.convertTrace2Map(trackPoint.getLocation()));
                            }
                        }
                    }
                }

                // pageSize * pageIndex counts the points requested so far. The next page is
                // fetched only while the reported total is larger than that. Only the last page
                // triggers drawing.
                if (total > pageSize * pageIndex) {
                    pageIndex++;
                    queryHistoryTrack(false);
                } else {
                    mapUtil.drawHistoryTrack(trackPoints, sortType);
                }
            }

            /**
             * 距离查询
             */
            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                super.onDistanceCallback(distanceResponse);
            }

            /**
             * 获取最后点位
             */
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
            }
        };

        imvMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!trackPoints.isEmpty()) {
                    // Centres on the first collected point while keeping the current zoom. Because
                    // sortType is ascending, this is the earliest point in the range.
                    mapUtil.animateMapStatus(trackPoints.get(0), mapUtil.baiduMap.getMapStatus().zoom);
                }
            }
        });

        txvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQueryTime(startTime, "开始时间", new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // This only updates the stored range and its labels. The map is not
                        // refreshed until the action button runs a new query.
                        setQueryTime(millseconds, endTime);
                    }
                });
            }
        });

        txvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQueryTime(endTime, "结束时间", new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        setQueryTime(startTime, millseconds);
                    }
                });
            }
        });

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True resets the paging and discards the points from the previous range before
                // querying.
                queryHistoryTrack(true);
            }
        });
    }

    /**
     * 设置查询时间
     */
    private void setQueryTime(long startMillis, long endMillis) {
        startTime = startMillis;
        endTime = endMillis;

        txvStartTime.setText(getFormatTime(startTime));
        txvEndTime.setText(getFormatTime(endTime));
    }

    /**
     * 选择查询时间
     */
    private void selectQueryTime(final long time, final String title, final OnDateSetListener timeListener) {
        // The picker opens at the given time in milliseconds and returns the chosen time to
        // timeListener.
        DateTimerWheelPicker.showDateTimePicker(this, title, time, 0, 0, timeListener);
    }

    /**
     * 查询历史轨迹
     *
     * @param isChange 是否查询其他参数的轨迹
     */
    private void queryHistoryTrack(boolean isChange) {

        // True starts a new search. False continues the search already running, keeping the points
        // collected so far and the page index the callback has just advanced.
        if (isChange) {
            trackPoints.clear();
            pageIndex = 1;
        }

        // The request is built once and then reused. Later calls change only the page index and
        // the time range, so entity, page size, sort and processing settings are fixed after the
        // first query.
        if (historyTrackRequest == null) {
            historyTrackRequest = new HistoryTrackRequest();

            traceUtil.setRequest(historyTrackRequest);
            historyTrackRequest.setEntityName(traceUtil.entityName);
            historyTrackRequest.setPageSize(pageSize);
            historyTrackRequest.setSupplementMode(SupplementMode.walking);
            historyTrackRequest.setSortType(sortType);

            // Output is in bd09ll coordinates. It is processed for walking mode with denoising,
            // vacuating and map matching, and a radius threshold of 0.
            historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
            historyTrackRequest.setProcessed(true);

            ProcessOption processOption = new ProcessOption();
            processOption.setTransportMode(TransportMode.walking);
            processOption.setRadiusThreshold(0);
            processOption.setNeedDenoise(true);
            processOption.setNeedVacuate(true);
            processOption.setNeedMapMatch(true);
            historyTrackRequest.setProcessOption(processOption);
        }

        historyTrackRequest.setPageIndex(pageIndex);
        // The request takes seconds while the fields hold milliseconds. Integer division drops the
        // remainder, so 90500 ms becomes 90 s.
        historyTrackRequest.setStartTime(startTime / 1000);
        historyTrackRequest.setEndTime(endTime / 1000);

        // The result arrives asynchronously in mTrackListener.onHistoryTrackCallback, which may
        // call this method again for the next page.
        traceUtil.mClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    /**
     * The newline puts the date and the time on separate lines of the label.
     */
    private String getFormatTime(long time) {
        return DataUtils.getDateStrFormat(new Date(time), "yyyy-MM-dd\nHH:mm");
    }

    private long getTimeFromStr(String time) {
        // Expects text such as "yyyy-MM-dd HH:mm" and returns epoch milliseconds.
        Date date = DataUtils.getDate(time, "yyyy-MM-dd HH:mm");
        return date.getTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map helper follows the activity lifecycle so the map view resumes and pauses with
        // the screen.
        mapUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map helper is cleared before the superclass is destroyed.
        mapUtil.clear();
        super.onDestroy();
    }
}
