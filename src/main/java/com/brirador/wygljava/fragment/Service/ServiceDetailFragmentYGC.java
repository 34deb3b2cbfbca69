package com.brirador.wygljava.fragment.Service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brirador.wygljava.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @desc: 工单详情 -> 基本信息（YGC）
 * The order page of the YGC build: the order as {@link ServiceDetailFragment} shows it, with the result of its return
 * visit (reached, responded in time, came to the door, repaired on time, cleaned up, satisfaction and the customer's
 * words), shown as recorded. Opened from the list's "全部" tab ({@link #isFromTotal}) it only shows the order: the
 * step's actions are left to those who hold it in their own tabs.
 */
public class ServiceDetailFragmentYGC extends ServiceDetailFragment {

    /** Opened from the list of all orders. */
    public boolean isFromTotal;

    RadioButton rbCheckStatusSuccess, rbCheckStatusFailed, rbCheckStatusNot;
    RadioGroup rgCheckStatus;
    RadioButton rbResponseTrue, rbResponseFalse;
    RadioGroup rgResponse;
    RadioButton rbInDoorTrue, rbInDoorFalse;
    RadioGroup rgInDoor;
    RadioButton rbOnTimeRepairTrue, rbOnTimeRepairFalse;
    RadioGroup rgOnTimeRepair;
    RadioButton rbClearTrue, rbClearFalse;
    RadioGroup rgClear;
    LinearLayout llBackResultCheck;
    RadioButton rbCheckResultVeryNotSatisfied, rbCheckResultNotSatisfied, rbCheckResultGeneral, rbCheckResultSatisfied,
            rbCheckResultVerySatisfied;
    RadioGroup rgCheckResult;
    EditText etCheckResult;
    LinearLayout llBackResultInput;
    LinearLayout llBackResultYgc;

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_detail_ygc;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Every button is disabled, so the visit result is shown only; check() below still sets it
        // from code.
        for (RadioGroup group : new RadioGroup[]{rgCheckStatus, rgResponse, rgInDoor, rgOnTimeRepair, rgClear, rgCheckResult}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(false);
            }
        }
        etCheckResult.setEnabled(false);
    }

    @Override
    protected void showDetail() {
        super.showDetail();
        // Repeated because super's early return does not stop this method.
        if (sdE == null || getView() == null) {
            return;
        }
        // BackResult: 1 satisfied (reached), 3 not satisfied; 0 no return visit yet
        llBackResultYgc.setVisibility(sdE.BackResult > 0 ? View.VISIBLE : View.GONE);
        // 0 means no visit and 3 means not reached; any other positive value shows as reached.
        rgCheckStatus.check(sdE.BackResult == 0 ? R.id.rb_check_status_not
                : sdE.BackResult == 3 ? R.id.rb_check_status_failed : R.id.rb_check_status_success);
        // Only 1 counts as yes; any other value shows as no.
        rgResponse.check(sdE.IsResponsedIn30m == 1 ? R.id.rb_response_true : R.id.rb_response_false);
        rgInDoor.check(sdE.IsVisitedIn2h == 1 ? R.id.rb_in_door_true : R.id.rb_in_door_false);
        rgOnTimeRepair.check(sdE.IsVisitedOnTime == 1 ? R.id.rb_on_time_repair_true : R.id.rb_on_time_repair_false);
        rgClear.check(sdE.IsCleaned == 1 ? R.id.rb_clear_true : R.id.rb_clear_false);
        RadioButton[] satisfaction = {rbCheckResultVeryNotSatisfied, rbCheckResultNotSatisfied, rbCheckResultGeneral,
                rbCheckResultSatisfied, rbCheckResultVerySatisfied};
        // Satisfaction 1 to 5 maps from very unsatisfied to very satisfied, so 4 checks
        // "satisfied". Out of range clears the group.
        if (sdE.Satisfaction >= 1 && sdE.Satisfaction <= satisfaction.length) {
            rgCheckResult.check(satisfaction[sdE.Satisfaction - 1].getId());
        } else {
            rgCheckResult.clearCheck();
        }
        // A value above 5 still shows this row, with nothing checked.
        llBackResultCheck.setVisibility(sdE.Satisfaction > 0 ? View.VISIBLE : View.GONE);
        etCheckResult.setText(sdE.CustomerIdea == null ? "" : sdE.CustomerIdea);
        llBackResultInput.setVisibility(sdE.CustomerIdea == null || sdE.CustomerIdea.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showActions() {
        super.showActions();
        // Runs after super, so it overrides the visibility set there; isFromTotal must be set
        // before the view shows.
        if (isFromTotal && getView() != null) {
            getView().findViewById(R.id.lnlActions).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Null when initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
