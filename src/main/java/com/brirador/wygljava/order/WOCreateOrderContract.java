/*
 * Pairs the create-order screen's View and Presenter roles; both interfaces are empty.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

class WOCreateOrderContract {

    public interface View extends BaseView {
    }

    public interface Presenter {
    }
}
