// Stand-in for SimpleHUD: one shared dialog for a loading spinner, or an info, success or error message that closes itself after a while.
package info.wangchen.simplehud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SimpleHUD {
    private static final int SHORT_DURATION = 1500;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static SimpleHUDDialog dialog;

    public static void showLoadingMessage(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, msg, R.drawable.simplehud_spinner, cancelable, canceledOnTouchOutside, false, 0);
    }

    /** As above; finishOnCancel closes the screen too when the user cancels the dialog. */
    public static void showLoadingMessage(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside, boolean finishOnCancel) {
        show(context, msg, R.drawable.simplehud_spinner, cancelable, canceledOnTouchOutside, finishOnCancel, 0);
    }

    public static void showInfoMessage(Context context, String msg) {
        showInfoMessage(context, msg, SHORT_DURATION, true);
    }

    public static void showInfoMessage(Context context, String msg, int duration, boolean cancelable) {
        show(context, msg, R.drawable.simplehud_info, cancelable, cancelable, false, duration);
    }

    public static void showSuccessMessage(Context context, String msg) {
        showSuccessMessage(context, msg, SHORT_DURATION, true);
    }

    public static void showSuccessMessage(Context context, String msg, int duration, boolean cancelable) {
        show(context, msg, R.drawable.simplehud_success, cancelable, cancelable, false, duration);
    }

    public static void showErrorMessage(Context context, String msg) {
        showErrorMessage(context, msg, SHORT_DURATION, true);
    }

    public static void showErrorMessage(Context context, String msg, int duration, boolean cancelable) {
        show(context, msg, R.drawable.simplehud_error, cancelable, cancelable, false, duration);
    }

    public static void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's screen is already gone
            }
        }
        dialog = null;
    }

    private static void show(Context context, String msg, int image, boolean cancelable, boolean canceledOnTouchOutside,
                             boolean finishOnCancel, int duration) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog = SimpleHUDDialog.createDialog(context);
        dialog.setMessage(msg);
        dialog.setImage(context, image);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (finishOnCancel && context instanceof Activity) {
            dialog.setOnCancelListener(d -> ((Activity) context).finish());
        }
        dialog.show();
        if (duration > 0) handler.postDelayed(SimpleHUD::dismiss, duration);
    }
}
