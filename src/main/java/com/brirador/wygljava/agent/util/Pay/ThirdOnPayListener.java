package com.brirador.wygljava.agent.util.Pay;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;

/**
 * 第三方（POS）支付的结果
 */
public interface ThirdOnPayListener {
    /** 支付成功且已同步到服务器 */
    void onPaySuccess(ChargePayOrderSyncE orderSync);

    /** 支付被取消或失败 */
    void onActionCanceled();

    /** 撤销（退款）成功 */
    void onOrderRefundsSuccess();
}
