/*
 * Binds the views of a CheckHouseStandardActivity layout to the activity's fields and sends clicks
 * on two text views to its onViewClicked method. The constructor looks up every view by id in
 * source and fails when one is absent or has the wrong type. It keeps the two clickable views in
 * private fields so that unbind can later detach their listeners. unbind may run only once, and it
 * leaves all the bound fields null.
 */
package com.brirador.wygljava.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class CheckHouseStandardActivity_ViewBinding<T extends CheckHouseStandardActivity> implements Unbinder {
  /**
   * Stays set until unbind runs; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field is cleared
   * separately.
   */
  private View problemAttentionView;

  private View addCheckProblemView;

  public CheckHouseStandardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvProblemTarget = Utils.findRequiredViewAsType(source, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
    View view;
    // The description string is used in the exception thrown when the id is missing; castView then
    // checks that the view is an XTextView.
    view = Utils.findRequiredView(source, R.id.tv_problem_attention, "field 'tvProblemAttention' and method 'onViewClicked'");
    target.tvProblemAttention = Utils.castView(view, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
    problemAttentionView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this one handler, so the activity tells them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvProblemDescribe = Utils.findRequiredViewAsType(source, R.id.tv_problem_describe, "field 'tvProblemDescribe'", XTextView.class);
    target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
    target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewOnScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_check_problem, "field 'tvAddCheckProblem' and method 'onViewClicked'");
    target.tvAddCheckProblem = Utils.castView(view, R.id.tv_add_check_problem, "field 'tvAddCheckProblem'", XTextView.class);
    addCheckProblemView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvProblemTarget = null;
    target.tvProblemAttention = null;
    target.tvProblemDescribe = null;
    target.tvProblemNature = null;
    target.tvProblemCode = null;
    target.tvProblemType = null;
    target.listView = null;
    target.tvAddCheckProblem = null;

    // The listeners are removed before the references are dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    problemAttentionView.setOnClickListener(null);
    problemAttentionView = null;
    addCheckProblemView.setOnClickListener(null);
    addCheckProblemView = null;

    // Clearing target makes any later unbind call throw instead of running twice.
    this.target = null;
  }
}
