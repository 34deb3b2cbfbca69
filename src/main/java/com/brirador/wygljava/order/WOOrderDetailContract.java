/*
 * Pairs the order-detail screen with its presenter: each of the presenter's four requests ends in
 * a matching View callback on success, while failures and the loading indicator go through the
 * methods inherited from BaseView.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.order.bean.WOActionBean;
import com.brirador.wygljava.order.bean.WOAuthorityBean;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.List;

class WOOrderDetailContract {

    public interface View extends BaseView {

        void onLoadOrderAndProcessAndActionAndAuthoritySuccess(WorkOrderBean orderBean, List<WOProgressBean> processList, List<WOActionBean> actionList, WOAuthorityBean authorityBean);
        void onLoadOrderProcessSuccess(List<WOProgressBean> processList);
        void onAcceptOrderSuccess();
        void onTransferResultSuccess(String result);
    }

    public interface Presenter {

        void loadOrderAndProcessAndActionAndAuthorityById(long orderId, boolean isRefresh);
        void loadProcess(long orderId);
        void acceptOrder(long orderId);
        /**
         * result is passed through as given; the presenter only distinguishes 1 from every other
         * value when it chooses the success message.
         */
        void transferResult(long orderId, int result);
    }
}
