/*
 * Fills the title bar, tab indicator and pager fields of CheckHouseDetailActivity from the
 * inflated layout, and clears them again on unbind.
 */
package com.brirador.wygljava.house;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.indicator.ViewPagerIndicator;
import com.brirador.wygljava.R;

public class CheckHouseDetailActivity_ViewBinding<T extends CheckHouseDetailActivity> implements Unbinder {
  protected T target;

  public CheckHouseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once, with the
    // quoted field name in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
