/*
 * Binds the layout's views onto the activity's fields and sends taps on tv_auth_login to
 * onViewClicked. unbind clears every binding it set.
 */
package com.brirador.wygljava.activity.hospital;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class LCHospitalAuthenticationActivity_ViewBinding<T extends LCHospitalAuthenticationActivity> implements Unbinder {
  protected T target;

  private View tvAuthLogin;

  public LCHospitalAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'llWrapper'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_auth_login, "method 'onViewClicked'");
    tvAuthLogin = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that come too close after one that was
    // already handled, so fast double taps send only one authorization request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvDescription = null;
    target.llWrapper = null;

    // The listener is removed so the button no longer holds a reference to the activity through
    // the anonymous class.
    tvAuthLogin.setOnClickListener(null);
    tvAuthLogin = null;

    this.target = null;
  }
}
