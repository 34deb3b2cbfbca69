/*
 * Wires the problem-detail screen's views into fields of the target activity and sends taps on the
 * submit and cancel buttons to the target's onViewClicked. The constructor looks up each view by
 * resource id inside the given source view, so every listed id must exist there with the expected
 * class. It also keeps the two clickable views in its own fields, which lets unbind detach their
 * listeners. unbind nulls every bound field on the target, clears both listeners and drops the
 * target, so it can succeed only once per binding.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.widget.MarkImageView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class CheckHouseProblemDetailActivity_ViewBinding<T extends CheckHouseProblemDetailActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null is the marker that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Holds the submit view apart from target.tvSubmit so unbind can still reach it to remove the
   * listener after the target field has been nulled.
   */
  private View tvSubmitView;

  private View tvSubmitCancelView;

  public CheckHouseProblemDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", XTextView.class);
    target.tvRoomPart = Utils.findRequiredViewAsType(source, R.id.tv_room_part, "field 'tvRoomPart'", XTextView.class);
    target.ivHouseModel = Utils.findRequiredViewAsType(source, R.id.iv_house_model, "field 'ivHouseModel'", MarkImageView.class);
    target.tvProblemState = Utils.findRequiredViewAsType(source, R.id.tv_problem_state, "field 'tvProblemState'", XTextView.class);
    target.tvProblemTarget = Utils.findRequiredViewAsType(source, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
    target.tvProblemAttention = Utils.findRequiredViewAsType(source, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
    target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
    target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", XTextView.class);
    target.gvProblemPhotoWall = Utils.findRequiredViewAsType(source, R.id.gv_problem_photo_wall, "field 'gvProblemPhotoWall'", GridView.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", XTextView.class);
    target.tvMatterSource = Utils.findRequiredViewAsType(source, R.id.tv_matter_source, "field 'tvMatterSource'", XTextView.class);
    target.tvResponseDepartment = Utils.findRequiredViewAsType(source, R.id.tv_response_department, "field 'tvResponseDepartment'", XTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", XTextView.class);
    target.tvProcessTitle = Utils.findRequiredViewAsType(source, R.id.tv_process_title, "field 'tvProcessTitle'", TextView.class);
    target.etProcess = Utils.findRequiredViewAsType(source, R.id.et_process, "field 'etProcess'", EditText.class);
    target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
    // Fetched first as a plain View because the same view both fills a field and receives a click
    // listener; castView then checks its type against XTextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", XTextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a click that arrives in quick succession after another, which
    // keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Submit and cancel share one handler, so the target must tell them apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as submit: the raw view is kept for unbind and its clicks also go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_submit_cancel, "field 'tvSubmitCancel' and method 'onViewClicked'");
    target.tvSubmitCancel = Utils.castView(view, R.id.tv_submit_cancel, "field 'tvSubmitCancel'", XTextView.class);
    tvSubmitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    target.rlRecheckResult = Utils.findRequiredViewAsType(source, R.id.rl_recheck_result, "field 'rlRecheckResult'", RelativeLayout.class);
    target.cbResult = Utils.findRequiredViewAsType(source, R.id.cb_result, "field 'cbResult'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets a second unbind fail fast with IllegalStateException instead
    // of dereferencing null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleView = null;
    target.tvRoomId = null;
    target.tvRoomPart = null;
    target.ivHouseModel = null;
    target.tvProblemState = null;
    target.tvProblemTarget = null;
    target.tvProblemAttention = null;
    target.tvProblemNature = null;
    target.tvProblemCode = null;
    target.tvProblemType = null;
    target.tvDescription = null;
    target.gvProblemPhotoWall = null;
    target.tvCheckUser = null;
    target.tvMatterSource = null;
    target.tvResponseDepartment = null;
    target.listView = null;
    target.tvCheckTime = null;
    target.tvProcessTitle = null;
    target.etProcess = null;
    target.photoPicker = null;
    target.tvSubmit = null;
    target.tvSubmitCancel = null;
    target.llProcess = null;
    target.rlRecheckResult = null;
    target.cbResult = null;

    // Listeners are cleared through the saved views rather than target fields, which were already
    // set to null above.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvSubmitCancelView.setOnClickListener(null);
    tvSubmitCancelView = null;

    // After this, any further unbind call throws.
    this.target = null;
  }
}
