package cn.obtelio.greenhome.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.ConstantsCode;

/**
 * Shows a phone number; call hands the number back to the callback, which dials it.
 */
public class CallPhoneDialog extends Dialog {

    private final TextView textPhone;
    private String phone;

    public CallPhoneDialog(@NonNull Context context, DialogCallback<String> callback) {
        super(context);
        setContentView(R.layout.dialog_call_phone);
        textPhone = findViewById(R.id.text_phone);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_call).setOnClickListener(v -> {
            // The dialog closes before the callback runs, so the callback may open another one.
            dismiss();
            // No ConstantsCode names a call; the callers read only the number.
            callback.sure(ConstantsCode.CHOOSE_TYPE, phone);
        });
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The number shown and the number handed back on call are the same value. Until this is
     * called, call hands back null.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        textPhone.setText(phone);
    }
}
