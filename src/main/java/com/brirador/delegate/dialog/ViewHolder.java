/*
 * Holds a dialog's content view and finds its child views by id, caching each one behind a weak
 * reference; setText and setOnClickListener use that lookup and do nothing for ids the layout
 * lacks.
 */
package com.brirador.delegate.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brirador.delegate.dialog.listener.OnDialogClickListener;

import java.lang.ref.WeakReference;

public class ViewHolder {

	private View mContentView = null;

    /**
     * Cache keyed by view id; the weak references let views be collected while the holder lives.
     */
    private SparseArray<WeakReference<View>> mViews;

    public ViewHolder() {
        mViews = new SparseArray<WeakReference<View>>();
    }

    public ViewHolder(Context context, int layoutId, Window window) {
        this();
        // The decor view is passed as parent only to supply layout parameters; with attachToRoot
        // false the inflated view is not attached to it.
        mContentView = LayoutInflater.from(context).inflate(layoutId, (ViewGroup) window.getDecorView(), false);
    }
    
    public void setContentView(View contentView) {
    	mContentView = contentView;
    }
    
    public void setText(int viewId, CharSequence text) {
    	TextView textView = getView(viewId);
    	// Null or empty text is shown as "".
    	if(TextUtils.isEmpty(text)) {
    		text = "";
    	}
    	if(textView != null){
    		textView.setText(text);
    	}
    }
    
    public void setOnClickListener(int viewId, final OnDialogClickListener listener, final AlertDialog dialog) {
    	View view = getView(viewId);
    	if(view != null) {
    		view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The wrapper also passes the owning dialog to the listener.
                	if(listener != null) {
                		listener.onClick(dialog, v);
                	}
                }
            });
    	}
    }

    public View getContentView() {
    	return mContentView;
    }

    @SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
        WeakReference<View> viewRef = mViews.get(viewId);
        View view = null;
        if (viewRef != null)
            view = viewRef.get();
        if (view == null) {
            // On a cache miss or a collected reference, the view is found again; mContentView must
            // already be set.
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<View>(view));
            }
        }
        return (T) view;
    }
}
