package cn.obtelio.greenhome.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.obtelio.greenhome.manager.R;

/**
 * A message with one button, which hands nothing back but closes the dialog.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(@NonNull Context context, DialogCallback<Object> callback) {
        super(context);
        setContentView(R.layout.dialog_popup);
        // This button only closes the dialog; back and outside taps still cancel it.
        findViewById(R.id.btn_sure).setOnClickListener(v -> dismiss());
    }
}
