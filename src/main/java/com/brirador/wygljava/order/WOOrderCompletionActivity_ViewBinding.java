/*
 * Wires the activity's annotated fields and its click handler to views in the inflated layout. The
 * constructor looks up each required view, casts it to the field type and assigns it. For six
 * views it also installs a debouncing listener that forwards to onViewClicked. tv_fun_region and
 * tv_submit are bound for clicks only. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

public class WOOrderCompletionActivity_ViewBinding<T extends WOOrderCompletionActivity> implements Unbinder {
  /**
   * The activity whose fields are filled here. It is set to null by unbind, which marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * These fields keep each view that received a click listener, so unbind can detach it without
   * looking the view up again.
   */
  private View view2131495713;

  private View view2131495754;

  private View view2131495357;

  private View view2131495714;

  private View view2131495512;

  private View view2131495815;

  public WOOrderCompletionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired calls throw with the quoted description if the layout lacks the
    // id or the view has another type, so the layout and fields must agree.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_re_classify, "field 'tvReClassify' and method 'onViewClicked'");
    target.tvReClassify = Utils.castView(view, R.id.tv_re_classify, "field 'tvReClassify'", XTextView.class);
    view2131495713 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's frame
    // finishes, so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_required_completion_time, "field 'tvRequiredCompletionTime' and method 'onViewClicked'");
    target.tvRequiredCompletionTime = Utils.castView(view, R.id.tv_required_completion_time, "field 'tvRequiredCompletionTime'", XTextView.class);
    view2131495754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actual_completion_time, "field 'tvActualCompletionTime' and method 'onViewClicked'");
    target.tvActualCompletionTime = Utils.castView(view, R.id.tv_actual_completion_time, "field 'tvActualCompletionTime'", XTextView.class);
    view2131495357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompleteInstructions = Utils.findRequiredViewAsType(source, R.id.et_complete_instructions, "field 'etCompleteInstructions'", CountEditText.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TakePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_re_isChargePay, "field 'tvIsChargePay' and method 'onViewClicked'");
    target.tvIsChargePay = Utils.castView(view, R.id.tv_re_isChargePay, "field 'tvIsChargePay'", XTextView.class);
    view2131495714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtChargeAmount = Utils.findRequiredViewAsType(source, R.id.edtChargePayAmount, "field 'edtChargeAmount'", EditText.class);
    target.llChargeAmount = Utils.findRequiredViewAsType(source, R.id.ll_required_ChargePay, "field 'llChargeAmount'", LinearLayout.class);
    // No field is assigned for this view, only the click forwarding, so it is reachable later only
    // through the kept reference.
    view = Utils.findRequiredView(source, R.id.tv_fun_region, "method 'onViewClicked'");
    view2131495512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131495815 = view;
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
    // Guards against a second unbind, which would otherwise null the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvReClassify = null;
    target.tvRequiredCompletionTime = null;
    target.tvActualCompletionTime = null;
    target.etCompleteInstructions = null;
    target.takePhoto = null;
    target.tvIsChargePay = null;
    target.edtChargeAmount = null;
    target.llChargeAmount = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131495713.setOnClickListener(null);
    view2131495713 = null;
    view2131495754.setOnClickListener(null);
    view2131495754 = null;
    view2131495357.setOnClickListener(null);
    view2131495357 = null;
    view2131495714.setOnClickListener(null);
    view2131495714 = null;
    view2131495512.setOnClickListener(null);
    view2131495512 = null;
    view2131495815.setOnClickListener(null);
    view2131495815 = null;

    this.target = null;
  }
}
