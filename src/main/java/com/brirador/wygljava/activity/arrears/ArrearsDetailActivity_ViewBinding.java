/*
 * Connects an ArrearsDetailActivity to its layout. The constructor finds the title text, tab
 * layout and view pager, stores them in the activity's fields, and sends clicks on the back area
 * to onViewClicked. unbind undoes all of this.
 */
package com.brirador.wygljava.activity.arrears;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;

public class ArrearsDetailActivity_ViewBinding<T extends ArrearsDetailActivity> implements Unbinder {
  protected T target;

  private View lnlTopBackClick;

  public ArrearsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    // The back area is needed only for its click handler, so it is kept in lnlTopBackClick only so
    // that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
    lnlTopBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.txvTopTitle = null;
    target.tlTab = null;
    target.vpPager = null;

    lnlTopBackClick.setOnClickListener(null);
    lnlTopBackClick = null;

    this.target = null;
  }
}
