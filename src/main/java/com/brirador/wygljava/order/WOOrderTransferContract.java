/*
 * Declares the order-transfer screen's requests to its presenter, which transfer an order to a
 * plate with a reason and fetch that plate's default receiver, along with the matching success
 * callbacks.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;

class WOOrderTransferContract {

    public interface Presenter {
        void transferOrder(long businessID, int transferPlate, String transferDesc);

        /**
         * 获取转单默认人员
         */
        void loadOrderTransferUser(long businessID, int transferPlate);
    }

    public interface View extends BaseView {
        /**
         * 获取转单默认人员成功
         */
        void onLoadOrderTransferUserSuccess(ServiceTransferUserBean userBean);

        /**
         * 转单成功
         */
        void onTransferOrderSuccess(long fileId);
    }
}
