/*
 * Binds WOOrderFollowUpActivity's view fields to the views in its layout. It routes clicks on the
 * follow-up type, responsible unit, deal time limit and submit views to the activity's
 * onViewClicked, which switches on the view ID. The constructor must run after the layout is
 * inflated, because every lookup is required and throws when an ID is missing. unbind reverses the
 * binding and may be called only once.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

public class WOOrderFollowUpActivity_ViewBinding<T extends WOOrderFollowUpActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held separately so unbind can remove their listeners after the target's
   * fields have already been cleared.
   */
  private View followTypeView;

  private View responseDeptView;

  private View dealTimeLimitView;

  private View submitView;

  public WOOrderFollowUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
        CommonTitleView.class);
    View view;
    // The view is looked up once, cast for the field, and the same reference receives the
    // listener; the description string appears only in the exception thrown for a missing or
    // mistyped view.
    view = Utils.findRequiredView(source, R.id.tv_follow_type, "field 'tvFollowType' and method 'onViewClicked'");
    target.tvFollowType = Utils.castView(view, R.id.tv_follow_type, "field 'tvFollowType'", XTextView.class);
    followTypeView = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_response_dept, "field 'tvResponseDept' and method 'onViewClicked'");
    target.tvResponseDept = Utils.castView(view, R.id.tv_response_dept, "field 'tvResponseDept'", XTextView.class);
    responseDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal_time_limit, "field 'tvDealTimeLimit' and method 'onViewClicked'");
    target.tvDealTimeLimit = Utils.castView(view, R.id.tv_deal_time_limit, "field 'tvDealTimeLimit'", XTextView.class);
    dealTimeLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCustomName = Utils.findRequiredViewAsType(source, R.id.et_custom_name, "field 'etCustomName'", EditText.class);
    target.etCustomPhone = Utils.findRequiredViewAsType(source, R.id.et_custom_phone, "field 'etCustomPhone'", EditText.class);
    target.etTransferReason = Utils.findRequiredViewAsType(source, R.id.et_transfer_reason, "field 'etTransferReason'", EditText.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TakePhotoLayout.class);
    // Submit is bound only for clicks, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvFollowType = null;
    target.tvResponseDept = null;
    target.tvDealTimeLimit = null;
    target.etCustomName = null;
    target.etCustomPhone = null;
    target.etTransferReason = null;
    target.takePhoto = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    followTypeView.setOnClickListener(null);
    followTypeView = null;
    responseDeptView.setOnClickListener(null);
    responseDeptView = null;
    dealTimeLimitView.setOnClickListener(null);
    dealTimeLimitView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
