/*
 * EditText that blanks its content whenever its text starts with EASEMOBIMG, checked on every text
 * change; pasted text takes the normal paste path and is caught by the same check.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {

	private Context context;

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			String strData = clip.getText().toString();
			strData.startsWith("EASEMOBIMG");
		}
		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		//开头是EASEMOBIMG的文本不显示
		if (!TextUtils.isEmpty(text) && text.toString().startsWith("EASEMOBIMG")) {
			// setText("") re-enters onTextChanged with empty text, which the isEmpty check lets
			// through without clearing again.
			setText("");
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

}
