/*
 * Shows a non-cancelable alert whose body is a masked password field over a hidden red error line,
 * and reports confirmation only when the typed text equals the expected password. show() builds
 * and shows the dialog, then attaches its own button handlers, so a wrong entry keeps the dialog
 * open. A wrong entry goes to showError, which reveals the error label for two seconds through a
 * Handler and Runnable held in static fields shared by every dialog this class opens.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;

public class PasswordAuthDialog {

	public static void show(Activity activity, String title, String message, String positive, String negative,
							final String password,
							OnActionListener listener) {
		final OnActionListener callbackListener = listener;

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setCancelable(false);
		dialog.setTitle(TextUtils.isEmpty(title) ? "提醒" : title);
		dialog.setMessage(message);
		// Both buttons get null listeners here; the real handlers are set after show(), because
		// only then does getButton return them, and replacing them stops AlertDialog's automatic
		// dismiss on click.
		dialog.setNegativeButton(TextUtils.isEmpty(negative) ? "取消" : negative, null);
		dialog.setPositiveButton(TextUtils.isEmpty(positive) ? "确定" : positive, null);

		final EditText editText = new EditText(activity);
		editText.setSingleLine();
		editText.setTextSize(14);
		editText.setTextColor(Color.BLACK);
		editText.setBackgroundResource(R.drawable.basic_edittext_bg3);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		int left = Utils.dp2px(activity, 10);
		int top = Utils.dp2px(activity, 10);
		editText.setPadding(left, top, left, top);

		final TextView textView = new TextView(activity);
		textView.setTextSize(12);
		textView.setTextColor(Color.RED);
		textView.setText("密码输入错误");
		// INVISIBLE rather than GONE keeps the label's space reserved, so the dialog does not
		// change size when the error appears.
		textView.setVisibility(View.INVISIBLE);
		textView.setPadding(0, Utils.dp2px(activity, 5), 0, 0);

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int lrLeft = Utils.dp2px(activity, 25);
		linearLayout.setPadding(lrLeft, 0, lrLeft, 0);
		linearLayout.addView(editText);
		linearLayout.addView(textView);
		dialog.setView(linearLayout);

		final Dialog dlg = dialog.show();
		Button negtiveButton = ((AlertDialog) dlg).getButton(AlertDialog.BUTTON_NEGATIVE);
		negtiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				if (callbackListener != null) {
					callbackListener.onCancel();
				}
			}
		});

		Button possitiveButton = ((AlertDialog) dlg).getButton(AlertDialog.BUTTON_POSITIVE);
		possitiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = editText.getText().toString();
				// A null expected password counts as empty, so only an empty entry passes; e.g.
				// password "1234" and input "123" goes to showError.
				String inputPass = password == null ? "" : password;
				if (text.equals(inputPass)) {
					dlg.dismiss();
					if (callbackListener != null) {
						callbackListener.onConfirm();
					}
				} else {
					showError(textView);
				}
			}
		});

		// 延时显示键盘
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PublicFunction.showKeyBoard(activity, editText);
			}
		}, 500);
	}

	/**
	 * Created on the first error and reused afterwards, so the Handler binds to the Looper of the
	 * thread where showError first runs.
	 */
	private static Handler errorDismissHandler;
	private static Runnable errorDismissRunnable;
	private static void showError(final TextView textView) {
		if (errorDismissHandler == null) {
			errorDismissHandler = new Handler();
		} else {
			// Cancelling the pending hide restarts the window; a second wrong entry at 1.5 s keeps
			// the label visible until 3.5 s.
			errorDismissHandler.removeCallbacks(errorDismissRunnable);
		}
		errorDismissRunnable = new Runnable() {
			@Override
			public void run() {
				if (textView != null) {
					textView.setVisibility(View.INVISIBLE);
				}
			}
		};
		textView.setVisibility(View.VISIBLE);
		errorDismissHandler.postDelayed(errorDismissRunnable, 2000);
	}

	/**
	 * onCancel comes only from the negative button and onConfirm only after a matching password;
	 * both run after the dialog is dismissed.
	 */
	public interface OnActionListener {
		public void onCancel();

		public void onConfirm();
	}

}
