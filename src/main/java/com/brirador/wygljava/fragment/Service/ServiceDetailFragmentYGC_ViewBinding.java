/*
 * Binds the views of a ServiceDetailFragmentYGC layout to that fragment's fields and later clears
 * them again, following the ButterKnife Unbinder pattern. The constructor must run after the
 * layout exists, because each lookup searches the given source view by resource ID and casts the
 * result to the field's type. unbind may run only once, since it nulls every bound field and then
 * the stored target. The fields are written directly, so they must be visible to this class from
 * the same package and cannot be private.
 */
package com.brirador.wygljava.fragment.Service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class ServiceDetailFragmentYGC_ViewBinding<T extends ServiceDetailFragmentYGC> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null as a sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * source is the root view to search, and each found view is written straight onto target.
   */
  public ServiceDetailFragmentYGC_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field description, when the ID is absent or the
    // view has another type, so a layout lacking any of these views cannot be bound.
    target.rbCheckStatusSuccess = Utils.findRequiredViewAsType(source, R.id.rb_check_status_success, "field 'rbCheckStatusSuccess'", RadioButton.class);
    target.rbCheckStatusFailed = Utils.findRequiredViewAsType(source, R.id.rb_check_status_failed, "field 'rbCheckStatusFailed'", RadioButton.class);
    target.rbCheckStatusNot = Utils.findRequiredViewAsType(source, R.id.rb_check_status_not, "field 'rbCheckStatusNot'", RadioButton.class);
    // Each radio group is bound after its buttons. The lookups are independent, so the order only
    // decides which missing view is reported first.
    target.rgCheckStatus = Utils.findRequiredViewAsType(source, R.id.rg_check_status, "field 'rgCheckStatus'", RadioGroup.class);
    target.rbResponseTrue = Utils.findRequiredViewAsType(source, R.id.rb_response_true, "field 'rbResponseTrue'", RadioButton.class);
    target.rbResponseFalse = Utils.findRequiredViewAsType(source, R.id.rb_response_false, "field 'rbResponseFalse'", RadioButton.class);
    target.rgResponse = Utils.findRequiredViewAsType(source, R.id.rg_response, "field 'rgResponse'", RadioGroup.class);
    target.rbInDoorTrue = Utils.findRequiredViewAsType(source, R.id.rb_in_door_true, "field 'rbInDoorTrue'", RadioButton.class);
    target.rbInDoorFalse = Utils.findRequiredViewAsType(source, R.id.rb_in_door_false, "field 'rbInDoorFalse'", RadioButton.class);
    target.rgInDoor = Utils.findRequiredViewAsType(source, R.id.rg_in_door, "field 'rgInDoor'", RadioGroup.class);
    target.rbOnTimeRepairTrue = Utils.findRequiredViewAsType(source, R.id.rb_on_time_repair_true, "field 'rbOnTimeRepairTrue'", RadioButton.class);
    target.rbOnTimeRepairFalse = Utils.findRequiredViewAsType(source, R.id.rb_on_time_repair_false, "field 'rbOnTimeRepairFalse'", RadioButton.class);
    target.rgOnTimeRepair = Utils.findRequiredViewAsType(source, R.id.rg_on_time_repair, "field 'rgOnTimeRepair'", RadioGroup.class);
    target.rbClearTrue = Utils.findRequiredViewAsType(source, R.id.rb_clear_true, "field 'rbClearTrue'", RadioButton.class);
    target.rbClearFalse = Utils.findRequiredViewAsType(source, R.id.rb_clear_false, "field 'rbClearFalse'", RadioButton.class);
    target.rgClear = Utils.findRequiredViewAsType(source, R.id.rg_clear, "field 'rgClear'", RadioGroup.class);
    // Container layouts are bound like any other view; showing or hiding them is left to the
    // fragment.
    target.llBackResultCheck = Utils.findRequiredViewAsType(source, R.id.ll_back_result_check, "field 'llBackResultCheck'", LinearLayout.class);
    target.rbCheckResultVeryNotSatisfied = Utils.findRequiredViewAsType(source, R.id.rb_check_result_very_not_satisfied, "field 'rbCheckResultVeryNotSatisfied'", RadioButton.class);
    target.rbCheckResultNotSatisfied = Utils.findRequiredViewAsType(source, R.id.rb_check_result_not_satisfied, "field 'rbCheckResultNotSatisfied'", RadioButton.class);
    target.rbCheckResultGeneral = Utils.findRequiredViewAsType(source, R.id.rb_check_result_general, "field 'rbCheckResultGeneral'", RadioButton.class);
    target.rbCheckResultSatisfied = Utils.findRequiredViewAsType(source, R.id.rb_check_result_satisfied, "field 'rbCheckResultSatisfied'", RadioButton.class);
    target.rbCheckResultVerySatisfied = Utils.findRequiredViewAsType(source, R.id.rb_check_result_very_satisfied, "field 'rbCheckResultVerySatisfied'", RadioButton.class);
    target.rgCheckResult = Utils.findRequiredViewAsType(source, R.id.rg_check_result, "field 'rgCheckResult'", RadioGroup.class);
    // The only text input among these bindings.
    target.etCheckResult = Utils.findRequiredViewAsType(source, R.id.et_check_result, "field 'etCheckResult'", EditText.class);
    target.llBackResultInput = Utils.findRequiredViewAsType(source, R.id.ll_back_result_input, "field 'llBackResultInput'", LinearLayout.class);
    target.llBackResultYgc = Utils.findRequiredViewAsType(source, R.id.ll_back_result_ygc, "field 'llBackResultYgc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to these views, so the view tree is no
    // longer held through the fragment once its view is gone.
    target.rbCheckStatusSuccess = null;
    target.rbCheckStatusFailed = null;
    target.rbCheckStatusNot = null;
    target.rgCheckStatus = null;
    target.rbResponseTrue = null;
    target.rbResponseFalse = null;
    target.rgResponse = null;
    target.rbInDoorTrue = null;
    target.rbInDoorFalse = null;
    target.rgInDoor = null;
    target.rbOnTimeRepairTrue = null;
    target.rbOnTimeRepairFalse = null;
    target.rgOnTimeRepair = null;
    target.rbClearTrue = null;
    target.rbClearFalse = null;
    target.rgClear = null;
    target.llBackResultCheck = null;
    target.rbCheckResultVeryNotSatisfied = null;
    target.rbCheckResultNotSatisfied = null;
    target.rbCheckResultGeneral = null;
    target.rbCheckResultSatisfied = null;
    target.rbCheckResultVerySatisfied = null;
    target.rgCheckResult = null;
    target.etCheckResult = null;
    target.llBackResultInput = null;
    target.llBackResultYgc = null;

    // Cleared last, which marks this binding as used up for any later unbind call.
    this.target = null;
  }
}
