/*
 * Loads one parameter list through WOCommonModel and passes it to the view. Both outcomes close
 * loading first, then deliver either the data or the error.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.PublicParamBean;

import java.util.List;

public class SelectParamPresenter extends BasePresenter<SelectParamContract.View, WOCommonModel> implements SelectParamContract.Presenter {

    @Override
    public void loadParam(String paramCode) {
        getModel().loadPublicParam(paramCode, new HttpObserver<List<PublicParamBean>>() {
            @Override
            public void onSuccess(List<PublicParamBean> data) {
                // Loading is closed before the data is delivered, which is the opposite order from
                // the survey presenter's submit path.
                getView().closeLoading();
                getView().onLoadParamSuccess(data);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                // The server message goes in as the code argument and the exception message as the
                // text.
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
