/*
 * Sends the turn request through the shared work-order model and reports the outcome back to the
 * turn screen.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WOCodeResult;

import java.util.List;

public class WOOrderTurnPresenter extends BasePresenter<WOOrderTurnContract.View, WOCommonModel> implements WOOrderTurnContract.Presenter {

    @Override
    public void turnOrder(long businessId, int currentStep, long userId, String remark) {
        getModel().turnOrder(businessId, currentStep, userId, remark, new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> data) {
                getView().closeLoading();
                // Only a non-empty result whose first entry reports success counts as success. A
                // null or empty list is treated as failure, and later entries are not checked.
                if (data == null || data.isEmpty() || !data.get(0).isSuccess()) {
                    getView().showErrorMsg("移交失败 Code");
                    return;
                }

                getView().onTurnOrderSuccess();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                getView().closeLoading();
                // Both callbacks close loading first, matching the showLoading call in the
                // activity's checkParam.
                getView().showErrorMsg(msg, throwable.getMessage());
            }
        });
    }
}
