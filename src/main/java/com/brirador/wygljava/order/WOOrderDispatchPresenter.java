/*
 * Sends a work-order dispatch request through the model and turns the reply into one of two view
 * outcomes. The view is told of success only when the first returned code result reports success.
 * Otherwise it shows an error message. Loading is closed first on every path.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WOCodeResult;

import java.util.List;

public class WOOrderDispatchPresenter extends BasePresenter<WOOrderDispatchContract.View, WOCommonModel> implements WOOrderDispatchContract.Presenter {

    @Override
    public void dispatchOrder(long businessId, long serviceTypeId, String dispatchDesc, long dealUserId, int currentStep,
                              String claimCompleteTime, int serviceFunctionId) {
        getModel().dispatchOrder(businessId, serviceTypeId, dispatchDesc, dealUserId, currentStep, claimCompleteTime,
                serviceFunctionId, new HttpObserver<List<WOCodeResult>>() {
                    @Override
                    public void onSuccess(List<WOCodeResult> list) {
                        getView().closeLoading();
                        // A null or empty list and an unsuccessful first entry all take the same
                        // error branch; entries after the first are never checked.
                        if (null != list && !list.isEmpty() && list.get(0).isSuccess()) {
                            getView().onDispatchSuccess();
                        } else {
                            getView().showErrorMsg("分派失败 Code");
                        }
                    }

                    @Override
                    public void onFailure(String exception, Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(exception, throwable.getMessage());
                    }
                });
    }
}
