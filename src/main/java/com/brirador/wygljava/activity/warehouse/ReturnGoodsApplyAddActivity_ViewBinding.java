/*
 * Binds the views of the new return order screen to fields of ReturnGoodsApplyAddActivity, and
 * sends clicks on tvData and llBill to its onViewClicked method. Each lookup is required, so a
 * missing id or a wrong view type makes the constructor throw. unbind clears those fields, removes
 * both listeners and drops the target, and throws if it is called again.
 */
package com.brirador.wygljava.activity.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

public class ReturnGoodsApplyAddActivity_ViewBinding<T extends ReturnGoodsApplyAddActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the two clickable views so that unbind can detach their listeners.
     */
    private View view2131297129;
    private View view2131296764;

    public ReturnGoodsApplyAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
        target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
        view2131297129 = view;
        // Both listeners are debounced and call the same onViewClicked, which switches on the view
        // id, R.id.tv_data or R.id.ll_bill.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInOut = Utils.findRequiredViewAsType(source, R.id.tv_in_out, "field 'tvInOut'", TextView.class);
        // tvTotalMoney is found under the layout id tv_money, searched within this screen's source
        // view.
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvTotalMoney'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", FullSizeListView.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
        target.llBill = Utils.castView(view, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Null here means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleView = null;
        target.tvData = null;
        target.tvInOut = null;
        target.tvTotalMoney = null;
        target.listView = null;
        target.llAdd = null;
        target.llScan = null;
        target.llBill = null;
        target.etRemark = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;

        this.target = null;
    }
}
