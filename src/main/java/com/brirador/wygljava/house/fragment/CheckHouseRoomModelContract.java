package com.brirador.wygljava.house.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.RoomModelBean;

import java.util.List;

/**
 * This is the contract between the room-model fragment and its presenter, covering room loading,
 * completing a check online or offline, and receiving a house.
 */
public class CheckHouseRoomModelContract {
    public interface View extends BaseView {
        /**
         * 获取一人检对象集合回调
         * @param list
         */
        void onGetRoomModelSuccess(List<RoomModelBean> list);

        /**
         * 完成检查成功
         */
        void onCompleteCheckHouseSuccess();
        /**
         * 完成检查异常
         */
        void onCompleteCheckHouseError();

        /**
         * This is called after a house has been received successfully.
         */
        void onReceiveHouseSuccess();
    }

    public interface Presenter {
        /**
         * 获取一人检对象集合
         * @param houseId
         */
        void loadRoomModelInfo(int houseId);
        /**
         * 在线完成检查
         * @param projectId
         * @param batchId
         */
        void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId);

        /**
         * 离线完成检查
         * @param houseId
         * @param checkTime
         * @param checkState
         */
        void completeCheckHouseOffline(int houseId, String checkTime, int checkState);

        /**
         * 领取房屋
         * @param projectId
         * @param batchId
         * @param houseId
         * @param fileId
         */
        void receiveHouse(int projectId, int batchId, int houseId, long fileId);

        /**
         * This completes receiving a house offline, recorded with the given receive time and the
         * signature or photo file.
         */
        void completeReceiveHouseOffline(int houseId, String receiveTime, String filePath);
    }
}
