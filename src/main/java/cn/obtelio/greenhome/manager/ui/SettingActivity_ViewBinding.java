/*
 * Wires SettingActivity's views for ButterKnife. The base constructor binds the title bar first;
 * then three text fields are assigned, and three rows get click listeners that all call
 * onViewClicked with the tapped view. The row views are kept so unbind can detach their listeners.
 * unbind then clears the title bar through the base class, and a second unbind throws.
 */
package cn.obtelio.greenhome.manager.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity_ViewBinding;

/**
 * Binds the version and feedback texts of SettingActivity and sends its three clickable rows to
 * onViewClicked, on top of the title bar that the BaseTopActivity binding handles.
 */
public class SettingActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listener set on this row.
   */
  private View privacyInfoView;

  private View btnLogoutView;

  private View textVersionInfoView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without a source view, lookups search the whole window from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the given description, when the layout
    // lacks the id or the view is not a TextView.
    target.textVersionValue = Utils.findRequiredViewAsType(source, R.id.text_version_value, "field 'textVersionValue'", TextView.class);
    target.textNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'textNew'", TextView.class);
    target.textFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.text_feedback_email, "field 'textFeedbackEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_info, "method 'onViewClicked'");
    privacyInfoView = view;
    // The debouncing listener filters rapid repeat taps before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_version_info, "method 'onViewClicked'");
    textVersionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is cleared before anything else, so any later unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVersionValue = null;
    target.textNew = null;
    target.textFeedbackEmail = null;

    privacyInfoView.setOnClickListener(null);
    privacyInfoView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    textVersionInfoView.setOnClickListener(null);
    textVersionInfoView = null;

    super.unbind();
  }
}
