/*
 * Binds the activity's title view, pager and page label fields to views found by id in the given
 * root view, and clears them again on unbind.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class CheckHouseMarkProblemLocationActivity_ViewBinding<T extends CheckHouseMarkProblemLocationActivity> implements Unbinder {
  protected T target;

  public CheckHouseMarkProblemLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or wrongly typed view fails with a message naming
    // it.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.viewPager = null;
    target.tvPage = null;

    this.target = null;
  }
}
