/*
 * Declares the contract for loading problems for download and for offline viewing, with the view
 * callbacks that receive them.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.FileImageBean;

import java.util.List;

/**
 * The outer class is package-private, so only code in this fragment package can refer to these
 * interfaces.
 */
class CheckHouseProblemListDownloadContract {

    public interface Presenter {

        /**
         * 加载问题列表
         */
        void loadProblemForDown(int checkStage, List<Long> houseIds);

        /**
         * 加载离线问题列表
         */
        void loadOfflineProblem(String houseName, String source, int problemState);


        /**
         * 加载已完成问题个数
         */
        void loadAlreadyMendCount(int checkStage);
    }

    public interface View extends BaseView {

        /**
         * Problems arrive in a single callback, together with their image files and progress
         * records.
         */
        void onLoadProblemSuccess(List<CheckProblemBean> problemList, List<FileImageBean> fileImageList, List<CheckProblemProgressBean> progressList);

        void onLoadAlreadyMendCountSuccess(int count);

    }
}
