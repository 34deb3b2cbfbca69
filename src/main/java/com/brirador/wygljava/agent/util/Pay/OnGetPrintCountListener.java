/*
 * Receives an order's print count; getPrintCount passes 0 on failure.
 */
package com.brirador.wygljava.agent.util.Pay;

/**
 * 取得订单已打印的次数后回调
 */
public interface OnGetPrintCountListener {
    void callback(int printCount);
}
