/*
 * Connects a WOOrderSearchActivity to its layout. The constructor looks up each view inside
 * source, stores it in the matching activity field, and routes clicks on the search bar, the back
 * area and the cancel text to the activity's single onViewClicked method. ButterKnife's
 * required-view lookups throw when an id is missing or has the wrong type, so the layout must
 * contain all of these views. unbind undoes this work once, and a second call throws.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.wygljava.R;

public class WOOrderSearchActivity_ViewBinding<T extends WOOrderSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners;
   * fl_page_back and tv_cancel have no activity field of their own.
   */
  private View viewRlSearchBar;

  private View viewFlPageBack;

  private View viewTvCancel;

  public WOOrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.etTitleSearch = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'etTitleSearch'", EditText.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recyclerViewFilter'", RecyclerView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    View view;
    // rl_search_bar is both a field and a click target, so it is looked up once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_search_bar, "field 'rlSearchBar' and method 'onViewClicked'");
    target.rlSearchBar = Utils.castView(view, R.id.rl_search_bar, "field 'rlSearchBar'", RelativeLayout.class);
    viewRlSearchBar = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_page_back, "method 'onViewClicked'");
    viewFlPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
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
    // Nulling target before clearing anything makes a repeated unbind stop at this check instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.etTitleSearch = null;
    target.viewLine = null;
    target.recyclerView = null;
    target.recyclerViewFilter = null;
    target.tvFilter = null;
    target.tvCount = null;
    target.rlContent = null;
    target.rlSearchBar = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    viewRlSearchBar.setOnClickListener(null);
    viewRlSearchBar = null;
    viewFlPageBack.setOnClickListener(null);
    viewFlPageBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
