/*
 * Declares the contract between the room-check screen and its presenter. View lists the callbacks
 * the presenter uses to hand back batches, buildings, rooms, upload counts and the results of
 * local problem work. Presenter lists the operations the screen can request. VisitPresenter
 * reports visit-state updates through its own VisitCallback instead of through View.
 */
package com.brirador.wygljava.house;

import android.content.Context;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomResultBean;

import java.util.List;
import java.util.Map;

/**
 * Description：查房房屋Contract
 */
public class CheckHouseRoomContract {

    /**
     * Callbacks the presenter invokes with results; most pass the loaded data or only signal
     * success.
     */
    public interface View extends BaseView {

        void onLoadChildBatchListSuccess(List<BatchBean> list);

        void onGetBuildingSuccess(List<BuildingBean> list);

        /**
         * The three maps are keyed by Integer ids, and houseIds lists the rooms the parameters
         * were downloaded for.
         */
        void onDownloadPublicParamSuccess(List<Integer> houseIds, Map<Integer, CustomInfoBean> customInfoMap, Map<Integer, String> checkUnitMap, Map<Integer, String> mendUnitMap);

        /**
         * Unlike the success callback, this carries only a message text.
         */
        void onDownloadPublicParamFailure(String msg);

        void onGetRoomSuccess(RoomResultBean result);

        /**
         * Receives the number of items waiting to be uploaded, as requested by
         * loadNeedUploadCount.
         */
        void onGetNeedUploadCountSuccess(Integer count);

        /**
         * isSave is passed on unchanged, so the view decides what each value means.
         */
        void onSaveRoomInfoSuccess(boolean isSave);

        /**
         * 创建问题成功
         */
        void onBatchCreateProblemSuccess();

        void onGetLocalProblemAndProcessSuccess(List<CheckProblemBean> list);

        /**
         * 删除本地问题成功
         */
        void onDeleteLocalProblemSuccess();

        void onBatchLockHouseSuccess();
    }

    /**
     * Operations the room screen asks of its presenter; the loadOffline variants read from local
     * storage, and the others query the server.
     */
    public interface Presenter {

        /**
         * With cacheBatch false the loaded child batches go straight to the view.
         */
        void loadChildBatchList(int parentBatchId, int checkStage, boolean cacheBatch);

        void loadOfflineBatchList(int parentBatchId);

        void loadBuildingList(int projectId, int batchId, int checkStage,int isRandomCheck);

        void loadOfflineBuildingList(Context context , int batchId);

        void loadRoomList(int projectId, int batchId, int houseId,int isRandomCheck);

        void loadOfflineRoomList(Context context, int batchId, int buildingId);

        void loadOfflinePublicParamAndProblemList(int projectId,int batchId,List<Integer> houseIds,int checkStage);

        void saveRoomInfo(Context context, int batchId, List<BuildingBean> buildingList, List<RoomBean> roomList, BatchBean batchBean,List<Integer> houseIds);

        void loadNeedUploadCount(int batchId);

        /**
         * Takes house ids as well as the batch, while batchUnlockHouse below takes only the batch
         * id.
         */
        void batchLocalHouse(int batchId, List<Integer> houseIds);

        /**
         * 批量创建问题
         */
        void batchCreateProblem(List<CheckProblemBean> problemBeans,int batchId ,int checkStage);

        /**
         * 获取本地问题列表
         */
        void getLocalProblemListAndProcessList(int batchId);

        /**
         * 删除本地问题
         */
        void deleteLocalProblem(int batchId);

        /**
         * 解锁房屋
         */
        void batchUnlockHouse(int batchId);
    }

    /**
     * Kept apart from Presenter; each call passes its own callback for the result.
     */
    public interface VisitPresenter {
        /**
         * 更新访问状态
         */
        void updateVisitState(int batchId,int projectId,int houseId,VisitCallback callback);
    }

    /**
     * Receives the outcome of updateVisitState; a failure comes with a message text.
     */
    public interface VisitCallback {
        void onVisitSuccess();

        void onVisitFailure(String msg);
    }
}
