/*
 * Keeps a clock taken from the server answer and redraws the slot rows once a second through a
 * main-thread Handler, so the check button shows a running time. Each notifyDataSetChanged walks
 * the slots to find nowCheckPosInList. It also stores in each CheckInfoE a result
 * (CheckResultLocal) and a placement (LocationTypeLocal), worked out from the Wi-Fi, the
 * coordinates and the place lists. The tick keeps posting itself until the page calls stopTime.
 * Taps on check, update, remark and the note go to the OnClickListener the page sets.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.signIn.CheckE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckInfoE;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.data.entity.signIn.WifiE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The day's check slots of the sign-in page. It runs the server's clock (SystemDate of the answer,
 * moved on each second), finds the slot to check now, and works out for each slot the result a
 * check now would have (-1 too early, 0 normal, 1 late, 2 early leave) and how the phone is placed
 * (1 on a sign-in Wi-Fi, 2 within a sign-in place's range, 3 outside), from the Wi-Fi and location
 * the page puts on the rows. A slot already checked offers updating and a remark.
 */
public class SignInCheckAdapter extends BaseAdapter {

    /**
     * Callbacks for a row's controls; each is given the slot of that row.
     */
    public interface OnClickListener {
        void onCheckClick(CheckInfoE checkE);

        void onUpdateClick(CheckInfoE checkE);

        void onRemarkClick(CheckInfoE checkE);

        void onNoteResolveClick(CheckInfoE checkE);
    }

    /**
     * Labels for a server CheckResult of 0 to 3; any other value shows no label.
     */
    private static final String[] RESULTS = {"正常", "迟到", "早退", "缺卡"};

    private final Context context;
    private final LayoutInflater inflater;
    private final List<CheckInfoE> checkInfoList;
    private CheckE checkE;
    private OnClickListener listener;
    /**
     * While true, the current slot's note says 定位中 instead of the placement. The page clears it
     * with setIsLocating.
     */
    private boolean isLocating = true;
    /**
     * serverTime is the server's time in ms and serverTimeAt the elapsedRealtime when it was
     * taken. The clock adds the elapsed time since then, so changes to the phone's own clock do
     * not move it.
     */
    private long serverTime, serverTimeAt;
    /** The slot that is to be checked now (the first not checked yet), or -1. */
    public int nowCheckPosInList = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each second this redraws all rows, which recomputes the results and the button time, then
     * posts itself again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    public SignInCheckAdapter(Context context, CheckE checkE, List<CheckInfoE> checkInfoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checkInfoList = checkInfoList;
        // The clock is set before the first tick, because resultNow reads it.
        notifyDataSetChanged(checkE);
        handler.postDelayed(tick, 1000);
    }

    /** New data from the server: its clock starts again from the answer's SystemDate. */
    public void notifyDataSetChanged(CheckE checkE) {
        this.checkE = checkE;
        // Only the first slot's SystemDate is read. An answer without slots, or a date whose
        // getYear() is 8099, falls back to the phone's current time.
        Date system = checkE.CheckInfoList == null || checkE.CheckInfoList.isEmpty() ? null
                : DataUtils.getDate(checkE.CheckInfoList.get(0).SystemDate);
        serverTime = system == null || system.getYear() == 8099 ? System.currentTimeMillis() : system.getTime();
        serverTimeAt = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reset before the walk, so if every slot has a CheckTime no row is current and no check
        // button shows.
        nowCheckPosInList = -1;
        for (int i = 0; i < checkInfoList.size(); i++) {
            CheckInfoE info = checkInfoList.get(i);
            if (nowCheckPosInList < 0 && TextUtils.isEmpty(info.CheckTime)) {
                nowCheckPosInList = i;
            }
            // Results are recomputed on each redraw, so a slot moves from -1 to 0 or 1 as the
            // running clock passes its times.
            info.CheckResultLocal = resultNow(info);
            info.LocationTypeLocal = locationType(info);
        }
        super.notifyDataSetChanged();
    }

