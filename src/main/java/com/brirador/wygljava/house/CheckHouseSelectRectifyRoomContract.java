/*
 * Declares the room-list request for the rectify-room screen and the callback that returns the
 * list together with the selection cap.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.SearchRoomBean;

import java.util.List;

class CheckHouseSelectRectifyRoomContract {

    interface Presenter {

        void getHouseListByUserId(int checkStage, String houseName);
    }

    interface View extends BaseView {

        void onLoadHouseListSuccess(int maxCount, List<SearchRoomBean> list);
    }
}
