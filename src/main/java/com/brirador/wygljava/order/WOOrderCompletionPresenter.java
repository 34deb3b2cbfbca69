/*
 * Forwards the completion request to the shared work-order model and turns its reply into view
 * calls. Success requires a non-empty list whose first object has PhotoID. That ID goes to
 * onCompleteOrderSuccess, which leaves the loading indicator up while photos upload. An empty
 * reply, a missing key or a failed request closes loading and shows an error.
 */
package com.brirador.wygljava.order;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;

import java.util.List;

public class WOOrderCompletionPresenter extends BasePresenter<WOOrderCompletionContract.View,
        WOCommonModel> implements WOOrderCompletionContract.Presenter {

    @Override
    public void completeOrder(long BusinessID, long ServiceTypeID, String CompleteRemarks,
                              int CurrentStep, String actualCompletionTime, int ChargePay, float ChargePayAmount) {
        getModel().completeOrder(BusinessID, ServiceTypeID, CompleteRemarks,
                CurrentStep, actualCompletionTime, ChargePay, ChargePayAmount, new HttpObserver<List<JSONObject>>() {
                    @Override
                    public void onSuccess(List<JSONObject> jsonObjects) {
                        // Only the first element is read. Any further elements in the reply are
                        // ignored.
                        if (jsonObjects != null && !jsonObjects.isEmpty()) {
                            JSONObject result = jsonObjects.get(0);
                            if (result.containsKey("PhotoID")) {
                                getView().onCompleteOrderSuccess(result.getLong("PhotoID"));
                            } else {
                                getView().closeLoading();
                                getView().showErrorMsg("解析响应数据失败");
                            }
                        } else {
                            getView().closeLoading();
                            getView().showErrorMsg("操作失败 Code");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable e) {
                        getView().closeLoading();
                        // Shows the error code and the exception message. A null Throwable here
                        // would fail before closeLoading's effect is visible to the user.
                        getView().showErrorMsg(errorCode, e.getMessage());
                    }
                });
    }
}
