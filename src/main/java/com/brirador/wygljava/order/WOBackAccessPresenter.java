/*
 * Sends a work-order follow-up record to WOCommonModel and reports the outcome to the view. Both
 * overloads pass their arguments through unchanged together with an HttpObserver; they differ only
 * in whether a status and a special-link id or a remark is sent. Every outcome path closes the
 * loading state that the activity opened before calling.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WOCodeResult;

import java.util.List;

public class WOBackAccessPresenter extends BasePresenter<WOBackAccessContract.View, WOCommonModel> implements WOBackAccessContract.Presenter {

    @Override
    public void backAccessOrder(long businessId, int currentStep, Integer respond30Minutes, Integer visit2Hours, Integer callResponse, Integer productProtect, Integer satisfaction, String describe, String remark) {
        getModel().backAccessOrder(businessId, currentStep, respond30Minutes, visit2Hours, callResponse, productProtect, satisfaction, describe, remark, new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> responseEntity) {
                getView().closeLoading();
                // Success requires a non-empty list whose first WOCodeResult reports success; a
                // null or empty list, or a failed first entry, shows the fixed failure message.
                if (responseEntity != null && !responseEntity.isEmpty() && responseEntity.get(0).isSuccess()) {
                    getView().onBackAccessOrderSuccess();
                } else {
                    getView().showErrorMsg("回访失败 Code");
                }
            }

            // Transport or server failures show the observer's message together with the
            // throwable's message.
            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    /**
     * The activity calls this overload. feedBackStatus and specialLinkCardId are passed on as
     * received, nulls included, and the callbacks behave as in the overload above.
     */
    @Override
    public void backAccessOrder(long businessId, int currentStep, int feedBackStatus, Integer respond30Minutes, Integer visit2Hours,
                                Integer callResponse, Integer productProtect, Integer satisfaction, String describe, Long specialLinkCardId) {
        getModel().backAccessOrder(businessId, currentStep, feedBackStatus, respond30Minutes, visit2Hours, callResponse, productProtect,
                satisfaction, describe, specialLinkCardId, new HttpObserver<List<WOCodeResult>>() {
                    @Override
                    public void onSuccess(List<WOCodeResult> responseEntity) {
                        getView().closeLoading();
                        if (responseEntity != null && !responseEntity.isEmpty() && responseEntity.get(0).isSuccess()) {
                            getView().onBackAccessOrderSuccess();
                        } else {
                            getView().showErrorMsg("回访失败 Code");
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(msg, e.getMessage());
                    }
                });
    }
}
