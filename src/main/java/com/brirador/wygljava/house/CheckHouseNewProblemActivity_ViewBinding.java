/*
 * Binds the views of CheckHouseNewProblemActivity's layout into the activity's fields and sends
 * clicks on nine of them to its onViewClicked. unbind undoes all of it. The constructor looks up
 * every id in source and fails at once when a required view is missing. The clickable views are
 * also kept in fields here so unbind can detach their listeners. After unbind the target's fields
 * are null, and a second unbind throws.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

/**
 * T lets a subclass of the activity use this binding with its own target type.
 */
public class CheckHouseNewProblemActivity_ViewBinding<T extends CheckHouseNewProblemActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null once unbound, which is how unbind spots a repeat call.
   */
  protected T target;

  /**
   * Kept only to remove click listeners in unbind, because the target's own fields are nulled
   * before that.
   */
  private View viewTvMarkLocation;
  private View viewTvProblemPart;
  private View viewTvProblemTarget;
  private View viewTvProblemAttention;
  private View viewTvResponseDepartment;
  private View viewTvResponseUnit;
  private View viewTvResponseEndTime;
  private View viewTvRecheckUser;
  private View viewTvSubmit;

  public CheckHouseNewProblemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvMatterSource = Utils.findRequiredViewAsType(source, R.id.tv_matter_source, "field 'tvMatterSource'", XTextView.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", XTextView.class);
    target.gvPhotoWall = Utils.findRequiredViewAsType(source, R.id.gv_photo_wall, "field 'gvPhotoWall'", GridView.class);
    target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
    target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
    target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
    target.etCustomName = Utils.findRequiredViewAsType(source, R.id.et_custom_name, "field 'etCustomName'", EditText.class);
    target.etCustomPhone = Utils.findRequiredViewAsType(source, R.id.et_custom_phone, "field 'etCustomPhone'", EditText.class);
    target.llCustomInfo = Utils.findRequiredViewAsType(source, R.id.ll_custom_info, "field 'llCustomInfo'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps because the plain View is also kept and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mark_location, "field 'tvMarkLocation' and method 'onViewClicked'");
    target.tvMarkLocation = Utils.castView(view, R.id.tv_mark_location, "field 'tvMarkLocation'", XTextView.class);
    viewTvMarkLocation = view;
    // A DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread handles its posted re-enable, so a double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views share onViewClicked, which must tell them apart by the view it is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem_part, "field 'tvProblemPart' and method 'onViewClicked'");
    target.tvProblemPart = Utils.castView(view, R.id.tv_problem_part, "field 'tvProblemPart'", XTextView.class);
    viewTvProblemPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem_target, "field 'tvProblemTarget' and method 'onViewClicked'");
    target.tvProblemTarget = Utils.castView(view, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
    viewTvProblemTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem_attention, "field 'tvProblemAttention' and method 'onViewClicked'");
    target.tvProblemAttention = Utils.castView(view, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
    viewTvProblemAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_response_department, "field 'tvResponseDepartment' and method 'onViewClicked'");
    target.tvResponseDepartment = Utils.castView(view, R.id.tv_response_department, "field 'tvResponseDepartment'", XTextView.class);
    viewTvResponseDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_response_unit, "field 'tvResponseUnit' and method 'onViewClicked'");
    target.tvResponseUnit = Utils.castView(view, R.id.tv_response_unit, "field 'tvResponseUnit'", XTextView.class);
    viewTvResponseUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_response_end_time, "field 'tvResponseEndTime' and method 'onViewClicked'");
    target.tvResponseEndTime = Utils.castView(view, R.id.tv_response_end_time, "field 'tvResponseEndTime'", XTextView.class);
    viewTvResponseEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recheck_user, "field 'tvRecheckUser' and method 'onViewClicked'");
    target.tvRecheckUser = Utils.castView(view, R.id.tv_recheck_user, "field 'tvRecheckUser'", XTextView.class);
    viewTvRecheckUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    // Submit is the one clickable view bound as a plain TextView rather than an XTextView.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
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
    // A second unbind, or an unbind after a failed bind, throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the activity no longer holds its views after unbind.
    target.titleView = null;
    target.etDescription = null;
    target.tvMatterSource = null;
    target.tvCheckUser = null;
    target.gvPhotoWall = null;
    target.photoPicker = null;
    target.tvProblemNature = null;
    target.tvProblemCode = null;
    target.tvProblemType = null;
    target.etCustomName = null;
    target.etCustomPhone = null;
    target.llCustomInfo = null;
    target.tvMarkLocation = null;
    target.tvProblemPart = null;
    target.tvProblemTarget = null;
    target.tvProblemAttention = null;
    target.tvResponseDepartment = null;
    target.tvResponseUnit = null;
    target.tvResponseEndTime = null;
    target.tvRecheckUser = null;
    target.tvSubmit = null;

    // Listeners come off before the view references are dropped; each anonymous listener holds
    // target, so leaving them would keep the activity reachable from its views.
    viewTvMarkLocation.setOnClickListener(null);
    viewTvMarkLocation = null;
    viewTvProblemPart.setOnClickListener(null);
    viewTvProblemPart = null;
    viewTvProblemTarget.setOnClickListener(null);
    viewTvProblemTarget = null;
    viewTvProblemAttention.setOnClickListener(null);
    viewTvProblemAttention = null;
    viewTvResponseDepartment.setOnClickListener(null);
    viewTvResponseDepartment = null;
    viewTvResponseUnit.setOnClickListener(null);
    viewTvResponseUnit = null;
    viewTvResponseEndTime.setOnClickListener(null);
    viewTvResponseEndTime = null;
    viewTvRecheckUser.setOnClickListener(null);
    viewTvRecheckUser = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
