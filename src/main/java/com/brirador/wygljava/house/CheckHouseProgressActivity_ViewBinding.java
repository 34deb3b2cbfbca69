/*
 * Connects a CheckHouseProgressActivity instance to the views of an inflated layout. The
 * constructor finds each view by resource id, casts it into the matching activity field, and
 * attaches click listeners that all forward to the activity's onViewClicked. The clickable views
 * are also kept in private fields so unbind can detach those listeners, null every injected field
 * and then drop the activity reference. The constructor must finish before unbind, and unbind may
 * run only once.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;

/**
 * The type parameter T lets the same binding serve the activity class or any subclass, since all
 * fields and the click method are reached through T.
 */
public class CheckHouseProgressActivity_ViewBinding<T extends CheckHouseProgressActivity> implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until unbind, and its null state is
   * what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of the seven view fields holds one clickable view so unbind can remove the listener set
   * on it, since that listener captures target.
   */
  private View view2131495415;

  private View view2131495409;

  private View view2131495411;

  private View view2131495830;

  private View view2131495636;

  private View view2131495637;

  private View view2131495413;

  /**
   * Every lookup here is a required one: ButterKnife's Utils throws an IllegalStateException
   * naming the field if an id is absent from source, or if the view is not of the requested class,
   * so layout ids and field types must stay in step.
   */
  public CheckHouseProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToRefreshScrollView.class);
    target.tvPageType = Utils.findRequiredViewAsType(source, R.id.tv_page_type, "field 'tvPageType'", TextView.class);
    target.nbBatch = Utils.findRequiredViewAsType(source, R.id.nb_batch, "field 'nbBatch'", NavigationBar.class);
    target.progressCompleteRate = Utils.findRequiredViewAsType(source, R.id.progress_complete_rate, "field 'progressCompleteRate'", ProgressView.class);
    target.progressPassRate = Utils.findRequiredViewAsType(source, R.id.progress_pass_rate, "field 'progressPassRate'", ProgressView.class);
    target.tvPassRate = Utils.findRequiredViewAsType(source, R.id.tv_pass_rate, "field 'tvPassRate'", TextView.class);
    target.tvCompleteRate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tvCompleteRate'", TextView.class);
    target.nbHouseState = Utils.findRequiredViewAsType(source, R.id.nb_house_state, "field 'nbHouseState'", NavigationBar.class);
    target.tvCheckHouseTotalProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_total_problem_count, "field 'tvCheckHouseTotalProblemCount'", XTextView.class);
    // For a view that is both a field and a click source, the view is fetched once as a plain
    // View, cast into the field, then stored and given a listener; the description names both uses
    // so a missing-view error points at either.
    view = Utils.findRequiredView(source, R.id.tv_check_house_total_problem, "field 'tvCheckHouseTotalProblem' and method 'onViewClicked'");
    target.tvCheckHouseTotalProblem = Utils.castView(view, R.id.tv_check_house_total_problem, "field 'tvCheckHouseTotalProblem'", XTextView.class);
    view2131495415 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the activity tells the buttons apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.rlCheckHouseNeedRepair = Utils.findRequiredViewAsType(source, R.id.rl_check_house_need_repair, "field 'rlCheckHouseNeedRepair'", RelativeLayout.class);
    target.tvCheckHouseNeedRepairCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_need_repair_count, "field 'tvCheckHouseNeedRepairCount'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_house_has_complete, "field 'tvCheckHouseHasComplete' and method 'onViewClicked'");
    target.tvCheckHouseHasComplete = Utils.castView(view, R.id.tv_check_house_has_complete, "field 'tvCheckHouseHasComplete'", TextView.class);
    view2131495409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheckHouseHasCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_has_complete_count, "field 'tvCheckHouseHasCompleteCount'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_house_has_output, "field 'tvCheckHouseHasOut' and method 'onViewClicked'");
    target.tvCheckHouseHasOut = Utils.castView(view, R.id.tv_check_house_has_output, "field 'tvCheckHouseHasOut'", TextView.class);
    view2131495411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheckHouseHasOutputCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_has_output_count, "field 'tvCheckHouseHasOutputCount'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_check_house, "field 'tvToCheckHouse' and method 'onViewClicked'");
    target.tvToCheckHouse = Utils.castView(view, R.id.tv_to_check_house, "field 'tvToCheckHouse'", TextView.class);
    view2131495830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_offline_check, "field 'tvOfflineCheck' and method 'onViewClicked'");
    target.tvOfflineCheck = Utils.castView(view, R.id.tv_offline_check, "field 'tvOfflineCheck'", TextView.class);
    view2131495636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_check, "field 'tvOnlineCheck' and method 'onViewClicked'");
    target.tvOnlineCheck = Utils.castView(view, R.id.tv_online_check, "field 'tvOnlineCheck'", TextView.class);
    view2131495637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nbCheckType = Utils.findRequiredViewAsType(source, R.id.nb_check_type, "field 'nbCheckType'", NavigationBar.class);
    // tv_check_house_need_repair is bound for its click only and gets no activity field, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.tv_check_house_need_repair, "method 'onViewClicked'");
    view2131495413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it makes a second unbind call fail fast instead of
    // touching already cleared fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every injected field releases the activity's hold on the views; code that reads
    // these fields after unbind sees null.
    target.titleView = null;
    target.scrollView = null;
    target.tvPageType = null;
    target.nbBatch = null;
    target.progressCompleteRate = null;
    target.progressPassRate = null;
    target.tvPassRate = null;
    target.tvCompleteRate = null;
    target.nbHouseState = null;
    target.tvCheckHouseTotalProblemCount = null;
    target.tvCheckHouseTotalProblem = null;
    target.rlCheckHouseNeedRepair = null;
    target.tvCheckHouseNeedRepairCount = null;
    target.tvCheckHouseHasComplete = null;
    target.tvCheckHouseHasCompleteCount = null;
    target.tvCheckHouseHasOut = null;
    target.tvCheckHouseHasOutputCount = null;
    target.tvToCheckHouse = null;
    target.llOffline = null;
    target.tvOfflineCheck = null;
    target.tvOnlineCheck = null;
    target.nbCheckType = null;

    // Clearing each listener breaks the link from the view back to its anonymous listener and
    // through it to target; these calls rely on the constructor having stored every view field.
    view2131495415.setOnClickListener(null);
    view2131495415 = null;
    view2131495409.setOnClickListener(null);
    view2131495409 = null;
    view2131495411.setOnClickListener(null);
    view2131495411 = null;
    view2131495830.setOnClickListener(null);
    view2131495830 = null;
    view2131495636.setOnClickListener(null);
    view2131495636 = null;
    view2131495637.setOnClickListener(null);
    view2131495637 = null;
    view2131495413.setOnClickListener(null);
    view2131495413 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
