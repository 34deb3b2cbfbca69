/*
 * Binds the activity's view fields and click handlers to the layout. The constructor looks up each
 * required view by ID and casts it into the target's field. Clicks on the pay button and the
 * ticket and auto-push rows are routed to target.onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and listeners; it may run only once, since a second
 * call finds target null and throws.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeUnPayDetailActivity_ViewBinding<T extends ChargeUnPayDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btnPayView;

  private View llTicketView;

  private View llAutoPushView;

  public ChargeUnPayDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    target.lvChargeOrder = Utils.findRequiredViewAsType(source, R.id.lv_charge_order, "field 'lvChargeOrder'", FullSizeListView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tvBillDate'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvAutoPush = Utils.findRequiredViewAsType(source, R.id.tv_auto_push, "field 'tvAutoPush'", TextView.class);
    // btn_pay is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onViewClicked'");
    llTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_push, "method 'onViewClicked'");
    llAutoPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one made after clearing, is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.lvChargeOrder = null;
    target.tvCustomerName = null;
    target.tvBillDate = null;
    target.tvPayAmount = null;
    target.tvTicket = null;
    target.tvAutoPush = null;
    target.btnPay = null;
    target.tvPayValue = null;

    // Detaching the listeners drops their reference to the activity held through target.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    llTicketView.setOnClickListener(null);
    llTicketView = null;
    llAutoPushView.setOnClickListener(null);
    llAutoPushView = null;

    this.target = null;
  }
}
