/*
 * Fragment shown in the filter drawer of MaintainListActivity that edits the list's plan status,
 * abnormal-finish flag and plan date range. The filter values live on the hosting activity. init
 * copies them into the radio groups and date labels each time the fragment resumes, confirmFilter
 * copies the widgets back, and clearData resets both sides. Dates are chosen with a wheel date
 * picker, and the chosen begin and end times bound each other's picker. Every access casts
 * getActivity to MaintainListActivity, so the host must be one.
 */
package com.brirador.wygljava.activity.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderViewBaseFragment;

import java.util.Date;

public class MaintainFilterFragment extends FilterSliderViewBaseFragment {
    private View mRootView;
    /**
     * Millisecond time of the last begin date picked, used as the lower bound of the end-date
     * picker; 0 when unset.
     */
    private long mMinDate;
    /**
     * Millisecond time of the last end date picked, used as the upper bound of the begin-date
     * picker; 0 when unset.
     */
    private long mMaxDate;
    private Unbinder mUnbinder;
    RadioGroup rgPlanStatus;
    RadioGroup rgErrorFinish;
    TextView tvBeginDate;
    TextView tvEndDate;

    @Override
    public void setData(String data) {

    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from( getContext ()).inflate ( R.layout.fragment_maintain_filter, container, false );
        // The unbinder is released in onDestroyView, so onCreateView must run before it.
        mUnbinder = ButterKnife.bind ( this, mRootView );
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume ();
        // Runs on every resume so the drawer reflects the activity's current filter, including
        // values changed by clearData or by a list request.
        init ();
    }

    private void init() {
        MaintainListActivity listActivityContext = (MaintainListActivity) getActivity ();
        if (listActivityContext.mStatus!=null){

            // Any non-null status other than STATUS_FINISH selects the new-create button, and a
            // null status leaves both buttons unchecked.
            rgPlanStatus.check( listActivityContext.mStatus == MaintainListActivity.STATUS_FINISH?
                    R.id.rb_finish : R.id.rb_new_create );
        }else{
            rgPlanStatus.clearCheck();
        }
        if (listActivityContext.mFinishStatus!=null){

            // FINISH_STATUS_ERROR checks the abnormal button, and any other non-null value checks
            // the normal one.
            rgErrorFinish.check( listActivityContext.mFinishStatus == MaintainListActivity.FINISH_STATUS_ERROR?
                    R.id.rb_error_finish_true : R.id.rb_error_finish_false );
        }else{
            rgErrorFinish.clearCheck();
        }

        if ( !TextUtils.isEmpty(listActivityContext.mPlanBeginDate)){
            tvBeginDate.setText( listActivityContext.mPlanBeginDate );
        }else{
            tvBeginDate.setText( "" );
        }
        if (!TextUtils.isEmpty(listActivityContext.mPlanEndDate)){
            tvEndDate.setText( listActivityContext.mPlanEndDate );
        }else{
            tvEndDate.setText( "" );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView ();
        mUnbinder.unbind ();
    }

    /**
     * Reached through the click listeners that the view binding attaches to the two date labels.
     */
    public void onViewClicked(View view) {
        switch (view.getId ()) {
            case R.id.tv_begin_date:
                showTimePicker( true );
                break;
            case R.id.tv_end_date:
                showTimePicker( false );
                break;
        }
    }

    private void showTimePicker(final boolean isBegin) {
        Date currentDate = new Date();
        Date selectedDate = getSelectedDate ( 0 );
        long selectedDateVal = selectedDate == null ? currentDate.getTime () : selectedDate.getTime ();
        // The begin picker is capped by the chosen end date, and the end picker is floored by the
        // chosen begin date; the unused bound is passed as 0L. After a begin date at time t is
        // picked, mMinDate becomes t and the next end picker gets minTime t.
        long maxTime = isBegin ? mMaxDate : 0L;
        long minTime = isBegin ? 0L : mMinDate;
        String title = isBegin ? "开始日期" : "结束日期";
        DateTimerWheelPicker.showDatePicker (getActivity (), title, selectedDateVal, minTime, maxTime, new OnDateSetListener () {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                try {
                    Date date = new Date( millseconds );
                    if (isBegin) {
                        // The bound is stored before the label is formatted. A formatting failure,
                        // which is only logged below, therefore leaves the bound updated but the
                        // label unchanged.
                        mMinDate = millseconds;
                        tvBeginDate.setText ( DataUtils.getDateStrFormat ( date,"yyyy-MM-dd" ) );
                    } else {
                        mMaxDate = millseconds;
                        tvEndDate.setText ( DataUtils.getDateStrFormat ( date,"yyyy-MM-dd" ) );
                    }
                } catch ( Exception e) {
                    e.printStackTrace ();
                }
            }
        } );
    }

    private Date getSelectedDate(int tag) {
        String dateStr = tag == 0 ? tvBeginDate.getText ().toString ().trim () : tvEndDate.getText ().toString ().trim ();
        if (dateStr.isEmpty ()) return null;
        return null;
    }

    public void clearData() {
        MaintainListActivity context = (MaintainListActivity) getActivity ();
        // Resets the activity's filter to no status, no finish flag and empty dates, then redraws
        // the widgets from those values; the list is not reloaded here.
        context.mStatus = null;
        context.mFinishStatus = null;
        context.mPlanBeginDate = "";
        context.mPlanEndDate = "";
        mMinDate = 0L;
        mMaxDate = 0L;
        init ();
    }

    public void confirmFilter() {
        MaintainListActivity activity = (MaintainListActivity) getActivity ();
        // Each filter starts at null, so an unchecked radio group means no constraint. The dates
        // are taken as trimmed label text, which is empty when unset.
        activity.mStatus = null;
        int idCheck = rgPlanStatus.getCheckedRadioButtonId ();
        if (idCheck == R.id.rb_new_create){
            activity.mStatus = MaintainListActivity.STATUS_NEW;
        } else if (idCheck == R.id.rb_finish) {
            activity.mStatus = MaintainListActivity.STATUS_FINISH;
        }
        activity.mFinishStatus = null;
        int finishIdCheck = rgErrorFinish.getCheckedRadioButtonId ();
        if (finishIdCheck == R.id.rb_error_finish_false) {
            activity.mFinishStatus = MaintainListActivity.FINISH_STATUS_NORMAL;
        } else if (finishIdCheck == R.id.rb_error_finish_true) {
            activity.mFinishStatus = MaintainListActivity.FINISH_STATUS_ERROR;
        }
        activity.mPlanBeginDate = tvBeginDate.getText ().toString ().trim ();
        activity.mPlanEndDate = tvEndDate.getText ().toString ().trim ();
    }

}
