/*
 * Binds the title and reason fields of WOOrderInvalidActivity and forwards submit clicks,
 * debounced against rapid repeats, to its onViewClicked. unbind clears the fields and the listener
 * and throws if called a second time.
 */
package com.brirador.wygljava.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.wygljava.R;

public class WOOrderInvalidActivity_ViewBinding<T extends WOOrderInvalidActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit listener; the activity has no field for this view.
   */
  private View submitView;

  public WOOrderInvalidActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
        CommonTitleView.class);
    // Each lookup throws with the quoted description when the ID is missing or the view has
    // another type.
    target.etInvalidReason = Utils.findRequiredViewAsType(source, R.id.et_invalid_reason, "field 'etInvalidReason'", CountEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInvalidReason = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
