/*
 * Binds ten views from the source layout into CheckHouseProblemActivity's fields when constructed,
 * and clears them again in unbind. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * fails if an id is missing or the view has a different type. unbind nulls every bound field and
 * then the stored target, so calling it a second time throws IllegalStateException.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class CheckHouseProblemActivity_ViewBinding<T extends CheckHouseProblemActivity> implements Unbinder {
  /**
   * This is the only reference the binding holds to the activity. It is set in the constructor and
   * cleared at the end of unbind.
   */
  protected T target;

  public CheckHouseProblemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted string names the field in Butter Knife's error message when the view is absent
    // or of the wrong class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", XTextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.gvSource = Utils.findRequiredViewAsType(source, R.id.gv_source, "field 'gvSource'", GridView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.gvStatus = Utils.findRequiredViewAsType(source, R.id.gv_status, "field 'gvStatus'", GridView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local first, so the checks and assignments below work on one
    // stable reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.rlDownload = null;
    target.tvDownloadCount = null;
    target.tvDownload = null;
    target.drawerLayout = null;
    target.gvSource = null;
    target.tvStatus = null;
    target.gvStatus = null;
    target.tvReset = null;
    target.tvConfirm = null;

    // Clearing target last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
