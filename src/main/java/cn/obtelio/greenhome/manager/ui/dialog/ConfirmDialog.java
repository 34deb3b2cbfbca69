/*
 * Builds a two-button question dialog. The caller sets the text, an optional size and the sure
 * label after construction, and the code given at construction is the only thing sure returns.
 */
package cn.obtelio.greenhome.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.ConstantsCode;

/**
 * A question with cancel and sure; sure hands the dialog's code back to the callback.
 */
public class ConfirmDialog extends Dialog {

    private final TextView textContent;
    private final Button btnSure;

    /**
     * The callback is raw, so any DialogCallback fits; its value argument is always null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ConfirmDialog(@NonNull Context context, DialogCallback callback, ConstantsCode code) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        textContent = findViewById(R.id.text_content);
        btnSure = findViewById(R.id.btn_sure);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        btnSure.setOnClickListener(v -> {
            // Dismissed before the callback, so the callback sees the dialog already closed, and
            // cancel and sure both close it.
            dismiss();
            callback.sure(code, null);
        });
    }

    public void setTextContent(@StringRes int text) {
        textContent.setText(text);
    }

    public void setTextContent(String text) {
        textContent.setText(text);
    }

    /** Size of the question, in sp. */
    public void setTextSize(int sp) {
        // Scaled by the user's font size setting, so 16 sp is larger than 16 dp when that setting
        // is above default.
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setBtnSure(@StringRes int text) {
        btnSure.setText(text);
    }
}
