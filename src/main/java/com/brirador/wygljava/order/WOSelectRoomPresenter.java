/*
 * Loads child nodes for a building or room ID through the shared model and passes the list back
 * along with the caller's type.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WORoomBean;

import java.util.List;

public class WOSelectRoomPresenter extends BasePresenter<WOSelectRoomContract.View, WOCommonModel> implements WOSelectRoomContract.Presenter {

    @Override
    public void loadRoomList(long projectId, int type) {
        // The type is not sent to the model. It is captured and echoed back so the view knows
        // which list to fill.
        getModel().loadRoomList(projectId, new HttpObserver<List<WORoomBean>>() {
            @Override
            public void onSuccess(List<WORoomBean> data) {
                getView().closeLoading();
                getView().onLoadRoomListSuccess(data, type);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                getView().closeLoading();

                if (msg.equals("-901")) { // 为-901意味着选择的是房间节点 需要关闭当前页面
                    getView().onLeafNode();
                    return;
                }

                // Any other failure is shown as an error, and the current lists stay as they were.
                getView().showErrorMsg(msg, throwable.getMessage());
            }
        });
    }
}
