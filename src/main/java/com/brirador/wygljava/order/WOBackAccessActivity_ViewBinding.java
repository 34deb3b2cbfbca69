/*
 * Connects WOBackAccessActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it into the matching activity field, and gives the status field, the
 * satisfaction field and the submit button a ButterKnife debouncing click listener that forwards
 * to onViewClicked. Lookups use ButterKnife's required-view helpers, so a missing or wrongly typed
 * view fails at bind time, with the quoted field description in the message. unbind reverses every
 * assignment and may run only once per binding.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CheckResultLayout;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class WOBackAccessActivity_ViewBinding<T extends WOBackAccessActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewTvBackAccessStatus;

  private View viewTvCustomerSatisfaction;

  private View viewTvSubmit;

  public WOBackAccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    View view;
    // The status view is both a field and a click target, so it is found once, cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back_access_status, "field 'tvBackAccessStatus' and method 'onViewClicked'");
    target.tvBackAccessStatus = Utils.castView(view, R.id.tv_back_access_status, "field 'tvBackAccessStatus'", XTextView.class);
    viewTvBackAccessStatus = view;
    // The listener captures target and passes the clicked view to onViewClicked, where the view's
    // id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.crl30MinutesResponse = Utils.findRequiredViewAsType(source, R.id.crl_30_minutes_response, "field 'crl30MinutesResponse'", CheckResultLayout.class);
    target.crl2HourVisit = Utils.findRequiredViewAsType(source, R.id.crl_2_hour_visit, "field 'crl2HourVisit'", CheckResultLayout.class);
    target.crlCallResponseAtTime = Utils.findRequiredViewAsType(source, R.id.crl_call_response_at_time, "field 'crlCallResponseAtTime'", CheckResultLayout.class);
    target.crlProductProtectAndClear = Utils.findRequiredViewAsType(source, R.id.crl_product_protect_and_clear, "field 'crlProductProtectAndClear'", CheckResultLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_satisfaction, "field 'tvCustomerSatisfaction' and method 'onViewClicked'");
    target.tvCustomerSatisfaction = Utils.castView(view, R.id.tv_customer_satisfaction, "field 'tvCustomerSatisfaction'", XTextView.class);
    viewTvCustomerSatisfaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBackAccessDescribe = Utils.findRequiredViewAsType(source, R.id.et_back_access_describe, "field 'etBackAccessDescribe'", CountEditText.class);
    target.rl30MinutesResponse = Utils.findRequiredViewAsType(source, R.id.rl_30_minutes_response, "field 'rl30MinutesResponse'", RelativeLayout.class);
    target.rl2HourVisit = Utils.findRequiredViewAsType(source, R.id.rl_2_hour_visit, "field 'rl2HourVisit'", RelativeLayout.class);
    target.rlCallResponseAtTime = Utils.findRequiredViewAsType(source, R.id.rl_call_response_at_time, "field 'rlCallResponseAtTime'", RelativeLayout.class);
    target.rlProductProtectAndClear = Utils.findRequiredViewAsType(source, R.id.rl_product_protect_and_clear, "field 'rlProductProtectAndClear'", RelativeLayout.class);
    target.llBackAccessDescribe = Utils.findRequiredViewAsType(source, R.id.ll_back_access_describe, "field 'llBackAccessDescribe'", LinearLayout.class);
    // The submit button has no activity field; only its listener and the saved reference exist.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view hierarchy; activity code that
    // reads them afterwards gets null.
    target.titleView = null;
    target.tvBackAccessStatus = null;
    target.crl30MinutesResponse = null;
    target.crl2HourVisit = null;
    target.crlCallResponseAtTime = null;
    target.crlProductProtectAndClear = null;
    target.tvCustomerSatisfaction = null;
    target.etBackAccessDescribe = null;
    target.rl30MinutesResponse = null;
    target.rl2HourVisit = null;
    target.rlCallResponseAtTime = null;
    target.rlProductProtectAndClear = null;
    target.llBackAccessDescribe = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference
    // target.
    viewTvBackAccessStatus.setOnClickListener(null);
    viewTvBackAccessStatus = null;
    viewTvCustomerSatisfaction.setOnClickListener(null);
    viewTvCustomerSatisfaction = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
