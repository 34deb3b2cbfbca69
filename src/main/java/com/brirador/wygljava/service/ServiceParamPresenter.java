/*
 * Presenter for the plate picker. It asks ServiceModel to load plates and routes the HttpObserver
 * outcome back to the view. On success it passes the plates; on failure it passes the error code
 * and the exception message. It closes the loading indicator in both cases, so the view shows
 * loading before calling loadPlateList.
 */
package com.brirador.wygljava.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.service.bean.PlateBean;

import java.util.List;

/**
 * mvp presenter 层，组装支持view层
 */
public class ServiceParamPresenter extends BasePresenter<ServiceParamContract.View, ServiceModel> implements ServiceParamContract.Presenter {

    @Override
    public void loadPlateList() {
        getModel().loadPlateList(new HttpObserver<List<PlateBean>>() {
            @Override
            public void onSuccess(List<PlateBean> plates) {
                getView().closeLoading();
                getView().onLoadPlateSuccess(plates);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}
