/*
 * Connects ChargeDepositPayNewActivity's view fields to the views in its layout and sends clicks
 * on the house name, customer name, pay button and reset icon to the activity's onViewClicked. The
 * constructor runs the lookups against an inflated view tree and throws if a required id is
 * missing or has the wrong type. It also keeps the clickable views so that unbind can later remove
 * their listeners and null out the target's fields. unbind may run only once.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeDepositPayNewActivity_ViewBinding<T extends ChargeDepositPayNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View houseNameClick;
  private View customerNameClick;
  private View payClick;
  private View resetClick;

  public ChargeDepositPayNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted description in the message, when the id is
    // absent or the view is not of the given type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName' and method 'onViewClicked'");
    target.tvHouseName = Utils.castView(view, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    this.houseNameClick = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName' and method 'onViewClicked'");
    target.tvCustomerName = Utils.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    this.customerNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list and the amount text have no click binding; row clicks are set up by the activity
    // itself.
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", FullSizeListView.class);
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    this.payClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
    target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    this.resetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvHouseName = null;
    target.tvCustomerName = null;
    target.lvOrder = null;
    target.tvPayValue = null;
    target.btnPay = null;
    target.ivReset = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // anonymous click handlers.
    this.houseNameClick.setOnClickListener(null);
    this.houseNameClick = null;
    this.customerNameClick.setOnClickListener(null);
    this.customerNameClick = null;
    this.payClick.setOnClickListener(null);
    this.payClick = null;
    this.resetClick.setOnClickListener(null);
    this.resetClick = null;

    this.target = null;
  }
}
