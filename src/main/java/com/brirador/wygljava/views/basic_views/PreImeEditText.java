/*
 * EditText that, while an input method is active, drops its own focus when Back or Menu reaches it
 * before the IME, then passes the view and its current text to a listener registered through
 * initImplements.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PreImeEditText extends EditText {

	Context context;
	ClearFocusImplements clearFocusImplements;

	public PreImeEditText(Context context) {
		super(context);
		this.context = context;
	}

	public PreImeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void initImplements(ClearFocusImplements clearFocusImplements) {
		this.clearFocusImplements = clearFocusImplements;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent evt) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// This runs for both key down and key up, so one Back press can clear focus and notify
			// the listener twice; the event still goes on to super afterwards.
			if (imm.isActive() && (evt.getKeyCode() == KeyEvent.KEYCODE_BACK || evt.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
				clearFocus();
				if (clearFocusImplements != null) {
					clearFocusImplements.onClearFocus(this, getText().toString());
				}
			}
		}
		return super.dispatchKeyEventPreIme(evt);
	}

	public interface ClearFocusImplements {
		public void onClearFocus(EditText editText, String value);
	}

}