    public long getSystemTime() {
        // With a server time of 08:59:00 taken at elapsed 100000 ms, an elapsed 130000 ms gives
        // 08:59:30.
        return serverTime + SystemClock.elapsedRealtime() - serverTimeAt;
    }

    public void stopTime() {
        handler.removeCallbacks(tick);
    }

    public void setIsLocating(boolean isLocating) {
        this.isLocating = isLocating;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /** The phone is not the device bound to the user, where the sign-in limits devices. */
    public boolean getIsDeviceAbnormal() {
        // Abnormal only when device limiting is 1, a bound device id is set and it differs from
        // this phone's IMEI. An empty bound id never counts as abnormal.
        return checkE != null && checkE.IsLimitDevice == 1 && !TextUtils.isEmpty(checkE.UserDeviceID)
                && !checkE.UserDeviceID.equals(Utils.getDeviceIMEI(context));
    }

    /** A time of the check day ("HH:mm", or a whole date) in milliseconds. */
    public long getTimestamp(String time) {
        // The day comes from the first slot's CheckDate; a result that cannot be placed gives 0.
        String day = checkInfoList.isEmpty() ? null : checkInfoList.get(0).CheckDate;
        Date date = formatWorkTime(time, day, 0);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The work time of a slot as a date: a whole date as it is, a time of day ("HH:mm") on the
     * check date. The kind of work time (fixed or flexible, 1-4) does not change the moment.
     */
    public static Date formatWorkTime(String workTime, String checkDate, int workTimeType) {
        // A value containing "-" is read as a whole date and used as it is once parsed. Any other
        // value contributes only its hours and minutes.
        Date whole = workTime != null && workTime.contains("-") ? DataUtils.getDate(workTime) : null;
        if (whole != null && whole.getYear() != 8099) return whole;
        Date day = DataUtils.getDate(checkDate);
        Calendar calendar = Calendar.getInstance();
        // A check date whose getYear() is 8099 gives way to today.
        calendar.setTime(day.getYear() == 8099 ? new Date() : day);
        Date time = DataUtils.getDate(workTime, "HH:mm");
        Calendar clock = Calendar.getInstance();
        if (time != null) clock.setTime(time);
        // Seconds and milliseconds are cleared, so "08:30" on the check day is exactly
        // 08:30:00.000. A time that does not parse gives midnight.
        calendar.set(Calendar.HOUR_OF_DAY, time == null ? 0 : clock.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, time == null ? 0 : clock.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private int resultNow(CheckInfoE info) {
        long now = getSystemTime();
        // Before WorkTimeBegin the slot cannot be checked yet, so the result is -1 whatever kind
        // of slot it is.
        if (!TextUtils.isEmpty(info.WorkTimeBegin) && now < getTimestamp(info.WorkTimeBegin)) {
            return -1;
        }
        long work = formatWorkTime(info.WorkTime, info.CheckDate, info.WorkTimeType).getTime();
        // For a clock-in (InOff 1), checking after the work time is late (1). For any other InOff,
        // checking before it is early leave (2): a work time of 18:00 checked at 17:45 gives 2.
        // Exactly at the work time both kinds give 0.
        if (info.InOff == 1) {
            return now > work ? 1 : 0;
        }
        return now < work ? 2 : 0;
    }

    private int locationType(CheckInfoE info) {
        // Wi-Fi is tried first. A match on SSID, or on MAC address ignoring case against
        // CheckWIFIIPLocal, gives 1 and wins over location.
        if (checkE.WifiList != null) {
            for (WifiE wifi : checkE.WifiList) {
                if ((!TextUtils.isEmpty(wifi.WifiSsid) && wifi.WifiSsid.equals(info.CheckWIFILocal))
                        || (!TextUtils.isEmpty(wifi.WifiMacAddress) && wifi.WifiMacAddress.equalsIgnoreCase(info.CheckWIFIIPLocal))) {
                    return 1;
                }
            }
        }
        // Coordinates of exactly 0,0 skip the place check, so the result is 3.
        if (checkE.LocationList != null && (info.LatitudeLocal != 0 || info.LongitudeLocal != 0)) {
            for (PlaceE place : checkE.LocationList) {
                try {
                    float[] distance = new float[1];
                    Location.distanceBetween(info.LatitudeLocal, info.LongitudeLocal,
                            Double.parseDouble(place.CheckLat), Double.parseDouble(place.CheckLng), distance);
                    // distanceBetween gives meters. With an Offset of 200, a distance of 150 gives
                    // 2 and stores the place name for the note.
                    if (distance[0] <= place.Offset) {
                        info.CheckPlaceLocal = place.CheckPlace;
                        return 2;
                    }
                } catch (RuntimeException e) {
                    // a place without coordinates is no place to check at
                }
            }
        }
        return 3;
    }

    @Override
    public int getCount() {
        return checkInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_sign_in_check, parent, false);
        }
        final CheckInfoE info = checkInfoList.get(position);
        // A slot with a CheckTime counts as checked: it shows its server result and offers update
        // and remark.
        boolean checked = !TextUtils.isEmpty(info.CheckTime);
        boolean isNow = position == nowCheckPosInList;

        ((TextView) convertView.findViewById(R.id.txvInOff)).setText((info.InOff == 1 ? "上班" : "下班") + " "
                + DataUtils.getDateStrFormat(formatWorkTime(info.WorkTime, info.CheckDate, info.WorkTimeType), "HH:mm"));
        TextView txvResult = convertView.findViewById(R.id.txvResult);
        // A checked slot shows the server result label, then 外勤 when LocationType is 3, then the
        // check time, for example "迟到 外勤  09:05".
        txvResult.setText(checked ? (info.CheckResult >= 0 && info.CheckResult < RESULTS.length ? RESULTS[info.CheckResult] : "")
                + (info.LocationType == 3 ? " 外勤" : "") + "  " + DataUtils.getDateStrFormat(DataUtils.getDate(info.CheckTime), "HH:mm")
                : "未打卡");
        ((TextView) convertView.findViewById(R.id.txvAddress)).setText(checked ? info.CheckAddress : "");

        TextView btnCheck = convertView.findViewById(R.id.btnCheck);
        // Only the current slot shows the check button and the note. Listeners are set on every
        // call, so recycled rows act for their own slot.
        btnCheck.setVisibility(isNow ? View.VISIBLE : View.GONE);
        btnCheck.setText((info.InOff == 1 ? "上班打卡 " : "下班打卡 ") + DataUtils.getDateStrFormat(new Date(getSystemTime()), "HH:mm:ss"));
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCheckClick(info);
            }
        });

