/*
 * Forwards the order list screen's menu and list requests to the shared model and hands the
 * replies back to the view. A list request echoes its stateType to the view and reports failures
 * as error messages. Its onFinish closes the loading state and calls onHttpFinish. The menu
 * request closes loading only on failure; on success the view just receives the items.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.WrapperRecordBean;
import com.brirador.wygljava.agent.data.bean.service.ServiceMenuBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.List;

public class WOOrderListPresenter extends BasePresenter<WOOrderListContract.View, WOCommonModel> implements WOOrderListContract.Presenter {

    @Override
    public void loadOrderMenu() {
        getModel().loadOrderMenu(new HttpObserver<List<ServiceMenuBean>>() {
            @Override
            public void onSuccess(List<ServiceMenuBean> data) {

                getView().onLoadOrderMenuSuccess(data);
            }

            @Override
            public void onFailure(String errMsg, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errMsg, throwable.getMessage());
            }
        });
    }

    @Override
    public void loadOrderList(int precinctID, String flowStyleId, String keyWord, int queryType, int stateType, int pageNumV8, int pageSize) {
        // The two empty strings fill the model's parameters after stateType; the page number and
        // size are passed through unchanged.
        getModel().loadOrderList(
                precinctID,
                flowStyleId,
                keyWord,
                queryType,
                stateType,
                "",
                "",
                pageNumV8,
                pageSize,
                new HttpObserver<WrapperRecordBean<WorkOrderBean>>() {
            @Override
            public void onSuccess(WrapperRecordBean<WorkOrderBean> data) {
                // The requested stateType is echoed back so the view can match the reply against
                // the current tab.
                getView().onLoadOrderListSuccess(data.Data, stateType);
            }

            @Override
            public void onFailure(String errMsg, Throwable throwable) {
                // Closing the loading state is left to onFinish here, unlike in loadOrderMenu.
                getView().showErrorMsg(errMsg, throwable.getMessage());
            }

            @Override
            public void onFinish() {
                getView().closeLoading();
                getView().onHttpFinish();
            }
        });
    }

}
