/*
 * Connects VisaItemBasicFragment's text-view fields to the views in its inflated layout.
 * ButterKnife.bind finds this class and calls its constructor, which looks up each id in the
 * source view and assigns it to the matching field. unbind clears those fields again. The fragment
 * holds this object as its Unbinder and calls unbind in onDestroy.
 */
package com.brirador.wygljava.fragment.maintenanceVisa;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class VisaItemBasicFragment_ViewBinding<T extends VisaItemBasicFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each lookup throws, with the quoted field description in its message, when the id is missing
   * from the layout or is not a TextView, so the layout and these fields must stay in step.
   */
  public VisaItemBasicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_ServicesID = Utils.findRequiredViewAsType(source, R.id.tv_ServicesID, "field 'tv_ServicesID'", TextView.class);
    target.tv_UpdateUserName = Utils.findRequiredViewAsType(source, R.id.tv_UpdateUserName, "field 'tv_UpdateUserName'", TextView.class);
    target.tv_HouseName = Utils.findRequiredViewAsType(source, R.id.tv_HouseName, "field 'tv_HouseName'", TextView.class);
    target.tv_CustomerName = Utils.findRequiredViewAsType(source, R.id.tv_CustomerName, "field 'tv_CustomerName'", TextView.class);
    target.tv_ContactName = Utils.findRequiredViewAsType(source, R.id.tv_ContactName, "field 'tv_ContactName'", TextView.class);
    target.tv_ContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_ContactPhone, "field 'tv_ContactPhone'", TextView.class);
    target.tv_SourcesName = Utils.findRequiredViewAsType(source, R.id.tv_SourcesName, "field 'tv_SourcesName'", TextView.class);
    target.tv_ReceptionUserName = Utils.findRequiredViewAsType(source, R.id.tv_ReceptionUserName, "field 'tv_ReceptionUserName'", TextView.class);
    target.tv_ReceptionDate_T = Utils.findRequiredViewAsType(source, R.id.tv_ReceptionDate_T, "field 'tv_ReceptionDate_T'", TextView.class);
    target.tv_ServiceKindName = Utils.findRequiredViewAsType(source, R.id.tv_ServiceKindName, "field 'tv_ServiceKindName'", TextView.class);
    target.tv_ServiceStateName = Utils.findRequiredViewAsType(source, R.id.tv_ServiceStateName, "field 'tv_ServiceStateName'", TextView.class);
    target.tv_AccomplishTime_T = Utils.findRequiredViewAsType(source, R.id.tv_AccomplishTime_T, "field 'tv_AccomplishTime_T'", TextView.class);
    target.tv_IsBreakName = Utils.findRequiredViewAsType(source, R.id.tv_IsBreakName, "field 'tv_IsBreakName'", TextView.class);
    target.tv_ArriveDate_T = Utils.findRequiredViewAsType(source, R.id.tv_ArriveDate_T, "field 'tv_ArriveDate_T'", TextView.class);
    target.tv_MakeUpStatusName = Utils.findRequiredViewAsType(source, R.id.tv_MakeUpStatusName, "field 'tv_MakeUpStatusName'", TextView.class);
    target.tv_MakeUpDate_T = Utils.findRequiredViewAsType(source, R.id.tv_MakeUpDate_T, "field 'tv_MakeUpDate_T'", TextView.class);
    target.tv_Remark = Utils.findRequiredViewAsType(source, R.id.tv_Remark, "field 'tv_Remark'", TextView.class);
    target.tv_Satisfaction = Utils.findRequiredViewAsType(source, R.id.tv_Satisfaction, "field 'tv_Satisfaction'", TextView.class);
    target.tv_BackDate = Utils.findRequiredViewAsType(source, R.id.tv_BackDate, "field 'tv_BackDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's view fields are null, so nothing may touch them until
    // a new binding is made.
    target.tv_ServicesID = null;
    target.tv_UpdateUserName = null;
    target.tv_HouseName = null;
    target.tv_CustomerName = null;
    target.tv_ContactName = null;
    target.tv_ContactPhone = null;
    target.tv_SourcesName = null;
    target.tv_ReceptionUserName = null;
    target.tv_ReceptionDate_T = null;
    target.tv_ServiceKindName = null;
    target.tv_ServiceStateName = null;
    target.tv_AccomplishTime_T = null;
    target.tv_IsBreakName = null;
    target.tv_ArriveDate_T = null;
    target.tv_MakeUpStatusName = null;
    target.tv_MakeUpDate_T = null;
    target.tv_Remark = null;
    target.tv_Satisfaction = null;
    target.tv_BackDate = null;

    // Clearing target marks this binding as used up for the check above.
    this.target = null;
  }
}
