/*
 * Screen for voiding a work order. It reads the order from the intent and requires a non-blank
 * reason. It then asks the injected presenter to void the order by its BusinessID. When the
 * presenter reports success, it returns RESULT_OK and closes.
 */
package com.brirador.wygljava.order;

import android.text.TextUtils;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.wygljava.R;
import com.brirador.wygljava.order.bean.WorkOrderBean;

public class WOOrderInvalidActivity extends BaseActivity implements WOOrderInvalidContract.View {

    CommonTitleView titleView;
    CountEditText etInvalidReason;

    private WorkOrderBean mOrderBean;

    @InjectPresenter
    private WOOrderInvalidPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_invalid;
    }


    @Override
    protected void initView() {
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");
    }

    @Override
    protected void initData() {
    }

    /**
     * Called by the view binding when the submit button is clicked.
     */
    public void onViewClicked() {
        checkParam();
    }

    private void checkParam() {
        // The reason is trimmed, so whitespace-only input counts as empty and only triggers the
        // toast.
        String reason = etInvalidReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入作废原因");
            return;
        }

        showLoading();
        mPresenter.invalidOrder(mOrderBean.BusinessID, reason);
    }

    @Override
    public void onInvalidOrderSuccess() {
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }
}
