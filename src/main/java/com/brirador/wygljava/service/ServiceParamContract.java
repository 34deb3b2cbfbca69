/*
 * Pairs the plate picker view with its presenter. The view calls loadPlateList, and the presenter
 * answers through onLoadPlateSuccess with the loaded plates.
 */
package com.brirador.wygljava.service;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.service.bean.PlateBean;

import java.util.List;

class ServiceParamContract {
    public interface View extends BaseView {

        /**
         * 加载板块成功
         */
        void onLoadPlateSuccess(List<PlateBean> plates);
    }

    public interface Presenter {

        /**
         * 加载板块
         */
        void loadPlateList();
    }
}
