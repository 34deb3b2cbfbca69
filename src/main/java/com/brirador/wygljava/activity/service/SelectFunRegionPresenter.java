/*
 * Asks the model for the children of one region and reports the result back to the view.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.FunRegionBean;
import com.brirador.wygljava.service.ServiceModel;

import java.util.List;

public class SelectFunRegionPresenter extends BasePresenter<SelectFunRegionContract.View, ServiceModel> implements SelectFunRegionContract.Presenter {

    @Override
    public void loadFunRegion(long parentId) {
        // Both callbacks close the loading indicator before reporting, so the one shown by the
        // activity's loadFunRegion is cleared on success and on failure alike.
        getModel().loadFunRegion(parentId, new HttpObserver<List<FunRegionBean>>(){
            @Override
            public void onSuccess(List<FunRegionBean> funRegionList) {
                getView().closeLoading();
                getView().onLoadFunRegionSuccess(funRegionList);
            }

            @Override
            public void onFailure(String code, Throwable throwable) {
                getView().closeLoading();
                // On failure the view's list is left unchanged and only the error is shown.
                getView().showErrorMsg(code, throwable.getMessage());
            }
        });
    }

}
