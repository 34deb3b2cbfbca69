/*
 * Voids a work order through the shared model with a reason, then reports to the view. Loading is
 * closed on every reply, and success is signalled only when the returned list is non-empty and its
 * first result reports success.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WOCodeResult;

import java.util.List;

public class WOOrderInvalidPresenter extends BasePresenter<WOOrderInvalidContract.View, WOCommonModel> implements WOOrderInvalidContract.Presenter {

    @Override
    public void invalidOrder(long orderId, String reason) {
        getModel().invalidOrder(orderId, reason, new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> data) {
                getView().closeLoading();

                // Only the first result decides the outcome; a null or empty list shows the same
                // error message as a failed result.
                if (data != null && !data.isEmpty()) {
                    if (data.get(0).isSuccess()) {
                        getView().onInvalidOrderSuccess();
                    } else {
                        getView().showErrorMsg("作废工单失败 Code");
                    }
                } else {
                    getView().showErrorMsg("作废工单失败 Code");
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errMsg, throwable.getMessage());
            }
        });
    }
}
