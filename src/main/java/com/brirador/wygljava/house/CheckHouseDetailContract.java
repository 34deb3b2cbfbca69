/*
 * Declares the two sides of the room-problem screen. The presenter loads problems online or
 * offline for a community, batch, house and state, and the view receives the single resulting
 * bean.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.RoomProblemBean;

public class CheckHouseDetailContract {
    public interface View extends BaseView{
        void onGetRoomProblemSuccess(RoomProblemBean bean);
    }
    public interface Presenter{
        void loadProblemList(int projectId, int batchId, int roomId, int state);
        void loadOfflineInfo(int projectId, int batchId, int houseId, int stateType);
    }
}
