/*
 * Declares the room-picker callbacks. One delivers a loaded list tagged with the type it was
 * requested with, and the other signals that the tapped node has no children.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.order.bean.WORoomBean;

import java.util.List;

public class WOSelectRoomContract {

    public interface View extends BaseView {
        void onLoadRoomListSuccess(List<WORoomBean> list, int type);

        void onLeafNode();
    }

    public interface Presenter {
        void loadRoomList(long projectId, int type);
    }
}
