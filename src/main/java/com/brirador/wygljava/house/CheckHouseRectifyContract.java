package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckHouseRectifyBean;

import java.util.List;

class CheckHouseRectifyContract {

    public interface View extends BaseView {

        /**
         * maxCount is the upper limit on the summed resultCount of the houses chosen for one
         * download.
         */
        void onLoadTreeSuccess(List<CheckHouseRectifyBean> treeBeans, int maxCount);

        void onDownloadSuccess();
    }

    public interface Presenter {
        /**
         * The activity passes the check stage as projectId and the search keyword as houseCode.
         */
        void getHouseTreeByUserId(int projectId, String houseCode);

        void download(int projectId, List<Long> houseIds);
    }
}
