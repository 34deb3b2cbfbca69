// Stand-in for the Baidu trace (yingyan) SDK's LBSTraceClient. The trace service is a cloud server that can't be reached here: tracing starts on the device only (the start answers OFFLINE_STARTED), gathering runs locally, queries that need the server answer STATUS_SERVICE_UNREACHABLE, and the device's own position comes from Android's LocationManager.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.entity.UpdateEntityRequest;
import com.baidu.trace.api.entity.UpdateEntityResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseResponse;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LBSTraceClient {
    /** Answer of startTrace: started on the device, without the trace server. */
    public static final int OFFLINE_STARTED = 10003;
    private static final String UNREACHABLE = "the trace service can't be reached";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationMode locationMode = LocationMode.High_Accuracy;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Attributes go up with the points to the server; none go here. */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        handler.post(() -> {
            listener.onBindServiceCallback(0, "bound");
            listener.onStartTraceCallback(OFFLINE_STARTED, UNREACHABLE + "; tracing on the device");
        });
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        handler.post(() -> listener.onStopTraceCallback(0, "stopped"));
    }

    public void startGather(OnTraceListener listener) {
        // This only answers success; nothing is gathered or uploaded, whereas Baidu's client
        // starts collecting positions and sending them to the service.
        handler.post(() -> listener.onStartGatherCallback(0, "gathering"));
    }

    public void stopGather(OnTraceListener listener) {
        handler.post(() -> listener.onStopGatherCallback(0, "stopped gathering"));
    }

    public void updateEntity(UpdateEntityRequest request, OnEntityListener listener) {
        handler.post(() -> listener.onUpdateEntityCallback(
                new UpdateEntityResponse(request.getTag(), BaseResponse.STATUS_SERVICE_UNREACHABLE, UNREACHABLE)));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        handler.post(() -> listener.onHistoryTrackCallback(
                new HistoryTrackResponse(request.getTag(), BaseResponse.STATUS_SERVICE_UNREACHABLE, UNREACHABLE, 0, null)));
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        handler.post(() -> listener.onLatestPointCallback(
                new LatestPointResponse(request.getTag(), BaseResponse.STATUS_SERVICE_UNREACHABLE, UNREACHABLE, null)));
    }

    /** The device's last known position from Android's LocationManager. */
    public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
        TraceLocation answer;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // This reads only cached last-known fixes, and the newest wins; Device_Sensors keeps
            // GPS alone and every other mode is treated alike, while Baidu's client makes a fresh
            // fix.
            for (String provider : manager.getProviders(true)) {
                if (locationMode == LocationMode.Device_Sensors && !LocationManager.GPS_PROVIDER.equals(provider)) continue;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) best = known;
            }
            answer = best == null ? new TraceLocation(BaseResponse.STATUS_SERVICE_UNREACHABLE, "no position yet", 0, 0, null)
                    : new TraceLocation(0, "ok", best.getLatitude(), best.getLongitude(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(best.getTime())));
        } catch (SecurityException e) {
            answer = new TraceLocation(BaseResponse.STATUS_SERVICE_UNREACHABLE, "location permission is not granted", 0, 0, null);
        }
        TraceLocation location = answer;
        handler.post(() -> listener.onReceiveLocation(location));
    }
}
