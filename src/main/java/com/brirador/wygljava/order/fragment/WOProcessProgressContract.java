/*
 * Contract interfaces pairing the progress view with its presenter, both currently empty.
 */
package com.brirador.wygljava.order.fragment;

import com.brirador.delegate.base.BaseView;

class WOProcessProgressContract {

    public interface View extends BaseView {

    }

    public interface Presenter {

    }
}
