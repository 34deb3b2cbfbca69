/*
 * Pairs the completion screen with its presenter. The presenter submits the completion, and the
 * view receives the returned ID used for photo uploads.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

class WOOrderCompletionContract {

    public interface View extends BaseView {
        void onCompleteOrderSuccess(long mServiceID);
    }

    public interface Presenter {
        void completeOrder(long BusinessID, long ServiceTypeID, String CompleteRemarks, int CurrentStep, String actualCompletionTime, int ChargePay, float ChargePayAmount);
    }

}
