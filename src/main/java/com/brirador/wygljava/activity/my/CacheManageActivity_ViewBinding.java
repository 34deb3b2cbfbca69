/*
 * Connects the three @BindView fields of CacheManageActivity to views looked up by id in source,
 * and Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind sets
 * those fields to null and may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.brirador.wygljava.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class CacheManageActivity_ViewBinding<T extends CacheManageActivity> implements Unbinder {
  protected T target;

  public CacheManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.my_cache_title = Utils.findRequiredViewAsType(source, R.id.my_cache_title, "field 'my_cache_title'", HomeTitleBar.class);
    target.lylt_pic = Utils.findRequiredViewAsType(source, R.id.lylt_pic, "field 'lylt_pic'", LinearLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_cache_title = null;
    target.lylt_pic = null;
    target.tv_all = null;
  }
}
