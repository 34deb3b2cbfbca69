/*
 * Sends the survey requests for the presenter. Each call takes the shared ApiCodeRetrofit
 * instance, applies RxHelper.transformer() and subscribes the caller's observer. The model keeps
 * no state, so results reach only that observer.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

public class HouseVisitSurveyModel implements IMvpModel {
    public void getSurveyTopicList(int houseVisitInfoId, Observer observer) {
        // Results are not cached here, so every call issues a new request.
        ApiCodeRetrofit.getInstance().getSurveyTopicList(houseVisitInfoId).compose(RxHelper.transformer()).subscribe(observer);
    }

    public void submitSurveyTopicList(int houseVisitInfoId,
                                      String answerDataList,
                                      String surveyLat,
                                      String surveyLng,
                                      String surveyLocation,
                                      Observer observer) {
        // Every argument is passed through unchanged, in the same order as in the presenter call.
        ApiCodeRetrofit.getInstance().submitSurveyTopicList(houseVisitInfoId, answerDataList, surveyLat, surveyLng, surveyLocation).compose(RxHelper.transformer()).subscribe(observer);
    }
}
