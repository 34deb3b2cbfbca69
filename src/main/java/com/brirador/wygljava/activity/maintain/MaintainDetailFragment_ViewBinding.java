/*
 * Binds the views of the maintenance detail fragment's layout to its fields and later clears them.
 * The constructor looks up each view by id in the given root and assigns it to the target. unbind
 * sets every one of those fields to null and drops the target, so each binding can be unbound only
 * once.
 */
package com.brirador.wygljava.activity.maintain;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class MaintainDetailFragment_ViewBinding<T extends MaintainDetailFragment> implements Unbinder {
  /**
   * Held until unbind so the same fields can be cleared; null afterwards marks the binding as
   * spent.
   */
  protected T target;

  /**
   * Each lookup is required: Butter Knife throws IllegalStateException naming the quoted field if
   * the id is missing from source or the view has another type, so the layout must contain all
   * fourteen ids.
   */
  public MaintainDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    target.tvEquipCode = Utils.findRequiredViewAsType(source, R.id.tv_equip_code, "field 'tvEquipCode'", TextView.class);
    target.tvEquipType = Utils.findRequiredViewAsType(source, R.id.tv_equip_type, "field 'tvEquipType'", TextView.class);
    target.tvInstallLocation = Utils.findRequiredViewAsType(source, R.id.tv_install_location, "field 'tvInstallLocation'", TextView.class);
    target.tvMaintainPeriod = Utils.findRequiredViewAsType(source, R.id.tv_maintain_period, "field 'tvMaintainPeriod'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvPlanState = Utils.findRequiredViewAsType(source, R.id.tv_plan_state, "field 'tvPlanState'", TextView.class);
    target.tvMaintainWorkingHours = Utils.findRequiredViewAsType(source, R.id.tv_maintain_working_hours, "field 'tvMaintainWorkingHours'", TextView.class);
    target.etMaintainRecord = Utils.findRequiredViewAsType(source, R.id.et_maintain_record, "field 'etMaintainRecord'", EditText.class);
    target.tvMaintainRecord = Utils.findRequiredViewAsType(source, R.id.tv__maintain_record, "field 'tvMaintainRecord'", TextView.class);
    target.tvMaintainRemarkRecord = Utils.findRequiredViewAsType(source, R.id.tv_maintain_remark_record, "field 'tvMaintainRemarkRecord'", TextView.class);
    target.cbTimerToggle = Utils.findRequiredViewAsType(source, R.id.cb_timer_toggle, "field 'cbTimerToggle'", CheckBox.class);
    target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
    target.gridViewPhotoWall = Utils.findRequiredViewAsType(source, R.id.grid_view_photo_wall, "field 'gridViewPhotoWall'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of writing nulls into a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEquipName = null;
    target.tvEquipCode = null;
    target.tvEquipType = null;
    target.tvInstallLocation = null;
    target.tvMaintainPeriod = null;
    target.tvPlanDate = null;
    target.tvPlanState = null;
    target.tvMaintainWorkingHours = null;
    target.etMaintainRecord = null;
    target.tvMaintainRecord = null;
    target.tvMaintainRemarkRecord = null;
    target.cbTimerToggle = null;
    target.photoPicker = null;
    target.gridViewPhotoWall = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
