/*
 * Sends order-transfer requests through WOCommonModel and reduces each list reply to a single
 * value for the view: the first file id, or the first receiver.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.service.bean.FileIdBean;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;

import java.util.List;

public class WOOrderTransferPresenter extends BasePresenter<WOOrderTransferContract.View, WOCommonModel>
        implements WOOrderTransferContract.Presenter {

    @Override
    public void transferOrder(long businessID, int transferPlate, String transferDesc) {
        getModel().transferOrder(businessID, transferPlate, transferDesc, new HttpObserver<List<FileIdBean>>() {
            @Override
            public void onSuccess(List<FileIdBean> fileIdBeans) {
                // fileId stays 0 for a null or empty reply; otherwise only the first entry counts,
                // so ids 57 and 58 give 57.
                long fileId = 0;
                if (fileIdBeans != null && !fileIdBeans.isEmpty()) {
                    fileId = fileIdBeans.get(0).FileId;
                }
                // Loading stays open on success, because the activity closes it either at once or
                // after uploading photos.
                getView().onTransferOrderSuccess(fileId);
            }

            @Override
            public void onFailure(String erroCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(erroCode, e.getMessage());
            }
        });
    }

    @Override
    public void loadOrderTransferUser(long businessID, int transferPlate) {
        getModel().loadOrderTransferUser(businessID, transferPlate, new HttpObserver<List<ServiceTransferUserBean>>() {
            @Override
            public void onSuccess(List<ServiceTransferUserBean> serviceTransferUserBeans) {
                // Loading is closed before branching, and an empty or null list is reported as a
                // failed receiver lookup instead of calling the success callback.
                getView().closeLoading();
                if (serviceTransferUserBeans != null && !serviceTransferUserBeans.isEmpty()) {
                    // 默认取第一个
                    getView().onLoadOrderTransferUserSuccess(serviceTransferUserBeans.get(0));
                } else {
                    getView().showErrorMsg("获取接收人失败");
                }
            }

            @Override
            public void onFailure(String erroCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(erroCode, e.getMessage());
            }
        });
    }
}
