/*
 * Relays model results to the view, always closing the loading indicator before any other view
 * call. Check failures also tell the view, which leaves the screen. Request failures only show the
 * error.
 */
package com.brirador.wygljava.activity.hospital;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;

public class LCHospitalAuthenticationPresenter extends BasePresenter<LCHospitalAuthenticationContract.View, LCHospitalAuthenticationModel> implements LCHospitalAuthenticationContract.Presenter {
    @Override
    public void getLcHospitalAuth(String companyId, int userId) {
        getModel().getLcHospitalAuth(companyId, userId, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                getView().closeLoading();
                // The Integer is auto-unboxed into the view's int parameter.
                getView().onGetAuthSuccess(integer);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(errorMsg, t.getMessage());
                // Called after showErrorMsg so the message is already shown before the activity
                // detaches itself.
                getView().onGetAuthFailure();
            }
        });
    }

    @Override
    public void requestLcHospitalAuth(String companyId, int userId) {
        getModel().requestLcHospitalAuth(companyId, userId, new HttpObserver<Integer>() {

            @Override
            public void onSuccess(Integer integer) {
                getView().closeLoading();
                getView().onRequestAuthSuccess(integer);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                getView().closeLoading();
                // There is no extra view callback here, so the screen stays open and the user can
                // tap the button again.
                getView().showErrorMsg(errorMsg, t.getMessage());
            }
        });
    }
}
