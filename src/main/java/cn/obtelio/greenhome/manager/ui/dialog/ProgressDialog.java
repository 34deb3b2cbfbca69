/*
 * Builds a spinner dialog whose message line shows only for a non-empty message without the
 * animation flag.
 */
package cn.obtelio.greenhome.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.obtelio.greenhome.manager.R;

/**
 * The loading dialog: a spinner and a message (none when empty); with animation, the spinner alone.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context, String message) {
        this(context, message, false);
    }

    public ProgressDialog(@NonNull Context context, String message, boolean animation) {
        super(context);
        setContentView(R.layout.dialog_progress);
        TextView textMessage = findViewById(R.id.text_message);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // Indeterminate: the bar spins with no progress value.
        progressBar.setIndeterminate(true);
        textMessage.setText(message);
        // Traced: ("Loading", false) shows the text; ("Loading", true), ("", false) and (null,
        // false) hide it.
        textMessage.setVisibility(animation || TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
