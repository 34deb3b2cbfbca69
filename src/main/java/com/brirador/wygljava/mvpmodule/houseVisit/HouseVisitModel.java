package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

/**
 * Fetches one page of visit customers; the observer gets the result after RxHelper.transformer()
 * has been applied.
 */
public class HouseVisitModel implements IMvpModel {

    /**
     * @param orgId         小区id
     * @param houseId       房屋id
     * @param startDate     开始时间
     * @param endDate       结束时间
     * @param SurveyStatus  拜访状态
     * @param observer      请求回调
     */
    public void getVisitCustomerList(String orgId, String houseId, String startDate, String endDate, String SurveyStatus, int pageIndex, Observer observer) {
        // A null filter argument is passed on to the request unchanged.
        ApiCodeRetrofit.getInstance()
                .getVisitCustomerList(orgId, houseId, startDate, endDate, SurveyStatus, pageIndex)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
