/*
 * Connects the views of the return-goods list screen to fields of ReturnGoodsApplyActivity, and
 * routes clicks on ten of those views to its onViewClicked method. The constructor looks up each
 * view in the given source view and casts it to the field's declared type. For each clickable view
 * it also keeps the view in a private field and attaches a listener that forwards to the target.
 * unbind undoes this: it nulls every field the constructor set, detaches the ten listeners and
 * drops the target, so a second call fails.
 */
package com.brirador.wygljava.activity.warehouse;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

/**
 * The type parameter lets the constructor write the activity's view fields and call onViewClicked
 * on ReturnGoodsApplyActivity or any subclass of it, which requires those fields and that method
 * to be visible from this package.
 */
public class ReturnGoodsApplyActivity_ViewBinding<T extends ReturnGoodsApplyActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; unbind treats null here as proof that it
     * already ran.
     */
    protected T target;

    /**
     * Each of these ten fields keeps one clickable view, in the order they are bound below, so
     * that unbind can remove the listener attached to it.
     */
    private View view2131296909;
    private View view2131296763;
    private View view2131296679;
    private View view2131297877;
    private View view2131297878;
    private View view2131297764;
    private View view2131297130;
    private View view2131297132;
    private View view2131296574;
    private View view2131296577;

    /**
     * Every lookup here is required: if the layout lacks one of these ids, or holds a view of a
     * different type, the constructor throws instead of leaving a field null.
     */
    public ReturnGoodsApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text is used only to build the exception message, naming the field (and the
        // method, for clickable views) that needed the view.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // Reused for each clickable view: the view is found untyped first, so the same reference
        // can be cast into the field, kept for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131296909 = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until the current click
        // has been handled and the main thread has run again, so a fast double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same method with the clicked view, so the activity
                // has to tell them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_type, "field 'ivType' and method 'onViewClicked'");
        target.ivType = Utils.castView(view, R.id.iv_type, "field 'ivType'", ImageView.class);
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        // No type is checked for this one, so target.view may be any kind of View in the layout.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_un_verify, "field 'tvUnVerify' and method 'onViewClicked'");
        target.tvUnVerify = Utils.castView(view, R.id.tv_un_verify, "field 'tvUnVerify'", TextView.class);
        view2131297877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
        target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
        view2131297878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_draw_user, "field 'tvDrawUser' and method 'onViewClicked'");
        target.tvDrawUser = Utils.castView(view, R.id.tv_draw_user, "field 'tvDrawUser'", TextView.class);
        view2131297764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", TextView.class);
        target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'llLayout1'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        view2131297130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        view2131297132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five check boxes get no listener here; the activity must read or watch their
        // checked state itself.
        target.cbVerify = Utils.findRequiredViewAsType(source, R.id.cb_verify, "field 'cbVerify'", CheckBox.class);
        target.cbVerifyUn = Utils.findRequiredViewAsType(source, R.id.cb_verify_un, "field 'cbVerifyUn'", CheckBox.class);
        target.cbGoods = Utils.findRequiredViewAsType(source, R.id.cb_goods, "field 'cbGoods'", CheckBox.class);
        target.cbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cbOther'", CheckBox.class);
        target.cbBorrow = Utils.findRequiredViewAsType(source, R.id.cb_borrow, "field 'cbBorrow'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        view2131296577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDrawerLayout = Utils.findRequiredViewAsType(source, R.id.ll_drawer_layout, "field 'llDrawerLayout'", LinearLayout.class);
        // Bound last, but like every other lookup it must exist, or the constructor throws.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local, so the null check and every field clear act on the same
        // reference.
        T target = this.target;
        // A second call to unbind throws here, because the first call sets target to null at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this point the activity's view fields read as null, so any code that still runs on
        // the activity must not touch them.
        target.titleView = null;
        target.etSearch = null;
        target.tvCancel = null;
        target.ivType = null;
        target.llLayout = null;
        target.view = null;
        target.listView = null;
        target.tvEmpty = null;
        target.ivAdd = null;
        target.tvUnVerify = null;
        target.tvVerify = null;
        target.llBottom = null;
        target.tvUser = null;
        target.tvDrawUser = null;
        target.tvChoice = null;
        target.llLayout1 = null;
        target.tvTime = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.cbVerify = null;
        target.cbVerifyUn = null;
        target.cbGoods = null;
        target.cbOther = null;
        target.cbBorrow = null;
        target.btnCancel = null;
        target.btnOk = null;
        target.llDrawerLayout = null;
        target.drawerLayout = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the target and would otherwise keep calling into the activity.
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131297877.setOnClickListener(null);
        view2131297877 = null;
        view2131297878.setOnClickListener(null);
        view2131297878 = null;
        view2131297764.setOnClickListener(null);
        view2131297764 = null;
        view2131297130.setOnClickListener(null);
        view2131297130 = null;
        view2131297132.setOnClickListener(null);
        view2131297132 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296577.setOnClickListener(null);
        view2131296577 = null;

        // Set last, so only a call that has cleared everything above marks the binding as cleared.
        this.target = null;
    }
}
