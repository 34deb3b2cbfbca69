/*
 * Connects the views in the activity's layout to its package-private view fields. The constructor
 * finds each view by ID in source, checks its type and stores it in the matching field of target.
 * unbind sets each of those fields back to null and then drops target. The constructor must run
 * first and unbind at most once, since a second unbind throws.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class QualityRecordReviewItemMain2Activity_ViewBinding<T extends QualityRecordReviewItemMain2Activity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * source must already contain every ID below, because each lookup is required.
   */
  public QualityRecordReviewItemMain2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class, and
    // the quoted field name is used in that error message.
    target.homeTitleBar = Utils.findRequiredViewAsType(source, R.id.homeTitleBar, "field 'homeTitleBar'", HomeTitleBar.class);
    target.isPass = Utils.findRequiredViewAsType(source, R.id.isPass, "field 'isPass'", TextView.class);
    target.txvIsPass = Utils.findRequiredViewAsType(source, R.id.txvIsPass, "field 'txvIsPass'", TextView.class);
    target.checkScore = Utils.findRequiredViewAsType(source, R.id.checkScore, "field 'checkScore'", TextView.class);
    target.txvCheckScore = Utils.findRequiredViewAsType(source, R.id.txvCheckScore, "field 'txvCheckScore'", TextView.class);
    target.checktime = Utils.findRequiredViewAsType(source, R.id.checktime, "field 'checktime'", TextView.class);
    target.txvchecktime = Utils.findRequiredViewAsType(source, R.id.txvchecktime, "field 'txvchecktime'", TextView.class);
    target.checkRemark = Utils.findRequiredViewAsType(source, R.id.checkRemark, "field 'checkRemark'", TextView.class);
    target.txvCheckRemark = Utils.findRequiredViewAsType(source, R.id.txvCheckRemark, "field 'txvCheckRemark'", TextView.class);
    target.reviseRequirement = Utils.findRequiredViewAsType(source, R.id.reviseRequirement, "field 'reviseRequirement'", TextView.class);
    target.txvReviseRequirement = Utils.findRequiredViewAsType(source, R.id.txvReviseRequirement, "field 'txvReviseRequirement'", TextView.class);
    target.revisePlan = Utils.findRequiredViewAsType(source, R.id.revisePlan, "field 'revisePlan'", TextView.class);
    target.txvRevisePlan = Utils.findRequiredViewAsType(source, R.id.txvRevisePlan, "field 'txvRevisePlan'", TextView.class);
    target.gvCheckPhotos = Utils.findRequiredViewAsType(source, R.id.gvCheckPhotos, "field 'gvCheckPhotos'", MediaTakerGridView.class);
    target.lnlCheck = Utils.findRequiredViewAsType(source, R.id.lnlCheck, "field 'lnlCheck'", LinearLayout.class);
    // Field names need not match the IDs: tv_isRevise binds to tvIsRevise, and the other
    // underscore IDs below work the same way.
    target.tvIsRevise = Utils.findRequiredViewAsType(source, R.id.tv_isRevise, "field 'tvIsRevise'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReviseMeasure = Utils.findRequiredViewAsType(source, R.id.tv_reviseMeasure, "field 'tvReviseMeasure'", TextView.class);
    target.tvCorrectMeasure = Utils.findRequiredViewAsType(source, R.id.tv_correctMeasure, "field 'tvCorrectMeasure'", TextView.class);
    target.mgvGvPhotos = Utils.findRequiredViewAsType(source, R.id.mgv_gvPhotos, "field 'mgvGvPhotos'", MediaTakerGridView.class);
    target.reviewIsPass = Utils.findRequiredViewAsType(source, R.id.reviewIsPass, "field 'reviewIsPass'", TextView.class);
    target.txvReviewIsPass = Utils.findRequiredViewAsType(source, R.id.txvReviewIsPass, "field 'txvReviewIsPass'", TextView.class);
    target.reviewResult = Utils.findRequiredViewAsType(source, R.id.reviewResult, "field 'reviewResult'", TextView.class);
    target.edtReviewResult = Utils.findRequiredViewAsType(source, R.id.edtReviewResult, "field 'edtReviewResult'", TextView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.imgDown, "field 'imgDown'", ImageButton.class);
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gvPhotos, "field 'gvPhotos'", MediaTakerGridView.class);
    target.lnlReview = Utils.findRequiredViewAsType(source, R.id.lnlReview, "field 'lnlReview'", LinearLayout.class);
    // review_grid_photo_view fills reviewGridPhotoView, the grid that shows the activity's third
    // photo list.
    target.reviewGridPhotoView = Utils.findRequiredViewAsType(source, R.id.review_grid_photo_view, "field 'reviewGridPhotoView'", MediaTakerGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is null, another call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to its views, so any later use of
    // these fields in the activity sees null.
    target.homeTitleBar = null;
    target.isPass = null;
    target.txvIsPass = null;
    target.checkScore = null;
    target.txvCheckScore = null;
    target.checktime = null;
    target.txvchecktime = null;
    target.checkRemark = null;
    target.txvCheckRemark = null;
    target.reviseRequirement = null;
    target.txvReviseRequirement = null;
    target.revisePlan = null;
    target.txvRevisePlan = null;
    target.gvCheckPhotos = null;
    target.lnlCheck = null;
    target.tvIsRevise = null;
    target.tvDate = null;
    target.tvReviseMeasure = null;
    target.tvCorrectMeasure = null;
    target.mgvGvPhotos = null;
    target.reviewIsPass = null;
    target.txvReviewIsPass = null;
    target.reviewResult = null;
    target.edtReviewResult = null;
    target.imgDown = null;
    target.gvPhotos = null;
    target.lnlReview = null;
    target.reviewGridPhotoView = null;

    // Clearing target last is what makes the check above fail on a repeat call.
    this.target = null;
  }
}
