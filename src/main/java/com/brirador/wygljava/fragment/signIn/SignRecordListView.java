/*
 * A compound view that inflates a layout into itself: a title, two marker views and a list that
 * sizes to its content. Callers fill it through setView and setAdapter after construction; every
 * constructor runs initView, so the child references are set before either call.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

public class SignRecordListView extends FrameLayout {
    private View viewTag1;
    private View viewTag2;
    private TextView txvTitle;
    private FullSizeListView lsvList;

    public SignRecordListView(final Context context) {
        super(context);
        this.initView(context);
    }

    public SignRecordListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public SignRecordListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.basic_sign_in_record_list, this);
        this.viewTag1 = this.findViewById(R.id.viewTag1);
        this.viewTag2 = this.findViewById(R.id.viewTag2);
        this.txvTitle = (TextView) this.findViewById(R.id.txvTitle);
        this.lsvList = (FullSizeListView) this.findViewById(R.id.lsvList);
    }

    /**
     * A hidden marker is set to INVISIBLE rather than GONE, so it still takes up space and the
     * title stays in the same place.
     */
    public void setView(final boolean isShowTag1, final boolean isShowTag2, final String title) {
        this.viewTag1.setVisibility(isShowTag1 ? View.VISIBLE : View.INVISIBLE);
        this.viewTag2.setVisibility(isShowTag2 ? View.VISIBLE : View.INVISIBLE);

        this.txvTitle.setText(title);
    }

    /**
     * Passes the adapter straight to the inner list, which owns the rows from then on.
     */
    public void setAdapter(final ListAdapter adapter) {
        this.lsvList.setAdapter(adapter);
    }
}
