/*
 * Connects an ArrearsWaitActivity to its layout. The constructor finds each required view, casts
 * it to the field's type and assigns it. It also wires four clickable views to the activity's
 * single onViewClicked handler, which tells them apart by view id. Each clicked view is kept in a
 * private field so that unbind can remove its listener before clearing the activity's fields and
 * target.
 */
package com.brirador.wygljava.activity.arrears;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

public class ArrearsWaitActivity_ViewBinding<T extends ArrearsWaitActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clicked views only so that unbind can detach their listeners. The
   * search box and cancel button are also stored on the activity; the back area and filter icon
   * are not.
   */
  private View searchContentClick;

  private View searchCancelClick;

  private View lnlTopBackClick;

  private View ivTypeClick;

  public ArrearsWaitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
    target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filterSliderView, "field 'filterSliderView'", FilterSliderView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rvArrearsWait = Utils.findRequiredViewAsType(source, R.id.rv_arrears_wait, "field 'rvArrearsWait'", PullToRefreshListView.class);
    // The search box is both a bound field and a click source, so it is found once as a plain View
    // and then cast, and the same lookup serves the listener.
    view = Utils.findRequiredView(source, R.id.search_content, "field 'searchContent' and method 'onViewClicked'");
    target.searchContent = Utils.castView(view, R.id.search_content, "field 'searchContent'", EditText.class);
    searchContentClick = view;
    // DebouncingOnClickListener drops a click that follows too quickly after another, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
    lnlTopBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'onViewClicked'");
    ivTypeClick = view;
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
    // target is set to null at the end of unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.txvTopTitle = null;
    target.filterSliderView = null;
    target.drawerLayout = null;
    target.rvArrearsWait = null;
    target.searchContent = null;
    target.searchCancel = null;
    target.emptyTxt = null;

    // Listeners are removed before the view references are dropped. After this the activity's
    // bound fields are null and must not be used.
    searchContentClick.setOnClickListener(null);
    searchContentClick = null;
    searchCancelClick.setOnClickListener(null);
    searchCancelClick = null;
    lnlTopBackClick.setOnClickListener(null);
    lnlTopBackClick = null;
    ivTypeClick.setOnClickListener(null);
    ivTypeClick = null;

    this.target = null;
  }
}
