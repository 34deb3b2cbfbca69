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
         * @param houseId
         * @param houseStatus
         */
        void completeCheckHouse(Integer houseId, Integer houseStatus, Integer houseLockStatus);

        /**
         * 离线完成检查
         * @param houseId
         * @param houseName
         * @param houseLockStatus
         */
        void completeCheckHouseOffline(int houseId, String houseName, int houseLockStatus);

        /**
         * 领取房屋
         * @param houseId
         * @param userId
         * @param buildingId
         * @param checkStage
         */
        void receiveHouse(int houseId, int userId, int buildingId, long checkStage);

        /**
         * This completes receiving a house offline, recorded under the given check stage, house
         * name and checker name.
         */
        void completeReceiveHouseOffline(int checkStage, String houseName, String checkerName);
    }
}
