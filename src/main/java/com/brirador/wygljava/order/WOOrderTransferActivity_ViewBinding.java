/*
 * Connects a WOOrderTransferActivity to its layout, filling titleView, tvSub, tvReceiveUser,
 * etTransferReason and takePhoto. Clicks on tv_sub and tv_submit go to onViewClicked through
 * debouncing listeners. Missing or mistyped ids make the lookups throw, and unbind clears the
 * fields and listeners and may run only once.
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
import com.brirador.wygljava.views.photo.TakePhotoLayout;

public class WOOrderTransferActivity_ViewBinding<T extends WOOrderTransferActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners; tv_submit has no activity field.
   */
  private View viewTvSub;

  private View viewTvSubmit;

  public WOOrderTransferActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    View view;
    // tv_sub is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", XTextView.class);
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceiveUser = Utils.findRequiredViewAsType(source, R.id.tv_receive_user, "field 'tvReceiveUser'", XTextView.class);
    target.etTransferReason = Utils.findRequiredViewAsType(source, R.id.et_transfer_reason, "field 'etTransferReason'", CountEditText.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TakePhotoLayout.class);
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
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvSub = null;
    target.tvReceiveUser = null;
    target.etTransferReason = null;
    target.takePhoto = null;

    // Removing the listeners frees the views' hold on the activity.
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
