package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

/**
 * Wraps the survey API calls and applies the shared Rx transformer before subscribing.
 */
public class HouseVisitSurveyModel implements IMvpModel {
    public void getSurveyTopicList(int houseVisitInfoId, Observer observer) {
        // The observer is raw-typed. Its element type must match the response, which the presenter
        // expects to be List<HouseVisitTopicBean>.
        ApiCodeRetrofit.getInstance().getSurveyTopicList(houseVisitInfoId).compose(RxHelper.transformer()).subscribe(observer);
    }

    public void submitSurveyTopicList(int houseVisitInfoId,
                                      String answerDataList,
                                      String surveyItemType,
                                      String surveyStatus,
                                      String buildingAddressId,
                                      Observer observer) {
        ApiCodeRetrofit.getInstance().submitSurveyTopicList(houseVisitInfoId, answerDataList, surveyItemType, surveyStatus, buildingAddressId).compose(RxHelper.transformer()).subscribe(observer);
    }
}
