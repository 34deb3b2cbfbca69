/*
 * Binds the activity's views and click handlers. The constructor looks up each required view in
 * source, stores it on the target's fields, and routes both specify buttons to
 * target.onViewClicked. unbind undoes this and may run only once: it nulls the target's view
 * fields, detaches both listeners and drops the target.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class QualityRecordAppointRectifyUserActivity_ViewBinding<T extends QualityRecordAppointRectifyUserActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from this view.
   */
  private View tvSpecifyAllView;

  private View tvSpecifyCheckedView;

  public QualityRecordAppointRectifyUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.cbSpecifyCount = Utils.findRequiredViewAsType(source, R.id.cb_specify_count, "field 'cbSpecifyCount'", CheckBox.class);
    target.tvSpecifyCount = Utils.findRequiredViewAsType(source, R.id.tv_specify_count, "field 'tvSpecifyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_specify_all, "method 'onViewClicked'");
    tvSpecifyAllView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_specify_checked, "method 'onViewClicked'");
    tvSpecifyCheckedView = view;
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
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.listView = null;
    target.cbSpecifyCount = null;
    target.tvSpecifyCount = null;

    // Removing the listeners drops their references back to the target.
    tvSpecifyAllView.setOnClickListener(null);
    tvSpecifyAllView = null;

    tvSpecifyCheckedView.setOnClickListener(null);
    tvSpecifyCheckedView = null;

    this.target = null;
  }
}
