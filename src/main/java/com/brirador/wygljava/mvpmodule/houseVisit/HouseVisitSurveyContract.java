/*
 * Defines the two sides of the house-visit survey screen. The view receives one topic bean and a
 * signal that submission finished. The presenter loads topics by visit id and submits the answers
 * as one string, together with latitude, longitude and location text.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;

public class HouseVisitSurveyContract {
    public interface View extends BaseView {
        /**
         * Receives only the first topic of the server's list.
         */
        void loadSurveyTopicList(HouseVisitTopicBean houseVisitTopicBean);

        void finishSubmitTopic();
    }

    public interface Presenter {
        //获取回访数据主题信息
        void getSurveyTopicList(int houseVisitInfoId);

        //提交房屋调研信息
        void submitSurveyTopicList(int houseVisitInfoId,
                                   String answerDataList,
                                   String surveyLat,
                                   String surveyLng,
                                   String surveyLocation);
    }
}
