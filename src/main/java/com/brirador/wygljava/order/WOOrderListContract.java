/*
 * Pairs the order list view's callbacks with the presenter's requests. The view asks for the tab
 * menu and for a page of orders, and receives each result through the matching success method.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.bean.service.ServiceMenuBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.List;

class WOOrderListContract {

    public interface View extends BaseView {

        void onLoadOrderMenuSuccess(List<ServiceMenuBean> data);

        /**
         * stateType is the state the request was made for, which is not necessarily the tab
         * selected when the reply arrives.
         */
        void onLoadOrderListSuccess(List<WorkOrderBean> data, int stateType);

    }

    public interface Presenter {

        void loadOrderMenu();

        void loadOrderList(int precinctID,
                           String flowStyleId,
                           String keyWord,
                           int queryType,
                           int stateType,
                           int pageNumV8,
                           int pageSize);

    }
}
