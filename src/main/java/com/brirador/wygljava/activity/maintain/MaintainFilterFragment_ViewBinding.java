/*
 * Binds the filter fragment's two radio groups and two date labels, and routes clicks on both
 * labels to onViewClicked through debouncing listeners. unbind nulls the fields, detaches the
 * listeners and drops the target, so it can run only once.
 */
package com.brirador.wygljava.activity.maintain;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class MaintainFilterFragment_ViewBinding<T extends MaintainFilterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View viewBeginDate;

  private View viewEndDate;

  public MaintainFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rgPlanStatus = Utils.findRequiredViewAsType(source, R.id.rg_plan_status, "field 'rgPlanStatus'", RadioGroup.class);
    target.rgErrorFinish = Utils.findRequiredViewAsType(source, R.id.rg_error_finish, "field 'rgErrorFinish'", RadioGroup.class);
    // One required lookup serves both the field and the click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onViewClicked'");
    target.tvBeginDate = Utils.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    viewBeginDate = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgPlanStatus = null;
    target.rgErrorFinish = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;

    // Removing the listener releases the label's reference to the fragment held by the anonymous
    // class.
    viewBeginDate.setOnClickListener(null);
    viewBeginDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;

    this.target = null;
  }
}
