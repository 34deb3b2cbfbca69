/*
 * Passes a house visit customer list query to the model and sends the result back to the view. On
 * success it hands over the list and then closes loading. On failure it closes loading first and
 * then shows the error code with the throwable's message.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;

import java.util.List;

public class HouseVisitPresenter extends BasePresenter<HouseVisitContract.View, HouseVisitModel>
        implements HouseVisitContract.Presenter {



    @Override
    public void loadHouseCustomerList(String orgId, String houseId, String startDate, String endDate, String SurveyStatus, int pageIndex) {
        getModel().getVisitCustomerList(orgId, houseId, startDate, endDate, SurveyStatus, pageIndex, new HttpObserver<List<HouseVisitBean>>() {
            @Override
            public void onSuccess(List<HouseVisitBean> houseVisitBeans) {
                getView().onGetHouseCustomerList(houseVisitBeans);
                getView().closeLoading();
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });

    }
}
