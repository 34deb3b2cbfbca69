/*
 * Presents a version offer whose buttons hand the stored GHVersionInfo back with an action code.
 * setTextVersion must run before the dialog is shown, since it fills the text and decides whether
 * the update is forced. Until then versionInfo is null and forced is false.
 */
package cn.obtelio.greenhome.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.ActivityStackManager;
import cn.obtelio.greenhome.manager.util.ConstantsCode;
import cn.obtelio.greenhomelib.gen.GHBoolEnum;
import cn.obtelio.greenhomelib.gen.GHVersionInfo;

import java.util.Objects;

/**
 * Offers a newer version: update (UPDATE_VERSION), never remind (NEVER_REMIND) or cancel. A
 * forced update cannot be put off: its cancel leaves the app.
 */
public class UpdateDialog extends Dialog {

    private final TextView textVersion;
    private final TextView textNotes;
    private final TextView textNeverRemind;
    private final Button btnCancel;
    private GHVersionInfo versionInfo;
    /**
     * Set only by setTextVersion; read when cancel is tapped.
     */
    private boolean forced;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public UpdateDialog(@NonNull Context context, DialogCallback callback) {
        super(context);
        setContentView(R.layout.dialog_update);
        textVersion = findViewById(R.id.text_version);
        textNotes = findViewById(R.id.text_notes);
        textNeverRemind = findViewById(R.id.text_never_remind);
        btnCancel = findViewById(R.id.btn_cancel);
        findViewById(R.id.btn_update).setOnClickListener(v -> {
            dismiss();
            callback.sure(ConstantsCode.UPDATE_VERSION, versionInfo);
        });
        textNeverRemind.setOnClickListener(v -> {
            dismiss();
            callback.sure(ConstantsCode.NEVER_REMIND, versionInfo);
        });
        // Cancel returns nothing to the callback; on a forced update it also finishes every
        // activity the stack manager tracks.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (forced) {
                ActivityStackManager.getInstance().finishAllActivity();
            }
        });
    }

    public void setCancelText(@StringRes int text) {
        btnCancel.setText(text);
    }

    public void setTextVersion(GHVersionInfo info) {
        versionInfo = info;
        // Objects.equals keeps a null isForce from throwing and counts it as not forced.
        forced = Objects.equals(info.isForce(), GHBoolEnum.Yes);
        // Not cancelable means back and outside taps cannot close a forced offer; only its buttons
        // can.
        setCancelable(!forced);
        // A forced offer cannot be silenced, so never remind is hidden.
        textNeverRemind.setVisibility(forced ? View.GONE : View.VISIBLE);
        textVersion.setText(getContext().getString(R.string.new_version, info.getVersionName()));
        textNotes.setText(info.getNotes());
    }
}
