/*
 * Screen for handing a work order over to another handler. It reads the order from the launching
 * intent and lets the user pick one receiving user and a reason through two child screens started
 * for a result, then submits through the presenter. Picked values come back in onActivityResult,
 * which fills mTurnDealUserId and the reason text, and checkParam refuses to submit until both are
 * set. When the server reports success the presenter calls onTurnOrderSuccess, which returns
 * RESULT_OK to the caller and closes this screen.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.order.bean.PublicParamBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

/**
 * 工单移交页
 */

public class WOOrderTurnActivity extends BaseActivity implements WOOrderTurnContract.View {

    /**
     * Request codes for the two child screens; onActivityResult switches on them to tell which
     * pick came back.
     */
    private static final int RESULT_SELECT_TURN_DEAL_USER_SUCCESS = 1001;
    private static final int RESULT_SELECT_PARAM_SUCCESS = 1002;

    @InjectPresenter
    private WOOrderTurnPresenter mPresenter;

    CommonTitleView titleView;

    XTextView tvTurnDealUser;

    XTextView tvTurnReason;

    CountEditText etTurnReason;

    /**
     * Order passed in under "extra_order_detail". Its flow, step, room and business IDs feed both
     * the user picker and the submit call, so it must be present before any click.
     */
    private WorkOrderBean mOrderBean;
    /**
     * Zero means no receiving user has been picked yet, and checkParam uses that as its guard.
     */
    private long mTurnDealUserId;

    @Override
    protected void initView() {
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_turn;
    }

    /**
     * Wired to the three clickable views by the view binding. The submit tap only validates and
     * calls the presenter; it does not finish the screen.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_turn_deal_user) { // 选择处理人
            Intent intent = new Intent(mContext, ServiceChooseUser.class);
            intent.putExtra("title", "选择处理人");
            intent.putExtra("FlowID", (long) mOrderBean.FlowID);
            intent.putExtra("CurrStepID", mOrderBean.CurrentStep);
            intent.putExtra("HouseID", mOrderBean.CustomerRoomID);
            intent.putExtra("IsGetCurrStepUser", 1);
            intent.putExtra("isNext", false);
            intent.putExtra("isTurn", true);
            startActivityForResult(intent, RESULT_SELECT_TURN_DEAL_USER_SUCCESS);
        } else if (id == R.id.tv_turn_reason) { // 选择移交原因
            // Passes RESULT_SELECT_PARAM_SUCCESS so the picked reason is handled by that case in
            // onActivityResult.
            SelectParamActivity.gotoSelectParam(this, RESULT_SELECT_PARAM_SUCCESS, "选择移交原因", "60203005");
        } else if (id == R.id.tv_submit) {
            checkParam();
        }
    }

    private void checkParam() {
        if (mTurnDealUserId == 0) {
            ToastUtil.show("请选择接单人");
            return;
        }

        // The reason is read from the editable field, not from tvTurnReason, so a picked reason
        // can be edited or typed freely. A reason that is blank after trimming is rejected.
        String reason = etTurnReason.getText().toString().trim();

        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入移交原因");
            return;
        }

        // The presenter closes this loading indicator on both success and failure.
        showLoading();
        mPresenter.turnOrder(mOrderBean.BusinessID, mOrderBean.CurrentStep, mTurnDealUserId, reason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RESULT_SELECT_TURN_DEAL_USER_SUCCESS: // 选择处理人
                String users = data.getStringExtra("Users");
                String names = data.getStringExtra("names");

                // Users comes back as a comma-separated ID list. For example, "12,15" splits into
                // two entries and is refused with a dialog, while "12" is parsed into
                // mTurnDealUserId.
                String[] userIds = users.split(",");
                if (userIds.length > 1) {
                    DialogManager.getInstance().showWOMessageDialog(mContext, "移交只能选择一个处理人!", "确定", new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View confirm) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    mTurnDealUserId = Long.valueOf(userIds[0]);
                    tvTurnDealUser.setText(names);
                }
                break;
            case RESULT_SELECT_PARAM_SUCCESS:
                // The chosen reason fills both the editable text, with the cursor moved to its
                // end, and the label view.
                PublicParamBean result = (PublicParamBean) data.getSerializableExtra("extra_result");
                etTurnReason.setText(result.ParamValueName);
                etTurnReason.setSelection(etTurnReason.getText().toString().length());
                tvTurnReason.setText(result.ParamValueName);
                break;
        }
    }

    @Override
    public void onTurnOrderSuccess() {
        // The result is set before the screen closes so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        ToastUtil.show("移交成功");
        AppManager.getInstance().detachLastActivity();
    }
}
