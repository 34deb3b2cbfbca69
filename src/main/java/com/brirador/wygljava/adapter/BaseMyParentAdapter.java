/*
 * Base list adapter whose subclasses share a single reusable toast, an image loader, a handler and
 * a two-button confirm dialog. Its own list methods report zero rows and no views, so subclasses
 * are expected to override them. A dialog is opened through setOnDialogListener, which stores the
 * listener first and then shows the dialog whose buttons call back into it.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 基础父类adapter
 * 
 */
public class BaseMyParentAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	public Toast toast = null;
	public Handler mHandler = new Handler();
	public DisplayImageOptions imageOptions;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private OnDialogListener mOnDialogListener;
	
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	// 不能多次点击 导致多次弹出toast
	protected void toastShow(Context context, String string, int length) {
		// Null, empty and one-character messages are dropped without showing anything.
		if (string == null || string.length() <= 1)
			return;
		
		// An existing toast keeps its original length; only its text changes.
		if (toast != null) {
			toast.setText(string);
		} else {
			toast = Toast.makeText(context, string, length);
		}
		
		toast.show();
	}

	public void setOnDialogListener( String msg, String okText,  String calText, OnDialogListener onDialogListener){
		this.mOnDialogListener = onDialogListener;
		// The listener must be stored before showing, since both buttons call it without a null
		// check.
		showCommitDialog( msg, okText, calText);
	}
	
	public void setOnDialogListener( String msg, OnDialogListener onDialogListener){
		this.mOnDialogListener = onDialogListener;
		showCommitDialog( msg);
	}
	
	/**
	 * Callers of this public overload must have set a listener earlier, because the buttons
	 * dereference mOnDialogListener.
	 */
	public void showCommitDialog(String msg){
		showCommitDialog(msg, null, null);
	}
	
	/**
	 * Null labels fall back to the defaults 确定 and 取消. The builder uses the context field, which
	 * the subclass must set. The okText button is registered as the negative button and calls
	 * confirm; the calText button is the positive one and calls cancel.
	 */
	private void showCommitDialog(String msg, String okText,  String calText){
		okText = okText == null? "确定" : okText;
		calText = calText == null? "取消" : calText;
		
		new AlertDialog.Builder(context).setTitle(msg)
				.setNegativeButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
						mOnDialogListener.confirm();
					}
				})
				.setPositiveButton(calText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mOnDialogListener.cancel();
					}
					
				}).show();
	}

	public interface OnDialogListener
	{
		void confirm();
		void cancel();
	}
	
}
