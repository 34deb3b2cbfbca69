/*
 * Binds the order-detail screen's views into fields of a WOOrderDetailActivity and later detaches
 * them. The constructor looks up each view by resource ID inside the given source view, casts it
 * to the field's type and stores it on the target. Only the contact-mobile view also gets a click
 * listener, which forwards to target.onViewClicked. unbind must run once, after construction: it
 * nulls every field the constructor set, removes that listener and clears target, so a second call
 * throws.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.GridPhotoWall;
import com.brirador.delegate.widget.ViewPagerOnScrollView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;

/**
 * The type parameter lets one binding serve WOOrderDetailActivity or any subclass, since every
 * assignment goes through T.
 */
public class WOOrderDetailActivity_ViewBinding<T extends WOOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately from target.tvContactsMobile because unbind nulls the target's fields first
   * and still needs this view afterwards to remove its click listener.
   */
  private View tvContactsMobileView;

  public WOOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with an exception quoting its description string if
    // the ID is absent from source or the view is not of the given class, so layout and field
    // types must stay in step.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.ivOrderStyle = Utils.findRequiredViewAsType(source, R.id.iv_order_style, "field 'ivOrderStyle'", ImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_order_type_name, "field 'tvOrderTypeName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.gpwOrderAttach = Utils.findRequiredViewAsType(source, R.id.gpw_order_attach, "field 'gpwOrderAttach'", GridPhotoWall.class);
    target.tvPrecinctName = Utils.findRequiredViewAsType(source, R.id.tv_precinct_name, "field 'tvPrecinctName'", XTextView.class);
    target.tvRepairAddress = Utils.findRequiredViewAsType(source, R.id.tv_repair_address, "field 'tvRepairAddress'", XTextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", XTextView.class);
    // Looked up untyped first because the same view is both cast into the field and given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_contacts_mobile, "field 'tvContactsMobile' and method 'onViewClicked'");
    target.tvContactsMobile = Utils.castView(view, R.id.tv_contacts_mobile, "field 'tvContactsMobile'", TextView.class);
    tvContactsMobileView = view;
    // The debouncing listener ignores further clicks until a re-enable message posted after the
    // first click has run on the main thread, so a rapid double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", XTextView.class);
    target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
    target.nbIndicator = Utils.findRequiredViewAsType(source, R.id.nb_indicator, "field 'nbIndicator'", NavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerOnScrollView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeated call is an
    // error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.srlRefresh = null;
    target.ivOrderStyle = null;
    target.tvOrderNo = null;
    target.tvOrderTypeName = null;
    target.tvOrderStatus = null;
    target.tvOrderTitle = null;
    target.tvOrderContent = null;
    target.gpwOrderAttach = null;
    target.tvPrecinctName = null;
    target.tvRepairAddress = null;
    target.tvContacts = null;
    target.tvContactsMobile = null;
    target.tvSubmitTime = null;
    target.tvCompleteTime = null;
    target.tvOverTime = null;
    target.tvRemainingDays = null;
    target.nbIndicator = null;
    target.viewPager = null;
    target.llAction = null;

    // The anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable from that view after unbinding.
    tvContactsMobileView.setOnClickListener(null);
    tvContactsMobileView = null;

    this.target = null;
  }
}
