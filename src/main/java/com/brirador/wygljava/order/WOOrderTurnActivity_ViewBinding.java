/*
 * Binds WOOrderTurnActivity's view fields from the inflated layout and routes clicks on the
 * deal-user, reason and submit views to its onViewClicked. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears all of these and throws if called a
 * second time.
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

public class WOOrderTurnActivity_ViewBinding<T extends WOOrderTurnActivity> implements Unbinder {
  protected T target;

  private View view2131495841;

  private View view2131495842;

  private View view2131495815;

  /**
   * findRequiredView fails when an ID is absent from the layout, so every ID bound here must exist
   * in the activity's layout.
   */
  public WOOrderTurnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_turn_deal_user, "field 'tvTurnDealUser' and method 'onViewClicked'");
    target.tvTurnDealUser = Utils.castView(view, R.id.tv_turn_deal_user, "field 'tvTurnDealUser'", XTextView.class);
    view2131495841 = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from starting
    // two pickers or two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_reason, "field 'tvTurnReason' and method 'onViewClicked'");
    target.tvTurnReason = Utils.castView(view, R.id.tv_turn_reason, "field 'tvTurnReason'", XTextView.class);
    view2131495842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTurnReason = Utils.findRequiredViewAsType(source, R.id.et_turn_reason, "field 'etTurnReason'", CountEditText.class);
    // Submit has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131495815 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvTurnDealUser = null;
    target.tvTurnReason = null;
    target.etTurnReason = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through the listener.
    view2131495841.setOnClickListener(null);
    view2131495841 = null;
    view2131495842.setOnClickListener(null);
    view2131495842 = null;
    view2131495815.setOnClickListener(null);
    view2131495815 = null;

    this.target = null;
  }
}
