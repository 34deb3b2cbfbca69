/*
 * Looks up each view of the stocktake screen by ID in source and assigns it straight into the
 * activity's fields, failing at once if a required view is absent or of the wrong type. The back,
 * scan and close-out views share the same debounced handler, which calls onViewClicked. unbind
 * clears the fields and detaches those listeners. It can run only once, and a second call throws.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

/**
 * Binds the stocktake screen's tabs, pager, search, drawer and filter, and routes the back, scan
 * and close-out taps to onViewClicked; unbind releases all of them.
 */
public class AssetsWarehouseCheckActivity_ViewBinding<T extends AssetsWarehouseCheckActivity> implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * Kept so unbind can detach exactly the listeners set here; the back view is held only in this
   * array, not in a field.
   */
  private View[] clickViews;

  public AssetsWarehouseCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type, and the
    // string names the field in that message.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.lnlSave = Utils.findRequiredViewAsType(source, R.id.lnlSave, "field 'lnlSave'", LinearLayout.class);
    target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.fsvFilter, "field 'filterSliderView'", FilterSliderView.class);

    // The back view is found by ID alone, so its message names the method it serves instead of a
    // field.
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.lnlTopLeftBack, "method 'onViewClicked'"),
        target.ivScan,
        target.lnlSave};
    for (View view : clickViews) {
      // ButterKnife's debouncing listener drops a tap that comes before the previous one is
      // handled, so a double tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tlTab = null;
    target.vpPager = null;
    target.searchContent = null;
    target.searchCancel = null;
    target.ivScan = null;
    target.ivType = null;
    target.drawerLayout = null;
    target.lnlSave = null;
    target.filterSliderView = null;

    // Listeners are removed before the array is dropped, so the views no longer call into the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Cleared last, so any later unbind fails the check above.
    this.target = null;
  }
}
