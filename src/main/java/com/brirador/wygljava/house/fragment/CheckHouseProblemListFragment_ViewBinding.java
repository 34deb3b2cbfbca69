/*
 * Binds a CheckHouseProblemListFragment's views through ButterKnife. The constructor looks up
 * twelve views by id and stores them in the fragment's fields. It then wires five clickable views
 * to the fragment's single onViewClicked handler, and keeps each of those five here so its
 * listener can be removed later. unbind undoes both steps and drops the target, so each binding is
 * used once: build it after the layout exists, and unbind it when the views go away.
 */
package com.brirador.wygljava.house.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class CheckHouseProblemListFragment_ViewBinding<T extends CheckHouseProblemListFragment> implements Unbinder {
  protected T target;

  /**
   * These five views are kept only so unbind can clear their click listeners; the fragment has no
   * field for them.
   */
  private View viewTvDownload;
  private View viewTvUpload;
  private View viewIvFilter;
  private View viewTvReset;
  private View viewTvConfirm;

  public CheckHouseProblemListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type, so a layout change fails here at bind time rather than as a null
    // later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvAddCheckProblem = Utils.findRequiredViewAsType(source, R.id.tv_add_check_problem, "field 'tvAddCheckProblem'", TextView.class);
    target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.gvSource = Utils.findRequiredViewAsType(source, R.id.gv_source, "field 'gvSource'", GridView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    // All five clicks go to the same onViewClicked, which has to tell them apart by the clicked
    // view's id; the debouncing listener ignores clicks that follow one another too quickly.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    viewIvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.listView = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.tvAddCheckProblem = null;
    target.llOffline = null;
    target.tvEmpty = null;
    target.tvDownloadCount = null;
    target.tvUploadCount = null;
    target.drawerLayout = null;
    target.gvSource = null;
    target.tvCheckAll = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so these views
    // no longer reference it.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
