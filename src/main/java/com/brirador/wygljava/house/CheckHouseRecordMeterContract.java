/*
 * Declares the two sides of the house-receive screen: the view receives customer info and the
 * receive result, and the presenter loads customer info and submits a receive record.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CustomInfoBean;

class CheckHouseRecordMeterContract {
    public interface View extends BaseView {
        void onLoadHouseCustomInfoSuccess(CustomInfoBean result);

        void onReceiveHouseSuccess(int result);
    }
    public interface Presenter{
        void getHouseCustomInfo(int houseId, int batchId);
        /**
         * photoIds carries a local file name, empty for none; receiveStatus is a
         * ReceiveHouseState.state value.
         */
        void receiveHouse(int projectId, int batchId, int houseId, String photoIds, Double electricMeterNumber,
                          Double waterMeterNumber, Double naturalGasMeterNumber,
                            String date, String remark, int receiveStatus);
    }
}
