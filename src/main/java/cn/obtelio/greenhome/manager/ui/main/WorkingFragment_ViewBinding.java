/*
 * Binds WorkingFragment's views from the root view it is given and routes seven clickable views to
 * the fragment's onViewClicked, which gets the clicked view to tell them apart. Each clickable
 * view is held in a field so unbind can remove its listener, and unbind also nulls every bound
 * field on the fragment. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package cn.obtelio.greenhome.manager.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.widget.ShadowLayout;

import com.github.mikephil.charting.charts.RadarChart;

public class WorkingFragment_ViewBinding implements Unbinder {
  private WorkingFragment target;

  private View textMessageView;

  private View imageRefreshView;

  private View imageMoreView;

  private View imageScanView;

  private View imageArrowView;

  private View imageTodoPayView;

  private View imageTodoOrderView;

  /**
   * Only a source-view form exists, so the caller supplies the fragment's root to search.
   */
  public WorkingFragment_ViewBinding(final WorkingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its listener and holder field are set before it is
    // reassigned.
    View view;
    // Each required lookup throws IllegalStateException when the id is absent from the source or
    // the view has another type.
    target.recycleEstate = Utils.findRequiredViewAsType(source, R.id.recycler_estate, "field 'recycleEstate'", RecyclerView.class);
    target.recycleProperty = Utils.findRequiredViewAsType(source, R.id.recycler_property, "field 'recycleProperty'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, com.obtelio.gwhpm.pro.R.id.text_title, "field 'textTitle'", TextView.class);
    target.textEstate = Utils.findRequiredViewAsType(source, R.id.text_estate, "field 'textEstate'", TextView.class);
    target.textProperty = Utils.findRequiredViewAsType(source, R.id.text_property, "field 'textProperty'", TextView.class);
    target.recyclerStar = Utils.findRequiredViewAsType(source, R.id.recycler_star, "field 'recyclerStar'", RecyclerView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'chart'", RadarChart.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    // The description string names both the field and the method, so a missing view's error says
    // what depends on it.
    view = Utils.findRequiredView(source, R.id.text_message, "field 'textMessage' and method 'onViewClicked'");
    target.textMessage = Utils.castView(view, R.id.text_message, "field 'textMessage'", TextView.class);
    textMessageView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap normally calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no click handling.
    target.textToDoOrderValue = Utils.findRequiredViewAsType(source, R.id.text_todo_order_value, "field 'textToDoOrderValue'", TextView.class);
    target.textToDoPayValue = Utils.findRequiredViewAsType(source, R.id.text_todo_pay_value, "field 'textToDoPayValue'", TextView.class);
    target.textToDoVistValue = Utils.findRequiredViewAsType(source, R.id.text_todo_visit_value, "field 'textToDoVistValue'", TextView.class);
    target.layoutBusiness = Utils.findRequiredViewAsType(source, R.id.layout_business, "field 'layoutBusiness'", ConstraintLayout.class);
    target.layoutTotalScore = Utils.findRequiredViewAsType(source, R.id.layout_total_score, "field 'layoutTotalScore'", ShadowLayout.class);
    // image_refresh is both stored on the fragment and routed to onViewClicked, like text_message.
    view = Utils.findRequiredView(source, R.id.image_refresh, "field 'imageRefresh' and method 'onViewClicked'");
    target.imageRefresh = Utils.castView(view, R.id.image_refresh, "field 'imageRefresh'", ImageView.class);
    imageRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click only: the view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.image_more, "method 'onViewClicked'");
    imageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'onViewClicked'");
    imageScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.obtelio.gwhpm.pro R class, not the manager one.
    view = Utils.findRequiredView(source, com.obtelio.gwhpm.pro.R.id.image_arrow, "method 'onViewClicked'");
    imageArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_todo_pay, "method 'onViewClicked'");
    imageTodoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the seven click routes; all call the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.image_todo_order, "method 'onViewClicked'");
    imageTodoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its view hierarchy without holding the views.
    target.recycleEstate = null;
    target.recycleProperty = null;
    target.textTitle = null;
    target.textEstate = null;
    target.textProperty = null;
    target.recyclerStar = null;
    target.chart = null;
    target.space = null;
    target.textMessage = null;
    target.textToDoOrderValue = null;
    target.textToDoPayValue = null;
    target.textToDoVistValue = null;
    target.layoutBusiness = null;
    target.layoutTotalScore = null;
    target.imageRefresh = null;

    // Each listener captures the fragment, so it is detached before the holder field is dropped;
    // the views then no longer reach the fragment.
    textMessageView.setOnClickListener(null);
    textMessageView = null;
    imageRefreshView.setOnClickListener(null);
    imageRefreshView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    imageScanView.setOnClickListener(null);
    imageScanView = null;
    imageArrowView.setOnClickListener(null);
    imageArrowView = null;
    imageTodoPayView.setOnClickListener(null);
    imageTodoPayView = null;
    imageTodoOrderView.setOnClickListener(null);
    imageTodoOrderView = null;
  }
}
