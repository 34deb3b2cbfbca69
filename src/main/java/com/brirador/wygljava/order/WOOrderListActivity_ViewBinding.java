/*
 * Binds the order list screen's title, list, tab bar and add button from the inflated view by ID.
 * Add-button clicks are routed to onViewClicked through a debouncing listener. unbind detaches
 * that listener and nulls every bound field; calling unbind a second time throws because the
 * target has already been cleared.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;

public class WOOrderListActivity_ViewBinding<T extends WOOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can remove the click listener even after target.ivAddOrder is
   * nulled.
   */
  private View ivAddOrderView;

  public WOOrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.nbIndicator = Utils.findRequiredViewAsType(source, R.id.nb_indicator, "field 'nbIndicator'", NavigationBar.class);
    // The add button is looked up as a plain View first because it serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.iv_add_order, "field 'ivAddOrder' and method 'onViewClicked'");
    target.ivAddOrder = Utils.castView(view, R.id.iv_add_order, "field 'ivAddOrder'", ImageView.class);
    ivAddOrderView = view;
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
    target.recyclerView = null;
    target.nbIndicator = null;
    target.ivAddOrder = null;

    ivAddOrderView.setOnClickListener(null);
    ivAddOrderView = null;

    this.target = null;
  }
}
