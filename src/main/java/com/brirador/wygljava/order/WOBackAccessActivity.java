/*
 * Screen for recording a follow-up visit on a work order. The order arrives as an intent extra;
 * the user picks a visit status and a satisfaction level through SelectStaticParamActivity,
 * answers four yes/no check rows and types a description, then submits through the injected
 * presenter. Each picked status is stored as list position plus one, and setView re-runs to show
 * or hide the sections that status needs. checkParam validates the input and calls showLoading
 * before the request; the presenter closes loading and calls onBackAccessOrderSuccess, which
 * returns RESULT_OK to the caller.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CheckResultLayout;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WOBackAccessActivity extends BaseActivity implements WOBackAccessContract.View {
    /**
     * Request codes for the two picker launches; onActivityResult tells the answers apart by them.
     */
    private static final int RESULT_SELECT_FEED_BACK_STATUS_SUCCESS = 1011;
    private static final int RESULT_SELECT_SATISFACTION_SUCCESS = 1012;
    /**
     * These view fields are assigned by WOBackAccessActivity_ViewBinding from layout ids and set
     * to null by its unbind, which is why they are not private.
     */
    CommonTitleView titleView;
    XTextView tvBackAccessStatus;
    CheckResultLayout crl30MinutesResponse;
    CheckResultLayout crl2HourVisit;
    CheckResultLayout crlCallResponseAtTime;
    CheckResultLayout crlProductProtectAndClear;
    XTextView tvCustomerSatisfaction;
    CountEditText etBackAccessDescribe;
    RelativeLayout rl30MinutesResponse;
    RelativeLayout rl2HourVisit;
    RelativeLayout rlCallResponseAtTime;
    RelativeLayout rlProductProtectAndClear;
    LinearLayout llBackAccessDescribe;

    @InjectPresenter
    private WOBackAccessPresenter mPresenter;
    private WorkOrderBean mOrderBean;
    /**
     * Options of every check row: position 0 is yes and position 1 is no, an order checkParam
     * relies on when it sends 1 - position (yes gives 1, no gives 0).
     */
    private List<String> mResultList = new ArrayList<String>() {{
        add("是");
        add("否");
    }};
    /**
     * The order matches the status codes: position 0, 1 or 2 becomes status 1, 2 or 3 in
     * onActivityResult.
     */
    private List<String> mFeedBackStatusList = new ArrayList<String>() {
        {
            add("成功回访");
            add("不成功回访");
            add("无需回访");
        }
    };
    /**
     * Position 0 to 4 becomes satisfaction 1 to 5, the scale the presenter contract documents.
     */
    private List<String> mSatisfactionList = new ArrayList<String>() {{
        add("很不满意");
        add("不满意");
        add("一般");
        add("满意");
        add("很满意");
    }};

    // 回访状态 -1:未设置 1:成功回访；2:不成功回访；3:无需回访
    private int mFeedBackStatus = -1;
    /**
     * Stays null until a satisfaction is picked; checkParam uses the null to demand a choice when
     * the status is 1.
     */
    private Integer mSatisfaction;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must be read before setView, which dereferences mOrderBean.StyleCatalog.
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");

        setView();
    }

    // 调整 View 布局
    private void setView() {
        // Unset (-1) and successful (1) statuses show the satisfaction and description sections,
        // and the four check rows appear only when the order's style, lowercased, equals the
        // repair style code. Statuses 2 and 3 hide every section.
        if (mFeedBackStatus == -1 || mFeedBackStatus == 1) {
            if (mOrderBean.StyleCatalog.toLowerCase().equals(WOStyleType.repair.styleCode)) {
                UIUtil.showView(rl30MinutesResponse, 200);
                UIUtil.showView(rl2HourVisit, 200);
                UIUtil.showView(rlCallResponseAtTime, 200);
                UIUtil.showView(rlProductProtectAndClear, 200);
            } else {
                UIUtil.hideView(rl30MinutesResponse, 200);
                UIUtil.hideView(rl2HourVisit, 200);
                UIUtil.hideView(rlCallResponseAtTime, 200);
                UIUtil.hideView(rlProductProtectAndClear, 200);
            }

            UIUtil.showView(tvCustomerSatisfaction, 200);
            UIUtil.showView(llBackAccessDescribe, 200);
        } else if (mFeedBackStatus == 2 || mFeedBackStatus == 3) {
            UIUtil.hideView(rl30MinutesResponse, 200);
            UIUtil.hideView(rl2HourVisit, 200);
            UIUtil.hideView(rlCallResponseAtTime, 200);
            UIUtil.hideView(rlProductProtectAndClear, 200);
            UIUtil.hideView(tvCustomerSatisfaction, 200);
            UIUtil.hideView(llBackAccessDescribe, 200);
        }

        // Every setView call installs fresh adapters on the four rows, including after each status
        // change.
        setCheckResultAdapter(crlCallResponseAtTime);
        setCheckResultAdapter(crl2HourVisit);
        setCheckResultAdapter(crl30MinutesResponse);
        setCheckResultAdapter(crlProductProtectAndClear);
    }

    private void setCheckResultAdapter(CheckResultLayout crl) {
        // Bounds are set explicitly because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the bounds already on the drawable.
        final Drawable drawableChecked = ContextCompat.getDrawable(mContext, R.drawable.icon_cb_checked);
        drawableChecked.setBounds(0, 0, drawableChecked.getIntrinsicWidth(), drawableChecked.getIntrinsicHeight());
        final Drawable drawableNormal = ContextCompat.getDrawable(mContext, R.drawable.icon_cb_normal);
        drawableNormal.setBounds(0, 0, drawableNormal.getIntrinsicWidth(), drawableNormal.getIntrinsicHeight());

        crl.setAdapter(new CheckResultLayout.Adapter<String>(mContext, mResultList, R.layout.adapter_check_result_item) {
            @Override
            protected View convert(ViewGroup parent, View convertView, String item, final int position) {
                final CheckResultLayout crl = (CheckResultLayout) parent;
                TextView tvItem = convertView.findViewById(R.id.tv_item);
                tvItem.setText(item);
                // An item shows the checked icon only when its position equals the row's current
                // position, so at most one answer per row looks selected.
                tvItem.setCompoundDrawables(crl.getCurrPosition() == position ? drawableChecked : drawableNormal, null, null, null);
                // 再次点击已选中项则取消选择
                tvItem.setOnClickListener(v -> {
                    // Clicking the selected item clears the row to -1 and clicking the other item
                    // selects it; notifyData then redraws so the icons follow.
                    crl.setCurrPosition(crl.getCurrPosition() == position ? -1 : position);
                    notifyData();
                });
                return convertView;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_back_access;
    }

    /**
     * Click target bound by the ViewBinding for the status field, the satisfaction field and the
     * submit button. The two fields open SelectStaticParamActivity with a title and the option
     * list under extra_data, and the choice comes back through onActivityResult with the matching
     * request code.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_back_access_status) {
            Intent intent = new Intent(mContext, SelectStaticParamActivity.class);
            intent.putExtra("extra_title", "选择回访状态");
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", (Serializable) mFeedBackStatusList);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_SELECT_FEED_BACK_STATUS_SUCCESS);
        } else if (id == R.id.tv_customer_satisfaction) {
            Intent intent = new Intent(mContext, SelectStaticParamActivity.class);
            intent.putExtra("extra_title", "选择客户满意度");
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", (Serializable) mSatisfactionList);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_SELECT_SATISFACTION_SUCCESS);
        } else if (id == R.id.tv_submit) {
            checkParam();
        }
    }

    // 校验参数
    private void checkParam() {
        // A status is always required; satisfaction and a non-blank trimmed description are
        // required only for status 1.
        if (mFeedBackStatus == -1) {
            ToastUtil.show("请选择回访状态");
            return;
        }
        String describe = null;
        if (mFeedBackStatus == 1) {
            if (mSatisfaction == null) {
                ToastUtil.show("请选择客户满意度");
                return;
            }
            describe = etBackAccessDescribe.getText().toString().trim();
            if (TextUtils.isEmpty(describe)) {
                ToastUtil.show("请输入回访说明");
                return;
            }
        }

        // For status 1 each row sends -1 when nothing is selected, otherwise 1 - position (yes at
        // position 0 sends 1). For other statuses the rows, satisfaction and description go as
        // null, and the trailing special-link id is always null.
        showLoading();
        mPresenter.backAccessOrder(mOrderBean.BusinessID, mOrderBean.CurrentStep, mFeedBackStatus,
                mFeedBackStatus == 1 ? (crl30MinutesResponse.getCurrPosition() == -1 ? -1 : 1 - crl30MinutesResponse.getCurrPosition()) : null,
                mFeedBackStatus == 1 ? (crl2HourVisit.getCurrPosition() == -1 ? -1 : 1 - crl2HourVisit.getCurrPosition()) : null,
                mFeedBackStatus == 1 ? (crlCallResponseAtTime.getCurrPosition() == -1 ? -1 : 1 - crlCallResponseAtTime.getCurrPosition()) : null,
                mFeedBackStatus == 1 ? (crlProductProtectAndClear.getCurrPosition() == -1 ? -1 : 1 - crlProductProtectAndClear.getCurrPosition()) : null,
                mFeedBackStatus == 1 ? mSatisfaction : null,
                mFeedBackStatus == 1 ? describe : null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. The picked position is shifted by one, so position 2
        // gives status 3, and setView re-runs because the status decides which sections show; a
        // satisfaction pick needs no relayout.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_FEED_BACK_STATUS_SUCCESS:
                    mFeedBackStatus = data.getIntExtra("extra_result_pos", mFeedBackStatus) + 1;
                    tvBackAccessStatus.setText(data.getStringExtra("extra_result_value"));
                    setView();
                    break;
                case RESULT_SELECT_SATISFACTION_SUCCESS:
                    mSatisfaction = data.getIntExtra("extra_result_pos", 0) + 1;
                    tvCustomerSatisfaction.setText(data.getStringExtra("extra_result_value"));
                    break;
            }
        }
    }

    /**
     * Called by the presenter once the first server result reports success; RESULT_OK tells the
     * launching screen that the visit was recorded before AppManager.detachLastActivity is called.
     */
    @Override
    public void onBackAccessOrderSuccess() {
        // 回访成功
        setResult(RESULT_OK);
        ToastUtil.show("回访成功");
        AppManager.getInstance().detachLastActivity();
    }
}
