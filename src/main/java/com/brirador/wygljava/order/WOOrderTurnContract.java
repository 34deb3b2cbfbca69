/*
 * Pairs the turn screen's success callback with the presenter's single submit call, so the
 * activity and the presenter depend only on these interfaces.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

class WOOrderTurnContract {

    public interface View extends BaseView{
        void onTurnOrderSuccess();
    }

    public interface Presenter {
        void turnOrder(long businessId, int currentStep, long userId, String remark);
    }
}
