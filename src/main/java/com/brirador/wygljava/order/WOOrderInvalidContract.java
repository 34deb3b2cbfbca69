/*
 * Void-order contract: the presenter voids an order by ID with a reason, and the view learns of
 * success.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

class WOOrderInvalidContract {
    public interface View extends BaseView {
        void onInvalidOrderSuccess();
    }

    public interface Presenter {
        void invalidOrder(long orderId, String reason);
    }
}
