/*
 * Binds the dispatch form's views into a WOOrderDispatchActivity and routes its clicks. The
 * constructor resolves each view by ID within source, casts it to the field's type, and gives the
 * region, category, handler, completion-time and submit views a debouncing listener. Each listener
 * forwards to target.onViewClicked, where the view ID selects the action. unbind reverses this
 * once: it nulls the fields, removes the five listeners and clears target, and a second call
 * throws.
 */
package com.brirador.wygljava.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class WOOrderDispatchActivity_ViewBinding<T extends WOOrderDispatchActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also held here so unbind can remove its listener after the target's
   * fields have been nulled.
   */
  private View tvFunRegionView;

  private View tvOrderCategoryView;

  private View tvDealUserView;

  private View tvClaimCompleteTimeView;

  private View tvSubmitView;

  public WOOrderDispatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_fun_region, "field 'tvFunRegion' and method 'onViewClicked'");
    target.tvFunRegion = Utils.castView(view, R.id.tv_fun_region, "field 'tvFunRegion'", XTextView.class);
    tvFunRegionView = view;
    // Each listener captures target, so it keeps the activity reachable from the view until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_category, "field 'tvOrderCategory' and method 'onViewClicked'");
    target.tvOrderCategory = Utils.castView(view, R.id.tv_order_category, "field 'tvOrderCategory'", XTextView.class);
    tvOrderCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal_user, "field 'tvDealUser' and method 'onViewClicked'");
    target.tvDealUser = Utils.castView(view, R.id.tv_deal_user, "field 'tvDealUser'", XTextView.class);
    tvDealUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_claim_complete_time, "field 'tvClaimCompleteTime' and method 'onViewClicked'");
    target.tvClaimCompleteTime = Utils.castView(view, R.id.tv_claim_complete_time, "field 'tvClaimCompleteTime'", XTextView.class);
    tvClaimCompleteTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDispatchOrderReason = Utils.findRequiredViewAsType(source, R.id.et_dispatch_order_reason, "field 'etDispatchOrderReason'", CountEditText.class);
    // The submit button has no field on the activity; this reference is the only handle unbind
    // uses to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    // A null target marks bindings already cleared, so repeated unbind calls throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvFunRegion = null;
    target.tvOrderCategory = null;
    target.tvDealUser = null;
    target.tvClaimCompleteTime = null;
    target.etDispatchOrderReason = null;

    tvFunRegionView.setOnClickListener(null);
    tvFunRegionView = null;
    tvOrderCategoryView.setOnClickListener(null);
    tvOrderCategoryView = null;
    tvDealUserView.setOnClickListener(null);
    tvDealUserView = null;
    tvClaimCompleteTimeView.setOnClickListener(null);
    tvClaimCompleteTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
