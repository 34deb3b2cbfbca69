/*
 * Runs the survey load and submit requests through the model and reports each outcome to the view.
 * Every success and failure path calls closeLoading, but the presenter never calls showLoading, so
 * the view shows the indicator before calling it. A failure passes the message and the exception's
 * message to showErrorMsg.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;

import java.util.List;

public class HouseVisitSurveyPresenter extends BasePresenter<HouseVisitSurveyContract.View, HouseVisitSurveyModel> implements HouseVisitSurveyContract.Presenter {

    @Override
    public void getSurveyTopicList(int houseVisitInfoId) {
        getModel().getSurveyTopicList(houseVisitInfoId, new HttpObserver<List<HouseVisitTopicBean>>() {
            @Override
            public void onSuccess(List<HouseVisitTopicBean> houseVisitTopicBeans) {
                // Only the first topic is used. An empty list loads nothing, and the loading
                // indicator still closes.
                if (!houseVisitTopicBeans.isEmpty()) {
                    getView().loadSurveyTopicList(houseVisitTopicBeans.get(0));
                }
                getView().closeLoading();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // The indicator is closed before the error is shown, so the message is not
                // displayed over a still-running loader.
                getView().closeLoading();
                // The server message is passed as the first argument, and the exception text as
                // the second.
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void submitSurveyTopicList(int houseVisitInfoId, String answerDataList, String surveyLat, String surveyLng, String surveyLocation) {
        getModel().submitSurveyTopicList(houseVisitInfoId, answerDataList, surveyLat, surveyLng, surveyLocation, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // finishSubmitTopic runs before closeLoading, so the view reacts to the completed
                // submission while the indicator is still up.
                getView().finishSubmitTopic();
                getView().closeLoading();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
