package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.OperationTimer;

/**
 * Base of the charge screens: lays out getContentView(), binds its views, then runs initView,
 * initData and initListener. The charge home registers itself with the idle timer, which closes
 * it once the charge setting's operation time (minutes; 0, the default, means never) passes
 * without a touch.
 */
public abstract class ChargeBaseActivity extends BaseActionBarActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // laid-out content. The init hooks run after binding so that they can use bound views.
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /** The activity that the idle timer watches; it finishes when the time runs out. */
    public static void registerActivity(final Activity activity) {
        long minutes = LocalStoreSingleton.getInstance().getChargeSetting().OperationTime;
        // The stored time is in minutes and the timer takes milliseconds, so 5 minutes becomes
        // 300000 ms. The sum is long arithmetic because minutes is a long. A setting of 0 gives 0
        // ms.
        OperationTimer.getInstance().registerActivity(activity, activity::finish, minutes * 60 * 1000);
    }

    /** Restarts the idle time, on any touch. */
    public static void resetTimer() {
        OperationTimer.getInstance().resetTimer();
    }

    /** A house path as the server names it ("小区->1栋->1单元->101") shown as "小区-1栋-1单元-101". */
    public static String getHouseNameFormatStr(String houseName) {
        return getHouseNameFormatStr(houseName, true);
    }

    /** The same, without the leading precinct ("1栋-1单元-101") when withPrecinct is false. */
    public static String getHouseNameFormatStr(String houseName, boolean withPrecinct) {
        if (TextUtils.isEmpty(houseName)) {
            return "";
        }
        String[] parts = houseName.split("->");
        StringBuilder sb = new StringBuilder();
        // A single-part path is kept even without the precinct, so the result is not blank. For
        // example, "小区->1栋" with false gives "1栋".
        for (int i = withPrecinct || parts.length == 1 ? 0 : 1; i < parts.length; i++) {
            // Blank segments are skipped, so "a->->b" gives "a-b" with no double dash.
            if (parts[i].trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append('-');
            sb.append(parts[i].trim());
        }
        return sb.toString();
    }
}
