/*
 * Pairs the screen's two callbacks with the presenter's two requests: loading a house tree by
 * stage and name, and downloading the chosen house ids.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckHouseRectifyBean;

import java.util.List;

class CheckHouseRectifyContract {

    public interface View extends BaseView {

        /**
         * maxCount caps the summed resultCount that the view lets the user select for one
         * download.
         */
        void onLoadTreeSuccess(List<CheckHouseRectifyBean> treeBeans, int maxCount);

        void onDownloadSuccess();
    }

    public interface Presenter {
        void getHouseTreeByUserId(int checkStage, String houseName);

        void download(int checkStage, List<Long> houseIds);
    }
}
