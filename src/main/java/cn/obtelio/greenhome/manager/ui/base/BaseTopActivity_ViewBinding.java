/*
 * Looks up the title bar and its three views, stores them in BaseTopActivity's fields, and routes
 * taps on back, title and arrow to onTopClicked, which separates back from the rest by id.
 * Subclass bindings such as SettingActivity's extend this class and call its constructor first and
 * its unbind last. The title bar is therefore bound before their own views and cleared after them.
 */
package cn.obtelio.greenhome.manager.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obtelio.greenhome.manager.R;

/**
 * Binds the title bar of BaseTopActivity and sends its clicks to onTopClicked.
 */
public class BaseTopActivity_ViewBinding implements Unbinder {
  private BaseTopActivity target;

  /**
   * Held apart from the target's fields so unbind can still remove listeners after clearing those
   * fields.
   */
  private View imageBarBackView;

  private View textBarTitleView;

  private View imageBarArrowView;

  @UiThread
  public BaseTopActivity_ViewBinding(BaseTopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTopActivity_ViewBinding(final BaseTopActivity target, View source) {
    this.target = target;

    View view;
    target.layoutTitleBar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'layoutTitleBar'");
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.image_bar_back, "field 'imageBarBack' and method 'onTopClicked'");
    // castView throws IllegalStateException if the view found is not an ImageView.
    target.imageBarBack = Utils.castView(view, R.id.image_bar_back, "field 'imageBarBack'", ImageView.class);
    imageBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bar_title, "field 'textBarTitle' and method 'onTopClicked'");
    target.textBarTitle = Utils.castView(view, R.id.text_bar_title, "field 'textBarTitle'", TextView.class);
    textBarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_bar_arrow, "field 'imageBarArrow' and method 'onTopClicked'");
    target.imageBarArrow = Utils.castView(view, R.id.image_bar_arrow, "field 'imageBarArrow'", ImageView.class);
    imageBarArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail at the check above rather than on null views.
    this.target = null;

    target.layoutTitleBar = null;
    target.imageBarBack = null;
    target.textBarTitle = null;
    target.imageBarArrow = null;

    imageBarBackView.setOnClickListener(null);
    imageBarBackView = null;
    textBarTitleView.setOnClickListener(null);
    textBarTitleView = null;
    imageBarArrowView.setOnClickListener(null);
    imageBarArrowView = null;
  }
}