        TextView txvNote = convertView.findViewById(R.id.txvNote);
        txvNote.setVisibility(isNow ? View.VISIBLE : View.GONE);
        // The order matters: a device mismatch beats locating, which beats Wi-Fi, then the place,
        // then out of range.
        txvNote.setText(getIsDeviceAbnormal() ? "当前设备不是您常用的打卡设备，查看详情"
                : isLocating ? "定位中..."
                : info.LocationTypeLocal == 1 ? "已连接考勤Wi-Fi：" + info.CheckWIFILocal
                : info.LocationTypeLocal == 2 ? "已进入考勤范围：" + info.CheckPlaceLocal
                : "不在考勤范围内，查看考勤地点");
        txvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the note only leads to resolving for a device mismatch or when out of
                // range; any other note does nothing.
                if (listener != null && (getIsDeviceAbnormal() || info.LocationTypeLocal == 3)) listener.onNoteResolveClick(info);
            }
        });

        View txvUpdate = convertView.findViewById(R.id.txvUpdate);
        View txvRemark = convertView.findViewById(R.id.txvRemark);
        txvUpdate.setVisibility(checked ? View.VISIBLE : View.GONE);
        txvRemark.setVisibility(checked ? View.VISIBLE : View.GONE);
        txvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUpdateClick(info);
            }
        });
        txvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRemarkClick(info);
            }
        });
        return convertView;
    }
}
