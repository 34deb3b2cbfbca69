/*
 * Binds each of the fourteen view fields of CheckHouseRecordMeterActivity to a view in its layout
 * by id, and releases them again. The constructor looks each one up with findRequiredViewAsType,
 * which fails when the id is missing or the view has another type, so the layout must contain
 * every id listed. unbind nulls the same fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class CheckHouseRecordMeterActivity_ViewBinding<T extends CheckHouseRecordMeterActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public CheckHouseRecordMeterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when a lookup fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvHouseId = Utils.findRequiredViewAsType(source, R.id.tv_house_id, "field 'tvHouseId'", XTextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", XTextView.class);
    target.tvReceiveState = Utils.findRequiredViewAsType(source, R.id.tv_receive_state, "field 'tvReceiveState'", XTextView.class);
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tv_receive_date, "field 'tvReceiveDate'", XTextView.class);
    target.etElectricMeter = Utils.findRequiredViewAsType(source, R.id.et_electric_meter, "field 'etElectricMeter'", EditText.class);
    target.etElectricMeterNumber = Utils.findRequiredViewAsType(source, R.id.et_electric_meter_number, "field 'etElectricMeterNumber'", EditText.class);
    target.etWaterMeter = Utils.findRequiredViewAsType(source, R.id.et_water_meter, "field 'etWaterMeter'", EditText.class);
    target.etWaterMeterNumber = Utils.findRequiredViewAsType(source, R.id.et_water_meter_number, "field 'etWaterMeterNumber'", EditText.class);
    target.etNaturalGasMeter = Utils.findRequiredViewAsType(source, R.id.et_natural_gas_meter, "field 'etNaturalGasMeter'", EditText.class);
    target.etNaturalGasMeterNumber = Utils.findRequiredViewAsType(source, R.id.et_natural_gas_meter_number, "field 'etNaturalGasMeterNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, any use of these fields by the activity sees null.
    target.titleView = null;
    target.tvHouseId = null;
    target.tvOwner = null;
    target.tvReceiveState = null;
    target.tvReceiveDate = null;
    target.etElectricMeter = null;
    target.etElectricMeterNumber = null;
    target.etWaterMeter = null;
    target.etWaterMeterNumber = null;
    target.etNaturalGasMeter = null;
    target.etNaturalGasMeterNumber = null;
    target.etRemark = null;
    target.photoPicker = null;
    target.tvSubmit = null;

    this.target = null;
  }
}
