/*
 * Declares the problem-list screen's contract. The presenter loads, submits and rechecks
 * inspection problems, from the server or from local storage, and the view receives the results
 * through its callbacks.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.BuildingProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;

import java.util.List;

public class CheckHouseProblemListContract {

    /**
     * loadProblemList and loadOfflineProblemList have no matching result method in View below.
     * batchRecheckProblem is the only method that carries its own callback.
     */
    public interface Presenter {
        /**
         * 批量提交处理
         */
        void batchCommitProcess(List<CheckProblemBean> problemList);

        /**
         * 加载整改处理个数
         */
        void loadMendProcessCount(int checkStage);

        /**
         * 加载问题列表
         */
        void loadProblemList(Integer stateType, int checkStage, String houseName, String source, int pageNum, int pageSize);

        /**
         * 加载楼栋问题列表
         */
        void loadBuildingProblemList(int projectId, int batchId, Integer stateType, int checkStage, String houseName, String source, int pageNum, int pageSize);

         /**
          * 加载离线问题列表
          */
        void loadOfflineProblemList(int checkStage,String search);

        /**
         * 加载本地待批量提交的问题列表
         */
        void getLocalMendProcessList(int checkStage);

        /**
         * 重新检查
         */
        void batchRecheckProblem(List<CheckProblemBean> problemList, BatchRecheckCallback callback);

    }

    public interface View extends BaseView {
        void onCommitProcessSuccess();

        void onLoadMendProcessCountSuccess(Integer count);

        void onLoadBuildingProblemSuccess(BuildingProblemBean buildingProblemBean);

        void onGetLocalMendProcessSuccess(List<CheckProblemBean> localProblemList);

    }

    /**
     * Result of batchRecheckProblem: onSuccess carries no data, and onFailure carries a message
     * string rather than a Throwable.
     */
    public interface BatchRecheckCallback {
        void onSuccess();

        void onFailure(String errMsg);
    }

}
